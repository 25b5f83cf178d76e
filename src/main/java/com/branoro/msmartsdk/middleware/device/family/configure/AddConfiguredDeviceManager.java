/*
 * Adds a device that is already on the router by running a step state machine. The steps find the
 * device by an SSID-filtered broadcast, write a device id over TCP if it still has the default
 * one, read its a0 information, create a transport channel, then insert it into the database and
 * report it. Steps that send a network request stop the loop, and their callback objects are built
 * with this manager, while the public static accessors let outside code read or set the device and
 * step and rerun the machine. Channel creation finishes through EventBus events under a 12-second
 * alarm, and failures retry up to three times before reset reports an error. startConfigure must
 * come first, since it registers the event subscriber and the alarm receiver that reset later
 * removes.
 */
package com.branoro.msmartsdk.middleware.device.family.configure;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelSuccessEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.BindDeviceBuildParams;
import com.branoro.msmartsdk.middleware.device.IAddConfiguredDevice;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.AddConfiguredTimeoutReceiver;
import unnamed.ConfigureFailureCallback;
import unnamed.FindDeviceInRouterCallback;
import unnamed.GetA0InformationCallback;
import unnamed.WriteDeviceIdCallback;

public class AddConfiguredDeviceManager implements IAddConfiguredDevice{

	private static final String TAG = "AddConfiguredManager";

	/**
	 * Handles the channel-creation alarm broadcast. startConfigure registers it; reset and a
	 * successful channel event unregister it.
	 */
	BroadcastReceiver receiver = new AddConfiguredTimeoutReceiver(this);

	/**
	 * 设备阻塞定时时间
	 */
	private final String actionCreateChannel = "time_action_create_channel_configured";
	

	/**
	 * 当前被配置的Wifi名称
	 */
	private String ssid;
	/**
	 * 配置配网的回调
	 */
	private RequestCallback<Bundle> callback;
	/**
	 * 查找设备的时候的回调
	 */
	private RequestCallback<Bundle> deviceCallback;
	
	/**
	 * 当前配置的设备
	 */
	private DataDevice device;
	

	/**
	 * 重试次数
	 */
	private int retryCount;
	
	/**
	 * 通道是否已经创建
	 */
	private boolean channelCreated;
	
	/**
	 * 每次开始配置的时候都要重新设置一个起始步骤
	 */
	private AddConfiguredDeviceStep step;
	
	public AddConfiguredDeviceManager()
	{
		// Created once, so the same instance can be registered with and unregistered from
		// BroadcastManager.
		deviceCallback = new FindDeviceInRouterCallback(this);
	}
	
	@Override
	public void startConfigure(String ssid, RequestCallback<Bundle> callback) {

		Util.notNull(callback, "startConfigure callBack");
		LogUtils.i(TAG, "start add configured device: " + " ssid= " + ssid);
		
		
		// EventBus throws if a subscriber registers twice, so a repeated start is guarded.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		
		//通道创建阻塞定时器
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionCreateChannel );
		MSmartSDK.getInstance().getAppContext().registerReceiver(receiver, filter);
		
		// Every run starts again from the router search, whatever step a previous run reached.
		step = AddConfiguredDeviceStep.FIND_DEVICE_IN_ROUTER;
		this.ssid = ssid;
		this.callback = callback;
		
		// Cleared so that channel events arriving before this run requests its own channel are
		// ignored.
		channelCreated = false;
		
