package com.branoro.msmartsdk.common.net.http.models;

/**
 * One region record. Every field stays a string, with no parsing, so a getter returns null when
 * the field is absent.
 */
public class GetRegionsResult$Container {
    final GetRegionsResult parent;

    private String areaNum;
    private String sclassifyCode;
    private String sparentRegId;
    private String sregionId;
    private String sregName;

    public GetRegionsResult$Container(GetRegionsResult parent) {
        this.parent = parent;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public String getSclassifyCode() {
        return sclassifyCode;
    }

    public String getSparentRegId() {
        return sparentRegId;
    }

    public String getSregionId() {
        return sregionId;
    }

    public String getSregName() {
        return sregName;
    }
}
