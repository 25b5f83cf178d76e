/*
 * Holds one home-group search hit, with the creator's contact data and the group's own fields, and
 * maps it to a DataFamily. getDataFamily copies id, number, name, description, address, coordinate
 * and create time through the getters. The creator fields are not copied.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataFamily;

import java.io.Serializable;

public class HomeNumberSearch implements Serializable {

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

    /**
     * The id arrives as text and is parsed on each call, so "105" gives 105. Unlike
     * ApplianceUserListGetResult, an empty or null id is passed straight to Long.valueOf, which
     * then throws NumberFormatException.
     */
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

    public DataFamily getDataFamily() {
        DataFamily dataFamily = new DataFamily();
        dataFamily.setFamilyId(getId());
        dataFamily.setFamilyNumber(getNumber());
        dataFamily.setFamilyName(getName());
        dataFamily.setDescription(getDes());
        dataFamily.setAddress(getAddress());
        dataFamily.setCoordinate(getCoordinate());
        dataFamily.setCreateTime(getCreateTime());
        return dataFamily;
    }
}
