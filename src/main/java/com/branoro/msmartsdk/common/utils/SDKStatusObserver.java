/*
 * Wraps one MSmartStatusNotifyListener so SDKStatusSubject can hold it in its list. update logs
 * the listener, then forwards the code and map to it, and does nothing further when the listener
 * is null.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.Map;

public class SDKStatusObserver {
    private MSmartStatusNotifyListener callBack;

    public SDKStatusObserver(MSmartStatusNotifyListener callBack) {
        this.callBack = callBack;
    }

    public MSmartStatusNotifyListener getCallBack() {
        return callBack;
    }

    public void update(int code, Map<String, Object> obj) {
        LogUtils.i("SDKStatusObserver", String.valueOf(callBack));
        if (callBack != null) {
            callBack.onNotify(code, obj);
        }
    }

}
