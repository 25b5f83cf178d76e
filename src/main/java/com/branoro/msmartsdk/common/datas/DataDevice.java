/*
 * Wraps a persisted Device entity and adds session-only values: LAN address and port, recognition
 * settings, activation flag, family id, bound user id and push text. Name, type, SSID, id and
 * online accessors read and write straight through to the entity, so changes made here show up in
 * the object returned by getDeviceEntity. The device id is kept in decimal form: setDeviceId
 * converts 12-character hex input, and getHexDeviceId converts back. The copy constructor builds a
 * new entity, so a copy does not share it with its source.
 */
package com.branoro.msmartsdk.common.datas;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class DataDevice implements Serializable {
	private static final String TAG = "DataDevice";
	public static final String INVALID_NAME = "unknown";
	public static final String ONLINE = "1";
	public static final String OFFLINE = "0";

	public static final String ACTIVATED = "1";
	public static final String NOT_ACTIVATED = "0";
	
	private Device mDevice;
	private String mIP = ""; // 局域网ip
	private int mPort; // 局域网端口
	private int mIdentificationTimeOut; // 识别有效时间
	private int mIdentificationType;// 识别方式
    /**
     * Starts at DataFamily.INVALID_FAMILY_ID (-1) until setFamilyId is called, so -1 means no
     * family has been assigned.
     */
    private Long mFamilyId = DataFamily.INVALID_FAMILY_ID;	
	private boolean isActivated;// 激活状态
    private long bindUserId;
    private String pushMessage;
	/**
	 * Creates an empty entity so the delegating accessors have an object to work on.
	 */
	public DataDevice() {
		this.mDevice = new Device();
	}

	/**
	 * Keeps the given entity by reference, so later setters here change that same Device.
	 */
	public DataDevice(Device devEntity) {
		this.mDevice = devEntity;
	}

	/**
	 * 拷贝构造函数
	 * 
	 * @param dataDevice
	 */
	public DataDevice(DataDevice dataDevice) {
		// 拷贝持久化数据
		Device deviceEntity = dataDevice.getDeviceEntity();
		// Builds a fresh Device from the source entity's values, so edits made through the copy
		// never reach the source's entity.
		this.mDevice = new Device(deviceEntity.getId(),
				deviceEntity.getDevice_sn(), deviceEntity.getDevice_id(),
				deviceEntity.getDevice_name(), deviceEntity.getDevice_ssid(),
				deviceEntity.getDevice_type(),
				deviceEntity.getDevice_protocol_version(),
				deviceEntity.getDevice_sub_type(),
				deviceEntity.getIs_lan_online(),
				deviceEntity.getIs_wan_online(),
				deviceEntity.getDevice_description());
		// 添加非持久化字段
		this.setIP(dataDevice.getIP());
		this.setPort(dataDevice.getPort());
		this.setLanOnlineStatus(dataDevice.isLanOnline());
		this.setWanOnlineStatus(dataDevice.isWanOnline());
		// Writes the source's decimal id straight into the entity, bypassing setDeviceId's empty
		// check and hex conversion.
		this.mDevice.setDevice_id(dataDevice.getDecDeviceId());
		this.setSSID(dataDevice.getSSID());
		this.setActivateStatus(dataDevice.isActivated());
		this.setDescription(dataDevice.getDescription());
		this.setIdentificationTimeOut(dataDevice.getIdentificationTimeOut());
		// Copies through getIdentificationType, which maps a stored 0 to 6105 and 1 to 6106. A
		// source holding 0 therefore gives a copy holding 6105, and both report 6105.
		this.setIdentificationType(dataDevice.getIdentificationType());
		this.setName(dataDevice.getName());
		this.setProtocolVersion(dataDevice.getProtocolVersion());
		this.setSN(dataDevice.getSN());
		this.setSubType(dataDevice.getSubType());
		// Family id, bound user id and push message are not copied, so the copy keeps -1, 0 and
		// null for them.
		this.setType(dataDevice.getType());
	}

	/**
	 * 获取持久化设备信息
	 * 
	 * @return Device
	 */
	public Device getDeviceEntity() {
		return this.mDevice;
	}

	/**
	 * 设置设备端口号
	 * 
	 * @param port
	 */
	public void setPort(int port) {
		this.mPort = port;
	}

	/**
	 * 获取设备端口号
	 * 
	 * @return int Port
	 */
	public int getPort() {
		return this.mPort;
	}

	/**
	 * 设置设备 IP
	 * 
	 * @param deviceIP
	 */
	public void setIP(String deviceIP) {
		this.mIP = deviceIP;
	}

	/**
	 * 获取设备 IP
	 */
	public String getIP() {
		return this.mIP;
	}

	/**
	 * 设置设备局域网在线状态
	 * 
	 * @param isOnline true-在线 or false-离线
	 */
	public void setLanOnlineStatus(boolean isOnline) {
		mDevice.setIs_lan_online(isOnline);
	}

	/**
	 * 获取设备局域网在线状态
	 * 
	 * @return boolean true-在线 or false-离线
	 */
	public boolean isLanOnline() {
		return mDevice.getIs_lan_online();
	}

	/**
	 * 设置设备广域网在线状态
	 * 
	 * @param isOnline true-在线 or false-离线
	 */
	public void setWanOnlineStatus(boolean isOnline) {
		mDevice.setIs_wan_online(isOnline);
	}

	/**
	 * 获取设备广域网在线状态
	 * 
	 * @return boolean true-在线 or false-离线
	 */
	public boolean isWanOnline() {
		return mDevice.getIs_wan_online();
	}

	/**
	 * 获取设备在线状态
	 * 
	 * @return boolean true-在线 or false-离线
	 */
	public boolean isOnline() {
		// True when either the LAN or the WAN flag is set; false only when both are false.
		if (mDevice.getIs_lan_online() || mDevice.getIs_wan_online()) {
			return true;
		}

		return false;
	}
	
	public String getPushMessage() {
	    return pushMessage;
	}
	
	public void setPushMessage(String message) {
	    pushMessage = message;
	}
	
	
	/**
	 * 判断设备id是否是合法的id,是合法的返回true
	 * @return
	 */
	public boolean isFormalDeviceId(){
		// Looks only at the leading characters of the decimal id: "1700" gives true and "2700"
		// gives false.
		return (getDecDeviceId().startsWith("17")) ? true : false;
	}

	/**
	 * 设置设备 DeviceId
	 * 
	 * @param id 设备id(长度为12时按十六进制转换为十进制)
	 */
	public void setDeviceId(String id) {
		// Null or empty input is logged and ignored, leaving the previous id in place.
		if(TextUtils.isEmpty(id)){
			LogUtils.e(TAG,"set device id failed! device is invalid");
			return;
		}
		// A 12-character id is read as hex and stored as its decimal string; ids of any other
		// length are stored as given.
		if(id.length() == 12){
			id = Util.hexToDecString(id);
		}
		mDevice.setDevice_id(id);
	}

	/**
	 * 获取设备 DeviceId 
	 * 
	 * @return String HexDeviceId
	 */
	public String getHexDeviceId() {
		// An id of "0" is returned as twelve zeros directly; every other id goes through
		// Util.decToHexString.
		if (getDecDeviceId().equals("0")) {
			return "000000000000";
		}
		return Util.decToHexString(getDecDeviceId());
	}

	/**
	 * 获取设备 DeviceId 
	 * 
	 * @return String DecDeviceId
	 */
	public String getDecDeviceId() {
		return mDevice.getDevice_id();
	}
	
	/**
	 * 设置设备 SSID
	 * 
	 * @param ssid
	 */
	public void setSSID(String ssid) {
		mDevice.setDevice_ssid(ssid);
	}

	/**
	 * 获取设备 SSID
	 * 
	 * @return String SSID
	 */
	public String getSSID() {
		return mDevice.getDevice_ssid();
	}

	/**
	 * 设置设备 SN
	 * 
	 * @param sn
	 */
	public void setSN(String sn) {
		mDevice.setDevice_sn(sn);
	}

	/**
	 * 获取设备 SN
	 * 
	 * @return String SN
	 */
	public String getSN() {
		return mDevice.getDevice_sn();
	}
	
	/**
	 * 设置设备 Name
	 * 
	 * @param name
	 */
	public void setName(String name) {
		mDevice.setDevice_name(name);
	}

	/**
	 * 获取设备 Name
	 * 
	 * @return String Name
	 */
	public String getName() {
		return mDevice.getDevice_name();
	}
	
	/**
	 * 设置设备 Description
	 * @param description
	 */
	public void setDescription(String description){
		mDevice.setDevice_description(description);
	}
	
	/**
	 * 获得设备 Description
	 * @return Description
	 */
	public String getDescription(){
		// Never returns null: a missing description comes back as "".
		if(mDevice.getDevice_description() == null){
			return "";
		}
		return mDevice.getDevice_description();
	}

	/**
	 * 设置设备 Type
	 * 
	 * @param type
	 */
	public void setType(byte type) {
		mDevice.setDevice_type(type);
	}

	/**
	 * 获取设备 Type
	 * 
	 * @return byte Type
	 */
	public byte getType() {
		return mDevice.getDevice_type();
	}
	
	/**
	 * 设置设备 SubType
	 * 
	 * @param subType
	 */
	public void setSubType(short subType) {
		mDevice.setDevice_sub_type(subType);
	}

	/**
	 * 获取设备 SubType
	 * 
	 * @return short SubType
	 */
	public short getSubType() {
		return mDevice.getDevice_sub_type();
	}
	
	/**
	 * 设置设备 ProtocolVersion
	 * 
	 * @param protocolVersion
	 */
	public void setProtocolVersion(byte protocolVersion) {
		mDevice.setDevice_protocol_version(protocolVersion);
	}

	/**
	 * 获取设备 ProtocolVersion
	 * 
	 * @return byte ProtocolVersion
	 */
	public byte getProtocolVersion() {
		return mDevice.getDevice_protocol_version();
	}
	
	/**
	 * Boxes the primitive field, so an id that was never set returns 0, not null.
	 */
	public Long getBindUserId() {
		return bindUserId;
	}
	
	public void setBindUserId(long userId) {
		bindUserId = userId;
	}

	/**
	 * 获得识别方式
	 * 
	 * @return mIdentificationType
	 */
	public int getIdentificationType() {
		// The field defaults to 0, so a new object reports 6105 until another type is set.
		if(mIdentificationType == 0){
		      return 6105;   // SSID扫描
		}else if(mIdentificationType == 1){
		      return 6106;  // 超声扫描
		}else {
		      return mIdentificationType;
		}
	}

	/**
	 * 设置识别方式
	 * @param mIdentificationType
	 */
	public void setIdentificationType(int mIdentificationType) {
		this.mIdentificationType = mIdentificationType;
	}

	/**
	 * 获得识别有效时间
	 * 
	 * @return mIdentificationTimeOut
	 */
	public int getIdentificationTimeOut() {
		return mIdentificationTimeOut;
	}

	/**
	 * 设置设备识别有效时间
	 * @param mIdentificationTimeOut
	 */
	public void setIdentificationTimeOut(int mIdentificationTimeOut) {
		this.mIdentificationTimeOut = mIdentificationTimeOut;
	}
	
	/**
	 * 设置设备激活状态
	 * @param isActivated
	 */
	public void setActivateStatus(boolean isActivated){
		this.isActivated = isActivated;
	}
	
	/**
	 * 判断设备是否已经激活
	 * @return true|false
	 */
	public boolean isActivated() {
		return isActivated;
	}
	
	public Long getFamilyId() {
		return mFamilyId;
	}

	public void setFamilyId(Long familyId) {
		this.mFamilyId = familyId;
	}

	/**
	 * Formats Type as hex through Util.byteToHexString. The identification type goes through its
	 * mapping getter, so a stored 0 prints as 6105.
	 */
	@Override
	public String toString() {
		ObjectToString objectToString = new ObjectToString("DataDevice");
		return objectToString
				.append("_id",mDevice.getId())
				.append("Name", getName())
				.append("SSID", getSSID())
				.append("SN", getSN())
				.append("DeviceId", getDecDeviceId())
				.append("Type", Util.byteToHexString(getType()))
				.append("SubType", getSubType())
				.append("IP", getIP())
				.append("Port", getPort())
				.append("isLanOnline", isLanOnline())
				.append("isWanOnline", isWanOnline())
				.append("isActivated", isActivated())
			    .append("mIdentificationTimeOut", getIdentificationTimeOut())
			    .append("mIdentificationType", getIdentificationType())
			    .append("mFamilyId", getFamilyId())
			    .append("Description", getDescription())
				.build();
	}

}
