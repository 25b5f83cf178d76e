package com.branoro.msmartsdk.common.configure;

import android.os.Looper;

import java.lang.ref.WeakReference;

import unnamed.CancelRequestRunnable;

/**
 * Holds its request weakly, so a handle never keeps a request alive. A collected request counts as
 * both finished and cancelled.
 */
public class InternalHandle {

    private final WeakReference<InternalRequest> requestRef;

    public InternalHandle(InternalRequest request) {
        requestRef = new WeakReference<InternalRequest>(request);
    }

    /**
     * Attempt to cancel this request.
     */
    public void cancel() {
        InternalRequest request = requestRef.get();
        if (request != null) {
            // On the main thread, cancellation is moved to a new thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new CancelRequestRunnable(this, request)).start();
            } else {
                request.cancel();
            }

        }
    }

    /**
     * Returns true if this task han finished.
     */
    public boolean isFinished() {
        InternalRequest request = requestRef.get();
        return (request == null || request.isDone());
    }

    /**
     * Returns true if this task has been cancelled.
     */
    public boolean isCancelled() {
        InternalRequest request = requestRef.get();
        return (request == null || request.isCancelled());
    }

    /**
     * Returns true if the task is cancelled or finished, and then drops its reference
     */
    public boolean shouldBeGarbageCollected() {
        boolean should = isCancelled() || isFinished();
        if (should)
            requestRef.clear();
        return should;
    }
}
