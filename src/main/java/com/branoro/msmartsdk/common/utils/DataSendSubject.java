/*
 * Keeps a list of send-result observers and passes success or failure maps out to them.
 * Registration, removal and the copy taken before notifying all lock on this object, while the
 * callbacks run after the lock is released. At most one observer per callback is kept, since
 * duplicates are matched by callback equality.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSendSubject {

    List<DataSendObserver> observers = new ArrayList<DataSendObserver>();


    public void addObserver(DataSendObserver observer) {

        if (observer == null) {
            throw new NullPointerException(
                    "observer == null");
        }

        synchronized (this) {

            boolean isAdd = true;

            for (DataSendObserver obtemp : observers) {

                // An observer whose callback equals one already registered is dropped silently,
                // even when it is a different observer object.
                if (obtemp.getCallBack().equals(observer.getCallBack())) {
                    isAdd = false;
                    break;
                }
            }

            if (isAdd) {
                observers.add(observer);
            }
        }
    }

    /**
     * Returns the number of observers registered to this object.
     *
     * @return the number of observers registered to this object.
     */
    public int countObservers() {
        return observers.size();
    }

    /**
     * Removes the specified observer from the list of observers. Passing null
     * won't do anything.
     *
     * @param observer the observer to remove.
     */
    public synchronized void deleteObserver(DataSendObserver observer) {
        observers.remove(observer);
    }

    /**
     * Remove all observers associated with this object.
     */
    public synchronized void deleteObservers() {
        observers.clear();
    }

    public synchronized void deleteObserver(MSmartTransportDataListener callBack) {
        for (DataSendObserver obtemp : observers) {
            if (obtemp.getCallBack().equals(callBack)) {
                deleteObserver(obtemp);
                // Stopping right after the removal is required, because continuing the for-each
                // over a changed list would throw ConcurrentModificationException. Only the first
                // matching observer is removed.
                break;
            }
        }

    }

    public void notifySuccessObservers(Map<String, Object> data) {
        Object[] arrLocal;

        synchronized (this) {

            // Copying under the lock lets the callbacks run unlocked. Observers added during the
            // loop wait for the next notification, and observers removed during it are still
            // called this round.
            arrLocal = new DataSendObserver[observers.size()];
            observers.toArray(arrLocal);
        }

        for (Object obs : arrLocal) {
            ((DataSendObserver) obs).updateSuccess(data);
        }
    }

    public void notifyFailObservers(Map<String, Object> errorInfo) {
        Object[] arrLocal;

        synchronized (this) {

            arrLocal = new DataSendObserver[observers.size()];
            observers.toArray(arrLocal);
        }

        for (Object obs : arrLocal) {
            ((DataSendObserver) obs).updateFail(errorInfo);
        }
    }
}
