/*
 * Holds a full service record as received. Its string fields cover customer contacts, region and
 * address, source, urgency and info type, purchase date and product identifiers, and two serial
 * numbers. They also cover the requested service and description, and the dispatch, appointment,
 * notification and completion steps with the assigned engineer. Nothing is parsed or checked; each
 * getter returns its field as stored, so a field never set stays null.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form's id is computed from the class shape
 * and changes when a field is added, removed or renamed.
 */
public class ServiceInfoItem implements Serializable {

    private String infoRecord;
    private String sinfoRecordId;
    private String cstatus;
    private String customerName;
    /**
     * The customer's phone numbers come as three separate fields, each with its own getter, rather
     * than as a list.
     */
    private String stelePhone1;
    private String stelePhone2;
    private String stelePhone3;
    private String customerMail;
    private String areaNum;
    private String region;
    private String address;
    private String cinfoSourcType;
    private String cemergencyLevel;
    private String infType;
    private String dpurchaseDate;
    private String dimensionCode;
    private String pubProdCode;
    private String pubProdCodeName;
    private String prodId;
    private String productModel;
    /**
     * Likewise, the two serial numbers sit in numbered fields rather than in a collection.
     */
    private String serialNumber1;
    private String serialNumber2;
    private String serviceItem;
    private String infoDesc;
    private String srequestDatetimeDesc;
    /**
     * All date and time fields, here and below, are kept as text in whatever format was received.
     */
    private String tentryDatetime;
    private String sdispatchUnitId;
    private String sdispatchUnitName;
    private String ddispatchDatetime;
    private String reciveTime;
    private String dappointDate;
    private String dnotifyDatetime;
    private String sengineerName;
    private String smobileno;
    private String dcompleteDate;
    /**
     * Attribute1 begins with a capital while attribute2 does not; reflection-based mapping and the
     * serialized form go by these exact names.
     */
    private String Attribute1;
    private String attribute2;

    public String getInfoRecord() {
        return infoRecord;
    }

    public String getSinfoRecordId() {
        return sinfoRecordId;
    }

    public String getCstatus() {
        return cstatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getStelePhone1() {
        return stelePhone1;
    }

    public String getStelePhone2() {
        return stelePhone2;
    }

    public String getStelePhone3() {
        return stelePhone3;
    }

    public String getCustomerMail() {
        return customerMail;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public String getCinfoSourcType() {
        return cinfoSourcType;
    }

    public String getCemergencyLevel() {
        return cemergencyLevel;
    }

    public String getInfType() {
        return infType;
    }

    public String getDpurchaseDate() {
        return dpurchaseDate;
    }

    public String getDimensionCode() {
        return dimensionCode;
    }

    public String getPubProdCode() {
        return pubProdCode;
    }

    public String getPubProdCodeName() {
        return pubProdCodeName;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getSerialNumber1() {
        return serialNumber1;
    }

    public String getSerialNumber2() {
        return serialNumber2;
    }

    public String getServiceItem() {
        return serviceItem;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public String getSrequestDatetimeDesc() {
        return srequestDatetimeDesc;
    }

    public String getTentryDatetime() {
        return tentryDatetime;
    }

    public String getSdispatchUnitId() {
        return sdispatchUnitId;
    }

    public String getSdispatchUnitName() {
        return sdispatchUnitName;
    }

    public String getDdispatchDatetime() {
        return ddispatchDatetime;
    }

    public String getReciveTime() {
        return reciveTime;
    }

    public String getDappointDate() {
        return dappointDate;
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

    /**
     * Reads the capitalised Attribute1 field declared above.
     */
    public String getAttribute1() {
        return Attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }
}
