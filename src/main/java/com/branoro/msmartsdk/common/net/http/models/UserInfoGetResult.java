/*
 * Holds a user-info response as strings and turns it into a User. getId parses the id string into
 * a Long. getUser builds the User from the getters, so the blank-substituting mobile and email
 * getters decide what User receives for those two fields.
 */
package com.branoro.msmartsdk.common.net.http.models;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.User;

import java.io.Serializable;

/**
 * 获取个人信息返回参数
 *
 */
public class UserInfoGetResult implements Serializable   {

    private  String id;
    private  String nickname;
    private  String mobile;
    private  String email;
    private  String sex;
    private  String age;
    private  String address;
    private  String phone;
    private  String registerTime;
    private  String profilePicUrl;
    private  String signature;

    /**
     * Long.valueOf throws NumberFormatException when id is null or not a decimal long, such as
     * "12a"; getUser fails the same way.
     */
    public Long getId() {
        return Long.valueOf(id);
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        // A null or empty mobile comes back as a single space, never null; getEmail does the same.
        return TextUtils.isEmpty(mobile) ? " " : mobile;
    }

    public String getEmail() {
        return  TextUtils.isEmpty(email) ? " " : email;
    }

    public String getSex() {
        return sex;
    }


    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }


    public String getRegisterTime() {
        return registerTime;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getSignature() {
        return signature;
    }

    public User getUser() {
        // The third User argument is always an empty string, and mobile and email pass through
        // their getters, so missing values arrive as " ".
        return new User(getId().longValue(), getNickname(), "", getSex(), getAge(), getAddress() , getPhone(),getEmail(),getMobile());
    }
}
