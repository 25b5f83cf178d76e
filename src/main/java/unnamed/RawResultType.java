/*
 * A Gson TypeToken for the raw BaseResult type with no type argument, for replies whose result
 * field is not read into a specific model.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

/**
 * 请求通用返回值
 */
public final class RawResultType extends TypeToken<BaseResult> {

	final MSmartFamilyUserManagerImpl userManager;

	public RawResultType(MSmartFamilyUserManagerImpl userManager) {
		super();
		this.userManager = userManager;
	}

}
