/*
 * Holds the reply to a wifi update check, an info string and a url, which the getters return
 * unchanged.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class CheckWifiUpdateResult implements Serializable {
    private String wifiUpdateInfo;
    private String url;

    public String getWifiUpdateInfo() {
        return wifiUpdateInfo;
    }

    public String getUrl() {
        return url;
    }
}
