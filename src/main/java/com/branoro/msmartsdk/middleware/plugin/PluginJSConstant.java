/*
 * Defines "javascript:" URL strings, each naming a function on the page's bridge object. Most are
 * paired with an integer message index. Every index is INDEX_BASE (545) plus a distinct offset
 * from 1 to 21. For example, INDEX_BRIDGE_RETOBJECT is 546 and INDEX_BRIDGE_VOICE_CHANGED is 566,
 * so all twenty-one indexes differ. Five strings have no index: JS_BRIDGE_CURTYPE,
 * JS_BRIDGE_SETDEVICEID, JS_BRIDGE_SETSN, JS_BRIDGE_SETMISCANBACK and JS_BRIDGE_SETMILOGINBACK.
 * Each string ends at the function name, with no parentheses or arguments.
 */
package com.branoro.msmartsdk.middleware.plugin;

/**
 * Every index is a compile-time constant expression built from INDEX_BASE. Changing INDEX_BASE
 * therefore shifts all twenty-one indexes together while keeping their spacing. Classes that
 * reference these fields inline the values at compile time, so they must be recompiled after any
 * change here. A new index should take the next unused offset, INDEX_BASE + 22, so it does not
 * collide with an existing one. The JavaScript names use spellings such as "recieveMessage" and
 * "setcurrentApplianceSubtype", and these must match the page's functions character for character.
 */
public class PluginJSConstant {
	/** 异步发消息到JS的基准值 */
	public static final int INDEX_BASE = 545;

	/** 异步发消息到JS的JS方法名，消息对象为json串类型 */
	public static final String JS_BRIDGE_RETOBJECT = "javascript:mdSmartios.bridge.retObjcValue";
	/** 异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_RETOBJECT = INDEX_BASE + 1;

	/** 异步发消息到JS的JS方法名，消息对象为json串类型 */
	public static final String JS_BRIDGE_CB = "javascript:mdSmartios.bridge.callbackFunction";
	/** 异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_CB = INDEX_BASE + 2;

	/** 异步发消息到JS的JS方法名，消息对象为json串类型 */
	public static final String JS_BRIDGE_RECIEVE = "javascript:mdSmartios.bridge.recieveMessage";
	/** 异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_RECIEVE = INDEX_BASE + 3;

	/** 刷新当前卡片的标题和卡片里面的内容,需要提供json串*/
	public static final String JS_BRIDGE_UPDATE_CARD = "javascript:mdSmartios.bridge.updateCard";
	/** 刷新当前卡片的标题和卡片里面的内容,异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_UPDATE_CARD = INDEX_BASE + 4;
	
	/** 刷新当前卡片的Title,需要提供appliance_id、标题*/
	public static final String JS_BRIDGE_SET_CARD_TITLE = "javascript:mdSmartios.bridge.setCardTitle";
	/** 刷新当前卡片的Title,异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_SET_CARD_TITLE = INDEX_BASE + 5;
	
	/** 将本地缓存的相关用户信息传递给web,需要提供json串*/
	public static final String JS_BRIDGE_SET_USER_INFO = "javascript:mdSmartios.bridge.setUserInfo";
	/** 将本地缓存的相关用户信息传递给web,异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_SET_USER_INFO = INDEX_BASE + 6;
	
	/** 将本地缓存的当前用户设备列表传递给web,异步发消息到JS的JS方法名*/
	public static final String JS_BRIDGE_SET_USER_APPLIANCE_LIST = "javascript:mdSmartios.bridge.setUserApplianceList";
	/** 将本地缓存的当前用户设备列表传递给web,异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_SET_USER_APPLIANCE_LIST = INDEX_BASE + 7;
	
	/** 将本地缓存的相关当前登陆用户的家庭信息传给Web,需要提供json串*/
	public static final String JS_BRIDGE_SET_USER_HOME_INFO = "javascript:mdSmartios.bridge.setUserHomeInfo";
	/** 将本地缓存的相关当前登陆用户的家庭信息传给Web,异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_SET_USER_HOME_INFO = INDEX_BASE + 8;
	
	/** 根据接口要求返回相应数据的结果*/
	public static final String JS_BRIDGE_SET_DATA_TRANSMIT = "javascript:mdSmartios.bridge.setDataTransmit";
	/** 根据接口要求返回相应数据的结果,异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_SET_DATA_TRANSMIT = INDEX_BASE + 9;
	
	/** 获取当前GPS坐标*/
	public static final String JS_BRIDGE_SET_GPS_INFO = "javascript:mdSmartios.bridge.setGPSInfo";
	/** 获取当前GPS坐标,异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_SET_GPS_INFO = INDEX_BASE + 10;
	
	/** 
	 * 需要扫描二维码返回json：
	 * {“codes”:[
		{“qrcode”  :” 324234234 234”},
		{“qrcode”  :” 324234234 234”}
		]
		}
	 * */
	public static final String JS_BRIDGE_SET_QRCODE = "javascript:mdSmartios.bridge.setQrCode";
	/** 
	 * 需要扫描二维码返回json：,异步发消息到Web的消息index 
	 * */
	public static final int INDEX_BRIDGE_SET_QRCODE = INDEX_BASE + 11;
	
