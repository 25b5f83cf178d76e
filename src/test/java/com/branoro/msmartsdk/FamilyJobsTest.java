/*
 * Tests the family manager of the SDK against a stub cloud, under Robolectric. Each test starts a
 * fresh stub and SDK and logs Ann in; TestSdk.login adds another user, and TestSdk.logIn switches
 * the session between users. The helpers create families, run a call and return its error code,
 * read the local family list, and count requests. The tests cover the family life cycle and the
 * member flows. They also show which argument, role and membership checks refuse a call before any
 * change request is sent, and how server codes and failures come back.
 */
package com.branoro.msmartsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.family.MSmartFamilyManager;
import com.branoro.msmartsdk.stubs.CloudState;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {
    /**
     * Read for the families, members and request counts the SDK's calls leave on the server.
     */
    private StubCloud cloud;
    private CloudState.User ann;

    @Before
    public void start() throws Exception {
        // Runs before each test, so every test starts with Ann logged in and no families she
        // created.
        cloud = TestSdk.start();
        ann = TestSdk.login("ann@example.com");
    }

    @Test
    public void createModifySwitchAndDeleteFamily() throws Exception {
        Map<String, Object> home = create("Home");
        // The id comes back as a Long in the result map.
        long id = (Long) home.get("familyId");
        assertEquals("Home", cloud.state().family(id).name);
        assertEquals(cloud.state().family(id).number, home.get("familyNumber"));

        Result r = new Result();
        families().modifyFamilyInfo(String.valueOf(id), "Cottage", "by the lake", r);
        assertEquals("Cottage", r.ok().map.get("familyName"));
        assertEquals("Cottage", cloud.state().family(id).name);
        assertEquals("by the lake", cloud.state().family(id).des);

        r = new Result();
        families().setDefaultFamily(String.valueOf(id), r);
        assertEquals(true, r.ok().map.get("isDefault"));
        // Setting the default must change Ann's user record on the server.
        assertEquals(Long.valueOf(id), ann.defaultFamilyId);

        r = new Result();
        families().switchCurrentFamily(String.valueOf(id), r);
        assertEquals(id, r.ok().map.get("familyId"));
        // Ann created the family, so she is its parent.
        assertEquals(true, r.map.get("isParent"));

        // a device configured into the family but not activated goes with it
        Device device = new Device();
        // The device is only written to the local database, not to the cloud, yet deleting the
        // family must remove it.
        device.setDevice_sn("000000P0000000Q1A0B1C2D3E4F50000");
        DBManager.getInstance().getDeviceDB().insertDevice(id, device, false);
        r = new Result();
        families().deleteFamily(String.valueOf(id), r);
        r.ok();
        assertNull(cloud.state().family(id));
        assertFalse(names(localList()).contains("Cottage"));
        assertNull(DBManager.getInstance().getFamilyDeviceDB().queryFamilyDeviceBySN(device.getDevice_sn()));
    }

    @Test
    public void joinInviteListAndRemoveMembers() throws Exception {
        Map<String, Object> home = create("Home");
        String id = String.valueOf(home.get("familyId"));
        // Bob is now logged in, so the join request below is his.
        CloudState.User bob = TestSdk.login("bob@example.com");
        Result r = new Result();
        families().joinFamily((String) home.get("familyNumber"), r);
        r.ok();

        TestSdk.logIn("ann@example.com");
        r = new Result();
        // Ann accepts the join request, giving Bob's account and the family id.
        families().joinFamilyResponse(true, "bob@example.com", id, r);
        r.ok();
        r = new Result();
        families().getFamilyMemberList(id, r);
        assertEquals(2, r.ok().list.size());
        // The creator comes first in the member list and is the only parent.
        assertEquals("ann@example.com", r.list.get(0).get("userEmail"));
        assertEquals(true, r.list.get(0).get("isParent"));
        assertEquals("bob@example.com", r.list.get(1).get("userEmail"));
        assertEquals(false, r.list.get(1).get("isParent"));
        r = new Result();
        families().deleteFamilyMember(id, String.valueOf(bob.id), r);
        r.ok();
        assertFalse(cloud.state().family(Long.parseLong(id)).members.containsKey(bob.id));

        r = new Result();
        families().inviteFamilyMember(id, "bob@example.com", r);
        r.ok();
        TestSdk.logIn("bob@example.com");
        r = new Result();
        families().inviteFamilyMemberResponse(id, true, r);
        r.ok();
        // Accepting the invitation adds the family to Bob's local list, and quitting removes it
        // again.
        assertTrue(names(localList()).contains("Home"));
        r = new Result();
        families().quitFamily(id, r);
        r.ok();
        assertFalse(cloud.state().family(Long.parseLong(id)).members.containsKey(bob.id));
        assertFalse(names(localList()).contains("Home"));
    }

    @Test
    public void listAndSearchFamilies() throws Exception {
        Map<String, Object> home = create("Home");
        Map<String, Object> office = create("Office");

        Result r = new Result();
        families().getFamilyList(r);
        assertTrue(names(r.ok().list).containsAll(Arrays.asList("Home", "Office")));
        assertTrue(names(localList()).containsAll(Arrays.asList("Home", "Office")));

        r = new Result();
        families().getFamilyByFamilyIdFromCurrentUser(String.valueOf(office.get("familyId")), r);
        assertEquals("Office", r.ok().map.get("familyName"));

        r = new Result();
        families().searchFamilyByFamilyId(String.valueOf(home.get("familyId")), r);
        assertEquals(home.get("familyNumber"), r.ok().map.get("familyNumber"));

        r = new Result();
        families().searchFamilyByFamilyNumber((String) office.get("familyNumber"), r);
        assertEquals(office.get("familyId"), r.ok().map.get("familyId"));
        assertEquals("ann@example.com", r.map.get("familyCreateUserEmail"));
    }

    @Test
    public void listFamilyDevices() throws Exception {
        String id = String.valueOf(create("Home").get("familyId"));
        // Planted straight into the cloud state, so only the server knows the appliance until the
        // list call fetches it.
        cloud.state().addAppliance(Long.parseLong(id), "0000AC00000000012345", "0xAC", "Air");

        Result r = new Result();
        families().getDeviceListByFamilyId(id, r);
        assertEquals(1, r.ok().list.size());
        assertEquals("Air", r.list.get(0).get("deviceName"));
        assertEquals("0000AC00000000012345", r.list.get(0).get("SN"));

        r = new Result();
        // Passes only because the server list call above stored the appliance locally.
        families().getDeviceListByFamilyIdFromLocal(id, r);
        assertEquals(1, r.ok().list.size());
        assertEquals("Air", r.list.get(0).get("deviceName"));
    }

    @Test
    public void emptyArgumentsAnswerWithoutRequest() throws Exception {
        // Counts the requests so far, so the final check can show that no refused call sent one.
        int before = familyRequests();
        assertEquals(7007, error(r -> families().createFamily("", "d", "a", "c", r)));
        assertEquals(7010, error(r -> families().modifyFamilyInfo("", "Name", "d", r)));
        assertEquals(7003, error(r -> families().deleteFamily("", r)));
        assertEquals(7002, error(r -> families().quitFamily("", r)));
        assertEquals(7014, error(r -> families().setDefaultFamily("", r)));
        assertEquals(7021, error(r -> families().switchCurrentFamily("", r)));
        assertEquals(7020, error(r -> families().getFamilyMemberList("", r)));
        assertEquals(7000, error(r -> families().joinFamily("", r)));
        assertEquals(7001, error(r -> families().joinFamilyResponse(true, "", "1", r)));
        // "not an account" is refused for its form, with no lookup on the server.
        assertEquals(7004, error(r -> families().inviteFamilyMember("1", "not an account", r)));
        assertEquals(7005, error(r -> families().inviteFamilyMemberResponse("", true, r)));
        assertEquals(7006, error(r -> families().deleteFamilyMember("1", "", r)));
        assertEquals(7015, error(r -> families().searchFamilyByFamilyNumber("", r)));
        assertEquals(7015, error(r -> families().getDeviceListByFamilyId("", r)));
        assertEquals(before, familyRequests());
    }

    @Test
    public void rolesAndMembershipAreCheckedFirst() throws Exception {
        String id = String.valueOf(create("Home").get("familyId"));
        CloudState.User bob = TestSdk.login("bob@example.com");
        // Bob is added as a plain member directly in the stub, with no request from the SDK.
        cloud.state().family(Long.parseLong(id)).members.put(bob.id, CloudState.ROLE_MEMBER);

        // Bob is only a member, so editing or deleting the family is refused.
        assertEquals(7019, error(r -> families().modifyFamilyInfo(id, "Mine", "", r)));
        assertEquals(7017, error(r -> families().deleteFamily(id, r)));
        TestSdk.logIn("ann@example.com");
        // Ann, the parent, may not quit her own family, nor remove someone who is not a member.
        assertEquals(7016, error(r -> families().quitFamily(id, r)));
        assertEquals(7018, error(r -> families().deleteFamilyMember(id, "12345", r)));
        // a family the server no longer lists for the user is only removed locally
        cloud.state().family(Long.parseLong(id)).members.remove(ann.id);
        Result deleted = new Result();
        families().deleteFamily(id, deleted);
        deleted.ok();
        assertFalse(names(localList()).contains("Home"));
        // Zero over the whole test, so every refusal above was decided before a change request.
        assertEquals(0, cloud.count(Urls.command_modify_homegroup) + cloud.count(Urls.command_delete_homegroup)
                + cloud.count(Urls.command_homegroup_member_quit) + cloud.count(Urls.command_homegroup_member_delete));
        // 12345 is no family of Ann's, so switching to it gives 3302.
        assertEquals(3302, error(r -> families().switchCurrentFamily("12345", r)));
    }

    @Test
    public void serverErrorsComeBackMapped() throws Exception {
        cloud.failNext(Urls.command_add_homegroup, 3003);
        // Each planted server code comes back as the SDK's own code: 3003 becomes 3222, 3201
        // becomes 4116.
        assertEquals(3222, error(r -> families().createFamily("Home", "", "", "", r)));
        // An unknown family number gives 3302 both for searching and for joining.
        assertEquals(3302, error(r -> families().searchFamilyByFamilyNumber("999", r)));
        assertEquals(3302, error(r -> families().joinFamily("999", r)));
        String id = String.valueOf(create("Home").get("familyId"));
        assertEquals(3102, error(r -> families().inviteFamilyMember(id, "nobody@example.com", r)));
        cloud.failNext(Urls.command_appliance_list_get, 3201);
        assertEquals(4116, error(r -> families().getDeviceListByFamilyId(id, r)));

        CloudState.User bob = TestSdk.login("bob@example.com");
        cloud.state().family(Long.parseLong(id)).members.put(bob.id, CloudState.ROLE_MEMBER);
        cloud.failNext(Urls.command_homegroup_member_quit, 9999);
        // The code 9999 comes back as 1103 in this test and the next.
        assertEquals(1103, error(r -> families().quitFamily(id, r)));
    }

    @Test
    public void aFailedMembershipCheckChangesNothing() throws Exception {
        String id = String.valueOf(create("Home").get("familyId"));
        CloudState.User bob = TestSdk.login("bob@example.com");
        cloud.state().family(Long.parseLong(id)).members.put(bob.id, CloudState.ROLE_MEMBER);
        // quitFamily first fetches the family list to check membership; failing that request stops
        // the call.
        cloud.failNext(Urls.command_get_homegroup_list, 9999);
        assertEquals(1103, error(r -> families().quitFamily(id, r)));

        TestSdk.logIn("ann@example.com");
        // Removing a member first reads the member list, so failing that request stops it.
        cloud.failNext(Urls.command_get_homegroup_member, 9999);
        assertEquals(1103, error(r -> families().deleteFamilyMember(id, String.valueOf(bob.id), r)));
        cloud.failNext(Urls.command_get_homegroup_list, 9999);
        assertEquals(1103, error(r -> families().deleteFamily(id, r)));
        // None of the failed checks removed the family locally.
        assertTrue(names(localList()).contains("Home"));
    }

    @Test
    public void serverAnswersThatTakeOtherBranches() throws Exception {
        Map<String, Object> home = create("Home");
        String id = String.valueOf(home.get("familyId"));

        // joining an own family: the server answers 3107 (already a member), and the family is fetched
        Result r = new Result();
        families().joinFamily((String) home.get("familyNumber"), r);
        r.ok();
        // The one search by id is the fetch done after the "already a member" answer.
        assertEquals(1, cloud.count(Urls.command_homegroup_id_search));

        // a failed list falls back to the local families
        cloud.failNext(Urls.command_get_homegroup_list, 9999);
        r = new Result();
        families().getFamilyList(r);
        assertTrue(names(r.ok().list).contains("Home"));

        // a family gone on the server (3108) is dropped locally
        cloud.failNext(Urls.command_set_default_homegroup, 3108);
        // The parameter is l, not r, but the call is the same.
        assertEquals(3302, error(l -> families().setDefaultFamily(id, l)));
        assertFalse(names(localList()).contains("Home"));
    }

    private static MSmartFamilyManager families() {
        return MSmartSDK.getInstance().getFamilyManager();
    }

    /**
     * Only the name is given; the other three arguments stay empty, which creation accepts.
     */
    private static Map<String, Object> create(String name) throws Exception {
        Result r = new Result();
        families().createFamily(name, "", "", "", r);
        return r.ok().map;
    }

    /** Runs a call and waits for its error code. */
    private static int error(Consumer<Result> call) throws Exception {
        Result r = new Result();
        call.accept(r);
        return r.error();
    }

    /** The requests that reached the cloud's family commands. */
    private int familyRequests() {
        int n = 0;
        for (String command : Arrays.asList(Urls.command_add_homegroup, Urls.command_get_homegroup_list,
                Urls.command_get_homegroup_member, Urls.command_set_default_homegroup, Urls.command_delete_homegroup,
                Urls.command_modify_homegroup, Urls.command_homegroup_id_search, Urls.command_homegroup_number_search,
                Urls.command_homegroup_member_add_send, Urls.command_homegroup_member_add_response,
                Urls.command_homegroup_member_delete, Urls.command_homegroup_member_join_send,
                Urls.command_homegroup_member_join_response, Urls.command_homegroup_member_quit,
                Urls.command_appliance_list_get)) {
            // count() gives the requests the stub received for one command.
            n += cloud.count(command);
        }
        return n;
    }

    /**
     * Reads the families stored on the device, not those on the server.
     */
    private static List<Map<String, Object>> localList() throws Exception {
        Result r = new Result();
        families().getFamilyListFromLocal(r);
        return r.ok().list;
    }

    /**
     * Keeps the order of the list; a family without a name adds null.
     */
    private static List<Object> names(List<Map<String, Object>> families) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> family : families) {
            names.add(family.get("familyName"));
        }
        return names;
    }
}
