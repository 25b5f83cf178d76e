package com.branoro.msmartsdk.common.net.http.models;

/**
 * Reply of the coupon endpoints. couponMsg stands beside errorCode and msg, not inside result, so
 * the whole reply is parsed into this class.
 */
public class GetCouponResult extends BaseResult<Void> {
    private String couponMsg;

    public String getCouponMsg() {
        return couponMsg;
    }
}
