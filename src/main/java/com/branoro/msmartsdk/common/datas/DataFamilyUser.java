/*
 * Wraps a persisted FamilyUser record that links one user to one family with a role id and a
 * default-family flag. Role checks compare against ROLE_PARENT and ROLE_MEMBER.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.utils.ObjectToString;

import java.io.Serializable;

public class DataFamilyUser implements Serializable{

	public static final int ROLE_PARENT = 1001;
	public static final int ROLE_MEMBER = 1002;
	
	public static final int DEFAULT_FIMALY_CODE = 1;
	
	/**mFamilyUser**/
	private FamilyUser mFamilyUser;

	public DataFamilyUser(FamilyUser familyUser) {
		mFamilyUser = familyUser;
	}
	
	/**
	 * Passes null as the entity's first argument and fills the rest from the parameters.
	 */
	public DataFamilyUser(long familyId, long userId, int roleId, boolean isDefaultFamily){
		mFamilyUser = new FamilyUser(null, familyId, userId, roleId, isDefaultFamily);
	}
	
	/**
	 * Returns the wrapped entity itself, so changes made through setRoleId or setIsDefaultFamily
	 * are visible on it.
	 */
	public FamilyUser getFamilyUserEntity() {
		return this.mFamilyUser;
	}
	
	/**
	 * 获取家庭Id
	 * @return
	 */
	public Long getFamilyId() {
		return this.mFamilyUser.getFamily_id();
	}
	
	/**
	 * 获取用户Id
	 * @return userId
	 */
	public Long getUserId() {
		return this.mFamilyUser.getUser_id();
	}
	
	public void setRoleId(int roleId) {
		mFamilyUser.setRole_id(roleId);
	}
	
	/**
	 * 获取角色Id
	 * @return
	 */
	public int getRoleId() {
		return this.mFamilyUser.getRole_id();
	}

	/**
	 * 是否为主管理员
	 * @return
	 */
	public boolean isParent(){
		// Only role 1001 counts; 1002 and any unrecognised role both give false.
		if (getRoleId() == ROLE_PARENT) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取是否为默认家庭
	 * @return boolean
	 */
	public boolean getIsDefaultFamily(){
		return this.mFamilyUser.getIs_default_family();
	}

	/**
	 * 设置为默认家庭
	 * @param isDefaultFamily
	 */
	public void setIsDefaultFamily(boolean isDefaultFamily) {
		mFamilyUser.setIs_default_family(isDefaultFamily);
	}
	
	@Override
	public String toString(){
		// Each value goes through String.valueOf, so a null family or user id prints as "null".
		ObjectToString objectToString = new ObjectToString("DataFamilyUser");
		return objectToString
			.append("FamilyId", String.valueOf(getFamilyId()))
			.append("UserId", String.valueOf(getUserId()))
			.append("RoleId", String.valueOf(getRoleId()))
			.append("isParent", String.valueOf(isParent()))
			.append("isDefaultFamily", String.valueOf(getIsDefaultFamily()))
			.build();
	}
}
