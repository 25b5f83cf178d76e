/*
 * Checks arguments and sends user, device and customer-service requests to the server through
 * AsyncClient.post. Each public method tests its required strings first. On a failed check it
 * passes error 1002 (3108 or 3109 for avatars) to the listener and returns before any network
 * call. Otherwise it builds a request body with the shared userRequest or deviceRequest and posts
 * it to a fixed Urls command. Replies go to a handler made for that call from this instance, the
 * listener and the Type from a matching type token. initialize must succeed before any call, since
 * it creates both request builders.
 */
package com.branoro.msmartsdk.middleware.server.family;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.server.MSmartServerManager;

import java.io.File;

import unnamed.AddServiceInfoHandler;
import unnamed.AddServiceInfoTypeToken;
import unnamed.AppliancePackUpdateConfirmHandler;
import unnamed.AppliancePackUpdateConfirmTypeToken;
import unnamed.AvatarUploadHandler;
import unnamed.AvatarUploadTypeToken;
import unnamed.BaseResultTypeToken3;
import unnamed.CheckWifiUpdateHandler;
import unnamed.CodeHandler;
import unnamed.CodeTypeToken;
import unnamed.DeviceTypePullRefreshListHandler;
import unnamed.ElectronicBookCheckHandler;
import unnamed.ElectronicBookCheckListTypeToken;
import unnamed.ElectronicBookCheckTypeToken;
import unnamed.ProductCodeUploadHandler;
import unnamed.ProductCodeUploadTypeToken;
import unnamed.ProductTypeHandler;
import unnamed.ProductTypeResultTypeToken;
import unnamed.PushTokenUpdateHandler;
import unnamed.RegionsHandler;
import unnamed.RegionsResultTypeToken;
import unnamed.ServerBaseResultType;
import unnamed.ServiceInfoByPushIdHandler;
import unnamed.ServiceInfoByPushIdTypeToken;
import unnamed.ServiceInfoDetailHandler;
import unnamed.ServiceInfoDetailTypeToken;
import unnamed.ServiceInfoListHandler;
import unnamed.ServiceInfoListTypeToken;
import unnamed.ServiceItemHandler;
import unnamed.ServiceItemResultTypeToken;
import unnamed.TokenHandler;
import unnamed.TokenTypeToken;
import unnamed.UserInfoModifyHandler;
import unnamed.WifiUpdateResultType;

public class MSmartFamilyServerManagerImpl implements MSmartServerManager {

    /**
     * Avatar size cap in bytes, 200 × 1024; uploadUserAvatar rejects files of this size or larger.
     */
    private final long maxAvatarSize = 204800L;
    /**
     * Set by initialize and, in this class, only tested for null to confirm the SDK has been set
     * up.
     */
    private Context context;
    /**
     * Read when the instance is created, before the constructor body runs, so initialize can take
     * the app context from it.
     */
    private MSmartSDK sdk = MSmartSDK.getInstance();
    /**
     * Created by initialize and reused by every user-related request; calls do not reset it.
     */
    private UserRequest userRequest;
    /**
     * Builds the request bodies for every device, service, token and region request.
     */
    private DeviceRequest deviceRequest;

    /**
     * Throws NullPointerException from initialize when the SDK has no app context yet, so an
     * instance only exists once the SDK is set up.
     */
    public MSmartFamilyServerManagerImpl() {
        initialize();
    }

    /**
     * Public and can be called again; each call re-reads the context and replaces both request
     * builders with new ones.
     */
    public void initialize() {
        context = sdk.getAppContext();
        if (context == null) {
            throw new NullPointerException("SDK is not initialized!");
        }

        userRequest = new UserRequest();
        deviceRequest = new DeviceRequest();
    }

    @Override
    public void modifyUserInfo(String nickName, boolean sex, String age,
                               String address, String tel, String signature, MSmartListener listener) {
        // No argument check here: every field, empty strings included, goes to the request
        // builder, and replies are typed with BaseResultTypeToken3.
        AsyncClient.post(Urls.command_user_info_modify,
                userRequest.modifyUserInfo(nickName, sex, age, address, tel, signature),
                new UserInfoModifyHandler(this, new BaseResultTypeToken3(this).getType(), listener));
    }

