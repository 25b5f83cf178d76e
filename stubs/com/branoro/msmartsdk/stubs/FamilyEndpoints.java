/*
 * Registers the family commands on a StubCloud and keeps their effects in the shared CloudState.
 * Each family holds a creator, a map from member id to role, pending join requests and pending
 * invites. Most handlers find the family through family, memberFamily or parentFamily, which check
 * in turn for FAMILY_MISSING, NOT_MEMBER and NOT_PARENT. A send command must record a join request
 * or invite before its response command, which removes it and adds ROLE_MEMBER only when accept is
 * "1". Quitting, removal and deletion also clear the family as that user's default.
 */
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
 * The stand-in cloud's family (home group) commands: families with their numbers, members and
 * roles, and the join requests and invitations that wait for an answer. Part of the stand-in in
 * {@link StubCloud}.
 */
final class FamilyEndpoints {

    static final int ALREADY_MEMBER = 3107;
    static final int FAMILY_MISSING = 3108;
    static final int DELETE_CREATOR = 3109;
    static final int DELETE_SELF = 3110;
    static final int CREATOR_QUIT = 3111;
    static final int NOT_MEMBER = 3114;
    static final int NOT_INVITED = 3115;
    static final int NOT_ASKED_TO_JOIN = 3130;
    static final int USER_NOT_MEMBER = 3134;
    static final int NOT_PARENT = 3202;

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
        cloud.on(Urls.command_modify_homegroup, f::modify);
        cloud.on(Urls.command_delete_homegroup, f::delete);
        cloud.on(Urls.command_homegroup_member_quit, f::quit);
        cloud.on(Urls.command_homegroup_id_search, r -> {
            r.session();
            return obj("homegroup", f.describeFound(f.family(r)));
        });
        cloud.on(Urls.command_homegroup_number_search, f::numberSearch);
        cloud.on(Urls.command_homegroup_member_join_send, f::joinSend);
        cloud.on(Urls.command_homegroup_member_join_response, f::joinResponse);
        cloud.on(Urls.command_homegroup_member_add_send, f::addSend);
        cloud.on(Urls.command_homegroup_member_add_response, f::addResponse);
        cloud.on(Urls.command_homegroup_member_delete, f::memberDelete);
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

    /** A parent changes the family's name and, when given, its description. */
    private Object modify(Request r) {
        Family family = parentFamily(r);
        family.name = r.need("name");
        if (r.params.get("des") != null) {
            family.des = r.params.get("des");
        }
        return null;
    }

    /** The creator deletes the family with its appliances. */
    private Object delete(Request r) {
        Family family = memberFamily(r);
        if (family.creatorId != r.session().id) {
            throw new Fail(NOT_PARENT, "only the creator deletes the family");
        }
        for (Long userId : new ArrayList<>(family.members.keySet())) {
            leave(family, state.user(userId));
        }
        state.families.remove(family);
        state.appliances.removeAll(state.appliancesIn(family.id));
        return null;
    }

    /** A member other than the creator leaves the family. */
    private Object quit(Request r) {
        Family family = memberFamily(r);
        if (family.creatorId == r.session().id) {
            throw new Fail(CREATOR_QUIT, "the creator cannot quit");
        }
        leave(family, r.session());
        return null;
    }

    private Object numberSearch(Request r) {
        r.session();
        String number = r.need("homegroupNumber");
        for (Family family : state.families) {
            if (family.number.equals(number)) {
                return obj("homegroup", describeFound(family));
            }
        }
        throw new Fail(FAMILY_MISSING, "no family with this number");
    }

    /** A user asks to join a family; a parent answers with join/response. */
    private Object joinSend(Request r) {
        User user = r.session();
        Family family = family(r);
        if (family.members.containsKey(user.id)) {
            throw new Fail(ALREADY_MEMBER, "already a member");
        }
        family.joinRequests.add(user.id);
        return null;
    }

    private Object joinResponse(Request r) {
        Family family = parentFamily(r);
        long userId = Long.parseLong(r.need("userId"));
        if (!family.joinRequests.remove(userId)) {
            throw new Fail(NOT_ASKED_TO_JOIN, "the user did not ask to join");
        }
        if ("1".equals(r.need("accept"))) {
            family.members.put(userId, CloudState.ROLE_MEMBER);
        }
        return null;
    }

    /** A parent invites the user with this account; the user answers with add/response. */
    private Object addSend(Request r) {
        Family family = parentFamily(r);
        User invited = state.user(r.need("loginAccount"));
        if (invited == null) {
            throw new Fail(UserEndpoints.ACCOUNT_MISSING, "no such account");
        }
        if (family.members.containsKey(invited.id)) {
            throw new Fail(ALREADY_MEMBER, "already a member");
        }
        family.invites.add(invited.id);
        return null;
    }

    private Object addResponse(Request r) {
        User user = r.session();
        Family family = family(r);
        if (!family.invites.remove(user.id)) {
            throw new Fail(NOT_INVITED, "not invited");
        }
        if ("1".equals(r.need("accept"))) {
            family.members.put(user.id, CloudState.ROLE_MEMBER);
        }
        return null;
    }

    /** A parent removes another member, never the creator. */
    private Object memberDelete(Request r) {
        Family family = parentFamily(r);
        long userId = Long.parseLong(r.need("userId"));
        if (userId == r.session().id) {
            throw new Fail(DELETE_SELF, "cannot delete yourself");
        }
        if (userId == family.creatorId) {
            throw new Fail(DELETE_CREATOR, "cannot delete the creator");
        }
        if (!family.members.containsKey(userId)) {
            throw new Fail(USER_NOT_MEMBER, "not a member");
        }
        leave(family, state.user(userId));
        return null;
    }

    /** Takes a user out of a family, and drops it as the user's default. */
    private static void leave(Family family, User user) {
        family.members.remove(user.id);
        if (Long.valueOf(family.id).equals(user.defaultFamilyId)) {
            user.defaultFamilyId = null;
        }
    }

    /** The family a request names, in which the session's user must be a parent. */
    Family parentFamily(Request r) {
        Family family = memberFamily(r);
        if (family.members.get(r.session().id) != CloudState.ROLE_PARENT) {
            throw new Fail(NOT_PARENT, "not a parent");
        }
        return family;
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

    /** A family as the searches give it, with its creator's names. */
    Map<String, Object> describeFound(Family family) {
        Map<String, Object> item = describe(family);
        User creator = state.user(family.creatorId);
        item.put("creatorNickname", creator.nickname);
        item.put("creatorEmail", creator.email);
        item.put("creatorMobile", creator.mobile);
        return item;
    }

    private static String value(Request r, String key) {
        String value = r.params.get(key);
        return value == null ? "" : value;
    }
}
