/*
 * Handles the family-by-id search that JoinFamilyTask posts as its last step, and writes into that
 * task's shared state. When the task is accepting, a successful reply is copied into a DataFamily
 * and stored in the local family table under the task's user id, and the user record fetched
 * earlier by UserInfoResponseHandler is stored as well. A failure is logged and left on the task's
 * error field, which joinFamily then returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class FamilyByIdResponseHandler extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>> {
    final JoinFamilyTask task;

    FamilyByIdResponseHandler(JoinFamilyTask task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public void onSuccess(String response, BaseResult<HomeGroup<HomeNumberSearch>> result) {
        // A declined invitation stores nothing locally, so the reply is dropped.
        if (this.task.accept) {
            DataFamily family = new DataFamily();
            family.setFamilyId(result.getResult().getHomegroup().getId());
            family.setFamilyName(result.getResult().getHomegroup().getName());
            family.setCoordinate(result.getResult().getHomegroup().getCoordinate());
            family.setDescription(result.getResult().getHomegroup().getDes());
            family.setFamilyNumber(result.getResult().getHomegroup().getNumber());
            // userId must already hold the numeric string set by UserInfoResponseHandler, or
            // Long.valueOf throws NumberFormatException.
            MSmartFamilyManagerImpl.getFamilyDB().insertFamily(Long.valueOf(this.task.userId), 1002, family.getFamilyEntity(), false);
            MSmartFamilyManagerImpl.getUserDB().insertUser(this.task.userInfoResult.getResult().getUser());
        }

    }

    @Override
    public void onFailure(MSmartError err) {
        LogUtils.e("MSmartFamilyManagerImpl", (new StringBuilder("search family by family id failed : code = ")).append(err.getErrorCode()).append(" | msg = ").append(err.getErrorMsg()).toString());
        this.task.error = err;
    }
}
