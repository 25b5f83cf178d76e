/*
 * A Gson TypeToken for the raw BaseResult type with no type argument. It suits replies whose
 * payload is not read into a model, where only success or failure matters.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

/**
 * 获取不带返回值的请求的解析类
 */
public final class BaseResultType extends TypeToken<BaseResult> {
	final MSmartFamilyUserManagerImpl userManager;

	public BaseResultType(MSmartFamilyUserManagerImpl userManager) {
		super();
		this.userManager = userManager;
	}
}
