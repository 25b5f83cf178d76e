/*
 * Holds the detail of one service record as plain strings: record id, status, address,
 * description, and the entry, receive, notify and completion times. It also holds the dispatch
 * unit, the engineer's name and mobile number, and the product code name. No field is parsed, so
 * dates and status codes stay in their received text form.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class GetServiceInfoDetailResult implements Serializable {

    private String sinfoRecordId;
    private String cstatus;
    private String address;
    private String infoDesc;
    private String tentryDatetime;
    private String sdispatchUnitName;
    private String reciveTime;
    private String dnotifyDatetime;
    private String sengineerName;
    private String smobileno;
    private String dcompleteDate;
    private String pubProdCodeName;

    public String getSinfoRecordId() {
        return sinfoRecordId;
    }

    public String getCstatus() {
        return cstatus;
    }

    public String getAddress() {
        return address;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public String getTentryDatetime() {
        return tentryDatetime;
    }

    public String getSdispatchUnitName() {
        return sdispatchUnitName;
    }

    public String getReciveTime() {
        return reciveTime;
    }

    public String getDnotifyDatetime() {
        return dnotifyDatetime;
    }

    public String getSengineerName() {
        return sengineerName;
    }

    public String getSmobileno() {
        return smobileno;
    }

    public String getDcompleteDate() {
        return dcompleteDate;
    }

    public String getPubProdCodeName() {
        return pubProdCodeName;
    }
}
