/*
 * Wraps a FamilyTransportManager so callers can send data to appliances, follow send results and
 * SDK status changes, and pass push messages to a push manager proxy. Data listeners are kept in
 * two places. The latest one is set directly on the inner manager, while each registered one is
 * also added as an observer of dataSendSubject, which notifySendDataSuccess and notifySendDataFail
 * pass results on to. Status listeners live in statusSubject and receive notifyStatus events. The
 * instance subscribes itself to EventBus in initialize, so a PushUserLoginEvent shuts transport
 * down and sends a last status event.
 */
package com.branoro.msmartsdk.middleware.transport.family;

import android.content.Context;

import com.branoro.msmartsdk.common.event.PushUserLoginEvent;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.interfaces.IInitialize;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.ITransport;
import com.branoro.msmartsdk.common.utils.DataSendObserver;
import com.branoro.msmartsdk.common.utils.DataSendSubject;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SDKStatusObserver;
import com.branoro.msmartsdk.common.utils.SDKStatusSubject;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.proxy.MSmartPushManagerProxy;
import com.branoro.msmartsdk.middleware.push.MSmartPushManager;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

import java.util.Map;

public class MSmartFamilyTransportManagerImpl implements IInitialize, IRelease, ITransport, MSmartTransportManager {

    private static final String TAG = "MSmartFamilyTransportManagerImpl";

    private FamilyTransportManager familyTransportManager;
    /**
     * Read at field initialisation, before the constructor body runs its null check.
     */
    private Context context = MSmartSDK.getInstance().getAppContext();

    private MSmartPushManager pushManager;

    /**
     * Holds status listeners; all of them are removed after a PushUserLoginEvent.
     */
    private SDKStatusSubject statusSubject;

    private DataSendSubject dataSendSubject;

    /**
     * The one data listener currently set on familyTransportManager, which lets unregister tell
     * whether to clear it.
     */
    private MSmartTransportDataListener innerDataListener;

    public MSmartFamilyTransportManagerImpl() {
        if (context == null) {
            throw new NullPointerException("MSmart SDK is not initialized!");
        }

        familyTransportManager = new FamilyTransportManager();
        pushManager = new MSmartPushManagerProxy();

        statusSubject = new SDKStatusSubject();
        dataSendSubject = new DataSendSubject();

        // release runs first, so the inner manager is released before it is initialised; EventBus
        // unregistration is skipped here because nothing is registered yet.
        release();
        initialize();
    }

    @Override
    public void registerDataResponseListener(MSmartTransportDataListener l) {
        Util.notNull(l, "registerDataResponseListener");
        LogUtils.d(TAG, "registerDataResponseListener :" + l.toString());
        // This replaces the single listener held by the inner manager and also adds an observer.
        // Unregistering that last listener also clears it from the inner manager.
        familyTransportManager.setDataResponseListener(l);
        innerDataListener = l;
        dataSendSubject.addObserver(new DataSendObserver(l));
    }

    @Override
    public void unregisterDataResponseListener(MSmartTransportDataListener l) {
        Util.notNull(l, "unregisterDataResponseListener");

        LogUtils.d(TAG, "unregisterDataResponseListener :" + l.toString());

        // Compared by reference, so a different listener object, even an equal one, leaves the
        // inner manager's listener set.
        if (innerDataListener == l) {
            familyTransportManager.setDataResponseListener(null);
            innerDataListener = null;
        }
        dataSendSubject.deleteObserver(l);
    }

    @Override
    public void notifySendDataSuccess(Map<String, Object> stringObjectMap) {
        LogUtils.d(TAG, "Call notifySendDataSuccess !!!");
        dataSendSubject.notifySuccessObservers(stringObjectMap);
    }

    @Override
    public void notifySendDataFail(Map<String, Object> stringObjectMap) {
        LogUtils.d(TAG, "Call notifySendDataFail !!!");
        dataSendSubject.notifyFailObservers(stringObjectMap);
    }

    @Override
    public void initialize() {
        familyTransportManager.initialize();

        // Guarded because the constructor and outside callers may both call initialize, and
        // greenrobot EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LogUtils.d(TAG, "new MSmartTransportManagerImpl().initialize() successfully.");
    }

    @Override
    public int sendDataMessage(String applianceId, short messageId, byte[] data, boolean useWan) {
        // Returns the inner manager's result unchanged; this class adds no checks on applianceId
        // or data.
        return familyTransportManager.sendDataMessage(applianceId, messageId, data, useWan);
    }

    @Override
    public void registerSDKUpdateListener(MSmartStatusNotifyListener statusNotifyListener) {
        Util.notNull(statusNotifyListener, "registerSDKUpdateListener");

        LogUtils.d(TAG, "registerSDKUpdateListener :" + statusNotifyListener.toString());

        statusSubject.addObserver(new SDKStatusObserver(statusNotifyListener));
    }

    @Override
    public void unregisterSDKUpdateListener(MSmartStatusNotifyListener statusNotifyListener) {
        Util.notNull(statusNotifyListener, "unregisterSDKUpdateListener");

        LogUtils.d(TAG, "unregisterSDKUpdateListener :" + statusNotifyListener.toString());

        statusSubject.deleteObserver(statusNotifyListener);
    }

    @Override
    public void notifyStatus(int statusType, Map<String, Object> eventMessage) {
        // Reaches only observers added through registerSDKUpdateListener; after a login push they
        // have all been removed.
        statusSubject.notifyObservers(statusType, eventMessage);
    }

    @Override
    public boolean handlePushMessage(String pushMessage) {
        // Returns the proxy's boolean unchanged.
        return pushManager.handlePushMessage(pushMessage);
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted PushUserLoginEvent while
     * this instance is registered; release unregisters it, so later events are not delivered until
     * initialize runs again.
     */
    public void onEventMainThread(PushUserLoginEvent event) {
        LogUtils.d(TAG, "receive PushUserLoginEvent : " + event.toString());
        release();

        // Observers get status 6002 before they are removed, so each receives this final event;
        // swapping these two lines would drop it.
        statusSubject.notifyObservers(6002, event.getDataPush().getResponse());
        statusSubject.deleteObservers();
    }

    @Override
    public void release() {
        // Guarded so release can run before initialize, as the constructor does, or more than
        // once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (familyTransportManager != null) {
            familyTransportManager.release();
        }

        LogUtils.i(TAG, "release success");
    }
}
