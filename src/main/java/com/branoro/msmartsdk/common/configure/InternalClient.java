/*
 * Runs InternalRequest tasks on executors and keeps cancellable handles to them, grouped by
 * Context. execute submits the request and records a weakly held InternalHandle in the list for
 * its context, pruning finished or cancelled handles on each call; cancelRequests and
 * cancelAllRequests walk those lists and cancel each handle. Because the map is a WeakHashMap, a
 * context's list disappears once that context is no longer strongly reachable. release shuts the
 * executors down, after which submitting throws RejectedExecutionException.
 */
package com.branoro.msmartsdk.common.configure;

import android.content.Context;
import android.os.Looper;

import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ClientListRunnable;
import unnamed.InternalClientTask;

public class InternalClient implements IRelease {

    private final Map<Context, List<InternalHandle>> handlesByContext;
    private ExecutorService primaryExecutor;
    private ExecutorService secondaryExecutor;
    private boolean singleThreaded = false;

    public InternalClient(boolean singleThreaded) {
        super();
        this.singleThreaded = singleThreaded;
        // With singleThreaded true, requests queue on one thread and a separate cached pool is
        // kept for cancellation work; with false, one cached pool serves both roles and
        // secondaryExecutor stays null.
        this.primaryExecutor = singleThreaded ? Executors.newSingleThreadExecutor() :
                Executors.newCachedThreadPool();
        this.secondaryExecutor = singleThreaded ? Executors.newCachedThreadPool() :
                null;
        this.handlesByContext = Collections.synchronizedMap(new WeakHashMap<Context, List<InternalHandle>>());
    }

    public void cancelRequests(Context context) {
        if (context == null) {
            LogUtils.e("InternalClient", "Passed null Context to cancelRequests");
            return;
        }
        List<InternalHandle> requestList = handlesByContext.get(context);
        synchronized (handlesByContext) {
            handlesByContext.remove(context);
        }

        // In single-threaded mode the cancel work goes to the secondary pool, because queuing it
        // on the one primary thread would make it wait behind the running request.
        if (singleThreaded) {
            if (secondaryExecutor != null) {
                secondaryExecutor.execute(new InternalClientTask(this, requestList));
            }
        } else {
            // Otherwise, on the main thread the work is submitted to the primary pool instead of
            // running inline; on any other thread the handles are cancelled directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ClientListRunnable r = new ClientListRunnable(this, requestList);       //异步
                primaryExecutor.submit(r);
            } else {
                cancelHandles(requestList);
            }
        }
    }

    public static void cancelList(List<InternalHandle> internalHandleList) {
        cancelHandles(internalHandleList);

    }

    private static void cancelHandles(List<InternalHandle> internalHandleList) {
        if (internalHandleList != null) {
            // A synchronized list must be locked by hand while it is iterated; otherwise a
            // concurrent add from execute could break the loop.
            synchronized (internalHandleList) {
                for (InternalHandle internalHandle : internalHandleList) {
                    internalHandle.cancel();
                }
            }
        }
    }

    public void cancelAllRequests() {
        // Iterating the values of a synchronized map needs the map's own lock; each list is then
        // locked in turn inside it.
        synchronized (handlesByContext) {
            for (List<InternalHandle> requestList : handlesByContext.values()) {
                if (requestList != null) {
                    synchronized (requestList) {
                        for (InternalHandle internalHandle : requestList) {
                            internalHandle.cancel();
                        }
                    }
                }
            }
        }
        handlesByContext.clear();
    }

    public InternalHandle execute(Context context, InternalRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("request must not be null");
        }
        // The request is submitted before its handle is recorded, so it may already have started
        // or finished when the list is updated.
        primaryExecutor.submit(request);
        InternalHandle handle = new InternalHandle(request);
        // With a null context the request still runs and a handle is returned, but nothing records
        // it, so neither cancel method can reach it.
        if (context != null) {
            List<InternalHandle> requestList;
            // Add request to request map
            synchronized (handlesByContext) {
                requestList = handlesByContext.get(context);
                if (requestList == null) {
                    requestList = Collections.synchronizedList(new LinkedList<InternalHandle>());
                    handlesByContext.put(context, requestList);
                }
            }
            synchronized (requestList) {
                requestList.add(handle);

                // Drop handles whose requests are finished or cancelled
                Iterator<InternalHandle> it = requestList.iterator();
                while (it.hasNext()) {
                    InternalHandle requestHandle = it.next();
                    if (requestHandle.shouldBeGarbageCollected()) {
                        it.remove();
                    }
                }
            }

        }
        return handle;
    }

    @Override
    public void release() {
        // shutdown lets queued and running tasks complete and does not interrupt them.
        if (secondaryExecutor != null) {
            secondaryExecutor.shutdown();
        }
        primaryExecutor.shutdown();
        LogUtils.v("release");
    }
}
