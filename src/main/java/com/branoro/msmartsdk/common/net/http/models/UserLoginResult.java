/*
 * Carries a login response's session id, user id, nickname and access token; only the user id is
 * converted, parsed from its stored string.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * 用户登录返回参数
 *
 */
public class UserLoginResult implements Serializable  {

    private String sessionId;
    private String userId;
    private String nickname;
    private String accessToken;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Throws NumberFormatException when userId is null or not a decimal long.
     */
    public Long getUserId() {
        return Long.valueOf(userId);
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
