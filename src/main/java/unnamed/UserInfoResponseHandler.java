/*
 * Handles the account lookup that JoinFamilyTask posts first. On success it stores the user's id
 * as a string, along with the whole reply, on the task. joinFamily reads that id to build the join
 * response, and FamilyByIdResponseHandler later stores the user record from the reply. On failure
 * it logs the error and records it on the task.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class UserInfoResponseHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult> {

    final JoinFamilyTask task;

    UserInfoResponseHandler(JoinFamilyTask task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public void onSuccess(String response, BaseResult<UserInfoGetResult> baseResult) {
        task.userId = String.valueOf(baseResult.getResult().getId());
        task.userInfoResult = baseResult;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyManagerImpl", "join family response failed : code = " + error.getErrorCode() + " | msg = " + error.getErrorMsg());
        task.error = error;
    }
}
