/*
 * Relays the JSON response of a device-info HTTP request to a map listener. The Type passed to the
 * constructor tells the base handler how to parse the body into a
 * BaseResult<ApplianceInfoGetResult>. On success the parsed payload is turned into a map by
 * Util.convertDeviceBindInfoToMap and passed to onComplete. On failure the error code and message
 * are logged and passed to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class ApplianceInfoHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
    final MSmartMapListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    /**
     * type must describe BaseResult<ApplianceInfoGetResult>, because onSuccess treats getResult()
     * as that payload; ApplianceInfoType yields such a type.
     */
    public ApplianceInfoHandler(MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl, Type type, MSmartMapListener mSmartMapListener) {
        super(type);
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.listener = mSmartMapListener;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        // The failure is logged under the FamilyDeviceManagerImpl tag before the listener is told.
        LogUtils.e("FamilyDeviceManagerImpl", new StringBuilder("get device info failed : errorCode = ").append(mSmartError.getErrorCode()).append(", errorMsg = ").append(mSmartError.getErrorMsg()).toString());
        this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
    }

    @Override
    public final void onSuccess(String str, BaseResult<ApplianceInfoGetResult> baseResult) {
        // The raw response string is ignored; only the parsed result object is converted and
        // handed on.
        this.listener.onComplete(Util.convertDeviceBindInfoToMap(baseResult.getResult()));
    }
}
