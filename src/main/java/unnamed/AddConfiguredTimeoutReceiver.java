/*
 * Reacts to a timer broadcast about channel creation in the configured-device flow. On the
 * matching action it logs, points AddConfiguredDeviceManager at the channel step and passes error
 * 4079 to retryOrFail, which decides between retrying and failing. Intents with other actions do
 * nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceStep;

public final class AddConfiguredTimeoutReceiver extends BroadcastReceiver {
    final AddConfiguredDeviceManager manager;

    public AddConfiguredTimeoutReceiver(AddConfiguredDeviceManager manager) {
        this.manager = manager;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // equals is called on the literal, so an intent with a null action falls through without
        // throwing.
        if ("time_action_create_channel_configured".equals(action)) {
            LogUtils.d("AddConfiguredManager", new StringBuilder("receive create channel timeout : ").append(action).toString());
            // The step is set first so that retryOrFail works on the channel step.
            AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.CHANNEL_IS_CREATE);
            AddConfiguredDeviceManager.retryOrFail(this.manager, new MSmartError(4079));
        }
    }
}
