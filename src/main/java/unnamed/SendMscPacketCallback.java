/*
 * Log-only callback for sending an MSC packet. Success and failure are each written to the log
 * under the FamilyDeviceManagerImpl tag, and nothing is passed back to any listener.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

public final class SendMscPacketCallback implements RequestCallback {
	final MSmartFamilyDeviceManagerImpl manager;

	public SendMscPacketCallback(MSmartFamilyDeviceManagerImpl paramMSmartFamilyDeviceManager) {
		manager = paramMSmartFamilyDeviceManager;
	}

	@Override
	public void onComplete(Object paramObject) {
		LogUtils.i("FamilyDeviceManagerImpl", "sendMscPacket success!");
	}

	@Override
	public void onError(MSmartError paramError) {
		// The error is logged through its toString, rather than through its code and message
		// separately as the delete handlers do.
		LogUtils.e("FamilyDeviceManagerImpl",
				new StringBuilder("sendMscPacket failed : ").append(paramError.toString()).toString());
	}
}
