/*
 * Renames and re-describes one of the current user's devices, found by dec device id, off the main
 * thread. For an activated device it first posts the change to the server, and the error field set
 * by the response handler decides whether the local device and its database row are updated. A
 * device that is not activated is updated locally only. The returned error, or null on success,
 * drives onPostExecute's completion or failure call to the listener.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ModifyDeviceTask extends AsyncTask<Void, Void, MSmartError> {
    final String decDeviceId;
    MSmartError error = null;
    final String name;
    final String description;
    final MSmartListener listener;
    final MSmartFamilyDeviceManagerImpl manager;
    
    public ModifyDeviceTask(MSmartFamilyDeviceManagerImpl manager, String decDeviceId, String name, String description, MSmartListener listener) {
        this.manager = manager;
        this.decDeviceId = decDeviceId;
        this.name = name;
        this.description = description;
        this.listener = listener;
    }

    protected final void onPostExecute(MSmartError error) {
        super.onPostExecute(error);
        if (error == null) {
            LogUtils.d("FamilyDeviceManagerImpl", "modify device success");
            this.listener.onComplete();
            return;
        }
        LogUtils.e("FamilyDeviceManagerImpl", "modify device failed: " + error.toString());
        Util.callOnFailure(this.listener, error);
    }

    protected final MSmartError doInBackground(Void... params) {
        DataDevice _device = null;
        for (DataDevice device : MSmartFamilyDeviceManagerImpl.getDevicesOfCurrentUser(this.manager)) {
            if (device.getDecDeviceId().equalsIgnoreCase(this.decDeviceId)) {
                _device = device;
                break;
            }
        }
        if (_device != null) {
            if (_device.isActivated()) {
                // The request is built by a new DeviceRequest rather than the manager's.
                SyncClient.post(Urls.command_appliance_info_modify, new DeviceRequest().modifyApplianceInfo(this.decDeviceId, this.name, this.description), new ModifyDeviceResponseHandler(this, new ModifyDeviceResultType(this).getType()));
            }
            // Checked after the post, so a failed server update leaves the local name, description
            // and database row unchanged.
            if (this.error == null) {
                _device.setName(this.name);
                _device.setDescription(this.description);
                MSmartFamilyDeviceManagerImpl.getDeviceDB().updateDevice(_device.getDeviceEntity());
            }
            return this.error;
        }
        // No matching device gives error 4063, the same code the other device lookups return.
        return new MSmartError(4063);
    }
}
