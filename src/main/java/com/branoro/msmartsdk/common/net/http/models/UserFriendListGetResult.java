/*
 * Lists the user's friends and turns each entry into a UserFriend, the link with its note name, or
 * into a User, the friend's profile. The getters for note name, nickname, mobile and email replace
 * null with an empty string. Sex, age, address and phone come back as received.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.content.UserFriend;

import java.io.Serializable;
import java.util.List;

/**
 * Friends of the user.
 */
public class UserFriendListGetResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container implements Serializable {
        private String id;
        private String noteName;
        private String nickname;
        private String mobile;
        private String email;
        private String sex;
        private String age;
        private String address;
        private String phone;

        /* id */
        public Long getId() {
            // Both conversions call this, so a null or non-numeric id makes either one throw
            // NumberFormatException.
            return Long.valueOf(id);
        }
        /* 备注姓名 */
        public String getNoteName() {
            if (noteName == null) return "";
            return noteName;
        }
        /* 昵称 */
        public String getNickname() {
            if (nickname == null) return "";
            return nickname;
        }
        /* 手机号码 */
        public String getMobile() {
            if (mobile == null) return "";
            return mobile;
        }
        /* 邮箱 */
        public String getEmail() {
            if (email == null) return "";
            return email;
        }
        /* 性别 */
        public String getSex() {
            return sex;
        }
        /* 年龄 */
        public String getAge() {
            return age;
        }
        /* 住址 */
        public String getAddress() {
            return address;
        }
        /* 固定电话 */
        public String getPhone() {
            return phone;
        }

        public UserFriend getUserFriend() {
            // Passes the same parsed id twice and the raw noteName, so a missing note name stays
            // null here even though getNoteName would return "".
            return new UserFriend(getId(), getId(), noteName);
        }

        public User getUser() {
            // Reads the fields directly, not through the getters, so a null nickname, email or
            // mobile reaches User as null.
            return new User(getId(), nickname, null, sex, age, address, phone, email, mobile);
        }
    }
}
