/*
 * On a successful family lookup, stores the returned family in the local family database for the
 * logged-in user, with role value 1002 and a false flag. On failure, it logs the code and message
 * and records the error on the owning FamilyJoinTask2, which returns it.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

import java.lang.reflect.Type;

final class FamilySearchHandler2 extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>> {

	final FamilyJoinTask2 task;
	
	FamilySearchHandler2(final FamilyJoinTask2 task, final Type type) {
		super(type);
		this.task = task;
	}

	@Override
	public final void onSuccess(final String s, final BaseResult<HomeGroup<HomeNumberSearch>> result) {
	    final DataFamily dataFamily = result.getResult().getHomegroup().getDataFamily();
	    final MSmartFamilyPushManagerImpl manager = this.task.manager;
	    // The login user id comes from the task's manager, so the row belongs to whoever is logged
	    // in; this matches FamilyJoinTask2, which runs this lookup only when the joining member is
	    // that user.
	    MSmartFamilyPushManagerImpl.familyDB().insertFamily(MSmartFamilyPushManagerImpl.loginUserIdOf(this.task.manager), 1002, dataFamily.getFamilyEntity(), false);
	}

	@Override
	public final void onFailure(final MSmartError msmarterror) {
		LogUtils.e("MSmartPushManagerImpl", "search family by family id failed : code = " + msmarterror.getErrorCode() + " | msg = " + msmarterror.getErrorMsg());
		this.task.error = msmarterror;
	}
}
