package com.branoro.msmartsdk.stubs;

import com.branoro.msmartsdk.common.datas.DataBodyDevBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataBodyNetAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyNetLanBroadcastResponse;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.IDataBodyDevAppliances;
import com.branoro.msmartsdk.common.datas.IDataHeaderAppliances;
import com.branoro.msmartsdk.common.utils.DevBodyManager;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for an appliance on the LAN (a device, not the SDK): it answers the SDK's UDP scan on
 * 127.0.0.1:6445 and runs a TCP server on 127.0.0.1 for the configuration steps (0x43 write
 * device id, 0x20 get A0 information, 0x68 Wi-Fi configuration, 0x81 switch to station mode), the
 * identification steps (0x8B, 0x8C) and the data channel (0x20 answered by 0x8020 with the same
 * message id, heartbeats 0x7B answered by 0x807B). It can send a status report (0x40) of its own,
 * stop answering, drop its links and stop. Several may run at once, each with its own SN, SSID,
 * type, device id and TCP port; one UDP responder on port 6445 answers scans for all of them.
 * <p>
 * Packets follow the layout of the SDK's MessageManager and SecurityUtils (40-byte header, body,
 * 16-byte signature); bodies are encrypted and packets signed with the static helpers of
 * {@link ShadowEncodeAndDecodeUtils}, so both ends agree. Tests point the SDK's broadcast at this
 * machine with {@code -Dmsmartsdk.broadcast.host=127.0.0.1}.
 */
public final class StubAppliance implements Closeable {

    /** Where the appliance listens: loopback only, so nothing answers the real LAN. */
    public static final String HOST = "127.0.0.1";
    /** The UDP port the SDK's scan is sent to. */
    public static final int SCAN_PORT = 6445;

    private static final int HEADER_LENGTH = 40;
    private static final int SIGN_LENGTH = 16;

    private static final int TYPE_SCAN = IDataHeaderAppliances.MSG_TYPE_BROADCAST_IN_LOCAL_AREA_NETWORK & 0xFFFF;
    private static final int TYPE_SCAN_REPLY = IDataHeaderAppliances.NET_LAN_BROADCAST_RESPONSE_1 & 0xFFFF;
    private static final int TYPE_COMMAND = IDataHeaderAppliances.MSG_TYPE_CLIENT_DEV_OPERATION;
    private static final int TYPE_COMMAND_REPLY = IDataHeaderAppliances.CLIENT_APPLIANCE_OPERATING_TDT_REQUEST & 0xFFFF;
    private static final int TYPE_STATUS_REPORT = IDataHeaderAppliances.MSG_TYPE_DEV_RUN_REPORT;
    private static final int TYPE_IDENTIFIED = IDataHeaderAppliances.MSG_TYPE_DEVICE_IDENTIFICATION_RESPONSE & 0xFFFF;
    /** A reply's type is the request's with the top bit set (0x43 to 0x8043, 0x7B to 0x807B). */
    private static final int REPLY_BIT = 0x8000;

    /** Every appliance started and not yet stopped, for {@link #stopAll()}. */
    private static final Set<StubAppliance> RUNNING = ConcurrentHashMap.newKeySet();

    private final String sn;
    private final String ssid;
    private final byte type;
    private final int requestedPort;

    private volatile String deviceId;
    private volatile short subType;
    private volatile int identificationByte = -1;
    private volatile boolean identifyOnTimer = true;
    private volatile boolean answering = true;
    private volatile Set<Integer> ignored = Collections.emptySet();

    private volatile String routerSsid;
    private volatile String routerPassword;
    private volatile int routerEncryptMode = -1;
    private volatile int wifiMode = IDataBodyDevAppliances.MODE_AP;

    private final List<byte[]> commands = new CopyOnWriteArrayList<>();
    private final Map<Integer, AtomicInteger> requestCounts = new ConcurrentHashMap<>();
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private final AtomicInteger ownMessageId = new AtomicInteger(1000);
    private volatile ServerSocket server;

