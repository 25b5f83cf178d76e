/*
 * Keeps a list of SDKStatusObserver wrappers and broadcasts status codes to them. Adding skips any
 * observer whose listener equals one already held, so each listener is called once per
 * notification. Removal works either by wrapper or by listener. The list is guarded by the
 * instance lock, and notifyObservers calls the observers on a copy taken under that lock.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SDKStatusSubject {
    List<SDKStatusObserver> observers = new ArrayList<SDKStatusObserver>();

    public void addObserver(SDKStatusObserver observer) {

        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // 回调方法去除重复
            boolean containFlag = false;
            for (SDKStatusObserver sdkstatusobserver : observers) {
                if (sdkstatusobserver.getCallBack().equals(
                        observer.getCallBack())) {
                    containFlag = true;
                    break;
                }
            }

            if (!containFlag) {
                observers.add(observer);
            }
        }
    }

    public int countObservers() {
        return observers.size();
    }

    public synchronized void deleteObserver(SDKStatusObserver observer) {
        observers.remove(observer);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    public synchronized void deleteObserver(MSmartStatusNotifyListener callBack) {
        for (SDKStatusObserver sdkstatusobserver : observers) {
            if (sdkstatusobserver.getCallBack().equals(callBack)) {
                // break is required: removing from the list while the for-each keeps iterating
                // would throw ConcurrentModificationException.
                deleteObserver(sdkstatusobserver);
                break;
            }
        }

    }

    public void notifyObservers(int code, Map<String, Object> obj) {

        SDKStatusObserver[] arrLocal;

        synchronized (this) {
            // ------由于回调，对listener的删除和添加放到一个临时数组里，继续回调
            arrLocal = new SDKStatusObserver[observers.size()];
            observers.toArray(arrLocal);
        }

        // Runs outside the lock, so a listener may add or remove observers during its callback;
        // such changes take effect from the next notification.
        for (SDKStatusObserver observer : arrLocal) {
            observer.update(code, obj);
        }
    }

}
