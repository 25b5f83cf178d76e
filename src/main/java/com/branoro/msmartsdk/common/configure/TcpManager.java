/*
 * Keeps one shared TCP manager that hands an appliance message, with its host, port, timeout and
 * callback, to an internal client as a request, and collects the device's reply through onReceive.
 * onReceive parses incoming bytes and, while a send is outstanding, stores the first parsed
 * message in response and then sets sendFinished. The static accessors expose the callback,
 * channel, flag and response of a given manager, and sendDataMessage writes through the channel.
 * reset cancels requests, releases the channel and clears send state; release also drops the
 * client and the singleton, so getInstance returns null until create runs again.
 */
package com.branoro.msmartsdk.common.configure;

import android.content.Context;
import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.IDataHeaderAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.Channel;
import com.branoro.msmartsdk.common.net.socket.IReceiver;
import com.branoro.msmartsdk.common.utils.BodyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.TcpSendTaskHandler;
import unnamed.TcpRequest;

public class TcpManager implements ITcpManager,IDataHeaderAppliances,IReceiver {

    private RequestCallback<Bundle> callback;
    private Channel channel;
    private static TcpManager instance;
    /**
     * False while a reply is awaited; onReceive sets it to true together with response, and
     * resetSendState clears both.
     */
    private AtomicBoolean sendFinished = new AtomicBoolean();
    /**
     * Holds the first parsed message received since the last resetSendState, or null.
     */
    private AtomicReference<DataMessageAppliances> response = new AtomicReference<>();
    private Context context;
    private InternalClient client;

    private final String netConfigWifiRequestClassName = "com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiRequest";
    private final String netConfigWifiResponseClassName = "com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse";
    private final String switchWifiModeRequestClassName = "com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeRequest";
    private final String switchWifiModeResponseClassName = "com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse";


    /**
     * Returns null before create succeeds and after release.
     */
    public static TcpManager getInstance() {
        return instance;
    }

    private TcpManager(Context context) {
        this.context = context;
        client = new InternalClient(true);
    }

    /**
     * Returns false only for a null context; later calls keep the first instance and its context
     * and still return true.
     */
    public static boolean create(Context context) {

        if (context == null) {
            return false;
        }

        if (instance == null) {
            instance = new TcpManager(context);
        }

        return true;
    }


    @Override
    public void send(String hostName, int port, int connection_timeout, DataMessageAppliances msg, RequestCallback<Bundle> callBack) {

        // Checked first because every other failure here is reported through callBack.
        Util.notNull(callBack, "send callBack");

        // Valid ports are 0 to 65535, so port -1 or 70000 fails with code 4051 before the client
        // is used.
        if (hostName == null || msg == null || port < 0 || port > 65535) {
            LogUtils.e("send failed : " + Code.getCodeMessage(4051));
            Util.callOnFailure(callBack, 4051);
            return;
        }

        // The request gets this manager both directly and through its handler; send itself returns
        // without calling callBack on this path.
        client.execute(context, new TcpRequest(this,new TcpSendTaskHandler(this), hostName, port, connection_timeout, msg, callBack));

    }

    /**
     * 数据接收回调
     *
     * @param data 接收到的数据
     * @return 0 解析成功，1 解析失败
     */
    @Override
    public int onReceive(byte[] data) {


        if (data != null) {
            LogUtils.d("receive data :" + Util.bytesToSpaceHexString(data));
        }

        // Null data is passed on as well, and a null parse result returns 1.
        DataMessageAppliances dataMessage = Util.parse(data);
        if (dataMessage == null) {
            LogUtils.e("onReceive  parse bytes:" + data);
            return 1;
        }

        //此类型的消息不处理
        if (dataMessage.mMessageType == -32645) {
            return 0;
        }

        byte[] bytes = new BodyManager().parcel(dataMessage);
        LogUtils.d("Receive : " + Util.bytesToSpaceHexString(bytes) + "\nMessageId : " + dataMessage.mMessageId);

        // Only the first reply after a reset is kept; later ones are dropped while sendFinished is
        // true. response is set before the flag, so a reader that sees true also sees the message.
        if (!sendFinished.get()) {
            LogUtils.d("set send task finished");
            AtomicReference<DataMessageAppliances> response = this.response;
            response.set(dataMessage);
            AtomicBoolean sendFinished1 = this.sendFinished;
            sendFinished1.set(true);
        }

        return 0;

    }

