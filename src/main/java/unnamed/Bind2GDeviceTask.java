/*
 * Binds a 2G device from a scanned QR code on a background thread and reports the result as a map
 * to an MSmartMapListener. doInBackground posts a single bind request, and its handler fills the
 * shared device and error fields. In onPostExecute the returned error decides whether the listener
 * gets the converted device or an error code and message.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.Appliance2GBind;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class Bind2GDeviceTask extends AsyncTask<Void, Void, MSmartError>{
	final String qrCode;
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartMapListener listener;
	MSmartError error=null;
	
	DataDevice device=null;
	
	
	
	public Bind2GDeviceTask(MSmartFamilyDeviceManagerImpl manager,
			String qrCode, MSmartMapListener listener) {
		super();
		this.manager = manager;
		this.qrCode = qrCode;
		this.listener = listener;
	}


	@Override
	protected void onPostExecute(MSmartError result) {
		super.onPostExecute(result);
		
		// A null result means the handler stored no error, so the map is built from the device the
		// handler kept.
		if(result==null){
			listener.onComplete(Util.convertDataDeviceToMap(device, true));
		}
		else{
			listener.onError(result.getErrorCode(), result.getErrorMsg());
		}
	}

	@Override
	protected MSmartError doInBackground(Void... params) {
		String encryptSN=Util.getSNFromQRCode(qrCode);
		BaseJsonHttpResponseHandler<Appliance2GBind> handler=new Bind2GDeviceHandler(this, new Bind2GResultType(this).getType());
		// The request carries the encrypted serial and the current family id as a string; error is
		// read only after post returns, so the handler must have run by then.
		SyncClient.post(Urls.command_appliance_2g_bind, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager)
				.bind2GDevice(encryptSN, String.valueOf(MSmartFamilyDeviceManagerImpl.readCurrentFamilyId())), handler);
		return error;
	}

}
