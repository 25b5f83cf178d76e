/*
 * Turns the reply to an app-info request into listener calls. On success the parsed result is
 * flattened into a map by Util.convertAppInfoToMap and passed to onComplete. On failure the error
 * is logged and its code and message go to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;
import java.util.Map;

public final class AppInfoHandler extends BaseJsonHttpResponseHandler<AppInfoGetResult> {
	final MSmartFamilyUserManagerImpl userManager;

	final MSmartMapListener listener;

	public AppInfoHandler(MSmartFamilyUserManagerImpl userManager, Type type,
			MSmartMapListener listener) {
		// The type tells the base handler what to parse the body into; AppInfoResultType gives the
		// matching BaseResult<AppInfoGetResult> type.
		super(type);
		this.userManager = userManager;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(String response, BaseResult<AppInfoGetResult> jsonResult) {
		AppInfoGetResult result = jsonResult.getResult();
		Map<String, Object> map = Util.convertAppInfoToMap(result);
		listener.onComplete(map);
	}

	@Override
	public final void onFailure(MSmartError error) {
		// The log tag is the user manager's class name, so these failures show up alongside that
		// class's logs.
		LogUtils.e("MSmartFamilyUserManagerImpl", "get app info failed : "
				+ "errorCode = " + error.getErrorCode() + ", errorMsg = "
				+ error.getErrorMsg());
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
}
