/*
 * Gson type token that captures GetCouponResult, so getType() yields that type for parsing; it
 * also holds a family coupon manager.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.GetCouponResult;
import com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl;

public final class CouponResultType extends TypeToken<GetCouponResult> {
	final MSmartFamilyCouponManagerImpl manager;
	public CouponResultType(MSmartFamilyCouponManagerImpl manager) {
		this.manager = manager;
	}
}
