package com.branoro.msmartsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;
import com.branoro.msmartsdk.stubs.CloudState;
import com.branoro.msmartsdk.stubs.ShadowEncodeAndDecodeUtils;
import com.branoro.msmartsdk.stubs.StubAppliance;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The LAN jobs through the SDK after a login, against the stand-in cloud and stand-in appliances:
 * the device scan, data to an appliance over the LAN and through the cloud, status and push.
 */
@RunWith(RobolectricTestRunner.class)
public class LanJobsTest {

    private static final String ANN = "ann@example.com";
    /** A device frame: 0xAA, length, type, ..., command 0x02 at 9, body 11 22 33, checksum. */
    private static final byte[] FRAME = {(byte) 0xAA, 0x0E, (byte) 0xAC, 0, 0, 0, 0, 0, 0, 0x02, 0x11, 0x22, 0x33, 0x00};

    private StubCloud cloud;
    private CloudState.User ann;

    @Before
    public void setUp() throws Exception {
        System.setProperty("msmartsdk.broadcast.host", StubAppliance.HOST);
        cloud = TestSdk.start();
        // The host's part: Wi-Fi on and connected.
        TestSdk.wifiConnected();
        ann = TestSdk.login(ANN);
    }

    @After
    public void tearDown() {
        StubAppliance.stopAll();
        System.clearProperty("msmartsdk.broadcast.host");
    }

    @Test
    public void scanFindsTheAppliancesOnTheLan() throws Exception {
        StubAppliance a = appliance(1, 0xAC);
        StubAppliance b = appliance(2, 0xFC);
        Result r = new Result();
        devices().startScanDeviceInWifi(r);
        TestSdk.idleUntil(() -> r.list != null && r.list.size() == 2);
        devices().stopScanDeviceInWifi();

        for (StubAppliance expected : Arrays.asList(a, b)) {
            Map<String, Object> found = find(r.list, m -> expected.getSN().equals(m.get("SN")));
            assertNotNull(expected.getSN(), found);
            assertEquals(expected.getDeviceId(), found.get("deviceID"));
            assertEquals(String.format("0x%02X", expected.getType()), found.get("deviceType"));
            assertEquals(expected.getSSID(), found.get("deviceSSID"));
            assertEquals("127.0.0.1", found.get("ip"));
            assertEquals(expected.getPort(), found.get("port"));
            assertEquals(false, found.get("isAdded"));
        }

        // Stopped: the listener hears no further round (one comes every 2 s while it runs).
        r.list = null;
        idleFor(2500);
        assertNull(r.list);
    }

    @Test
    public void dataReachesTheApplianceAndItsReplyTheListener() throws Exception {
        // a is offline in the cloud, so it comes online when the LAN link opens; b is online there.
        StubAppliance a = appliance(1, 0xAC);
        StubAppliance b = appliance(2, 0xAC);
        inFamily(a, Long.parseLong(a.getDeviceId()), "0");
        inFamily(b, Long.parseLong(b.getDeviceId()), "1");
        Status status = new Status();
        Data data = new Data();
        Data other = new Data();
        transport().registerSDKUpdateListener(status);
        transport().registerDataResponseListener(data);
        transport().registerDataResponseListener(other);
        TestSdk.logIn(ANN);
        status.await(6000, b.getDeviceId());
        status.await(6000, a.getDeviceId());

        // Over the LAN: the frame reaches a, its reply the listener, under the same message id.
        assertEquals(77, transport().sendDataMessage(a.getDeviceId(), (short) 77, FRAME, false));
        Map<String, Object> reply = data.await(77);
        assertEquals(a.getDeviceId(), reply.get("deviceId"));
        assertReply((byte[]) reply.get("data"));
        assertArrayEquals(FRAME, a.getCommands().get(0));
        assertEquals(0, cloud.count(Urls.command_appliance_transparent_send));

        // With the WAN flag: through the cloud to b and back.
        assertEquals(78, transport().sendDataMessage(b.getDeviceId(), (short) 78, FRAME, true));
        reply = data.await(78);
        assertEquals(b.getDeviceId(), reply.get("deviceId"));
        assertReply((byte[]) reply.get("data"));
        assertArrayEquals(FRAME, b.getCommands().get(0));
        assertEquals(1, cloud.count(Urls.command_appliance_transparent_send));

        // An unregistered listener hears no more replies.
        transport().unregisterDataResponseListener(data);
        transport().sendDataMessage(a.getDeviceId(), (short) 79, FRAME, false);
        other.await(79);
        assertNull(data.find(79));

        // Logged out: the transports of both logins are released; neither keeps the LAN scan going.
        Result r = new Result();
        MSmartSDK.getInstance().getUserManager().logout(r);
        r.ok();
        assertEquals(0, BroadcastManager.getSubject(BroadcastManager.getInstance()).countObservers());
    }

