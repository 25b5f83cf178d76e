package com.branoro.msmartsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.middleware.plugin.TransportUtil;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.stubs.CloudState;
import com.branoro.msmartsdk.stubs.StubCloud;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the SDK as an app does, on the fresh application of each Robolectric test, with the
 * stand-in cloud listening. The SDK's singletons outlive a test, so they are dropped first.
 */
public final class TestSdk {
    public static final String APP_ID = "1017";
    public static final String APP_KEY = "test-app-key";
    public static final String APP_SRC = "17";

    private static StubCloud cloud;

    private TestSdk() {
    }

    public static StubCloud start() {
        releaseTransport();
        // Handlers that earlier tests registered on the bus are dropped with it.
        clear(EventBus.class, "defaultInstance");
        clear(MSmartSDK.class, "mInstance");
        clear(DBManager.class, "instance");
        clear(BroadcastManager.class, "instance");
        clear(TcpManager.class, "instance");
        clear(WifiConnectivityManager.class, "instance");
        clear(TransportUtil.class, "instance");
        cloud = StubCloud.start().registerApp(APP_ID, APP_KEY);
        MSmartSDK.getInstance().initSDKWithAppID(RuntimeEnvironment.getApplication(), APP_ID, APP_KEY, APP_SRC);
        return cloud;
    }

    /** Registers an e-mail account with the password "secret1" and logs it in through the SDK. */
    public static CloudState.User login(String email) throws Exception {
        Result r = new Result();
        MSmartSDK.getInstance().getUserManager().registerWithEmail(email, "secret1", "nick", r);
        r.ok();
        return logIn(email);
    }

    /** Logs an account with the password "secret1" in through the SDK. */
    public static CloudState.User logIn(String account) throws Exception {
        Result r = new Result();
        MSmartSDK.getInstance().getUserManager().loginWithAccount(account, "secret1", r);
        r.ok();
        return cloud.state().user(account);
    }

    /** The host's part of a phone on Wi-Fi: Wi-Fi on, and a connected Wi-Fi network. */
    public static void wifiConnected() {
        Context app = RuntimeEnvironment.getApplication();
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds, for at most 40 seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Releases the transport that an earlier test's login started (its channels, scan listener
     * and EventBus handlers), and forgets the listeners its proxy keeps for every instance.
     */
    private static void releaseTransport() {
        try {
            Field sdk = MSmartSDK.class.getDeclaredField("mInstance");
            sdk.setAccessible(true);
            Object transport = sdk.get(null) == null ? null : MSmartSDK.getInstance().getTransportManager();
            if (transport != null && BroadcastManager.getInstance() != null) {
                ((MSmartTransportManagerProxy) transport).release();
            }
            for (String name : new String[]{"dataListeners", "statusListeners"}) {
                Field listeners = MSmartTransportManagerProxy.class.getDeclaredField(name);
                listeners.setAccessible(true);
                ((List<?>) listeners.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Releases a singleton that an earlier test left, and drops it. */
    static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            Object old = field.get(null);
            if (old instanceof IRelease) {
                ((IRelease) old).release();
            }
            if (old instanceof DBManager) {
                Field database = DBManager.class.getDeclaredField("database");
                database.setAccessible(true);
                ((SQLiteDatabase) database.get(old)).close();
            }
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
