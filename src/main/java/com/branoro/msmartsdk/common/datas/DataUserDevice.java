/*
 * Pairs a UserDevice entity, which holds the user id, bind user id and device SN, with device
 * details kept only in this object's own fields. A constructor sets the entity, and the user-id
 * getters and toString read from it; the local fields start null or zero and change only through
 * their setters. getDeviceSn reads the local field, which no constructor sets, so it can differ
 * from the SN stored in the entity and printed by toString.
 */
package com.branoro.msmartsdk.common.datas;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class DataUserDevice implements Serializable {

    private String TAG = "DataUserDevice";

    private UserDevice mUserDevice;

    private String deviceId;
    private String deviceSn;
    private String deviceName;
    private String deviceNickName;
    private byte deviceType;
    private short deviceSubType;

    /**
     * Concatenation with an empty string makes these compile-time String constants "1" and "2", so
     * compare them with equals against strings, not against ints.
     */
    public static final String DEVICE_OWNER = 1 + "";
    public static final String DEVICE_SHARER = 2 + "";

    public DataUserDevice() {
        mUserDevice = new UserDevice();
    }

    public DataUserDevice(UserDevice userDevice) {
        this.mUserDevice = userDevice;
    }

    public DataUserDevice(Long userID, String deviceSn, Long bindUserId) {
        mUserDevice = new UserDevice(null, userID, deviceSn, bindUserId);
    }

    public UserDevice getUserDeviceEntity() {
        return mUserDevice;
    }

    /**
     * 获取用户ID
     * 
     * @return 返回用户ID
     */
    public Long getUserId() {
        return mUserDevice.getUser_id();
    }

    /**
     * 获取绑定用户ID
     * 
     * @return 返回被绑定用户ID
     */
    public Long getBindUserId() {
        return mUserDevice.getBind_user_id();
    }

    /**
     * 设置被绑定用户ID
     */
    public void setBindUserId(Long bindUserId) {
        mUserDevice.setBind_user_id(bindUserId);
    }

    /**
     * 获取设备ID的十进制字符串格式
     * 
     * @return 返回设备ID的十进制字符串格式
     */
    public String getDecDeviceId() {
        return this.deviceId;
    }

    /**
     * 设置设备ID,长度为12时按十六进制转换为十进制字符串
     * 
     * @param deviceId
     * @see #getDecDeviceId()
     */
    public void setDeviceId(String deviceId) {
        // Null or empty input is logged and ignored, leaving the previous id in place.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.e(TAG, "set device id failed! device is invalid");
            return;
        }
        // Exactly 12 characters is taken as a hex id and converted by Util.hexToDecString; any
        // other length, such as 11 or 13, is stored unchanged, so getDecDeviceId returns converted
        // text only when the input had 12 characters.
        if (deviceId.length() == 12)
            deviceId = Util.hexToDecString(deviceId);
        this.deviceId = deviceId;
    }

    /**
     * 获取设备SN，设备的唯一编号。
     * 
     * @return 返回设备SN，若没有设置，则返回null
     */
    public String getDeviceSn() {
        return this.deviceSn;
    }

    /**
     * 设置设备SN，设备的唯一编号。
     * 
     * @param deviceSn
     */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * 获取设备名称
     * 
     * @return 返回设备名称，若没有设置，则返回null
     */
    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * 设置设备名称
     * 
     * @param deviceName
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 获取设备昵称
     * 
     * @return 返回设备昵称，若没有设置，则返回null
     */
    public String getDeviceNickName() {
        return this.deviceNickName;
    }

    /**
     * 设置设备昵称
     * 
     * @param deviceNickName
     */
    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    /**
     * Signed byte: type codes above 127 read back as negatives, for example 0xA0 as -96.
     */
    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public short getDeviceSubType() {
        return this.deviceSubType;
    }

    public void setDeviceSubType(short deviceSubType) {
        this.deviceSubType = deviceSubType;
    }



    @Override
    public String toString() {
        return new ObjectToString("DataFamilyUser").append("UserId", String.valueOf(getUserId()))
                .append("bindUserId", String.valueOf(getBindUserId())).append("deviceSn", mUserDevice.getDevice_sn())
                .build();
    }


}
