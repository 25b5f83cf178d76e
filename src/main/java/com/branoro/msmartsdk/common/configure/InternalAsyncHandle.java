/*
 * Delivers a request's lifecycle events to callbacks on the main thread. InternalRequest calls the
 * send methods, which wrap each event in a Message whose what code names the event and post it to
 * a handler bound to the main Looper. handleMessage turns the code back into onStart, onFinish,
 * onCancel, onSuccess or onFailure. Subclasses must supply onSuccess and onFailure; the other
 * callbacks do nothing or only log by default.
 */
package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.msmartsdk.common.utils.LogUtils;

import unnamed.InternalAsyncHandler;

public abstract class InternalAsyncHandle implements InternalHandleInterface {

    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    protected static final int START_MESSAGE = 2;
    protected static final int FINISH_MESSAGE = 3;
    protected static final int CANCEL_MESSAGE = 6;

    private Handler handler = new InternalAsyncHandler(this, Looper.getMainLooper());

    public abstract void onSuccess(Bundle result);

    public abstract void onFailure(Bundle error);

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onCancel() {
        LogUtils.d("InternalAsyncHandle", "Request got cancelled");
    }

    /**
     * Any exception thrown by a callback ends up here and is rethrown wrapped, so it leaves
     * handleMessage instead of being swallowed.
     */
    public void onUserException(Throwable error) {
        LogUtils.e("User-space exception detected: " + error.toString());
        throw new RuntimeException(error);
    }

    @Override
    final public void sendSuccessMessage(Bundle result) {
        // Payloads travel as a one-element array. A null Bundle still makes an array of length 1,
        // so onSuccess is then called with null.
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{result}));
    }

    @Override
    final public void sendFailureMessage(Bundle error) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{error}));
    }

    @Override
    final public void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    @Override
    final public void sendFinishMessage() {
        sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }

    @Override
    final public void sendCancelMessage() {
        sendMessage(obtainMessage(CANCEL_MESSAGE, null));
    }


    public void handleMessage(Message msg) {
        try {
            Object response;
            switch (msg.what) {
                case SUCCESS_MESSAGE:
                    response = ((Object[]) msg.obj);
                    // Only a missing or empty array is logged and skipped; the element itself is
                    // not checked for null.
                    if (response != null && ((Object[]) response).length >= 1) {
                        onSuccess((Bundle) ((Object[]) response)[0]);
                    } else {
                        LogUtils.e("SUCCESS_MESSAGE didn't got enough params");
                    }
                    break;
                case FAILURE_MESSAGE:
                    response = ((Object[]) msg.obj);
                    if (response != null && ((Object[]) response).length >= 1) {
                        onFailure((Bundle) ((Object[]) response)[0]);
                    } else {
                        LogUtils.e("FAILURE_MESSAGE didn't got enough params");
                    }
                    break;
                case START_MESSAGE:
                    onStart();
                    break;
                case FINISH_MESSAGE:
                    onFinish();
                    break;
                case CANCEL_MESSAGE:
                    onCancel();
                    break;
            }
        } catch (Throwable error) {
            onUserException(error);
        }
    }

    protected void sendMessage(Message msg) {
        // Nothing is posted when the calling thread is interrupted, so the events of an
        // interrupted worker are dropped without notice.
        if (!Thread.currentThread().isInterrupted()) {
            if (handler == null) {
                throw new AssertionError("handler should not be null!");
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * Message.obtain takes a message from the platform's pool and sets the handler as its target.
     */
    protected Message obtainMessage(int responseMessage, Object response) {
        return Message.obtain(handler, responseMessage, response);
    }
}
