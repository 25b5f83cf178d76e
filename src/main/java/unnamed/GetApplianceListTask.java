/*
 * Fetches the home appliance list on a background thread and reports it to an MSmartListListener.
 * doInBackground posts one request with a GetAllDevicesHandler bound to this task, then returns
 * the task's error field. onPostExecute gives deviceList to the listener when that error is null,
 * and the error code and message otherwise.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GetApplianceListTask extends AsyncTask<Void, Void, MSmartError> {

	MSmartError error = null;
	/**
	 * Starts empty rather than null, so the listener gets an empty list if nothing is added.
	 */
	List<Map<String, Object>> deviceList = new ArrayList<Map<String, Object>>();

	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartListListener listener;

	public GetApplianceListTask(MSmartFamilyDeviceManagerImpl manager,
			MSmartListListener listener) {
		super();
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(MSmartError result) {
		super.onPostExecute(result);

		if (result == null) {
			listener.onComplete(deviceList);
		} else {
			listener.onError(result.getErrorCode(), result.getErrorMsg());
		}
	}

	@Override
	protected MSmartError doInBackground(Void... params) {

		BaseJsonHttpResponseHandler<ApplianceHomeListGetResult> httpResponseHandler = new GetAllDevicesHandler(
				this, new ApplianceHomeListType(this).getType());
		// error is returned right after post returns, so any failure has to be stored on the task
		// by then.
		SyncClient.post(Urls.command_appliance_home_list_get,
				MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).getAllApplianceList(), httpResponseHandler);

		return error;
	}
}
