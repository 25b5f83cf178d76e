package com.branoro.msmartsdk.stubs;

import static com.branoro.msmartsdk.stubs.StubCloud.list;
import static com.branoro.msmartsdk.stubs.StubCloud.obj;

import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.stubs.CloudState.AppRelease;
import com.branoro.msmartsdk.stubs.CloudState.User;
import com.branoro.msmartsdk.stubs.StubCloud.Fail;
import com.branoro.msmartsdk.stubs.StubCloud.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in cloud's user and app commands: registration, logins and sessions, passwords,
 * mobile numbers, user search, app releases. Part of the stand-in in {@link StubCloud}.
 */
final class UserEndpoints {

    static final int ACCOUNT_ERROR = 3101;
    static final int ACCOUNT_MISSING = 3102;
    static final int LOGIN_ID_INVALID = 3144;
    static final int MOBILE_REGISTERED = 3151;
    static final int VERIFY_CODE_ERROR = 3152;
    static final int EMAIL_EXISTS = 3124;
    static final int NO_DATA = 5002;

    private static final Random RANDOM = new Random();

    private final CloudState state;

    private UserEndpoints(CloudState state) {
        this.state = state;
    }

    static void register(StubCloud cloud) {
        UserEndpoints u = new UserEndpoints(cloud.state);
        cloud.on(Urls.command_get_mobile_verify, u::verifyCodeGet);
        cloud.on(Urls.command_register_mobile, r -> u.create(r.need("mobile"), null, r.params.get("nickname"),
                u.checkVerifyCode(r.need("mobile"), r.need("verifyCode")) ? r.need("password") : null));
        cloud.on(Urls.command_register_email, r -> u.create(null, r.need("email"), r.params.get("nickname"), r.need("password")));
        cloud.on(Urls.command_register_mobile_midea, r -> {
            r.need("token");
            return u.create(r.params.get("mobile"), r.params.get("email"), r.params.get("nickname"), r.need("password"));
        });
        cloud.on(Urls.command_get_login_id, u::loginIdGet);
        cloud.on(Urls.command_login, u::login);
        cloud.on(Urls.command_login_midea, u::tokenLogin);
        cloud.on(Urls.command_user_third_login, u::thirdLogin);
        cloud.on(Urls.command_logout, r -> {
            u.state.sessions.remove(r.session().sessionId);
            r.user.sessionId = null;
            return null;
        });
        cloud.on(Urls.command_user_session_update, r -> {
            r.session();
            return null;
        });
        cloud.on(Urls.command_user_info_get, r -> userInfo(r.session()));
        cloud.on(Urls.command_get_userinfo_by_account, r -> {
            r.session();
            return userInfo(u.existing(r.need("loginAccount")));
        });
        cloud.on(Urls.command_reset_email_pwd, r -> {
            u.existing(r.need("loginAccount"));
            return null;
        });
        cloud.on(Urls.command_reset_mobile_verify, u::resetVerify);
        cloud.on(Urls.command_reset_mobile_pwd, u::resetPassword);
        cloud.on(Urls.command_modify_password, u::modifyPassword);
        cloud.on(Urls.command_user_mobile_modify, u::modifyMobile);
        cloud.on(Urls.command_app_update_check, u::appUpdateCheck);
        cloud.on(Urls.command_app_info_get, u::appInfo);
    }

