/*
 * Turns the reply to an app-update query into a list of maps for a list listener. On success each
 * container in the result becomes one map, via Util.convertAppUpdateInfoToMap, in the server's
 * order. On failure the error is logged and its code and message are forwarded to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppUpdateCheckResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询app更新信息回调类
 */
public final class AppUpdateCheckHandler extends BaseJsonHttpResponseHandler<AppUpdateCheckResult > {
	final MSmartFamilyUserManagerImpl userManager;

	final MSmartListListener listener;

	public AppUpdateCheckHandler(MSmartFamilyUserManagerImpl userManager, Type type,
			MSmartListListener listener) {
		super(type);
		this.userManager = userManager;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(String response,
			BaseResult<AppUpdateCheckResult> jsonResult) {
		AppUpdateCheckResult resultMap = jsonResult.getResult();
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		// An empty container list gives an empty list passed to onComplete, not an error; the loop
		// assumes getList() returns a list.
		List<AppUpdateCheckResult.Container> containerList = resultMap.getList();
		// One map per container, so the list handed to the listener has the same length and order
		// as the reply.
		for(AppUpdateCheckResult.Container container : containerList){
			list.add(Util.convertAppUpdateInfoToMap(container));
		}
		listener.onComplete(list);
	}

	@Override
	public final void onFailure(MSmartError error) {
		// The tag matches the other user-manager handlers, so their failures are logged under one
		// name.
		LogUtils.e("MSmartFamilyUserManagerImpl",
				"query app update info failed : " + "errorCode = "
						+ error.getErrorCode() + ", errorMsg = "
						+ error.getErrorMsg());
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
}
