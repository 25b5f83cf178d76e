/*
 * Manages one device's LAN TCP channel together with a LAN client and a WAN client, and sends
 * received data and connection events up to the application. createLanChannel registers this
 * object as the ChannelTcp receiver, so incoming bytes arrive in onReceive. There they are
 * decrypted, some repeated reports are dropped, any pending request with the same message ID is
 * marked done, and the raw bytes are delivered as a Bundle through wanClient. Outgoing traffic
 * goes through the LanSendRequest and WanSendRequest objects built here. Those and the other
 * request/handle classes reach private state only through the static accessors at the end. A
 * channel must be created before sendLanData can succeed, and releaseLanChannel drops it again.
 */
package com.branoro.msmartsdk.common.net.socket;

import android.content.Context;
import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalClient;
import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAppliances;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.IDataHeaderAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.BodyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ConnectSuccessHandle;
import unnamed.DisconnectSuccessHandle;
import unnamed.DeliverBundleRequest;
import unnamed.HeartBeatRequest;
import unnamed.PendingRequest;
import unnamed.LanSendRequest;
import unnamed.WanSendRequest;
import unnamed.HeartbeatCancelHandle;
import unnamed.DataReceiveHandle;

/**
 * 设备应用层通道。
 */
public class DeviceChannel implements IDataHeaderAppliances, IReceiver, OnChannelTcpListener {
    // 局域网 / 广域网 客户端。
    private InternalClient lanClient;
    /**
     * Callers use the LAN client for heartbeat and send work, and the WAN client to deliver
     * received data and connect/disconnect events through DeliverBundleRequest.
     */
    private InternalClient wanClient;
    private IReceiver receiver;

    /**
     * 设备信息
     */
    private DataDevice device;

    /**
     * 上下文。
     */
    private Context context;

    /**
     * 回调。
     */
    private OnChannelTcpListener listener;

    /**
     * 最近的消息。
     */
    private AtomicReference<DataMessageAppliances> lastMessage = new AtomicReference<DataMessageAppliances>();
    /**
     * Last message ID accepted from a status report. It is reset to 0 whenever either channel is
     * released.
     */
    private int lastMessageId = 0;

    /**
     * 未确认的命令。
     */
    private ConcurrentHashMap<Long, PendingRequest> pendingRequests;

    /**
     * 设备是否已连接成功。
     */
    private AtomicBoolean connected;

    /**
     * 过期时间。
     */
    private final int reportTimeoutMillis = 3 * 60 * 1000;
    /**
     * Maps the message ID of a status report to the time in milliseconds when it was first
     * accepted. onReceive uses it to drop one repeat of the same ID within reportTimeoutMillis.
     */
    private ConcurrentHashMap<Integer, Long> reportedMessages = new ConcurrentHashMap<Integer, Long>();

    /**
     * LAN channel instance.
     */
    private ChannelTcp channel;

    /**
     * 局域网通道构造方法。
     *
     * @param context  上下文
     * @param device   device
     * @param listener 状态监听
     * @param receiver 数据监听
     */
    public DeviceChannel(Context context, DataDevice device,
                         OnChannelTcpListener listener, IReceiver receiver) {
        // The device is copied and its address cleared, so updateChannel always fills in the
        // address before a heartbeat runs.
        this.device = new DataDevice(device);
        this.device.setIP("");
        this.device.setPort(0);
        this.listener = listener;
        this.context = context;
        this.receiver = receiver;
        this.connected = new AtomicBoolean();
        this.pendingRequests = new ConcurrentHashMap<Long, PendingRequest>();
        this.lanClient = new InternalClient(true);
        this.wanClient = new InternalClient(false);
    }

    /**
     * Synchronized on the channel, so reads of the device share one lock with isChannelReady,
     * createLanChannel and the other address changes.
     */
    synchronized public DataDevice getDevice() {
        return device;
    }

    public ConcurrentHashMap<Integer, Long> getMessageIdMap() {
        return reportedMessages;
    }

