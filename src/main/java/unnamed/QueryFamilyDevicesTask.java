/*
 * Reads a family's devices from the local device database on a background thread, turns each
 * DataDevice into a map with Util.convertDataDeviceToMap, and passes the list to
 * MSmartListListener.onComplete on the UI thread. No network call is made and there is no error
 * callback; a family with no devices yields an empty list.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QueryFamilyDevicesTask extends AsyncTask<Void, Void, List<Map<String, Object>>> {

    final MSmartFamilyManagerImpl manager;
    final String familyId;
    final MSmartListListener listener;

    public QueryFamilyDevicesTask(MSmartFamilyManagerImpl familyManager, String familyId,
                                    MSmartListListener listener) {
        this.manager = familyManager;
        this.familyId = familyId;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(List<Map<String, Object>> result) {
        super.onPostExecute(result);
        this.listener.onComplete(result);
    }

    @Override
    protected List<Map<String, Object>> doInBackground(Void... params) {
        // familyId must be a decimal number string; Long.valueOf throws NumberFormatException
        // otherwise.
        List<DataDevice> datasDevices = MSmartFamilyManagerImpl.getDeviceDB().queryAllDevicesByFamilyId(
                Long.valueOf(familyId));
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        // Output order follows the order of the list returned by the database query.
        for (DataDevice dataDevice : datasDevices) {
            Map<String, Object> device = Util.convertDataDeviceToMap(dataDevice, true);
            result.add(device);
        }
        return result;
    }

}
