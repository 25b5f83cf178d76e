/*
 * Receives the reply of the service order detail request for the family server manager. The base
 * handler parses the body with the Type handed to the constructor and then calls onSuccess or
 * onFailure. Both log under the manager's tag and answer the MSmartMapListener: success with the
 * record turned into a map, failure with the error's code and message as they came.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoDetailResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 服务单详情. Success hands the record to the listener as a map.
 */
public final class ServiceInfoDetailHandler extends BaseJsonHttpResponseHandler<GetServiceInfoDetailResult> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartMapListener listener;

    public ServiceInfoDetailHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartMapListener listener) {
        // The base class parses with this type, so it has to describe
        // BaseResult<GetServiceInfoDetailResult>, as ServiceInfoDetailTypeToken's type does.
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<GetServiceInfoDetailResult> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "get service info detail success");
        // The map's keys come from Util.convertServiceInfoDetailToMap, so a change to what callers
        // read belongs there.
        this.listener.onComplete(Util.convertServiceInfoDetailToMap(result.getResult()));
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get service info detail failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
