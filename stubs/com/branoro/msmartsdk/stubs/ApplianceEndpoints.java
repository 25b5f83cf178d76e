package com.branoro.msmartsdk.stubs;

import static com.branoro.msmartsdk.stubs.StubCloud.list;
import static com.branoro.msmartsdk.stubs.StubCloud.obj;

import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.stubs.CloudState.Appliance;
import com.branoro.msmartsdk.stubs.CloudState.Family;
import com.branoro.msmartsdk.stubs.CloudState.User;
import com.branoro.msmartsdk.stubs.StubCloud.Fail;
import com.branoro.msmartsdk.stubs.StubCloud.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in cloud's appliance commands. Serial numbers go out encrypted with the data key of
 * the user who asks, as the SDK decrypts them. Part of the stand-in in {@link StubCloud}.
 */
final class ApplianceEndpoints {

    /** The appliance types the cloud knows: type, names, and the manager group they belong to. */
    private static final String[][] TYPES = {
            {"0xAC", "空调", "Air Conditioner", "0x01", "空调", "Air Conditioning"},
            {"0xFC", "空气净化器", "Air Purifier", "0x02", "环境电器", "Environment"},
            {"0xFD", "加湿器", "Humidifier", "0x02", "环境电器", "Environment"},
    };

    static final int DEVICE_TYPE_MISSING = 3116;
    /** The appliance is activated in another family or bound to another user. */
    static final int ACTIVATED_ELSEWHERE = 3117;
    static final int SN_NOT_MATCH = 3122;
    static final int DEVICE_ID_INVALID = 3127;
    static final int NOT_IN_CLOUD = 3128;
    static final int SN_INVALID = 3154;
    static final int ALREADY_SHARED = 3161;
    static final int OWNER_SHARES_HIMSELF = 3180;
    static final int NOT_BOUND = 3188;
    static final int NOT_DEVICE_USER = 3201;

    private final CloudState state;

    private ApplianceEndpoints(CloudState state) {
        this.state = state;
    }

    static void register(StubCloud cloud) {
        ApplianceEndpoints a = new ApplianceEndpoints(cloud.state);
        cloud.on(Urls.command_appliance_manager_group_get, a::managerGroupGet);
        cloud.on(Urls.command_appliance_home_list_get, a::homeListGet);
        cloud.on(Urls.command_appliance_active, a::active);
        cloud.on(Urls.command_appliance_home_bind, a::homeBind);
        cloud.on(Urls.command_appliance_2g_bind, a::bind2G);
        cloud.on(Urls.command_appliance_info_bind_get, a::infoBindGet);
        cloud.on(Urls.command_appliance_delete, a::delete);
        cloud.on(Urls.command_appliance_info_modify, a::infoModify);
        cloud.on(Urls.command_appliance_user_bind, a::userBind);
        cloud.on(Urls.command_appliance_user_unbind, a::userUnbind);
        cloud.on(Urls.command_appliance_user_share_send, a::shareInvite);
        cloud.on(Urls.command_appliance_share_beg, a::shareRequest);
        cloud.on(Urls.command_appliance_share_answer, a::shareResponse);
        cloud.on(Urls.command_appliance_user_share_cancel, a::shareCancel);
        cloud.on(Urls.command_appliance_share_user_list, a::shareUserList);
        cloud.on(Urls.command_appliance_list_get, a::listGet);
    }

    /** The appliances of one family, for a member of it. */
    private Object listGet(Request r) {
        User user = r.session();
        Family family = state.family(Long.parseLong(r.need("homegroupId")));
        if (family == null || !family.members.containsKey(user.id)) {
            throw new StubCloud.Fail(family == null ? FamilyEndpoints.FAMILY_MISSING : FamilyEndpoints.NOT_MEMBER, "not a family of the user");
        }
        List<Object> appliances = new ArrayList<>();
        for (Appliance a : state.appliancesIn(family.id)) {
            appliances.add(describe(a, user));
        }
        return list(appliances);
    }

