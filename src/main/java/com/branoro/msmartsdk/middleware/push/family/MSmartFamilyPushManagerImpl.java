/*
 * Takes raw push payloads, which are JSON text whose "message" field holds the push body, and
 * parses that body into a DataPush. It drops any push whose user id differs from the logged-in
 * user and otherwise dispatches on the push code. Depending on the code, a push edits the local
 * family, user, membership and device tables, posts EventBus events that switch devices online or
 * offline, or starts an HTTP request whose handler carries the work on. Many cases end by passing
 * the push response map to the transport manager's notifyStatus under another status code, and
 * failures go out as status 6007. The static accessors at the bottom give the callback and task
 * classes the login user id, the family request and the database tables.
 */
package com.branoro.msmartsdk.middleware.push.family;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyUserDB;
import com.branoro.msmartsdk.common.content.manager.IUserDB;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.datas.DataPushApplianceActive;
import com.branoro.msmartsdk.common.datas.DataPushApplianceStatusReport;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.event.MakeApplianceReactivateEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.PushApplianceStatusReportEvent;
import com.branoro.msmartsdk.common.exception.Code;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.FamilyRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.proxy.MSmartDeviceManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartFamilyManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartPluginManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartServerManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.push.MSmartPushManager;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.UserInfoTypeToken;
import unnamed.UserLoginFailureHandler;
import unnamed.FamilyJoinTask2;
import unnamed.UserInfoResultTypeToken2;
import unnamed.UserInfoHandler;
import unnamed.ApplianceInfoResultTypeToken;
import unnamed.ApplianceInfoHandler2;

/**
 * Push handler for family mode; it needs the SDK's app context to be set before construction.
 */
public class MSmartFamilyPushManagerImpl implements MSmartPushManager {

	/**
	 * Context used to read the stored login user id from shared preferences.
	 */
	public Context mContext;

	/**
	 * Request builders whose output is posted through AsyncClient by the push cases;
	 * mFamilyRequest reaches helper classes only through familyRequestOf.
	 */
	public UserRequest mUserRequest;
	public DeviceRequest mDeviceRequest;
	private FamilyRequest mFamilyRequest;

	/**
	 * Throws NullPointerException when MSmartSDK has no app context yet, so create this only after
	 * the SDK is initialized.
	 */
	public MSmartFamilyPushManagerImpl() {
		mContext = MSmartSDK.getInstance().getAppContext();

		if (mContext == null) {
			throw new NullPointerException("MSmart SDK is not initialized!");
		}

		mUserRequest = new UserRequest();
		mDeviceRequest = new DeviceRequest();
		mFamilyRequest = new FamilyRequest();
	}

