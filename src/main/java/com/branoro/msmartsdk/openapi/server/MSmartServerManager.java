/*
 * Declares the server-side requests of the SDK: regions, product and service types, service
 * records, the user profile and avatar, product codes, push tokens, update checks and manuals.
 * Every method returns void and takes a listener as its last parameter, so results come back
 * through that listener rather than a return value. List results use the list listener, keyed
 * results the map listener, and calls that only report completion the plain listener.
 */
package com.branoro.msmartsdk.openapi.server;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public interface MSmartServerManager {

    void getRegions(String parentRegionId, int regionLevel, MSmartListListener listener);

    void getProductTypes(String serviceType, MSmartListListener listener);

    void getDeviceTypePullRefreshBoxList(MSmartListListener listener);

    void getServiceItems(String productId, MSmartListListener listener);

    /**
     * All eleven input fields are strings, and the region is passed twice: as region and as
     * regionStr.
     */
    void addServiceInfo(String customerName, String phone, String areaCode, String region, String regionStr, String address, String serviceType,
                        String productId, String serviceItem, String infoDesc, String pushId, MSmartMapListener listener);

    /**
     * Page number and page size are strings rather than ints, so callers format them before
     * calling.
     */
    void getServiceInfoList(String phone, String status, String pageNum, String pageSize, MSmartMapListener listener);

    void getServiceInfoDetail(String infoRecordId, MSmartMapListener listener);

    /**
     * Unlike the other service-record lookups, this one takes a token alongside the record key.
     */
    void getServiceInfoByPushId(String pushId, String token, MSmartMapListener listener);

    void getToken(MSmartMapListener listener);


    void uploadUserAvatar(String filePath, MSmartMapListener listener);

    /**
     * isMale is a boolean here, unlike the other profile fields, which are all strings.
     */
    void modifyUserInfo(String nickName, boolean isMale, String age, String address, String phone,
                        String signature, MSmartListener listener);

    void uploadProductCode(String applianceSn, String productCode, MSmartListener listener);

    void updatePushToken(String gcmToken, MSmartListener listener);

    void getCode(String token, String mobile, MSmartMapListener listener);

    void applianceUpdateConfirm(String applianceId, String newPackVersion, boolean confirm, MSmartListener listener);

    void checkWifiUpdate(String wifiVersion, MSmartMapListener listener);

    void checkElectronicBookByDeviceType(String applianceType, MSmartListListener listener);
}
