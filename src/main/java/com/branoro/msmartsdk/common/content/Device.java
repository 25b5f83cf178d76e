/*
 * Serializable holder for one device's identifiers, name, SSID, type codes, online flags and
 * description, with no logic beyond get and set. Accessor names use a snake_case form that differs
 * from the field names, such as getDevice_sn for deviceSn and getIs_lan_online for lanOnline, so
 * any lookup by accessor name uses the snake_case form.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

public class Device implements Serializable {

    /**
     * Boxed Long, so unlike the primitive fields below it can be null.
     */
    private Long id;
    private String deviceSn;
    private String deviceId;
    private String deviceName;
    private String deviceSsid;
    /**
     * Java bytes are signed, so codes above 127 are held as negatives: 200 is stored as -56.
     */
    private byte deviceType;
    private byte deviceProtocolVersion;
    /**
     * Also signed: a short spans -32768 to 32767.
     */
    private short deviceSubType;
    private boolean lanOnline;
    private boolean wanOnline;
    private String deviceDescription;

    /**
     * Leaves every field at its default: null id and strings, zero type codes and version, and
     * both online flags false.
     */
    public Device() {
    }

    /**
     * Sets only id; all other fields keep their defaults.
     */
    public Device(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order, and no value is checked.
     */
    public Device(Long id, String deviceSn, String deviceId, String deviceName, String deviceSsid, byte deviceType, byte deviceProtocolVersion, short deviceSubType, boolean lanOnline, boolean wanOnline, String deviceDescription) {
        this.id = id;
        this.deviceSn = deviceSn;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceSsid = deviceSsid;
        this.deviceType = deviceType;
        this.deviceProtocolVersion = deviceProtocolVersion;
        this.deviceSubType = deviceSubType;
        this.lanOnline = lanOnline;
        this.wanOnline = wanOnline;
        this.deviceDescription = deviceDescription;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevice_sn() {
        return deviceSn;
    }

    public void setDevice_sn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDevice_id() {
        return deviceId;
    }

    public void setDevice_id(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDevice_name() {
        return deviceName;
    }

    public void setDevice_name(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevice_ssid() {
        return deviceSsid;
    }

    public void setDevice_ssid(String deviceSsid) {
        this.deviceSsid = deviceSsid;
    }

    public byte getDevice_type() {
        return deviceType;
    }

    public void setDevice_type(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getDevice_protocol_version() {
        return deviceProtocolVersion;
    }

    public void setDevice_protocol_version(byte deviceProtocolVersion) {
        this.deviceProtocolVersion = deviceProtocolVersion;
    }

    public short getDevice_sub_type() {
        return deviceSubType;
    }

    public void setDevice_sub_type(short deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    /**
     * The Boolean getters keep the get prefix rather than is.
     */
    public boolean getIs_lan_online() {
        return lanOnline;
    }

    public void setIs_lan_online(boolean lanOnline) {
        this.lanOnline = lanOnline;
    }

    public boolean getIs_wan_online() {
        return wanOnline;
    }

    public void setIs_wan_online(boolean wanOnline) {
        this.wanOnline = wanOnline;
    }

    public String getDevice_description() {
        return deviceDescription;
    }

    public void setDevice_description(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

}