    private Object managerGroupGet(Request r) {
        r.session();
        String wanted = r.need("applianceType");
        List<Object> items = new ArrayList<>();
        for (String[] t : TYPES) {
            if (wanted.equalsIgnoreCase("0xFF") || wanted.equalsIgnoreCase(t[0])) {
                items.add(obj("type", t[0], "typeNameZh", t[1], "typeNameEn", t[2],
                        "mngCode", t[3], "mngNameZh", t[4], "mngNameEn", t[5]));
            }
        }
        return list(items);
    }

    private Object homeListGet(Request r) {
        User user = r.session();
        List<Object> homes = new ArrayList<>();
        for (Family family : state.familiesOf(user)) {
            List<Object> appliances = new ArrayList<>();
            for (Appliance a : state.appliancesIn(family.id)) {
                appliances.add(describe(a, user));
            }
            homes.add(obj("homegroupId", String.valueOf(family.id), "homegroupNumber", family.number,
                    "applianceList", appliances));
        }
        return list(homes);
    }

    /**
     * Activates an appliance into a family from its QR code. The scanned serial number
     * (applianceSn) must be a part of the one the appliance reported (referSn), so that the SDK
     * reads the same SSID from both.
     */
    private Object active(Request r) {
        User user = r.session();
        String sn = sn(r, "referSn", user);
        if (!sn.contains(sn(r, "applianceSn", user))) {
            throw new Fail(SN_NOT_MATCH, "scanned sn does not match the appliance");
        }
        return obj("id", String.valueOf(activate(r, user, sn).id));
    }

    /** Activates an appliance into a family by the serial number it reported. */
    private Object homeBind(Request r) {
        User user = r.session();
        return obj("id", String.valueOf(activate(r, user, sn(r, "referSn", user)).id));
    }

    /** Puts the appliance with this serial number into the user's family, typed and named as asked. */
    private Appliance activate(Request r, User user, String sn) {
        Family family = memberFamily(r, user);
        String type = knownType(r.need("applianceType"));
        String name = r.need("applianceName");
        Appliance a = bySn(sn);
        if (a == null) {
            a = state.module(sn, type);
        } else if ("1".equals(a.activeStatus) && a.familyId != family.id) {
            throw new Fail(ACTIVATED_ELSEWHERE, "appliance is activated elsewhere");
        }
        a.type = type;
        a.name = name;
        a.modelNumber = value(r, "modelNumber", a.modelNumber);
        a.familyId = family.id;
        a.ownerId = user.id;
        a.activeStatus = "1";
        return a;
    }

    /** Binds a 2G appliance, which the cloud knows by its serial number, to a family. */
    private Object bind2G(Request r) {
        User user = r.session();
        Appliance a = bySn(sn(r, "applianceSn", user));
        if (a == null) {
            throw new Fail(NOT_IN_CLOUD, "unknown appliance");
        }
        Family family = memberFamily(r, user);
        if ("1".equals(a.activeStatus) && a.familyId != family.id) {
            throw new Fail(ACTIVATED_ELSEWHERE, "appliance is activated elsewhere");
        }
        a.familyId = family.id;
        a.ownerId = user.id;
        a.activeStatus = "1";
        return obj("applianceId", String.valueOf(a.id), "applianceType", a.type, "modelNumber", a.modelNumber,
                "applianceSn", UserEndpoints.encodeAES(a.sn, user.dataKey), "applianceName", a.name,
                "onlineStatus", a.onlineStatus);
    }

    /** An appliance with the user and the family it is bound to. */
    private Object infoBindGet(Request r) {
        User user = r.session();
        Appliance a = appliance(r.need("applianceId"));
        Map<String, Object> info = describe(a, user);
        info.remove("id");
        info.put("bindStatus", a.ownerId != 0 ? "1" : "0");
        Family family = state.family(a.familyId);
        if (family != null) {
            info.put("homegroupId", String.valueOf(family.id));
            info.put("homegroupNumber", family.number);
            info.put("homegroupName", family.name);
        }
        User owner = state.user(a.ownerId);
        if (owner != null) {
            info.put("userId", String.valueOf(owner.id));
            info.put("userAccount", owner.account());
            info.put("userName", owner.nickname);
        }
        return info;
    }

    /** Takes an appliance out of its family: a module that no one has activated, as before. */
    private Object delete(Request r) {
        release(used(r, r.session()));
        return null;
    }

