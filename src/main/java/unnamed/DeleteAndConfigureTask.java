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
import java.util.List;

/**
 * Removes the user device whose SSID matches, then starts MSC configuration for that SSID once the
 * background work ends.
 */
public final class DeleteAndConfigureTask extends AsyncTask<Void, Void, MSmartError> {
	final MSmartFamilyDeviceManagerImpl manager;
	final String ssid;
	final String password;
	final String token;
	final MSmartMapListener listener;
	DataDevice device = null;
	MSmartError error = null;

	public DeleteAndConfigureTask(MSmartFamilyDeviceManagerImpl paramMSmartFamilyDeviceManager,
			String paramString1, String paramString2, String paramString3, MSmartMapListener paramSDKBaseListenerImpl) {
		manager = paramMSmartFamilyDeviceManager;
		ssid = paramString1;
		password = paramString2;
		token = paramString3;
		listener = paramSDKBaseListenerImpl;
	}

	@Override
	protected MSmartError doInBackground(Void[] paramArrayOfVoid) {
		// Look up the known device whose SSID matches the one being configured
		Iterator<DataDevice> iterator = ((List<DataDevice>) MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentUser(manager))
				.iterator();
		// The first device whose SSID matches, ignoring case, is taken. With no match the task
		// returns error 4063.
		while (true) {
			if (iterator.hasNext()) {
				DataDevice localDataDevice = (DataDevice) iterator.next();
				if (!localDataDevice.getSSID().equalsIgnoreCase(ssid))
					continue;
				device = localDataDevice;
			}
			if (device != null)
				break;
			return new MSmartError(4063);
		}

		// The local delete and the LAN offline post run before the activation check, so they have
		// already happened when 1002 is returned.
		MSmartFamilyDeviceManagerImpl.deleteDeviceFromDB(MSmartFamilyDeviceManagerImpl.readCurrentFamilyId(),
				device.getSN());
		MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(device);
		if (device.isActivated()) {
			if (TextUtils.isEmpty(device.getDecDeviceId())) {
				LogUtils.e("FamilyDeviceManagerImpl", "deviceId is null");
				return new MSmartError(1002);
			}

			RequestParams str = MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).deleteAppliance(
					device.getDecDeviceId());
			// error is read right after this post returns, so it holds a failure only if the
			// handler has already run.
			SyncClient.post(Urls.command_appliance_delete, str, new DeleteApplianceHandler(
					this, new BaseResultTypeToken(this).getType()));
		}
		return error;
	}

	@Override
	protected void onPostExecute(MSmartError paramError) {
		super.onPostExecute(paramError);
		new ScanResultFilter().addRules("SSID", password);
		MSmartFamilyDeviceManagerImpl.getAddMscDeviceManager(manager).startConfigure(ssid, password,
				token, "", new ConfigureCallback(this));
	}
}
