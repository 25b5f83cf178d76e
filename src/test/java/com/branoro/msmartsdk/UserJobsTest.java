package com.branoro.msmartsdk;

import static org.junit.Assert.assertEquals;

import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;
import com.branoro.msmartsdk.stubs.StubCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    private StubCloud cloud;
    private MSmartUserManager users;

    @Before
    public void start() {
        cloud = TestSdk.start();
        users = MSmartSDK.getInstance().getUserManager();
    }

    @Test
    public void registerAndLogIn() throws Exception {
        Result r = new Result();
        users.registerWithEmail("ann@example.com", "secret1", "Ann", r);
        r.ok();
        r = new Result();
        users.loginWithAccount("ann@example.com", "secret1", r);
        r.ok();
        assertEquals(String.valueOf(cloud.state().user("ann@example.com").id), users.getUserId());
    }
}
