/*
 * Reconfigures an ordinary device, found by its Wi-Fi SSID, in two phases. doInBackground runs on
 * a worker thread. It picks the current user's device whose SSID matches ignoring case, removes it
 * from the local database for the current family and posts it as LAN-offline. For an activated
 * device it also sends a delete-appliance request, whose DeleteApplianceHandler2 may put a failure
 * into the shared error field. onPostExecute then starts the configure manager with the device
 * SSID and router credentials. ReconfigureProgressCallback reports progress and the result through
 * this task's two listeners.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

public final class ReconfigureTask extends AsyncTask<Void, Void, MSmartError> {
    final String routerPassword;
    /**
     * Set by DeleteApplianceHandler2.onFailure and returned by doInBackground; it stays null when
     * no failure was reported.
     */
    MSmartError error = null;
    final MSmartFamilyDeviceManagerImpl manager;
    final MSmartMapListener mapListener;
    final String routerSsid;
    final String deviceSsid;
    /**
     * Optional listener; ReconfigureProgressCallback checks it for null before sending progress.
     */
    final MSmartStatusNotifyListener statusListener;
    final String routerSecurityType;
    /**
     * The matched device; DeleteApplianceHandler2 reads it for the WAN-offline post. It stays null
     * until a match is found.
     */
    DataDevice device = null;

    public ReconfigureTask(MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl, String deviceSsid, String routerSsid, String routerPassword, String routerSecurityType, MSmartStatusNotifyListener mSmartStatusNotifyListener, MSmartMapListener mSmartMapListener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.deviceSsid = deviceSsid;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.routerSecurityType = routerSecurityType;
        this.statusListener = mSmartStatusNotifyListener;
        this.mapListener = mSmartMapListener;
    }

    @Override
    protected final void onPostExecute(MSmartError mSmartError) {
        super.onPostExecute(mSmartError);
        // This task is handed to ReconfigureProgressCallback so that it can reach statusListener
        // and mapListener.
        MSmartFamilyDeviceManagerImpl.getConfigureDeviceManager(this.manager).startConfigure(this.deviceSsid, this.routerSsid, this.routerPassword, this.routerSecurityType, "", new ReconfigureProgressCallback(this));
    }

    // Removes the device with the matching SSID locally and, if activated, from the cloud.
    @Override
    protected final MSmartError doInBackground(Void... voids) {
        for (DataDevice dataDevice : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentUser(this.manager)) {
            // The SSID match ignores case and stops at the first hit, so with duplicate SSIDs only
            // the first device in the list is handled.
            if (dataDevice.getSSID().equalsIgnoreCase(this.deviceSsid)) {
                this.device = dataDevice;
                break;
            }
        }
        if (this.device == null) {
            // With no match, error 4063 is returned and nothing is deleted or sent.
            return new MSmartError(4063);
        }
        // Local deletion and the LAN-offline post happen before the cloud request, so a failed
        // cloud delete does not undo them.
        MSmartFamilyDeviceManagerImpl.deleteDeviceFromDB(MSmartFamilyDeviceManagerImpl.readCurrentFamilyId(), this.device.getSN());
        MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(this.device);
        // A device that is not activated is only removed locally, and error stays null.
        if (this.device.isActivated()) {
            // The cloud delete needs getDecDeviceId; if it is empty, error 1002 is returned after
            // the local removal.
            if (TextUtils.isEmpty(this.device.getDecDeviceId())) {
                LogUtils.e("FamilyDeviceManagerImpl", "deviceId is null");
                return new MSmartError(1002);
            }
            // The handler and type token both carry this task, so the response can write error and
            // read device.
            SyncClient.post(Urls.command_appliance_delete, MSmartFamilyDeviceManagerImpl.getDeviceRequest(this.manager).deleteAppliance(this.device.getDecDeviceId()), new DeleteApplianceHandler2(this, new DeleteApplianceType(this).getType()));
        }
        // This is null unless DeleteApplianceHandler2 recorded a failure before this return.
        return this.error;
    }
}
