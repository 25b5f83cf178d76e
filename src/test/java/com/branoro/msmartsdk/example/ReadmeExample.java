package com.branoro.msmartsdk.example;

import com.branoro.msmartsdk.Result;
import com.branoro.msmartsdk.TestSdk;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.stubs.CloudState;
import com.branoro.msmartsdk.stubs.StubAppliance;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The README's example: an app's calls to the SDK, run against the stand-ins in stubs/ (the cloud,
 * one appliance on the LAN, Robolectric's Wi-Fi), printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {

    @After
    public void stop() {
        StubAppliance.stopAll();
    }

    @Test
    public void run() throws Exception {
        // The hosts: the stand-in cloud, an appliance already in its owner's family, Wi-Fi joined.
        System.setProperty("msmartsdk.broadcast.host", StubAppliance.HOST);
        StubCloud cloud = TestSdk.start();
        StubAppliance appliance = new StubAppliance("000000000000000000000001" + "00010000",
                Util.MIDEA + "_ac_0001", 0xAC, "17000000000001", 0).start();
        TestSdk.wifiConnected();

        // Register and log in (MSmartSDK.getInstance().initSDKWithAppID ran in TestSdk.start).
        MSmartSDK sdk = MSmartSDK.getInstance();
        Result r = new Result();
        sdk.getUserManager().registerWithEmail("ann@example.com", "secret1", "Ann", r);
        r.ok();
        r = new Result();
        sdk.getUserManager().loginWithAccount("ann@example.com", "secret1", r);
        r.ok();
        System.out.println("logged in as user " + sdk.getUserManager().getUserId());

        // Create a family and list the families.
        r = new Result();
        sdk.getFamilyManager().createFamily("Holiday home", "by the sea", "", "", r);
        r.ok();
        r = new Result();
        sdk.getFamilyManager().getFamilyList(r);
        for (Map<String, Object> family : r.ok().list) {
            System.out.println("family " + family.get(Code.KEY_FAMILY_ID) + ": " + family.get(Code.KEY_FAMILY_NAME));
        }

        // Scan the LAN.
        Result scan = new Result();
        sdk.getDeviceManager().startScanDeviceInWifi(scan);
        TestSdk.idleUntil(() -> scan.list != null && !scan.list.isEmpty());
        sdk.getDeviceManager().stopScanDeviceInWifi();
        for (Map<String, Object> found : scan.list) {
            System.out.println("found on the LAN: " + found.get("deviceType") + " " + found.get("deviceID")
                    + " at " + found.get("ip") + ":" + found.get("port"));
        }

        // Send the appliance a command and print its answer. The cloud's part: the appliance was
        // activated into her family (offline to the cloud), so her next login opens a LAN channel
        // to it, and the status listener hears it come online.
        CloudState.User ann = cloud.state().user("ann@example.com");
        CloudState.Appliance activated = cloud.state().addAppliance(ann.defaultFamilyId, appliance.getSN(), "0xAC", "Air conditioner");
        activated.id = Long.parseLong(appliance.getDeviceId());
        activated.onlineStatus = "0";
        final boolean[] online = new boolean[1];
        sdk.getTransportManager().registerSDKUpdateListener((code, map) -> online[0] |= code == Code.STATUS_DEVICE_ONLINE);
        TestSdk.logIn("ann@example.com");
        TestSdk.idleUntil(() -> online[0]);
        final Map<?, ?>[] answer = new Map<?, ?>[1];
        sdk.getTransportManager().registerDataResponseListener(new MSmartTransportDataListener() {
            public void onSuccess(Map<String, Object> map) {
                answer[0] = map;
            }

            public void onFailure(Map<String, Object> map) {
                answer[0] = map;
            }
        });
        byte[] command = {(byte) 0xAA, 0x0E, (byte) 0xAC, 0, 0, 0, 0, 0, 0, 0x02, 0x11, 0x22, 0x33, 0x00};
        sdk.getTransportManager().sendDataMessage(appliance.getDeviceId(), (short) 7, command, false);
        TestSdk.idleUntil(() -> answer[0] != null);
        Object data = answer[0].get("data");
        System.out.println("message " + answer[0].get("messageId") + " answered: "
                + (data instanceof byte[] ? Util.bytesToHexString((byte[]) data) : answer[0]));
        System.clearProperty("msmartsdk.broadcast.host");
    }
}
