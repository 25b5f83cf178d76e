/*
 * Implements the family (home group) operations of the SDK. Each public operation first checks its
 * string arguments and reports a fixed error code to the listener when they are invalid. Otherwise
 * it either starts a task object or posts a request through AsyncClient, giving a handler the
 * request's type token and the listener. The tasks and handlers receive this instance and reach
 * its state through the static accessors at the end: request builders, context, database
 * singletons, the current user and family ids from shared preferences, and transport setup and
 * teardown. The constructor needs MSmartSDK to have an application context already.
 */
package com.branoro.msmartsdk.middleware.family;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyUserDB;
import com.branoro.msmartsdk.common.content.manager.IUserDB;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.FamilyRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.RegularManager;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.family.MSmartFamilyManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.FamilyJoinTask;
import unnamed.FamilyMapLoadTask;
import unnamed.FamilyListTypeToken;
import unnamed.FamilyByIdHandler;
import unnamed.ModifyFamilyTask;
import unnamed.DefaultFamilyTypeToken;
import unnamed.SetDefaultFamilyHandler;
import unnamed.FamilyListRequestTypeToken;
import unnamed.FamilyListHandler;
import unnamed.FamilyListTask;
import unnamed.HomeMemberResultToken;
import unnamed.JoinFamilyTask;
import unnamed.FamilyMemberListHandler;
import unnamed.HomeGroupResultToken;
import unnamed.FamilySearchByIdHandler;
import unnamed.HomeGroupSearchTypeToken;
import unnamed.FamilySearchByNumberHandler;
import unnamed.HomeNameSearchToken;
import unnamed.FamilySearchByNameHandler;
import unnamed.ApplianceListResultToken;
import unnamed.FamilyDeviceListHandler;
import unnamed.QueryFamilyDevicesTask;
import unnamed.QuitFamilyTask;
import unnamed.DeleteFamilyTask;
import unnamed.AddMemberTask;
import unnamed.InviteFamilyTask;
import unnamed.DeleteFamilyMemberTask;
import unnamed.AddHomeTypeToken;
import unnamed.AddHomeHandler;

public class MSmartFamilyManagerImpl implements IRelease,MSmartFamilyManager {

    private MSmartSDK sdk;
    private Context context;
    private DeviceRequest deviceRequest;
    private FamilyRequest familyRequest;
    private UserRequest userRequest;
    /**
     * Set by the constructor once the SDK context is found, and cleared by release.
     */
    private boolean initialized = false;
    private final int apiVersion = 3201;

    public MSmartFamilyManagerImpl(){

        if(!initialized){
            sdk = MSmartSDK.getInstance();
            context = sdk.getAppContext();
            // Construction fails with NullPointerException unless MSmartSDK has been initialized
            // with an application context first.
            if (context == null) {
                throw new NullPointerException("MSmartSDK is not initialized!");
            }
            initialized = true;
            this.familyRequest = new FamilyRequest();
            this.deviceRequest = new DeviceRequest();
            this.userRequest = new UserRequest();
            LogUtils.i("MSmartFamilyManagerImpl", "MSmartFamilyManagerImpl initialize success");
        }
    }

    @Override
    public void joinFamily(String familyNumber, MSmartListener listener) {
        // The listener is called directly on the error path, so it must be non-null.
        if(TextUtils.isEmpty(familyNumber)){
            listener.onError(7000,Code.getCodeMessage(7000));
            LogUtils.e("MSmartFamilyManagerImpl", "join family failed : params is invalid");
        }
        else {
            new FamilyJoinTask(this,familyNumber,listener).execute();
        }
    }

    @Override
    public void joinFamilyResponse(boolean isAccept, String applicantAccount, String homeId, MSmartListener listener) {

        // Both the applicant account and the home id are required; isAccept chooses between
        // accepting and rejecting in the task.
        if(TextUtils.isEmpty(homeId) || TextUtils.isEmpty(applicantAccount)){
            listener.onError(7001,Code.getCodeMessage(7001));
            LogUtils.e("MSmartFamilyManagerImpl", "join family response failed : params is invalid");
        }
        else {
            new JoinFamilyTask(this,applicantAccount,homeId,isAccept,listener).execute();
        }
    }

