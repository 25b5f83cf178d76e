/*
 * Turns a reply that carries no payload into a call on a plain listener. Any success calls
 * onComplete and ignores the parsed body. A failure passes the error code and message to onError
 * without logging.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

/**
 * 不带返回值的回调类
 */
public final class SimpleListenerHandler extends BaseJsonHttpResponseHandler<Void> {
	final MSmartFamilyUserManagerImpl userManager;

	final MSmartListener listener;

	public SimpleListenerHandler(MSmartFamilyUserManagerImpl userManager,
			Type type, MSmartListener listener) {
		super(type);
		this.userManager = userManager;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(String response, BaseResult result) {
		// Neither the response text nor the parsed result is read; reaching onSuccess is enough to
		// complete.
		listener.onComplete();
	}

	@Override
	public final void onFailure(MSmartError error) {
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
}
