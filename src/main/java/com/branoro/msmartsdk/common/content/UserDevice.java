/*
 * Plain Java bean for one row of USER_DEVICE, linking a user id, a device serial number and a
 * bind-user id under a separate row id. UserDeviceDao maps the four fields, in this order, to the
 * table's four columns.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "USER_DEVICE". Binds one device, by SN, to one user. bind_user_id is the user who bound it.
 */
public class UserDevice implements Serializable {

    /**
     * Row key, separate from user_id, so one user can appear in many rows; left null before
     * insert, it is filled with the SQLite row id afterwards.
     */
    private Long id;
    private Long user_id;
    private String device_sn;
    /**
     * Stored in its own INTEGER column; nothing here ties it to user_id.
     */
    private Long bind_user_id;

    public UserDevice() {
    }

    public UserDevice(Long id, Long user_id, String device_sn, Long bind_user_id) {
        this.id = id;
        this.user_id = user_id;
        this.device_sn = device_sn;
        this.bind_user_id = bind_user_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public Long getBind_user_id() {
        return bind_user_id;
    }

    public void setBind_user_id(Long bind_user_id) {
        this.bind_user_id = bind_user_id;
    }

}