		runStateMachine();
	}
	
	/**
	 * 一直执行状态机，直到到达一个需要阻塞等待的步骤后返回
	 */
	private void runStateMachine()
	{
		boolean needDelay = false;
		// Every case sets needDelay except the WRITE_DEVICE_ID skip, so one call normally runs a
		// single step. The skip continues straight on to GET_AO_INFORMATION.
		while(!needDelay)
		{
			switch (step) {
			case FIND_DEVICE_IN_ROUTER:	//开始查找设备

				{
					LogUtils.i(TAG, "start find device in router");
					
					BroadcastFilter filter = new BroadcastFilter();
					// Only broadcasts whose SSID field matches the configured ssid reach
					// deviceCallback.
					filter.addRules("SSID", ssid);
					
					BroadcastManager.getInstance().registerListener(deviceCallback, BindDeviceBuildParams.BROADCAST_FIND_DEVICE_IN_ROUTER_INTERVAL, BindDeviceBuildParams.BROADCAST_FIND_DEVICE_IN_ROUTER_TIMES, filter);

				}
				
				needDelay = true;
				break;
				
			case WRITE_DEVICE_ID:// 写入deviceID
				LogUtils.i(TAG, "start write deviceID:" + device.toString());
				
				//只有设备ID为默认值时才需要写入deviceID
				if(device.getHexDeviceId().equals(Util.getDeviceId(null, null)))
				{
					DataBodyNetAssignDevIDRequest request = new DataBodyNetAssignDevIDRequest();
					request.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
					request.mDeviceSN = device.getSN();
					// Addressed to the default id, because the device has not yet received its
					// own.
					DataMessageAppliances message = new DataMessageAppliances(device.getType(), Util.getDeviceId(null, null), (byte)0, (short)0, (short)67);
					message.mDataBody = request;
					TcpManager.getInstance().send(device.getIP(), device.getPort(), BindDeviceBuildParams.WRITE_DEVICE_ID_TIMEOUT, message, new WriteDeviceIdCallback(this));
				}
				else
				{
					LogUtils.d(TAG, "no need to write deviceId : " + device.getHexDeviceId());
					
					step = AddConfiguredDeviceStep.GET_AO_INFORMATION;
					// Skips the write without waiting and re-enters the switch at the a0 query.
					continue;
				}
				needDelay = true;
				break;
			case GET_AO_INFORMATION:// 获取a0
				{
					LogUtils.i(TAG, "start get a0 information");
					
					// Unlike the id write, this message uses the device's own id, protocol version
					// and subtype.
					DataMessageAppliances message = new DataMessageAppliances(device.getType(), device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(), (short)32);
					message.mDataBody = new DataBodyDevGetInformationRequest();
					TcpManager.getInstance().send(device.getIP(), device.getPort(), BindDeviceBuildParams.GET_AO_INFORMATION_TIMEOUT, message, new GetA0InformationCallback(this));
				}
				needDelay = true;
				break;
			case CHANNEL_IS_CREATE: //阻塞
				// Arms the timeout and then waits for CreateDeviceChannelEvent or the alarm.
				createTransportChannel();
				needDelay = true;
				break;
			case INSERT_SQLITE:// 存入数据库
				
				LogUtils.i(TAG, "insert device to sql, mDevice.isLanOnline() = " + device.isLanOnline());
				// Falls back to DataFamily.INVALID_FAMILY_ID when no current family is stored. The
				// cast assumes the value was saved as a Long.
				Long familyId = (Long)SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
				DataDevice mDevice = device;
				
				LogUtils.i(TAG, "insert device : " + mDevice.toString() + "  familyId" + familyId);
				
				DBManager.getInstance().getDeviceDB().insertDevice(familyId, mDevice.getDeviceEntity(), mDevice.isActivated());

				// A finished device clears the retry budget.
				retryCount = 0;
				if(callback != null)
				{
					Bundle bundle = new Bundle();
					bundle.putSerializable("device", device);
					// The callback finds the device under the key "device".
					callback.onComplete(bundle);
				}
				
				// Runs after the bundle is filled, so the reported device is the one inserted
				// before reset clears the field. reset does not clear callback or step.
				reset(null);
				
				needDelay = true;
				break;
				
			case REMOVE_DEVICE_CHANNEL:// 异常流程，先移除通道，再等待通道建立后重新设置
				// The flow resumes in the RemoveDeviceChannelSuccessEvent handler, which creates
				// the channel again.
				EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
				needDelay = true;
				break;
			default:
				needDelay = true;
				break;
			}
		}
	}

	/**
	 * 创建传输通道
	 */
	private void createTransportChannel()
	{
		LogUtils.i(TAG, "create transport channel");
		// Set before the event is posted, so the create-channel handler will accept the result.
		channelCreated = true;
		
		EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));

		/**
		 * 判断创建通道是否超时定时器 
		 */
		String action = actionCreateChannel;
		LogUtils.d(TAG, "start alarm time : " + action);
		Intent intent = new Intent(action);
		AlarmManager am  = (AlarmManager)MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and a fixed action, with FLAG_CANCEL_CURRENT, replace any earlier pending
		// alarm, so only one timeout is armed.
		PendingIntent pi = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// Fires 12 * 1000 = 12000 ms from now, waking the device if it is asleep.
		am.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 12 * 1000,pi);
	}
	
	/**
	 * 目前只用在配置设备时建立通道，所以不检查步骤
	 */
	public void onEventMainThread(CreateDeviceChannelEvent event) {
		if(!channelCreated)
			return;
		
		LogUtils.d(TAG, "receive CreateDeviceChannelEvent : " + event.toString());
		
		boolean result = event.isSuccess();
		DataDevice mDevice = event.getDataDevice();
		
		// Matches by SN, ignoring case, so events for other devices pass through. Here device must
		// already be set.
		if(device.getSN().equalsIgnoreCase(mDevice.getSN()))
		{
			/**
			 * 取消阻塞定时器 
			 */
			String action = actionCreateChannel;
			LogUtils.d(TAG, "cancel alarm time : " + action);
			// An intent equal to the one armed in createTransportChannel identifies the alarm to
			// cancel.
			Intent intent = new Intent(action);
			AlarmManager am  = (AlarmManager)MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
			PendingIntent pi = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			am.cancel(pi);
			
			try
			{
				// Only success drops the receiver; after a failure it stays registered for the
				// retry, which arms a new alarm.
				if(result && receiver != null)
					MSmartSDK.getInstance().getAppContext().unregisterReceiver(receiver);
			}
			catch (IllegalArgumentException exception) {
				LogUtils.d(TAG, "unregisterReceiver success!");
			}
			
			if(result)
			{
				step = AddConfiguredDeviceStep.INSERT_SQLITE;
				// The device from the event replaces the stored one, and the event's device is
				// what gets inserted.
				device = mDevice;
				
				runStateMachine();
			}
			else
			{
				// The step is set before retryOrFail, so a retry runs REMOVE_DEVICE_CHANNEL.
				step = AddConfiguredDeviceStep.REMOVE_DEVICE_CHANNEL;
				retryOrFail(new MSmartError(4079));
			}
		}
	}
	
	/**
	 * 通道移除后重新进行建立
	 * 目前只用在配置设备时建立通道，所以不检查步骤
	 */
	public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {
		LogUtils.d(TAG, "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
		
		// Recreates the channel without checking the step, which sets channelCreated and arms a
		// new alarm.
		createTransportChannel();
	}
	
	/**
	 * 停止配置，返回错误信息
	 * @param error
	 */
	private void resetWithError(MSmartError error)
	{

		// reset tears everything down first and then calls ConfigureFailureCallback through
		// Util.callOnSuccess.
		reset(new ConfigureFailureCallback(this, error));
	}

	@Override
	public void reset(RequestCallback<Void> callback) {
		LogUtils.d(TAG, "start reset");

		try
		{
			if(receiver != null)
				MSmartSDK.getInstance().getAppContext().unregisterReceiver(receiver);
		}
		catch (IllegalArgumentException exception) {
			LogUtils.d(TAG, "unregisterReceiver success!");
		}
		
		// Unregisters this subscriber from EventBus, which startConfigure must register again on
		// the next run.
		EventBus.getDefault().unregister(this);
		TcpManager.getInstance().reset(null);
		BroadcastManager.getInstance().unregisterListener(deviceCallback);

		// The result is always null, and a null callback, as from INSERT_SQLITE, receives nothing.
		Util.callOnSuccess(callback, null);
		
		// callback and step are left as they are; the next startConfigure overwrites them.
		ssid = null;
		device = null;
		channelCreated = false;
		retryCount = 0;

		LogUtils.d(TAG, "clean info");
	}

	/**
	 * 出现错误时，如果没有到达重试上限就重试，否则停止配置并返回错误信息
	 * @param error
	 */
	private void retryOrFail(MSmartError error)
	{
		// The first three failures raise retryCount 0→1, 1→2 and 2→3 and rerun the step. The
		// fourth sees 3 and fails.
		if(retryCount >= 3)
		{
			resetWithError(error);
			return ;
		}
		else
		{
			retryCount ++;
		
			LogUtils.i(TAG, "retry :" + step + "  times:" + retryCount);
			
			// Reruns whatever step the caller left in place, such as REMOVE_DEVICE_CHANNEL after a
			// failed channel.
			runStateMachine();
		}
	}

	// 以下静态方法供回调类访问内部状态

	public static String getSsid(AddConfiguredDeviceManager manager) {
		return manager.ssid;
	}

	public static RequestCallback getDeviceCallback(AddConfiguredDeviceManager manager) {
		return manager.deviceCallback;
	}

	public static DataDevice setDevice(AddConfiguredDeviceManager manager, DataDevice device) {
		// Only stores the device; to continue, callers must also set the step and call
		// runStateMachine.
		manager.device = device;
		return device;
	}

	public static AddConfiguredDeviceStep setStep(AddConfiguredDeviceManager manager, AddConfiguredDeviceStep step) {
		manager.step = step;
		return step;
	}

	public static void runStateMachine(AddConfiguredDeviceManager manager) {
		// Public entry to the private loop, which runs synchronously on the caller's thread.
		manager.runStateMachine();
	}

	public static void resetWithError(AddConfiguredDeviceManager manager, MSmartError error) {
		manager.resetWithError(error);
	}

	public static DataDevice getDevice(AddConfiguredDeviceManager manager) {
		return manager.device;
	}

	public static void retryOrFail(AddConfiguredDeviceManager manager, MSmartError error) {
		manager.retryOrFail(error);
	}

	public static RequestCallback getCallback(AddConfiguredDeviceManager manager) {
		return manager.callback;
	}

}
