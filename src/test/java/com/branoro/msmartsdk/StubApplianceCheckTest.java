package com.branoro.msmartsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.InternalClient;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.net.socket.IReceiver;
import com.branoro.msmartsdk.common.net.socket.OnChannelTcpListener;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.plugin.TransportUtil;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.stubs.StubAppliance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scratch check of the stand-in appliance: drives the SDK's own LAN classes (BroadcastManager,
 * TcpManager, DeviceChannel) against StubAppliance, without a login.
 */
@RunWith(RobolectricTestRunner.class)
public class StubApplianceCheckTest {

    private static final String SN_A = "0000000000000000000000STUBAPPL01";
    private static final String SN_B = "0000000000000000000000STUBAPPL02";
    private static final String SN_C = "0000000000000000000000STUBAPPL03";

    private Application app;

    @Before
    public void setUp() {
        System.setProperty("msmartsdk.broadcast.host", "127.0.0.1");
        clearSingletons();
        app = RuntimeEnvironment.getApplication();
        MSmartSDK.getInstance().initSDKWithAppID(app, TestSdk.APP_ID, TestSdk.APP_KEY, TestSdk.APP_SRC);
        // The host's part: Wi-Fi on and connected.
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        WifiConnectivityManager.create(app);
        BroadcastManager.create(app);
        TcpManager.create(app);
    }

    @After
    public void tearDown() {
        StubAppliance.stopAll();
        clearSingletons();
        System.clearProperty("msmartsdk.broadcast.host");
    }

    private static void clearSingletons() {
        TestSdk.clear(BroadcastManager.class, "instance");
        TestSdk.clear(TcpManager.class, "instance");
        TestSdk.clear(WifiConnectivityManager.class, "instance");
        TestSdk.clear(TransportUtil.class, "instance");
        TestSdk.clear(DBManager.class, "instance");
        TestSdk.clear(MSmartSDK.class, "mInstance");
    }

    private StubAppliance appliance(String sn, String ssid, int type, String deviceId) throws Exception {
        return new StubAppliance(sn, ssid, type, deviceId, 0).start();
    }

    @Test
    public void scanFindsEveryAnsweringAppliance() throws Exception {
        StubAppliance a = appliance(SN_A, "midea_ac_0001", 0xAC, "17000000000001");
        StubAppliance b = appliance(SN_B, "midea_fa_0002", 0xFA, "17000000000002");
        b.setIdentification(1, 5);
        StubAppliance c = appliance(SN_C, "midea_ac_0003", 0xAC, "17000000000003");
        c.setAnswering(false);

        final List<Bundle> rounds = new CopyOnWriteArrayList<>();
        RequestCallback<Bundle> callback = new RequestCallback<Bundle>() {
            @Override
            public void onComplete(Bundle result) {
                rounds.add(result);
            }

            @Override
            public void onError(MSmartError error) {
                throw error;
            }
        };
        // As the configuration managers call it: interval 2000 ms, then the number of rounds.
        BroadcastManager.getInstance().registerListener(callback, 2000, 5, null);
        final AtomicReference<List<DataDevice>> found = new AtomicReference<>();
        TestSdk.idleUntil(() -> {
            for (Bundle round : rounds) {
                @SuppressWarnings("unchecked")
                List<DataDevice> list = (List<DataDevice>) round.getSerializable("resultList");
                if (list.size() >= 2) {
                    found.set(list);
                    return true;
                }
            }
            return false;
        });
        BroadcastManager.getInstance().unregisterListener(callback);

        assertEquals(2, found.get().size());
        for (StubAppliance expected : Arrays.asList(a, b)) {
            DataDevice device = null;
            for (DataDevice d : found.get()) {
                if (expected.getSN().equals(d.getSN())) {
                    device = d;
                }
            }
            assertNotNull(expected.getSN(), device);
            assertEquals("127.0.0.1", device.getIP());
            assertEquals(expected.getPort(), device.getPort());
            assertEquals(expected.getSSID(), device.getSSID());
            assertEquals((byte) expected.getType(), device.getType());
            assertEquals(expected.getDeviceId(), device.getDecDeviceId());
            assertEquals(expected == b ? 6106 : -1, device.getIdentificationType());
            assertEquals(expected == b ? 5 : 0, device.getIdentificationTimeOut());
        }
        assertTrue(c.countRequests(0x92) > 0);
    }

