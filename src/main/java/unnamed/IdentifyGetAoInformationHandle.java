/*
 * Async handle for the a0 information request during identification; success is only logged here.
 * On failure, the error is read from the bundle. Error 4032 releases the channel, sets the subtype
 * and protocol version to 0, reports progress and moves on to CHANNEL_IS_CREATE. Other errors go
 * to retryOrFail at GET_AO_INFORMATION.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

public final class IdentifyGetAoInformationHandle extends InternalAsyncHandle {

    final IdentifyManager manager;

    public IdentifyGetAoInformationHandle(IdentifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Bundle data) {
        LogUtils.d(IdentifyManager.getLogTag(), "send get a0 information successs");
    }

    @Override
    public void onFailure(Bundle data) {
        MSmartError error = (MSmartError) data.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e(IdentifyManager.getLogTag(), "get a0 information failed : " + error.toString());
        if (error.getErrorCode() == 4032) {
            LogUtils.w(IdentifyManager.getLogTag(), "a0 has no response,set value by default(0)");
            // The channel is released before the device values are defaulted and CHANNEL_IS_CREATE
            // is run.
            IdentifyManager.getChannel(IdentifyGetAoInformationHandle.this.manager).release();
            IdentifyManager.getDevice(IdentifyGetAoInformationHandle.this.manager).setSubType((short) 0);
            IdentifyManager.getDevice(IdentifyGetAoInformationHandle.this.manager).setProtocolVersion((byte) 0);
            IdentifyManager.notifyProgress(IdentifyGetAoInformationHandle.this.manager);
            IdentifyManager.setStep(IdentifyGetAoInformationHandle.this.manager, IdentifyStep.CHANNEL_IS_CREATE);
            IdentifyManager.runStep(IdentifyGetAoInformationHandle.this.manager);
        } else {
            // Only non-4032 errors are retried; 4032 always continues with default values.
            IdentifyManager.setStep(IdentifyGetAoInformationHandle.this.manager, IdentifyStep.GET_AO_INFORMATION);
            IdentifyManager.retryOrFail(IdentifyGetAoInformationHandle.this.manager, error);
        }
    }

}
