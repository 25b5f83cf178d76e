/*
 * Defines string constants whose values are command names. Most values equal the constant name
 * with its first letter lowercased, but several do not.
 */
package com.branoro.msmartsdk.middleware.plugin;

public class PluginKey {

	public static final String GetLangCode = "getLangCode";// 获取当前系统语言类型
	public static final String GetUserInfo = "getUserInfo";// 获取当前用户信息
	public static final String GetUserApplianceList = "getUserApplianceList";// 获取用户下绑定的设备
	public static final String GetUserHomeInfo = "getUserHomeInfo";// 获取当前登陆用户家庭信息
	public static final String RequestDataTransmit = "requestDataTransmit";// 按照接口要求获取相关信息
	public static final String GetCommunicationMethod = "getCommunicationMethod";// 获取设备的连接通道
	public static final String GetCurrentFamilyCreaterID = "getCurrentFamilyCreaterID";// 获取当前家庭创建者id
	public static final String GetCurrentApplianceID = "getCurrentApplianceID";// 获取当前设备的ID
	public static final String GetCurrentDevSN = "getCurrentDevSN";// 获取当前设备的SN

	public static final String GetConfigInfo = "getConfigInfo";// 获取用户配置信息
	public static final String GetCardTitle = "getCardTitle";//设置当前卡片标题

	public static final String GetUMengshare = "UMengshare";// 友盟分享
	/**
	 * The value spells out "getCurrentApplianceSubtype" and does not follow the shorter constant
	 * name.
	 */
	public static final String GetCurType = "getCurrentApplianceSubtype";

	/**
	 * This value is a page file name rather than a command verb.
	 */
	public static final String RefreshWeb = "controlPanel.html";// 刷新控制面板
	public static final String GetGPSInfo = "getGPSInfo";// 获取地理坐标

	public static final String QrCodeScan = "qrCodeScan";// 获取二维码

	public static final String JumpOtherPlugin = "jumpOtherPlugin";// 跳转别的插件

	public static final String ShowAlert = "showAlert";// 显示轻提示

	public static final String ShowProgress = "showProgress";// 显示进度条

	public static final String CloseProgress = "closeProgress";// 关闭进度条

	public static final String GetPlugVersion = "getPlugVersion";// 获取插件版本号

	/**
	 * These three voice commands share the lower-camel-case pattern of the other command values.
	 */
	public static final String StartVoice = "startVoice";
	public static final String StopVoice = "stopVoice";
	public static final String CancelVoice = "cancelVoice";
	
	public static final String OpenWeb = "openWeb";//启动一个新的WEBVIEW
	
	/**
	 * These three values begin with an uppercase letter, unlike most others here, and are used
	 * exactly as written.
	 */
	public static final String MiScan = "MiScan";//扫描小米app二维码
	
	public static final String MiDeviceId = "MiDeviceId";//获取小米设备deviceID
	
	public static final String MiLogin = "MiLogin";//设备登录小米云
}
