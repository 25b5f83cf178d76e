/*
 * Deletes the device matched by SSID on a background thread, then restarts configuration on the
 * main thread with the caller's router settings. The background step removes the device from the
 * local database and posts a LAN offline notice. For activated devices it also sends a server
 * delete, handled by DeleteApplianceResponseHandlerAlt, which reads the device field and fills the
 * error field. ConfigureDeviceCallbackAlt reads this task's two listeners to report progress steps
 * and the final device.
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

/**
 * Same as DeleteAndConfigureTask2, except the caller's routerSecurityType is passed to
 * startConfigure instead of an empty string.
 */
public final class DeleteAndConfigureWithDeviceIdTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartFamilyDeviceManagerImpl impl;
    final String deviceSsid;
    final String routerSsid;
    final String routerPassword;
    /**
     * Passed unchanged as the fourth startConfigure argument; an empty or null value is forwarded
     * as given.
     */
    final String routerSecurityType;
    final MSmartStatusNotifyListener statusListener;
    final MSmartMapListener mapListener;
    /**
     * Written by DeleteApplianceResponseHandlerAlt.onFailure and returned by doInBackground after
     * the post; otherwise it stays null.
     */
    MSmartError error = null;
    /**
     * Holds the matched device. The response handler uses it for the WAN offline notice after a
     * successful server delete.
     */
    DataDevice device = null;

    public DeleteAndConfigureWithDeviceIdTask(MSmartFamilyDeviceManagerImpl impl, String deviceSsid, String routerSsid, String routerPassword, String routerSecurityType, MSmartStatusNotifyListener statusListener, MSmartMapListener mapListener) {
        this.impl = impl;
        this.deviceSsid = deviceSsid;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.routerSecurityType = routerSecurityType;
        this.statusListener = statusListener;
        this.mapListener = mapListener;
    }

    @Override
    protected final MSmartError doInBackground(Void... params) {
        for (DataDevice candidate : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentUser(impl)) {
            // Comparison is case-insensitive and stops at the first hit. For example, "home_ac"
            // matches a device whose SSID is "HOME_AC".
            if (candidate.getSSID().equalsIgnoreCase(deviceSsid)) {
                this.device = candidate;
                break;
            }
        }
        if (this.device != null) {
            // The database row is removed and the LAN offline notice is posted before the server
            // is contacted, so both happen whatever the server replies.
            MSmartFamilyDeviceManagerImpl.deleteDeviceFromDB(MSmartFamilyDeviceManagerImpl.readCurrentFamilyId(), device.getSN());
            MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(this.device);
            // A device that is not activated skips the network request, and the task returns null.
            if (this.device.isActivated()) {
                // The server delete needs getDecDeviceId; if that is empty or null, the task
                // returns error 1002 without posting.
                if (TextUtils.isEmpty(device.getDecDeviceId())) {
                    LogUtils.e("FamilyDeviceManagerImpl", "deviceId is null");
                    return new MSmartError(1002);
                }
                SyncClient.post(Urls.command_appliance_delete,
                        MSmartFamilyDeviceManagerImpl.getDeviceRequest(impl).deleteAppliance(device.getDecDeviceId()),
                        new DeleteApplianceResponseHandlerAlt(this, new DeleteApplianceTypeToken(this).getType())
                );
                // This is null if the handler reported success, or the server's MSmartError if
                // onFailure ran.
                return this.error;
            }
            return null;
        }
        // No device of the current user has deviceSsid, so the task returns error 4063.
        return new MSmartError(4063);
    }

    @Override
    protected final void onPostExecute(MSmartError result) {
        // This runs on the main thread once the background work ends, so startConfigure follows
        // the local and server deletion.
        super.onPostExecute(result);
        // The router security type given to this task is forwarded here; the last argument stays an
        // empty string.
        MSmartFamilyDeviceManagerImpl.getAddNewDeviceManager(impl).startConfigure(this.deviceSsid, this.routerSsid, this.routerPassword, this.routerSecurityType, "", new ConfigureDeviceCallbackAlt(this));
    }
}