    /**
     * 更新通道地址。
     */
    public void updateChannel(String ip, int port) {
        // Only a new address, or a channel that is missing or not OK, restarts work. Calling again
        // with the same working address does nothing.
        if (!isChannelReady(ip, port)) {
            getDevice().setIP(ip);
            getDevice().setPort(port);
            // Outstanding LAN work for the old address is cancelled before a heartbeat is queued
            // for the new one.
            lanClient.cancelAllRequests();
            lanClient.execute(context, new HeartBeatRequest(this, new HeartbeatCancelHandle(this)));
        }
    }

    /**
     * 获取局域网请求。
     *
     * @param handler   handler
     * @param timeout   超时时间（毫秒）
     * @param messageId 消息 ID
     * @param data      请求数据
     * @return InternalRequest
     */
    public InternalRequest getLanRequest(InternalHandleInterface handler, int timeout, int messageId, byte[] data) {
        return new LanSendRequest(this, handler, timeout, messageId, data);
    }

    /**
     * 获取局域网请求。
     *
     * @param handler   handler
     * @param timeout   超时时间（毫秒）
     * @param messageId 消息 ID
     * @param data      请求数据
     * @param deviceId  设备 ID
     * @return InternalRequest
     */
    public InternalRequest getLanRequest(InternalHandleInterface handler, int timeout, int messageId, byte[] data, String deviceId) {
        return new LanSendRequest(this, handler, timeout, messageId, data, deviceId);
    }

    /**
     * 获取广域网请求。
     *
     * @param handler handler
     * @param payload 透传数据
     * @return InternalRequest
     */
    public InternalRequest getWanRequest(InternalHandleInterface handler, String payload) {
        // WAN requests always carry the device's decimal ID from the copied device.
        return new WanSendRequest(this, handler, payload, getDevice().getDecDeviceId());
    }

    /**
     * 获取广域网请求。
     *
     * @param handler   handler
     * @param payload   透传数据
     * @param messageId 消息 ID
     * @return InternalRequest
     */
    public InternalRequest getWanRequest(InternalHandleInterface handler, String payload, int messageId) {
        return new WanSendRequest(this, handler, payload, getDevice().getDecDeviceId(), messageId);
    }

    @Override
    synchronized public int onReceive(byte[] data) {
        // Returns RESULT_NG for null or undecryptable input. Every other path returns RESULT_OKAY,
        // even when a message is ignored or dropped as a duplicate.
        if (null == data) {
            LogUtils.e("DeviceChannel", "receive bytes invalid ");
            return IResult.RESULT_NG;
        }

        // 解密
        SecurityUtils security = new SecurityUtils();
        DataMessageAppliances message = security.getLanDecrypt(data);
        if (null == message) {
            LogUtils.e("DeviceChannel", "onReceive parse bytes failed :" + Util.bytesToSpaceHexString(data));
            return IResult.RESULT_NG;
        }

        // Messages of this type are decrypted but then dropped: nothing is notified and no pending
        // request is marked done.
        if (message.mMessageType == -32645) {
            // 此类消息不处理。
            return IResult.RESULT_OKAY;
        } else {
            BodyManager manager1 = new BodyManager();
            byte[] mgr = manager1.parcel(message);
            LogUtils.d("Receive : " + Util.bytesToSpaceHexString(mgr) + "\nMessageId : " + message.mMessageId);
            // 遍历未完成命令，如果匹配则完成该命令。
            do {
                // The do-while(false) lets a duplicate report break out before notifyReceive at
                // the bottom.
                if (message.mMessageType == 64   // 设备状态推送
                        || message.mMessageType == 68) {

                    // Stale IDs are pruned first. The iterators of ConcurrentHashMap allow removal
                    // while looping. For example, an ID stored at t=0 is removed by any report
                    // that arrives after t=180000 ms.
                    long now = System.currentTimeMillis();
                    // 删除过期Message
                    for (Map.Entry<Integer, Long> entry : reportedMessages.entrySet()) {
                        if (now - entry.getValue() > reportTimeoutMillis) {
                            reportedMessages.remove(entry.getKey());
                        }
                    }

                    boolean match = false;
                    if (reportedMessages.size() > 0) {
                        for (Map.Entry<Integer, Long> entry : reportedMessages.entrySet()) {
                            if (entry.getKey() == message.mMessageId) {
                                match = true;
                                break;
                            }
                        }
                    }
                    // A match suppresses only one repeat, because the ID is removed here. If ID 7
                    // arrives at 0 s, it is reported and stored. At 10 s it is dropped and
                    // removed. A third arrival is reported again.
                    if (match) {
                        LogUtils.e("DeviceChannel", "do not report device status : messageId = " + lastMessageId);
                        reportedMessages.remove(message.mMessageId);
                        break;      // 重复的消息，不通知上层
                    } else {
                        LogUtils.d("DeviceChannel", "report device status : messageId = " + message.mMessageId);
                        reportedMessages.put(message.mMessageId, now);
                    }

                    lastMessageId = message.mMessageId;

                } else if (message.mMessageType == -32736) {

                    // Only the first pending request with this message ID is marked done. This
                    // branch notifies and returns directly instead of falling through.
                    for (PendingRequest request : pendingRequests.values()) {
                        if (request.messageId == message.mMessageId) {
                            request.done.set(true);
                            break;
                        }
                    }

                    // The original encrypted bytes are delivered, not the decrypted message.
                    notifyReceive(data);
                    return IResult.RESULT_OKAY;
                } else {
                    // For every other message type, a matching pending request is also marked done
                    // before delivery.
                    for (PendingRequest request : pendingRequests.values()) {
                        if (request.messageId == message.mMessageId) {
                            request.done.set(true);
                            break;
                        }
                    }
                }
                notifyReceive(data);
            } while (false);
        }

        return IResult.RESULT_OKAY;
    }

