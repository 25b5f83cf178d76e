/*
 * Holds the reply to a third-party login: user id, session id, nickname, email and access token.
 * Only the user id is converted, from text to Long on each call.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class ThirdLoginResult implements Serializable {
    private String userId;
    private String sessionId;
    private String nickname;
    private String email;
    private String accessToken;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * "1001" becomes 1001; a null or non-numeric userId makes Long.valueOf throw
     * NumberFormatException.
     */
    public Long getUserId() {
        return Long.valueOf(userId);
    }

    public String getNickName() {
        return nickname;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }
}
