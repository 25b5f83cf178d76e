/*
 * Receives the broadcast for the MSC channel-creation timeout. It handles only the action
 * "time_action_create_channel_msc": it sets the manager's step to CHANNEL_IS_CREATE and reports
 * 4081 through doHandleFailure. Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

public final class MscCreateChannelTimeoutReceiver extends BroadcastReceiver {
    final AddMSCDeviceManager manager;

    public MscCreateChannelTimeoutReceiver(AddMSCDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The comparison is made on the literal, so a null action falls into the ignored case
        // instead of throwing.
        if ("time_action_create_channel_msc".equals(action)) {
            LogUtils.d("AddMSCDeviceManager", "receive create channel timeout : " + action);
            AddMSCDeviceManager.setStep(this.manager, AddMSCDeviceStep.CHANNEL_IS_CREATE);
            // On timeout CHANNEL_IS_CREATE is retried, with 4081 passed to doHandleFailure.
            AddMSCDeviceManager.doHandleFailure(this.manager, new MSmartError(4081));
        }
    }
}
