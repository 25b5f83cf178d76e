/*
 * Builds RequestParams for appliance, sharing, app update and customer service endpoints. Every
 * method follows the same sequence: generateCommand turns a Urls constant into the command, and
 * getBaseParamsIn supplies the common fields; only appCheckUpdate and appInfoGet use getBaseParams
 * instead. The method then puts its own keys, and getRequestParams turns the map into
 * RequestParams; only appToBaseDataTransmit uses getRequestParamsForAppToBase instead. Most serial
 * numbers and transmit data pass through Util.encodeAES128 before being put. The class declares no
 * fields and reads the app id and client type from the inherited sdk.
 */
package com.branoro.msmartsdk.common.net.http;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.List;

public class DeviceRequest extends MSmartAPI {
    /**
     * Two serial numbers are sent, both encrypted with Util.encodeAES128: referSn from the device
     * data and applianceSn from the SN argument. modelNumber is the decimal text of the int that
     * Util.shortToInt returns for the subtype, and applianceType is the string form from
     * Util.convertDeviceTypeToString.
     */
    public RequestParams mideaActivateDevice(String homeBaseId, String SN, DataDevice dataAppliance) {
        // 准备数据
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_active));
        params.put("referSn", Util.encodeAES128(dataAppliance.getSN()));
        params.put("applianceSn", Util.encodeAES128(SN));
        params.put("homegroupId", homeBaseId);
        params.put("applianceName", dataAppliance.getName());
        params.put("applianceType", Util.convertDeviceTypeToString(dataAppliance.getType()));
        params.put("modelNumber", String.valueOf(Util.shortToInt(dataAppliance.getSubType())));
        return getRequestParams(params);
    }

    /**
     * 获取基站下电器列表
     *
     * @param familyId 家庭组ID
     */
    public RequestParams getApplianceListByHomeId(String familyId) {
        // 准备数据
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_list_get));
        // The family id argument goes out under the key homegroupId.
        params.put("homegroupId", familyId);
        return getRequestParams(params);
    }

    /**
     * 获取全部列表
     */
    public RequestParams getAllApplianceList() {
        // 准备数据
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_home_list_get));
        // No keys are added beyond the base parameters.
        return getRequestParams(params);
    }

    /**
     * 删除电器
     *
     * @param id 电器id
     */
    public RequestParams deleteAppliance(String id) {
        // 准备数据
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_delete));
        params.put("applianceId", id);
        return getRequestParams(params);
    }

    /**
     * 编辑设备名称
     *
     * @param applianceId   电器
     * @param applianceName 新名称
     * @param comment       说明
     */
    public RequestParams modifyApplianceInfo(String applianceId, String applianceName, String comment) {
        // 准备数据
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_info_modify));
        params.put("applianceId", applianceId);
        params.put("applianceName", applianceName);
        // TextUtils.isEmpty is true for null as well as "", so in either case applianceDes is left
        // out rather than sent empty.
        if (!TextUtils.isEmpty(comment)) {
            params.put("applianceDes", comment);
        }
        return getRequestParams(params);
    }

    /**
     * 获取全部电器类型
     */
    public RequestParams getAllApplianceType() {
        // 准备数据
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_manager_group_get));
        // "0xFF" is put as literal text, not as a number.
        params.put("applianceType", "0xFF");
        return getRequestParams(params);
    }

    /**
     * 电器透传数据通过服务器透传给基站
     *
     * @param order       串口指令
     * @param applianceId 电器ID
     */
    public RequestParams applianceTransparentSend(String order, String applianceId) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_transparent_send));
        params.put("applianceId", applianceId);
        // funId is always the fixed text "0000". The order string is put as given, with no
        // encodeAES128 call, unlike the data in appToBaseDataTransmit.
        params.put("funId", "0000");
        params.put("order", order);
        return getRequestParams(params);
    }


    /**
     * 电器注册
     */
    public RequestParams applianceRegister(String code) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_register));
        // The SN is first taken out of the scanned code by Util.getSNFromQRCode and then
        // encrypted, so the raw code itself is never put.
        params.put("applianceSn", Util.encodeAES128(Util.getSNFromQRCode(code)));
        return getRequestParams(params);
    }

    /**
     * 电器信息获取
     *
     * @param applianceId 电器ID
     */
    public RequestParams appliancesInfoGet(String applianceId) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_info_bind_get));
        params.put("applianceId", applianceId);
        return getRequestParams(params);
    }

    /**
     * Sends several appliance ids in one request as a single dash-joined string.
     */
    public RequestParams appliancesBatchInfoGet(List<String> applianceIdList) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_batch_info_bind_get));
        // ID 以 "-" 连接，去掉末尾多余的分隔符
        String applianceIds = "";
        // Each id is followed by "-", so ["a", "b"] first becomes "a-b-". A null list throws
        // NullPointerException here.
        for (String applianceId : applianceIdList) {
            applianceIds += applianceId + "-";
        }
        // The last character, the trailing dash, is cut off, so "a-b-" becomes "a-b". An empty
        // list leaves the string empty and sends "", which is why the length check comes first.
        params.put("applianceIds", applianceIds.isEmpty() ? "" : applianceIds.substring(0, applianceIds.length() - 1));
        return getRequestParams(params);
    }

    /**
     * 透明模式透传给基站命令
     *
     * @param proType
     * @param queryStringsJson
     * @param data
     */
    public RequestParams appToBaseDataTransmit(String proType, String queryStringsJson, String data) {
        // Only data is encrypted; proType goes in plain.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_app_to_base));
        params.put("proType", proType);
        params.put("data", Util.encodeAES128(data));
        // queryStringsJson is never put into params; it is handed to getRequestParamsForAppToBase
        // together with the map.
        return getRequestParamsForAppToBase(params, queryStringsJson);
    }

    /**
     * 激活新设备
     *
     * @param baseId   家庭组ID
     * @param original 设备原始数据
     */
    public RequestParams activateDeviceWithoutSN(String baseId, DataDevice original) {
        // Sends the same fields as mideaActivateDevice minus applianceSn, and uses its own bind
        // command.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_home_bind));
        params.put("referSn", Util.encodeAES128(original.getSN()));
        params.put("homegroupId", baseId);
        params.put("applianceName", original.getName());
        params.put("applianceType", Util.convertDeviceTypeToString(original.getType()));
        params.put("modelNumber", String.valueOf(Util.shortToInt(original.getSubType())));
        return getRequestParams(params);
    }

    /**
     * 获取所有设备类型
     */
    public RequestParams getDeviceTypeList() {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_type_list_get));
        params.put("applianceType", "0xFF");
        return getRequestParams(params);
    }

    /**
     * 获取用户下所有设备列表
     */
    public RequestParams getDeviceListByCurrentUser() {

        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_user_list_get));
        return getRequestParams(params);
    }

    /**
     * 获取用户当前是否绑定某SN设备
     * @param sn        设备的SN
     * @param appliance 设备的类型
     */
    public RequestParams getDeviceBindStatus(String sn, String appliance) {

        // The sn is put exactly as given, with no encodeAES128 call, unlike the other SN fields in
        // this class.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_user_bind_status_get));
        params.put("applianceType", appliance);
        params.put("applianceSn", sn);
        return getRequestParams(params);
    }
    /**
     * 申请分享设备
     * @param applianceId   设备的长ID
     * @param userId        用户ID
     */
    public RequestParams begShareDevice(String applianceId, String userId) {

        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_share_beg));
        params.put("applianceId", applianceId);
        params.put("userId", userId);
        return getRequestParams(params);
    }

    /**
     * 响应分享设备（同意分享或拒绝分享）
     * @param applianceId   设备长ID
     * @param userId        用户ID
     * @param agree         是否同意分享
     */
    public RequestParams responeseShareDevice(String applianceId, String userId, boolean agree) {

        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_share_answer));
        params.put("applianceId", applianceId);
        params.put("userId", userId);
        // The refusal value "2" is put first, and when agree is true "1" is put under the same key
        // afterwards. That gives "1" for agree and "2" for refuse.
        params.put("status", "2");
        if (agree) {
            params.put("status", "1");
        }
        return getRequestParams(params);
    }
    /**
     * 用户设备解绑
     */
    public RequestParams unbindUserDevice(String applianceId) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_user_unbind));
        params.put("applianceId", applianceId);
        return getRequestParams(params);
    }

    /**
     * 取消分享设备
     */
    public RequestParams cancelShareDevice(String userId, String applianceId) {

        // This call alone among the share calls adds the app id. Note the argument order: userId
        // comes before applianceId.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_user_share_cancel));
        params.put("appId", sdk.getAppId());
        params.put("applianceId", applianceId);
        params.put("userId", userId);
        return getRequestParams(params);
    }

    /**
     * 分享设备
     */
    public RequestParams shareDevice(String userId, String applianceId) {

        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_user_share_send));
        params.put("applianceId", applianceId);
        params.put("userId", userId);
        return getRequestParams(params);
    }

    /**
     * 用户设备绑定
     * @param original  设备原始数据
     */
    public RequestParams bindAppliance(DataDevice original) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_user_bind));

        params.put("referSn", Util.encodeAES128(original.getSN()));
        params.put("applianceName", original.getName());
        params.put("applianceType", Util.convertDeviceTypeToString(original.getType()));
        // String.valueOf of an int never yields an empty string, so this check always passes and
        // modelNumber is always put.
        if (!TextUtils.isEmpty(String.valueOf(Util.shortToInt(original.getSubType())))) {
            params.put("modelNumber", String.valueOf(Util.shortToInt(original.getSubType())));
        }
        // The description is left out only when its String.valueOf text is empty.
        if (!TextUtils.isEmpty(String.valueOf(original.getDescription()))) {
            params.put("applianceDes", original.getDescription());
        }
        return getRequestParams(params);
    }

    /**
     * 检查更新App版本
     * @param appType
     * @param major_ver
     */
    public RequestParams appCheckUpdate(String appType,String major_ver) {
        // Starts from getBaseParams rather than getBaseParamsIn, like appInfoGet. The app id and
        // client type both come from the sdk.
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_app_update_check));
        params.put("appId", sdk.getAppId());
        params.put("clientType", sdk.getClientType());
        params.put("appType", appType);
        // The main version is optional: a null or empty value leaves appMainVersion out.
        if (!TextUtils.isEmpty(major_ver)) {
            params.put("appMainVersion", major_ver);
        }
        return getRequestParams(params);
    }

    public RequestParams uploadProductCode(String applianceSn,String productCode) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_productcode_upload));
        params.put("appId", sdk.getAppId());
        // Only the SN is encrypted; the product code goes in plain.
        params.put("applianceSn", Util.encodeAES128(applianceSn));
        params.put("productCode", productCode);
        return getRequestParams(params);
    }

    /**
     * The version argument is sent as versionCode. The three optional fields are each left out
     * when null or empty, while appType and versionCode are always put.
     */
    public RequestParams appInfoGet(String appType,String version,String major_ver,String appEnterprise,String appModel) {
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_app_info_get));
        params.put("appId", sdk.getAppId());
        params.put("clientType", sdk.getClientType());
        params.put("appType", appType);
        params.put("versionCode", version);
        if (!TextUtils.isEmpty(appEnterprise)) {
            params.put("appEnterprise", appEnterprise);
        }
        if (!TextUtils.isEmpty(appModel)) {
            params.put("appModel", appModel);
        }
        if (!TextUtils.isEmpty(major_ver)) {
            params.put("appMainVersion", major_ver);
        }
        return getRequestParams(params);
    }

    /**
     * 绑定2代模块
     * @param SN    模块的SN
     * @param payCode    家庭组ID
     */
    public RequestParams bind2GDevice(String SN, String payCode) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_2g_bind));
        // The SN is encrypted, and the second argument is sent under homegroupId.
        params.put("applianceSn", Util.encodeAES128(SN));
        params.put("homegroupId", payCode);
        return getRequestParams(params);
    }

    /**
     * 获取产品类别（服务类型）
     *
     * @param serviceType 服务类型
     */
    public RequestParams getProductTypes(String serviceType) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_css_get_product_type));
        params.put("serviceType", serviceType);
        return getRequestParams(params);
    }

    /**
     * 获取某一产品大类下的服务项目列表（服务类别）
     *
     * @param prodId String
     */
    public RequestParams getServiceItems(String prodId) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_css_get_service_items));
        params.put("prodId", prodId);
        return getRequestParams(params);
    }

    /**
     * 检查更新Wi-Fi
     *
     * @param version
     */
    public RequestParams checkWifiUpdate(String version) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_wifi_update_check));
        params.put("wifiVersion", version);
        return getRequestParams(params);
    }

    /**
     * 获取省市区等地址
     *
     * @param parentRegId 父地区ID，为空时不传
     * @param type        地区等级
     */
    public RequestParams getRegions(String parentRegId, int type) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_css_get_regions));
        // The region level is put as an int, not converted to text first.
        params.put("sclassifyCode", type);
        if (!TextUtils.isEmpty(parentRegId)) {
            params.put("sparentRegId", parentRegId);
        }
        return getRequestParams(params);
    }

    /**
     * 根据电器类型获取电子说明书
     * @param applianceType 电器类型
     */
    public RequestParams checkElectronicBookByType(String applianceType) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_sale_electronicbook_list));
        params.put("applianceType", applianceType);
        return getRequestParams(params);
    }

    /**
     * 获取顾问产品类型列表
     */
    public RequestParams getDeviceTypeByPullRefreshBoxList() {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_sale_device_type_list));
        return getRequestParams(params);
    }

    /**
     * 提交申请
     *
     * @param customerName
     * @param phone
     * @param areaCode
     * @param region
     * @param regionStr
     * @param address
     * @param serviceType
     * @param prodId
     * @param serviceItem
     * @param infoDesc
     * @param pushId
     */
    public RequestParams addServiceInfo(String customerName, String phone, String areaCode, String
            region, String regionStr, String address, String serviceType, String prodId, String serviceItem, String infoDesc, String pushId) {
        // areaCode is sent under areaNum, and every other key matches its argument's name. None of
        // the eleven values is checked for emptiness, so each one is put as passed.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_css_add));
        params.put("customerName", customerName);
        params.put("phone", phone);
        params.put("areaNum", areaCode);
        params.put("region", region);
        params.put("regionStr", regionStr);
        params.put("address", address);
        params.put("serviceType", serviceType);
        params.put("prodId", prodId);
        params.put("serviceItem", serviceItem);
        params.put("infoDesc", infoDesc);
        params.put("pushId", pushId);
        return getRequestParams(params);
    }

    /**
     * 服务信息列表查询
     *
     * @param phone
     * @param cStatus
     * @param currentPageNum 当前页
     * @param pageSize       每页条数
     */
    public RequestParams getServiceInfoList(String phone, String cStatus, String currentPageNum, String
            pageSize) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_css_list));
        // The phone number goes out under stelephone1. The page number and page size are passed
        // through as strings without any range check.
        params.put("stelephone1", phone);
        params.put("cstatus", cStatus);
        params.put("pageNumber", currentPageNum);
        params.put("pageSize", pageSize);
        return getRequestParams(params);
    }

    /**
     * 服务信息详情查询
     *
     * @param infoRecordId String 服务信息记录详情id
     */
    public RequestParams getServiceInfoDetail(String infoRecordId) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_css_detail));
        // The record id is sent under the key sinfoRecordId.
        params.put("sinfoRecordId", infoRecordId);
        return getRequestParams(params);
    }

    /**
     * 根据pushId获取信息
     *
     * @param pushId String
     * @param token
     */
    public RequestParams getServiceInfoByPushId(String pushId, String token) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_css_get_push_info));
        params.put("pushId", pushId);
        // The token travels as an ordinary parameter next to pushId.
        params.put("token", token);
        return getRequestParams(params);
    }

    /**
     * 获取token
     */
    public RequestParams getToken() {
        // No keys are added beyond the base parameters.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_access_get_token));
        return getRequestParams(params);
    }


    public RequestParams getAppliancePackUpdateConfirm(String applianceId, String newPackVersion, boolean confirm) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_pack_update_confirm));
        params.put("applianceId", applianceId);
        params.put("newPackVersion", newPackVersion);
        // The boolean becomes the text "true" or "false".
        params.put("confirm", String.valueOf(confirm));
        return getRequestParams(params);
    }
}
