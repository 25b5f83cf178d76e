/*
 * Deletes one of the current user's devices, found by its dec device id, off the main thread. An
 * activated device is deleted on the server through a request whose handler does the local cleanup
 * and may set the shared error field. A device that was never activated is only removed locally.
 * doInBackground returns that error, or null on success, and onPostExecute logs it and reports
 * completion or failure to the listener.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class DeleteDeviceTask extends AsyncTask<Void, Void, MSmartError> {
    final String decDeviceId;
    DataDevice device = null;
    MSmartError error = null;
    final MSmartListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    public DeleteDeviceTask(MSmartFamilyDeviceManagerImpl manager, String decDeviceId, MSmartListener listener) {
        this.manager = manager;
        this.decDeviceId = decDeviceId;
        this.listener = listener;
    }

    protected final void onPostExecute(MSmartError error) {
        super.onPostExecute(error);
        if (error == null) {
            LogUtils.d("FamilyDeviceManagerImpl", "delete device success");
            this.listener.onComplete();
            return;
        }
        LogUtils.e("FamilyDeviceManagerImpl", "delete device failed: " + error.toString());
        Util.callOnFailure(this.listener, error);
    }

    protected final MSmartError doInBackground(Void... params) {
        for (DataDevice device : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentUser(this.manager)) {
            // The match ignores case, and the first matching device is kept in the field so the
            // response handler can reach it.
            if (device.getDecDeviceId().equalsIgnoreCase(this.decDeviceId)) {
                this.device = device;
                break;
            }
        }
        if (this.device != null) {
            if (this.device.isActivated()) {
                // An empty id returns error 1002 before any server request is sent.
                if (TextUtils.isEmpty(this.device.getDecDeviceId())) {
                    return new MSmartError(1002);
                }
                SyncClient.post(Urls.command_appliance_delete, MSmartFamilyDeviceManagerImpl.getDeviceRequest(this.manager).deleteAppliance(this.device.getDecDeviceId()), new DeleteDeviceResponseHandler(this, new DeleteDeviceResultType(this).getType()));
                // Returns whatever the response handler stored in error by the time post returns,
                // or null if it stored nothing.
                return this.error;
            }
            // A device that was never activated skips the server and is dropped from the local
            // database, with the same offline notices the response handler posts.
            LogUtils.d("FamilyDeviceManagerImpl", "delete device and the device not activated!");
            MSmartFamilyDeviceManagerImpl.deleteDeviceFromDB(MSmartFamilyDeviceManagerImpl.readCurrentFamilyId(), this.device.getSN());
            MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(this.device);
            MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(this.device, false);
            return null;
        }
        return new MSmartError(4063);
    }
}
