/*
 * Routes the add-service reply to a MSmartMapListener: each callback writes one log line under the
 * MSmartFamilyServerManagerImpl tag, then calls the listener once, onComplete with the map built
 * by Util.convertAddServiceInfoToMap or onError with the error's code and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AddServiceInfoResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 新增服务单. Success hands the record number to the listener as a map.
 */
public final class AddServiceInfoHandler extends BaseJsonHttpResponseHandler<AddServiceInfoResult> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartMapListener listener;

    /**
     * type goes to the base handler and should describe BaseResult<AddServiceInfoResult>, the type
     * AddServiceInfoTypeToken captures, to match what onSuccess receives.
     */
    public AddServiceInfoHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartMapListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<AddServiceInfoResult> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "add service info success");
        // The log line is written before the listener runs, so an exception thrown from onComplete
        // still leaves the success logged.
        this.listener.onComplete(Util.convertAddServiceInfoToMap(result.getResult()));
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "add service info failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
