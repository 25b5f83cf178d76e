/*
 * Plain data holder for one account row. Its four fields are set through the full constructor or
 * the setters and read back through the getters, with no checks or conversion.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "ACCOUNT". The login account of a user: e-mail, mobile number and
 * password, keyed by the user id.
 */
public class Account implements Serializable {

    /**
     * A primitive long, so an Account built with the no-argument constructor has user id 0, not
     * null, until setUser_id is called.
     */
    private long user_id;
    private String user_email;
    private String user_mobile;
    private String user_password;

    public Account() {
    }

    /**
     * Stores each argument exactly as given; null strings stay null.
     */
    public Account(long user_id, String user_email, String user_mobile, String user_password) {
        this.user_id = user_id;
        this.user_email = user_email;
        this.user_mobile = user_mobile;
        this.user_password = user_password;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

}
