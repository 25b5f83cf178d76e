/*
 * Carries out the SDK's account operations: sign-up, sign-in, password and mobile changes, session
 * queries, app update and app info queries, and a blocking reload of the user's family data. Most
 * public operations check their inputs and report code 1002 (or another code) to the listener on
 * bad input. Otherwise they hand a request built by UserRequest, FamilyRequest or DeviceRequest to
 * AsyncClient, or to a task object that runs itself. updateData runs on the calling thread,
 * rebuilds the family cache step by step and waits on latches for tasks it posts to the main
 * looper. Helper handlers and tasks get this instance and reach its private state through the
 * static accessors at the end, including setError, which writes the error field that updateData
 * checks between steps.
 */
package com.branoro.msmartsdk.middleware.user.family;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDB;
import com.branoro.msmartsdk.common.content.manager.IManagerDB;
import com.branoro.msmartsdk.common.content.manager.IManagerDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IUserDB;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.FamilyRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.RegularManager;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.proxy.MSmartCouponManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartDeviceManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartFamilyManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartPluginManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartServerManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.FamilyUserEmptyResultType;
import unnamed.FamilyUserEmptyResultTypeB;
import unnamed.RegisterEmailHandler;
import unnamed.FamilyUserRawResultType;
import unnamed.ResetStateHandler;
import unnamed.HomeListResultType;
import unnamed.HomeListHandler;
import unnamed.AddHomeResultType;
import unnamed.AddHomeHandler2;
import unnamed.FamilyUserRawResultTypeB;
import unnamed.SetDefaultHomeHandler;
import unnamed.CompletionHandler;
import unnamed.FamilyMemberFetchTask;
import unnamed.ApplianceManagerGroupTask;
import unnamed.ApplianceHomeListTask;
import unnamed.BaseResultTypeToken4;
import unnamed.ResetEmailPasswordHandler;
import unnamed.ResetMobilePasswordTask;
import unnamed.UserResultTypeToken;
import unnamed.ModifyPasswordHandler;
import unnamed.UserInfoTypeToken2;
import unnamed.SearchUserByAccountHandler;
import unnamed.LoginMideaTask;
import unnamed.BaseResultTypeToken5;
import unnamed.ModifyMobileHandler;
import unnamed.ThirdLoginMapTask;
import unnamed.ThirdLoginMapTaskAlt;
import unnamed.UpdateSessionTask;
import unnamed.AppUpdateCheckTypeToken;
import unnamed.AppUpdateCheckHandler;
import unnamed.AppInfoResultType;
import unnamed.AppInfoHandler;
import unnamed.PasswordLoginTask;
import unnamed.PushTokenLoginTask;
import unnamed.BaseResultType;
import unnamed.SimpleListenerHandler;
import unnamed.RawResultType;
import unnamed.SimpleCallbackHandler;

/**
 * Results of the listener-based operations reach the caller only through the handler or task built
 * for each call; only updateData, getSessionId and getUserId hand a value back directly.
 */
public class MSmartFamilyUserManagerImpl implements MSmartUserManager {

    /**
     * Taken from the SDK in initialize; initialize throws if it is null, so a constructed instance
     * always has one.
     */
    private Context context;

    private MSmartSDK sdk = MSmartSDK.getInstance();

    private UserRequest userRequest;

    private FamilyRequest familyRequest;

    /**
     * Shared failure slot: updateData resets it to null on entry, helpers write it through
     * setError, and updateData reads it after each blocking step and returns it.
     */
    private MSmartError error = null;

    /**
     * Bound to the main looper, so everything posted through it runs on the main thread whatever
     * thread calls updateData.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Replaced with a new latch of count 2 on every updateData run and exposed to helpers through
     * getLoadLatch; it is null until updateData has run once.
     */
    private CountDownLatch loadLatch;

    /*** 默认密码 ***/
    public static final String DEFAULT_PASSWORD = "123456";

    /**
     * Because initialize runs here, construction throws NullPointerException when the SDK has no
     * application context yet.
     */
    public MSmartFamilyUserManagerImpl() {
        initialize();
    }

