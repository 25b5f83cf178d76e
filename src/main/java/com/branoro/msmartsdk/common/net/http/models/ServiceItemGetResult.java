package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to css/getServiceItems: the service items offered for a product type.
 */
public class ServiceItemGetResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        // Returns the stored list itself, which may be null.
        return list;
    }

    /**
     * One service item, its code and description returned as received.
     */
    public class Container {
        private String serviceItemCode;
        private String serviceItemDesc;

        public String getServiceItemCode() {
            return serviceItemCode;
        }

        public String getServiceItemDesc() {
            return serviceItemDesc;
        }
    }
}