    @Test
    public void configurationStepsAnswerOverTcp() throws Exception {
        StubAppliance a = appliance(SN_A, "midea_ac_0004", 0xAC, "0");
        a.setSubType(0x0123);

        // 0x43: write the device id derived from SSID and SN.
        DataBodyNetAssignDevIDRequest assign = new DataBodyNetAssignDevIDRequest();
        assign.mDeviceID = Util.getDeviceId(a.getSSID(), a.getSN());
        assign.mDeviceSN = a.getSN();
        DataMessageAppliances reply = (DataMessageAppliances) ((Bundle) tcp(a, message(0x43, Util.getDeviceId(null, null))
                .setDataBody(assign), 5000)).getSerializable(Code.BUNDLE_KEY_DATA);
        assertEquals((short) 0x8043, reply.mMessageType);
        assertEquals(assign.mDeviceID, reply.mDeviceID);
        assertEquals(Util.hexToDecString(assign.mDeviceID), a.getDeviceId());

        // 0x20: A0 information.
        reply = (DataMessageAppliances) ((Bundle) tcp(a, message(0x20, assign.mDeviceID)
                .setDataBody(new DataBodyDevGetInformationRequest()), 5000)).getSerializable(Code.BUNDLE_KEY_DATA);
        DataBodyDevGetInformationResponse information = (DataBodyDevGetInformationResponse) reply.mDataBody;
        assertEquals((byte) 0xAC, information.mDeviceType);
        assertEquals(0x0123, information.mDeviceSubType);
        assertEquals((byte) 0xA0, a.getCommands().get(0)[9]);

        // 0x68: the router's SSID and password.
        DataBodyNetConfigWifiRequest wifi = new DataBodyNetConfigWifiRequest();
        wifi.encryptMode = 2;
        wifi.ssidContent = "home-router";
        wifi.ssidLenght = (byte) wifi.ssidContent.getBytes().length;
        wifi.passwordContent = "router-pass";
        wifi.passwordLenght = (byte) wifi.passwordContent.length();
        reply = (DataMessageAppliances) ((Bundle) tcp(a, message(0x68, assign.mDeviceID).setDataBody(wifi), 5000))
                .getSerializable(Code.BUNDLE_KEY_DATA);
        assertEquals(0, ((DataBodyNetConfigWifiResponse) reply.mDataBody).result);
        assertEquals("home-router", a.getRouterSSID());
        assertEquals("router-pass", a.getRouterPassword());
        assertEquals(2, a.getRouterEncryptMode());

        // 0x81: station mode.
        DataBodyNetSwitchWifiModeRequest mode = new DataBodyNetSwitchWifiModeRequest();
        mode.mode = 2;
        reply = (DataMessageAppliances) ((Bundle) tcp(a, message(0x81, assign.mDeviceID).setDataBody(mode), 5000))
                .getSerializable(Code.BUNDLE_KEY_DATA);
        assertEquals(2, ((DataBodyNetSwitchWifiModeResponse) reply.mDataBody).mode);
        assertEquals(2, a.getWifiMode());
    }

    @Test
    public void anIgnoredStepTimesOut() throws Exception {
        StubAppliance a = appliance(SN_A, "midea_ac_0005", 0xAC, "17000000000005");
        a.ignore(0x81);
        DataBodyNetSwitchWifiModeRequest mode = new DataBodyNetSwitchWifiModeRequest();
        mode.mode = 2;
        Object result = tcp(a, message(0x81, Util.decToHexString(a.getDeviceId())).setDataBody(mode), 1000);
        assertEquals(4032, ((MSmartError) result).getErrorCode());
        assertEquals(1, a.countRequests(0x81));
        assertEquals(1, a.getWifiMode());
    }

