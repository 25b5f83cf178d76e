/*
 * Async handle for writing the device ID during identification. Success is only logged. On
 * failure, 4032 is retried at WRITE_DEVICE_ID as a new 4034 error, and any other code ends
 * identification through reportFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

public final class IdentifyWriteDeviceIdHandle extends InternalAsyncHandle {

    final IdentifyManager manager;

    public IdentifyWriteDeviceIdHandle(IdentifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Bundle data) {
        LogUtils.d(IdentifyManager.getLogTag(), "send write deviceID successs");
    }

    @Override
    public void onFailure(Bundle data) {
        MSmartError error = (MSmartError) data.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e(IdentifyManager.getLogTag(), "write deviceId failed : " + error.toString());
        if (error.getErrorCode() == 4032) {
            IdentifyManager.setStep(IdentifyWriteDeviceIdHandle.this.manager, IdentifyStep.WRITE_DEVICE_ID);
            // For example, a 4032 from the channel reaches retryOrFail as 4034, so the error for
            // this step carries its own code.
            IdentifyManager.retryOrFail(IdentifyWriteDeviceIdHandle.this.manager, new MSmartError(4034));
        } else {
            IdentifyManager.reportFailure(IdentifyWriteDeviceIdHandle.this.manager, error);
        }
    }

}
