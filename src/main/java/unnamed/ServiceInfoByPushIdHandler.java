/*
 * Receives the reply that fetches service information by push id for the family server manager.
 * The base handler parses the body with the Type handed to the constructor and then calls
 * onSuccess or onFailure. Both callbacks log under the manager's tag and answer the
 * MSmartMapListener: success with a map built from the parsed record, failure with the error's
 * code and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoByPushId;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 根据推送获取服务信息. Success hands the pushed record to the listener as a map.
 */
public final class ServiceInfoByPushIdHandler extends BaseJsonHttpResponseHandler<GetServiceInfoByPushId> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartMapListener listener;

    public ServiceInfoByPushIdHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartMapListener listener) {
        // The base class parses with this type, so it has to describe
        // BaseResult<GetServiceInfoByPushId>, as ServiceInfoByPushIdTypeToken's type does.
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<GetServiceInfoByPushId> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "get service info by push id success");
        // Util.convertServiceInfoByPushIdToMap decides the map's keys, so a change to what the
        // listener sees belongs there.
        this.listener.onComplete(Util.convertServiceInfoByPushIdToMap(result.getResult()));
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get service info by push id failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
