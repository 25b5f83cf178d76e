/*
 * Checks that starting the SDK through the test helper keeps the app's id, key and source, hands
 * out each manager, and leaves the account database usable for a write and a read back; a second
 * test expects initialising with a null context to throw.
 */
package com.branoro.msmartsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataAccount;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MSmartSDKTest {

    @Test
    public void startKeepsTheAppAndOpensTheDatabase() {
        // Runs first, since every assertion below reads state that start sets on the shared SDK
        // instance.
        TestSdk.start();
        MSmartSDK sdk = MSmartSDK.getInstance();
        assertEquals(TestSdk.APP_ID, sdk.getAppId());
        assertEquals(TestSdk.APP_KEY, sdk.getAppKey());
        assertEquals(TestSdk.APP_SRC, sdk.getAppSrc());
        assertEquals("1", sdk.getClientType());
        assertNotNull(sdk.getUserManager());
        assertNotNull(sdk.getFamilyManager());
        assertNotNull(sdk.getDeviceManager());
        assertNotNull(sdk.getTransportManager());
        assertNotNull(sdk.getPluginManager());
        assertNotNull(sdk.getServerManager());
        assertNotNull(sdk.getCouponManager());

        // An account stored under user id 42 and queried by that id gives back the same email,
        // which shows the database is open.
        DBManager.getInstance().getAccountDB().insertDataAccount(new DataAccount(42L, "ann@example.com", "pw"));
        DataAccount account = DBManager.getInstance().getAccountDB().queryDataAccountByUserId(42L);
        assertEquals("ann@example.com", account.getAccountEntity().getUser_email());
    }

    @Test(expected = NullPointerException.class)
    public void startWithoutContextThrows() {
        // The app values are the test ones and only the context is null; the test passes only if
        // this call throws NullPointerException.
        MSmartSDK.getInstance().initSDKWithAppID(null, TestSdk.APP_ID, TestSdk.APP_KEY, TestSdk.APP_SRC);
    }
}
