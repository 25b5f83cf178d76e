package com.branoro.msmartsdk.openapi.coupon;

import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

/**
 * 优惠劵服务管理接口
 */
public interface MSmartCouponManager {

    /**
     * 获取优惠券信息
     * @param listener {MSmartMapListener}
     */
    void getCouponInfo(MSmartMapListener listener);

    /**
     * 领取优惠券
     * @param applianceId {String}
     * @param listener {MSmartMapListener}
     */
    void getCoupon(String applianceId, MSmartMapListener listener);

    /**
     * 查询是否允许领取优惠券
     * @param applianceId {String}
     * @param listener {MSmartListener}
     */
    void getCouponQualification(String applianceId, MSmartListener listener);
}