    /**
     * Can be called again later to re-read the context and replace both request builders.
     */
    public void initialize(){
        this.context = sdk.getAppContext();
        if(context == null){
            throw new NullPointerException("SDK is not initialized!");
        }
        this.userRequest = new UserRequest();
        this.familyRequest = new FamilyRequest();
    }

    @Override
    public void modifyUserMobile(String oldPsw, String newMobile,
                                 String validCode, final MSmartListener listener) {
        Util.notNull(listener, "modifyUserMobile listener");
        // The new mobile must match the mobile pattern and the code must be non-empty; the old
        // password is not checked and goes into the request as given.
        if (!RegularManager.checkMobileNumber(newMobile)
                || TextUtils.isEmpty(validCode)) {
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }
        // The type from BaseResultTypeToken5 tells ModifyMobileHandler how to parse the server
        // reply before it calls the listener.
        AsyncClient.post(Urls.command_user_mobile_modify,
            userRequest.modifyMobile(oldPsw, newMobile, validCode),
            new ModifyMobileHandler(this, new BaseResultTypeToken5(this).getType(), listener));
    }

    //第三方登录
    @Override
    public void loginWeChat(String accessToken, String openId, String pushToken, String nickname, final MSmartMapListener listener) {
        Util.notNull(listener, "loginWeChat listener");
        // Both the access token and the open id are required. The push token and nickname are
        // passed through unchecked.
        if (TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(openId)){
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }
        // The task runs itself through execute and passes its outcome to the map listener; the
        // nickname is handed over before the push token.
        new ThirdLoginMapTaskAlt(this, accessToken, openId, nickname, pushToken, listener).execute();
    }

    @Override
    public void loginQQ(String accessToken, String openId, String pushToken, String nickname, final MSmartMapListener mapListener) {
        Util.notNull(mapListener, "loginQQ listener");
        // The QQ login follows the same rule as the WeChat login: both the access token and the
        // open id are required.
        if (TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(openId)){
            mapListener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }
        new ThirdLoginMapTask(this, accessToken, openId, nickname, pushToken, mapListener).execute();
    }

    @Override
    public void searchUserByAccount(String accountName, final MSmartMapListener listener) {
        Util.notNull(listener, "searchUserByAccount listener");
        // Rejected only when the account is neither a mobile number nor an email address, so
        // either form is accepted.
        if (!RegularManager.checkMobileNumber(accountName)
                && !RegularManager.checkMailRegular(accountName)) {
            LogUtils.e("MSmartFamilyUserManagerImpl", "search user by account failed: params is invalid");
            // Unlike the other checks, a bad account here is logged and reported with code 3106
            // instead of 1002.
            listener.onError(3106,
                    Code.getCodeMessage(3106));
            return;
        }

        AsyncClient.post(Urls.command_get_userinfo_by_account,
                userRequest.searchUserByAccount(accountName),
                new SearchUserByAccountHandler(this, new UserInfoTypeToken2(this).getType(), listener));
    }

    /**
     * 修改密码
     * @param oldPsw
     * @param newPsw
     * @param listener
     */
    @Override
    public void modifyPassword(String oldPsw,
                               String newPsw,
                               final MSmartListener listener) {
        Util.notNull(listener, "modifyPassword listener");
        // Both passwords must pass checkPassword before they are compared.
        if(!RegularManager.checkPassword(oldPsw)
                || !RegularManager.checkPassword(newPsw)){
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }
        // An unchanged password is refused with code 3105 before any request is sent.
        if(oldPsw.equals(newPsw)) {
            listener.onError(3105,
                    Code.getCodeMessage(3105));
            return;
        }

        AsyncClient.post(Urls.command_modify_password,
                userRequest.modifyPassword(oldPsw, newPsw),
                new ModifyPasswordHandler(this,new UserResultTypeToken(this).getType(), listener));
    }

