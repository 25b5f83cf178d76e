/*
 * Holds the users that appliances are shared with. Each Container keeps the raw strings, has
 * setters so entries can be built or changed in code, and converts itself into a DataUser. An
 * empty or null mobile or email reads back as a single space, not as an empty string.
 */
package com.branoro.msmartsdk.common.net.http.models;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.datas.DataUser;

import java.io.Serializable;
import java.util.List;

/**
 * Users the appliances are shared with.
 */
public class ShareUserListGetResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container implements Serializable {
        private String id;
        private String nickname;
        private String mobile;
        private String email;
        private String applianceId;

        /**
         * Parses on every call; a null or non-numeric id throws NumberFormatException, and
         * getDataUser passes that on.
         */
        public Long getId() {
            return Long.valueOf(id);
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * setMobile("") followed by getMobile() returns " ", so callers never see null or an empty
         * string here.
         */
        public String getMobile() {
            if (TextUtils.isEmpty(mobile)) return " ";
            return mobile;
        }

        public String getEmail() {
            if (TextUtils.isEmpty(email)) return " ";
            return email;
        }

        public String getApplianceId() {
            return applianceId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setApplianceId(String applianceId) {
            this.applianceId = applianceId;
        }

        public DataUser getDataUser() {
            // Built through the getters, so an empty email or mobile reaches User as " ".
            // applianceId is not carried into the DataUser.
            User user = new User(getId(), getNickname(), null, null, null, null, null, getEmail(), getMobile());
            return new DataUser(user);
        }
    }
}
