/*
 * Requests coupon data for appliances. Each public method checks its input, builds a request body
 * with the shared CouponRequest, and posts it asynchronously to a fixed endpoint from Urls. The
 * response goes to a handler built from this manager, a type from a type-token class and the
 * caller's listener, and that handler converts the result and delivers it. The SDK must be
 * initialized before construction, because the context fields are read from the singleton when the
 * object is created.
 */
package com.branoro.msmartsdk.middleware.coupon.family;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.CouponRequest;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.coupon.MSmartCouponManager;

import unnamed.CouponResponseHandler;
import unnamed.CouponResultCallback;
import unnamed.CouponResultHandler;
import unnamed.CouponResultType;
import unnamed.CouponResultType2;
import unnamed.CouponResultTypeToken;

/**
 * 优惠券资格管理实现类
 */
public class MSmartFamilyCouponManagerImpl implements MSmartCouponManager {

    private CouponRequest couponRequest;
    /**
     * Read at field initialization, before the constructor body runs, so a null value here means
     * the SDK singleton has no app context yet.
     */
    private Context context = MSmartSDK.getInstance().getAppContext();
    private MSmartSDK sdk = MSmartSDK.getInstance();

    public MSmartFamilyCouponManagerImpl() {
        if (null == context) {
            throw new NullPointerException("MSmartSDK is not initialized!");
        }

        // One CouponRequest is built per manager and reused for every call.
        couponRequest = new CouponRequest();

    }

    /**
     * 获取优惠券资格
     *
     * @param applianceId 设备id
     * @param listener 回调
     */
    @Override
    public void getCouponQualification(String applianceId, final MSmartListener listener) {
        // Null or empty ids report 1002 to the listener and send nothing, so the listener must
        // not be null.
        if (TextUtils.isEmpty(applianceId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // Both the URL and the request body are fixed per operation, and only the appliance id
        // varies.
        final String url = Urls.command_activity_coupon_status_get;
        // The call returns at once, and the outcome reaches the listener through
        // CouponResponseHandler with the type from CouponResultType.
        AsyncClient.post(url, couponRequest.getCouponQualification(applianceId),
                new CouponResponseHandler(this, new CouponResultType(this).getType(), listener));
    }

    /**
     * 获取优惠券
     *
     * @param applianceId 设备id
     * @param callback 回调
     */
    @Override
    public void getCoupon(String applianceId, final MSmartMapListener callback) {
        // Uses the same empty-id check as getCouponQualification, so callback must not be null
        // either.
        if (TextUtils.isEmpty(applianceId)) {
            callback.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        final String url = Urls.command_activity_coupon_get;
        // Uses a different handler and type token from the qualification call, so the two
        // responses are parsed differently.
        AsyncClient.post(url, couponRequest.getCoupon(applianceId),
                new CouponResultHandler(this, new CouponResultTypeToken(this).getType(), callback));
    }

    /**
     * 获取优惠券信息
     *
     * @param callback
     */
    @Override
    public void getCouponInfo(final MSmartMapListener callback) {
        // No id is involved, so the request is sent without validation, and the callback is
        // reached through CouponResultCallback.
        final String url = Urls.command_activity_coupon_info_get;
        AsyncClient.post(url, couponRequest.getCouponInfo(),
                new CouponResultCallback(this, new CouponResultType2(this).getType(), callback));
    }

}
