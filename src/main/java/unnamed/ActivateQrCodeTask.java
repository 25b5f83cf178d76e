/*
 * Activates a device found through a scanned QR code on a background thread, then reports to an
 * MSmartListener. doInBackground matches the code's SSID against the current family's devices. It
 * then posts an activation request, whose handler stores the appliance id, and an info request for
 * that id, whose handler marks the device activated and updates its online state. Either handler
 * can write a failure into the shared error field, which is returned and passed to onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.ApplianceActiveResult;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ActivateQrCodeTask extends AsyncTask<Void, Void, MSmartError>{
	final String qrCode;
	final MSmartFamilyDeviceManagerImpl manager;
	final Long familyId;
	final MSmartListener listener;
	/**
	 * Either response handler sets this on failure; a null value at the end means success.
	 */
	MSmartError error=null;
	String applianceId=null;
	
	DataDevice device=null;
	
	
	public ActivateQrCodeTask(MSmartFamilyDeviceManagerImpl manager,
			String qrCode, Long familyId, MSmartListener listener) {
		super();
		this.manager = manager;
		this.qrCode = qrCode;
		this.familyId = familyId;
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(MSmartError result) {
		super.onPostExecute(result);
		// A non-null result is either one of the two early errors from doInBackground or an error
		// a handler stored.
		if(result!=null){
			LogUtils.e("FamilyDeviceManagerImpl", "activated device by qrcode failed : "+result.toString());
			Util.callOnFailure(listener, result);
		}
		else{
			listener.onComplete();
		}
	}

	@Override
	protected MSmartError doInBackground(Void... params) {
		String encryptSN=manager.getSNFromQRCode(qrCode);
		String sn = manager.getSSIDFromQRCode(qrCode);
		// The activation request needs the encrypted serial number, so an empty one ends the task
		// before any network call.
		if(TextUtils.isEmpty(encryptSN)){
			LogUtils.e("FamilyDeviceManagerImpl", "encryptSN is null");
			return new MSmartError(1002);
		}
		// The first family device whose SSID matches the QR code's SSID, ignoring case, is the one
		// activated; with no match the task ends with error 4063.
		for(DataDevice dev : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentFamily()){
			if(dev.getSSID().equalsIgnoreCase(sn)){
				this.device=dev;
				break;
			}
		}
		if(device==null){
			return new MSmartError(4063);
		}
		
		
		
		// 1. activate appliance
		BaseJsonHttpResponseHandler<ApplianceActiveResult> mActiveHandler=new ActivateDeviceHandler(this, new ApplianceActiveResultType(this).getType());
		SyncClient.post(Urls.command_appliance_active, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager)
				.mideaActivateDevice(String.valueOf(this.familyId), encryptSN, device), mActiveHandler);
		
		
		
		// 2. get appliance info
		BaseJsonHttpResponseHandler<ApplianceInfoGetResult> infoHandler=new ApplianceInfoGetHandler(this, new ApplianceInfoGetType(this).getType());
		SyncClient.post(Urls.command_appliance_info_bind_get, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).appliancesInfoGet(applianceId), infoHandler, error);

		
		
		return error;
	}
}
