/*
 * Receives timer broadcasts for identification and routes them by action. The channel-creation
 * timer always triggers retryOrFail at CHANNEL_IS_CREATE with a new 4080. The identification timer
 * ends identification with 4071, but only while isIdentified is false. Other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

public final class IdentifyTimeoutReceiver extends BroadcastReceiver {

    final IdentifyManager manager;

    public IdentifyTimeoutReceiver(IdentifyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("time_action_create_channel_identify".equals(action)) {
            LogUtils.d(IdentifyManager.getLogTag(), "receive create channel timeout : " + action);
            // The step is set before retryOrFail so that the retry applies to channel creation.
            IdentifyManager.setStep(this.manager, IdentifyStep.CHANNEL_IS_CREATE);
            IdentifyManager.retryOrFail(this.manager, new MSmartError(4080));
            return;
        }
        if ("time_action_device_identification".equals(action)) {
            LogUtils.d(IdentifyManager.getLogTag(), "device identification timer end : " + action);
            // the timer only counts as a timeout if identification has not finished yet
            if (!IdentifyManager.isIdentified(this.manager)) {
                LogUtils.e(IdentifyManager.getLogTag(), "device identification timeout");
                // reportFailure is used directly, so an identification timeout is not retried.
                IdentifyManager.reportFailure(this.manager, new MSmartError(4071));
            }
        }
    }
}