    /** Renames an appliance; a description left out stays as it was. */
    private Object infoModify(Request r) {
        Appliance a = used(r, r.session());
        a.name = r.need("applianceName");
        a.des = value(r, "applianceDes", a.des);
        return null;
    }

    /** Binds an appliance to the user himself, outside any family. */
    private Object userBind(Request r) {
        User user = r.session();
        String sn = sn(r, "referSn", user);
        String type = knownType(r.need("applianceType"));
        Appliance a = bySn(sn);
        if (a == null) {
            a = state.module(sn, type);
        } else if ("1".equals(a.activeStatus) && a.ownerId != user.id) {
            throw new Fail(ACTIVATED_ELSEWHERE, "appliance is bound to another user");
        }
        a.type = type;
        a.name = r.need("applianceName");
        a.modelNumber = value(r, "modelNumber", a.modelNumber);
        a.des = value(r, "applianceDes", a.des);
        a.ownerId = user.id;
        a.activeStatus = "1";
        return obj("id", String.valueOf(a.id));
    }

    /** The owner unbinds his appliance; a user it is shared with drops his share. */
    private Object userUnbind(Request r) {
        User user = r.session();
        Appliance a = appliance(r.need("applianceId"));
        if (a.ownerId == user.id) {
            release(a);
        } else if (!a.sharedWith.remove(user.id)) {
            throw new Fail(NOT_DEVICE_USER, "not a user of the appliance");
        }
        return null;
    }

    /** The owner invites a user to share his appliance; the user answers with share/response. */
    private Object shareInvite(Request r) {
        User user = r.session();
        Appliance a = appliance(r.need("applianceId"));
        if (a.ownerId != user.id) {
            throw new Fail(NOT_DEVICE_USER, "not the owner of the appliance");
        }
        ask(a, user, user(r));
        return null;
    }

    /** A user asks the owner to share an appliance with him; the owner answers with share/response. */
    private Object shareRequest(Request r) {
        User user = r.session();
        Appliance a = appliance(r.need("applianceId"));
        User owner = user(r);
        if (a.ownerId == 0) {
            throw new Fail(NOT_BOUND, "appliance is not bound");
        }
        if (owner.id != a.ownerId) {
            throw new Fail(NOT_DEVICE_USER, "the user asked does not own the appliance");
        }
        ask(a, user, owner);
        return null;
    }

    /** Answers the ask of the user named: status 1 shares the appliance, 2 refuses. */
    private Object shareResponse(Request r) {
        User user = r.session();
        Appliance a = appliance(r.need("applianceId"));
        User asking = user(r);
        long[] ask = null;
        for (long[] each : state.shareAsks) {
            if (each[0] == a.id && each[1] == asking.id && each[2] == user.id) {
                ask = each;
            }
        }
        if (ask == null) {
            throw new Fail(FamilyEndpoints.NOT_INVITED, "no such ask");
        }
        state.shareAsks.remove(ask);
        if ("1".equals(r.need("status"))) {
            a.sharedWith.add(asking.id == a.ownerId ? user.id : asking.id);
        }
        return null;
    }

    /** The owner, or the user himself, ends a share; one result per appliance. */
    private Object shareCancel(Request r) {
        User user = r.session();
        Appliance a = appliance(r.need("applianceId"));
        User other = user(r);
        if (user.id != a.ownerId && user.id != other.id) {
            throw new Fail(NOT_DEVICE_USER, "not a user of the appliance");
        }
        if (!a.sharedWith.remove(other.id)) {
            throw new Fail(UserEndpoints.NO_DATA, "not shared with the user");
        }
        List<Object> results = new ArrayList<>();
        results.add(obj("userId", String.valueOf(other.id), "applianceId", String.valueOf(a.id), "code", "0", "msg", ""));
        return list(results);
    }

