/*
 * Tests the device manager of the SDK against a stub cloud, under Robolectric. Each test gets a
 * fresh stub and SDK from start() and runs the device calls as Ann. The helper configured() plants
 * an appliance both in the cloud state and in the local device database, the way Wi-Fi
 * configuration leaves it; activated() then activates it from the QR code. ok() and error() run a
 * call with a new Result and return either its answer or its error code. Assertions then read the
 * stub's CloudState objects directly to see what the requests changed on the server.
 */
package com.branoro.msmartsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;
import com.branoro.msmartsdk.stubs.CloudState;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /** A 22-char QR code: the SDK takes it whole as the scanned SN, and the SSID's end from its last 4 chars. */
    private static final String QR = "AC1234567890ABCDEF0A1B";
    /** The SN the appliance reports: the QR code is a part of it, so both give the same SSID. */
    private static final String SN = "000000" + QR + "0000";
    /**
     * The SSID that QR and SN should both give: the prefix, "ac" for type 0xAC, then 0A1B.
     */
    private static final String SSID = Util.MIDEA + "_ac_0A1B";

    /**
     * The stub server the SDK talks to in this test; failNext and count on it set up and check
     * requests.
     */
    private StubCloud cloud;
    private CloudState.User ann;
    /**
     * Taken again by logIn() after every account switch, not only once in start().
     */
    private MSmartDeviceManager devices;

    /**
     * Runs before every test, so each test has a fresh cloud and Ann logged in before the manager
     * is fetched.
     */
    @Before
    public void start() throws Exception {
        cloud = TestSdk.start();
        ann = TestSdk.login("ann@example.com");
        devices = MSmartSDK.getInstance().getDeviceManager();
    }

    @Test
    public void activateAndBind() throws Exception {
        // The QR code is only part of the stored SN, so activation has to match the device by its
        // SSID end, 0A1B.
        CloudState.Appliance byQr = configured(SN);
        ok(r -> devices.activeDeviceByQRCode(QR, r));
        assertEquals("1", byQr.activeStatus);
        assertEquals(ann.id, byQr.ownerId);
        // The cast unboxes the Long so the long overload of assertEquals is used; the same holds
        // further down.
        assertEquals((long) ann.defaultFamilyId, byQr.familyId);
        assertEquals(ann.defaultFamilyId, ok(r -> devices.getDeviceBindInfo(String.valueOf(byQr.id), r)).map.get("familyId"));

        // A 32-character SN built like SN: the four characters before the trailing 0000, here
        // 1C2D, give the SSID's end.
        String sn = "000000" + "SN0000000000000000" + "1C2D" + "0000";
        CloudState.Appliance bySn = configured(sn);
        ok(r -> devices.activeDeviceBySN(sn, r));
        assertEquals((long) ann.defaultFamilyId, bySn.familyId);

        String sn2G = "2G" + repeat('0', 22) + "5E6F" + "0000";
        // Only the cloud knows this module; nothing is stored locally, so the 2G bind must take
        // its id and name from the server.
        CloudState.Appliance module = cloud.state().module(sn2G, "0xAC");
        module.name = "Bedroom AC";
        Map<String, Object> device = ok(r -> devices.add2GDeviceByQRCode(code2G(sn2G), r)).map;
        assertEquals(String.valueOf(module.id), device.get("deviceID"));
        assertEquals(Util.MIDEA + "_ac_5E6F", device.get("deviceSSID"));
        assertEquals("Bedroom AC", device.get("deviceName"));
        assertEquals((long) ann.defaultFamilyId, module.familyId);
    }

    @Test
    public void listAndEdit() throws Exception {
        CloudState.Appliance ac = activated();
        String id = String.valueOf(ac.id);
        // getAllDeviceList asks the cloud, while the FromLocal call reads the database that
        // activation updated.
        Map<String, Object> server = only(ok(devices::getAllDeviceList).list);
        assertEquals(id, server.get("deviceID"));
        assertEquals(SSID, server.get("deviceSSID"));
        assertEquals(true, server.get("isActivated"));
        Map<String, Object> local = only(ok(devices::getAllDeviceListFromLocal).list);
        assertEquals(id, local.get("deviceID"));
        assertEquals(true, local.get("isActivated"));
        // The local deviceType must equal what the SSID parser gives for the same SSID.
        assertEquals(devices.getDeviceTypeFromSSID(SSID), local.get("deviceType"));
        assertEquals(id, only(ok(devices::getConfiguredDeviceList).list).get("deviceID"));
        assertEquals(id, ok(r -> devices.getConfiguredDeviceBySSID(SSID, r)).map.get("deviceID"));
        assertEquals(true, ok(r -> devices.getDeviceOnlineStatus(id, r)).map.get("isOnline"));
        assertEquals("Air Conditioner", only(ok(r -> devices.getDeviceTypeName("0xAC", r)).list).get("eng"));
        // The name is the type's English name followed by the SSID's last four characters.
        assertEquals("Air Conditioner0A1B", devices.getDeviceNameBySSID(SSID));

        // The edit must reach both the cloud appliance and the local list.
        ok(r -> devices.modifyDeviceInfo(id, "Living room AC", "by the window", r));
        assertEquals("Living room AC", ac.name);
        assertEquals("by the window", ac.des);
        assertEquals("Living room AC", only(ok(devices::getAllDeviceListFromLocal).list).get("deviceName"));

        // Deleting deactivates the appliance on the server ("0") and removes it from the local
        // list.
        ok(r -> devices.deleteDevice(id, r));
        assertEquals("0", ac.activeStatus);
        assertTrue(ok(devices::getAllDeviceListFromLocal).list.isEmpty());
    }

    @Test
    public void qrCodeAndSsidHelpers() {
        String code2G = code2G(SN);
        assertTrue(devices.isQRCodeValid(QR));
        assertTrue(devices.isQRCodeValid(code2G));
        // Dropping the first character leaves 21 characters, which must be refused.
        assertFalse(devices.isQRCodeValid(QR.substring(1)));
        // Without the "cd=" key the 2G code is no longer recognised.
        assertFalse(devices.isQRCodeValid(code2G.replace("cd=", "cx=")));
        assertEquals(SSID, devices.getSSIDFromQRCode(QR));
        assertEquals(SSID, devices.getSSIDFromQRCode(code2G));
        assertNull(devices.getSSIDFromQRCode("no code"));
        // The part from "&mode=" on is cut, leaving the 22-character code as the SN.
        assertEquals(QR, devices.getSNFromQRCode(QR + "&mode=1"));
        assertEquals(SN, devices.getSNFromQRCode(code2G));
        assertEquals("no code", devices.getSNFromQRCode("no code"));
        // Plain code 6101, "&mode=1" 6102, the download link 6103, anything else 6104, empty 1002.
        assertEquals(6101, devices.getConfigureTypeByQRCode(QR));
        assertEquals(6102, devices.getConfigureTypeByQRCode(QR + "&mode=1"));
        assertEquals(6103, devices.getConfigureTypeByQRCode("http://smart.jd.com/download?d=1"));
        assertEquals(6104, devices.getConfigureTypeByQRCode("no code"));
        assertEquals(1002, devices.getConfigureTypeByQRCode(""));
        assertTrue(devices.isDeviceAP(SSID));
        // "xy" is not a known type, so the SSID is not taken for a device's access point.
        assertFalse(devices.isDeviceAP(Util.MIDEA + "_xy_0A1B"));
        assertEquals("0xFC", devices.getDeviceTypeFromSSID(Util.MIDEA + "_fc_1234"));
        assertEquals("", devices.getDeviceTypeFromSSID("home-router"));
        // Channel frequencies in MHz: 5180 lies in the 5 GHz band and 2412 in the 2.4 GHz band.
        assertTrue(devices.is5GHzBand(5180));
        assertFalse(devices.is5GHzBand(2412));
    }

    @Test
    public void share() throws Exception {
        // Creates Bob and leaves him logged in, so Ann is logged in again before her appliance is
        // set up.
        CloudState.User bob = TestSdk.login("bob@example.com");
        logIn("ann@example.com");
        CloudState.Appliance ac = activated();
        String id = String.valueOf(ac.id);
        String annId = String.valueOf(ann.id);
        String bobId = String.valueOf(bob.id);
        // The share user list takes a list of ids; this one holds the single appliance.
        List<String> ids = Collections.singletonList(id);

        // Ann invites Bob, who accepts, finds himself in the list, and drops the share again.
        ok(r -> devices.shareDevice(id, bobId, r));
        logIn("bob@example.com");
        // Bob answers Ann's invitation, so Ann's id is passed as the inviting owner.
        ok(r -> devices.responseOwnerShareDevice(id, annId, true, r));
        Map<String, Object> user = only(ok(r -> devices.getShareUserListByDeviceIds(ids, r)).list);
        assertEquals(bob.id, user.get("userId"));
        assertEquals("bob@example.com", user.get("userEmail"));
        assertEquals(id, user.get("deviceID"));
        // Bob unbinding himself must clear the appliance's share list on the server.
        ok(r -> devices.unbindUserDevice(id, r));
        assertTrue(ac.sharedWith.isEmpty());

        // Bob asks Ann, who agrees and later cancels the share.
        ok(r -> devices.requestShareDevice(id, annId, r));
        // Binding from the vendor link uses the SN with every 0 turned into 7, type fc, sub-type
        // 0x0102 and the name given there.
        ok(r -> devices.bindUserDevice("http://www.vendor.example/kt_APP/index.html?sn=" + SN.replace('0', '7')
                + "&type=fc&subType=0x0102&name=Purifier", r));
        logIn("ann@example.com");
        ok(r -> devices.responseShareDevice(id, bobId, true, r));
        assertEquals(bob.id, only(ok(r -> devices.getShareUserListByDeviceIds(ids, r)).list).get("userId"));
        ok(r -> devices.cancelShareDevice(id, bobId, r));
        assertTrue(ok(r -> devices.getShareUserListByDeviceIds(ids, r)).list.isEmpty());

        // The appliance Bob bound from its QR code is his, outside any family.
        CloudState.Appliance purifier = only(cloud.state().appliancesIn(0));
        assertEquals(bob.id, purifier.ownerId);
        assertEquals("0xFC", purifier.type);
        // The sub-type 0x0102 is 1 × 256 + 2 = 258 in decimal.
        assertEquals("258", purifier.modelNumber);
        assertEquals("Purifier", purifier.name);
    }

    @Test
    public void invalidArgumentsAnswerWithoutRequest() throws Exception {
        // No appliance with id 42 is stored, which the second group of calls relies on.
        String id = "42";
        assertEquals(1002, error(r -> devices.getDeviceBindInfo("", r)));
        assertEquals(1002, error(r -> devices.activeDeviceBySN("", r)));
        assertEquals(1002, error(r -> devices.modifyDeviceInfo("", "AC", "", r)));
        assertEquals(1002, error(r -> devices.modifyDeviceInfo(id, "", "", r)));
        assertEquals(1002, error(r -> devices.getDeviceTypeName("", r)));
        assertEquals(1002, error(r -> devices.shareDevice(id, "", r)));
        assertEquals(1002, error(r -> devices.requestShareDevice("", "7", r)));
        assertEquals(1002, error(r -> devices.responseShareDevice(id, "", true, r)));
        assertEquals(1002, error(r -> devices.responseOwnerShareDevice("", "7", true, r)));
        assertEquals(1002, error(r -> devices.cancelShareDevice(id, "", r)));
        assertEquals(1002, error(r -> devices.unbindUserDevice("", r)));
        assertEquals(1002, error(r -> devices.getShareUserListByDeviceIds(Collections.<String>emptyList(), r)));
        // Empty ids for delete and online status give 4060 here, not 1002.
        assertEquals(4060, error(r -> devices.deleteDevice("", r)));
        assertEquals(4060, error(r -> devices.getDeviceOnlineStatus("", r)));
        assertEquals(4002, error(r -> devices.activeDeviceByQRCode("no code", r)));
        assertEquals(4002, error(r -> devices.add2GDeviceByQRCode(QR, r)));
        assertEquals(4002, error(r -> devices.bindUserDevice(QR, r)));
        assertEquals(4001, error(r -> devices.getConfiguredDeviceBySSID("home-router", r)));
        // Devices the SDK has not stored are answered from the database.
        assertEquals(4063, error(r -> devices.activeDeviceByQRCode(QR, r)));
        assertEquals(4063, error(r -> devices.activeDeviceBySN(SN, r)));
        assertEquals(4063, error(r -> devices.modifyDeviceInfo(id, "AC", "", r)));
        assertEquals(4063, error(r -> devices.deleteDevice(id, r)));
        assertEquals(4067, error(r -> devices.getDeviceOnlineStatus(id, r)));
        assertEquals(4067, error(r -> devices.getConfiguredDeviceBySSID(SSID, r)));
        // Proves that none of the failures above sent a request for any of these commands.
        for (String command : new String[]{Urls.command_appliance_info_bind_get, Urls.command_appliance_active,
                Urls.command_appliance_home_bind, Urls.command_appliance_2g_bind, Urls.command_appliance_info_modify,
                Urls.command_appliance_delete, Urls.command_appliance_user_bind, Urls.command_appliance_user_unbind,
                Urls.command_appliance_user_share_send, Urls.command_appliance_share_beg,
                Urls.command_appliance_share_answer, Urls.command_appliance_user_share_cancel,
                Urls.command_appliance_share_user_list}) {
            assertEquals(command, 0, cloud.count(command));
        }
    }

    @Test
    public void serverErrorsComeBackMapped() throws Exception {
        // The appliance must be stored locally so the calls get past the database checks and reach
        // the server.
        String id = String.valueOf(configured(SN).id);
        cloud.failNext(Urls.command_appliance_active, 3117);
        assertEquals(4102, error(r -> devices.activeDeviceByQRCode(QR, r)));
        cloud.failNext(Urls.command_appliance_2g_bind, 3128);
        assertEquals(4105, error(r -> devices.add2GDeviceByQRCode(code2G(SN), r)));
        ok(r -> devices.activeDeviceByQRCode(QR, r));
        cloud.failNext(Urls.command_appliance_info_bind_get, 3128);
        assertEquals(4105, error(r -> devices.getDeviceBindInfo(id, r)));
        cloud.failNext(Urls.command_appliance_home_list_get, 3106);
        // The list call fails on the home list command, so that is the one made to fail.
        assertEquals(3205, error(devices::getAllDeviceList));
        cloud.failNext(Urls.command_appliance_info_modify, 3127);
        assertEquals(4104, error(r -> devices.modifyDeviceInfo(id, "AC", "", r)));
        cloud.failNext(Urls.command_appliance_delete, 3201);
        assertEquals(4116, error(r -> devices.deleteDevice(id, r)));
        cloud.failNext(Urls.command_appliance_user_share_send, 3161);
        // User id 7 need not exist, since the server answers with the planted error anyway.
        assertEquals(4112, error(r -> devices.shareDevice(id, "7", r)));
        cloud.failNext(Urls.command_appliance_share_user_list, 3127);
        assertEquals(4104, error(r -> devices.getShareUserListByDeviceIds(Collections.singletonList(id), r)));
    }

    /** Calls the SDK with a fresh listener and waits for its success. */
    private static Result ok(Call call) throws Exception {
        Result r = new Result();
        call.run(r);
        return r.ok();
    }

    /** Calls the SDK with a fresh listener and waits for its error code. */
    private static int error(Call call) throws Exception {
        Result r = new Result();
        call.run(r);
        return r.error();
    }

    /**
     * Lets lambdas and method references such as devices::getAllDeviceList hand a Result to the
     * SDK as its listener.
     */
    private interface Call {
        void run(Result r);
    }

    /** A 106-char code for a 2G module: its SN after "cd=", the SSID in its last 13 chars. */
    private static String code2G(String sn) {
        String ssid = Util.getSSIDFromSN(sn, (byte) 0xAC);
        // For a 32-character SN the head is 23 + 32 + 3 = 58 characters.
        String head = "http://qr.example/d?cd=" + sn + "&m=";
        // The zeros fill 106 − 58 − 3 = 45 characters less the SSID's length, so the code is
        // always 106 long; an SSID over 45 characters would make the count negative.
        return head + repeat('0', 106 - head.length() - 3 - ssid.length()) + "&s=" + ssid;
    }

    private static String repeat(char c, int n) {
        // A new char array holds n NUL characters, each replaced by c; n = 0 gives "".
        return new String(new char[n]).replace('\0', c);
    }

    /** An appliance configured and then activated from the QR code. */
    private CloudState.Appliance activated() throws Exception {
        // Activation also binds the appliance to Ann's default family, as activateAndBind checks.
        CloudState.Appliance appliance = configured(SN);
        ok(r -> devices.activeDeviceByQRCode(QR, r));
        return appliance;
    }

    private void logIn(String account) throws Exception {
        TestSdk.logIn(account);
        devices = MSmartSDK.getInstance().getDeviceManager();
    }

    /**
     * Fails the test unless the list has exactly one element, then returns that element.
     */
    private static <T> T only(List<T> list) {
        assertEquals(1, list.size());
        return list.get(0);
    }

    /**
     * An appliance as the Wi-Fi configuration leaves it: its module has reported itself to the
     * cloud, which gave it its id, and the SDK has stored it in the current family, not activated.
     */
    private CloudState.Appliance configured(String sn) {
        // The stub gives the module its id, which becomes the local deviceId so both sides refer
        // to the same appliance.
        CloudState.Appliance module = cloud.state().module(sn, "0xAC");
        DataDevice device = new DataDevice();
        device.setSN(sn);
        device.setSSID(Util.getSSIDFromSN(sn, (byte) 0xAC));
        device.setType((byte) 0xAC);
        device.setName("AC");
        device.setDeviceId(String.valueOf(module.id));
        // Always stored in Ann's default family, even if another user is logged in.
        DBManager.getInstance().getDeviceDB().insertDevice(ann.defaultFamilyId, device.getDeviceEntity(), false);
        return module;
    }
}
