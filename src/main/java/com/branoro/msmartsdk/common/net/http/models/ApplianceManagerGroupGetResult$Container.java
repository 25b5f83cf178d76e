package com.branoro.msmartsdk.common.net.http.models;

import com.branoro.msmartsdk.common.datas.DataManager;
import com.branoro.msmartsdk.common.datas.DataManagerDevice;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.utils.Util;

public class ApplianceManagerGroupGetResult$Container {
    private	String type;
    private	String typeNameZh;
    private	String typeNameEn;
    private	String mngCode;
    private	String mngNameZh;
    private	String mngNameEn;

    final ApplianceManagerGroupGetResult result;

    public ApplianceManagerGroupGetResult$Container(ApplianceManagerGroupGetResult result) {
        this.result=result;
    }

    public DataType getDataType(){

        // The Chinese name comes before the English one, in the order the constructor takes them.
        DataType dataType = new DataType(getDeviceType(), typeNameZh, typeNameEn);
        return dataType;
    }

    public byte getDeviceType(){
        // type is a hex string parsed to a single byte.
        return Util.hexStringToByte(type);
    }

    public Long getManagerCode(){
        // mngCode is a hex string.
        return Util.hexStringToLong(mngCode);
    }

    public String getManagerNameEn(){
        return mngNameEn;
    }

    public String getManagerNameZh(){
        return mngNameZh;
    }

    public DataManager getDataManager(){
    	// The argument order is code, Chinese name, then English name.
    	DataManager d = new DataManager(getManagerCode(),getManagerNameZh(),getManagerNameEn());
        return d;
    }

    public DataManagerDevice getDataManagerDevice(){
        // Pairs this entry's manager code with its device type.
        DataManagerDevice d = new DataManagerDevice(getManagerCode(),getDeviceType());
        return d;
    }


}