    /**
     * Delivery runs as a request on wanClient with a DataReceiveHandle. The bytes are stored under
     * Code.BUNDLE_KEY_DATA.
     */
    private void notifyReceive(byte[] bytes) {
        // 将接收到的数据交给客户端分发。
        Bundle bundle = new Bundle();
        bundle.putByteArray(Code.BUNDLE_KEY_DATA, bytes);
        wanClient.execute(context, new DeliverBundleRequest(this, new DataReceiveHandle(this), bundle));
    }

    /**
     * 释放LAN通道。
     */
    public void releaseLanChannel() {
        // LAN requests are cancelled first, then the TCP channel is detached and dropped. Pending
        // requests, the last message and the address are cleared, so the next updateChannel sees a
        // new address.
        lanClient.cancelAllRequests();
        clearChannel();
        pendingRequests.clear();
        lastMessage.set(null);
        lastMessageId = 0;

        getDevice().setIP("");
        getDevice().setPort(0);

        LogUtils.d("DeviceChannel",
                "release lan channel : sn = " + getDevice().getSN() + " | device: " + getDevice().toString());
    }

    /**
     * 释放WAN通道。
     */
    public void releaseWanChannel() {
        // The WAN side holds no connection here, so releasing it only resets the last report ID.
        lastMessageId = 0;

        LogUtils.d("DeviceChannel",
                "release wan channel : sn = " + getDevice().getSN() + " | device: " + getDevice().toString());
    }

    public void release() {
        releaseLanChannel();
        releaseWanChannel();
    }

    synchronized private boolean isChannelReady(String ip, int port) {
        // Ready means a channel exists, it is bound to exactly this IP and port, and it reports
        // OK.
        return channel != null && channel.match(ip, port) && channel.isOk();
    }

    /**
     * 创建socket连接。
     *
     * @param ip   ip
     * @param port port
     * @return 如果创建成功返回 true，其他返回 false。
     */
    synchronized private boolean createLanChannel(String ip, int port) {
        // Repeated calls for the same working address reuse the existing channel.
        if (isChannelReady(ip, port)) {
            return true;
        }

        if (channel == null) {
            // The ChannelTcp object is created lazily and reused across addresses. Each attempt
            // only calls init with the new IP and port.
            channel = new ChannelTcp(getDevice().getSN(), this);
        }

        boolean result = true;
        if (channel.init(ip, port) != IResult.RESULT_OKAY) {
            LogUtils.e("DeviceChannel",
                    new StringBuilder().append("create lan channel failed: ")
                            .append("IP = ").append(ip)
                            .append(" | Port = ").append(port)
                            .append(" | sn = ").append(getDevice().getSN()).toString());
            result = false;

            // On failure the whole LAN side is released, which also sets channel to null through
            // clearChannel.
            releaseLanChannel();
        } else {
            LogUtils.d("DeviceChannel",
                    new StringBuilder().append("create lan channel success: ")
                            .append("IP = ").append(ip)
                            .append(" | Port = ").append(port)
                            .append(" | sn = ").append(getDevice().getSN()).toString());
        }

        // After a failed init the channel is already null, so the receiver is only set on success.
        // Data then reaches onReceive.
        if (null != channel) {
            // 设置数据接收器参数
            channel.setReceiver(result ? this : null);
        }

        return result;
    }

