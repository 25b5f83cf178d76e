/*
 * Forwards every transport call, by reflection, to an implementation class chosen at runtime by a
 * build flag, so this module compiles without a direct reference to either implementation.
 * create() builds the implementation and replays listeners that were registered earlier. Until
 * create() has run, every call is a no-op or returns a fallback value. Listener lists are static
 * and survive repeated create() calls, while each reflected Method is looked up on first use and
 * cached in its field for later calls.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.interfaces.IInitialize;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.ITransport;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MSmartTransportManagerProxy implements IInitialize, IRelease, ITransport, MSmartTransportManager {

    // Kept across instances so listeners can be re-registered on the implementation created in create()
    private static List<MSmartTransportDataListener> dataListeners = new ArrayList<>();
    /**
     * Same rule as the data listener list: entries are unique and non-null, kept in registration
     * order, and replayed by create().
     */
    private static List<MSmartStatusNotifyListener> statusListeners = new ArrayList<>();

    /**
     * Implementation instance built in create(); it is null until then, and every method checks it
     * before forwarding.
     */
    private Object target;
    private Class targetClass;

    /**
     * Each Method field below is resolved from targetClass the first time its call runs with a
     * target present, and is reused from then on. The name and parameter types passed to getMethod
     * must therefore match the implementation's signature exactly.
     */
    private Method registerDataResponseListenerMethod;
    private Method unregisterDataResponseListenerMethod;

    private Method notifySendDataSuccessMethod;
    private Method notifySendDataFailMethod;
    private Method sendDataMessageMethod;

    private Method registerSDKUpdateListenerMethod;
    private Method unregisterSDKUpdateListenerMethod;
    private Method notifyStatusMethod;

    private Method handlePushMessageMethod;

    private Method initializeMethod;
    private Method releaseMethod;

    /**
     * Must run before the other calls do anything: it releases any previous implementation, builds
     * a new one and re-registers every stored listener on it. It does not call initialize(), which
     * remains a separate call.
     */
    public void create() {

        // Each login creates a new implementation; the one it replaces lets go of its channels,
        // scan listener and bus handlers first.
        release();

        if (BuildConfig.isFamilyType) {

            target = HelperReflect.getObject("com.branoro.msmartsdk.middleware.transport.family.MSmartFamilyTransportManagerImpl");

        } else {

            target = HelperReflect.getObject("com.branoro.msmartsdk.middleware.transport.user.MSmartUserTransportManagerImpl");

        }

        // A failed lookup stops here with an exception and leaves target null, so later calls stay
        // no-ops; the previous implementation has already been released by this point.
        if (target == null) {

            throw new NullPointerException("reflect MSmartTransportManager failed !");

        }

        targetClass = target.getClass();

        // Replaying goes through the public register method, whose contains check keeps the static
        // list from growing. For example, a listener added before create() is found already
        // present, so it is only forwarded to the new target.
        for (MSmartTransportDataListener dataListener : dataListeners) {

            registerDataResponseListener(dataListener);

        }

        for (MSmartStatusNotifyListener statusListener : statusListeners) {

            registerSDKUpdateListener(statusListener);

        }
    }

    @Override
    public void registerDataResponseListener(MSmartTransportDataListener dataListener) {

        if (dataListener != null && !dataListeners.contains(dataListener)) {

            dataListeners.add(dataListener);

        }

        // A listener registered before create() is only stored here; create() later hands it to
        // the implementation.
        if (target == null) {

            return;
        }

        if (registerDataResponseListenerMethod == null) {

            registerDataResponseListenerMethod = HelperReflect.getMethod(targetClass, "registerDataResponseListener", new Class[]{MSmartTransportDataListener.class});

        }

        HelperReflect.invoke(target, registerDataResponseListenerMethod, dataListener);
    }

    @Override
    public void unregisterDataResponseListener(MSmartTransportDataListener dataListener) {

        // Removing it from the static list also stops create() from replaying it onto the next
        // implementation.
        if (dataListener != null && dataListeners.contains(dataListener)) {

            dataListeners.remove(dataListener);

        }

        if (target == null) {

            return;
        }

        if (unregisterDataResponseListenerMethod == null) {

            unregisterDataResponseListenerMethod = HelperReflect.getMethod(targetClass, "unregisterDataResponseListener", new Class[]{MSmartTransportDataListener.class});

        }

        HelperReflect.invoke(target, unregisterDataResponseListenerMethod, dataListener);
    }

    @Override
    public void notifySendDataSuccess(Map<String, Object> params) {

        if (target == null) {

            return;
        }

        if (notifySendDataSuccessMethod == null) {

            notifySendDataSuccessMethod = HelperReflect.getMethod(targetClass, "notifySendDataSuccess", new Class[]{Map.class});

        }

        HelperReflect.invoke(target, notifySendDataSuccessMethod, params);
    }

    @Override
    public void notifySendDataFail(Map<String, Object> params) {

        if (target == null) {

            return;
        }

        if (notifySendDataFailMethod == null) {

            notifySendDataFailMethod = HelperReflect.getMethod(targetClass, "notifySendDataFail", new Class[]{Map.class});

        }

        HelperReflect.invoke(target, notifySendDataFailMethod, params);
    }

    @Override
    public int sendDataMessage(String applianceCode, short msgType, byte[] msgBody, boolean checkForwardApp) {

        // -1 is the result when no implementation exists yet; otherwise the boxed Integer from the
        // implementation is returned unboxed.
        if (target == null) {

            return -1;
        }

        if (sendDataMessageMethod == null) {

            sendDataMessageMethod = HelperReflect.getMethod(targetClass, "sendDataMessage", new Class[]{String.class, short.class, byte[].class, boolean.class});

        }

        return (Integer) HelperReflect.invoke(target, sendDataMessageMethod, applianceCode, msgType, msgBody, checkForwardApp);
    }

    @Override
    public void registerSDKUpdateListener(MSmartStatusNotifyListener listener) {

        if (listener != null && !statusListeners.contains(listener)) {

            statusListeners.add(listener);

        }

        if (target == null) {

            return;
        }

        if (registerSDKUpdateListenerMethod == null) {

            registerSDKUpdateListenerMethod = HelperReflect.getMethod(targetClass, "registerSDKUpdateListener", new Class[]{MSmartStatusNotifyListener.class});

        }

        HelperReflect.invoke(target, registerSDKUpdateListenerMethod, listener);
    }

    @Override
    public void unregisterSDKUpdateListener(MSmartStatusNotifyListener listener) {

        if (listener != null && statusListeners.contains(listener)) {

            statusListeners.remove(listener);

        }

        if (target == null) {

            return;
        }

        if (unregisterSDKUpdateListenerMethod == null) {

            unregisterSDKUpdateListenerMethod = HelperReflect.getMethod(targetClass, "unregisterSDKUpdateListener", new Class[]{MSmartStatusNotifyListener.class});

        }

        HelperReflect.invoke(target, unregisterSDKUpdateListenerMethod, listener);
    }

    @Override
    public void notifyStatus(int status, Map<String, Object> params) {

        if (target == null) {

            return;
        }

        if (notifyStatusMethod == null) {

            notifyStatusMethod = HelperReflect.getMethod(targetClass, "notifyStatus", new Class[]{int.class, Map.class});

        }

        HelperReflect.invoke(target, notifyStatusMethod, status, params);
    }

    @Override
    public boolean handlePushMessage(String message) {

        if (target == null) {

            // false is returned when no implementation exists; otherwise the implementation's
            // Boolean is returned.
            return false;
        }

        if (handlePushMessageMethod == null) {

            handlePushMessageMethod = HelperReflect.getMethod(targetClass, "handlePushMessage", new Class[]{String.class});

        }

        return (Boolean) HelperReflect.invoke(target, handlePushMessageMethod, message);
    }

    /**
     * Forwards to the implementation's no-argument initialize; without a prior create() nothing
     * happens.
     */
    @Override
    public void initialize() {

        if (target == null) {

            return;
        }


        if (initializeMethod == null) {

            initializeMethod = HelperReflect.getMethod(targetClass, "initialize", new Class[0]);

        }

        HelperReflect.invoke(target, initializeMethod);
    }

    /**
     * Also called at the start of create(); with no target yet it returns at once, so the first
     * create() skips it.
     */
    @Override
    public void release() {

        if (target == null) {

            return;
        }


        if (releaseMethod == null) {

            releaseMethod = HelperReflect.getMethod(targetClass, "release", new Class[0]);

        }

        HelperReflect.invoke(target, releaseMethod);
    }


}