    @Override
    public void uploadUserAvatar(String filePath, MSmartMapListener listener) {
        // The checks run in order, so the first failure sets the code: an empty path gives 1002, a
        // path with no file gives 3109, and a bad size gives 3108.
        if (TextUtils.isEmpty(filePath)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            listener.onError(3109, Code.getCodeMessage(3109));
            return;
        }

        // Only non-empty files below the size limit are uploaded
        if (file.length() >= maxAvatarSize || file.length() <= 0) {
            // Worked bounds: a 204800-byte file fails here, and so does a 0-byte one, while a
            // 204799-byte file goes on to the upload.
            listener.onError(3108, Code.getCodeMessage(3108));
            return;
        }

        // The request builder is given the File object, not the path string.
        AsyncClient.post(Urls.command_user_profile_pic_upload, userRequest.uploadUserAvatar(file),
                new AvatarUploadHandler(this, new AvatarUploadTypeToken(this).getType(), listener));
    }

    @Override
    public void uploadProductCode(String applianceSn, String productCode, MSmartListener listener) {
        // The serial and the code must both be non-empty, and TextUtils.isEmpty treats null as
        // empty.
        if (TextUtils.isEmpty(applianceSn) || TextUtils.isEmpty(productCode)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_productcode_upload, deviceRequest.uploadProductCode(applianceSn, productCode),
                new ProductCodeUploadHandler(this, new ProductCodeUploadTypeToken(this).getType(), listener));
    }

