/*
 * Handles the JSON reply to the server delete sent by DeleteAndConfigureTask2 and feeds the
 * outcome back into that task. On success it posts a WAN offline notice for the task's device. On
 * failure it logs the code and message and stores the error in the task's error field, which
 * doInBackground returns after the post.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class DeleteApplianceResponseHandler extends BaseJsonHttpResponseHandler<Void> {

    final DeleteAndConfigureTask2 task;

    DeleteApplianceResponseHandler(DeleteAndConfigureTask2 asyncTask, Type type) {
        super(type);
        this.task = asyncTask;
    }

    @Override
    public final void onSuccess(String s, BaseResult baseResult) {
        LogUtils.i("FamilyDeviceManagerImpl", "delete active device success");
        // The task sets task.device before sending the request, so this notice refers to the
        // device that was just deleted.
        MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(task.device, false);
    }

    @Override
    public final void onFailure(MSmartError msmartError) {
        LogUtils.e("FamilyDeviceManagerImpl", "request delete device failed \uff1acode = " + msmartError.getErrorCode() + "  msg = " + msmartError.getErrorMsg());
        // The task keeps only this error field, so the failure reaches the caller through
        // doInBackground's return value.
        task.error = msmartError;
    }
}
