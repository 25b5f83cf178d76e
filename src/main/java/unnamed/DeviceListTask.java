/*
 * Builds a list of maps for every device of the current user off the main thread, converting each
 * DataDevice with the family-device converter, and hands the list to the listener. No devices
 * gives an empty list rather than null. There is no failure path, so the listener always gets
 * onComplete.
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

public final class DeviceListTask extends AsyncTask<Void, Void, List<Map<String, Object>>> {
    final MSmartListListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    public DeviceListTask(MSmartFamilyDeviceManagerImpl manager, MSmartListListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    protected final void onPostExecute(List<Map<String, Object>> result) {
        super.onPostExecute(result);
        this.listener.onComplete(result);
    }

    protected final List<Map<String, Object>> doInBackground(Void... params) {
        List<Map<String, Object>> backgroundList = new ArrayList();
        for (DataDevice device : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentUser(this.manager)) {
            backgroundList.add(Util.convertDataFamilyDeviceToMap(device, true));
        }
        return backgroundList;
    }
}