    @Override
    public void resetPhonePwd(String accountNum,
                              String validCode,
                              String newPsw,
                              final MSmartListener listener) {
        Util.notNull(listener, "resetPhonePwd listener");
        // All three inputs are required: a valid mobile number, a non-empty code and a new
        // password that passes checkPassword.
        if (!RegularManager.checkMobileNumber(accountNum)
                || TextUtils.isEmpty(validCode)
                || !RegularManager.checkPassword(newPsw)) {
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }

        // Handled by a task object rather than a direct AsyncClient post.
        new ResetMobilePasswordTask(this, accountNum, validCode, newPsw, listener).execute();
    }

    @Override
    public void resetEmailPwd(String accountNum, final MSmartListener listener) {
        Util.notNull(listener, "resetEmailPwd listener");
        // Only an email address is needed; the request carries just the address, with no code or
        // new password.
        if (!RegularManager.checkMailRegular(accountNum)) {
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_reset_email_pwd,
                userRequest.getResetEmailPwd(accountNum),
                new ResetEmailPasswordHandler(this, new BaseResultTypeToken4(this).getType(), listener));
    }

    @Override
    public void registerSDKWithAccount(String accountNum, String password, String nickname,
                                       String token, final MSmartListener listener) {
        Util.notNull(listener, "registerSDKWithAccount listener");
        // The non-short-circuit | runs both pattern checks; the account is valid when it is either
        // a mobile number or an email address.
        boolean accountValid = RegularManager.checkMobileNumber(accountNum)
                | RegularManager.checkMailRegular(accountNum);
        // The token is required, while the nickname is passed on unchecked.
        if (!RegularManager.checkPassword(password) || !accountValid || TextUtils.isEmpty(token)) {
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_register_mobile_midea,
                userRequest.getUserMobileRegisterMidea(accountNum, password, nickname, token),
                new CompletionHandler(this, new FamilyUserEmptyResultType(this).getType(), listener));
    }

