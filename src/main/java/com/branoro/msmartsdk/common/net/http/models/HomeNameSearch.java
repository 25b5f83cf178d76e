/*
 * Carries the families a name search returned, with each family's fields and its creator's contact
 * details. Only the id is converted: getId parses it to Long on every call and throws
 * NumberFormatException when it is null or non-numeric. All other getters return the received
 * strings unchanged, null included.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

/**
 * Families found by name search.
 */
public class HomeNameSearch implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    /**
     * Not static, so each instance keeps a reference to the result that encloses it. Unlike the
     * outer class, it does not implement Serializable.
     */
    public class Container {
        private String id;
        private String creatorNickname;
        private String creatorEmail;
        private String creatorMobile;
        private String number;
        private String name;
        private String des;
        private String address;
        private String coordinate;
        private String createTime;

        public Long getId() {
            return Long.valueOf(id);
        }

        public String getNumber() {
            return number;
        }

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getAddress() {
            return address;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatorEmail() {
            return creatorEmail;
        }

        public String getCreatorMobile() {
            return creatorMobile;
        }

        public String getCreatorNickname() {
            return creatorNickname;
        }
    }
}