    @Test
    public void statusAndPushReachTheListeners() throws Exception {
        // bob is a member of ann's family; a is known to the cloud under a temporary id, and the
        // LAN scan gives its formal one.
        CloudState.User bob = TestSdk.login("bob@example.com");
        CloudState.Family family = cloud.state().familiesOf(ann).get(0);
        family.members.put(bob.id, CloudState.ROLE_MEMBER);
        StubAppliance a = appliance(1, 0xAC);
        inFamily(a, 1234L, "0");
        Status status = new Status();
        Status other = new Status();
        Data data = new Data();
        transport().registerSDKUpdateListener(status);
        transport().registerSDKUpdateListener(other);
        transport().registerDataResponseListener(data);
        TestSdk.logIn(ANN);

        Map<String, Object> changed = status.await(6006, null);
        assertEquals("1234", changed.get("preDeviceId"));
        assertEquals(a.getDeviceId(), changed.get("curDeviceId"));
        Map<String, Object> online = status.await(6000, a.getDeviceId());
        assertEquals(a.getSN(), online.get("SN"));
        assertEquals(true, online.get("isOnline"));

        // A status report pushed through the cloud reaches the data listener.
        byte[] packet = a.statusReportPacket(4321, new byte[]{0x05, 0x06});
        String msg = ShadowEncodeAndDecodeUtils.encrypt(Util.bytesToDecString(packet), ann.id + TestSdk.APP_KEY);
        assertTrue(transport().handlePushMessage(push("appliance/status/report",
                "{\"applianceId\":\"" + a.getDeviceId() + "\",\"msg\":\"" + msg + "\"}")));
        Map<String, Object> report = data.await(4321);
        assertEquals(a.getDeviceId(), report.get("deviceId"));
        byte[] frame = (byte[]) report.get("data");
        assertEquals(0x04, frame[9]);
        assertArrayEquals(new byte[]{0x05, 0x06}, Arrays.copyOfRange(frame, 10, 12));

        // A member deleted: the member leaves the local database and the listeners hear it.
        assertNotNull(DBManager.getInstance().getUserDB().queryUserByAccount("bob@example.com"));
        assertTrue(transport().handlePushMessage(push("homegroup/member/delete", "{\"homegroupId\":\"" + family.id
                + "\",\"homegroupNumber\":\"" + family.number + "\",\"loginAccount\":\"bob@example.com\",\"tips\":\"bye\"}")));
        assertEquals("bob@example.com", status.await(6009, null).get("loginAccount"));
        assertNull(DBManager.getInstance().getUserDB().queryUserByAccount("bob@example.com"));
        // A quit, and an accepted join, of an account this phone never stored still reach the listeners.
        String nobody = "{\"homegroupId\":\"" + family.id + "\",\"homegroupNumber\":\"" + family.number + "\",\"tips\":\"\","
                + "\"loginAccount\":\"nobody@example.com\",\"memAccount\":\"nobody@example.com\",\"adminAccount\":\"" + ANN
                + "\",\"accept\":\"1\"}";
        assertTrue(transport().handlePushMessage(push("homegroup/member/quit", nobody)));
        status.await(6014, null);
        assertTrue(transport().handlePushMessage(push("homegroup/member/join/response", nobody)));
        status.await(6011, null);

        // The appliance goes away: offline; an unregistered listener no longer hears it.
        transport().unregisterSDKUpdateListener(status);
        a.stop();
        assertEquals(false, other.await(6001, a.getDeviceId()).get("isOnline"));
        assertNull(status.find(6001, a.getDeviceId()));

        // The cloud says it is online, then offline: each notice carries the push's own text.
        other.heard.clear();
        String on = "{\"applianceId\":\"" + a.getDeviceId() + "\",\"tips\":\"on\"}";
        assertTrue(transport().handlePushMessage(push("appliance/online/status/on", on)));
        assertEquals(raw("appliance/online/status/on", on), other.await(6000, a.getDeviceId()).get("pushMessage"));
        String off = on.replace("\"on\"", "\"off\"");
        assertTrue(transport().handlePushMessage(push("appliance/online/status/off", off)));
        assertEquals(raw("appliance/online/status/off", off), other.await(6001, a.getDeviceId()).get("pushMessage"));

        // Logged in elsewhere: the session is gone when the SDK checks it, and the listener hears 6002.
        cloud.failNext(Urls.command_user_info_get, StubCloud.SESSION_INVALID);
        assertTrue(transport().handlePushMessage(push("user/login", "{\"tips\":\"elsewhere\"}")));
        assertEquals("elsewhere", other.await(6002, null).get("tips"));
    }

