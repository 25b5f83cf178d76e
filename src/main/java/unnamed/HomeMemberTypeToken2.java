/*
 * Gson type token yielding BaseResult<HomeMemberGetResult>, used by FamilyJoinTask2 for the family
 * member list request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class HomeMemberTypeToken2 extends TypeToken<BaseResult<HomeMemberGetResult>> {

	final FamilyJoinTask2 task;
	
	HomeMemberTypeToken2(final FamilyJoinTask2 task) {
		super();
		this.task = task;
	}
}