    private Object verifyCodeGet(Request r) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.verifyCodes.put(r.need("mobile"), code);
        return null;
    }

    private boolean checkVerifyCode(String mobile, String code) {
        if (!code.equals(state.verifyCodes.get(mobile))) {
            throw new Fail(VERIFY_CODE_ERROR, "verify code error");
        }
        return true;
    }

    private Object create(String mobile, String email, String nickname, String passwordSha) {
        if (mobile == null && email == null) {
            throw new Fail(StubCloud.MISSING_PARAM, "missing account");
        }
        if (state.user(mobile) != null) {
            throw new Fail(MOBILE_REGISTERED, "mobile registered");
        }
        if (state.user(email) != null) {
            throw new Fail(EMAIL_EXISTS, "email exists");
        }
        User user = new User();
        user.id = state.newId();
        user.mobile = mobile;
        user.email = email;
        user.nickname = nickname;
        user.passwordSha = passwordSha;
        user.registerTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        state.users.add(user);
        return null;
    }

    private User existing(String account) {
        User user = state.user(account);
        if (user == null) {
            throw new Fail(ACCOUNT_MISSING, "account does not exist");
        }
        return user;
    }

    private Object loginIdGet(Request r) {
        User user = existing(r.need("loginAccount"));
        user.loginId = UUID.randomUUID().toString().replace("-", "");
        return obj("loginId", user.loginId);
    }

    /** A password login: the password is the hash of the stored one with the login id. */
    private Object login(Request r) {
        User user = existing(r.need("loginAccount"));
        if (user.loginId == null) {
            throw new Fail(LOGIN_ID_INVALID, "no login id");
        }
        String expected = ShadowEncodeAndDecodeUtils.loginHash(user.passwordSha, user.loginId, state.appKey);
        user.loginId = null;
        if (!expected.equals(r.need("password"))) {
            throw new Fail(ACCOUNT_ERROR, "password error");
        }
        return session(user);
    }

    /** A login with the account and its password as the token. */
    private Object tokenLogin(Request r) {
        String account = r.params.containsKey("mobile") ? r.params.get("mobile") : r.need("email");
        User user = existing(account);
        if (!ShadowEncodeAndDecodeUtils.sha256(r.need("token")).equals(user.passwordSha)) {
            throw new Fail(ACCOUNT_ERROR, "password error");
        }
        return session(user);
    }

    /** A third-party login: the user is found by its third-party id, or made on the first login. */
    private Object thirdLogin(Request r) {
        String uid = ShadowEncodeAndDecodeUtils.decrypt(r.need("thirdUID"), state.appKey);
        if (uid == null) {
            throw new Fail(ACCOUNT_ERROR, "third uid invalid");
        }
        User user = null;
        for (User u : state.users) {
            if (uid.equals(u.thirdUid)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.id = state.newId();
            user.thirdUid = uid;
            user.nickname = r.params.get("thirdNickName");
            state.users.add(user);
        }
        Map<String, Object> result = session(user);
        result.put("email", user.email);
        return result;
    }

    /** Opens a session with a new data key, which the access token carries under the app key. */
    private Map<String, Object> session(User user) {
        if (user.sessionId != null) {
            state.sessions.remove(user.sessionId);
        }
        user.sessionId = UUID.randomUUID().toString();
        user.dataKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        state.sessions.put(user.sessionId, user);
        return obj("sessionId", user.sessionId, "userId", String.valueOf(user.id), "nickname", user.nickname,
                "accessToken", ShadowEncodeAndDecodeUtils.encrypt(user.dataKey, state.appKey));
    }

    private static Object userInfo(User u) {
        return obj("id", String.valueOf(u.id), "nickname", u.nickname, "mobile", u.mobile, "email", u.email,
                "sex", u.sex, "age", u.age, "address", u.address, "phone", u.phone,
                "registerTime", u.registerTime, "profilePicUrl", u.profilePicUrl, "signature", u.signature);
    }

    private Object resetVerify(Request r) {
        String mobile = r.need("mobile");
        existing(mobile);
        checkVerifyCode(mobile, r.need("verifyCode"));
        String resetId = UUID.randomUUID().toString();
        state.resetIds.put(mobile, resetId);
        return obj("resetId", resetId);
    }

    private Object resetPassword(Request r) {
        String mobile = r.need("mobile");
        User user = existing(mobile);
        if (!r.need("resetId").equals(state.resetIds.remove(mobile))) {
            throw new Fail(VERIFY_CODE_ERROR, "reset id invalid");
        }
        user.passwordSha = r.need("password");
        return null;
    }

    /** Both passwords come as their SHA-256 hex, encrypted with the user's data key. */
    private Object modifyPassword(Request r) {
        User user = r.session();
        if (!user.passwordSha.equalsIgnoreCase(decodeAES(r.need("oldPassword"), user.dataKey))) {
            throw new Fail(ACCOUNT_ERROR, "password error");
        }
        user.passwordSha = decodeAES(r.need("newPassword"), user.dataKey);
        return null;
    }

    /** The password comes in plain text, encrypted with the user's data key. */
    private Object modifyMobile(Request r) {
        User user = r.session();
        String password = decodeAES(r.need("password"), user.dataKey);
        if (password == null || !ShadowEncodeAndDecodeUtils.sha256(password).equals(user.passwordSha)) {
            throw new Fail(ACCOUNT_ERROR, "password error");
        }
        String mobile = r.need("newMobile");
        checkVerifyCode(mobile, r.need("verifyCode"));
        if (state.user(mobile) != null) {
            throw new Fail(MOBILE_REGISTERED, "mobile registered");
        }
        user.mobile = mobile;
        return null;
    }

    private Object appUpdateCheck(Request r) {
        String appType = r.need("appType");
        List<Object> items = new ArrayList<>();
        for (AppRelease release : state.releases) {
            if (release.appType.equals(appType)) {
                items.add(obj("appType", release.appType, "versionCode", release.versionCode));
            }
        }
        return list(items);
    }

    private Object appInfo(Request r) {
        for (AppRelease release : state.releases) {
            if (release.appType.equals(r.need("appType")) && release.versionCode.equals(r.need("versionCode"))) {
                return obj("appType", release.appType, "versionCode", release.versionCode,
                        "versionName", release.versionName, "des", release.des, "url", release.url);
            }
        }
        throw new Fail(NO_DATA, "no such release");
    }

    /** The SDK's own AES with the user's data key (hex in, text out). */
    static String decodeAES(String hex, String dataKey) {
        return EncodeAndDecodeUtils.getInstance().decodeAES(hex, dataKey);
    }

    /** The SDK's own AES with the user's data key (text in, upper-case hex out). */
    static String encodeAES(String text, String dataKey) {
        return EncodeAndDecodeUtils.getInstance().encodeAES(text, dataKey);
    }
}
