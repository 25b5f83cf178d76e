/*
 * Builds the loopj RequestParams for each user-account call of the SDK's HTTP API: verification
 * codes, several login styles, registration, password reset and change, profile, friends, sharing
 * and push-token updates. Each method asks MSmartAPI for a base parameter set named by
 * generateCommand on a Urls command, adds its own fields, and turns the result into RequestParams
 * with getRequestParams. The pre-login calls start from getBaseParams and add appId themselves;
 * the others start from getBaseParamsIn and add no appId. Sending the request is left to the
 * caller.
 */
package com.branoro.msmartsdk.common.net.http;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.RegularManager;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class UserRequest extends MSmartAPI {
	
	/**
	 * Passes mobile and type through unchanged, so any validation of them happens before this call
	 * or on the server.
	 */
	public RequestParams getVerifyCode(String mobile,String type) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_get_mobile_verify));
        params.put("appId", sdk.getAppId());
        params.put("mobile",mobile);
        params.put("type", type);
		return getRequestParams(params);
	}

	public RequestParams getLoginId(String loginAccount) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_get_login_id));
        params.put("appId", sdk.getAppId());
        params.put("clientType", sdk.getClientType());
        params.put("loginAccount", loginAccount);
        params.put("src", sdk.getAppSrc());
		return getRequestParams(params);
	}

	/**
	 * The password goes through Util.encodeSHA256Ex, and pushToken is always the literal "false",
	 * so this login never registers a push token.
	 */
	public RequestParams getUserLogin(String loginAccount,String password) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_login));
        params.put("appId", sdk.getAppId());
        params.put("clientType", sdk.getClientType());
        params.put("loginAccount", loginAccount);
        params.put("password",Util.encodeSHA256Ex(password));
        params.put("pushToken","false");
        params.put("pushType", "1");
        params.put("src", sdk.getAppSrc());
		return getRequestParams(params);
	}
	
	/**
	 * A null or empty pushToken is sent as "false", as getUserLogin does. The password goes
	 * through Util.encodePasswordAfterSHA256, not the encoder getUserLogin uses, so the two logins
	 * send differently encoded passwords for the same input.
	 */
	public RequestParams getUserLoginWithPushToken(String loginAccount,String password,String pushToken) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_login));
        params.put("appId", sdk.getAppId());
        params.put("clientType", sdk.getClientType());
        params.put("loginAccount", loginAccount);
        params.put("pushToken", TextUtils.isEmpty(pushToken)?"false":pushToken);
        params.put("pushType", "1");
        params.put("src", sdk.getAppSrc());
        params.put("password",Util.encodePasswordAfterSHA256(password));
		return getRequestParams(params);
	}
	
	/**
	 * The account goes under "mobile" when RegularManager.checkMobileNumber accepts it; anything
	 * it rejects is sent as "email" without further checking.
	 */
	public RequestParams getUserLoginMidea(String account,String token) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_login_midea));
        params.put("appId", sdk.getAppId());
        params.put("src", sdk.getAppSrc());
        params.put("clientType", sdk.getClientType());
        params.put("token",token);
        if(RegularManager.checkMobileNumber(account)){
        	params.put("mobile", account);
        }else{
        	params.put("email", account);
        }
		return getRequestParams(params);
	}

	/**
	 * Logout carries nothing beyond the base set from getBaseParamsIn.
	 */
	public RequestParams getUserLogout() {
		return getRequestParams(getBaseParamsIn(generateCommand(Urls.command_logout)));
	}

	public RequestParams getUserMobileRegister(String mobile,String verifyCode,String nickname,String password) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_register_mobile));
        params.put("appId", sdk.getAppId());
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("nickname", nickname);
        params.put("password", Util.encodeSHA256(password));
		return getRequestParams(params);
	}

    public RequestParams getUserEmailRegister(String email,String nickname,String password) {
        MSmartParameters params=getBaseParams(generateCommand(Urls.command_register_email));
        params.put("appId", sdk.getAppId());
        params.put("email", email);
        params.put("nickname", nickname);
        params.put("password", Util.encodeSHA256(password));
        return getRequestParams(params);
    }
	
	/**
	 * Unlike getUserLoginMidea, this sends no clientType or src. The account is split between
	 * mobile and email by the same RegularManager check.
	 */
	public RequestParams getUserMobileRegisterMidea(String account,String password,String nickname,String token) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_register_mobile_midea));
        params.put("appId", sdk.getAppId());
        params.put("password", Util.encodeSHA256(password));
        params.put("nickname", nickname);
        params.put("token", token);
        if(RegularManager.checkMobileNumber(account)){
        	params.put("mobile", account);
        }else{
        	params.put("email", account);
        }
		return getRequestParams(params);
	}

	public RequestParams getUserInfo() {
		return getRequestParams(getBaseParamsIn(generateCommand(Urls.command_user_info_get)));
	}

	public RequestParams getResetEmailPwd(String loginAccount) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_reset_email_pwd));
		params.put("appId", sdk.getAppId());
        params.put("src", sdk.getAppSrc());
        params.put("loginAccount", loginAccount);
		return getRequestParams(params);
	}

    public RequestParams getMobileVerify(String mobile,String verifyCode) {
        MSmartParameters params=getBaseParams(generateCommand(Urls.command_reset_mobile_verify));
        params.put("appId", sdk.getAppId());
        params.put("src",sdk.getAppSrc());
        params.put("mobile",mobile);
        params.put("verifyCode",verifyCode);
        return getRequestParams(params);
    }

	/**
	 * The resetId comes from the caller and is sent as is. Only the password is encoded, with
	 * Util.encodeSHA256.
	 */
	public RequestParams getResetMobilePwd(String mobile,String resetId,String password) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_reset_mobile_pwd));
        params.put("appId", sdk.getAppId());
        params.put("src",sdk.getAppSrc());
        params.put("mobile",mobile);
        params.put("resetId",resetId);
        params.put("password",Util.encodeSHA256(password));
		return getRequestParams(params);
	}

	/**
	 * Both passwords go through Util.encodeAES128Ex, whereas modifyMobile uses Util.encodeAES128.
	 */
	public RequestParams modifyPassword(String oldPassword,String newPassword) {
		MSmartParameters params=getBaseParamsIn(generateCommand(Urls.command_modify_password));
        params.put("oldPassword", Util.encodeAES128Ex(oldPassword));
        params.put("newPassword", Util.encodeAES128Ex(newPassword));
		return getRequestParams(params);
	}

    //搜索用户
    public RequestParams searchUserByAccount(String loginAccount) {
        MSmartParameters params=getBaseParamsIn(generateCommand(Urls.command_get_userinfo_by_account));
        params.put("loginAccount", loginAccount);
        return getRequestParams(params);
    }

	//修改手机
	public RequestParams modifyMobile(String password,String newMobile,String verifyCode) {
		MSmartParameters params=getBaseParamsIn(generateCommand(Urls.command_user_mobile_modify));
        params.put("password", Util.encodeAES128(password));
        params.put("newMobile", newMobile);
        params.put("verifyCode", verifyCode);
		return getRequestParams(params);
	}

	public RequestParams getFriendsList() {
		return getRequestParams(getBaseParamsIn(generateCommand(Urls.command_user_friend_list_get)));
	}

	public RequestParams addFriendRequest(String loginAccount) {
		MSmartParameters params=getBaseParamsIn(generateCommand(Urls.command_user_friend_add_send));
		params.put("loginAccount", loginAccount);
		return getRequestParams(params);
	}
	
	/**
	 * The boolean becomes the string "1" for accept and "0" for reject.
	 */
	public RequestParams addFriendResponse(String loginAccount,boolean isAccept) {
		MSmartParameters params=getBaseParamsIn(generateCommand(Urls.command_user_friend_add_response));
		params.put("loginAccount", loginAccount);
		if(isAccept){
			params.put("accept", "1");
		}else{
			params.put("accept", "0");
		}
		return getRequestParams(params);
	}
	
	public RequestParams getShareUserList(List<String> applianceIdList) {
		MSmartParameters params=getBaseParamsIn(generateCommand(Urls.command_appliance_share_user_list));
		// Joins the ids with commas. For example ["a","b"] first becomes "a,b," and then "a,b"
		// once the last comma is cut. An empty list leaves "", and a null list throws
		// NullPointerException in the loop.
		String strApplianceIds="";
		for(String applianceId:applianceIdList){
			strApplianceIds=strApplianceIds+applianceId+",";
		}
		// strip the trailing comma
		if(strApplianceIds.length()>0){
			strApplianceIds=strApplianceIds.substring(0, strApplianceIds.length()-1);
		}
		params.put("applianceIds",strApplianceIds);
		return getRequestParams(params);
	}

	/**
	 * The base set is converted to RequestParams first, so the file can be attached as a JPEG
	 * part. If the file is missing, the FileNotFoundException is only printed, and the params come
	 * back without "pic".
	 */
	public RequestParams uploadUserAvatar(File file) {
		RequestParams params=getRequestParams(getBaseParamsIn(generateCommand(Urls.command_user_profile_pic_upload)));
		try {
			params.put("pic", file,"image/jpeg");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Only non-empty text fields are sent, so empty ones are left out of the request. Sex is
	 * always sent: "1" when isMale is true, otherwise "2".
	 */
	public RequestParams modifyUserInfo(String nickname,boolean isMale,String age, String address, String phone,String signature) {
		MSmartParameters params=getBaseParamsIn(generateCommand(Urls.command_user_info_modify));
		if (!TextUtils.isEmpty(nickname))
			params.put("nickname",nickname);
		if (isMale)
			params.put("sex", "1");
		else
			params.put("sex", "2");
		if (!TextUtils.isEmpty(age))
			params.put("age", age);
		if (!TextUtils.isEmpty(address))
			params.put("address", address);
		if (!TextUtils.isEmpty(phone))
			params.put("phone", phone);
		if (!TextUtils.isEmpty(signature))
			params.put("signature", signature);
		return getRequestParams(params);
	}

	/**
	 * pushType is fixed at "1", the same value the login methods send.
	 */
	public RequestParams updatePushToken(String pushToken) {
		MSmartParameters params=getBaseParamsIn(generateCommand(Urls.command_user_push_token_update));
		params.put("pushToken", pushToken);
		params.put("pushType","1");
		return getRequestParams(params);
	}
	
	public RequestParams updateUserSession() {
		return getRequestParams(getBaseParamsIn(generateCommand(Urls.command_user_session_update)));
	}

	/**
	 * The third-party uid is encrypted by eaesWithKey with the app key from the MSmartSDK
	 * singleton before sending. pushToken is omitted when empty, whereas getUserLoginWithPushToken
	 * sends "false" instead.
	 */
	public RequestParams thirdLogin(String tAccessToken,String thirdUid,String thirdNickName,int src,String pushToken) {
		MSmartParameters params=getBaseParams(generateCommand(Urls.command_user_third_login));
        params.put("src",src);
		params.put("tAccessToken",tAccessToken);
		params.put("thirdNickName",thirdNickName);
        params.put("appId", sdk.getAppId());
		params.put("clientType", sdk.getClientType());
        params.put("thirdUID", EncodeAndDecodeUtils.getInstance().eaesWithKey(thirdUid, MSmartSDK.getInstance().getAppKey()));
        if(!TextUtils.isEmpty(pushToken)){
			params.put("pushToken",pushToken);
		}
		return getRequestParams(params);
	}

	public RequestParams getCode(String mobile,String token) {
		MSmartParameters params=getBaseParamsIn(generateCommand(Urls.command_user_get_code));
		params.put("mobile",mobile);
		params.put("token",token);
		return getRequestParams(params);
	}

}
