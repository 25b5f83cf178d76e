/*
 * Serializable result listing pairs of device type and manager code, each with Chinese and English
 * names. It offers three views over the same entries: DataType per type, DataManager per manager
 * with duplicates removed, and DataManagerDevice links pairing a manager code with a device type.
 * Types are parsed from hex into a byte and manager codes from hex into a Long.
 */
package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataManager;
import com.branoro.msmartsdk.common.datas.DataManagerDevice;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplianceManagerGroupGetResult implements Serializable {
    private List<Container> list;

    /**
     * Gives one DataType per entry in order. Duplicates are kept, so a type listed under several
     * managers appears several times.
     */
    public List<DataType> getDataTypeList(){
        List<DataType> devices = new ArrayList<>();
        for(Container entry : list){
            devices.add(entry.getDataType());
        }
        return devices;
    }

    //去重
    public List<DataManager> getDataManagerList(){
        List<DataManager> devices = new ArrayList<>();
        for(Container entry : list){
        	DataManager d = entry.getDataManager();
        	if(!devices.contains(d)){
        		devices.add(d);
        	}
        }
        return devices;
    }

    /**
     * Gives one link per entry, so the full many-to-many mapping between managers and types is
     * kept.
     */
    public List<DataManagerDevice> getDataManagerDeviceList(){
        List<DataManagerDevice> devices = new ArrayList<>();
        for(Container entry : list){
            devices.add(entry.getDataManagerDevice());
        }
        return devices;
    }

    public class Container {
        private	String type;
        private	String typeNameZh;
        private	String typeNameEn;
        private	String mngCode;
        private	String mngNameZh;
        private	String mngNameEn;

        public DataType getDataType(){

            DataType dataType = new DataType(getDeviceType(), typeNameZh, typeNameEn);
            return dataType;
        }

        public byte getDeviceType(){
            return Util.hexStringToByte(type);
        }

        public Long getManagerCode(){
            // mngCode is read as hexadecimal by Util.hexStringToLong, not as decimal.
            return Util.hexStringToLong(mngCode);
        }

        public String getManagerNameEn(){
            return mngNameEn;
        }

        public String getManagerNameZh(){
            return mngNameZh;
        }

        public DataManager getDataManager(){
        	DataManager d = new DataManager(getManagerCode(),getManagerNameZh(),getManagerNameEn());
            return d;
        }

        public DataManagerDevice getDataManagerDevice(){
            DataManagerDevice d = new DataManagerDevice(getManagerCode(),getDeviceType());
            return d;
        }

    }
}
