/*
 * Receives the reply of the service order list request for the family server manager. The base
 * handler parses the body with the Type handed to the constructor and then calls onSuccess or
 * onFailure. Both log under the manager's tag and answer the MSmartMapListener: success with one
 * map that Util builds from the whole list result, failure with the error's code and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoListResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 服务单列表. Success hands the paging values and the records to the listener as one map.
 */
public final class ServiceInfoListHandler extends BaseJsonHttpResponseHandler<GetServiceInfoListResult> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartMapListener listener;

    public ServiceInfoListHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartMapListener listener) {
        // The base class parses with this type, so it has to describe
        // BaseResult<GetServiceInfoListResult>, as ServiceInfoListTypeToken's type does.
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<GetServiceInfoListResult> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "get service info list success");
        // The whole list result, paging included, goes to a single converter call, so the listener
        // gets one map rather than a list.
        this.listener.onComplete(Util.convertServiceInfoListToMap(result.getResult()));
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get service info list failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