	@Override
	public boolean handlePushMessage(String message) {
		LogUtils.d("MSmartPushManagerImpl", "Receive message: " + message);
		// A null or empty payload reports error 3103 and returns false before any JSON parsing.
		if (TextUtils.isEmpty(message)) {
			LogUtils.e("handle push message failed: message is invalid");
			notifyErrorMessage(Code.getCodeMessage(3103));
			return false;
		}

		try {
			JSONObject messageJO = new JSONObject(message);

			// The outer JSON must carry a "message" string; the else branch reports the same 3103
			// error when it is absent.
			if (messageJO.has("message")) {
				String strMessage = messageJO.getString("message");
				final DataPush data = DataPush.parse(strMessage);

				// A body that DataPush.parse cannot turn into an object reports 4058 rather than
				// 3103.
				if (data == null) {
					LogUtils.e("handle push message failed: parse message failed");
					notifyErrorMessage(Code.getCodeMessage(4058));
					return false;
				} else {
					LogUtils.i("parse push : " + data.toString());
				}

				// Compares the push user id with the login id as a decimal string, so push user
				// "123" matches a stored 123L. With no stored login the id is -1L, so only a push
				// for "-1" would pass. A null mUserId throws NullPointerException, which the outer
				// catch reports as 4058.
				if (!data.mUserId.equals(String.valueOf(getLoginUserId()))) {
					LogUtils.e("MSmartPushManagerImpl", "message is not compare with current user :  push user = " + data.mUserId 
							+ " | login user = " + getLoginUserId());
					notifyErrorMessage(Code.getCodeMessage(3104));
					return false;
				}

				// Codes with no case fall to default, do nothing and still return true.
				switch (data.getPushCode()) {
					case 6000: {
						LogUtils.d("MSmartPushManagerImpl", "handle user login : " + data.toString());
						// Re-reads the current user's info from the server; the handler receives
						// this push and carries the work on in its callback.
						AsyncClient.post(Urls.command_user_info_get, mUserRequest.getUserInfo(),
								new UserLoginFailureHandler(this, new UserInfoTypeToken(this).getType(), data));
						break;
					}
		
					case 6001: {
						LogUtils.d("MSmartPushManagerImpl", "handle appliance report : " + data.toString());
						// The cast relies on parse having produced a DataPushApplianceStatusReport
						// for code 6001; otherwise the ClassCastException reaches the outer catch
						// and the method returns false.
						EventBus.getDefault().post(new PushApplianceStatusReportEvent((DataPushApplianceStatusReport) data));
						break;
					}
		
					case 6002: {
						handleApplianceOnline(data);
						break;
					}
		
					case 6003: {
						handleApplianceOffline(data);
						break;
					}
		
					case 6004: {
						handleApplianceReactivate(data);
						break;
					}
		
					case 6005: {
						LogUtils.d("MSmartPushManagerImpl","handle pro to base : " + data.toString());
						// 主题层级超过3级的交给插件处理，否则通知APP
						String[] _id = data.mId.split("/");
						int topicLength = _id.length;
						if (topicLength>3) {
							LogUtils.d("MSmartPushManagerImpl","handle pro to base : " + "to plugin,not deal!!!");
							break;
						}else{
							LogUtils.d("MSmartPushManagerImpl","handle pro to base : " + "to APP,to deal!!!");
							((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6115, data.getResponse());
						}
		
						break;
					}
		
					case 6006: {
						LogUtils.d("MSmartPushManagerImpl", "handle delete family : " + data.toString());
						// homegroupId must be a numeric string. A non-string value fails the cast,
						// and a non-numeric one fails Long.parseLong; both reach the outer catch,
						// which reports 4058.
						String familyId = (String) data.getResponse().get("homegroupId");
						// 家庭被删除处理：删除本地家庭，当前家庭被删除时释放传输
						DBManager.getInstance().getFamilyDB().deleteFamilyKeepAssignUserInUserTable(getLoginUserId(), Long.parseLong(familyId));
						
						// The transport is released only when the deleted family is the current
						// one. The app is notified with status 6008 either way.
						if(familyId.equalsIgnoreCase(String.valueOf(getCurrentFamilyId()))){
							((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).release();
						}
		
						// notify
						((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6008, data.getResponse());
						break;
					}
		
					case 6007: {
						LogUtils.d("MSmartPushManagerImpl", "handle delete family member : " + data.toString());
						
						String familyId = (String) data.getResponse().get("homegroupId");
						String deleteUserAccount = (String) data.getResponse().get("loginAccount");
						
						// An account not found locally leaves the tables untouched, but status
						// 6009 is still sent.
						DataUser deleteUser = DBManager.getInstance().getUserDB().queryUserByAccount(deleteUserAccount);
						Long currentUserId = getLoginUserId();
						if (deleteUser != null) {
							// When the removed member is the logged-in user, the whole local
							// family is dropped. For anyone else, only that member's membership
							// row and user row are removed.
							if (deleteUser.getUserId().equals(currentUserId)) {
								// 被删除的用户是当前登录用户，删除本地家庭
								DBManager.getInstance().getFamilyDB().deleteFamily(Long.parseLong(familyId));
							} else {
								DBManager.getInstance().getFamilyUserDB().deleteFamilyUser(Long.parseLong(familyId), deleteUser.getUserId());
								DBManager.getInstance().getUserDB().deleteUser(deleteUser.getUserId());
							}
						}
						
						// notify
						((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6009, data.getResponse());
						break;
					}
		
					case 6008: {
						LogUtils.d("MSmartPushManagerImpl", "handle join family request: " + data.toString());
						// notify
						((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6010, data.getResponse());
						break;
					}
		
					case 6009: {
						LogUtils.d("MSmartPushManagerImpl", "handle join family response : " + data.toString());
						// The join-response work runs in FamilyJoinTask2, which gets this instance
						// and the push and reaches the tables through the static accessors below.
						new FamilyJoinTask2(this, data).execute();
						break;
					}
				
					case 6010: {
						LogUtils.d("MSmartPushManagerImpl", "handle invite family member request : " + data.toString());
						// notify
						((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6012, data.getResponse());
						break;
					}
					case 6011: {
						LogUtils.d("MSmartPushManagerImpl", "handle invite family member response : " + data.toString());
						// Failures in this case are only logged at debug level; no 6007 error is
						// sent and the method still returns true.
						try {
							// Unboxing throws NullPointerException when "accept" is absent; the
							// inner catch then swallows it and also skips the 6013 notify.
							boolean accepted = (Boolean) data.getResponse().get("accept");
							String inviteeAccount = (String) data.getResponse().get("loginAccount");
							// A declined invite makes no request, but the app still gets status
							// 6013.
							String familyId = (String) data.getResponse().get("homegroupId");
							
							if (accepted) {
								// 邀请被接受，按账号查询用户信息
								AsyncClient.post(Urls.command_get_userinfo_by_account, mUserRequest.searchUserByAccount(inviteeAccount),
										new UserInfoHandler(this, new UserInfoResultTypeToken2(this).getType(), familyId));
							}
							// notify
							((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6013, data.getResponse());
		
						} catch (Exception e) {
							LogUtils.d(e.getMessage());
						}
						break;
					}
		
					case 6012: {
						LogUtils.d("MSmartPushManagerImpl", "handle quit family : " + data.toString());
						try {
							String familyId = (String) data.getResponse().get("homegroupId");
							String userName = (String) data.getResponse().get("loginAccount");
							DataUser user = DBManager.getInstance().getUserDB().queryUserByAccount(userName);
							// An unknown account or membership makes user or fu null. Nothing is
							// deleted then, but the app is still notified.
							FamilyUser fu = user == null ? null : DBManager.getInstance().getFamilyUserDB().queryFamilyUserByFamilyIdAndUserId(Long.parseLong(familyId), user.getUserId());
							// Deletion happens only when both the user and the membership are
							// known locally, and the user row is removed along with the
							// membership.
							if (fu != null) {
								DBManager.getInstance().getFamilyUserDB().deleteFamilyUser(fu.getFamily_id(), fu.getUser_id());
								DBManager.getInstance().getUserDB().deleteUser(user.getUserId());
							}
							// notify
							((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6014, data.getResponse());
						} catch (Exception e) {
							LogUtils.d(e.getMessage());
						}
						break;
					}
					
					case 6016: {
						LogUtils.d("MSmartPushManagerImpl", "handleFamilyAddDevice : " + data.toString());
						try {
							// Fetches the bound appliance's info; the handler receives the
							// appliance id, family id and push and carries the add on from there.
							String applianceId = (String) data.getResponse().get("applianceId");
							String familyId = (String) data.getResponse().get("homegroupId");
							
							AsyncClient.post(Urls.command_appliance_info_bind_get, mDeviceRequest.appliancesInfoGet(applianceId),
									new ApplianceInfoHandler2(this, new ApplianceInfoResultTypeToken(this).getType(), applianceId, familyId, data));
						}catch (Exception e){
							LogUtils.d(e.getMessage());
						}
						break;
					}
		
					case 6017: {
						LogUtils.d("MSmartPushManagerImpl", "handleFamilyDeleteDevice : " + data.toString());
						try {
							String familyId = (String) data.getResponse().get("homegroupId");
							String applianceId = (String) data.getResponse().get("applianceId");
							
							// Both lookups run before any check; Long.parseLong on a bad family id
							// lands in the inner catch and skips the 6110 notify.
							DataDevice dev = DBManager.getInstance().getDeviceDB().queryDeviceByDeviceId(applianceId);
							FamilyUser fu = DBManager.getInstance().getFamilyUserDB().queryFamilyUserByFamilyIdAndUserId(Long.parseLong(familyId), getLoginUserId());
		
							if (dev != null) {
								// The device is removed only when the login user's membership in
								// that family has role id 1002. Otherwise nothing is deleted, but
								// 6110 is still sent.
								if (fu != null && fu.getRole_id() == 1002) {
									// Offline events are posted only for the current family, and
									// both use false as their second argument; devices in other
									// families are only deleted from the tables.
									if(familyId.equalsIgnoreCase(String.valueOf(getCurrentFamilyId()))){
										// 离线该设备
										EventBus.getDefault().post(new MakeLanDeviceOfflineEvent(dev,false));
										EventBus.getDefault().post(new MakeWanDeviceOfflineEvent(dev,false));
									}
									
									String deviceSn = dev.getSN();
									// The family-device link is removed only after the device row
									// has been deleted successfully, which keeps the two tables in
									// step when the first delete fails.
									boolean re = DBManager.getInstance().getDeviceDB().deleteDevice(Long.valueOf(familyId), deviceSn);
									if (re) {
										DBManager.getInstance().getFamilyDeviceDB().deleteFamilyDeviceBySN(deviceSn);
									}
								}
							}else{
								LogUtils.d("MSmartPushManagerImpl","handleFamilyDeleteDevice : the device not in local!");
							}
		
							((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6110, data.getResponse());
						} catch (Exception e) {
							LogUtils.d(e.getMessage());
						}
						break;
					}
					
					default:
						break;
				}
			} else {
				LogUtils.e("handle push message failed: message is invalid");
				notifyErrorMessage(Code.getCodeMessage(3103));
				return false;
			}
		} catch (Exception e) {
			// Catches failures from JSON parsing, casts, unboxing and number parsing outside the
			// per-case catches, reports 4058 and returns false.
			LogUtils.e("handle push message failed: " + e.toString());
			notifyErrorMessage(Code.getCodeMessage(4058));
			e.printStackTrace();
			return false;
		}
		// True means the push passed the checks and was dispatched; the HTTP and task work it
		// started may still fail later.
		return true;
	}

	/**
	 * Releases the device, plugin, server and family managers in that order; the transport manager
	 * is not released here.
	 */
	@Override
	public void release() {
		((MSmartDeviceManagerProxy) MSmartSDK.getInstance().getDeviceManager()).release();
		((MSmartPluginManagerProxy) MSmartSDK.getInstance().getPluginManager()).release();
		((MSmartServerManagerProxy) MSmartSDK.getInstance().getServerManager()).release();
		((MSmartFamilyManagerProxy) MSmartSDK.getInstance().getFamilyManager()).release();
		LogUtils.i("MSmartPushManagerImpl", "MSmartFamilyPushManagerImpl release");
	}

	/**
	 * Finds the first local device whose DecDeviceId exactly equals the push's applianceId, stores
	 * the raw pushMessage on it and posts a WAN online event. When there is no match, nothing is
	 * posted.
	 */
	private void handleApplianceOnline(final DataPush data) {
		LogUtils.d("MSmartPushManagerImpl", "handle appliance online : " + data.toString());
		final String DecDeviceId = (String) data.getResponse().get("applianceId");
		final String rawData = (String) data.getResponse().get("pushMessage");
		DataDevice dataDevice = null;
		List<DataDevice> devices = getLocalDevices();

		for (DataDevice device : devices) {
			if (device.getDecDeviceId().equals(DecDeviceId)) {
				dataDevice = device;
				break;
			}
		}

		if (dataDevice != null) {
			dataDevice.setPushMessage(rawData);
			EventBus.getDefault().post(new MakeWanDeviceOnlineEvent(dataDevice));
		}
	}

	/**
	 * Works like handleApplianceOnline but posts a WAN offline event with true as its flag;
	 * unknown ids are ignored.
	 */
	private void handleApplianceOffline(final DataPush data) {
		LogUtils.d("MSmartPushManagerImpl", "handle appliance offline : " + data.toString());
		final String DecDeviceId = (String) data.getResponse().get("applianceId");
		final String rawData = (String) data.getResponse().get("pushMessage");
		DataDevice dataDevice = null;
		List<DataDevice> devices = getLocalDevices();

		for (DataDevice device : devices) {
			if (device.getDecDeviceId().equals(DecDeviceId)) {
				dataDevice = device;
				break;
			}
		}

		if (dataDevice != null) {
			dataDevice.setPushMessage(rawData);
			EventBus.getDefault().post(new MakeWanDeviceOfflineEvent(dataDevice,true));// status true
		}
	}

	/**
	 * Matches the device id case-insensitively, drops the device's family link by serial number,
	 * then checks which of the old and new family ids belong to the user. Example: with the user's
	 * families 10 and 20, old "10" and new "30" give isOld true and isNew false, so a reactivate
	 * event is posted. Status 6004 is sent even when no local device matches.
	 */
	private void handleApplianceReactivate(final DataPush data) {
		LogUtils.d("MSmartPushManagerImpl", "handleApplianceReactivate push:" + data.toString());
		final DataPushApplianceActive pushActive = (DataPushApplianceActive) data;
		final String DecDeviceId = pushActive.mApplianceId;
		DataDevice dataDevice = null;
		List<DataDevice> devices = getLocalDevices();

		for (DataDevice device : devices) {
			if (device.getDecDeviceId().equalsIgnoreCase(DecDeviceId)) {
				dataDevice = device;
				break;
			}
		}

		if (dataDevice != null) {
			LogUtils.d("MSmartPushManagerImpl", "find device in SQL,remove : " + dataDevice.toString());
			String deviceSn = dataDevice.getSN();
			// The link is removed before the family check and whatever that check finds; a failed
			// delete is only logged further down.
			boolean re = DBManager.getInstance().getFamilyDeviceDB().deleteFamilyDeviceBySN(deviceSn);
			// 判断新旧家庭是否是用户存在的家庭
			boolean isNew = false;
			boolean isOld = false;
			// 获取用户的家庭列表
			List<DataFamily> dataFamilies = DBManager.getInstance().getFamilyDB().queryAllFamilies(getLoginUserId());
			for (DataFamily bean : dataFamilies) {
				if(pushActive.mFamilyIdNew.equals(String.valueOf(bean.getFamilyId()))){
					isNew = true;
				}
				if(pushActive.mFamilyIdOld.equals(String.valueOf(bean.getFamilyId()))){
					isOld = true;
				}
				
			}
			// 如果新家庭不存在，旧家庭存在，则提示替换新家庭
			if((!isNew)&&isOld){
				EventBus.getDefault().post(new MakeApplianceReactivateEvent(dataDevice));
			}
			LogUtils.i("MSmartPushManagerImpl","isNewFamilyExist = " + isNew+", isOldFamilyExist = "+isOld);

			if (!re) {
				LogUtils.e("removeDeviceFromSQL  failed");
			}
		}

		((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6004, data.getResponse());
	}

	/**
	 * Reads the devices stored for the login user, which the three appliance handlers search by
	 * decimal device id.
	 */
	private List<DataDevice> getLocalDevices() {
		return DBManager.getInstance().getDeviceDB().queryAllDevicesByUserId(getLoginUserId());
	}

	/**
	 * Falls back to -1L when no user id is stored, so every caller gets a non-null Long.
	 */
	private Long getLoginUserId() {
		return (Long) SharedPreferencesUtils.getParam(mContext, Const.SP_KEY_USER_ID, -1L);
	}

	/**
	 * Static, so it reads through the SDK context rather than mContext; it falls back to
	 * DataFamily.INVALID_FAMILY_ID when no family is stored.
	 */
	private static Long getCurrentFamilyId() {
		return (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
	}

	/**
	 * Wraps the text under the "msg" key and sends it as status 6007, the single error channel
	 * used by handlePushMessage.
	 */
	private static void notifyErrorMessage(String message) {
		HashMap<String, Object> responsePush = new HashMap<String, Object>();
		responsePush.put("msg", message);
		((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6007, responsePush);
	}

	// 供内部回调与任务类访问
	public static Long loginUserIdOf(MSmartFamilyPushManagerImpl impl) {
		// Lets helper classes read the private login id lookup, with the same -1L fallback.
		return impl.getLoginUserId();
	}

	public static FamilyRequest familyRequestOf(MSmartFamilyPushManagerImpl impl) {
		return impl.mFamilyRequest;
	}

	/**
	 * Each call fetches the table from DBManager again, so the accessors hold no state of their
	 * own.
	 */
	public static IFamilyDB familyDB() {
		return DBManager.getInstance().getFamilyDB();
	}

	public static IUserDB userDB() {
		return DBManager.getInstance().getUserDB();
	}

	public static IFamilyUserDB familyUserDB() {
		return DBManager.getInstance().getFamilyUserDB();
	}

	public static IDeviceDB deviceDB() {
		return DBManager.getInstance().getDeviceDB();
	}

	public static IFamilyDeviceDB familyDeviceDB() {
		return DBManager.getInstance().getFamilyDeviceDB();
	}

	/**
	 * Static wrapper over getCurrentFamilyId for helper classes.
	 */
	public static Long currentFamilyId() {
		return getCurrentFamilyId();
	}
}
