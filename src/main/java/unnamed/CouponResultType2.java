/*
 * Gson type token for GetCouponResult itself rather than for a BaseResult wrapper, which matches
 * the cast done in the coupon result handlers.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.GetCouponResult;
import com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl;

public final class CouponResultType2 extends TypeToken<GetCouponResult>{
	final MSmartFamilyCouponManagerImpl manager;
	
	public CouponResultType2(MSmartFamilyCouponManagerImpl manager){
		this.manager=manager;
	}
}
