/*
 * Receives the reply of the service item request for the family server manager. The base handler
 * parses the body with the Type handed to the constructor and then calls onSuccess or onFailure.
 * On success each item of the result list is converted separately and the collected list goes to
 * the MSmartListListener. On failure the error's code and message go to that listener after a log
 * line.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ServiceItemGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务项目列表. Success converts each item to a map and hands the list, in server order, to the
 * listener.
 */
public final class ServiceItemHandler extends BaseJsonHttpResponseHandler<ServiceItemGetResult> {
    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartListListener listener;

    public ServiceItemHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartListListener listener) {
        // The base class parses with this type, so it has to describe
        // BaseResult<ServiceItemGetResult>.
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(String response, BaseResult<ServiceItemGetResult> result) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "get service items success");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // One map is added per container, in the same position, so a reply with three items yields
        // a list of three maps and an empty list yields an empty list.
        for (ServiceItemGetResult.Container container : result.getResult().getList()) {
            list.add(Util.convertServiceItemToMap(container));
        }
        this.listener.onComplete(list);
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get service items failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
