package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to user/profile/pic/upload: the address of the uploaded picture.
 */
public class AvatorUpdateResult implements Serializable {
    private String profilePicUrl;

    public String getProfilePicUrl() {
        return profilePicUrl;
    }
}
