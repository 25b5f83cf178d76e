/*
 * Joins one Wi-Fi access point as an internal request and reports the result through the base
 * class's success and failure callbacks. The constructor writes ssid, password, capabilities,
 * hidden flag and callback into the shared WifiConnectivity state and clears its finished flag.
 * runRequest then sets the connecting flag, calls connectNetwork, and if that returns true waits
 * on the finished flag. Cancellation is checked before connecting, after connecting and before
 * waiting. Each of the three outcomes resets the connection state after its callback.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;

/**
 * 连接指定的AP
 */
public final class ConnectApTask extends InternalRequest {
	final WifiConnectivity connectivity;

	public ConnectApTask(WifiConnectivity connectivity, InternalHandleInterface parent, String ssid, String password, String capabilities, boolean isHidden, RequestCallback connectCallback){
		super(parent);
		this.connectivity =connectivity;
		// The finished flag is cleared first, so a true value left by an earlier attempt cannot
		// pass this attempt's wait as a success.
		WifiConnectivity.getConnectFinished(connectivity).set(false);
		WifiConnectivity.setSsid(connectivity, ssid);
		WifiConnectivity.setPassword(connectivity, password);
		WifiConnectivity.setCapabilities(connectivity, capabilities);
		WifiConnectivity.setHidden(connectivity, isHidden);
		WifiConnectivity.setConnectCallback(connectivity, connectCallback);
		LogUtils.d("create connect ap task : ssid = " + ssid);
	}

	@Override
	protected final void runRequest() throws InterruptedException {
		WifiConnectivity.getConnecting(connectivity).set(true);
		//判断是否需要取消连接
		whetherCancelRequest();
		//连接到指定ssid并验证
		boolean connectSuccess = WifiConnectivity.connectNetwork(connectivity, WifiConnectivity.getSsid(connectivity),
						WifiConnectivity.getPassword(connectivity), WifiConnectivity.getCapabilities(connectivity),
				WifiConnectivity.isHidden(connectivity));
		//判断在连接过程中是否需要取消连接
		whetherCancelRequest();
		// A false return from connectNetwork fails at once with error 4043 and skips the wait
		// entirely.
		if(!connectSuccess){
			LogUtils.e("connect ap failed : " + Code.getCodeMessage(4043));
			Bundle bundle = new Bundle();
			bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4043));
			callOnFailed(bundle);
			//重置连接状态
			WifiConnectivity.resetConnectState(connectivity);
			return;
		}
		//判断在等待验证回调前是否需要取消连接验证
		whetherCancelRequest();
		//等待连接验证
		waitForNextMove(WifiConnectivity.getConnectFinished(connectivity),30000);
		if(WifiConnectivity.getConnectFinished(connectivity).get()){
			LogUtils.i("connect success : " + WifiConnectivity.getSsid(connectivity));
			Bundle bundle = new Bundle();
			// The success bundle carries the ssid and capabilities under the keys "ssid" and
			// "capabilities".
			bundle.putString("ssid", WifiConnectivity.getSsid(connectivity));
			bundle.putString("capabilities",WifiConnectivity.getCapabilities(connectivity));
			callOnSuccess(bundle);
			//重置连接状态
			WifiConnectivity.resetConnectState(connectivity);
			return;
		}
		// This point is reached only when the wait ended with the flag still false, and that is
		// reported as error 4047.
		LogUtils.e("connect ap timeout: " + WifiConnectivity.getSsid(connectivity));
		Bundle bundle = new Bundle();
		bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4047));
		callOnFailed(bundle);
		//重置连接状态
		WifiConnectivity.resetConnectState(connectivity);
	}
}
