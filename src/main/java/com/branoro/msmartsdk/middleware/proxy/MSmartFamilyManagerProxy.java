/*
 * Forwards every MSmartFamilyManager call to a delegate that initialize chooses, so callers use
 * one fixed entry point whichever family implementation the build selects. The delegate is
 * non-null only between a successful initialize and release. Outside that window, each forwarding
 * method reports error 1001 to its callback instead of calling through. Every method checks its
 * callback with Util.notNull first, because the fallback path itself invokes that callback. The
 * expected order is initialize, then any number of family calls, then release; calling initialize
 * again after release binds a fresh delegate.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.family.MSmartFamilyManager;

public class MSmartFamilyManagerProxy implements MSmartFamilyManager {

    /**
     * Only initialize and release assign this delegate, so a null here means the proxy has not
     * been initialized yet or has since been released.
     */
    private MSmartFamilyManager familyManager;

    public MSmartFamilyManagerProxy() {
    }

    /**
     * 初始化
     */
    public void initialize(){
        // BuildConfig.isFamilyType picks which of two class names goes to HelperReflect.getObject,
        // and the result is passed through ProxyHandler.bind and cast to MSmartFamilyManager. The
        // flag is read each time initialize runs, not once for the process.
        familyManager = (MSmartFamilyManager) new ProxyHandler().bind(BuildConfig.isFamilyType.booleanValue() ? HelperReflect.getObject("com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl") : HelperReflect.getObject("com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerFakeImpl"));
        // Throwing here means a failed bind surfaces at initialize, and the field stays null. The
        // null branches below therefore cover only the uninitialized or released state, where
        // later calls report 1001 instead of crashing.
        if(familyManager == null)
            throw new NullPointerException("reflect MSmartFamilyManager failed !");
    }

    @Override
    public void joinFamily(String familyNumber, MSmartListener callback) {
        // The callback is checked before the delegate because the fallback branch reports through
        // it, so a null callback has to be dealt with here and not inside onError.
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            // Example: calling joinFamily before initialize logs the message for code 1001 under
            // this class's tag, then passes that same code and message to callback.onError. The
            // delegate is never reached.
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            // Returning here keeps the call away from the null delegate, so the caller learns of
            // the failure only through the callback.
            return;
        }
        // Arguments go through unchanged, and the proxy does no checking of familyNumber, so a
        // null or empty value is left for the delegate to handle.
        familyManager.joinFamily(familyNumber,callback);
    }

    @Override
    public void joinFamilyResponse(boolean isAgree, String userID, String familyID, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // isAgree, userID and familyID pass straight through in the same order, and the outcome
        // reaches the caller only through the delegate's use of the callback.
        familyManager.joinFamilyResponse( isAgree, userID, familyID, callback);
    }

    @Override
    public void quitFamily(String familyId, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.quitFamily(familyId, callback);
    }

    @Override
    public void deleteFamily(String familyId, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.deleteFamily(familyId, callback);
    }

    @Override
    public void inviteFamilyMember(String familyId, String memberId, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.inviteFamilyMember(familyId, memberId, callback);
    }

    @Override
    public void inviteFamilyMemberResponse(String familyId, boolean isAgree, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.inviteFamilyMemberResponse(familyId, isAgree, callback);
    }

    @Override
    public void deleteFamilyMember(String familyId, String memberId, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.deleteFamilyMember(familyId, memberId, callback);
    }

    @Override
    public void createFamily(String familyName, String address, String latitude, String longitude, MSmartMapListener callback) {
        // Map-returning calls such as this one differ from the others only in callback type.
        // MSmartMapListener also has onError(int, String), so the same 1001 fallback applies
        // unchanged.
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.createFamily(familyName, address, latitude, longitude, callback);
    }

    @Override
    public void switchCurrentFamily(String familyId, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.switchCurrentFamily(familyId, callback);
    }

    @Override
    public void getFamilyByFamilyIdFromCurrentUser(String familyId, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.getFamilyByFamilyIdFromCurrentUser(familyId, callback);
    }

    @Override
    public void modifyFamilyInfo(String familyId, String familyName, String address, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.modifyFamilyInfo(familyId, familyName, address, callback);
    }

    @Override
    public void setDefaultFamily(String familyId, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.setDefaultFamily(familyId, callback);
    }

    @Override
    public void getFamilyList(MSmartListListener callback) {
        // List queries take an MSmartListListener whose onError receives the same 1001 code, so
        // callers can handle the uninitialized case the same way for every listener type.
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.getFamilyList(callback);
    }

    @Override
    public void getFamilyListFromLocal(MSmartListListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // The proxy treats this method exactly like getFamilyList, so any difference between the
        // two lies entirely in the delegate.
        familyManager.getFamilyListFromLocal(callback);
    }

    @Override
    public void getFamilyMemberList(String familyId, MSmartListListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.getFamilyMemberList(familyId, callback);
    }

    @Override
    public void searchFamilyByFamilyId(String familyId, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.searchFamilyByFamilyId(familyId, callback);
    }

    @Override
    public void searchFamilyByFamilyNumber(String familyNumber, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.searchFamilyByFamilyNumber(familyNumber, callback);
    }

    @Override
    public void getDeviceListByFamilyId(String familyId, MSmartListListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        familyManager.getDeviceListByFamilyId(familyId, callback);
    }

    @Override
    public void getDeviceListByFamilyIdFromLocal(String familyId, MSmartListListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(familyManager == null){
            LogUtils.e("MSmartFamilyManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // Like the other local variant, this forwards familyId as given, and only the delegate
        // decides where the device list comes from.
        familyManager.getDeviceListByFamilyIdFromLocal(familyId, callback);
    }


    /**
     *  释放
     */
    public void release(){
        // After this, every call falls back to 1001 until initialize runs again. Nothing is called
        // on the old delegate, so release only drops the reference.
        familyManager = null;
    }
}
