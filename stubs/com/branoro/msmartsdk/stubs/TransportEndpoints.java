package com.branoro.msmartsdk.stubs;

import static com.branoro.msmartsdk.stubs.StubCloud.list;
import static com.branoro.msmartsdk.stubs.StubCloud.obj;

import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.stubs.CloudState.Appliance;
import com.branoro.msmartsdk.stubs.CloudState.Family;
import com.branoro.msmartsdk.stubs.CloudState.User;
import com.branoro.msmartsdk.stubs.StubCloud.Fail;
import com.branoro.msmartsdk.stubs.StubCloud.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in cloud's commands for talking to appliances: the state of several appliances at
 * once, and a command handed to an appliance (the {@link StubAppliance} that a test named for its
 * id with {@link CloudState#standIn}) with its reply handed back. Part of the stand-in in
 * {@link StubCloud}.
 */
final class TransportEndpoints {

    static final int DEVICE_OFFLINE = 3123;
    static final int SEND_TIMEOUT = 3138;

    private final CloudState state;

    private TransportEndpoints(CloudState state) {
        this.state = state;
    }

    static void register(StubCloud cloud) {
        TransportEndpoints t = new TransportEndpoints(cloud.state);
        cloud.on(Urls.command_appliance_batch_info_bind_get, t::batchInfoGet);
        cloud.on(Urls.command_appliance_transparent_send, t::transparentSend);
    }

    /** The appliances named in "applianceIds" (joined by "-") that the user may use; others are left out. */
    private Object batchInfoGet(Request r) {
        User user = r.session();
        List<Object> items = new ArrayList<>();
        for (String id : r.need("applianceIds").split("-")) {
            Appliance a = usable(id, user);
            if (a == null) {
                continue;
            }
            Map<String, Object> info = ApplianceEndpoints.describe(a, user);
            info.remove("id");
            info.put("bindStatus", a.ownerId != 0 ? "1" : "0");
            Family family = state.family(a.familyId);
            if (family != null) {
                info.put("homegroupId", String.valueOf(family.id));
                info.put("homegroupNumber", family.number);
                info.put("homegroupName", family.name);
            }
            items.add(info);
        }
        return list(items);
    }

    /**
     * Hands the order (the comma-decimal bytes of a plain 0x20 packet, encrypted with the user's
     * data key) to the appliance and answers its reply the same way. An appliance that is offline
     * or has no stand-in gives 3123, one that does not answer 3138.
     */
    private Object transparentSend(Request r) {
        User user = r.session();
        Appliance a = usable(r.need("applianceId"), user);
        if (a == null) {
            throw new Fail(ApplianceEndpoints.DEVICE_ID_INVALID, "no appliance " + r.params.get("applianceId"));
        }
        StubAppliance device = state.standIns.get(a.id);
        if (device == null || !"1".equals(a.onlineStatus)) {
            throw new Fail(DEVICE_OFFLINE, "appliance offline");
        }
        String order = UserEndpoints.decodeAES(r.need("order"), user.dataKey);
        byte[] reply = order == null ? null : device.answerWanPacket(Util.decStringToBytes(order));
        if (reply == null) {
            throw new Fail(SEND_TIMEOUT, "appliance does not answer");
        }
        return obj("reply", UserEndpoints.encodeAES(Util.bytesToDecString(reply), user.dataKey));
    }

    /** The appliance with this id, when the user owns it or is a member of its family; else null. */
    private Appliance usable(String id, User user) {
        for (Appliance a : state.appliances) {
            if (String.valueOf(a.id).equals(id)) {
                Family family = state.family(a.familyId);
                return a.ownerId == user.id || (family != null && family.members.containsKey(user.id)) ? a : null;
            }
        }
        return null;
    }
}