    @Test
    public void errorPathsAnswerTheListener() throws Exception {
        StubAppliance a = appliance(1, 0xAC);
        inFamily(a, Long.parseLong(a.getDeviceId()), "0");
        Status status = new Status();
        Data data = new Data();
        transport().registerSDKUpdateListener(status);
        transport().registerDataResponseListener(data);
        TestSdk.logIn(ANN);

        // Refused at once: data shorter than 10 bytes, an unknown device id.
        assertEquals(-1, transport().sendDataMessage(a.getDeviceId(), (short) 1, new byte[9], false));
        assertEquals(4051, data.failure(1).get("errorCode"));
        assertEquals(-1, transport().sendDataMessage("17999999999999", (short) 2, FRAME, false));
        assertEquals(4063, data.failure(2).get("errorCode"));
        // Known, but offline in the cloud, with the WAN flag.
        assertEquals(-1, transport().sendDataMessage(a.getDeviceId(), (short) 3, FRAME, true));
        assertEquals(4056, data.failure(3).get("errorCode"));

        // An appliance that stops answering: the LAN send times out.
        status.await(6000, a.getDeviceId());
        a.ignore(0x20);
        transport().sendDataMessage(a.getDeviceId(), (short) 4, FRAME, false);
        assertEquals(4032, data.awaitFailure(4).get("errorCode"));
        assertEquals(1, a.countRequests(0x20));

        // A push for another user, and one the code cannot read: status 6007.
        assertFalse(transport().handlePushMessage(push("homegroup/member/delete", "{}").replace(";" + ann.id + ";", ";1;")));
        assertFalse(transport().handlePushMessage("{\"message\":\"nothing\"}"));
        assertEquals(2, status.count(6007));
    }

    // ------------------------------------------------------------------ helpers

    private static MSmartDeviceManager devices() {
        return MSmartSDK.getInstance().getDeviceManager();
    }

    private static MSmartTransportManager transport() {
        return MSmartSDK.getInstance().getTransportManager();
    }

