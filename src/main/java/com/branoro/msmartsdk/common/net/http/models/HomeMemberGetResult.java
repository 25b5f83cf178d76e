/*
 * Holds one family's member list. Each Container turns the raw string fields into typed values and
 * into a User. Text getters turn null into an empty string. The numeric getters parse on every
 * call and throw NumberFormatException for null or non-numeric text.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.content.User;

import java.io.Serializable;
import java.util.List;

/**
 * Members of one family.
 */
public class HomeMemberGetResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container {
        private String roleId;
        private String userId;
        private String nickname;
        private String mobile;
        private String email;

        public Long getUserId() {
            return Long.valueOf(userId);
        }

        public String getEmail() {
            if (email == null) return "";
            return email;
        }

        public String getMobile() {
            if (mobile == null) return "";
            return mobile;
        }

        public String getNickname() {
            if (nickname == null) return "";
            return nickname;
        }

        /**
         * Every role check parses again, so a null roleId throws instead of counting as "not
         * parent".
         */
        public int getRoleId() {
            return Integer.valueOf(roleId);
        }

        /* role id 1001 marks the family's parent member */
        public boolean isParent() {
            // "1001" gives true and "1002" gives false; a null roleId throws here rather than
            // giving false.
            if (getRoleId() == 1001) return true;
            else return false;
        }

        public User getUser() {
            // The five positions between nickname and email are filled with empty strings. Email
            // and mobile come through the getters, so they are never null.
            return new User(getUserId(), getNickname(), "", "", "", "", "", getEmail(), getMobile());
        }
    }
}
