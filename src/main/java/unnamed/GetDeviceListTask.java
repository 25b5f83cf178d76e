/*
 * Converts the current family's devices into maps on a background thread and passes the list to an
 * MSmartListListener on the main thread; no network call is made and no error path exists.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GetDeviceListTask extends AsyncTask<Void, Void, List<Map<String,Object>>>{
	
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartListListener listener;
	public GetDeviceListTask(MSmartFamilyDeviceManagerImpl manager, MSmartListListener listener) {
		super();
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(List<Map<String,Object>> result) {
		super.onPostExecute(result);
		listener.onComplete(result);
	}

	@Override
	protected List<Map<String, Object>> doInBackground(Void... arg0) {
		List<Map<String,Object>> devices=new ArrayList<Map<String,Object>>();
		for(DataDevice dev: MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentFamily()){
			// Each device is converted with the flag set to true, in the order the family list
			// holds them; an empty family gives an empty list.
			devices.add(Util.convertDataDeviceToMap(dev, true));
		}
		return devices;
	}

}
