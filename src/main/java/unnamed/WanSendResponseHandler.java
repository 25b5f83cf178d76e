/*
 * Turns the HTTP result of a WAN transparent send into the owning request's callbacks. On success
 * it decrypts the reply string, parcels the decoded message into bytes and reports them. A null
 * decode fails with 4084, and an HTTP failure passes its MSmartError through unchanged. Every
 * bundle carries the request's device id and a message id cast to short.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceTransparentSendResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.BodyManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.lang.reflect.Type;

final class WanSendResponseHandler extends BaseJsonHttpResponseHandler<ApplianceTransparentSendResult> {
    final WanSendRequest request;
    WanSendResponseHandler(WanSendRequest request, Type type) {
        super(type);
        this.request = request;
    }

    @Override
    public void onSuccess(String json, BaseResult<ApplianceTransparentSendResult> base) {
        ApplianceTransparentSendResult result = base.getResult();
        Bundle data = new Bundle();
        final SecurityUtils security = new SecurityUtils();
        // The result is used without a null check, so the base result must hold a result object
        // whose reply can be decrypted.
        DataMessageAppliances wanMessage = security.getWanDecrypt(result.getReply());
        if (wanMessage == null) {
            LogUtils.e(request.TAG, " transparent send failed : code = 4084 | msg = " + Code.getCodeMessage(4084));
            data.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4084));
            data.putString(Code.BUNDLE_KEY_DEVICE_ID, request.deviceId);
            data.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) request.messageId);
            request.callOnFailed(data);
            return;
        }
        BodyManager bodyManager = new BodyManager();
        byte[] bytes = bodyManager.parcel(wanMessage);
        LogUtils.i(request.TAG, "receive from wan : " + Util.bytesToSpaceHexString(bytes));
        // The bytes are stored with putByteArray here, while the LAN request stores its bytes with
        // putSerializable under the same key.
        data.putByteArray(Code.BUNDLE_KEY_DATA, bytes);
        // Success reports the message id decoded from the reply, while both failure paths use the
        // request's own messageId.
        data.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) wanMessage.mMessageId);
        data.putString(Code.BUNDLE_KEY_DEVICE_ID, request.deviceId);
        request.callOnSuccess(data);
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e(request.TAG, " transparent send failed : code = " + error.getErrorCode() + " | msg = " + error.getErrorMsg());
        Bundle data = new Bundle();
        data.putSerializable(Code.BUNDLE_KEY_ERROR, error);
        data.putString(Code.BUNDLE_KEY_DEVICE_ID, request.deviceId);
        data.putShort(Code.BUNDLE_KEY_MESSAGE_ID, (short) request.messageId);
        request.callOnFailed(data);
    }
}
