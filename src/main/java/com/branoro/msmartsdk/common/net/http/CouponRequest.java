/*
 * Builds RequestParams for the coupon activity endpoints. Each method starts from getBaseParamsIn
 * with the command that generateCommand gives for its Urls constant. It then adds the SDK's app
 * id, plus the appliance id where needed, and returns what getRequestParams makes of the map.
 */
package com.branoro.msmartsdk.common.net.http;

import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.Urls;

public class CouponRequest extends MSmartAPI {
    /**
     * 获取优惠券资格
     *
     * @param applianceId 设备id
     */
    public RequestParams getCouponQualification(String applianceId) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_activity_coupon_status_get));
        params.put("appId", sdk.getAppId());
        params.put("applianceId", applianceId);
        return getRequestParams(params);
    }

    /**
     * 获取优惠券
     *
     * @param applianceId 设备id
     */
    public RequestParams getCoupon(String applianceId) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_activity_coupon_get));
        params.put("appId", sdk.getAppId());
        params.put("applianceId", applianceId);
        return getRequestParams(params);
    }

    /**
     * 获取优惠券活动信息
     */
    public RequestParams getCouponInfo() {
        // Unlike the two calls above, this one sends no appliance id, only the app id.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_activity_coupon_info_get));
        params.put("appId", sdk.getAppId());
        return getRequestParams(params);
    }
}
