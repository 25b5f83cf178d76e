package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * UDP订阅对象
 */
public class UdpObserver {

    private RequestCallback callback;
    private int remainingTimes;//剩余次数
    private int interval;//发送间隔
    private int countdown;
    private final int resetCount;
    private BroadcastFilter filter;


    /**
     * @param callback 回调对象
     * @param times    发送次数
     * @param interval 发送间隔
     * @param filter   过滤器
     */
    public UdpObserver(RequestCallback callback, int times, int interval, BroadcastFilter filter) {

        // Negative counts are rejected, and so are intervals under 1000.
        if (times < 0 || interval < 1000) {
            throw new IllegalArgumentException("times or interval invalid !");
        }
        this.remainingTimes = times;
        this.interval = interval;
        // Example: interval 5000 gives 2, and 1000–3999 gives 1.
        resetCount = Math.max(1, this.interval / 2000);
        this.callback = callback;
        this.filter = filter;
    }

    public boolean isValid() {
        if (remainingTimes < 0) {
            return false;
        }
        return true;
    }

    public int getTimes() {
        return remainingTimes;
    }

    public int getInterval() {
        return interval;
    }

    public RequestCallback getCallBack() {
        return callback;
    }

    /**
     * resultList must be an ArrayList, because it is cast. The first call only arms countdown.
     * After that a callback fires every resetCount calls: with resetCount 2, calls 3, 5, 7…
     * report.
     */
    public void update(List<DataDevice> resultList) {
        boolean sendBackData = false;

        if (countdown > 1) {
            countdown--;
            return;
        } else if (countdown != 0) {
            sendBackData = true;
        }

        if (sendBackData) {
            ArrayList list = (ArrayList) resultList;
            Bundle bundle = new Bundle();
            bundle.putSerializable("resultList", (ArrayList) (filter == null ? list : filter.filterResults(list)));
            // This is the count before the decrement below.
            bundle.putInt("remainTimes", remainingTimes);
            Util.callOnSuccess(callback, bundle);
        }

        // Once this drops below 0, isValid fails. So times = 3 allows four updates.
        remainingTimes--;
        countdown = resetCount;
    }


}
