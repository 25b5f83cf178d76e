/*
 * Routes transport results to card fragments found by device id in TransportUtil's shared card and
 * control maps, so one listener serves any device present in those maps. A successful frame goes
 * to both the card and the control fragment of its device, and each is judged and cleaned up on
 * its own. Failures go only to the card fragment. The dispatch rules match CardTransportListener,
 * with the owner fragment replaced by these map lookups.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;
import com.branoro.msmartsdk.middleware.plugin.TransportUtil;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;

import java.util.Map;

public final class TransportUtilListener implements MSmartTransportDataListener {

    final MSmartJumpOtherPluginListener listener;
    final TransportUtil util;

    public TransportUtilListener(final TransportUtil util, final MSmartJumpOtherPluginListener listener) {
        this.util = util;
        this.listener = listener;
    }

    @Override
    public final void onFailure(final Map<String, Object> uploadinfo) {
        if (null == uploadinfo) {
            return;
        }
        final String deviceId = (String)uploadinfo.get(Code.BUNDLE_KEY_DEVICE_ID);
        // A device with no registered card fragment yields null here, and the failure is then only
        // logged.
        final MyCardFragment cardFragment = (MyCardFragment)TransportUtil.getDeviceCardMap().get(deviceId);
        final int errorCode = (Integer) uploadinfo.get("errorCode");
        final String errorMsg = (String) uploadinfo.get("errorMsg");
        final short commandId = (Short) uploadinfo.get(Code.BUNDLE_KEY_MESSAGE_ID);
        LogUtils.d("TransportUtil", "------Transport onError(),errorCode:" + errorCode + "devId " + deviceId + ",commandId:" + commandId);
        if (null == cardFragment) {
        	return;
        }
        else {
        	LogUtils.d("TransportUtil", "Transport onError(),errorCode:" + errorCode + ",msg:" + errorMsg);
        	// Entered when a listener exists and the card fragment tracks the command id, or for
        	// codes 4032, 4106 and 1009 on their own. Those three codes also deliver an empty
        	// CALL_RECEIVE, and the jump message needs a listener. Example: code 1009 without a
        	// listener gives only the empty receive. The command id stays pending.
        	if ((this.listener != null && cardFragment.checkCommandIds(commandId)) || errorCode == 4032 || errorCode == 4106 || errorCode == 1009) {
        		LogUtils.d("TransportUtil", "JumpOtherPlugin:" + errorCode + ",msg:" + errorMsg);
        		if (errorCode == 4032 || errorCode == 4106 || errorCode == 1009) {
        			LogUtils.e("TransportUtil", "send data timeout!");
        			LogUtils.d("TransportUtil", "----------CALL_RECEIVE------------: null ");
        			cardFragment.callData(MyCardFragment.CALL_RECEIVE, "", commandId);
                }
        		LogUtils.d("TransportUtil", "JumpOtherPlugin:" + errorCode + ",msg:" + errorMsg);
        		if (this.listener != null) {
        			listener.JumpOtherPlugin("error?{\"errorCode\":" + errorCode + ",\"deviceId\":" + deviceId + "}");
        		}
        	}
        }
    }

	@Override
	public final void onSuccess(final Map<String, Object> uploadinfo) {
        if (null == uploadinfo) {
            return;
        }
        final String deviceId = (String)uploadinfo.get(Code.BUNDLE_KEY_DEVICE_ID);
        final byte[] data = (byte[])uploadinfo.get(Code.BUNDLE_KEY_DATA);
        final short commandId = (Short) uploadinfo.get(Code.BUNDLE_KEY_MESSAGE_ID);
        LogUtils.d("TransportUtil", "---------------------Transport onSuccess(). devId:" + deviceId + ",data:" + Util.bytesToDecString(data) + ",commandId:" + commandId);
        final MyCardFragment cardFragment = (MyCardFragment)TransportUtil.getDeviceCardMap().get(deviceId);
        // Both lookups use the same device id and either may be null, so a device can have a card
        // fragment, a control fragment, both or neither.
        final MyCardFragment controlFragment = (MyCardFragment)TransportUtil.getDeviceControlMap().get(deviceId);
        // only frames starting with the 0xAA header byte are handled
        if (data == null || data.length == 0 || data[0] != -86) {
            return;
        }
        // For each fragment, a tracked id on a visible fragment gets CALL_BACK_FUNCTION; otherwise
        // a visible fragment gets CALL_RECEIVE when the frame exceeds 9 bytes and byte 9 is not 2
        // or 3. The id is removed either way. Example: id 12 is tracked by the card but not the
        // control, both are visible and byte 9 = 5, so the card gets CALL_BACK_FUNCTION and the
        // control gets CALL_RECEIVE.
        if (cardFragment != null) {
            if (cardFragment.checkCommandIds(commandId) && cardFragment.isVisible()) {
                LogUtils.d("TransportUtil", "----------CALL_BACK_FUNCTION------------ " + Util.bytesToDecString(data, true));
                cardFragment.callData(MyCardFragment.CALL_BACK_FUNCTION, Util.bytesToDecString(data, true), commandId);
            }
            else if (cardFragment.isVisible() && data.length > 9 && data[9] != 3 && data[9] != 2) {
                LogUtils.d("TransportUtil", "----------CALL_RECEIVE------------ " + Util.bytesToDecString(data, true));
                cardFragment.callData(MyCardFragment.CALL_RECEIVE, Util.bytesToDecString(data, true), commandId);
            }
            cardFragment.removeCommandIds(String.valueOf(commandId));
        }
        // Runs even when the card fragment already took the frame, so one frame can reach both
        // fragments.
        if (controlFragment != null) {
            if (controlFragment.checkCommandIds(commandId) && controlFragment.isVisible()) {
                LogUtils.d("TransportUtil", "----------CALL_BACK_FUNCTION------------ " + Util.bytesToDecString(data, true));
                controlFragment.callData(MyCardFragment.CALL_BACK_FUNCTION, Util.bytesToDecString(data, true), commandId);
            }
            else if (controlFragment.isVisible() && data.length > 9 && data[9] != 3 && data[9] != 2) {
                LogUtils.d("TransportUtil", "fragment " + cardFragment + "----------CALL_RECEIVE------------ " + Util.bytesToDecString(data, true));
                controlFragment.callData(MyCardFragment.CALL_RECEIVE, Util.bytesToDecString(data, true), commandId);
            }
            controlFragment.removeCommandIds(String.valueOf(commandId));
        }
    }
}
