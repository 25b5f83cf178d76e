/*
 * Filters transport results for the device shown by one card fragment and forwards them to that
 * fragment's owner fragment. A successful frame reaches the owner either as a reply to a tracked
 * command or as an unsolicited report, and the command id is then dropped from the owner's pending
 * set. Failures with certain codes are delivered as an empty receive and may also be reported to
 * the plugin-jump listener.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;

import java.util.Map;
import java.util.Objects;

public final class CardTransportListener implements MSmartTransportDataListener {

    final MSmartJumpOtherPluginListener listener;
    final MyCardFragment fragment;

    public CardTransportListener(final MyCardFragment fragment, final MSmartJumpOtherPluginListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(final Map<String, Object> uploadinfo) {
        if (null == uploadinfo) {
            return;
        }
        final String deviceId = (String)uploadinfo.get(Code.BUNDLE_KEY_DEVICE_ID);
        final byte[] data = (byte[])uploadinfo.get(Code.BUNDLE_KEY_DATA);
        final short commandId = (Short) uploadinfo.get(Code.BUNDLE_KEY_MESSAGE_ID);
        LogUtils.i("MyCardFragment", "---------------------Transport onSuccess(). devId:" + deviceId + ",data:" + Util.bytesToDecString(data) + ",commandId:" + commandId + " ,listener: " + Objects.hashCode(this.listener));
        // Results for any other device are ignored, so one listener serves only the device of
        // this.fragment.
        if (!deviceId.equals(MyCardFragment.getDeviceId(this.fragment))) {
            return;
        }
        final MyCardFragment ownerFragment = MyCardFragment.getOwnerFragment(this.fragment);
        // only frames starting with the 0xAA header byte are handled
        if (data == null || data.length == 0 || data[0] != -86) {
            return;
        }
        // A tracked command id on a visible owner gets CALL_BACK_FUNCTION; otherwise a visible
        // owner gets CALL_RECEIVE only when the frame is longer than 9 bytes and byte 9 is neither
        // 2 nor 3. Example: untracked id 7 with byte 9 = 4 gives CALL_RECEIVE, while byte 9 = 2
        // delivers nothing. Whenever an owner exists and the frame passed the header check, the id
        // is removed afterwards, even if the owner is hidden.
        if (ownerFragment != null) {
            if (ownerFragment.checkCommandIds(commandId) && ownerFragment.isVisible()) {
                LogUtils.i("MyCardFragment", "----------CALL_BACK_FUNCTION------------ " + Util.bytesToDecString(data, true));
                ownerFragment.callData(MyCardFragment.CALL_BACK_FUNCTION, Util.bytesToDecString(data, true), commandId);
            }
            else if (ownerFragment.isVisible() && data.length > 9 && data[9] != 3 && data[9] != 2) {
                LogUtils.i("MyCardFragment", "----------CALL_RECEIVE------------ " + Util.bytesToDecString(data, true));
                ownerFragment.callData(MyCardFragment.CALL_RECEIVE, Util.bytesToDecString(data, true), commandId);
            }
            ownerFragment.removeCommandIds(String.valueOf(commandId));
        }
    }
    
    @Override
    public final void onFailure(final Map<String, Object> uploadinfo) {
        if (null == uploadinfo) {
            return;
        }
        final String deviceId = (String)uploadinfo.get(Code.BUNDLE_KEY_DEVICE_ID);
        if (!deviceId.equals(MyCardFragment.getDeviceId(this.fragment))) {
            return;
        }
        final int errorCode = (Integer) uploadinfo.get("errorCode");
        final String errorMsg = (String) uploadinfo.get("errorMsg");
        final short commandId = (Short) uploadinfo.get(Code.BUNDLE_KEY_MESSAGE_ID);
        LogUtils.i("MyCardFragment", "------Transport onError(),errorCode:" + errorCode + "devId " + deviceId + ",commandId:" + commandId);
        if (null == MyCardFragment.getOwnerFragment(this.fragment)) {
        	return;
        }
        else {
        	LogUtils.i("MyCardFragment", "Transport onError(),errorCode:" + errorCode + ",msg:" + errorMsg);
        	// Entered when a listener exists and the owner tracks the command id, or for codes
        	// 4032, 4106 and 1009 regardless of either. Example: code 4106 with no listener sends
        	// an empty CALL_RECEIVE and no jump; another code with a listener and a tracked id
        	// sends only the jump message. Unlike onSuccess, the command id is not removed here.
        	if ((this.listener != null && MyCardFragment.getOwnerFragment(this.fragment).checkCommandIds(commandId)) || errorCode == 4032 || errorCode == 4106 || errorCode == 1009) {
        		LogUtils.i("MyCardFragment", "JumpOtherPlugin:" + errorCode + ",msg:" + errorMsg);
        		if (errorCode == 4032 || errorCode == 4106 || errorCode == 1009) {
        			LogUtils.e("MyCardFragment", "send data timeout!");
        			LogUtils.i("MyCardFragment", "----------CALL_RECEIVE------------: null ");
        			MyCardFragment.getOwnerFragment(this.fragment).callData(MyCardFragment.CALL_RECEIVE, "", commandId);
                }
        		LogUtils.i("MyCardFragment", "JumpOtherPlugin:" + errorCode + ",msg:" + errorMsg);
        		if (this.listener != null) {
        			listener.JumpOtherPlugin("error?{\"errorCode\":" + errorCode + ",\"deviceId\":" + deviceId + "}");
        		}
        	}
        }
    }
}
