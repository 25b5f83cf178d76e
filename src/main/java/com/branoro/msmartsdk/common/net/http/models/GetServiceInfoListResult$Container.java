package com.branoro.msmartsdk.common.net.http.models;

/**
 * Summary of one service record. sinfoRecordId matches the field of the same name in
 * GetServiceInfoDetailResult.
 */
public class GetServiceInfoListResult$Container {
    final GetServiceInfoListResult parent;

    private String infType;
    private String cstatus;
    private String tentryDatetime;
    private String sinfoRecordId;

    public GetServiceInfoListResult$Container(GetServiceInfoListResult parent) {
        this.parent = parent;
    }

    public String getInfType() {
        return infType;
    }

    public String getCstatus() {
        return cstatus;
    }

    public String getTentryDatetime() {
        return tentryDatetime;
    }

    public String getSinfoRecordId() {
        return sinfoRecordId;
    }
}
