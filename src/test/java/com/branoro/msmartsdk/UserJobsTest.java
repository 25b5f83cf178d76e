/*
 * Exercises the SDK's user manager against the StubCloud started before each test, with no account
 * logged in until a test calls TestSdk.login. The tests cover registration by mobile, e-mail and
 * account; password, third-party and token logins; password and mobile changes; user search; and
 * app version queries. Results are checked both in the listener's answer and in the cloud's
 * records, such as password hashes from ShadowEncodeAndDecodeUtils.sha256 and session ids. The
 * login test also checks the local database that login fills with the user, the family and the
 * appliance managers. The last tests make sure bad arguments are refused without a request and
 * that server error codes reach the caller through Code.getSDKCode.
 */
package com.branoro.msmartsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;
import com.branoro.msmartsdk.stubs.CloudState;
import com.branoro.msmartsdk.stubs.ShadowEncodeAndDecodeUtils;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    private static final String MOBILE = "13800000001";

    private StubCloud cloud;
    private MSmartUserManager users;

    /**
     * Unlike ServerJobsTest, no account is logged in here; tests that need one call TestSdk.login.
     */
    @Before
    public void start() {
        cloud = TestSdk.start();
        users = MSmartSDK.getInstance().getUserManager();
    }

    /**
     * Asks the SDK to send a code to the number, waits for success, then reads the code the cloud
     * holds for that number.
     */
    private String verifyCode(String mobile) throws Exception {
        Result r = new Result();
        users.getVerifyCodeWithPhoneNum(mobile, "1", r);
        r.ok();
        return cloud.state().verifyCode(mobile);
    }

    @Test
    public void registerByMobileEmailAndAccount() throws Exception {
        Result r = new Result();
        // verifyCode(MOBILE) runs as an argument, so the code is requested and awaited before
        // registration starts.
        users.registerWithPhoneNum(MOBILE, "secret1", verifyCode(MOBILE), "", r);
        r.ok();
        r = new Result();
        users.registerWithEmail("ann@example.com", "secret2", "Ann", r);
        r.ok();
        r = new Result();
        users.registerSDKWithAccount("bob@example.com", "secret3", "Bob", "token", r);
        r.ok();

        assertEquals(ShadowEncodeAndDecodeUtils.sha256("secret1"), cloud.state().user(MOBILE).passwordSha);
        assertEquals(ShadowEncodeAndDecodeUtils.sha256("secret2"), cloud.state().user("ann@example.com").passwordSha);
        assertEquals("Bob", cloud.state().user("bob@example.com").nickname);
    }

    @Test
    public void logInFetchesTheUserAndItsFamilyThenLogsOut() throws Exception {
        // Before any login the session id reads "0".
        assertEquals("0", users.getSessionId());
        CloudState.User ann = TestSdk.login("ann@example.com");
        assertEquals(String.valueOf(ann.id), users.getUserId());
        assertEquals("ann@example.com", DBManager.getInstance().getUserDB().queryUserByUserId(ann.id).getMail());
        List<DataFamily> families = DBManager.getInstance().getFamilyDB().queryAllFamilies(ann.id);
        assertEquals(1, families.size());
        // The default family is named from the nickname "nick" that TestSdk.login registers, with
        // 的家 appended.
        assertEquals("nick的家", families.get(0).getFamilyName());
        assertTrue(families.get(0).isDefaultFamily());
        assertEquals(Long.valueOf(families.get(0).getFamilyId()), ann.defaultFamilyId);
        // both appliance types of the environment group are stored with it
        assertEquals(Long.valueOf(2), DBManager.getInstance().getManagerDeviceDB().queryManagerDeviceByType((byte) 0xFC).getManager_id());
        assertEquals(Long.valueOf(2), DBManager.getInstance().getManagerDeviceDB().queryManagerDeviceByType((byte) 0xFD).getManager_id());

        Result r = new Result();
        users.updateUserSession(r);
        r.ok();
        r = new Result();
        users.logout(r);
        r.ok();
        // After logout the cloud holds no session for ann, so updateUserSession below fails with
        // the SDK code for SESSION_INVALID.
        assertNull(ann.sessionId);
        r = new Result();
        users.updateUserSession(r);
        assertEquals(Code.getSDKCode(StubCloud.SESSION_INVALID).intValue(), r.error());
    }

    @Test
    public void logInWithTokenAndThirdParties() throws Exception {
        TestSdk.login("ann@example.com");
        Result r = new Result();
        users.loginSDKWithAccount("ann@example.com", "push", "secret1", r);
        r.ok();
        r = new Result();
        // This login takes the sha256 hash of the password from ShadowEncodeAndDecodeUtils rather
        // than the plain password.
        users.loginWithMideaAccount("ann@example.com", ShadowEncodeAndDecodeUtils.sha256("secret1"), "push", r);
        r.ok();

        r = new Result();
        users.loginQQ("open-1", "uid-1", "Qin", "icon", r);
        r.ok();
        Object qq = r.map.get("userId");
        assertEquals(String.valueOf(qq), users.getUserId());
        r = new Result();
        users.loginWeChat("open-2", "uid-1", "Qin", "icon", r);
        r.ok();
        // A later third-party login with the same uid "uid-1" but another openId and method yields
        // the same user id; a new uid yields a different one.
        assertEquals(qq, r.map.get("userId"));
        r = new Result();
        users.loginWeChat("open-2", "uid-2", "Wei", "icon", r);
        r.ok();
        assertTrue(!qq.equals(r.map.get("userId")));
    }

    @Test
    public void changePasswordsAndMobile() throws Exception {
        TestSdk.login("ann@example.com");
        Result r = new Result();
        users.modifyPassword("secret1", "secret9", r);
        r.ok();
        r = new Result();
        users.loginWithAccount("ann@example.com", "secret1", r);
        // After the change, the old password is refused with the SDK code for 3101.
        assertEquals(Code.getSDKCode(3101).intValue(), r.error());
        r = new Result();
        users.loginWithAccount("ann@example.com", "secret9", r);
        r.ok();

        r = new Result();
        // Changing the mobile number needs the current password, now "secret9".
        users.modifyUserMobile("secret9", MOBILE, verifyCode(MOBILE), r);
        r.ok();
        r = new Result();
        // Resetting to "secret1" lets TestSdk.logIn sign in by mobile, since it always uses that
        // password.
        users.resetPhonePwd(MOBILE, verifyCode(MOBILE), "secret1", r);
        r.ok();
        TestSdk.logIn(MOBILE);
        r = new Result();
        users.resetEmailPwd("ann@example.com", r);
        r.ok();
    }

    @Test
    public void searchUserByAccount() throws Exception {
        Result r = new Result();
        // bob is registered before ann logs in, and the search then runs as ann.
        users.registerWithEmail("bob@example.com", "secret1", "Bob", r);
        r.ok();
        TestSdk.login("ann@example.com");
        r = new Result();
        users.searchUserByAccount("bob@example.com", r);
        r.ok();
        assertEquals("Bob", r.map.get(Code.KEY_USER_NICKNAME));
        assertEquals(cloud.state().user("bob@example.com").id, r.map.get(Code.KEY_USER_ID));
    }

    @Test
    public void appUpdateAndInfo() throws Exception {
        // publish returns the entry, so its url can be set; the second entry has no url.
        cloud.state().publish("2", "12", "1.2").url = "http://apps/1.2";
        cloud.state().publish("2", "13", "1.3");
        Result r = new Result();
        users.queryAppUpdateInfo("2", "1", r);
        r.ok();
        assertEquals(2, r.list.size());
        // The later version is expected second in the answer.
        assertEquals("13", r.list.get(1).get("versionCode"));
        r = new Result();
        users.getAppInfo("2", "12", "1", "zh", "com.example", r);
        r.ok();
        assertEquals("1.2", r.map.get("versionName"));
        assertEquals("http://apps/1.2", r.map.get("url"));
    }

    @Test
    public void badArgumentsAreRefusedBeforeAnyRequest() throws Exception {
        Result r = new Result();
        users.loginWithAccount("", "secret1", r);
        assertEquals(1002, r.error());
        r = new Result();
        users.registerWithEmail("not-an-email", "secret1", "Ann", r);
        assertEquals(1002, r.error());
        r = new Result();
        // The same old and new password gives 3105 instead of 1002.
        users.modifyPassword("secret1", "secret1", r);
        assertEquals(3105, r.error());
        r = new Result();
        users.queryAppUpdateInfo("", "1", r);
        assertEquals(1002, r.error());
        // The counts are summed, so a request to any of the four commands fails the test.
        assertEquals(0, cloud.count(Urls.command_login) + cloud.count(Urls.command_register_email)
                + cloud.count(Urls.command_modify_password) + cloud.count(Urls.command_app_update_check));
    }

    @Test
    public void serverErrorsAreMapped() throws Exception {
        Result r = new Result();
        users.registerWithEmail("ann@example.com", "secret1", "Ann", r);
        r.ok();
        r = new Result();
        // Registering the same e-mail a second time fails with the SDK code for 3124.
        users.registerWithEmail("ann@example.com", "secret1", "Ann", r);
        assertEquals(Code.getSDKCode(3124).intValue(), r.error());
        // Login also fetches the family list, so failing that request fails the whole login with
        // the SDK code for 9999.
        cloud.failNext(Urls.command_get_homegroup_list, 9999);
        r = new Result();
        users.loginWithAccount("ann@example.com", "secret1", r);
        assertEquals(Code.getSDKCode(9999).intValue(), r.error());
        r = new Result();
        users.getVerifyCodeWithPhoneNum(MOBILE, "1", r);
        r.ok();
        r = new Result();
        // A wrong verification code is refused with the SDK code for 3152.
        users.registerWithPhoneNum(MOBILE, "secret1", "wrong", "", r);
        assertEquals(Code.getSDKCode(3152).intValue(), r.error());
    }
}
