/*
 * Carries a list of entries, each with a manual's content and storage addresses, a description and
 * an appliance type with its name, all returned unchanged.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

/**
 * Electronic manuals, or appliance types, listed by the sale endpoints.
 */
public class CheckElectronicBookByTypeResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container {
        private String ossUrl;
        private String des;
        private String contentUrl;
        private String applianceType;
        private String applianceTypeName;

        public String getContentUrl() {
            return contentUrl;
        }

        public String getDes() {
            return des;
        }

        /**
         * Returns applianceType as the raw string; it is not parsed into a byte here, unlike the
         * type in the appliance list reply.
         */
        public String getDeviceType() {
            return applianceType;
        }

        public String getName() {
            return applianceTypeName;
        }

        public String getOssUrl() {
            return ossUrl;
        }
    }
}
