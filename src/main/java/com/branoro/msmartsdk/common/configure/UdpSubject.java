/*
 * Keeps a list of UdpObserver entries keyed by their callbacks, passes device lists or errors to
 * them, and tells an optional listener the list size after adds and removals. notifyObservers
 * takes a snapshot under the lock and updates each observer outside it, removing those whose
 * isValid is false. notifyError calls onError on every observer while the lock is held. The
 * changed flag is both set and cleared inside notifyObservers.
 */
package com.branoro.msmartsdk.common.configure;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * UDP订阅主题
 */
public class UdpSubject {
    /**
     * Changed under the lock of this by the mutating methods.
     */
    List<UdpObserver> observers = new ArrayList<>();
    boolean changed = false;

    private UdpSubjectListener listener;

    public void setListener(UdpSubjectListener listener) {
        this.listener = listener;
    }

    public interface UdpSubjectListener {
        /**
         * Receives the observer count after the change.
         */
        void onSizeChange(int size);
    }

    public synchronized void addObserver(UdpObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {

            // Duplicates are matched by callback equals; an observer whose callback equals an
            // existing one is ignored, with no listener call.
            boolean exist = false;
            for (UdpObserver o : observers) {
                if (o.getCallBack().equals(observer.getCallBack())) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                observers.add(observer);
                if (listener != null) {
                    listener.onSizeChange(countObservers());
                }
            }

        }
    }

    protected void clearChanged() {
        changed = false;
    }

    public int countObservers() {
        return observers.size();
    }

    /**
     * Removes only the first observer with an equal callback; the listener still hears the size
     * even when nothing matched.
     */
    public synchronized void deleteObserver(RequestCallback callback) {

        for (UdpObserver o : observers) {
            if (o.getCallBack().equals(callback)) {
                deleteObserver(o);
                break;
            }
        }

        if (listener != null) {
            listener.onSizeChange(countObservers());
        }
    }

    public synchronized void deleteObserver(UdpObserver observer) {
        observers.remove(observer);
        if (listener != null) {
            listener.onSizeChange(countObservers());
        }
    }

    public synchronized void deleteObservers() {
        observers.clear();
        if (listener != null) {
            listener.onSizeChange(countObservers());
        }
    }

    public boolean hasChanged() {
        return changed;
    }

    public void notifyError(MSmartError error) {
        synchronized (this) {
            int size = observers.size();
            UdpObserver[] array = new UdpObserver[size];
            array = observers.toArray(array);
            for (int i = 0; i < size; i++) {
                // onError runs while this is locked.
                array[i].getCallBack().onError(error);
            }
        }
    }

    public void notifyObservers(List<DataDevice> resultList) {
        int size = 0;
        UdpObserver[] arrays = null;
        // Set just before the locked block so it takes a snapshot; updates then run outside the
        // lock.
        setChanged();

        synchronized (this) {
            if (hasChanged()) {
                clearChanged();
                size = observers.size();
                arrays = new UdpObserver[size];
                arrays = observers.toArray(arrays);
            }
        }

        if (arrays != null) {
            for (int i = 0; i < size; i++) {
                UdpObserver observer = arrays[i];
                // An observer built with times 1 is valid at 1 and at 0, updates to -1, and is
                // removed on the following pass.
                if (observer.isValid()) {
                    observer.update(resultList);
                } else {
                    deleteObserver(observer);
                }
            }
        }
    }

    protected void setChanged() {
        changed = true;
    }
}
