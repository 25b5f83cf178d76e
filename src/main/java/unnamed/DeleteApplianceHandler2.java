/*
 * Handles the cloud delete-appliance response sent by ReconfigureTask. A failure is logged and
 * stored in the task's error field, which doInBackground returns. A success posts the task's
 * device as WAN-offline, with false as the flag.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class DeleteApplianceHandler2 extends BaseJsonHttpResponseHandler<Void> {
    final ReconfigureTask task;

    DeleteApplianceHandler2(ReconfigureTask reconfigureTask, Type type) {
        super(type);
        this.task = reconfigureTask;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("FamilyDeviceManagerImpl", new StringBuilder("request delete device failed \uff1acode = ").append(mSmartError.getErrorCode()).append("  msg = ").append(mSmartError.getErrorMsg()).toString());
        // The error is written into the task rather than sent to a listener, so the task's
        // background method can return it.
        this.task.error = mSmartError;
    }

    @Override
    public final void onSuccess(String str, BaseResult baseResult) {
        LogUtils.i("FamilyDeviceManagerImpl", "delete active device success");
        // task.device is assigned in doInBackground before the request is sent.
        MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(this.task.device, false);
    }
}
