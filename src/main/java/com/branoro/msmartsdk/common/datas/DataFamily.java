/*
 * Wraps a persisted Family entity and passes family id, number, name, description, address,
 * coordinate, creation time and creator id through to it. The creator's email, mobile and nickname
 * and the default-family and parent flags live only on this wrapper, so they are not part of the
 * entity returned by getFamilyEntity. The getters for description, address, coordinate and
 * creation time turn null into "", while name and number are returned as stored.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.Family;
import com.branoro.msmartsdk.common.utils.ObjectToString;

import java.io.Serializable;

public class DataFamily implements Serializable{

	/**
	 * Also serves as the default family id in DataDevice, where it means no family has been
	 * assigned.
	 */
	public static final Long INVALID_FAMILY_ID = -1L;
	/** 默认的家庭号**/
	public static final String DEFAULT_FAMILY = "1";
	
	/**mFamily**/
	private Family mFamily;
	private String createUserEmail;
	private String createUserMobile;
	private String createUserNickName;
	private boolean isDefaultFamily;
	private boolean isParent;
	
	/**
	 * Starts with an empty entity so the delegating accessors never act on null.
	 */
	public DataFamily(){
		mFamily = new Family();
	}
	
	/**
	 * Keeps the entity by reference, so setters here change that same object.
	 */
	public DataFamily(Family entity){
		this.mFamily = entity;
	}
	
	public DataFamily(Long familyId, String familyNumber, String familyName,
			String familyDescription, String familyAddress,
			String familyCoordinate, String familyCreateTime, 
			Long familyCreatorUserId){
		
		// Unboxes familyId, so passing null throws NullPointerException before the entity is
		// built.
		mFamily = new Family(familyId.longValue(),familyNumber,familyName,familyDescription,
				familyAddress,familyCoordinate,familyCreateTime,familyCreatorUserId);
		
	}
	
	public DataFamily(Long familyId, String familyNumber, String familyName, 
			Long familyCreatorUserId){
		// Leaves description, address, coordinate and creation time null; their getters then
		// return "".
		mFamily = new Family(familyId.longValue(),familyNumber,familyName,null,null,null,null,familyCreatorUserId);
	}
	
	/**
	 * 获取持久化家庭对象
	 * @return
	 */
	public Family getFamilyEntity(){
		return this.mFamily;
	}

	public void setFamilyId(Long familyId) {
		mFamily.setFamily_id(familyId);
	}

	public Long getFamilyId() {
		return mFamily.getFamily_id();
	}

	public void setFamilyNumber(String familyNumber) {
		mFamily.setFamily_number(familyNumber);
	}

	public String getFamilyNumber() {
		return mFamily.getFamily_number();
	}
	
	/**
	 * 
	 * 设置家庭描述信息
	 * @param description
	 */
	public void setDescription(String description){
		mFamily.setFamily_description(description);
	}
	
	/**
	 * 描述信息
	 * @return
	 */
	public String getDescription(){
		// A null stored value comes back as "" here and in getAddress, getCoordinate and
		// getCreateTime, so none of these four returns null.
		if(mFamily.getFamily_description() == null){
			return "";
		}
		return mFamily.getFamily_description();
	}
	
	/**
	 * 家庭住址
	 * @param address
	 */
	public void setAddress(String address){
		mFamily.setFamily_address(address);
	}
	
	/**
	 * 家庭住址
	 * @return
	 */
	public String getAddress(){
		if(mFamily.getFamily_address() == null){
			return "";
		}
		return mFamily.getFamily_address();
	}
	
	/**
	 * 家庭位置信息
	 * @param coordinate
	 */
	public void setCoordinate(String coordinate){
		mFamily.setFamily_coordinate(coordinate);
	}
	
	/**
	 * 家庭位置信息
	 * @return
	 */
	public String getCoordinate(){
		if(mFamily.getFamily_coordinate() == null){
			return "";
		}
		return mFamily.getFamily_coordinate();
	}
	
	/**
	 * 家庭创建时间
	 * @param createTime
	 */
	public void setCreateTime(String createTime){
		mFamily.setFamily_create_time(createTime);
	}
	
	/**
	 * 家庭创建时间
	 * @return
	 */
	public String getCreateTime(){
		if(mFamily.getFamily_create_time() == null){
			return "";
		}
		return mFamily.getFamily_create_time();
	}
	
	/**
	 * 获取家庭名称信息
	 * @return Name
	 */
	public String getFamilyName() {
		// Unlike the text getters above, this returns null when no name is set.
		return mFamily.getFamily_name();
	}
	
	/**
	 * 设置家庭名称信息
	 * @param name
	 */
	public void setFamilyName(String name) {
		mFamily.setFamily_name(name);
	}
	
	/**
	 * 获取创建者Id
	 * @return
	 */
	public Long getCreatorUserId() {
		return mFamily.getCreator_user_id();
	}
	
	/**
	 * 设置创建者Id
	 * @param creatorUserId
	 */
	public void setCreatorUserId(Long creatorUserId) {
		mFamily.setCreator_user_id(creatorUserId);
	}
	
	public String getCreateUserEmail() {
		return createUserEmail;
	}

	public void setCreateUserEmail(String createUserEmail) {
		this.createUserEmail = createUserEmail;
	}

	public void setCreateUserMobile(String createUserMobile) {
		this.createUserMobile = createUserMobile;
	}

	public String getCreateUserMobile() {
		return createUserMobile;
	}
	
	public void setCreateUserNickName(String nickName) {
		this.createUserNickName = nickName;
	}

	public String getCreateUserNickName() {
		return createUserNickName;
	}

	public boolean isDefaultFamily() {
		return isDefaultFamily;
	}
	
	public void setIsDefaultFamily(boolean isDefaultFamily) {
        this.isDefaultFamily = isDefaultFamily;
    }
	
	public boolean isParent() {
        return isParent;
    }
	
	public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}
	
	/**
	 * String.valueOf prints a null id as "null". The creator's contact fields and the two flags
	 * are left out of the output.
	 */
	@Override
	public String toString(){
		ObjectToString objectToString = new ObjectToString("DataFamily");
		return objectToString
			.append("FamilyId", String.valueOf(getFamilyId()))
			.append("FamilyNumber", getFamilyNumber())
			.append("FamilyName", getFamilyName())
			.append("Description", getDescription())
			.append("Address", getAddress())
			.append("Coordinate", getCoordinate())
			.append("CreateTime", getCreateTime())
			.append("CreatorUserId", String.valueOf(getCreatorUserId()))
			.build();
	}
}
