package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to appliance/transparent/send: the appliance answer, still encrypted with the data key.
 */
public class ApplianceTransparentSendResult implements Serializable {
    private String reply;

    public String getReply() {
        return reply;
    }
}