    /** The users each appliance named (comma separated) is shared with. */
    private Object shareUserList(Request r) {
        User user = r.session();
        List<Object> users = new ArrayList<>();
        for (String id : r.need("applianceIds").split(",")) {
            Appliance a = appliance(id);
            if (a.ownerId != user.id && !a.sharedWith.contains(user.id)) {
                throw new Fail(NOT_DEVICE_USER, "not a user of the appliance");
            }
            for (long userId : a.sharedWith) {
                User u = state.user(userId);
                users.add(obj("id", String.valueOf(u.id), "nickname", u.nickname, "mobile", u.mobile,
                        "email", u.email, "applianceId", String.valueOf(a.id)));
            }
        }
        return list(users);
    }

    /** Records that one user asks another to answer about sharing an appliance. */
    private void ask(Appliance a, User asking, User asked) {
        if (asking.id == asked.id) {
            throw new Fail(OWNER_SHARES_HIMSELF, "owner cannot share with himself");
        }
        if (a.sharedWith.contains(asking.id) || a.sharedWith.contains(asked.id)) {
            throw new Fail(ALREADY_SHARED, "already shared");
        }
        state.shareAsks.add(new long[]{a.id, asking.id, asked.id});
    }

    /** An appliance back to a module that no one has activated. */
    private void release(Appliance a) {
        a.familyId = 0;
        a.ownerId = 0;
        a.activeStatus = "0";
        a.sharedWith.clear();
        for (int i = state.shareAsks.size() - 1; i >= 0; i--) {
            if (state.shareAsks.get(i)[0] == a.id) {
                state.shareAsks.remove(i);
            }
        }
    }

    private Appliance appliance(String id) {
        for (Appliance a : state.appliances) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        throw new Fail(DEVICE_ID_INVALID, "no appliance " + id);
    }

    /** The named appliance, for its owner or a member of its family. */
    private Appliance used(Request r, User user) {
        Appliance a = appliance(r.need("applianceId"));
        Family family = state.family(a.familyId);
        if (a.ownerId != user.id && (family == null || !family.members.containsKey(user.id))) {
            throw new Fail(NOT_DEVICE_USER, "not a user of the appliance");
        }
        return a;
    }

    private Appliance bySn(String sn) {
        for (Appliance a : state.appliances) {
            if (a.sn.equals(sn)) {
                return a;
            }
        }
        return null;
    }

    /** The family named by homegroupId, of which the user must be a member. */
    private Family memberFamily(Request r, User user) {
        Family family = null;
        try {
            family = state.family(Long.parseLong(r.need("homegroupId")));
        } catch (NumberFormatException e) {
            // no such family
        }
        if (family == null) {
            throw new Fail(FamilyEndpoints.FAMILY_MISSING, "no such family");
        }
        if (!family.members.containsKey(user.id)) {
            throw new Fail(FamilyEndpoints.NOT_MEMBER, "not a member of the family");
        }
        return family;
    }

    /** The user named by userId. */
    private User user(Request r) {
        User user = null;
        try {
            user = state.user(Long.parseLong(r.need("userId")));
        } catch (NumberFormatException e) {
            // no such user
        }
        if (user == null) {
            throw new Fail(UserEndpoints.ACCOUNT_MISSING, "no such user");
        }
        return user;
    }

    /** A serial number sent encrypted with the user's data key, in clear. */
    private static String sn(Request r, String key, User user) {
        String sn = UserEndpoints.decodeAES(r.need(key), user.dataKey);
        if (sn == null || sn.isEmpty()) {
            throw new Fail(SN_INVALID, "cannot read " + key);
        }
        return sn;
    }

    /** The type as the cloud writes it, for a type it knows. */
    private static String knownType(String type) {
        for (String[] t : TYPES) {
            if (t[0].equalsIgnoreCase(type)) {
                return t[0];
            }
        }
        throw new Fail(DEVICE_TYPE_MISSING, "unknown type " + type);
    }

    private static String value(Request r, String key, String otherwise) {
        String value = r.params.get(key);
        return value == null ? otherwise : value;
    }

    /** An appliance as the lists give it, its serial number encrypted for the user. */
    static Map<String, Object> describe(Appliance a, User user) {
        return obj("id", String.valueOf(a.id), "sn", UserEndpoints.encodeAES(a.sn, user.dataKey),
                "onlineStatus", a.onlineStatus, "type", a.type, "modelNumber", a.modelNumber,
                "name", a.name, "des", a.des, "activeStatus", a.activeStatus);
    }
}
