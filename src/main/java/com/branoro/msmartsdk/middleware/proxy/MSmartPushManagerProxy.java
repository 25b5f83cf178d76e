/*
 * Gets the push implementation by class name through HelperReflect, wraps it in a ProxyHandler
 * proxy, and forwards both calls through that proxy.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.middleware.push.MSmartPushManager;

/**
 * Forwards push calls to the family push implementation, bound once in the constructor.
 */
public class MSmartPushManagerProxy implements MSmartPushManager {

    private MSmartPushManager pushManager;

    public MSmartPushManagerProxy() {
        Object object = HelperReflect.getObject("com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl");
        // bind proxies only the interfaces that the object's class declares itself, so this cast
        // throws ClassCastException unless that class lists MSmartPushManager directly.
        pushManager = (MSmartPushManager) new ProxyHandler().bind(object);
        // bind returns null only for a null object, so a failed lookup surfaces here at
        // construction rather than on the first call.
        if (pushManager == null) {
            throw new NullPointerException("reflect MSmartPushManager failed !");
        }
    }

    @Override
    public boolean handlePushMessage(String message) {
        return pushManager.handlePushMessage(message);
    }

    @Override
    public void release() {
        pushManager.release();
    }
}
