/*
 * Relays the outcome of a reset-configure request to an MSmartListener after logging it. An error
 * is passed on as its code and message, and success calls onComplete with no data.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetConfigureCallback implements RequestCallback{
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartListener listener;
	
	public ResetConfigureCallback(MSmartFamilyDeviceManagerImpl manager, MSmartListener listener){
		this.manager=manager;
		this.listener=listener;
	}
	@Override
	public void onError(MSmartError error) {
		LogUtils.e("FamilyDeviceManagerImpl", "reset configure failed :"+error.toString());
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}

	@Override
	public void onComplete(Object result) {
		LogUtils.d("FamilyDeviceManagerImpl", "reset configure success");
		listener.onComplete();
	}

}
