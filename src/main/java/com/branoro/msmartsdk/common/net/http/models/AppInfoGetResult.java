/*
 * A Serializable, read-only holder for the app information result. Every field is kept as a
 * String, including versionCode, packageSize, uploadTime and the imposed flag, so callers must
 * parse any number or flag themselves.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class AppInfoGetResult implements Serializable{

	private String appType;
	private String versionCode;
	private String versionName;
	private String des;
	private String packageSize;
	private String uploadTime;
	private String url;
	private String imposed;
	private String configPurge;
	private String appEnterprise;
	private String appModel;
	

	public String getAppType() {
		return appType;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public String getDes() {
		return des;
	}
	public String getPackageSize() {
		return packageSize;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public String getUrl() {
		return url;
	}
	public String getImposed() {
		return imposed;
	}
	public String getConfigPurge() {
		return configPurge;
	}
	public String getAppEnterprise() {
		return appEnterprise;
	}
	public String getAppModel() {
		return appModel;
	}
}
