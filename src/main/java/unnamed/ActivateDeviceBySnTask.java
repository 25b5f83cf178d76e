/*
 * Activates a device of the current family, found by serial number, by binding it to one of the
 * user's families on the server and then fetching its info. doInBackground picks the device and
 * the family, then posts two requests whose response handlers write back into the shared bindId,
 * device and error fields. The second request sends the bindId that the first handler stored.
 * onPostExecute turns the returned error, or its absence, into the listener's failure or
 * completion call.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.util.List;

public final class ActivateDeviceBySnTask extends AsyncTask<Void, Void, MSmartError> {
    /**
     * Set by ActivateDeviceResponseHandler when the bind succeeds, and sent in the info request.
     */
    String bindId = null;
    DataDevice device = null;
    /**
     * Written by either response handler on failure; whatever it holds after both posts becomes
     * the task's result.
     */
    MSmartError error = null;
    final MSmartListener listener;
    final MSmartFamilyDeviceManagerImpl manager;
    final String sn;

    public ActivateDeviceBySnTask(MSmartFamilyDeviceManagerImpl manager, String sn, MSmartListener listener) {
        this.manager = manager;
        this.sn = sn;
        this.listener = listener;
    }

    protected final void onPostExecute(MSmartError error) {
        super.onPostExecute(error);
        if (error != null) {
            LogUtils.e("FamilyDeviceManagerImpl", "activated device by SN failed : " + error.toString());
            Util.callOnFailure(this.listener, error);
            return;
        }
        this.listener.onComplete();
    }

    protected final MSmartError doInBackground(Void... params) {
        for (DataDevice device : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentFamily()) {
            // The match ignores case, so an SN "ab12" finds a device stored as "AB12", and the
            // first match wins.
            if (device.getSN().equalsIgnoreCase(this.sn)) {
                this.device = device;
                break;
            }
        }
        if (this.device == null) {
            return new MSmartError(4063);
        }
        List<DataFamily> familyList = MSmartFamilyDeviceManagerImpl.getFamilyDB().queryAllFamilies(MSmartFamilyDeviceManagerImpl.readCurrentUserId(this.manager));
        // A null or empty family list fails with 4053 before any request is sent.
        if (familyList == null || familyList.size() <= 0) {
            return new MSmartError(4053);
        }
        // Prefers the family flagged as default and otherwise falls back to the first family; e.g.
        // [A, B(default)] gives B, while [A, B] gives A.
        Long familyId = DataFamily.INVALID_FAMILY_ID;
        for (DataFamily family : familyList) {
            if (family.isDefaultFamily()) {
                familyId = family.getFamilyId();
                break;
            }
        }
        if (familyId.equals(DataFamily.INVALID_FAMILY_ID)) {
            familyId = familyList.get(0).getFamilyId();
        }
        SyncClient.post(Urls.command_appliance_home_bind, MSmartFamilyDeviceManagerImpl.getDeviceRequest(this.manager).activateDeviceWithoutSN(familyId + "", this.device), new ActivateDeviceResponseHandler(this, new ActivateDeviceResultType(this).getType()));
        SyncClient.post(Urls.command_appliance_info_bind_get, MSmartFamilyDeviceManagerImpl.getDeviceRequest(this.manager).appliancesInfoGet(this.bindId), new ApplianceInfoResponseHandler(this, new ApplianceInfoResultType(this).getType()), this.error);
        return this.error;
    }
}