    /**
     * A stand-in appliance with device id 17000000000000 + n, whose SSID the SDK derives from its
     * serial number as it does for appliances from the cloud.
     */
    private static StubAppliance appliance(int n, int type) throws IOException {
        String sn = String.format("%024d%04d0000", 0, n);
        String ssid = Util.MIDEA + String.format("_%02x_%04d", type, n);
        return new StubAppliance(sn, ssid, type, String.valueOf(17000000000000L + n), 0).start();
    }

    /** Puts the appliance into ann's family under this id, online in the cloud or not, answering what the cloud hands on. */
    private void inFamily(StubAppliance s, long id, String onlineStatus) {
        long familyId = cloud.state().familiesOf(ann).get(0).id;
        CloudState.Appliance a = cloud.state().addAppliance(familyId, s.getSN(), String.format("0x%02X", s.getType()), "Appliance " + id);
        a.id = id;
        a.onlineStatus = onlineStatus;
        cloud.state().standIn(id, s);
    }

    /** A push message for ann as the cloud sends it: {"message":"id;userId;body;deadline"}. */
    private String push(String id, String body) {
        return "{\"message\":\"" + raw(id, body).replace("\"", "\\\"") + "\"}";
    }

    /** The push text itself, as the cloud sends it inside the message. */
    private String raw(String id, String body) {
        return id + ";" + ann.id + ";" + body + ";20991231";
    }

    /** Runs the main looper for this long. */
    private static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        TestSdk.idleUntil(() -> System.currentTimeMillis() > end);
    }

    private static void assertReply(byte[] frame) {
        assertEquals(0x02, frame[9]);
        assertArrayEquals(new byte[]{0x11, 0x22, 0x33}, Arrays.copyOfRange(frame, 10, 13));
    }

    private static Map<String, Object> find(List<Map<String, Object>> maps, Predicate<Map<String, Object>> match) {
        for (Map<String, Object> m : maps) {
            if (match.test(m)) {
                return m;
            }
        }
        return null;
    }

    /** What a data listener heard. */
    private static final class Data implements MSmartTransportDataListener {
        final List<Map<String, Object>> replies = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> failures = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(Map<String, Object> map) {
            replies.add(map);
        }

        @Override
        public void onFailure(Map<String, Object> map) {
            failures.add(map);
        }

        Map<String, Object> find(int messageId) {
            return LanJobsTest.find(replies, m -> String.valueOf(messageId).equals(String.valueOf(m.get("messageId"))));
        }

        Map<String, Object> failure(int messageId) {
            return LanJobsTest.find(failures, m -> String.valueOf(messageId).equals(String.valueOf(m.get("messageId"))));
        }

        Map<String, Object> await(int messageId) throws Exception {
            TestSdk.idleUntil(() -> find(messageId) != null || failure(messageId) != null);
            assertNull(failure(messageId));
            return find(messageId);
        }

        Map<String, Object> awaitFailure(int messageId) throws Exception {
            TestSdk.idleUntil(() -> failure(messageId) != null);
            return failure(messageId);
        }
    }

    /** What a status listener heard: each map with its code under "code". */
    private static final class Status implements MSmartStatusNotifyListener {
        final List<Map<String, Object>> heard = new CopyOnWriteArrayList<>();

        @Override
        public void onNotify(int code, Map<String, Object> data) {
            Map<String, Object> copy = data == null ? new HashMap<>() : new HashMap<>(data);
            copy.put("code", code);
            heard.add(copy);
        }

        /** The first status of this code (for this device id, unless null). */
        Map<String, Object> find(int code, String deviceId) {
            return LanJobsTest.find(heard, m -> m.get("code").equals(code)
                    && (deviceId == null || deviceId.equals(m.get("deviceID"))));
        }

        Map<String, Object> await(int code, String deviceId) throws Exception {
            TestSdk.idleUntil(() -> find(code, deviceId) != null);
            return find(code, deviceId);
        }

        int count(int code) {
            int n = 0;
            for (Map<String, Object> m : heard) {
                n += m.get("code").equals(code) ? 1 : 0;
            }
            return n;
        }
    }
}
