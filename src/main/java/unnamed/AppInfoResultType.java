/*
 * Keeps the full generic type BaseResult<AppInfoGetResult> through a Gson TypeToken subclass, so
 * getType() still has the type argument that erasure would drop. That Type is what
 * AppInfoHandler's constructor takes.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class AppInfoResultType extends TypeToken<BaseResult<AppInfoGetResult>> {
	final MSmartFamilyUserManagerImpl userManager;

	public AppInfoResultType(MSmartFamilyUserManagerImpl userManager) {
		super();
		this.userManager = userManager;
	}
}
