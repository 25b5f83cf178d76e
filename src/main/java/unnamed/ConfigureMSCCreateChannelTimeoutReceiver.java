/*
 * Listens for a timer broadcast during MSC device configuration and turns it into a retry of the
 * channel-creation step. Broadcasts with any other action are ignored. On a match, the manager's
 * step is forced to CHANNEL_IS_CREATE and retry is called with a new error 4081.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceStep;

public final class ConfigureMSCCreateChannelTimeoutReceiver extends BroadcastReceiver {

    final ConfigureMSCDeviceManager manager;

    public ConfigureMSCCreateChannelTimeoutReceiver(ConfigureMSCDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action falls through without effect. Calling equals on the literal means a
        // null action does not throw.
        if ("time_action_create_channel_msc".equals(action)) {
            LogUtils.d("ConfigureMSCDeviceManager", "receive create channel timeout : " + action);
            // The step is set first so that retry reports the failure against channel
            // creation.
            ConfigureMSCDeviceManager.setCurrentStep(this.manager, ConfigureMSCDeviceStep.CHANNEL_IS_CREATE);
            MSmartError error = new MSmartError(4081);
            ConfigureMSCDeviceManager.retry(this.manager, error);
        }
    }
}
