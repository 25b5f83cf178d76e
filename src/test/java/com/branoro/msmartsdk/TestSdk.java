package com.branoro.msmartsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Starts the SDK as an app does, on the fresh application of each Robolectric test, with the
 * stand-in cloud listening. The SDK's singletons outlive a test, so they are dropped first.
 */
public final class TestSdk {
    public static final String APP_ID = "1017";
    public static final String APP_KEY = "test-app-key";
    public static final String APP_SRC = "17";

    private TestSdk() {
    }

    public static StubCloud start() {
        clear(MSmartSDK.class, "mInstance");
        clear(DBManager.class, "instance");
        StubCloud cloud = StubCloud.start().registerApp(APP_ID, APP_KEY);
        MSmartSDK.getInstance().initSDKWithAppID(RuntimeEnvironment.getApplication(), APP_ID, APP_KEY, APP_SRC);
        return cloud;
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void clear(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
