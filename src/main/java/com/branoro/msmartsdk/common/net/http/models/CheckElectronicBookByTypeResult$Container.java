package com.branoro.msmartsdk.common.net.http.models;

/**
 * Manual entry for an appliance type. The getter names differ from the fields: getDeviceType
 * returns applianceType and getName returns applianceTypeName.
 */
public class CheckElectronicBookByTypeResult$Container {
    final CheckElectronicBookByTypeResult parent;

    private String ossUrl;
    private String des;
    private String contentUrl;
    private String applianceType;
    private String applianceTypeName;

    public CheckElectronicBookByTypeResult$Container(CheckElectronicBookByTypeResult parent) {
        this.parent = parent;
    }

    /**
     * All getters return the raw value, which is null when the reply leaves the field out.
     */
    public String getContentUrl() {
        return contentUrl;
    }

    public String getDes() {
        return des;
    }

    public String getDeviceType() {
        return applianceType;
    }

    public String getName() {
        return applianceTypeName;
    }

    public String getOssUrl() {
        return ossUrl;
    }
}
