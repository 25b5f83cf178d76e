/*
 * Handles the outcome of one broadcast round that a BroadcastManager ran. On success it gives the
 * found devices to the manager's observers, clears the paused flag and starts another round while
 * any observer remains. Scanning therefore repeats until every observer is gone. On failure it
 * reports the error, removes all observers and stops scanning.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;

public final class BroadcastHandle extends InternalAsyncHandle {
	final BroadcastManager broadcastManager;

	public BroadcastHandle(BroadcastManager broadcastManager) {
		super();
		this.broadcastManager = broadcastManager;
	}

	@Override
	public void onSuccess(Bundle bundle) {
		// The devices arrive under BUNDLE_KEY_DATA as the ArrayList that BroadcastRequest stores
		// there. Observers are notified before paused is cleared.
		BroadcastManager.getSubject(broadcastManager).notifyObservers((ArrayList) bundle.get(Code.BUNDLE_KEY_DATA));
		BroadcastManager.getPaused(broadcastManager).set(false);
		// keep broadcasting only while someone is still observing
		if(BroadcastManager.getSubject(broadcastManager).countObservers() != 0){
			LogUtils.i("send broadcast success : "+bundle.toString());
			BroadcastManager.executeBroadcastRequest(broadcastManager);
		}
	}

	@Override
	public void onFailure(Bundle bundle) {
		MSmartError error=(MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
		LogUtils.e("send broadcast failed : "+error.toString());
		
		BroadcastManager.getSubject(broadcastManager).notifyError(error);
		BroadcastManager.getSubject(broadcastManager).deleteObservers();
		BroadcastManager.callStopScanning(broadcastManager);
	}
	
	

}
