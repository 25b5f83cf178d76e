/*
 * Plain Java bean holding one user profile as nine nullable fields that UserDao copies to and from
 * the nine columns of the USER table. Every field is a boxed Long or a String, so any of them can
 * be null and is then stored as SQL NULL. The user age is kept as text, not as a number.
 * Serializable lets a whole profile be passed where Java serialization is used.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "USER". A user profile, stored with the user id from the cloud as its key.
 */
public class User implements Serializable {

    /**
     * Stays null on a new object until set; if a User is inserted with it null, UserDao writes the
     * SQLite row id back into it after the insert.
     */
    private Long user_id;
    private String user_nick_name;
    private String user_name;
    private String user_sex;
    /**
     * Stored in a TEXT column, so no numeric range is checked here or by the table.
     */
    private String user_age;
    private String user_address;
    private String user_telephone;
    private String user_email;
    private String user_mobile;

    /**
     * The no-argument form leaves all fields null, for code that fills the object through the
     * setters.
     */
    public User() {
    }

    /**
     * The arguments follow the table's column order 0 to 8, which UserDao.readEntity relies on
     * when it builds a User straight from a cursor row.
     */
    public User(Long user_id, String user_nick_name, String user_name, String user_sex, String user_age, String user_address, String user_telephone, String user_email, String user_mobile) {
        this.user_id = user_id;
        this.user_nick_name = user_nick_name;
        this.user_name = user_name;
        this.user_sex = user_sex;
        this.user_age = user_age;
        this.user_address = user_address;
        this.user_telephone = user_telephone;
        this.user_email = user_email;
        this.user_mobile = user_mobile;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_telephone() {
        return user_telephone;
    }

    public void setUser_telephone(String user_telephone) {
        this.user_telephone = user_telephone;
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

}
