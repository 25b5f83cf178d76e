package com.branoro.msmartsdk;

import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.List;
import java.util.Map;

/**
 * Catches what a listener hears, and waits for it with the main looper running.
 */
public final class Result implements MSmartListener, MSmartMapListener, MSmartListListener {
    public boolean done;
    public Integer errorCode;
    public Map<String, Object> map;
    public List<Map<String, Object>> list;

    @Override
    public void onComplete() {
        done = true;
    }

    @Override
    public void onComplete(Map<String, Object> result) {
        map = result;
        done = true;
    }

    @Override
    public void onComplete(List<Map<String, Object>> result) {
        list = result;
        done = true;
    }

    @Override
    public void onError(int code, String msg) {
        errorCode = code;
        done = true;
    }

    /** Waits for the answer; it must be a success. */
    public Result ok() throws Exception {
        TestSdk.idleUntil(() -> done);
        if (errorCode != null) {
            throw new AssertionError("error " + errorCode);
        }
        return this;
    }

    /** Waits for the answer; it must be an error, whose code is returned. */
    public int error() throws Exception {
        TestSdk.idleUntil(() -> done);
        if (errorCode == null) {
            throw new AssertionError("no error");
        }
        return errorCode;
    }
}