	/** 跳转到其他Plugin的回调*/
	public static final String JS_BRIDGE_JUMP_PLUG_CB = "javascript:mdSmartios.bridge.jumpOtherPluginCB";
	/** 跳转到其他Plugin的回调,异步发消息到Web的消息index */
	public static final int INDEX_BRIDGE_JUMP_PLUG_CB = INDEX_BASE + 12;
	
	/**Demo动态获取配置信息的回调**/
	/*{"toolBarBgColor":"000000","isWIsNew":"true","isODebug":"false","isShowToolBar":"true"}*/
	public static final String JS_BRIDGE_CONFIGINFO = "javascript:mdSmartios.bridge.setConfigInfo";
	/**Demo动态获取配置信息的回调,异步发消息到Web的消息index**/
	public static final int INDEX_BRIDGE_CONFIGINFO = INDEX_BASE + 13;
	
	/**设置当前界面的点击事件**/
	/*"title":"产品分享","eventJson":{"toolBarBgColor":"000000","isWIsNew":"true","isODebug":"false","isShowToolBar":"true"}*/
	public static final String JS_BRIDGE_SORTINFO = "javascript:mdSmartios.bridge.setSort";
	/**设置当前界面的点击事件,异步发消息到Web的消息index**/
	public static final int INDEX_BRIDGE_SORTINFO = INDEX_BASE + 14;

	/**设置当前设备子类型**/
	public static final String JS_BRIDGE_CURTYPE = "javascript:mdSmartios.bridge.setcurrentApplianceSubtype";

	/**设置当前设备ID**/
	public static final String JS_BRIDGE_SETDEVICEID = "javascript:mdSmartios.bridge.setApplicationIdValue";

	/**设置当前设备SN**/
	public static final String JS_BRIDGE_SETSN = "javascript:mdSmartios.bridge.setSnValue";
	
	/**打开loading**/
	public static final String JS_BRIDGE_OPENLOADING = "javascript:mdSmartios.bridge.openLoading";
	/**打开loading,异步发消息到Web的消息index**/
	public static final int INDEX_BRIDGE_OPENLOADING = INDEX_BASE + 15;
	
	/**关闭loading**/
	public static final String JS_BRIDGE_CLOSELOADING = "javascript:mdSmartios.bridge.closeLoading";
	/**关闭loading,异步发消息到Web的消息index**/
	public static final int INDEX_BRIDGE_CLOSELOADING = INDEX_BASE + 16;
	
	/**更新插件**/
	public static final String JS_BRIDGE_UPDATE_PLUG = "javascript:mdSmartios.bridge.updatePlug";
	/**更新插件,异步发消息到Web的消息index**/
	public static final int INDEX_BRIDGE_UPDATE_PLUG = INDEX_BASE + 17;
	
	/** 异步发消息到JS的JS方法名，消息对象为json串类型 */
	public static final String JS_BRIDGE_RECIEVE_APNS = "javascript:mdSmartios.bridge.recieveAPNS";
	/** 异步发消息到JS的消息index**/
	public static final int INDEX_BRIDGE_RECIEVE_APNS = INDEX_BASE + 18;
	
	/**语音识别返回值**/
	public static final String JS_BRIDGE_VOICE_RESULT = "javascript:mdSmartios.bridge.voiceResult";
	/**语音识别返回值,异步发消息到Web的消息index**/
	public static final int INDEX_BRIDGE_VOICE_RESULT = INDEX_BASE + 19;
	
	/**语音识别失败**/
	public static final String JS_BRIDGE_VOICE_FAILED = "javascript:mdSmartios.bridge.voiceFailed";
	/**语音识别失败,异步发消息到Web的消息index**/
	public static final int INDEX_BRIDGE_VOICE_FAILED = INDEX_BASE + 20;
	
	/**语音识别状态发生变化**/
	public static final String JS_BRIDGE_VOICE_CHANGED = "javascript:mdSmartios.bridge.voiceChanged";
	/**语音识别状态发生变化,异步发消息到Web的消息index**/
	public static final int INDEX_BRIDGE_VOICE_CHANGED = INDEX_BASE + 21;

	/**小米扫码结果回调**/
	public static final String JS_BRIDGE_SETMISCANBACK = "javascript:mdSmartios.bridge.setMiScanBack";

	/**小米登录结果回调**/
	public static final String JS_BRIDGE_SETMILOGINBACK = "javascript:mdSmartios.bridge.setMiLoginBack";
}
