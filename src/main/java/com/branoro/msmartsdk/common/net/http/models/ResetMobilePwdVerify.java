package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to user/reset/mobile/verify: the id sent with the password reset that follows.
 */
public class ResetMobilePwdVerify implements Serializable {
    private String resetId;

    public String getResetId() {
        return resetId;
    }
}
