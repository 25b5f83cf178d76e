/*
 * Drives the device manager's Wi-Fi helpers and its configuration flows end to end under
 * Robolectric. The flows covered are through the appliance's AP, from the AP, by MSC multicast,
 * JD, and identification, run against the StubCloud and StubAppliance instances on
 * StubAppliance.HOST. Each test starts with a logged-in user, Wi-Fi on, three networks in range
 * and the phone on the router. WifiHost answers the SDK's Wi-Fi calls and posts its broadcasts to
 * the main looper. ok, error and await pump that looper until a Result is answered, so a flow
 * advances only while the test waits in them.
 */
package com.branoro.msmartsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;
import com.branoro.msmartsdk.stubs.CloudState;
import com.branoro.msmartsdk.stubs.StubAppliance;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;


/**
 * The Wi-Fi and configuration jobs of the device manager, as an app calls them after a login:
 * Android's Wi-Fi is Robolectric's, with the test doing Android's part ({@link WifiHost}), and the
 * appliance is the stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConfigureJobsTest.WifiHost.class)
public class ConfigureJobsTest {
    private static final String EMAIL = "ann@example.com";
    private static final String ROUTER = "home-router";
    private static final String ROUTER_PASSWORD = "router-pass";
    private static final String ROUTER_5G = "home-router-5G";
    /**
     * The capabilities of the protected networks; connectAPBySSID answers must echo it, which
     * picks out the chosen access point.
     */
    private static final String WPA2 = "[WPA2-PSK-CCMP][ESS]";
    /** The new appliance's own AP: characters 6-7 are its type, its end is the end of its SN. */
    private static final String AP = Util.MIDEA + "_ac_0001";
    /**
     * The password WifiHost expects for AP, registered in start.
     */
    private static final String AP_PASSWORD = "12345678";
    /**
     * The serial the first appliance reports; Util.getDeviceId(AP, SN) derives the id a configured
     * appliance must end up with.
     */
    private static final String SN = "000000AC1234567890ABCDEF00010000";
    /**
     * A second appliance, for flows that need a fresh one after the first has been configured.
     */
    private static final String AP2 = Util.MIDEA + "_ac_0002";
    private static final String SN2 = "000000AC1234567890ABCDEF00020000";
    /**
     * Every notice Progress receives must carry this code, else its listener's assertion fails.
     */
    private static final int PROGRESS = 6005;

    private StubCloud cloud;
    private CloudState.User ann;
    private MSmartDeviceManager devices;
    private WifiHost wifi;

    @Before
    public void start() throws Exception {
        // The SDK's broadcasts and MSC packets go to this host, where the appliances and Multicast
        // listen. stop clears both properties so later tests start without them.
        System.setProperty("msmartsdk.broadcast.host", StubAppliance.HOST);
        System.setProperty("msmartsdk.msc.host", StubAppliance.HOST);
        // The returned cloud is kept for its state and request counts, which the tests inspect.
        cloud = TestSdk.start();
        ann = TestSdk.login(EMAIL);
        devices = MSmartSDK.getInstance().getDeviceManager();
        // Android: Wi-Fi on, the phone on the home router, the appliance's AP in range.
        WifiManager wifiManager = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // The shadow behind the real WifiManager is a WifiHost, because of the @Config on the
        // class, so a test can set the networks in range.
        wifi = Shadow.extract(wifiManager);
        wifiManager.setWifiEnabled(true);
        // PASSWORDS and SCANS are static, so they are reset here or values from the previous test
        // would carry over.
        WifiHost.PASSWORDS.clear();
        WifiHost.SCANS.set(0);
        // The 2.4 GHz router at 2437 MHz, its 5 GHz twin at 5180 MHz, and the appliance's AP, the
        // strongest at -40.
        inRange(network(ROUTER, "a4:2b:b0:00:00:01", WPA2, -45, 2437), network(ROUTER_5G, "a4:2b:b0:00:00:02", WPA2, -50, 5180),
                network(AP, "8c:de:52:00:00:01", WPA2, -40, 2412));
        // ROUTER_5G gets no entry, so join accepts any password for it.
        WifiHost.PASSWORDS.put(ROUTER, ROUTER_PASSWORD);
        WifiHost.PASSWORDS.put(AP, AP_PASSWORD);
        // Joined directly rather than through enableNetwork: no password check and nothing posted,
        // so the phone is on the router before the test body runs.
        WifiHost.joined(find(ROUTER));
    }

    @After
    public void stop() {
        // Each test starts its own appliances; stopping them all lets the next test start afresh.
        StubAppliance.stopAll();
        System.clearProperty("msmartsdk.broadcast.host");
        System.clearProperty("msmartsdk.msc.host");
    }

    @Test
    public void wifiHelpers() throws Exception {
        assertEquals(ROUTER, devices.getCurrentSSID());
        // With Wi-Fi off, the list turns it on first.
        wifiManager().setWifiEnabled(false);
        // ok pumps the main looper, which delivers the state broadcast WifiHost posted when the
        // SDK turned Wi-Fi back on.
        List<Map<String, Object>> networks = ok(devices::getWifiList).list;
        assertTrue(wifiManager().isWifiEnabled());
        assertEquals(new HashSet<>(Arrays.asList(ROUTER, ROUTER_5G, AP)), ssids(networks));
        // 5180 MHz counts as the 5 GHz band; 2437 MHz below does not.
        assertTrue(devices.is5GHzBand((Integer) entry(networks, ROUTER_5G).get("frequency")));
        assertFalse(devices.is5GHzBand((Integer) entry(networks, ROUTER).get("frequency")));

        // The ongoing scan reports each round what is then in range, until it is stopped.
        Result rounds = new Result();
        // rounds.done turns true at the first round, while later rounds keep replacing
        // rounds.list.
        devices.startScanWifiList(rounds);
        await(() -> rounds.done, 10);
        // A copy, so the three networks already in range are kept and the guest network is added
        // to them.
        List<ScanResult> more = new ArrayList<>(wifi.getScanResults());
        more.add(network("guest", "a4:2b:b0:00:00:03", "[ESS]", -70, 2462));
        inRange(more.toArray(new ScanResult[0]));
        // Four entries means a round after the change has reported the guest network alongside the
        // other three.
        await(() -> rounds.list.size() == 4, 10);
        devices.stopScanWifiList();
        int scans = WifiHost.SCANS.get();
        // Thirty looper seconds would cover six 5-second rounds, so an unchanged scan count shows
        // no round ran after stopScanWifiList.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(scans, WifiHost.SCANS.get());

        // Without capabilities given, the answer still carries WPA2, taken from the ScanResult of
        // AP.
        Map<String, Object> joined = ok(r -> devices.connectAPBySSID(AP, AP_PASSWORD, r)).map;
        assertEquals(AP, joined.get("SSID"));
        assertEquals(WPA2, joined.get("capabilities"));
        assertEquals(AP, devices.getCurrentSSID());
        // Of two APs of one name, the stronger is joined.
        inRange(find(ROUTER), find(AP), network(ROUTER, "a4:2b:b0:00:00:09", "[WPA-PSK-TKIP][ESS]", -85, 2437));
        Map<String, Object> router = ok(r -> devices.connectAPBySSID(ROUTER, ROUTER_PASSWORD, WPA2, r)).map;
        assertEquals(ROUTER, router.get("SSID"));
        // The weaker ROUTER entry (-85 against -45) is WPA/TKIP, so WPA2 here shows the -45 access
        // point was joined.
        assertEquals(WPA2, router.get("capabilities"));
        assertEquals(ROUTER, devices.getCurrentSSID());
    }

    @Test
    public void configureThroughTheAppliancesAp() throws Exception {
        // With device id "0" the appliance has no id yet, so the flow must write one, checked
        // below.
        StubAppliance appliance = appliance(SN, AP, "0");
        Progress progress = new Progress();
        Map<String, Object> device = ok(r -> devices.startConfigureDeviceToDirectAP(ROUTER, ROUTER_PASSWORD, AP, r, progress)).map;

        assertEquals(ROUTER, appliance.getRouterSSID());
        assertEquals(ROUTER_PASSWORD, appliance.getRouterPassword());
        // Encrypt mode 2 and Wi-Fi mode 2 are what the appliance holds once the flow finishes; a
        // flow that stops early leaves Wi-Fi mode 1.
        assertEquals(2, appliance.getRouterEncryptMode());
        assertEquals(2, appliance.getWifiMode());
        // The expected id is Util.getDeviceId's hex for this AP and SN, written in decimal; the
        // appliance and the answer must both carry it.
        String newId = Util.hexToDecString(Util.getDeviceId(AP, SN));
        assertEquals(newId, appliance.getDeviceId());
        assertEquals(newId, device.get("deviceID"));
        assertEquals(SN, device.get("SN"));
        // 0xAC is the type appliance() gives every appliance, as the map writes it.
        assertEquals("0xAC", device.get("deviceType"));
        // The total is 13 while the notices reach 12; the test pins this exact sequence.
        progress.assertSteps(13, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        // Index 11 holds the description of step 12.
        assertEquals("INSERT_SQLITE", progress.descriptions.get(11));
        assertEquals(newId, ok(r -> devices.getConfiguredDeviceBySSID(AP, r)).map.get("deviceID"));
        // The flow ends with the phone back on the router it started from.
        assertEquals(ROUTER, devices.getCurrentSSID());
    }

    @Test
    public void aRouterPasswordReachesTheApplianceWhole() throws Exception {
        // Its bytes outnumber its characters.
        String password = "routér-pass";
        // WifiHost has to accept the new password when the flow rejoins the router, or the join
        // would fail.
        WifiHost.PASSWORDS.put(ROUTER, password);
        StubAppliance appliance = appliance(SN, AP, "0");
        ok(r -> devices.startConfigureDeviceToDirectAP(ROUTER, password, AP, r, new Progress()));
        assertEquals(password, appliance.getRouterPassword());
    }

    @Test
    public void reconfigureAStoredApplianceAndConfigureFromItsAp() throws Exception {
        // The appliance is in ann's family from an earlier configuration; it has been reset to its
        // AP, and the app passes its id: the SDK drops it locally and in the cloud first.
        CloudState.Appliance stored = cloud.state().addAppliance(ann.defaultFamilyId, SN, "0xAC", "AC");
        // logIn fetches the device manager again after the new login, so the flow starts from
        // cloud state that holds the stored record.
        logIn();
        StubAppliance appliance = appliance(SN, AP, "0");
        Progress progress = new Progress();
        Map<String, Object> device = ok(r -> devices.startConfigureDeviceToDirectAP(ROUTER, ROUTER_PASSWORD,
                String.valueOf(stored.id), AP, r, progress)).map;
        // One delete request, and the record is marked inactive with "0", before the new
        // configuration.
        assertEquals(1, cloud.count(Urls.command_appliance_delete));
        assertEquals("0", stored.activeStatus);
        assertEquals(appliance.getDeviceId(), device.get("deviceID"));
        // The same thirteen-step sequence as the plain flow: dropping the old record adds no step.
        progress.assertSteps(13, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        assertEquals(2, appliance.getWifiMode());
        assertEquals(appliance.getDeviceId(), ok(r -> devices.getConfiguredDeviceBySSID(AP, r)).map.get("deviceID"));

        // The phone is already on the second appliance's AP.
        StubAppliance second = appliance(SN2, AP2, "0");
        // The list keeps the router and the first AP and adds the second appliance's AP.
        inRange(find(ROUTER), find(AP), network(AP2, "8c:de:52:00:00:02", WPA2, -40, 2412));
        // Joined by the test itself, so configureDeviceToWifi starts with the phone already on
        // AP2.
        WifiHost.joined(find(AP2));
        Progress steps = new Progress();
        device = ok(r -> devices.configureDeviceToWifi(ROUTER, ROUTER_PASSWORD, "0", AP2, r, steps)).map;
        assertEquals(ROUTER, second.getRouterSSID());
        assertEquals(ROUTER_PASSWORD, second.getRouterPassword());
        assertEquals(2, second.getWifiMode());
        assertEquals(Util.hexToDecString(Util.getDeviceId(AP2, SN2)), second.getDeviceId());
        assertEquals(second.getDeviceId(), device.get("deviceID"));
        assertEquals(SN2, device.get("SN"));
        // A total of 5, with step 5 notified twice; the test pins that exact sequence.
        steps.assertSteps(5, 1, 2, 3, 4, 5, 5);
    }

    @Test
    public void addAConfiguredAppliance() throws Exception {
        // A non-zero id: the appliance counts as already configured.
        StubAppliance appliance = appliance(SN, AP, "17000000000123");
        // The subtype must come back as a short with this value.
        appliance.setSubType(0x0102);
        Map<String, Object> device = ok(r -> devices.addDeviceBySSID(AP, r)).map;
        assertEquals(SN, device.get("SN"));
        assertEquals("0xAC", device.get("deviceType"));
        assertEquals("17000000000123", device.get("deviceID"));
        assertEquals((short) 0x0102, device.get("deviceSubType"));
        // The id it has is kept.
        assertEquals(0, appliance.countRequests(0x43));
        // Stored: a second call answers from the database.
        int scans = appliance.countRequests(0x92);
        assertEquals("17000000000123", ok(r -> devices.addDeviceBySSID(AP, r)).map.get("deviceID"));
        assertEquals(scans, appliance.countRequests(0x92));
        assertEquals("17000000000123", ok(r -> devices.getConfiguredDeviceBySSID(AP, r)).map.get("deviceID"));
    }

    @Test
    public void mscConfiguration() throws Exception {
        // Multicast binds port 5500 on the appliance host and counts every datagram the SDK sends
        // there.
        try (Multicast multicast = new Multicast()) {
            // No appliance exists yet; sending starts regardless and goes on until stopMscPacket.
            devices.startMscPacket(ROUTER, ROUTER_PASSWORD, "");
            await(() -> multicast.count.get() > 0, 10);
            assertEquals("a", multicast.last);
            devices.stopMscPacket();
            assertTrue(multicast.stopped());

            StubAppliance appliance = appliance(SN, AP, "0");
            // Counted before the flow, so the assertion after it shows this flow multicast too.
            int sent = multicast.count.get();
            Map<String, Object> device = ok(r -> devices.startSendMSC(AP, ROUTER, ROUTER_PASSWORD, WPA2, r)).map;
            assertTrue(multicast.count.get() > sent);
            assertEquals(SN, device.get("SN"));
            assertEquals("0xAC", device.get("deviceType"));
            assertEquals(Util.hexToDecString(Util.getDeviceId(AP, SN)), appliance.getDeviceId());
            assertEquals(appliance.getDeviceId(), device.get("deviceID"));
            assertEquals(appliance.getDeviceId(), ok(r -> devices.getConfiguredDeviceBySSID(AP, r)).map.get("deviceID"));
            // After the flow has answered, no more datagrams arrive.
            assertTrue(multicast.stopped());

            StubAppliance second = appliance(SN2, AP2, "0");
            device = ok(r -> devices.configureMSCDeviceToWifi(AP2, ROUTER, ROUTER_PASSWORD, WPA2, r)).map;
            assertEquals(SN2, device.get("SN"));
            assertEquals(second.getDeviceId(), device.get("deviceID"));
            assertEquals(second.getDeviceId(), ok(r -> devices.getConfiguredDeviceBySSID(AP2, r)).map.get("deviceID"));
        }
    }

    @Test
    public void jdConfiguration() throws Exception {
        // Unlike the AP flow, all nine announced steps are reported.
        StubAppliance appliance = appliance(SN, AP, "0");
        Progress progress = new Progress();
        Map<String, Object> device = ok(r -> devices.startConfigureJDDevice(ROUTER, ROUTER_PASSWORD, AP, r, progress)).map;
        assertEquals(ROUTER, appliance.getRouterSSID());
        assertEquals(ROUTER_PASSWORD, appliance.getRouterPassword());
        assertEquals(2, appliance.getWifiMode());
        assertEquals(appliance.getDeviceId(), device.get("deviceID"));
        assertEquals(Util.hexToDecString(Util.getDeviceId(AP, SN)), appliance.getDeviceId());
        assertEquals(SN, device.get("SN"));
        assertEquals("0xAC", device.get("deviceType"));
        progress.assertSteps(9, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals(ROUTER, devices.getCurrentSSID());
    }

    @Test
    public void identifyAndSubtype() throws Exception {
        StubAppliance appliance = appliance(SN, AP, "0");
        appliance.setSubType(0x0102);
        Map<String, Object> device = ok(r -> devices.identifyBySDK(SN, r)).map;
        assertEquals(SN, device.get("SN"));
        assertEquals("0xAC", device.get("deviceType"));
        assertEquals(Util.hexToDecString(Util.getDeviceId(AP, SN)), appliance.getDeviceId());
        assertEquals(appliance.getDeviceId(), device.get("deviceID"));
        assertEquals((short) 0x0102, device.get("deviceSubType"));
        assertEquals(1, appliance.countRequests(0x8B));

        // A pre-set id; identifyByDevice must return it unchanged.
        StubAppliance second = appliance(SN2, AP2, "17000000000222");
        second.setIdentification(0, 5);
        Progress progress = new Progress();
        device = ok(r -> devices.identifyByDevice(5, SN2, r, progress)).map;
        assertEquals(SN2, device.get("SN"));
        assertEquals("17000000000222", device.get("deviceID"));
        assertEquals(1, second.countRequests(0x8C));
        // A total of 7, with notices up to step 6.
        progress.assertSteps(7, 1, 2, 3, 4, 5, 6);

        // Set only now, so the answer has to reflect the appliance's current subtype, not an
        // earlier reading.
        second.setSubType(0x0203);
        device = ok(r -> devices.getDeviceSubType(AP2, r)).map;
        assertEquals(SN2, device.get("SN"));
        assertEquals("17000000000222", device.get("deviceID"));
        assertEquals((short) 0x0203, device.get("deviceSubType"));
    }

    @Test
    public void badArgumentsAreAnsweredBeforeAnyWork() throws Exception {
        StubAppliance appliance = appliance(SN, AP, "0");
        // Each call below breaks one argument, such as an empty SSID, the router given as the AP,
        // or an empty id.
        assertEquals(4038, error(r -> devices.startConfigureDeviceToDirectAP("", ROUTER_PASSWORD, AP, r, null)));
        assertEquals(4038, error(r -> devices.startConfigureDeviceToDirectAP(ROUTER, ROUTER_PASSWORD, ROUTER, r, null)));
        assertEquals(4038, error(r -> devices.startConfigureDeviceToDirectAP(ROUTER, ROUTER_PASSWORD, "", AP, r, null)));
        assertEquals(4038, error(r -> devices.configureDeviceToWifi(ROUTER, ROUTER_PASSWORD, "", AP, r, null)));
        // An AP name whose type characters are xy rather than ac.
        assertEquals(4038, error(r -> devices.startSendMSC(Util.MIDEA + "_xy_0001", ROUTER, ROUTER_PASSWORD, WPA2, r)));
        assertEquals(4038, error(r -> devices.startSendMSC(AP, ROUTER, ROUTER_PASSWORD, "", WPA2, r)));
        assertEquals(4038, error(r -> devices.configureMSCDeviceToWifi(AP, "", ROUTER_PASSWORD, WPA2, r)));
        assertEquals(4038, error(r -> devices.startConfigureJDDevice("", ROUTER_PASSWORD, AP, r, null)));
        assertEquals(4038, error(r -> devices.startConfigureJDDevice(ROUTER, ROUTER_PASSWORD, "", AP, r, null)));
        // The router's name is not an appliance AP; adding by it is answered 4001.
        assertEquals(4001, error(r -> devices.addDeviceBySSID(ROUTER, r)));
        assertEquals(4001, error(r -> devices.connectAPBySSID("", AP_PASSWORD, r)));
        assertEquals(4001, error(r -> devices.connectAPBySSID(AP, AP_PASSWORD, "", r)));
        assertEquals(4038, error(r -> devices.identifyBySDK("", r)));
        assertEquals(4072, error(r -> devices.identifyByDevice(0, SN, r, null)));
        assertEquals(4073, error(r -> devices.getDeviceSubType("", r)));
        // These counts show nothing ran: no scan, no 0x92 request, no cloud delete, and the phone
        // never left the router.
        assertEquals(0, WifiHost.SCANS.get());
        assertEquals(0, appliance.countRequests(0x92));
        assertEquals(0, cloud.count(Urls.command_appliance_delete));
        assertEquals(ROUTER, devices.getCurrentSSID());
    }

    @Test
    public void anApplianceThatStopsAnswering() throws Exception {
        // The Wi-Fi configuration is not answered: the flow stops and the phone is back on the router.
        StubAppliance appliance = appliance(SN, AP, "0");
        // Requests of 0x68 go unanswered; the count below shows the flow sent one and did not
        // resend.
        appliance.ignore(0x68);
        Progress progress = new Progress();
        assertEquals(4035, error(r -> devices.startConfigureDeviceToDirectAP(ROUTER, ROUTER_PASSWORD, AP, r, progress)));
        // Progress stops at step 6 of 13.
        progress.assertSteps(13, 1, 2, 3, 4, 5, 6);
        assertEquals(1, appliance.countRequests(0x68));
        // Wi-Fi mode stays at 1, not the 2 that a finished flow leaves.
        assertEquals(1, appliance.getWifiMode());
        assertEquals(ROUTER, devices.getCurrentSSID());

        // Configuring from the AP, the switch to station mode is tried four times, then given up.
        StubAppliance second = appliance(SN2, AP2, "0");
        second.ignore(0x81);
        inRange(find(ROUTER), find(AP), network(AP2, "8c:de:52:00:00:02", WPA2, -40, 2412));
        WifiHost.joined(find(AP2));
        assertEquals(4037, error(r -> devices.configureDeviceToWifi(ROUTER, ROUTER_PASSWORD, "0", AP2, r, null)));
        assertEquals(4, second.countRequests(0x81));
        // The router settings did reach the second appliance; only the mode switch went
        // unanswered.
        assertEquals(ROUTER, second.getRouterSSID());
        assertEquals(1, second.getWifiMode());
    }

    @Test
    public void wifiThatDoesNotLetThePhoneIn() throws Exception {
        // Kept so it can be put back in range later.
        ScanResult ap = find(AP);
        inRange(find(ROUTER), find(ROUTER_5G));
        // With the AP out of range, join finds no network and broadcasts nothing, and the SDK
        // answers 4042.
        assertEquals(4042, error(r -> devices.connectAPBySSID(AP, AP_PASSWORD, r)));
        inRange(find(ROUTER), find(ROUTER_5G), ap);
        WifiHost.PASSWORDS.put(AP, "other-password");
        // The password differs, so join broadcasts the supplicant's authentication error and the
        // SDK answers 4044.
        assertEquals(4044, error(r -> devices.connectAPBySSID(AP, AP_PASSWORD, r)));
        inRange(find(ROUTER), find(ROUTER_5G));
        // The JD flow tries again three times, then gives up and rejoins the router.
        Progress progress = new Progress();
        assertEquals(4042, error(r -> devices.startConfigureJDDevice(ROUTER, ROUTER_PASSWORD, AP, r, progress)));
        // Only steps 1 and 2 of 9 are reached.
        progress.assertSteps(9, 1, 2);
        assertEquals(ROUTER, devices.getCurrentSSID());
    }

    @Test
    public void anApplianceThatWaitsForIdentification() throws Exception {
        StubAppliance appliance = appliance(SN, AP, "17000000000123");
        appliance.setIdentification(0, 5);
        assertEquals(4070, error(r -> devices.addDeviceBySSID(AP, r)));
        // The refusal comes before any 0x20 request to the appliance.
        assertEquals(0, appliance.countRequests(0x20));
    }

    @Test
    public void stoppingAFlowMidwayAnswersItsListener() throws Exception {
        // No appliance and no AP: each flow waits at its first step that needs one.
        inRange(find(ROUTER));
        Progress progress = new Progress();
        Result flow = new Result();
        devices.startConfigureDeviceToDirectAP(ROUTER, ROUTER_PASSWORD, AP, flow, progress);
        // Step 2 reached means the flow is waiting for the AP; stopping it then must still answer
        // the stop call's listener.
        await(() -> progress.steps.size() == 2, 10);
        ok(devices::stopConfigureDeviceToDirectAP);
        assertEquals(ROUTER, devices.getCurrentSSID());

        Progress jd = new Progress();
        devices.startConfigureJDDevice(ROUTER, ROUTER_PASSWORD, AP, new Result(), jd);
        await(() -> jd.steps.size() == 2, 10);
        ok(devices::stopConfigureJDDevice);

        // No AP is in range, so this stays pending until stopped.
        devices.addDeviceBySSID(AP, new Result());
        ok(devices::stopAddDeviceBySSID);

        try (Multicast multicast = new Multicast()) {
            // Same for MSC: sending starts, then the stop must end it, checked by stopped().
            devices.startSendMSC(AP, ROUTER, ROUTER_PASSWORD, WPA2, new Result());
            await(() -> multicast.count.get() > 0, 10);
            ok(devices::stopSendMSC);
            assertTrue(multicast.stopped());
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Android's part of Wi-Fi, played on Robolectric's ShadowWifiManager: a scan reports the
     * networks in range (a fresh list each time, as Android gives); enabling a saved network in
     * range joins it when its password is right (connection info, active network, and the
     * CONNECTIVITY_ACTION broadcast), else the supplicant reports an authentication error; turning
     * Wi-Fi on or off is broadcast.
     */
    @Implements(WifiManager.class)
    public static class WifiHost extends ShadowWifiManager {
        /** The password of each protected network in range. */
        static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
        /** How many scans the SDK has asked for. */
        static final AtomicInteger SCANS = new AtomicInteger();

        @Implementation
        @Override
        protected List<ScanResult> getScanResults() {
            List<ScanResult> results = super.getScanResults();
            // A fresh copy for each call, so a caller that changes its list does not change what
            // is in range.
            return results == null ? null : new ArrayList<>(results);
        }

        @Implementation
        @Override
        protected boolean startScan() {
            // Counted before delegating, so each request counts even if the shadow's own scan
            // reports failure.
            SCANS.incrementAndGet();
            return super.startScan();
        }

        @Implementation
        @Override
        protected boolean setWifiEnabled(boolean enabled) {
            boolean done = super.setWifiEnabled(enabled);
            Intent changed = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
            changed.putExtra(WifiManager.EXTRA_WIFI_STATE, enabled ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED);
            // Posted, not sent now: receivers get it only when the test pumps the main looper.
            post(() -> app().sendBroadcast(changed));
            return done;
        }

        @Implementation
        protected boolean disconnect() {
            // A no-op that reports success: the connection info stays as it is until the next
            // join.
            return true;
        }

        @Implementation
        @Override
        protected boolean enableNetwork(int netId, boolean attemptConnect) {
            boolean enabled = super.enableNetwork(netId, attemptConnect);
            // The configuration the SDK saved under netId; its SSID and key may be quoted, hence
            // unquote.
            WifiConfiguration config = getWifiConfiguration(netId);
            // Joining is posted, so it happens on a later looper turn, after enableNetwork has
            // returned.
            post(() -> join(unquote(config.SSID), unquote(config.preSharedKey)));
            return enabled;
        }

        private void join(String ssid, String password) {
            ScanResult network = null;
            // As Android does, the strongest access point of that name is joined.
            for (ScanResult result : getScanResults()) {
                // Strictly greater, so of two equal levels the first listed wins.
                if (result.SSID.equals(ssid) && (network == null || result.level > network.level)) {
                    network = result;
                }
            }
            // Out of range: nothing is broadcast, so the SDK hears neither success nor error.
            if (network == null) {
                return;
            }
            String expected = PASSWORDS.get(ssid);
            // Networks without a PASSWORDS entry accept any password, null included.
            if (expected != null && !expected.equals(password)) {
                Intent error = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                error.putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) SupplicantState.DISCONNECTED);
                error.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING);
                app().sendBroadcast(error);
                return;
            }
            joined(network);
        }

        /** The phone is on this network now. */
        static void joined(ScanResult network) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            ShadowWifiInfo shadowInfo = Shadow.extract(info);
            shadowInfo.setSSID(network.SSID);
            shadowInfo.setBSSID(network.BSSID);
            ((ShadowWifiManager) Shadow.extract(app().getSystemService(Context.WIFI_SERVICE))).setConnectionInfo(info);
            shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                            true, NetworkInfo.State.CONNECTED));
            // Called directly by tests as well as from join, so this broadcast is not posted.
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        private static void post(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }

        private static String unquote(String value) {
            // Only one double quote at each end is stripped: "\"abc\"" becomes abc, and null stays
            // null.
            return value == null ? null : value.replaceAll("^\"|\"$", "");
        }
    }

    /** Collects the progress notices (6005) of a flow. */
    private static final class Progress implements MSmartStatusNotifyListener {
        /**
         * Thread-safe lists and a volatile total, since the test reads them while notices are
         * being added.
         */
        final List<Integer> steps = new CopyOnWriteArrayList<>();
        final List<String> descriptions = new CopyOnWriteArrayList<>();
        volatile int total;

        @Override
        public void onNotify(int code, Map<String, Object> data) {
            assertEquals(PROGRESS, code);
            // total keeps the value of the last notice.
            total = (Integer) data.get("totalStep");
            steps.add((Integer) data.get("currentStep"));
            descriptions.add((String) data.get("description"));
        }

        void assertSteps(int expectedTotal, Integer... expected) {
            assertEquals(expectedTotal, total);
            // The whole sequence is compared, so a missing, extra or repeated step fails.
            assertEquals(Arrays.asList(expected), steps);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static WifiManager wifiManager() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    private static ScanResult network(String ssid, String bssid, String capabilities, int level, int frequency) {
        return ShadowScanResult.newInstance(ssid, bssid, capabilities, level, frequency);
    }

    /** The networks in range from now on. */
    private void inRange(ScanResult... networks) {
        // A copy, so later changes to the caller's array do not alter what is in range.
        wifi.setScanResults(new ArrayList<>(Arrays.asList(networks)));
    }

    private ScanResult find(String ssid) {
        for (ScanResult result : wifi.getScanResults()) {
            if (result.SSID.equals(ssid)) {
                return result;
            }
        }
        // Thrown at once, so a mistaken setup fails where it happens, not later inside a flow.
        throw new AssertionError(ssid + " is not in range");
    }

    private static StubAppliance appliance(String sn, String ssid, String deviceId) throws Exception {
        // Every appliance reports type 0xAC and is started before it is returned.
        return new StubAppliance(sn, ssid, 0xAC, deviceId, 0).start();
    }

    private void logIn() throws Exception {
        TestSdk.logIn(EMAIL);
        devices = MSmartSDK.getInstance().getDeviceManager();
    }

    private static HashSet<Object> ssids(List<Map<String, Object>> networks) {
        // A set, so the order of the networks does not matter to the comparison.
        HashSet<Object> ssids = new HashSet<>();
        for (Map<String, Object> network : networks) {
            ssids.add(network.get("SSID"));
        }
        return ssids;
    }

    private static Map<String, Object> entry(List<Map<String, Object>> networks, String ssid) {
        for (Map<String, Object> network : networks) {
            if (ssid.equals(network.get("SSID"))) {
                return network;
            }
        }
        throw new AssertionError(ssid + " is not listed");
    }

    /** Counts the datagrams that reach the MSC multicast port on this machine. */
    private static final class Multicast implements AutoCloseable {
        final AtomicInteger count = new AtomicInteger();
        volatile String last;
        private final DatagramSocket socket;

        Multicast() throws Exception {
            // Port 5500 on the host named by msmartsdk.msc.host, where the SDK sends MSC packets.
            socket = new DatagramSocket(new InetSocketAddress(StubAppliance.HOST, 5500));
            Thread reader = new Thread(() -> {
                // One 16-byte packet is reused; a longer datagram is cut to 16 bytes, and
                // getLength gives what was kept.
                DatagramPacket packet = new DatagramPacket(new byte[16], 16);
                while (!socket.isClosed()) {
                    try {
                        socket.receive(packet);
                        last = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                        count.incrementAndGet();
                    } catch (IOException e) {
                        // close() makes receive throw, which ends the reader.
                        return;
                    }
                }
            }, "msc-listener");
            // A daemon thread, so a reader still blocked cannot keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
        }

        /** Whether the sending has stopped: nothing more within half a second. */
        boolean stopped() throws Exception {
            // The first 200 ms lets packets already in flight arrive before the baseline is taken.
            Thread.sleep(200);
            int before = count.get();
            Thread.sleep(500);
            return count.get() == before;
        }

        @Override
        public void close() {
            socket.close();
        }
    }

    /**
     * Runs the main looper until the condition holds. Its clock, which only paces the Wi-Fi scan
     * rounds (5 s apart), runs fifty times faster than real time.
     */
    private static void await(Callable<Boolean> condition, int seconds) throws Exception {
        // The timeout is in real time, not looper time.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass advances the looper 500 ms against about 10 ms of real sleep, so one
            // 5-second scan round takes about ten passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
    }

    /**
     * Runs the call with a fresh Result, pumps the looper for up to 60 real seconds until it is
     * answered, and fails on any error code.
     */
    private static Result ok(Call call) throws Exception {
        Result r = new Result();
        call.run(r);
        await(() -> r.done, 60);
        if (r.errorCode != null) {
            throw new AssertionError("error " + r.errorCode);
        }
        return r;
    }

    /**
     * The counterpart of ok: it waits the same way but requires an error code and returns it.
     */
    private static int error(Call call) throws Exception {
        Result r = new Result();
        call.run(r);
        await(() -> r.done, 60);
        assertNotNull("no error", r.errorCode);
        return r.errorCode;
    }

    /**
     * Lets a test pass any listener-taking SDK call to ok or error as a lambda.
     */
    private interface Call {
        void run(Result r);
    }
}
