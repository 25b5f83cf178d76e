/*
 * Sends one DataMessageAppliances to a device over TCP and reports the reply, or an error, through
 * the InternalRequest callbacks. The channel, callback, response and sendFinished flag are all
 * kept on the shared TcpManager, not on this request. The constructor resets the flag and stores
 * the callback. runRequest then opens or reuses a ChannelTcp, sends the message, waits up to the
 * timeout for the flag, and reads the manager's response. Every exit calls releaseChannel and
 * resetSendState after callOnSuccess or callOnFailed.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.ChannelTcp;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class TcpRequest extends InternalRequest {

    /**
     * The fully qualified class name of the message body, used to choose which reply type is
     * expected.
     */
    private String bodyType = "";
    /**
     * True only for the Wi-Fi configuration and mode-switch request bodies, whose replies are
     * checked by class name.
     */
    private boolean special = false;

    private String host;
    private int port;
    private DataMessageAppliances message;
    /**
     * Passed to waitForNextMove as the limit for waiting on a reply.
     */
    private int timeout;
    final TcpManager manager;

    public TcpRequest(TcpManager donorManager, InternalHandleInterface recipientManager, String ipAddress,
                        int port, int timeOutMillise, DataMessageAppliances message, RequestCallback callback) {
        super(recipientManager);
        this.manager = donorManager;
        host = ipAddress;
        this.port = port;
        timeout = timeOutMillise;
        this.message = message;
        TcpManager.setCallback(manager, callback);
        bodyType = message.mDataBody.getClass().getName();
        // Wi-Fi configuration and mode switch requests must be answered with their matching response type
        if(("com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiRequest".equals(bodyType))
                || "com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeRequest".equals(bodyType)) {
            special = true;
        }
        // Cleared before the request runs, so a flag left true by an earlier exchange cannot count
        // as this request's reply.
        TcpManager.getSendFinished(manager).set(false);
    }

    @Override
    protected void runRequest() throws InterruptedException {
        boolean ret;
        // There are three cases. With no channel yet, one is created and initialised. A channel
        // for the same host and port is reused, and reinitialised if it is not ok. A channel for
        // another endpoint is uninitialised and initialised again for this endpoint. init and
        // reinit return 0 on success; any other value sets the channel to null and leaves ret
        // false.
        if (TcpManager.getChannel(manager) == null) {
            TcpManager.setChannel(manager, new ChannelTcp());
            whetherCancelRequest();
            if (0 != TcpManager.getChannel(manager).init(host, port)) {
                TcpManager.getChannel(manager).uninit();
                TcpManager.setChannel(manager, null);
                ret = false;
            } else {
                LogUtils.d("new :" + host + ":" + port +",channel"+ TcpManager.getChannel(manager));
                // Only a new channel gets the manager as its receiver; within this class a channel
                // is stored only here, after this call.
                TcpManager.getChannel(manager).setReceiver(manager);
                ret = true;
            }
        } else if( TcpManager.getChannel(manager).match(host, port)) {
            whetherCancelRequest();
            if(!TcpManager.getChannel(manager).isOk()) {
                if(0 != TcpManager.getChannel(manager).reinit()) {
                    LogUtils.d("reinit :" + host + ":" + port+",channel"+ TcpManager.getChannel(manager));
                    TcpManager.getChannel(manager).uninit();
                    TcpManager.setChannel(manager, null);
                    ret = false;
                } else {
                    ret = true;
                }
            } else {
                LogUtils.d("match :" + host + ":" + port +",channel"+ TcpManager.getChannel(manager));
                ret = true;
            }
        } else {
            whetherCancelRequest();
            TcpManager.getChannel(manager).uninit();
            if(0 != TcpManager.getChannel(manager).init(host, port)) {
                LogUtils.d("init :" + host + ":" + port +",channel"+ TcpManager.getChannel(manager));
                TcpManager.getChannel(manager).uninit();
                TcpManager.setChannel(manager, null);
                ret = false;
            } else {
                ret = true;
            }
        }
        whetherCancelRequest();
        if(ret) {
            // If sendDataMessage returns false, the request ends with 4031, the same code used
            // when no channel could be opened.
            ret = TcpManager.sendDataMessage(manager, message);
            whetherCancelRequest();
            if(ret) {
                // After waiting, the sendFinished flag is read again: true means a reply arrived,
                // and false means the wait ran out, which is reported as 4032.
                waitForNextMove(TcpManager.getSendFinished(manager), timeout);
                if(TcpManager.getSendFinished(manager).get()) {
                    // For the two special requests the stored response must have the matching
                    // class; for example, DataBodyNetConfigWifiRequest needs
                    // DataBodyNetConfigWifiResponse. Any other body fails with 4086 even though a
                    // reply arrived.
                    if(special) {
                        if("com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiRequest".equals(bodyType)) {
                            if("com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse".equals(TcpManager.getResponse(manager).get().mDataBody.getClass().getName())) {
                                callOnSuccess(TcpManager.toBundle(TcpManager.getResponse(manager).get()));
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(Code.BUNDLE_KEY_ERROR,
                                        new MSmartError(4086));
                                callOnFailed(bundle);
                            }
                        } else  {
                            if("com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse".equals(TcpManager.getResponse(manager).get().mDataBody.getClass().getName())) {
                                callOnSuccess(TcpManager.toBundle(TcpManager.getResponse(manager).get()));
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(Code.BUNDLE_KEY_ERROR,
                                        new MSmartError(4086));
                                callOnFailed(bundle);
                            }
                        }
                        LogUtils.d(TAG, "TCP receive special data type = "
                                + TcpManager.getResponse(manager).get().mDataBody.getClass().getName()
                                + "\nsend data type =" + bodyType);
                    } else {
                        // Other requests accept any reply body and pass it on as the Bundle that
                        // TcpManager.toBundle builds.
                        callOnSuccess(TcpManager.toBundle(TcpManager.getResponse(manager).get()));
                        LogUtils.d(TAG, "TCP receive normal data type = "
                                + TcpManager.getResponse(manager).get().mDataBody.getClass().getName()
                                + "\nsend data type =" + bodyType);
                    }
                    TcpManager.releaseChannel(manager);
                    TcpManager.resetSendState(manager);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Code.BUNDLE_KEY_ERROR,
                            new MSmartError(4032));
                    callOnFailed(bundle);
                    TcpManager.releaseChannel(manager);
                    TcpManager.resetSendState(manager);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Code.BUNDLE_KEY_ERROR,
                        new MSmartError(4031));
                callOnFailed(bundle);
                TcpManager.releaseChannel(manager);
                TcpManager.resetSendState(manager);
            }
        } else {
            // No channel could be opened or reinitialised, and the channel is already null here;
            // the cleanup pair still runs.
            Bundle bundle = new Bundle();
            bundle.putSerializable(Code.BUNDLE_KEY_ERROR,
                    new MSmartError(4031));
            callOnFailed(bundle);
            TcpManager.releaseChannel(manager);
            TcpManager.resetSendState(manager);
        }
    }

}
