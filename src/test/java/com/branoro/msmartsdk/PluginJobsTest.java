package com.branoro.msmartsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.plugin.MSmartPluginManager;
import com.branoro.msmartsdk.stubs.CloudState;
import com.branoro.msmartsdk.stubs.StubAppliance;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plugin jobs through the SDK after a login: the card views shown in an activity, a card's
 * page (played by calling its WebView client with the URLs the page would load) commanding a
 * stand-in appliance and asking the stand-in cloud, and the map of cards the SDK routes to.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    private static final String ANN = "ann@example.com";
    /** A device frame: 0xAA, length, type 0xAC, ..., command 0x02 at 9, body 11 22 33, checksum. */
    private static final byte[] FRAME = {(byte) 0xAA, 0x0E, (byte) 0xAC, 0, 0, 0, 0, 0, 0, 0x02, 0x11, 0x22, 0x33, 0x00};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubCloud cloud;
    private CloudState.User ann;
    private MSmartPluginManager plugins;
    private String dir;
    /** What the cards told the app (MSmartJumpOtherPluginListener). */
    private final List<String> jumps = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        cloud = TestSdk.start();
        ann = TestSdk.login(ANN);
        plugins = MSmartSDK.getInstance().getPluginManager();
        dir = folder.getRoot().getAbsolutePath();
    }

    @After
    public void stop() {
        StubAppliance.stopAll();
        System.clearProperty("msmartsdk.broadcast.host");
    }

    @Test
    public void pluginViewsLoadTheCallersPage() throws Exception {
        WebView card = show(plugins.getPluginViewWithDeviceID("101", dir, "card.html", true, "0xAC", jumps::add));
        assertEquals("file://" + dir + "/card.html", loaded(card));
        WebView control = show(plugins.getPluginViewWithDeviceIDByMeiju("102", dir, "control.html", -1, false, "0xAC", jumps::add));
        assertEquals("file://" + dir + "/control.html", loaded(control));
        WebView air = show(plugins.getPluginAirViewWithDeviceID(dir, "air.html", jumps::add));
        assertEquals("file://" + dir + "/air.html", loaded(air));

        // The page reads its config file from the folder: its lines come back as one.
        write("config/colors.txt", "{\"bg\":\"blue\",\n\"fg\":\"white\"}\n");
        page(card, "iosbridge://getConfigInfo?" + encode("{\"fileName\":\"plugin/config/colors\",\"cammandId\":5}"));
        assertEquals("javascript:mdSmartios.bridge.setConfigInfo(5,'{\"bg\":\"blue\",\"fg\":\"white\"}')", loaded(card));

        // A web page the card has moved to gets no answer from the bridge.
        card.loadUrl("https://pages.example/");
        page(card, "iosbridge://getUserInfo");
        assertEquals("https://pages.example/", loaded(card));
    }

    @Test
    public void commandReachesTheApplianceAndItsReplyThePage() throws Exception {
        StubAppliance appliance = onLan();
        WebView card = show(plugins.getPluginViewWithDeviceID(appliance.getDeviceId(), dir, "card.html", true, "0xAC", jumps::add));

        page(card, command(77, FRAME));
        assertEquals("javascript:mdSmartios.bridge.retObjcValue = 77", loaded(card));
        String prefix = "javascript:mdSmartios.bridge.callbackFunction(77,'{\"messageBody\":[";
        TestSdk.idleUntil(() -> loaded(card).startsWith(prefix));
        assertArrayEquals(FRAME, appliance.getCommands().get(0));
        // The appliance's reply frame, as unsigned decimals: 0xAA, ..., command 2, body 17 34 51.
        String url = loaded(card);
        assertTrue(url, url.endsWith("]}')"));
        List<String> reply = Arrays.asList(url.substring(prefix.length(), url.length() - 4).split(","));
        assertEquals("170", reply.get(0));
        assertEquals(Arrays.asList("2", "17", "34", "51"), reply.subList(9, 13));
    }

    @Test
    public void aCardWithoutAJumpListenerLeavesTheNextCardItsAnswers() throws Exception {
        StubAppliance appliance = onLan();
        show(plugins.getPluginViewWithDeviceID(appliance.getDeviceId(), dir, "card.html", true, "0xAC", null));
        WebView card = show(plugins.getPluginViewWithDeviceID(appliance.getDeviceId(), dir, "card.html", true, "0xAC", jumps::add));

        page(card, command(77, FRAME));
        TestSdk.idleUntil(() -> loaded(card).startsWith("javascript:mdSmartios.bridge.callbackFunction(77,"));
        // Unanswered, the command times out for both cards.
        appliance.ignore(0x20);
        page(card, command(78, FRAME));
        TestSdk.idleUntil(() -> jumps.contains("error?{\"errorCode\":4032,\"deviceId\":" + appliance.getDeviceId() + "}"));
    }

    @Test
    public void transmitReachesTheCloudAndItsAnswerThePage() throws Exception {
        String query = "\"queryStrings\":{\"serviceUrl\":\"/filter/life\"}";
        String answer = "\"query\":{\"serviceUrl\":\"/filter/life\"},\"received\":{\"temp\":\"26\"}";

        // A card: the data travels as "k=v" pairs, the query in the URL, the product type is the card's.
        WebView card = show(plugins.getPluginViewWithDeviceID("101", dir, "card.html", true, "0xAC", jumps::add));
        page(card, "iosbridge://requestDataTransmit?" + encode("{\"cammandId\":8,\"cmdParamers\":{" + query
                + ",\"transmitData\":{\"data\":\"temp=26\"}}}"));
        TestSdk.idleUntil(() -> loaded(card).contains("setDataTransmit"));
        assertEquals("javascript:mdSmartios.bridge.setDataTransmit(8,'{\"messageBody\":{\"result\":{\"returnData\":"
                + "{\"proType\":\"0xAC\"," + answer + "}},\"errorCode\":\"0\"}}')", loaded(card));

        // The air view: the data travels as given, for product type 0x01.
        WebView air = show(plugins.getPluginAirViewWithDeviceID(dir, "air.html", jumps::add));
        page(air, "iosbridge://requestDataTransmit?" + encode("{\"cammandId\":9,\"cmdParamers\":{" + query
                + ",\"transmitData\":{\"temp\":\"26\"}}}"));
        TestSdk.idleUntil(() -> loaded(air).contains("setDataTransmit"));
        assertEquals("javascript:mdSmartios.bridge.setDataTransmit(9,'{\"messageBody\":{\"result\":{\"returnData\":"
                + "{\"proType\":\"0x01\"," + answer + "}},\"errorCode\":\"0\"}}')", loaded(air));
        assertEquals(2, cloud.count(Urls.command_app_to_base));

        // A service URL with characters that a URL reserves reaches the cloud whole, from either view.
        String whole = "\"serviceUrl\":\"/filter/a+b#top\"";
        page(card, "iosbridge://requestDataTransmit?" + encode("{\"cammandId\":10,\"cmdParamers\":{\"queryStrings\":{" + whole
                + "},\"transmitData\":{\"data\":\"temp=26\"}}}"));
        TestSdk.idleUntil(() -> loaded(card).contains("setDataTransmit(10,"));
        assertTrue(loaded(card), loaded(card).contains("\"query\":{" + whole + "}"));
        page(air, "iosbridge://requestDataTransmit?" + encode("{\"cammandId\":11,\"cmdParamers\":{\"queryStrings\":{" + whole
                + "},\"transmitData\":{\"temp\":\"26\"}}}"));
        TestSdk.idleUntil(() -> loaded(air).contains("setDataTransmit(11,"));
        assertTrue(loaded(air), loaded(air).contains("\"query\":{" + whole + "}"));
    }

    @Test
    public void fragmentMapRoutesToCardsUntilRemovedOrCleared() throws Exception {
        Fragment cardFragment = plugins.getPluginViewWithDeviceID("101", dir, "card.html", true, "0xAC", jumps::add);
        WebView card = show(cardFragment);
        WebView control = show(plugins.getPluginViewWithDeviceIDByMeiju("102", dir, "control.html", -1, false, "0xAC", jumps::add));

        // Cards (true) are refreshed, control views (false) get the app's data.
        plugins.onRefreshCard("101");
        assertEquals(1, shadowOf(card).getReloadInvocations());
        plugins.sendDataPluginVie("102", "MiScan{\"code\":1}");
        assertEquals("javascript:mdSmartios.bridge.setMiScanBack({\"code\":1})", loaded(control));
        plugins.IsOpenSendData("101");
        assertEquals("101", ((MyCardFragment) cardFragment).getmCurDviceId());

        plugins.removeFragmentMap("101", cardFragment);
        plugins.onRefreshCard("101");
        assertEquals(1, shadowOf(card).getReloadInvocations());
        plugins.sendDataPluginVie("102", "MiScan{\"code\":2}");
        assertEquals("javascript:mdSmartios.bridge.setMiScanBack({\"code\":2})", loaded(control));

        plugins.clearFragmentMap();
        plugins.sendDataPluginVie("102", "MiScan{\"code\":3}");
        assertEquals("javascript:mdSmartios.bridge.setMiScanBack({\"code\":2})", loaded(control));
    }

    @Test
    public void missingConfigAndUnknownDevice() throws Exception {
        WebView card = show(plugins.getPluginViewWithDeviceID("17999999999999", dir, "card.html", true, "0xAC", jumps::add));

        // No config file of that name: the page gets an empty config.
        page(card, "iosbridge://getConfigInfo?" + encode("{\"fileName\":\"plugin/config/absent\",\"cammandId\":5}"));
        assertEquals("javascript:mdSmartios.bridge.setConfigInfo(5,'')", loaded(card));

        // A device the SDK does not know: no serial number, and its command is refused with 4063.
        page(card, "iosbridge://getCurrentDevSN");
        assertEquals("javascript:mdSmartios.bridge.setSnValue()", loaded(card));
        page(card, command(6, FRAME));
        assertEquals(Arrays.asList("error?{\"errorCode\":4063,\"deviceId\":17999999999999}"), jumps);
        // Unanswered, the command times out for the page after 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("javascript:mdSmartios.bridge.callbackFunction(6,'{\"messageBody\":[],\"errCode\":1,\"errMessage\":\"TimeOut\"}')",
                loaded(card));
    }

    // ------------------------------------------------------------------ helpers

    /** Shows the fragment in a support-v4 activity and returns its WebView. */
    private static WebView show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // support-v4 r7 wraps a fragment's view in a frame on these API levels.
        return (WebView) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    /** The page loads a URL: the WebView asks its client first. */
    private static void page(WebView webView, String url) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** The last URL the SDK loaded into the WebView (a page, or JavaScript for the page). */
    private static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The URL a page loads to send a device frame, as unsigned decimals, under a command id. */
    private static String command(int id, byte[] frame) throws Exception {
        return "iosbridge://startCmdProcess?" + encode("{\"cammandId\":" + id + ",\"messageBody\":["
                + Util.bytesToDecString(frame, true) + "]}");
    }

    private static String encode(String json) throws Exception {
        return URLEncoder.encode(json, "UTF-8");
    }

    private void write(String name, String text) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A stand-in appliance in ann's family and on the LAN (Wi-Fi connected): after a new login the
     * SDK finds it by the scan and opens its link.
     */
    private StubAppliance onLan() throws Exception {
        System.setProperty("msmartsdk.broadcast.host", StubAppliance.HOST);
        TestSdk.wifiConnected();
        StubAppliance appliance = new StubAppliance(String.format("%024d%04d0000", 0, 1), Util.MIDEA + "_ac_0001", 0xAC,
                "17000000000001", 0).start();
        CloudState.Appliance inCloud = cloud.state().addAppliance(cloud.state().familiesOf(ann).get(0).id,
                appliance.getSN(), "0xAC", "AC");
        inCloud.id = Long.parseLong(appliance.getDeviceId());
        inCloud.onlineStatus = "0";
        List<Integer> online = new CopyOnWriteArrayList<>();
        MSmartSDK.getInstance().getTransportManager().registerSDKUpdateListener((code, data) -> online.add(code));
        TestSdk.logIn(ANN);
        TestSdk.idleUntil(() -> online.contains(6000));
        return appliance;
    }
}
