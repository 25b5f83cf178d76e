/*
 * Looks up a device of the current family by SSID off the main thread and reports it as a map.
 * doInBackground returns the first device whose SSID matches, or null if none does. onPostExecute
 * treats null as a failure with code 4067, logging that code's message; otherwise it passes the
 * map to the listener.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

public final class ConfiguredDeviceBySsidTask extends AsyncTask<Void, Void, Map<String, Object>> {
    final MSmartMapListener listener;
    final MSmartFamilyDeviceManagerImpl manager;
    final String ssid;

    public ConfiguredDeviceBySsidTask(MSmartFamilyDeviceManagerImpl manager, String ssid, MSmartMapListener listener) {
        this.manager = manager;
        this.ssid = ssid;
        this.listener = listener;
    }

    protected final void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        if (result == null) {
            LogUtils.e("FamilyDeviceManagerImpl", "getConfiguredDeviceBySSID failed: " + Code.getCodeMessage(4067));
            Util.callOnFailure(this.listener, 4067);
            return;
        }
        this.listener.onComplete(result);
    }

    protected final Map<String, Object> doInBackground(Void... params) {
        // Stays null when the family has no devices or no SSID matches.
        Map<String, Object> map = null;
        for (DataDevice device : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentFamily()) {
            // The comparison ignores case, so "Home_AC" matches a stored "home_ac", and only the
            // first match is converted.
            if (device.getSSID().equalsIgnoreCase(this.ssid)) {
                map = Util.convertDataDeviceToMap(device, true);
                break;
            }
        }
        return map;
    }
}
