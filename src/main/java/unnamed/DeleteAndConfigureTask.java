/*
 * Removes a known device and then reconfigures it onto a router. On a background thread it finds
 * the current user's device whose SSID matches deviceSsid, ignoring case, deletes it from the
 * local database and posts it offline on the LAN. If the device is activated, it also sends a
 * cloud delete request, whose handler may store a failure in error. onPostExecute then starts MSC
 * configuration with the router credentials, and ConfigureCallback reports the result to listener.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ScanResultFilter;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;

public final class DeleteAndConfigureTask extends AsyncTask<Void, Void, MSmartError> {
	final MSmartFamilyDeviceManagerImpl manager;
	final String deviceSsid;
	final String routerSsid;
	final String routerPassword;
	final MSmartMapListener listener;
	/**
	 * Set only by the SSID lookup in doInBackground. DeleteApplianceHandler reads it to post the
	 * device offline on the WAN.
	 */
	DataDevice device = null;
	/**
	 * Written by DeleteApplianceHandler.onFailure and returned from doInBackground. It stays null
	 * if no failure has been recorded by the time SyncClient.post returns.
	 */
	MSmartError error = null;

	public DeleteAndConfigureTask(MSmartFamilyDeviceManagerImpl paramMSmartFamilyDeviceManager,
			String deviceSsid, String routerSsid, String routerPassword, MSmartMapListener listener) {
		manager = paramMSmartFamilyDeviceManager;
		this.deviceSsid = deviceSsid;
		this.routerSsid = routerSsid;
		this.routerPassword = routerPassword;
		this.listener = listener;
	}

	@Override
	protected MSmartError doInBackground(Void[] paramArrayOfVoid) {
		// Look up the known device whose SSID matches the one being configured
		Iterator<DataDevice> iterator = MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentUser(manager)
				.iterator();
		// The loop ends on the first match, because device is then non-null. If the iterator runs
		// out with no match, device is still null and error 4063 is returned before anything is
		// deleted. For example, with devices "AB" and "cd" and deviceSsid "CD", the second device
		// is taken.
		while (true) {
			if (iterator.hasNext()) {
				DataDevice localDataDevice = iterator.next();
				if (!localDataDevice.getSSID().equalsIgnoreCase(deviceSsid))
					continue;
				device = localDataDevice;
			}
			if (device != null)
				break;
			return new MSmartError(4063);
		}

		MSmartFamilyDeviceManagerImpl.deleteDeviceFromDB(MSmartFamilyDeviceManagerImpl.readCurrentFamilyId(),
				device.getSN());
		MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(device);
		if (device.isActivated()) {
			// An activated device needs its decimal device id for the cloud request. If the id is
			// empty, error 1002 is returned, but only after the local deletion and LAN offline
			// post have already happened.
			if (TextUtils.isEmpty(device.getDecDeviceId())) {
				LogUtils.e("FamilyDeviceManagerImpl", "deviceId is null");
				return new MSmartError(1002);
			}

			RequestParams params = MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).deleteAppliance(
					device.getDecDeviceId());
			SyncClient.post(Urls.command_appliance_delete, params, new DeleteApplianceHandler(
					this, new BaseResultTypeToken(this).getType()));
		}
		return error;
	}

	@Override
	protected void onPostExecute(MSmartError paramError) {
		super.onPostExecute(paramError);
		new ScanResultFilter().addRules("SSID", routerSsid);
		MSmartFamilyDeviceManagerImpl.getAddMscDeviceManager(manager).startConfigure(deviceSsid, routerSsid,
				routerPassword, "", new ConfigureCallback(this));
	}
}