    @Override
    public void quitFamily(String familyId, MSmartListener listener) {
        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "quit family failed: params is invalid");
            listener.onError(7002, Code.getCodeMessage(7002));
        }
        else {
            new QuitFamilyTask(this,familyId,listener).execute();
        }
    }

    @Override
    public void deleteFamily(String familyId, MSmartListener listener) {
        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "delete family failed: params is invalid");
            listener.onError(7003, Code.getCodeMessage(7003));
        }
        else {
            new DeleteFamilyTask(this,familyId,listener).execute();
        }
    }

    @Override
    public void inviteFamilyMember(String familyId, String invite, MSmartListener listener) {
        // The invitee must match either the mail pattern or the mobile-number pattern in
        // RegularManager; anything else, including a valid family id with a malformed invitee,
        // yields error 7004.
        if(TextUtils.isEmpty(familyId) || !(RegularManager.checkMailRegular(invite) || RegularManager.checkMobileNumber(invite))){
            LogUtils.e("MSmartFamilyManagerImpl", "invite family failed: params is invalid");
            listener.onError(7004, Code.getCodeMessage(7004));
        }
        else {
            // Sending an invitation uses AddMemberTask, while answering one uses InviteFamilyTask
            // in inviteFamilyMemberResponse.
            new AddMemberTask(this,familyId,invite,listener).execute();

        }
    }

    @Override
    public void inviteFamilyMemberResponse(String familyId, boolean isAccept, MSmartListener listener) {
        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "invite family response failed: params is invalid");
            listener.onError(7005, Code.getCodeMessage(7005));
        }else{
            new InviteFamilyTask(this,familyId,isAccept,listener).execute();
        }
    }

    @Override
    public void deleteFamilyMember(String familyId, String userId, MSmartListener listener) {
        // Both ids are required, and either one being empty gives the same error 7006.
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "delete family member failed: params is invalid");
            listener.onError(7006, Code.getCodeMessage(7006));
        }
        else {
            new DeleteFamilyMemberTask(this, familyId, userId, listener).execute();
        }
    }

    @Override
    public void createFamily(String name, String description, String location,String coordinate,MSmartMapListener listener) {
        DataFamily familyInfo;
        // Only the name is required; description, location and coordinate are optional.
        if(TextUtils.isEmpty(name)){
            LogUtils.e("MSmartFamilyManagerImpl", "create family failed: params is invalid");
            listener.onError(7007, Code.getCodeMessage(7007));
            return;
        }

        familyInfo = new DataFamily();
        familyInfo.setFamilyName(name);
        // The creating user is marked as parent of the new family.
        familyInfo.setIsParent(true);
        // Optional fields are set only when non-empty, so for omitted ones the getters passed to
        // addFamily return whatever DataFamily holds by default.
        if(!TextUtils.isEmpty(description))
            familyInfo.setDescription(description);
        if(!TextUtils.isEmpty(location))
            familyInfo.setAddress(location);
        if(!TextUtils.isEmpty(coordinate))
            familyInfo.setCoordinate(coordinate);
        // The same familyInfo object goes to the handler, so the handler works with the locally
        // built record together with the server reply.
        AsyncClient.post(Urls.command_add_homegroup ,this.familyRequest.addFamily(name,familyInfo.getDescription(),familyInfo.getAddress(),familyInfo.getCoordinate()),
                new AddHomeHandler(this, new AddHomeTypeToken(this).getType(),familyInfo,listener));
    }

    @Override
    public void switchCurrentFamily(String familyId, MSmartMapListener listener) {
        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "switch family failed: params is invalid");
            listener.onError(7021, Code.getCodeMessage(7021));
        }
        else {
            // Switching is done by a task rather than a direct request, and this task also
            // receives the map listener.
            new FamilyMapLoadTask(this,familyId,listener).execute();
        }
    }

    @Override
    public void getFamilyByFamilyIdFromCurrentUser(String familyId, MSmartMapListener listener) {
        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "get family by familyId failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
        }
        else {
            // No lookup-by-id endpoint is used here; the full family-list request is posted, and
            // familyId is given to the handler along with the list result.
            AsyncClient.post(Urls.command_get_homegroup_list,this.familyRequest.getFamilyList(),
                    new FamilyByIdHandler(this,new FamilyListTypeToken(this).getType(),familyId,listener));
        }
    }

    @Override
    public void modifyFamilyInfo(String familyId, String name, String description, MSmartMapListener listener) {
        if(TextUtils.isEmpty(familyId) || TextUtils.isEmpty(name)){
            LogUtils.e("MSmartFamilyManagerImpl", "modify family name failed: params is invalid");
            listener.onError(7010, Code.getCodeMessage(7010));
        }
        else {
            new ModifyFamilyTask(this,familyId, name, description, listener).execute();
        }
    }

    @Override
    public void setDefaultFamily(final String familyId, MSmartMapListener listener) {

        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "set default family failed: params is invalid");
            listener.onError(7014, Code.getCodeMessage(7014));
        }
        else {
            // familyId goes both into the request body and to the handler, so the handler knows
            // which family was made default.
            AsyncClient.post(Urls.command_set_default_homegroup,this.familyRequest.setDefaultFamily(familyId),
                    new SetDefaultFamilyHandler(this,new DefaultFamilyTypeToken(this).getType(),familyId,listener));
        }
    }

    @Override
    public void getFamilyList(MSmartListListener listener) {
        // A new empty list is created for each call, so overlapping calls never share one list
        // through the handler.
        final ArrayList<DataFamily> localFamilies = new ArrayList<>();
        AsyncClient.post(Urls.command_get_homegroup_list,this.familyRequest.getFamilyList(),
                new FamilyListHandler(this, new FamilyListRequestTypeToken(this).getType(),localFamilies,listener));
    }

    @Override
    public void getFamilyListFromLocal(MSmartListListener listener) {

        // No argument to check, so the local task runs unconditionally.
        new FamilyListTask(this,listener).execute();
    }

    @Override
    public void getFamilyMemberList(final String familyId, MSmartListListener listener) {

        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "get family member list failed: params is invalid");
            listener.onError(7020, Code.getCodeMessage(7020));
        }
        else {
            // As with getFamilyList, each call gets its own empty list; the familyId is also
            // passed to the handler.
            final ArrayList localUsers = new ArrayList<>();
            AsyncClient.post(Urls.command_get_homegroup_member,this.familyRequest.getFamilyMemberList(familyId),
                    new FamilyMemberListHandler(this,new HomeMemberResultToken(this).getType(),localUsers,listener,familyId));
        }
    }

    @Override
    public void searchFamilyByFamilyId(String familyId, MSmartMapListener listener) {
        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "search family by family id failed: params is invalid");
            // Error 7015 is shared by the lookup-by-id, all three searches and both device-list
            // queries, so the code alone does not tell which call failed.
            listener.onError(7015, Code.getCodeMessage(7015));
        }
        else {
            AsyncClient.post(Urls.command_homegroup_id_search, this.familyRequest.searchFamilyByFamilyId(familyId),
                    new FamilySearchByIdHandler(this, new HomeGroupResultToken(this).getType(),listener));
        }
    }

    @Override
    public void searchFamilyByFamilyNumber(String familyNumber, MSmartMapListener listener) {
        if(TextUtils.isEmpty(familyNumber)){
            LogUtils.e("MSmartFamilyManagerImpl", "search family by family number failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
        }else{
            AsyncClient.post(Urls.command_homegroup_number_search, this.familyRequest.searchFamilyByFamilyNumber(familyNumber),
                    new FamilySearchByNumberHandler(this, new HomeGroupSearchTypeToken(this).getType(),listener));
        }
    }

    public void searchFamilyByFamilyName(String name, MSmartListListener listener) {
        if(TextUtils.isEmpty(name)){
            LogUtils.e("MSmartFamilyManagerImpl", "search family by family name failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
        }else{
            AsyncClient.post(Urls.command_homegroup_name_search, this.familyRequest.searchFamilyByFamilyName(name),
                    new FamilySearchByNameHandler(this, new HomeNameSearchToken(this).getType(),listener));
        }
    }

    @Override
    public void getDeviceListByFamilyId(final String familyId, MSmartListListener listener) {
        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "get family deviceList by family id failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
        }
        else {
            // The device list is requested through DeviceRequest by home id, not through
            // FamilyRequest.
            AsyncClient.post(Urls.command_appliance_list_get, this.deviceRequest.getApplianceListByHomeId(familyId),
                    new FamilyDeviceListHandler(this, new ApplianceListResultToken(this).getType(), familyId, listener));
        }
    }

    @Override
    public void getDeviceListByFamilyIdFromLocal(final String familyId, MSmartListListener listener) {
        if(TextUtils.isEmpty(familyId)){
            LogUtils.e("MSmartFamilyManagerImpl", "get family deviceList by family id from local failed: params is invalid");
            listener.onError(7015, Code.getCodeMessage(7015));
        }
        else {
            // Reads devices from local storage through a task, without a network request.
            new QueryFamilyDevicesTask(this,familyId,listener).execute();
        }
    }

    private Long getCurrentUserId(){

        // Falls back to DataUser.INVALID_USER_ID when no user id is stored. The cast assumes the
        // preference was saved as a Long.
        return (Long) SharedPreferencesUtils.getParam(context,Const.SP_KEY_USER_ID,DataUser.INVALID_USER_ID);
    }

    @Override
    public void release() {
        // Only the flag is cleared; request builders and context stay in place, and posted
        // requests or running tasks are not cancelled.
        initialized = false;
        LogUtils.i("MSmartFamilyManagerImpl", "release success");
    }

    /**
     * These static accessors are how the task and handler classes, which only hold this instance,
     * read its private fields.
     */
    public static FamilyRequest getFamilyRequest(MSmartFamilyManagerImpl impl) {
        return impl.familyRequest;
    }

    public static Long getUserId(MSmartFamilyManagerImpl impl) {
        return impl.getCurrentUserId();
    }

    /**
     * The database getters ignore any instance and go straight to the DBManager singleton.
     */
    public static IFamilyDB getFamilyDB() {
        return DBManager.getInstance().getFamilyDB();
    }

    public static DeviceRequest getDeviceRequest(MSmartFamilyManagerImpl impl) {
        return impl.deviceRequest;
    }

    public static IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }

    public static IUserDB getUserDB() {
        return DBManager.getInstance().getUserDB();
    }

    public static IFamilyUserDB getFamilyUserDB() {
        return DBManager.getInstance().getFamilyUserDB();
    }

    public static UserRequest getUserRequest(MSmartFamilyManagerImpl impl) {
        return impl.userRequest;
    }

    public static Long getCurrentFamilyId(MSmartFamilyManagerImpl impl) {
        // Reads the context from the SDK again instead of using the cached field, and falls back
        // to DataFamily.INVALID_FAMILY_ID when nothing is stored.
        return (Long) SharedPreferencesUtils.getParam(impl.sdk.getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID,
                DataFamily.INVALID_FAMILY_ID);
    }

    /**
     * The cast requires the SDK's transport manager to be an MSmartTransportManagerProxy; any
     * other type throws ClassCastException.
     */
    public static void releaseTransport(MSmartFamilyManagerImpl impl) {
        ((MSmartTransportManagerProxy) impl.sdk.getTransportManager()).release();
    }

    public static Context getContext(MSmartFamilyManagerImpl impl) {
        return impl.context;
    }

    /**
     * The same cast as releaseTransport applies, and the two are meant to be called as a pair
     * around a change of family.
     */
    public static void initializeTransport(MSmartFamilyManagerImpl impl) {
        ((MSmartTransportManagerProxy) impl.sdk.getTransportManager()).initialize();
    }

    public static List queryAllFamilies(MSmartFamilyManagerImpl impl) {
        // Only the families of the user id currently in shared preferences are returned, so the
        // result follows whichever user is logged in at call time.
        return DBManager.getInstance().getFamilyDB().queryAllFamilies(impl.getCurrentUserId());
    }
}