    /**
     * 释放通道。
     */
    synchronized private void clearChannel() {
        if (null != channel) {
            // 通道不再接收数据。
            channel.setReceiver(null);
            channel = null;
        }
    }

    synchronized private boolean sendLanData(byte[] data) {
        // 尝试发送数据。
        if (channel == null) {
            LogUtils.d("DeviceChannel", "send lan data failed: channel is null");
            return false;
        }

        int res = channel.send(data);
        if (res != IResult.RESULT_OKAY) {
            return false;
        }

        return true;
    }

    @Override
    public void onConnected(String sn, String ip, int port) {
        // Only the first connect while the flag is false is delivered. The flag is cleared only by
        // code holding it through getConnectedFlag.
        if (!connected.get()) {
            connected.set(true);

            Bundle data = new Bundle();
            data.putString("sn", sn);
            data.putString("ip", ip);
            data.putInt("port", port);
            wanClient.execute(context, new DeliverBundleRequest(this, new ConnectSuccessHandle(this), data));
        }
    }

    @Override
    public void onDisconnected(String sn, String ip, int port) {
        // 通知应用上层。
        Bundle data = new Bundle();
        data.putString("sn", sn);
        data.putString("ip", ip);
        data.putInt("port", port);
        // Every disconnect is delivered, and the connected flag is left unchanged.
        wanClient.execute(context, new DeliverBundleRequest(this, new DisconnectSuccessHandle(this), data));
    }

    /**************************************/
    /********** Internal methods **********/
    /**************************************/
    public static IReceiver getReceiver(DeviceChannel channel) {
        // These static accessors give request and handle objects access to the channel's private
        // fields and synchronized methods.
        return channel.receiver;
    }

    public static OnChannelTcpListener getListener(DeviceChannel channel) {
        return channel.listener;
    }

    public static DataDevice getDeviceOf(DeviceChannel channel) {
        return channel.device;
    }

    public static InternalClient getLanClient(DeviceChannel channel) {
        return channel.lanClient;
    }

    public static void clearChannelOf(DeviceChannel channel) {
        channel.clearChannel();
    }

    public static AtomicReference getLastMessage(DeviceChannel channel) {
        return channel.lastMessage;
    }

    public static int resetLastMessageId(DeviceChannel channel) {
        // Always returns 0, the value just assigned.
        return channel.lastMessageId = 0;
    }

    public static ConcurrentHashMap getPendingRequests(DeviceChannel channel) {
        return channel.pendingRequests;
    }

    public static AtomicBoolean getConnectedFlag(DeviceChannel channel) {
        return channel.connected;
    }

    public static boolean isChannelReady(DeviceChannel channel, String ip, int port) {
        return channel.isChannelReady(ip, port);
    }

    public static boolean createLanChannel(DeviceChannel channel, String ip, int port) {
        return channel.createLanChannel(ip, port);
    }

    public static boolean sendLanData(DeviceChannel channel, byte[] data) {
        return channel.sendLanData(data);
    }

    /**
     * Builds an encoded message of type 123 with an empty network data body. It is addressed by
     * the device type and hex device ID.
     */
    public static byte[] buildQueryMessage(DeviceChannel channel) {
        // 消息类型 123，网络数据体
        DataMessageAppliances heartbeatBytes = new DataMessageAppliances(
                channel.getDevice().getType(),
                channel.getDevice().getHexDeviceId(),
                (short) 123
        ).setDataBody(new DataBodyNetAppliances());

        return Util.parcel(heartbeatBytes, true);
    }
}