    @Test
    public void dataChannelRepliesWithTheSameMessageIdAndReports() throws Exception {
        StubAppliance a = appliance(SN_A, "midea_ac_0006", 0xAC, "17000000000006");
        DataDevice device = new DataDevice();
        device.setSN(a.getSN());
        device.setSSID(a.getSSID());
        device.setType((byte) 0xAC);
        device.setDeviceId(a.getDeviceId());

        final AtomicBoolean connected = new AtomicBoolean();
        final AtomicBoolean disconnected = new AtomicBoolean();
        OnChannelTcpListener listener = new OnChannelTcpListener() {
            @Override
            public void onConnected(String sn, String ip, int port) {
                connected.set(true);
            }

            @Override
            public void onDisconnected(String sn, String ip, int port) {
                disconnected.set(true);
            }
        };
        final List<byte[]> received = new CopyOnWriteArrayList<>();
        IReceiver receiver = data -> {
            received.add(data);
            return 0;
        };
        DeviceChannel channel = new DeviceChannel(app, device, listener, receiver);
        InternalClient client = new InternalClient(false);
        try {
            channel.updateChannel(StubAppliance.HOST, a.getPort());
            TestSdk.idleUntil(connected::get);

            byte[] frame = {(byte) 0xAA, 0x0E, (byte) 0xAC, 0, 0, 0, 0, 0, 0, 0x02, 0x11, 0x22, 0x33, 0x00};
            byte[] packet = new SecurityUtils().getLanEncrypt(a.getDeviceId(), (short) 0x20, (short) 77, frame);
            final AtomicReference<Bundle> success = new AtomicReference<>();
            final AtomicReference<Bundle> failure = new AtomicReference<>();
            InternalAsyncHandle handle = new InternalAsyncHandle() {
                @Override
                public void onSuccess(Bundle result) {
                    success.set(result);
                }

                @Override
                public void onFailure(Bundle error) {
                    failure.set(error);
                }
            };
            client.execute(app, channel.getLanRequest(handle, 10000, 77, packet, a.getDeviceId()));
            TestSdk.idleUntil(() -> success.get() != null || failure.get() != null);
            assertNull(failure.get() == null ? "" : String.valueOf(failure.get().getSerializable(Code.BUNDLE_KEY_ERROR)), failure.get());
            assertEquals(77, success.get().getShort(Code.BUNDLE_KEY_MESSAGE_ID));

            DataMessageAppliances reply = firstOfType(received, (short) 0x8020);
            assertNotNull(reply);
            assertEquals(77, reply.mMessageId);
            assertEquals(a.getDeviceId(), Util.hexToDecString(reply.mDeviceID));
            DataBodyDevBytesAppliances body = (DataBodyDevBytesAppliances) reply.mDataBody;
            assertEquals(0x02, body.mCommandType);
            assertArrayEquals(new byte[]{0x11, 0x22, 0x33}, body.mBytes);
            assertArrayEquals(frame, a.getCommands().get(0));
            assertTrue(a.countRequests(0x7B) >= 1);

            // A status report of the appliance's own.
            final int reportId = a.sendStatusReport(new byte[]{0x05, 0x06, 0x07});
            assertTrue(reportId > 0);
            TestSdk.idleUntil(() -> firstOfType(received, (short) 0x40) != null);
            DataMessageAppliances report = firstOfType(received, (short) 0x40);
            assertEquals(reportId, report.mMessageId);
            assertArrayEquals(new byte[]{0x05, 0x06, 0x07}, ((DataBodyDevBytesAppliances) report.mDataBody).mBytes);

            // The appliance goes away: the channel hears it.
            a.stop();
            TestSdk.idleUntil(disconnected::get);
            assertEquals(0, a.connectionCount());
        } finally {
            channel.release();
            client.release();
        }
    }

