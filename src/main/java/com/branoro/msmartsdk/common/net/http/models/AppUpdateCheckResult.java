package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to app/update/check: the latest version of each app type.
 */
public class AppUpdateCheckResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        // Returns the stored list itself, which may be null.
        return list;
    }

    /**
     * One app type with its latest version code, both returned as received.
     */
    public class Container {
        private String appType;
        private String versionCode;

        public String getAppType() {
            return appType;
        }

        public String getVersionCode() {
            return versionCode;
        }
    }
}
