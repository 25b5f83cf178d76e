/*
 * Lists the roles a family member can hold. Name, tag and description read back as an empty string
 * when missing. getId parses the id on every call and throws NumberFormatException when it is null
 * or non-numeric.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

/**
 * Roles a family member can hold.
 */
public class HomeRoleGetResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container {
        private String id;
        private String tag;
        private String name;
        private String des;

        public Long getId() {
            return Long.valueOf(id);
        }

        public String getName() {
            if (name == null) return "";
            return name;
        }

        public String getTag() {
            if (tag == null) return "";
            return tag;
        }

        public String getDes() {
            if (des == null) return "";
            return des;
        }
    }
}
