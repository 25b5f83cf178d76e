package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to user/login/id/get: the loginId the password hash is built with.
 */
public class LoginIdResult implements Serializable {
    private String loginId;

    public String getLoginId() {
        return loginId;
    }
}
