/*
 * Forwards MSmartServerManager calls to one of two server implementations, the family one when
 * BuildConfig.isFamilyType is true and the user one otherwise, chosen each time initialize runs.
 * Each method validates its callback, then either reports error 1001 through it when no delegate
 * is bound or passes every argument unchanged to the delegate. Only initialize binds the delegate
 * and only release clears it, so calls reach a real implementation only between the two.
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
import com.branoro.msmartsdk.openapi.server.MSmartServerManager;

public class MSmartServerManagerProxy implements MSmartServerManager {

    /**
     * Shared by every method; set only by initialize and nulled only by release.
     */
    private MSmartServerManager serverManager;

    /**
     * 初始化
     */
    public void initialize(){
        // The same isFamilyType flag the family manager proxy reads decides here between the
        // family-server and user-server class names, so both proxies follow one build mode.
        serverManager = (MSmartServerManager) new ProxyHandler().bind(BuildConfig.isFamilyType.booleanValue() ? HelperReflect.getObject("com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl") : HelperReflect.getObject("com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl"));
        // Throwing means a failed bind never looks like a working proxy. The field stays null and
        // the exception goes to whoever called initialize.
        if(serverManager == null){
            throw new NullPointerException("reflect MSmartServerManager failed !");
        }
    }

    @Override
    public void modifyUserInfo(String headImagURL, boolean userSex, String userName, String birthday, String signature, String familyName, MSmartListener callback) {
        // Checked first because the fallback branch below calls back through the callback.
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            // The message is logged under this class's name, and then the same 1001 code and
            // message go to onError, so callers see the error whether or not they read the logs.
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // All seven arguments, including the boolean userSex, pass straight through in order, and
        // the proxy applies no checks of its own.
        serverManager.modifyUserInfo(headImagURL, userSex, userName, birthday, signature, familyName, callback);
    }

    @Override
    public void uploadUserAvatar(String filePath, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // filePath is not checked here; whether it names a usable file is left to the delegate.
        serverManager.uploadUserAvatar(filePath, callback);
    }

    @Override
    public void uploadProductCode(String productCode, String productName, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.uploadProductCode(productCode, productName, callback);
    }

    @Override
    public void updatePushToken(String token, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // The token is forwarded as given, with no check for null or empty.
        serverManager.updatePushToken(token, callback);
    }

    @Override
    public void checkWifiUpdate(String applianceId, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.checkWifiUpdate(applianceId, callback);
    }

    @Override
    public void getProductTypes(String language, MSmartListListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.getProductTypes(language, callback);
    }

    @Override
    public void getRegions(String key, int level, MSmartListListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // key and level are passed as given, and the proxy places no range limit on level.
        serverManager.getRegions(key, level, callback);
    }

    @Override
    public void checkElectronicBookByDeviceType(String type, MSmartListListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.checkElectronicBookByDeviceType(type, callback);
    }

    @Override
    public void getDeviceTypePullRefreshBoxList(MSmartListListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.getDeviceTypePullRefreshBoxList(callback);
    }

    @Override
    public void getServiceItems(String deviceType, MSmartListListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.getServiceItems(deviceType, callback);
    }

    @Override
    public void addServiceInfo(String serviceStation, String serviceTel, String serviceAddress, String serviceTime, String name, String sex, String container, String desc, String contact, String contactPhone, String images, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // Eleven String fields pass through by position, all of the same type, so swapping two of
        // them at a call site compiles and goes unnoticed here.
        serverManager.addServiceInfo(serviceStation, serviceTel, serviceAddress, serviceTime, name, sex, container, desc, contact, contactPhone, images, callback);
    }

    @Override
    public void getServiceInfoList(String name, String sex, String container, String desc, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.getServiceInfoList(name, sex, container, desc, callback);
    }

    @Override
    public void getServiceInfoDetail(String id, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.getServiceInfoDetail(id, callback);
    }

    @Override
    public void getServiceInfoByPushId(String push, String id, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.getServiceInfoByPushId(push, id, callback);
    }

    @Override
    public void getToken(MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // Only the callback is taken, so before initialize this still yields error 1001 and no
        // result map.
        serverManager.getToken(callback);
    }

    @Override
    public void applianceUpdateConfirm(String deviceId, String current, boolean select, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        serverManager.applianceUpdateConfirm(deviceId, current, select, callback);
    }

    @Override
    public void getCode(String phone, String getCodeType, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if(serverManager == null){
            LogUtils.e("MSmartServerManagerProxy",Code.getCodeMessage(1001));
            callback.onError(1001,Code.getCodeMessage(1001));
            return;
        }
        // phone and getCodeType are forwarded unchecked, and any result or failure comes back only
        // through the callback.
        serverManager.getCode(phone, getCodeType, callback);
    }

    /**
     *  释放
     */
    public void release(){
        // Every later call answers with 1001 until initialize is called again. Nothing is invoked
        // on the old delegate.
        serverManager = null;
    }
}
