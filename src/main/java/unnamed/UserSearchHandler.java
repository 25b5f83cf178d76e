/*
 * Collects the joining member's lookup result for FamilyJoinTask2.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;

import java.lang.reflect.Type;

final class UserSearchHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult> {

	final FamilyJoinTask2 task;
	
	UserSearchHandler(final FamilyJoinTask2 task, final Type type) {
		super(type);
		this.task = task;
	}

	@Override
	public final void onSuccess(final String s, final BaseResult<UserInfoGetResult> userResult) {
		// userId and userResult drive the task's branch choice. A failure leaves both null and
		// records the error, so the task skips the membership insert for a non-login member.
		task.userId = userResult.getResult().getId();
		task.userResult = userResult;
	}

	@Override
	public final void onFailure(final MSmartError msmarterror) {
		this.task.error = msmarterror;
	}
}
