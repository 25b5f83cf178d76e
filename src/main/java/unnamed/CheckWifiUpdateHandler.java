/*
 * Turns the reply to a Wi-Fi update check into exactly one listener callback. Success converts the
 * result to a map through Util and passes it to onComplete. Failure logs the error and passes its
 * code and message to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckWifiUpdateResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class CheckWifiUpdateHandler extends BaseJsonHttpResponseHandler<CheckWifiUpdateResult>
{
    /**
     * Receives one callback per reply: onComplete on success or onError on failure.
     */
    final MSmartMapListener listener;
    final MSmartFamilyServerManagerImpl manager;

    public CheckWifiUpdateHandler(MSmartFamilyServerManagerImpl msmartfamilyservermanagerimpl, Type type, MSmartMapListener msmartmaplistener)
    {
        super(type);
        manager = msmartfamilyservermanagerimpl;
        listener = msmartmaplistener;
    }

    @Override
    public final void onSuccess(String s, BaseResult<CheckWifiUpdateResult> baseresult)
    {
        LogUtils.d("MSmartFamilyServerManagerImpl", "checkWifiUpdate success");
        // The result is converted without a null check, so the conversion depends on the server
        // always sending a result on success.
        listener.onComplete(Util.convertCheckWifiUpdateInfoToMap(baseresult.getResult()));
    }

    @Override
    public final void onFailure(MSmartError msmarterror)
    {
        LogUtils.e("MSmartFamilyServerManagerImpl", (new StringBuilder("checkWifiUpdate failed : errorCode = ")).append(msmarterror.getErrorCode()).append(", errorMsg = ").append(msmarterror.getErrorMsg()).toString());
        // The listener gets the server error code and message unchanged, the same values that were
        // just logged.
        listener.onError(msmarterror.getErrorCode(), msmarterror.getErrorMsg());
    }
}
