package com.branoro.msmartsdk.stubs;

import static com.branoro.msmartsdk.stubs.StubCloud.list;
import static com.branoro.msmartsdk.stubs.StubCloud.obj;

import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.stubs.CloudState.Family;
import com.branoro.msmartsdk.stubs.CloudState.User;
import com.branoro.msmartsdk.stubs.StubCloud.Fail;
import com.branoro.msmartsdk.stubs.StubCloud.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The stand-in cloud's family (home group) commands. Part of the stand-in in {@link StubCloud}.
 */
final class FamilyEndpoints {

    static final int FAMILY_MISSING = 3108;
    static final int NOT_MEMBER = 3114;

    private final CloudState state;

    private FamilyEndpoints(CloudState state) {
        this.state = state;
    }

    static void register(StubCloud cloud) {
        FamilyEndpoints f = new FamilyEndpoints(cloud.state);
        cloud.on(Urls.command_get_homegroup_list, f::listGet);
        cloud.on(Urls.command_add_homegroup, f::add);
        cloud.on(Urls.command_set_default_homegroup, r -> {
            r.session().defaultFamilyId = f.memberFamily(r).id;
            return null;
        });
        cloud.on(Urls.command_get_homegroup_member, f::memberGet);
    }

    private Object listGet(Request r) {
        User user = r.session();
        List<Object> items = new ArrayList<>();
        for (Family family : state.familiesOf(user)) {
            Map<String, Object> item = describe(family);
            item.put("roleId", String.valueOf(family.members.get(user.id)));
            item.put("isDefault", Long.valueOf(family.id).equals(user.defaultFamilyId) ? "1" : "0");
            items.add(item);
        }
        return list(items);
    }

    private Object add(Request r) {
        User user = r.session();
        Family family = new Family();
        family.id = state.newId();
        family.number = String.valueOf(100000 + family.id);
        family.name = r.need("name");
        family.des = value(r, "des");
        family.address = value(r, "address");
        family.coordinate = value(r, "coordinate");
        family.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        family.creatorId = user.id;
        family.members.put(user.id, CloudState.ROLE_PARENT);
        state.families.add(family);
        return obj("homeId", String.valueOf(family.id), "number", family.number);
    }

    private Object memberGet(Request r) {
        Family family = memberFamily(r);
        List<Object> items = new ArrayList<>();
        for (Map.Entry<Long, Integer> member : family.members.entrySet()) {
            User u = state.user(member.getKey());
            items.add(obj("roleId", String.valueOf(member.getValue()), "userId", String.valueOf(u.id),
                    "nickname", u.nickname, "mobile", u.mobile, "email", u.email));
        }
        return list(items);
    }

    /** The family a request names, which must exist. */
    Family family(Request r) {
        Family family = state.family(Long.parseLong(r.need("homegroupId")));
        if (family == null) {
            throw new Fail(FAMILY_MISSING, "family does not exist");
        }
        return family;
    }

    /** The family a request names, of which the session's user must be a member. */
    Family memberFamily(Request r) {
        Family family = family(r);
        if (!family.members.containsKey(r.session().id)) {
            throw new Fail(NOT_MEMBER, "not a member");
        }
        return family;
    }

    static Map<String, Object> describe(Family family) {
        return obj("id", String.valueOf(family.id), "number", family.number, "name", family.name,
                "des", family.des, "address", family.address, "coordinate", family.coordinate,
                "createTime", family.createTime, "creatorUserId", String.valueOf(family.creatorId));
    }

    private static String value(Request r, String key) {
        String value = r.params.get(key);
        return value == null ? "" : value;
    }
}
