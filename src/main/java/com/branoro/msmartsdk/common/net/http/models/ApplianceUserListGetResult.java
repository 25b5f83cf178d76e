/*
 * Wraps a list of user-bound appliance records, each a Container of string fields, and builds two
 * views of them: DataDevice objects for device state and DataUserDevice objects for the user
 * binding. Both list methods walk list in order and produce one output per Container, so an output
 * index matches its input index. Numeric fields arrive as strings and are converted on each call.
 * Empty user and home-group ids come back as null rather than being parsed.
 */
package com.branoro.msmartsdk.common.net.http.models;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUserDevice;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceUserListGetResult implements Serializable{
    private List<Container>
            list;

    public List<Container> getList() {
        return list;
    }

    /**
     * An empty list yields an empty result, but list must be non-null because the loop reads it
     * directly.
     */
    public List<DataDevice> getDataDeviceList() {
        List<DataDevice> dataDeviceList = new ArrayList<>();
        for (Container applianceUserContainer : list) {
            dataDeviceList.add(applianceUserContainer.getDevice());
        }
        return dataDeviceList;
    }

    public List<DataUserDevice> getUserDeviceList() {
        List<DataUserDevice> dataUserDeviceList = new ArrayList<>();
        for (Container applianceUserContainer : list) {
            dataUserDeviceList.add(applianceUserContainer.getUserDevice());
        }
        return dataUserDeviceList;
    }

    public class Container implements Serializable {
        private String id;
        private String userId;
        private String sn;
        private String homegroupId;
        private String type;
        private String name;
        private String deviceNickName;
        private String modelNumber;
        private String onlineStatus;
        private String des;
        private String wifiVersion;
        private String activeStatus;
        private String userType;
        private String homegroupNumber;
        private String homegroupCreateUserId;

        public String getId() {
            return id;
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so either gives null; any other text
         * goes through Long.valueOf, so "42" becomes 42.
         */
        public Long getUserId() {
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            return Long.valueOf(userId);
        }

        public String getSn() {
            return sn;
        }

        public Long getHomegroupId() {
            if (TextUtils.isEmpty(homegroupId)) {
                return null;
            }
            return Long.valueOf(homegroupId);
        }

        /**
         * The stored sn is first passed through Util.decodeAES128, and that result, with the byte
         * type, feeds Util.getSSIDFromSN, so the SSID comes from the decoded serial. An empty
         * modelNumber becomes "0" before Short.valueOf. The device counts as online only when
         * onlineStatus is exactly "1".
         */
        public DataDevice getDevice() {
            String sn = Util.decodeAES128(this.sn);
            byte type = Util.hexStringToByte(this.type);
            String ssid = Util.getSSIDFromSN(sn, type);
            short modelNumber = Short.valueOf(this.modelNumber.equals("") ? "0" : this.modelNumber);
            boolean isOnline = onlineStatus.equals("1");
            DataDevice dataDevice = new DataDevice();
            dataDevice.setDeviceId(this.id);
            dataDevice.setSN(sn);
            dataDevice.setType(type);
            dataDevice.setSubType(modelNumber);
            dataDevice.setWanOnlineStatus(isOnline);
            dataDevice.setName(this.name);
            dataDevice.setDescription(this.des);
            dataDevice.setSSID(ssid);
            dataDevice.setFamilyId(getHomegroupId());
            return dataDevice;
        }

        public DataUserDevice getUserDevice() {
            byte type = Util.hexStringToByte(this.type);
            // Unlike getDevice, the model number is parsed as an int and narrowed through
            // Util.intToShort; an empty string again maps to 0.
            short modelNumber = Util.intToShort(Integer.valueOf(this.modelNumber.equals("")?"0":this.modelNumber));
            DataUserDevice dataUserDevice = new DataUserDevice();
            dataUserDevice.setDeviceId(id);                     // 设备ID
            dataUserDevice.setDeviceName(name);                 // 设备名称
            dataUserDevice.setDeviceNickName(deviceNickName);   // 设备昵称
            dataUserDevice.setDeviceSubType(modelNumber);       // 设备子类型
            dataUserDevice.setDeviceType(type);                 // 设备类型
            dataUserDevice.setBindUserId(getUserId());          // 绑定用户ID
            return dataUserDevice;
        }

        @Override
        public String toString() {
            // The text is that of the DataDevice built by getDevice, so each call repeats the
            // decoding and parsing.
            return getDevice().toString();
        }
    }
}
