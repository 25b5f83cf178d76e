/*
 * Wraps one MSmartTransportDataListener and forwards success data or failure info maps to it,
 * logging the listener first. With a null listener, both calls only log.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.util.Map;

public class DataSendObserver {
    private MSmartTransportDataListener callBack;

    public DataSendObserver(MSmartTransportDataListener callBack) {
        this.callBack = callBack;
    }

    public MSmartTransportDataListener getCallBack() {
        return callBack;
    }

    /**
     * The map reaches the listener as given, with no copy made here.
     */
    public void updateSuccess(Map<String, Object> data) {
        LogUtils.i("DataSendObserver", String.valueOf(callBack));
        if (callBack != null) {
            callBack.onSuccess(data);
        }
    }

    public void updateFail(Map<String, Object> errorInfo) {
        LogUtils.i("DataSendObserver", String.valueOf(callBack));
        if (callBack != null) {
            callBack.onFailure(errorInfo);
        }
    }

}
