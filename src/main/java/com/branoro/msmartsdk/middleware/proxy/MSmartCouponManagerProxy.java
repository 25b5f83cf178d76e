/*
 * Forwards coupon requests to an implementation chosen at build time by BuildConfig.isFamilyType,
 * loaded by class name through HelperReflect and wrapped with ProxyHandler.bind. initialize must
 * run before the calls are forwarded; until then, or after release, each call reports error 1001
 * through its callback instead.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.coupon.MSmartCouponManager;

public class MSmartCouponManagerProxy implements MSmartCouponManager {

    /**
     * Null before initialize and after release; each public call tests it before forwarding.
     */
    private MSmartCouponManager couponManager;


    /**
     * If the bound reference comes back null, this throws NullPointerException instead of leaving
     * the proxy in its error-reporting state.
     */
    public void initialize() {

        ProxyHandler handler = new ProxyHandler();
        if(BuildConfig.isFamilyType){
            Object object = HelperReflect.getObject("com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl");
            couponManager = (MSmartCouponManager) handler.bind(object);
        }else{
            Object object = HelperReflect.getObject("com.branoro.msmartsdk.middleware.coupon.user.MSmartUserCouponManagerImpl");
            couponManager = (MSmartCouponManager) handler.bind(object);
        }
        if (couponManager == null) {
            throw new NullPointerException("reflect MSmartServerManager failed !");
        }
    }


    @Override
    public void getCouponQualification(String productCode, MSmartListener callback) {
        // The callback is checked first because both the 1001 error path and the forwarded call
        // report through it.
        Util.notNull(callback, "callBack should not be null!");
        if (couponManager == null) {
            LogUtils.e("MSmartCouponManagerProxy", Code.getCodeMessage(1001));
            callback.onError(1001, Code.getCodeMessage(1001));
            return;
        }
        couponManager.getCouponQualification(productCode,callback);
    }

    @Override
    public void getCoupon(String pId, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if (couponManager == null) {
            LogUtils.e("MSmartCouponManagerProxy", Code.getCodeMessage(1001));
            callback.onError(1001, Code.getCodeMessage(1001));
            return;
        }
        couponManager.getCoupon(pId,callback);
    }

    @Override
    public void getCouponInfo(MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if (couponManager == null) {
            LogUtils.e("MSmartCouponManagerProxy", Code.getCodeMessage(1001));
            callback.onError(1001, Code.getCodeMessage(1001));
            return;
        }
        couponManager.getCouponInfo(callback);
    }

    /**
     * Afterwards every call reports 1001 until initialize is run again.
     */
    public void release() {
        couponManager = null;
    }
}
