/*
 * Subclasses Gson's TypeToken so that getType() yields BaseResult, the response type handed to
 * DeleteApplianceHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class BaseResultTypeToken extends TypeToken<BaseResult> {
	final DeleteAndConfigureTask task;

	BaseResultTypeToken(DeleteAndConfigureTask paramTask) {
		task = paramTask;
	}
}
