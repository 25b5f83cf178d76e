/*
 * Async handle for sending the start-identification timer message. Success is only logged. On
 * failure, the bundled error decides the path: 4032 goes to retryOrFail, and any other code goes
 * to reportFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

public final class IdentifyStartTimerHandle extends InternalAsyncHandle {

    final IdentifyManager manager;

    public IdentifyStartTimerHandle(IdentifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Bundle data) {
        LogUtils.d(IdentifyManager.getLogTag(), "send start identification timer success");
    }

    @Override
    public void onFailure(Bundle data) {
        MSmartError error = (MSmartError) data.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e(IdentifyManager.getLogTag(), "send MSC identification failed : " + error.toString());
        if (error.getErrorCode() == 4032) {
            // A 4032 failure records MSC_IDENTIFICATION as the failing step before retryOrFail,
            // passing the original error on unchanged.
            IdentifyManager.setStep(IdentifyStartTimerHandle.this.manager, IdentifyStep.MSC_IDENTIFICATION);
            IdentifyManager.retryOrFail(IdentifyStartTimerHandle.this.manager, error);
        } else {
            // Any code other than 4032 ends identification without a retry.
            IdentifyManager.reportFailure(IdentifyStartTimerHandle.this.manager, error);
        }
    }
}
