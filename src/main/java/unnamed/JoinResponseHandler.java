/*
 * Handles the reply to the join-invitation response that JoinFamilyTask sends. A success carries
 * no data, so onSuccess does nothing. A failure is logged and stored on the task's error field,
 * which joinFamily returns after its remaining request.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class JoinResponseHandler extends BaseJsonHttpResponseHandler<Void> {
    final JoinFamilyTask task;

    JoinResponseHandler(JoinFamilyTask task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public void onSuccess(String response, BaseResult<Void> result) {
    }

    @Override
    public void onFailure(MSmartError err) {
        LogUtils.e("MSmartFamilyManagerImpl", (new StringBuilder("join family response failed: code = ")).append(err.getErrorCode()).append(" | msg = ").append(err.getErrorMsg()).toString());
        this.task.error = err;
    }
}
