/*
 * Adapts the HTTP JSON response of a coupon call to a plain MSmartListener. Success calls
 * onComplete without reading the body, and failure passes the error code and message to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class CouponResponseHandler extends BaseJsonHttpResponseHandler<Void> {
	
	final MSmartListener listener;
	final MSmartFamilyCouponManagerImpl manager;
	
	/**
	 * The type goes to the base handler, which parses into BaseResult<Void>; the listener must not
	 * be null, because both callbacks call it without a check.
	 */
	public CouponResponseHandler(MSmartFamilyCouponManagerImpl manager, Type type, final MSmartListener listener) {
        super(type);
        this.manager = manager;
        this.listener = listener;
    }
	
	@Override
	public void onSuccess(String rawJsonData, BaseResult<Void> response) {
		listener.onComplete();
	}

	@Override
	public void onFailure(MSmartError error) {
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}

}
