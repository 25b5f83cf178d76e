/*
 * Reports a coupon query response to an MSmartMapListener. A successful response is cast to
 * GetCouponResult and converted to a map for onComplete. A failure is passed on as its error code
 * and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetCouponResult;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class CouponResultCallback extends BaseJsonHttpResponseHandler<Void>{
	final MSmartMapListener listener;
	final MSmartFamilyCouponManagerImpl manager;
	
	public CouponResultCallback(MSmartFamilyCouponManagerImpl manager, Type type, MSmartMapListener listener) {
		super(type);
		this.manager=manager;
		this.listener=listener;
	}
	@Override
	public void onSuccess(String content, BaseResult<Void> response) {
		// The cast holds only when the response object really is a GetCouponResult, which depends
		// on the Type given to the constructor.
		GetCouponResult result=(GetCouponResult) response;
		listener.onComplete(Util.convertGetCouponResultToMap(result));
	}
	@Override
	public void onFailure(MSmartError error) {
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
}
