/*
 * Listens for the new-device flow's channel-creation timer broadcast. On that action it turns the
 * timeout into a failure of the channel step through AddNewDeviceManager, and intents with any
 * other action do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class CreateChannelTimeoutReceiver extends BroadcastReceiver {
    final AddNewDeviceManager manager;

    public CreateChannelTimeoutReceiver(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // equals is called on the literal, so a null action is skipped rather than throwing.
        if ("time_action_create_channel_new".equals(action)) {
            LogUtils.d("ConfigureManager", new StringBuilder("receive create channel timeout : ").append(action).toString());
            // The step is set to CHANNEL_IS_CREATE so handleFailure acts on channel
            // creation, with code 4078.
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.CHANNEL_IS_CREATE);
            AddNewDeviceManager.handleFailure(this.manager, new MSmartError(4078));
        }
    }
}