    @Test
    public void identificationStepsAnswerOnTheChannel() throws Exception {
        StubAppliance a = appliance(SN_A, "midea_ac_0008", 0xAC, "0");
        DataDevice device = new DataDevice();
        device.setSN(a.getSN());
        device.setSSID(a.getSSID());
        device.setDeviceId("0");
        final List<byte[]> received = new CopyOnWriteArrayList<>();
        final AtomicBoolean connected = new AtomicBoolean();
        DeviceChannel channel = new DeviceChannel(app, device, new OnChannelTcpListener() {
            @Override
            public void onConnected(String sn, String ip, int port) {
                connected.set(true);
            }

            @Override
            public void onDisconnected(String sn, String ip, int port) {
            }
        }, data -> {
            received.add(data);
            return 0;
        });
        InternalClient client = new InternalClient(false);
        try {
            channel.updateChannel(StubAppliance.HOST, a.getPort());
            TestSdk.idleUntil(connected::get);
            SecurityUtils security = new SecurityUtils();
            // As IdentifyManager sends them: 0x43 (id 3) under the new id, 0x8B (id 1), 0x8C (id 2).
            DataBodyNetAssignDevIDRequest assign = new DataBodyNetAssignDevIDRequest();
            assign.mDeviceID = Util.getDeviceId(a.getSSID(), a.getSN());
            assign.mDeviceSN = a.getSN();
            String newId = Util.hexToDecString(assign.mDeviceID);
            client.execute(app, channel.getLanRequest(new Ignore(), 5000, 3,
                    security.getLanEncrypt(newId, (short) 67, (short) 3, assign.toBytes())));
            TestSdk.idleUntil(() -> firstOfType(received, (short) 0x8043) != null);
            assertEquals(3, firstOfType(received, (short) 0x8043).mMessageId);
            assertEquals(assign.mDeviceID, firstOfType(received, (short) 0x8043).mDeviceID);
            assertEquals(newId, a.getDeviceId());

            client.execute(app, channel.getLanRequest(new Ignore(), 5000, 1,
                    security.getLanEncrypt(newId, (short) 139, (short) 1, new byte[1])));
            TestSdk.idleUntil(() -> firstOfType(received, (short) 0x808B) != null);
            assertEquals(1, firstOfType(received, (short) 0x808B).mMessageId);

            client.execute(app, channel.getLanRequest(new Ignore(), 5000, 2,
                    security.getLanEncrypt(newId, (short) 140, (short) 2, new byte[]{5})));
            TestSdk.idleUntil(() -> firstOfType(received, (short) 0x8A) != null);
            assertEquals(2, firstOfType(received, (short) 0x808C).mMessageId);

            // The appliance drops its links: the channel's socket is closed from its side.
            a.disconnect();
            assertEquals(0, a.connectionCount());
        } finally {
            channel.release();
            client.release();
        }
    }

    /** A handle for requests whose outcome the test reads elsewhere. */
    private static final class Ignore extends InternalAsyncHandle {
        @Override
        public void onSuccess(Bundle result) {
        }

        @Override
        public void onFailure(Bundle error) {
        }
    }

    @Test
    public void wanPacketGetsAPlainReply() throws Exception {
        StubAppliance a = appliance(SN_A, "midea_ac_0007", 0xAC, "17000000000007");
        SharedPreferencesUtils.setParam(app, Const.SP_KEY_DATA_KEY, "0123456789abcdef");
        byte[] frame = {(byte) 0xAA, 0x0E, (byte) 0xAC, 0, 0, 0, 0, 0, 0, 0x03, 0x41, 0x42, 0x43, 0x00};
        String order = new SecurityUtils().getWanEncrypt(a.getDeviceId(), (short) 55, frame);
        byte[] request = Util.decStringToBytes(Util.decodeAES128(order));
        byte[] replyPacket = a.answerWanPacket(request);
        DataMessageAppliances reply = new SecurityUtils().getWanDecrypt(Util.encodeAES128(Util.bytesToDecString(replyPacket)));
        assertEquals((short) 0x8020, reply.mMessageType);
        assertEquals(55, reply.mMessageId);
        assertArrayEquals(new byte[]{0x41, 0x42, 0x43}, ((DataBodyDevBytesAppliances) reply.mDataBody).mBytes);
        assertArrayEquals(frame, a.getCommands().get(0));

        a.setAnswering(false);
        assertNull(a.answerWanPacket(request));
        assertFalse(a.countRequests(0x20) < 2);
    }

    private static DataMessageAppliances message(int type, String hexDeviceId) {
        return new DataMessageAppliances((byte) 0xAC, hexDeviceId, (byte) 0, (short) 0, (short) type);
    }

    /** Sends one message through TcpManager; the Bundle of its reply, or the MSmartError. */
    private static Object tcp(StubAppliance a, DataMessageAppliances message, int timeout) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        TcpManager.getInstance().send(StubAppliance.HOST, a.getPort(), timeout, message, new RequestCallback<Bundle>() {
            @Override
            public void onComplete(Bundle bundle) {
                result.set(bundle);
            }

            @Override
            public void onError(MSmartError error) {
                result.set(error);
            }
        });
        TestSdk.idleUntil(() -> result.get() != null);
        return result.get();
    }

    private static DataMessageAppliances firstOfType(List<byte[]> packets, short type) {
        for (byte[] data : packets) {
            DataMessageAppliances message = new SecurityUtils().getLanDecrypt(data);
            if (message != null && message.mMessageType == type) {
                return message;
            }
        }
        return null;
    }
}
