/*
 * Builds the signed request parameters for each family (homegroup) operation of the service,
 * without sending anything. Every method takes the same three steps inherited from MSmartAPI.
 * generateCommand turns an endpoint constant into the path "/v1/<command>". getBaseParamsIn fills
 * format, stamp, src and the stored sessionId. getRequestParams then signs the set and copies it
 * into a loopj RequestParams. Each call reads the current time and session afresh, so two results
 * built at different seconds carry different stamps and signs.
 */
package com.branoro.msmartsdk.common.net.http;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.Urls;

public class FamilyRequest extends MSmartAPI{
	
	/**
	 * 通过id查询家庭
	 */
	public RequestParams searchFamilyByFamilyId(String familyId) {
		
		// The path returned here becomes the command of the parameter set and the first piece of
		// the signed text, so choosing another constant changes the sign as well as the endpoint.
		String requestUrl = generateCommand(Urls.command_homegroup_id_search);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		// A null familyId is still put into the map, but generateSign skips it, so it is neither
		// signed nor sent.
		params.put("homegroupId", familyId);
		
		// Signing happens inside this call, so a key added to the returned RequestParams
		// afterwards is sent without being covered by the sign.
		return getRequestParams(params);
	}
	
	/**
	 * 通过名称查询家庭
	 */
	public RequestParams searchFamilyByFamilyName(String familyName) {
		
		String requestUrl = generateCommand(Urls.command_homegroup_name_search);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupName", familyName);
		
		return getRequestParams(params);
	}
	
	/**
	 * 通过家庭编号查询家庭
	 */
	public RequestParams searchFamilyByFamilyNumber(String familyNumber) {
		
		String requestUrl = generateCommand(Urls.command_homegroup_number_search);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupNumber", familyNumber);
		
		return getRequestParams(params);
	}
	
	
	/**
	 * 获取家庭成员列表
	 */
	public RequestParams getFamilyMemberList(String familyId) {
		
		String requestUrl = generateCommand(Urls.command_get_homegroup_member);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		
		return getRequestParams(params);
	}
	
	/**
	 * 获取家庭列表
	 */
	public RequestParams getFamilyList() {
		
		String requestUrl = generateCommand(Urls.command_get_homegroup_list);
		// No key beyond the base set is added, so the signed text holds just format, sessionId,
		// src and stamp, in that sorted order.
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		
		return getRequestParams(params);
	}
	
	/**
	 * 设置用户的默认家庭
	 */
	public RequestParams setDefaultFamily(String familyId) {
		
		String requestUrl = generateCommand(Urls.command_set_default_homegroup);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		
		return getRequestParams(params);
	}
	
	/**
	 * 修改homegroup 家庭信息
	 */
	public RequestParams modifyFamily(String familyId, String name, String des) {
		
		String requestUrl = generateCommand(Urls.command_modify_homegroup);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		params.put("name", name);
		// An empty or null description is left out entirely, so it is neither sent nor signed,
		// while name is put even when empty.
		if (!TextUtils.isEmpty(des))
			params.put("des", des);
		
		return getRequestParams(params);
	}
	
	/**
	 * 添加homegroup 家庭信息
	 */
	public RequestParams addFamily(String name, String des, String address, String coordinate) {
		
		String requestUrl = generateCommand(Urls.command_add_homegroup);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("name", name);
		// Each optional field is added only when non-empty, so a call with just a name sends five
		// keys plus sign: format, name, sessionId, src and stamp.
		if (!TextUtils.isEmpty(des))
			params.put("des", des);
		if (!TextUtils.isEmpty(address))
			params.put("address", address);
		if (!TextUtils.isEmpty(coordinate))
			params.put("coordinate", coordinate);
		
		return getRequestParams(params);
	}
	
	/**
	 * 删除homegroup 家庭信息
	 */
	public RequestParams deleteFamilyByFamilyId(String familyId) {
		
		String requestUrl = generateCommand(Urls.command_delete_homegroup);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		
		return getRequestParams(params);
	}
	
	/**
	 * 修改家庭昵称
	 */
	public RequestParams modifyFamilyNickName(String familyId, String nickName) {
		
		String requestUrl = generateCommand(Urls.command_homegroup_nickname_modify);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		// Both values are put as given with no empty check, unlike the optional fields of
		// modifyFamily and addFamily.
		params.put("homegroupNickName", nickName);
		
		return getRequestParams(params);
	}
	
	/**
	 * 家庭成员邀请加入
	 */
	public RequestParams familyMemberAddSend(String familyId, String loginAccount) {
		
		String requestUrl = generateCommand(Urls.command_homegroup_member_add_send);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		params.put("loginAccount", loginAccount);
		
		return getRequestParams(params);
	}
	
	/**
	 * 家庭成员邀请加入回复
	 */
	public RequestParams familyMemberAddResponse(String familyId, boolean accept) {
		
		String requestUrl = generateCommand(Urls.command_homegroup_member_add_response);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		// The boolean travels as the string "1" for accept and "0" for refuse.
		params.put("accept", accept ? "1" : "0");
		
		return getRequestParams(params);
	}
	
	/**
	 * 删除家庭成员
	 */
	public RequestParams familyMemberDelete(String familyId, String userId) {
		
		String requestUrl = generateCommand(Urls.command_homegroup_member_delete);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		params.put("userId", userId);
		
		return getRequestParams(params);
	}
	
	/**
	 * 加入家庭申请
	 */
	public RequestParams familyMemberJoinSend(String familyId) {
		
		String requestUrl = generateCommand(Urls.command_homegroup_member_join_send);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		
		return getRequestParams(params);
	}
	
	/**
	 * 加入家庭申请处理 回复
	 */
	public RequestParams familyMemberJoinResponse(String familyId, String userId, boolean accept) {
		
		String requestUrl = generateCommand(Urls.command_homegroup_member_join_response);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);
		params.put("userId", userId);
		// Unlike the invitation reply, this reply also carries a userId; accept is encoded the
		// same way, as "1" or "0".
		params.put("accept", accept ? "1" : "0");
		
		return getRequestParams(params);
	}
	
	/**
	 * 退出家庭
	 */
	public RequestParams familyMemberQuit(String familyId) {

		String requestUrl = generateCommand(Urls.command_homegroup_member_quit);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);

		return getRequestParams(params);
	}
	
	/**
	 * 查询家庭权限
	 */
	public RequestParams getFamilyRoleList(String familyId) {

		String requestUrl = generateCommand(Urls.command_homegroup_role_get);
		MSmartParameters params = this.getBaseParamsIn(requestUrl);
		params.put("homegroupId", familyId);

		return getRequestParams(params);
	}
	
}
