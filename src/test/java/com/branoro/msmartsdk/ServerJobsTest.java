/*
 * Exercises the SDK's server and coupon managers against the StubCloud that TestSdk.start brings
 * up before each test, with an e-mail account already registered and logged in. Each call gets a
 * fresh Result, whose ok or error runs the main looper until the listener answers. The test then
 * checks the returned map or list, or what the cloud recorded through cloud.state(), cloud.count
 * or the logged-in user's record. Some tests pass empty arguments or a file of the wrong size and
 * expect an error with no request sent. Others use failNext to make the cloud fail a command once
 * and check which SDK code comes back.
 */
package com.branoro.msmartsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.coupon.MSmartCouponManager;
import com.branoro.msmartsdk.openapi.server.MSmartServerManager;
import com.branoro.msmartsdk.stubs.CloudState;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private StubCloud cloud;
    private CloudState.User ann;
    private MSmartServerManager server;
    private MSmartCouponManager coupons;

    /**
     * The managers must be fetched after TestSdk.start, because start drops the previous MSmartSDK
     * instance and its singletons, and getInstance then returns the one just initialized.
     */
    @Before
    public void start() throws Exception {
        cloud = TestSdk.start();
        // ann is the cloud's own record of the account, so later asserts read its pushToken and
        // serviceToken directly.
        ann = TestSdk.login("ann@example.com");
        server = MSmartSDK.getInstance().getServerManager();
        coupons = MSmartSDK.getInstance().getCouponManager();
    }

    @Test
    public void catalogs() throws Exception {
        // A Result is used for one call only: done stays true after the first answer, so reusing
        // one would let ok return at once with the old data.
        Result r = new Result();
        server.getRegions("440000", 3, r);
        // values collects one key from each entry in list order, so the assert checks the order as
        // well as the names.
        assertEquals(Arrays.asList("广州市", "佛山市"), values(r.ok().list, "sregName"));
        r = new Result();
        server.getProductTypes("2", r);
        Map<String, Object> aircon = r.ok().list.get(0);
        assertEquals("空调", aircon.get("typeName"));
        // Each product type carries its products as a nested list under prodList, read here with
        // an unchecked cast.
        assertEquals(Arrays.asList("1001", "1002"), values((List<Map<String, Object>>) aircon.get("prodList"), "prodId"));
        r = new Result();
        server.getServiceItems("1001", r);
        assertEquals(Arrays.asList("A01", "A02"), values(r.ok().list, "serviceItemCode"));
        r = new Result();
        server.checkElectronicBookByDeviceType("0xFC", r);
        assertEquals(Arrays.asList("http://files.example/book/fc.html"), values(r.ok().list, "contentUrl"));
        r = new Result();
        server.getDeviceTypePullRefreshBoxList(r);
        assertEquals(Arrays.asList("0xAC", "0xFC"), values(r.ok().list, "applianceType"));
    }

    @Test
    public void serviceOrders() throws Exception {
        Result r = new Result();
        server.addServiceInfo("Ann", "13800000000", "020", "440100", "广东省广州市", "Road 1", "2", "1001", "A01",
                "no cold air", "push-1", r);
        // The new record's id comes back under infoRecord, and the list and push lookups below
        // report it as infoRecordId.
        String id = (String) r.ok().map.get("infoRecord");
        r = new Result();
        server.getServiceInfoList("13800000000", "1", "1", "10", r);
        // totalCount is compared with the string "1", so the count arrives as a string, not a
        // number.
        assertEquals("1", r.ok().map.get("totalCount"));
        assertEquals(Arrays.asList(id), values((List<Map<String, Object>>) r.map.get("list"), "infoRecordId"));
        r = new Result();
        server.getServiceInfoDetail(id, r);
        assertEquals("no cold air", r.ok().map.get("infoDesc"));
        assertEquals("挂式空调", r.map.get("prodCodeName"));
        Result token = new Result();
        server.getToken(token);
        r = new Result();
        // token.ok() is evaluated as an argument before getServiceInfoByPushId runs, so the
        // getToken answer is awaited first and its token is passed on.
        server.getServiceInfoByPushId("push-1", (String) token.ok().map.get("token"), r);
        assertEquals(id, r.ok().map.get("infoRecordId"));
        assertEquals("A01", r.map.get("faultType"));
        // The remark may be left out: a null value is neither sent nor signed.
        r = new Result();
        server.addServiceInfo("Ann", "13800000000", "020", "440100", "广东省广州市", "Road 1", "2", "1001", "A01",
                "no heat", null, r);
        r.ok();
    }

    @Test
    public void accountExtras() throws Exception {
        File pic = File.createTempFile("avatar", ".jpg");
        // assertArrayEquals compares every byte that the cloud stored under the returned URL, so
        // any change during upload, including to the CR, LF and zero bytes, fails the test.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, '\r', '\n', 0};
        Files.write(pic.toPath(), bytes);
        Result r = new Result();
        server.uploadUserAvatar(pic.getPath(), r);
        String url = (String) r.ok().map.get("profilePicUrl");
        assertArrayEquals(bytes, cloud.state().picture(url));
        r = new Result();
        // The boolean false is expected to come back from searchUserByAccount below as userSex
        // "2".
        server.modifyUserInfo("Ann B", false, "30", "Road 1", "555-1", "hello", r);
        r.ok();
        r = new Result();
        MSmartSDK.getInstance().getUserManager().searchUserByAccount("ann@example.com", r);
        assertEquals(url, r.ok().map.get("userPicUrl"));
        assertEquals("Ann B", r.map.get("userNickName"));
        assertEquals("2", r.map.get("userSex"));
        r = new Result();
        server.uploadProductCode("SN000000AC123456", "PC-1", r);
        r.ok();
        r = new Result();
        server.updatePushToken("gcm-1", r);
        r.ok();
        // The cloud updates ann's record in place, so the field shows the token sent by
        // updatePushToken.
        assertEquals("gcm-1", ann.pushToken);
        r = new Result();
        server.getCode("86", "13800000000", r);
        // The code returned to the app must equal the one the cloud generated for that number.
        assertEquals(r.ok().map.get("code"), cloud.state().verifyCode("13800000000"));
        r = new Result();
        server.getToken(r);
        assertEquals(r.ok().map.get("token"), ann.serviceToken);
    }

    @Test
    public void firmwareUpdate() throws Exception {
        Result r = new Result();
        server.checkWifiUpdate("0103", r);
        // Checking from version "0103" yields the download URL for "0105".
        assertEquals("http://files.example/wifi/0105.bin", r.ok().map.get("url"));
        r = new Result();
        server.applianceUpdateConfirm("1001", "0105", true, r);
        r.ok();
        // The cloud records the confirmed version per product id, here "0105" for "1001".
        assertEquals("0105", cloud.state().confirmedUpdate("1001"));
    }

    @Test
    public void coupons() throws Exception {
        Result r = new Result();
        coupons.getCouponQualification("1001", r);
        r.ok();
        r = new Result();
        coupons.getCoupon("1001", r);
        assertTrue(((String) r.ok().map.get("couponMsg")).startsWith("CP"));
        r = new Result();
        coupons.getCouponQualification("1001", r);
        assertEquals(8001, r.error());
        r = new Result();
        coupons.getCouponInfo(r);
        assertEquals("99", r.ok().map.get("couponMsg"));
    }

    @Test
    public void emptyArgumentsAnswer1002WithoutRequest() throws Exception {
        // One Result per call, 14 in all; the index of each Result matches the call that uses it.
        List<Result> results = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            results.add(new Result());
        }
        server.getRegions("", 3, results.get(0));
        // A null region code is refused like an empty one at level 4.
        server.getRegions(null, 4, results.get(1));
        server.getServiceItems("", results.get(2));
        server.checkElectronicBookByDeviceType("", results.get(3));
        // The remark is null here, which the serviceOrders test shows is accepted, so the 1002
        // comes from the empty description.
        server.addServiceInfo("Ann", "138", "020", "440100", "广州", "Road 1", "2", "1001", "A01", "", null, results.get(4));
        server.getServiceInfoList("138", "1", "1", "", results.get(5));
        server.getServiceInfoDetail("", results.get(6));
        server.getServiceInfoByPushId("push-1", "", results.get(7));
        server.uploadUserAvatar("", results.get(8));
        server.uploadProductCode("SN000000AC123456", "", results.get(9));
        server.updatePushToken("", results.get(10));
        server.checkWifiUpdate("", results.get(11));
        coupons.getCouponQualification("", results.get(12));
        coupons.getCoupon(null, results.get(13));
        for (Result r : results) {
            assertEquals(1002, r.error());
        }
        // getRegions is called twice but both calls share one command, so the array has 13 entries
        // for 14 calls.
        for (String command : new String[]{Urls.command_css_get_regions, Urls.command_css_get_service_items,
                Urls.command_sale_electronicbook_list, Urls.command_css_add, Urls.command_css_list, Urls.command_css_detail,
                Urls.command_css_get_push_info, Urls.command_user_profile_pic_upload, Urls.command_productcode_upload,
                Urls.command_user_push_token_update, Urls.command_appliance_wifi_update_check,
                Urls.command_activity_coupon_status_get, Urls.command_activity_coupon_get}) {
            // The command doubles as the assert message, naming the command that was sent.
            assertEquals(command, 0, cloud.count(command));
        }
    }

    /** A missing file gives 3109; a file of 200 KiB or more, or an empty one, gives 3108; nothing is sent. */
    @Test
    public void avatarFileChecks() throws Exception {
        File big = File.createTempFile("big", ".jpg");
        // 204800 bytes is 200 × 1024, the smallest size that is refused.
        Files.write(big.toPath(), new byte[204800]);
        // createTempFile leaves the file at zero bytes.
        File empty = File.createTempFile("empty", ".jpg");
        Result r = new Result();
        // absent.jpg sits in the temp directory but is never created.
        server.uploadUserAvatar(new File(empty.getParent(), "absent.jpg").getPath(), r);
        assertEquals(3109, r.error());
        r = new Result();
        server.uploadUserAvatar(big.getPath(), r);
        assertEquals(3108, r.error());
        r = new Result();
        server.uploadUserAvatar(empty.getPath(), r);
        assertEquals(3108, r.error());
        assertEquals(0, cloud.count(Urls.command_user_profile_pic_upload));
    }

    @Test
    public void serverErrorsComeBackMapped() throws Exception {
        cloud.failNext(Urls.command_css_get_regions, 9999);
        Result r = new Result();
        // Unlike getRegions(null, 4), a null code with level 1 is sent, so the error comes from
        // the cloud.
        server.getRegions(null, 1, r);
        // The server code and the SDK code differ: 9999 here comes back as 1103, 5002 as 4085,
        // 3106 as 3205 and 6002 as 8002.
        assertEquals(1103, r.error());
        cloud.failNext(Urls.command_css_list, 5002);
        r = new Result();
        server.getServiceInfoList("138", "1", "1", "10", r);
        assertEquals(4085, r.error());
        cloud.failNext(Urls.command_user_push_token_update, 3106);
        r = new Result();
        server.updatePushToken("gcm-1", r);
        assertEquals(3205, r.error());
        cloud.failNext(Urls.command_activity_coupon_get, 6002);
        r = new Result();
        coupons.getCoupon("1001", r);
        assertEquals(8002, r.error());
    }

    /**
     * Adds null for an entry without the key, and returns an empty list for an empty input.
     */
    private static List<Object> values(List<Map<String, Object>> list, String key) {
        List<Object> values = new ArrayList<>();
        for (Map<String, Object> m : list) {
            values.add(m.get(key));
        }
        return values;
    }
}