    /**
     * @param sn       serial number, at most 32 ASCII characters; the scan reply carries 32 bytes
     *                 and the SDK keeps the zero padding, so SN filters match a 32-character SN
     * @param ssid     the appliance's AP name, the SDK's Util.MIDEA + "_ac_0001" (characters 6-7 are the type)
     * @param type     device type byte, e.g. 0xAC
     * @param deviceId decimal device id; "0" for an appliance that has none yet (the SDK writes
     *                 one with 0x43)
     * @param port     TCP port; 0 takes a free one (see {@link #getPort()})
     */
    public StubAppliance(String sn, String ssid, int type, String deviceId, int port) {
        if (sn == null || sn.length() > DataBodyNetLanBroadcastResponse.LENGTH_DEVICE_SN) {
            throw new IllegalArgumentException("sn must have at most 32 characters");
        }
        this.sn = sn;
        this.ssid = ssid;
        this.type = (byte) type;
        this.deviceId = deviceId;
        this.requestedPort = port;
    }

    /** Opens the TCP server and joins the scan responder. */
    public synchronized StubAppliance start() throws IOException {
        if (server != null) {
            return this;
        }
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(HOST, requestedPort));
        server = socket;
        Thread accept = new Thread(this::acceptLoop, "stub-appliance-" + sn + "-accept");
        accept.setDaemon(true);
        accept.start();
        ScanResponder.add(this);
        RUNNING.add(this);
        return this;
    }

    /** Leaves the scan responder, closes the TCP server and every open link. */
    public synchronized void stop() {
        RUNNING.remove(this);
        ScanResponder.remove(this);
        if (server != null) {
            closeQuietly(server);
            server = null;
        }
        disconnect();
    }

    @Override
    public void close() {
        stop();
    }

    /** Stops every running appliance (for a test's teardown: they outlive a Robolectric test). */
    public static void stopAll() {
        for (StubAppliance appliance : RUNNING) {
            appliance.stop();
        }
    }

    /** Drops the open TCP links (as when the appliance loses its network), and keeps serving. */
    public void disconnect() {
        for (Socket socket : connections) {
            closeQuietly(socket);
        }
        connections.clear();
    }

    /** False: the appliance still reads everything, and answers nothing (no scan, no reply). */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /** Request types left unanswered from now on (e.g. 0x68); none given answers all again. */
    public void ignore(int... requestTypes) {
        Set<Integer> types = new HashSet<>();
        for (int t : requestTypes) {
            types.add(t & 0xFFFF);
        }
        ignored = types;
    }

    /** The subtype that the A0 information reply carries. */
    public void setSubType(int subType) {
        this.subType = (short) subType;
    }

    /**
     * Adds the identification byte to the scan reply: bit 4 the type (0 by device, 1 by SDK), the
     * low nibble the timeout in minutes.
     */
    public void setIdentification(int identificationType, int timeoutMinutes) {
        identificationByte = ((identificationType & 0x01) << 4) | (timeoutMinutes & 0x0F);
    }

    /** Whether the appliance reports itself identified (0x008A) right after a 0x8C timer start. */
    public void setIdentifyOnTimer(boolean identifyOnTimer) {
        this.identifyOnTimer = identifyOnTimer;
    }

    public String getSN() {
        return sn;
    }

    public String getSSID() {
        return ssid;
    }

    public int getType() {
        return type & 0xFF;
    }

    /** The decimal device id; a 0x43 request replaces it. */
    public String getDeviceId() {
        return deviceId;
    }

    public int getSubType() {
        return subType;
    }

    /** The TCP port the server listens on, or -1 before start. */
    public int getPort() {
        ServerSocket socket = server;
        return socket == null ? -1 : socket.getLocalPort();
    }

    /** The router SSID that the last 0x68 request wrote, or null. */
    public String getRouterSSID() {
        return routerSsid;
    }

    /** The router password that the last 0x68 request wrote, or null. */
    public String getRouterPassword() {
        return routerPassword;
    }

    /** The encrypt mode that the last 0x68 request wrote, or -1. */
    public int getRouterEncryptMode() {
        return routerEncryptMode;
    }

    /** The Wi-Fi mode: 1 (AP) until a 0x81 request switches it (2 = station). */
    public int getWifiMode() {
        return wifiMode;
    }

    /** The device frames (plain) of every 0x20 request that reached it, LAN or WAN, in order. */
    public List<byte[]> getCommands() {
        List<byte[]> copy = new ArrayList<>();
        for (byte[] frame : commands) {
            copy.add(frame.clone());
        }
        return copy;
    }

    /** How many valid requests of this type reached it (scans, TCP and WAN packets). */
    public int countRequests(int requestType) {
        AtomicInteger count = requestCounts.get(requestType & 0xFFFF);
        return count == null ? 0 : count.get();
    }

    /** The number of open TCP links. */
    public int connectionCount() {
        return connections.size();
    }

    /**
     * Sends a status report (type 0x40, frame command 0x04 with this body) on every open link.
     *
     * @return its message id, or -1 when no link is open
     */
    public int sendStatusReport(byte[] body) {
        int messageId = ownMessageId.incrementAndGet();
        return sendToAll(statusReportPacket(messageId, body)) ? messageId : -1;
    }

    /**
     * The signed and encrypted LAN packet of a status report, as {@link #sendStatusReport} sends
     * it (e.g. for a pushed appliance/status/report).
     */
    public byte[] statusReportPacket(int messageId, byte[] body) {
        byte[] frame = frame(IDataBodyDevAppliances.CMD_DEV_RUN_PARAM_REPORT, body);
        return packet(TYPE_STATUS_REPORT, messageId, idBytes(deviceId), frame, true);
    }

    /**
     * Sends 0x008A (identified, as after a button press during the identification timer) on
     * every open link.
     *
     * @return its message id, or -1 when no link is open
     */
    public int sendIdentified() {
        int messageId = ownMessageId.incrementAndGet();
        byte[] packet = packet(TYPE_IDENTIFIED, messageId, idBytes(deviceId), new byte[1], true);
        return sendToAll(packet) ? messageId : -1;
    }

    /**
     * Answers a command that came through the cloud: a plain 0x20 packet with an unencrypted body
     * (as SecurityUtils.getWanEncrypt builds it before its AES) gives the plain 0x8020 reply with
     * the same message id and an unencrypted body; anything else, or a silent appliance, null.
     */
    public byte[] answerWanPacket(byte[] packet) {
        Packet request = Packet.parse(packet, false);
        if (request == null || request.type != TYPE_COMMAND) {
            return null;
        }
        count(request.type);
        commands.add(request.body.clone());
        if (!answers(request.type)) {
            return null;
        }
        return packet(TYPE_COMMAND_REPLY, request.messageId, idBytes(deviceId), commandReply(request.body), false);
    }

    // ---------------------------------------------------------------- UDP

    /** The scan reply (0x807A) to a 0x92 scan, or null when the scan is not for this appliance. */
    byte[] answerScan(Packet request) {
        count(request.type);
        byte[] body = request.body;
        // The scan body is [device type (0xFF = all), SSID length, SSID].
        if (body.length >= 2 && body[0] != (byte) 0xFF && body[0] != type) {
            return null;
        }
        if (body.length >= 2 && body[1] > 0 && body.length >= 2 + body[1]
                && !ssid.equals(new String(body, 2, body[1], StandardCharsets.UTF_8))) {
            return null;
        }
        if (!answers(request.type)) {
            return null;
        }
        return packet(TYPE_SCAN_REPLY, request.messageId, idBytes(deviceId), scanReplyBody(), true);
    }

    /** The body that DataBodyNetLanBroadcastResponse.toObject reads. */
    private byte[] scanReplyBody() {
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        int fixed = DataBodyNetLanBroadcastResponse.LENGTH_DEVICE_IP + DataBodyNetLanBroadcastResponse.LENGTH_DEVICE_PORT
                + DataBodyNetLanBroadcastResponse.LENGTH_DEVICE_SN + DataBodyNetLanBroadcastResponse.LENGTH_SSID_SIZE;
        byte[] body = new byte[fixed + ssidBytes.length + (identificationByte < 0 ? 0 : 1)];
        byte[] ip = {127, 0, 0, 1};
        // The IP goes low octet first.
        for (int i = 0; i < 4; i++) {
            body[i] = ip[3 - i];
        }
        System.arraycopy(Util.intToBytes(getPort()), 0, body, 4, 4);
        byte[] snBytes = sn.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(snBytes, 0, body, 8, snBytes.length);
        body[fixed - 1] = (byte) ssidBytes.length;
        System.arraycopy(ssidBytes, 0, body, fixed, ssidBytes.length);
        if (identificationByte >= 0) {
            body[body.length - 1] = (byte) identificationByte;
        }
        return body;
    }

    // ---------------------------------------------------------------- TCP

    private void acceptLoop() {
        ServerSocket socket = server;
        while (socket != null && !socket.isClosed()) {
            try {
                Socket link = socket.accept();
                connections.add(link);
                Thread reader = new Thread(() -> serve(link), "stub-appliance-" + sn + "-link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads packets framed by their length field and answers each one. */
    private void serve(Socket link) {
        try {
            InputStream in = link.getInputStream();
            while (true) {
                byte[] head = readFully(in, new byte[6], 0, 6);
                if (head == null || head[0] != 0x5A || head[1] != 0x5A) {
                    break;
                }
                int length = u16(head, 4);
                if (length < HEADER_LENGTH + SIGN_LENGTH) {
                    break;
                }
                byte[] data = Arrays.copyOf(head, length);
                if (readFully(in, data, 6, length - 6) == null) {
                    break;
                }
                Packet request = Packet.parse(data, true);
                if (request == null) {
                    continue;
                }
                byte[] reply = answer(request);
                if (reply != null) {
                    write(link, reply);
                }
                if (request.type == (IDataHeaderAppliances.MSG_TYPE_DEVICE_IDENTIFICATION_START_TIMER & 0xFFFF)
                        && reply != null && identifyOnTimer) {
                    sendIdentified();
                }
            }
        } catch (IOException e) {
            // the link was closed by either end
        } finally {
            connections.remove(link);
            closeQuietly(link);
        }
    }

    /** The reply to one TCP request, or null. */
    private byte[] answer(Packet request) {
        count(request.type);
        byte[] body = request.body;
        byte[] replyId = idBytes(deviceId);
        byte[] replyBody;
        switch (request.type) {
            case IDataHeaderAppliances.MSG_TYPE_ASSIGN_DEV_ID: {
                // [SN 32][new id 6]: the appliance keeps the new id and answers under it.
                if (body.length < 38) {
                    return null;
                }
                replyId = Arrays.copyOfRange(body, 32, 38);
                if (answers(request.type)) {
                    deviceId = String.valueOf(Util.bytesToLong(replyId));
                }
                replyBody = replyId;
                break;
            }
            case IDataHeaderAppliances.MSG_TYPE_CLIENT_DEV_OPERATION:
                commands.add(body.clone());
                replyBody = commandReply(body);
                break;
            case IDataHeaderAppliances.MSG_TYPE_WIFI_CONFIG: {
                // [encrypt mode, SSID length, password length, SSID, password]
                if (body.length < 3 || body.length < 3 + (body[1] & 0xFF) + (body[2] & 0xFF)) {
                    return null;
                }
                int ssidLength = body[1] & 0xFF;
                routerEncryptMode = body[0];
                routerSsid = new String(body, 3, ssidLength, StandardCharsets.UTF_8);
                routerPassword = new String(body, 3 + ssidLength, body[2] & 0xFF, StandardCharsets.UTF_8);
                replyBody = new byte[]{IDataBodyDevAppliances.CONFIG_WIFI_RESULT_SUCCESS, IDataBodyDevAppliances.CONFIG_WIFI_FAIL_REASON_0};
                break;
            }
            case IDataHeaderAppliances.MSG_TYPE_SWITCH_WIFI_MODE: {
                DataBodyNetSwitchWifiModeResponse response = new DataBodyNetSwitchWifiModeResponse();
                response.mode = body.length > 0 ? body[0] : IDataBodyDevAppliances.MODE_NO_ACTION;
                if (answers(request.type)) {
                    wifiMode = response.mode;
                }
                replyBody = response.toBytes();
                break;
            }
            case IDataHeaderAppliances.MSG_TYPE_HEART_BEAT:
                replyBody = new DataBodyNetAppliances().toBytes();
                break;
            case IDataHeaderAppliances.MSG_TYPE_MSC_IDENTIFICATION & 0xFFFF:
            case IDataHeaderAppliances.MSG_TYPE_DEVICE_IDENTIFICATION_START_TIMER & 0xFFFF:
                replyBody = new byte[1];
                break;
            default:
                return null;
        }
        if (!answers(request.type)) {
            return null;
        }
        return packet(request.type | REPLY_BIT, request.messageId, replyId, replyBody, true);
    }

    /**
     * The device frame that answers a command frame: the A0 information for command 0xA0 (body
     * [0, type, subtype low, subtype high]), else the command and body of the request echoed under
     * this appliance's type.
     */
    private byte[] commandReply(byte[] request) {
        byte command = request.length > 9 ? request[9] : (byte) 0xFF;
        if (command == IDataBodyDevAppliances.CMD_DEV_INFORMATION) {
            DataBodyDevGetInformationResponse information = new DataBodyDevGetInformationResponse();
            information.mCommandType = command;
            information.mData = new byte[]{0, type, (byte) subType, (byte) (subType >> 8)};
            return DevBodyManager.parcel(new DataMessageAppliances(type, null, (short) TYPE_COMMAND_REPLY).setDataBody(information));
        }
        byte[] body = request.length > 11 ? Arrays.copyOfRange(request, 10, request.length - 1) : null;
        return frame(command, body);
    }

    /** A device frame built by the SDK's DevBodyManager (0xAA, length, type, command, body, sum). */
    private byte[] frame(byte command, byte[] body) {
        return DevBodyManager.parcel(new DataMessageAppliances(type, null, (short) 0)
                .setDataBody(new DataBodyDevBytesAppliances(command, body)));
    }

    private boolean answers(int requestType) {
        return answering && !ignored.contains(requestType);
    }

    private void count(int requestType) {
        requestCounts.computeIfAbsent(requestType, t -> new AtomicInteger()).incrementAndGet();
    }

    private boolean sendToAll(byte[] packet) {
        boolean sent = false;
        for (Socket link : connections) {
            try {
                write(link, packet);
                sent = true;
            } catch (IOException e) {
                connections.remove(link);
                closeQuietly(link);
            }
        }
        return sent;
    }

    private static void write(Socket link, byte[] packet) throws IOException {
        synchronized (link) {
            OutputStream out = link.getOutputStream();
            out.write(packet);
            out.flush();
        }
    }

    // ---------------------------------------------------------------- packets

    /**
     * A packet in the layout of MessageManager/SecurityUtils: 5A5A, version 1, flags (AES | MD5
     * << 4), length, type, message id, timestamp, device id (bytes 20-25), 0x02 at byte 36, the
     * body from byte 40 (encrypted when asked), then the 16-byte signature of all before it.
     */
    static byte[] packet(int type, int messageId, byte[] deviceId, byte[] plainBody, boolean encrypt) {
        byte[] body = encrypt ? ShadowEncodeAndDecodeUtils.encryptBody(plainBody) : plainBody;
        int length = HEADER_LENGTH + body.length + SIGN_LENGTH;
        byte[] data = new byte[length];
        data[0] = 0x5A;
        data[1] = 0x5A;
        data[2] = 1;
        data[3] = (byte) (1 | 1 << 4);
        System.arraycopy(Util.shortToByte((short) length), 0, data, 4, 2);
        System.arraycopy(Util.shortToByte((short) type), 0, data, 6, 2);
        System.arraycopy(Util.intToBytes(messageId), 0, data, 8, 4);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 8; i++) {
            data[12 + i] = (byte) (now >> (8 * i));
        }
        System.arraycopy(deviceId, 0, data, 20, Math.min(6, deviceId.length));
        data[36] = 0x02;
        System.arraycopy(body, 0, data, HEADER_LENGTH, body.length);
        byte[] sign = ShadowEncodeAndDecodeUtils.sign(Arrays.copyOf(data, HEADER_LENGTH + body.length));
        System.arraycopy(sign, 0, data, HEADER_LENGTH + body.length, SIGN_LENGTH);
        return data;
    }

    /** The six header bytes of a decimal device id (little-endian, as the SDK writes them). */
    static byte[] idBytes(String decimalId) {
        long value = Long.parseLong(decimalId);
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    private static byte[] readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int done = 0;
        while (done < length) {
            int n = in.read(buffer, offset + done, length - done);
            if (n < 0) {
                return null;
            }
            done += n;
        }
        return buffer;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** One request as it arrived: its type, message id and plain body. */
    static final class Packet {
        final int type;
        final int messageId;
        final byte[] body;

        private Packet(int type, int messageId, byte[] body) {
            this.type = type;
            this.messageId = messageId;
            this.body = body;
        }

        /**
         * Reads a whole packet. A LAN packet must carry a valid signature and its body is
         * decrypted when its flag says AES; a WAN packet's body is plain. Null when malformed.
         */
        static Packet parse(byte[] data, boolean lan) {
            if (data == null || data.length < HEADER_LENGTH + SIGN_LENGTH || data[0] != 0x5A || data[1] != 0x5A
                    || u16(data, 4) != data.length) {
                return null;
            }
            byte[] body = Arrays.copyOfRange(data, HEADER_LENGTH, data.length - SIGN_LENGTH);
            if (lan) {
                byte[] sign = ShadowEncodeAndDecodeUtils.sign(Arrays.copyOf(data, data.length - SIGN_LENGTH));
                if (!Arrays.equals(sign, Arrays.copyOfRange(data, data.length - SIGN_LENGTH, data.length))) {
                    return null;
                }
                if ((data[3] & 0x0F) == 1) {
                    body = ShadowEncodeAndDecodeUtils.decryptBody(body);
                    if (body == null) {
                        return null;
                    }
                }
            }
            int messageId = (data[8] & 0xFF) | (data[9] & 0xFF) << 8 | (data[10] & 0xFF) << 16 | (data[11] & 0xFF) << 24;
            return new Packet(u16(data, 6), messageId, body);
        }
    }

    /**
     * The one UDP socket on 127.0.0.1:6445 that answers scans for every running appliance. One
     * socket serves them all because the kernel hands a unicast datagram to only one of several
     * sockets sharing a port (SO_REUSEADDR/SO_REUSEPORT), so per-appliance sockets would each see
     * only some scans.
     */
    private static final class ScanResponder implements Runnable {
        private static ScanResponder instance;

        private final DatagramSocket socket;
        private final List<StubAppliance> appliances = new CopyOnWriteArrayList<>();

        private ScanResponder() throws IOException {
            try {
                socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(HOST), SCAN_PORT));
            } catch (IOException e) {
                throw new IOException("UDP " + HOST + ":" + SCAN_PORT + " is taken; stop the appliances of an earlier test", e);
            }
        }

        static synchronized void add(StubAppliance appliance) throws IOException {
            if (instance == null) {
                instance = new ScanResponder();
                Thread thread = new Thread(instance, "stub-appliance-scan");
                thread.setDaemon(true);
                thread.start();
            }
            instance.appliances.add(appliance);
        }

        static synchronized void remove(StubAppliance appliance) {
            if (instance != null) {
                instance.appliances.remove(appliance);
                if (instance.appliances.isEmpty()) {
                    instance.socket.close();
                    instance = null;
                }
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                    socket.receive(datagram);
                    Packet request = Packet.parse(Arrays.copyOf(datagram.getData(), datagram.getLength()), true);
                    if (request == null || request.type != TYPE_SCAN) {
                        continue;
                    }
                    SocketAddress sender = datagram.getSocketAddress();
                    for (StubAppliance appliance : appliances) {
                        byte[] reply = appliance.answerScan(request);
                        if (reply != null) {
                            socket.send(new DatagramPacket(reply, reply.length, sender));
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // closed by remove, or one bad datagram
                }
            }
        }
    }
}