    /**
     * Synchronized on this, the same monitor sendDataMessage locks, so the channel is not
     * uninitialised in the middle of a send.
     */
    private synchronized void releaseChannel() {
        if (channel != null) {
            channel.uninit();
            LogUtils.d("releaseChannel :,channel"+channel);
            channel = null;
        }
    }

    /**
     * Must run before a new send, because onReceive stores a reply only while sendFinished is
     * false.
     */
    private void resetSendState() {
        AtomicBoolean isFinished = this.sendFinished;
        isFinished.set(false);
        AtomicReference<DataMessageAppliances> response = this.response;
        response.set(null);
    }


    @Override
    public void reset(RequestCallback<Void> callback) {
        // Requests are cancelled before the channel is released and the state cleared; release
        // calls this with a null callback.
        client.cancelAllRequests();
        releaseChannel();
        resetSendState();
        Util.callOnSuccess(callback, null);
        LogUtils.d("reset success");
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Runs before client is nulled, because reset calls client.cancelAllRequests.
        reset(null);
        client.release();
        client = null;
        context = null;
        instance = null;
        LogUtils.d("release");
    }

    /**
     * These static accessors give outside code the private callback, flag, channel and response of
     * the manager passed in.
     */
    public static RequestCallback getCallback(TcpManager manager) {
        return manager.callback;
    }

    public static RequestCallback setCallback(TcpManager manager, RequestCallback callback) {
        manager.callback = callback;
        return callback;
    }

    public static AtomicBoolean getSendFinished(TcpManager manager) {
        return manager.sendFinished;
    }

    public static Channel getChannel(TcpManager manager) {
        return manager.channel;
    }

    public static Channel setChannel(TcpManager manager, Channel channel) {
        manager.channel = channel;
        return channel;
    }

    /**
     * 通过通道发送消息，发送失败时重新初始化通道后再发送一次
     *
     * @return 发送成功返回 true
     */
    public static boolean sendDataMessage(TcpManager manager, DataMessageAppliances msg) {
        // Starts at 1, so a null parcel result returns false; 55 marks a missing channel.
        int result = 1;
        byte[] data = Util.parcel(msg, true);
        if (data != null) {
            // Locks the manager so releaseChannel cannot clear the channel during the send and
            // retry.
            synchronized (manager) {
                Channel channel = manager.channel;
                if (channel != null) {
                    result = channel.send(data);
                    // Retries once: send returns 3, reinit returns 0, the second send returns 0,
                    // giving true; if reinit fails there is no second send and the result is
                    // false.
                    if (result != 0) {
                        LogUtils.d("sendDataMessage  DEVICE_IO resend result:" + result);
                        result = channel.reinit();
                        if (result == 0) {
                            result = channel.send(data);
                        }
                    }
                    // Logged whether or not the send succeeded.
                    byte[] bytes = new BodyManager().parcel(msg);
                    LogUtils.i("Send    : " + Util.bytesToSpaceHexString(bytes) + "\nMessageId : " + msg.mMessageId);
                } else {
                    result = 55;
                }
            }
        }
        return result == 0;
    }

    public static void releaseChannel(TcpManager manager) {
        manager.releaseChannel();
    }

    public static void resetSendState(TcpManager manager) {
        manager.resetSendState();
    }

    public static AtomicReference<DataMessageAppliances> getResponse(TcpManager manager) {
        return manager.response;
    }

    /**
     * The message is stored as a Serializable under Code.BUNDLE_KEY_DATA.
     */
    public static Bundle toBundle(DataMessageAppliances msg) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(Code.BUNDLE_KEY_DATA, msg);
        return bundle;
    }
}
