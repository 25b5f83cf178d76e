/*
 * Base for a cancellable background job that reports its lifecycle through an
 * InternalHandleInterface. run sends start, calls the subclass's runRequest, then sends finish,
 * checking the cancel flag before and after each step. cancel only sets that flag, so work stops
 * at the next check, which throws InterruptedException. run never sends success itself; runRequest
 * has to call callOnSuccess or callOnFailed. Errors other than a cancellation are reported as a
 * failure with MSmartError 4040 under Code.BUNDLE_KEY_ERROR.
 */
package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InternalRequest implements Runnable{

    public String TAG = getClass().getSimpleName();

    private final AtomicBoolean cancelled = new AtomicBoolean();

    private final InternalHandleInterface handleInterface;

    private boolean cancelSent;

    private volatile boolean done;              //是否执行完毕

    public InternalRequest(InternalHandleInterface handleInterface) {
        this.handleInterface = handleInterface;
    }

    @Override
    public void run() {
        try {
            whetherCancelRequest();
            handleInterface.sendStartMessage();
            whetherCancelRequest();
            //执行业务
            runRequest();
            whetherCancelRequest();
            handleInterface.sendFinishMessage();
            whetherCancelRequest();
            // Reached only when every step completes; on either exception path done stays false.
            done = true;
        } catch (InterruptedException e) {
            // An InterruptedException without the cancel flag set counts as a failure, for example
            // when Thread.sleep in waitForNextMove is interrupted. A cancelled run only logs,
            // because its cancel message was already sent.
            if (!isCancelled()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4040));
                callOnFailed(bundle);
            } else {
                LogUtils.e("request cancelled by exception " + e.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4040));
            callOnFailed(bundle);
        }
    }

    public InternalHandleInterface getInternalHandleInterface() {
        return handleInterface;
    }

    protected abstract void runRequest() throws InterruptedException;

    public void whetherCancelRequest() throws InterruptedException{
        if (isCancelled()) {
            throw new InterruptedException("cancel request");
        }
    }

    /**
     * Reading the flag has a side effect: the first time it is seen set, a cancel message is sent,
     * whether the caller is run or an outside check such as isDone.
     */
    public boolean isCancelled() {
        boolean cancelled = this.cancelled.get();
        if (cancelled) {
            sendCancelOnce();
        }
        return cancelled;
    }

    /**
     * Synchronized, together with cancelSent, so that at most one cancel message is sent; none is
     * sent once done is true.
     */
    private synchronized void sendCancelOnce() {
        if (!done) {
            if (cancelled.get() && !cancelSent) {
                cancelSent = true;
                handleInterface.sendCancelMessage();
            }
        }
    }

    public boolean isDone() {
        return isCancelled() || done;
    }

    public void cancel() {
        this.cancelled.set(true);
    }

    public void callOnSuccess(Bundle result) {
        handleInterface.sendSuccessMessage(result);
    }

    public void callOnFailed(Bundle result) {
        handleInterface.sendFailureMessage(result);
    }

    /**
     * 等待下一个动作，默认每次睡眠10毫秒，超时等待
     * @param atomicBoolean     结束条件
     * @param timeout           超时时间
     * @throws InterruptedException
     */
    public void waitForNextMove(AtomicBoolean atomicBoolean, int timeout) throws InterruptedException {
        // Polls every 10 ms for timeout/10 rounds: a timeout of 25 gives 2 rounds, about 20 ms,
        // and a timeout below 10 gives none. It returns as soon as the flag is true or null, and
        // also returns normally when time runs out, so callers must check the flag themselves.
        if (timeout <= 0) {
            throw new IllegalArgumentException("atomicBoolean must not null or timeout >0");
        }
        int interval = 10;
        int count = timeout / interval;
        for (int i = 0; i < count; i++) {
            whetherCancelRequest();
            if (atomicBoolean == null || atomicBoolean.get()) {
                break;
            }
            whetherCancelRequest();
            Thread.sleep(interval);
        }
    }

}