    @Override
    public void updatePushToken(String pushToken, MSmartListener listener) {
        if (TextUtils.isEmpty(pushToken)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        // Replies are parsed with ServerBaseResultType rather than a token of their own.
        AsyncClient.post(Urls.command_user_push_token_update, userRequest.updatePushToken(pushToken),
                new PushTokenUpdateHandler(this, new ServerBaseResultType(this).getType(), listener));
    }

    @Override
    public void checkWifiUpdate(String wifiVersion, MSmartMapListener listener) {
        if (TextUtils.isEmpty(wifiVersion)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        // Only emptiness of the version is checked; its format is left to the request builder.
        AsyncClient.post(Urls.command_appliance_wifi_update_check, deviceRequest.checkWifiUpdate(wifiVersion),
                new CheckWifiUpdateHandler(this, new WifiUpdateResultType(this).getType(), listener));
    }

    /**
     * No argument check here; serviceType is passed through even when empty or null.
     */
    @Override
    public void getProductTypes(String serviceType, MSmartListListener listener) {
        AsyncClient.post(Urls.command_css_get_product_type, deviceRequest.getProductTypes(serviceType),
                new ProductTypeHandler(this, new ProductTypeResultTypeToken(this).getType(), listener));
    }

    @Override
    public void getRegions(String parentId, int level, MSmartListListener listener) {
        // Levels 3 and 4 require a parent id
        if (level == 3 || level == 4) {
            // Any other level, such as 1 or 2, posts even with a null parentId, which reaches
            // getRegions unchanged.
            if (TextUtils.isEmpty(parentId)) {
                listener.onError(1002, Code.getCodeMessage(1002));
                return;
            }
        }

        AsyncClient.post(Urls.command_css_get_regions, deviceRequest.getRegions(parentId, level),
                new RegionsHandler(this, new RegionsResultTypeToken(this).getType(), listener));
    }

    @Override
    public void checkElectronicBookByDeviceType(String deviceType, MSmartListListener listener) {
        if (TextUtils.isEmpty(deviceType)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_sale_electronicbook_list, deviceRequest.checkElectronicBookByType(deviceType),
                new ElectronicBookCheckHandler(this, new ElectronicBookCheckTypeToken(this).getType(), listener));
    }

    @Override
    public void getDeviceTypePullRefreshBoxList(MSmartListListener listener) {
        // Takes no input, so it always posts; replies are typed with
        // ElectronicBookCheckListTypeToken and go to DeviceTypePullRefreshListHandler.
        AsyncClient.post(Urls.command_sale_device_type_list, deviceRequest.getDeviceTypeByPullRefreshBoxList(),
                new DeviceTypePullRefreshListHandler(this, new ElectronicBookCheckListTypeToken(this).getType(), listener));
    }

    @Override
    public void getServiceItems(String productId, MSmartListListener listener) {
        if (TextUtils.isEmpty(productId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_css_get_service_items, deviceRequest.getServiceItems(productId),
                new ServiceItemHandler(this, new ServiceItemResultTypeToken(this).getType(), listener));
    }

    /**
     * Every field except pushId must be non-empty; pushId may be empty or null.
     */
    @Override
    public void addServiceInfo(String customerName, String phone, String areaCode, String region, String regionStr,
                               String address, String serviceType, String productId, String serviceItem, String infoDesc, String pushId, MSmartMapListener listener) {
        // A single empty value among the ten checked fields, for example a blank infoDesc, rejects
        // the whole call with 1002.
        if (TextUtils.isEmpty(customerName) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(region) ||
                TextUtils.isEmpty(regionStr) || TextUtils.isEmpty(address) || TextUtils.isEmpty(serviceType) || TextUtils.isEmpty(productId) ||
                TextUtils.isEmpty(serviceItem) || TextUtils.isEmpty(infoDesc)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        // pushId is forwarded as given, null included.
        AsyncClient.post(Urls.command_css_add, deviceRequest.addServiceInfo(customerName, phone, areaCode, region, regionStr,
                address, serviceType, productId, serviceItem, infoDesc, pushId),
                new AddServiceInfoHandler(this, new AddServiceInfoTypeToken(this).getType(), listener));
    }

    @Override
    public void getServiceInfoList(String phone, String status,
                                   String pageNo, String pageSize, MSmartMapListener listener) {
        // The paging values are strings and are only tested for emptiness, so a non-numeric pageNo
        // such as "x" is still posted.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(status) || TextUtils.isEmpty(pageNo) || TextUtils.isEmpty(pageSize)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_css_list, deviceRequest.getServiceInfoList(phone, status, pageNo, pageSize),
                new ServiceInfoListHandler(this, new ServiceInfoListTypeToken(this).getType(), listener));
    }

    @Override
    public void getServiceInfoDetail(String serviceId, MSmartMapListener listener) {
        if (TextUtils.isEmpty(serviceId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_css_detail, deviceRequest.getServiceInfoDetail(serviceId),
                new ServiceInfoDetailHandler(this, new ServiceInfoDetailTypeToken(this).getType(), listener));
    }

    @Override
    public void getServiceInfoByPushId(String pushId, String token, MSmartMapListener listener) {
        // Both pushId and token are required here, unlike addServiceInfo, where pushId may be
        // empty.
        if (TextUtils.isEmpty(pushId) || TextUtils.isEmpty(token)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        AsyncClient.post(Urls.command_css_get_push_info, deviceRequest.getServiceInfoByPushId(pushId, token),
                new ServiceInfoByPushIdHandler(this, new ServiceInfoByPushIdTypeToken(this).getType(), listener));
    }

    @Override
    public void getToken(MSmartMapListener listener) {
        // There are no arguments to check, so this always posts.
        AsyncClient.post(Urls.command_access_get_token, deviceRequest.getToken(),
                new TokenHandler(this, new TokenTypeToken(this).getType(), listener));
    }

    @Override
    public void applianceUpdateConfirm(String applianceId, String version, boolean needUpgrade, MSmartListener listener) {
        // Neither applianceId nor version is checked; needUpgrade goes into the body as passed.
        AsyncClient.post(Urls.command_appliance_pack_update_confirm,
                deviceRequest.getAppliancePackUpdateConfirm(applianceId, version, needUpgrade),
                new AppliancePackUpdateConfirmHandler(this, new AppliancePackUpdateConfirmTypeToken(this).getType(), listener));
    }

    /**
     * token and mobile are not checked; empty values reach the request builder unchanged.
     */
    @Override
    public void getCode(String token, String mobile,
                        MSmartMapListener listener) {
        // The builder receives mobile first and token second, the reverse of this method's
        // parameter order.
        AsyncClient.post(Urls.command_user_get_code,
                userRequest.getCode(mobile, token),
                new CodeHandler(this, new CodeTypeToken(this).getType(), listener));
    }
}