    /**
     * 账号登录
     *
     * @param accountNum
     * @param pushToken
     * @param psw
     * @param listener
     */
    @Override
    public void loginSDKWithAccount(String accountNum, String pushToken, String psw,final MSmartListener listener) {
        Util.notNull(listener, "loginSDKWithAccount listener");
        // Here the password only has to be non-empty, whereas loginWithAccount requires it to pass
        // checkPassword; the push token is not checked.
        if (!(RegularManager.checkMobileNumber(accountNum) | RegularManager.checkMailRegular(accountNum))
                || TextUtils.isEmpty(psw)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        new LoginMideaTask(this, accountNum, psw, pushToken,listener).execute();
    }

    /**
     * 获取短信验证码
     * @param accountNum
     * @param validType 验证码类型
     * @param listener
     */
    @Override
    public void getVerifyCodeWithPhoneNum(String accountNum, String validType, final MSmartListener listener) {
        Util.notNull(listener, "getVerifyCodeWithPhoneNum listener");
        // The verification type only has to be non-empty; its value goes to getVerifyCode as
        // given.
        if (!(RegularManager.checkMobileNumber(accountNum))
                || TextUtils.isEmpty(validType)){
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_get_mobile_verify,
                userRequest.getVerifyCode(accountNum, validType),
                new SimpleListenerHandler(this, new BaseResultType(this).getType(), listener));
    }

    /**
     * 手机号注册
     * @param phoneNum
     * @param pwd
     * @param smsCode
     * @param nickname
     * @param listener
     */
    @Override
    public void registerWithPhoneNum(String phoneNum,
                                     String pwd,
                                     String smsCode,
                                     String nickname,
                                     final MSmartListener listener) {
        Util.notNull(listener, "registerWithPhoneNum listener");
        // The nickname is not checked. Only the number, the SMS code and the password are
        // validated.
        if (!RegularManager.checkMobileNumber(phoneNum)
                || TextUtils.isEmpty(smsCode)
                || !RegularManager.checkPassword(pwd)){
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_register_mobile,
                userRequest.getUserMobileRegister(phoneNum, smsCode, nickname, pwd),
                new SimpleCallbackHandler(this, new RawResultType(this).getType(), listener));
    }

    /**
     * 邮箱注册
     * @param accountNum
     * @param psw
     * @param nickname
     * @param listener
     */
    @Override
    public void registerWithEmail(String accountNum,
                                  String psw,
                                  String nickname,
                                  final MSmartListener listener) {
        Util.notNull(listener, "registerWithEmail listener");
        // The account must be an email address. The nickname only has to be non-empty.
        if (!RegularManager.checkMailRegular(accountNum)
                || !RegularManager.checkPassword(psw)
                || TextUtils.isEmpty(nickname)){
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }
        AsyncClient.post(Urls.command_register_email,
                userRequest.getUserEmailRegister(accountNum, nickname, psw),
                new RegisterEmailHandler(this, new FamilyUserEmptyResultTypeB(this).getType(), listener));
    }

    @Override
    public void loginWithAccount(String accountNum, String password, final MSmartListener listener) {
        Util.notNull(listener, "loginWithAccount listener");
        // With | every check is evaluated; the call fails when the account is neither a mobile
        // number nor an email address, or when the password fails checkPassword.
        if (!(RegularManager.checkMobileNumber(accountNum)
                | RegularManager.checkMailRegular(accountNum))
                | !RegularManager.checkPassword(password)) {
            listener.onError(1002,Code.getCodeMessage(1002));
            return;
        }

        new PasswordLoginTask(this, accountNum, password, listener).execute();
    }

    @Override
    public void loginWithMideaAccount(String midAccount, String passwordSha256,
                                      String pushToken, final MSmartListener listener) {
        Util.notNull(listener, "loginWithMideaAccount listener");
        // The password hash only has to be non-empty. The push token is passed on without any
        // check.
        if((!RegularManager.checkMailRegular(midAccount)
                && !RegularManager.checkMobileNumber(midAccount))
                || TextUtils.isEmpty(passwordSha256)) {
            listener.onError(1002,Code.getCodeMessage(1002));
            return;
        }

        new PushTokenLoginTask(this, midAccount, passwordSha256, pushToken, listener).execute();
    }

    @Override
    public void logout(final MSmartListener listener) {
        Util.notNull(listener, "logout listener");
        // Apart from the listener check, logout has no precondition and always sends the request.
        AsyncClient.post(Urls.command_logout,
                userRequest.getUserLogout(),
                new ResetStateHandler(this, new FamilyUserRawResultType(this).getType(), listener));
    }

    /**
     * Returns null when every step succeeds, or else the error recorded at the first failing
     * checkpoint. It must not run on the main thread, because it posts tasks to the main looper
     * and then blocks in await until they finish.
     */
    public MSmartError updateData() {
        this.error = null;
        // Falls back to user id 0 when no user id is stored.
        Long currentUserId = (Long)SharedPreferencesUtils.getParam(context,Const.SP_KEY_USER_ID,0L);

        // clear cached families
        List<DataFamily> cachedDataFamily = DBManager.getInstance().getFamilyDB()
                .queryAllFamilies(currentUserId);
        // The cached families are deleted before the fetch, so if the fetch fails the local cache
        // stays empty rather than stale.
        for(DataFamily family : cachedDataFamily){
            DBManager.getInstance().getFamilyDB().deleteFamily(family.getFamilyId());
        }

        // homeGroupList is the working list for the rest of the method; remoteGroupList receives
        // what HomeListHandler parses from the server reply.
        List<DataFamily> homeGroupList = new ArrayList<>();
        List<DataFamily> remoteGroupList = new ArrayList<>();
        // Used as a blocking call: error is read as soon as it returns, so the handler's outcome
        // must already be recorded by then.
        SyncClient.post(Urls.command_get_homegroup_list,
                familyRequest.getFamilyList(),
                new HomeListHandler(this,new HomeListResultType(this).getType(), remoteGroupList));
        if(this.error != null) {
            return error;
        }
        // if user have no family, create a default family
        if(remoteGroupList.size() == 0){
            DataFamily family = new DataFamily();
            family.setDescription("");
            family.setAddress("");
            family.setCoordinate("");
            String nickName = (String)SharedPreferencesUtils.getParam(context, Const.SP_KEY_USER_NICK_NAME, "");
            // With the stored nickname Ann the name becomes Ann的家; with no nickname stored it is
            // just 的家.
            family.setFamilyName(nickName + "的家");
            // AddHomeHandler2 receives both the new family and the working list, so the created
            // family can join the list that the next steps walk.
            SyncClient.post(Urls.command_add_homegroup, familyRequest.addFamily(family.getFamilyName(),
                            family.getDescription(), family.getAddress(), family.getCoordinate()),
                            new AddHomeHandler2(this, new AddHomeResultType(this).getType(), family, homeGroupList));
        }
        else{
            // An existing server list is used as it is and no new family is created.
            homeGroupList.addAll(remoteGroupList);
        }
        // if user have no default family ,set first as default
        boolean hasDefaultFamily = false;
        // Stops at the first family flagged as default.
        for(DataFamily family : homeGroupList){
            if(family.isDefaultFamily()){
                hasDefaultFamily = true;
                break;
            }
        }
        // The size check means no default request is sent when the working list is still empty,
        // for example after a failed add.
        if(!hasDefaultFamily && homeGroupList.size() > 0){
            DataFamily family = homeGroupList.get(0);
            // Only the first family in list order is made default, and its id is sent as a string.
            SyncClient.post(Urls.command_set_default_homegroup,
                            familyRequest.setDefaultFamily(String.valueOf(family.getFamilyId())),
                            new SetDefaultHomeHandler(this, new FamilyUserRawResultTypeB(this).getType(), homeGroupList));
        }
        // One check covers errors from both the add and the set-default requests.
        if(this.error != null) {
            return error;
        }

        // run one task per family on the main thread and wait for all of them
        CountDownLatch userLatch = new CountDownLatch(homeGroupList.size());
        for(DataFamily family : homeGroupList){
            // Each default family overwrites the stored current family id, so if several are
            // flagged, the last one in the list wins.
            if(family.isDefaultFamily()){
                SharedPreferencesUtils.setParam(context, Const.SP_KEY_CURRENT_FAMILY_ID, family.getFamilyId());
                LogUtils.i("get current family id = " + (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID));
            }
            // Each task gets the family and the shared latch, one task per family.
            handler.post(new FamilyMemberFetchTask(this, family, userLatch));
        }
        try {
            // An interrupt ends the wait early, and the method goes on to check error anyway.
            userLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(error != null) {
            return error;
        }

        // Count 2 matches the two tasks posted next, which reach this latch through getLoadLatch.
        loadLatch = new CountDownLatch(2);

        handler.post(new ApplianceManagerGroupTask(this));
        handler.post(new ApplianceHomeListTask(this));

        try {
            loadLatch.await();
        } catch (InterruptedException e) { e.printStackTrace(); }

        // Whatever the appliance tasks recorded through setError is returned; null means the whole
        // reload succeeded.
        return error;
    }

    @Override
    public String getSessionId() {
        String secret = (String) SharedPreferencesUtils.getParam(context,Const.SP_KEY_SESSION_ID,"");
        if(TextUtils.isEmpty(secret)){
            // With no stored session the caller gets the literal 0, not an empty string.
            return "0";
        }
        else{
            // A stored session is never returned raw; callers always get its AES encoding from
            // EncodeAndDecodeUtils.
            return EncodeAndDecodeUtils.getInstance().encodeAES(secret, "AES_KEY_PLACEHOLDER");
        }
    }

    @Override
    public String getUserId() {
        // With no stored user this yields the string 0.
        return String.valueOf((Long)SharedPreferencesUtils.getParam(context, Const.SP_KEY_USER_ID, 0L));
    }

    @Override
    public void updateUserSession(final MSmartListener listener) {
        Util.notNull(listener, "updateUserSession");
        // The listener is the only input; the task does the refresh and reports back through it.
        new UpdateSessionTask(this, listener).execute();
    }

    @Override
    public void queryAppUpdateInfo(String pid, String sid, final MSmartListListener listener) {
        // Only pid is required; sid is passed on as given.
        if (TextUtils.isEmpty(pid)) {
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }
        // A new DeviceRequest is built for each call rather than kept as a field.
        AsyncClient.post(Urls.command_app_update_check,
                new DeviceRequest().appCheckUpdate(pid, sid),
                new AppUpdateCheckHandler(this, new AppUpdateCheckTypeToken(this).getType(), listener));
    }

    @Override
    public void getAppInfo(String pid, String version, String mainVersion,
                           String enterprise, String model,
                           final MSmartMapListener listener) {
        // Both pid and version are required. The remaining fields are passed through unchecked.
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(version)) {
            listener.onError(1002,
                    Code.getCodeMessage(1002));
            return;
        }
        // mainVersion, enterprise and model go into the request in that order after pid and
        // version.
        AsyncClient.post(Urls.command_app_info_get,
                new DeviceRequest().appInfoGet(pid, version, mainVersion, enterprise, model),
                new AppInfoHandler(this, new AppInfoResultType(this).getType(), listener));
    }

    /**
     * Static and given the instance, so helper tasks can bring up the other managers once a
     * session exists.
     */
    public static void initializeManagers(MSmartFamilyUserManagerImpl user)
    {
        // The connectivity and broadcast singletons are created only when absent, so repeated
        // calls keep the existing ones.
        if(WifiConnectivityManager.getInstance() == null){
            WifiConnectivityManager.create(user.context);
        }
        if(BroadcastManager.getInstance() == null){
            BroadcastManager.create(user.context);
        }
        ((MSmartDeviceManagerProxy)user.sdk.getDeviceManager()).initialize();
        ((MSmartTransportManagerProxy)user.sdk.getTransportManager()).create();
        ((MSmartFamilyManagerProxy)user.sdk.getFamilyManager()).initialize();
        ((MSmartPluginManagerProxy)user.sdk.getPluginManager()).initialize();
        ((MSmartServerManagerProxy)user.sdk.getServerManager()).initialize();
        ((MSmartCouponManagerProxy)user.sdk.getCouponManager()).initialize();
        // Reached only if every proxy cast and initialization above returned without throwing.
        LogUtils.d("MSmartFamilyUserManagerImpl"," initialize manager success");
    }

    /**
     * Counterpart of the transport create call in initializeManagers.
     */
    public static void releaseTransport(MSmartFamilyUserManagerImpl user)
    {
        ((MSmartTransportManagerProxy)user.sdk.getTransportManager()).release();
    }

    /**
     * Returns the same error so a helper can record it and pass it on in one expression.
     */
    public static MSmartError setError(MSmartFamilyUserManagerImpl user, MSmartError e)
    {
        user.error = e;
        return e;
    }

    /**
     * These static accessors give the helper classes read access to the instance's private fields.
     */
    public static MSmartSDK getSdk(MSmartFamilyUserManagerImpl user)
    {
        return user.sdk;
    }

    public static UserRequest getUserRequest(MSmartFamilyUserManagerImpl user)
    {
        return user.userRequest;
    }

    public static Context getContext(MSmartFamilyUserManagerImpl user)
    {
        return user.context;
    }

    public static FamilyRequest getFamilyRequest(MSmartFamilyUserManagerImpl user)
    {
        return user.familyRequest;
    }

    /**
     * The database getters are not tied to any instance; each one goes straight to the DBManager
     * singleton.
     */
    public static IFamilyDB getFamilyDB()
    {
        return DBManager.getInstance().getFamilyDB();
    }

    public static IUserDB getUserDB()
    {
        return DBManager.getInstance().getUserDB();
    }

    public static IDeviceDB getDeviceDB()
    {
        return DBManager.getInstance().getDeviceDB();
    }

    public static IManagerDB getManagerDB()
    {
        return DBManager.getInstance().getManagerDB();
    }

    public static IManagerDeviceDB getManagerDeviceDB()
    {
        return DBManager.getInstance().getManagerDeviceDB();
    }

    /**
     * Helpers read the latch created by the current updateData run; before the first run this
     * returns null.
     */
    public static CountDownLatch getLoadLatch(MSmartFamilyUserManagerImpl user)
    {
        return user.loadLatch;
    }
}
