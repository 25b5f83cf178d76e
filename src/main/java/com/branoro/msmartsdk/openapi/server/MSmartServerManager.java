package com.branoro.msmartsdk.openapi.server;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public interface MSmartServerManager {

    void getRegions(String regionId, int regionType, MSmartListListener listener);

    void getProductTypes(String appId, MSmartListListener listener);

    void getDeviceTypePullRefreshBoxList(MSmartListListener listener);

    void getServiceItems(String applianceType, MSmartListListener listener);

    void addServiceInfo(String nickName, String customerName, String addressLine1, String province, String city, String district, String street,
                        String contact, String contactMobile, String applianceNames, String iftttCode, MSmartMapListener listener);

    /**
     * Paging values are passed as strings, not numbers, so callers format pageNum and pageSize
     * themselves.
     */
    void getServiceInfoList(String sessionId, String serviceCode, String pageNum, String pageSize, MSmartMapListener listener);

    void getServiceInfoDetail(String orderId, MSmartMapListener listener);

    void getServiceInfoByPushId(String pushId, String pushSource, MSmartMapListener listener);

    void getToken(MSmartMapListener listener);


    void uploadUserAvatar(String mobilePhoto, MSmartMapListener listener);

    /**
     * gender is a boolean here, unlike the other profile fields, which are all strings.
     */
    void modifyUserInfo(String userName, boolean gender, String nickName, String birthday, String area,
                        String email, MSmartListener listener);

    void uploadProductCode(String applianceCodeKey, String remark, MSmartListener listener);

    void updatePushToken(String gcmToken, MSmartListener listener);

    void getCode(String phoneCountry, String account, MSmartMapListener listener);

    void applianceUpdateConfirm(String applianceCode, String upgradeType, boolean status, MSmartListener listener);

    void checkWifiUpdate(String applianceCode, MSmartMapListener listener);

    void checkElectronicBookByDeviceType(String sn, MSmartListListener listener);
}
