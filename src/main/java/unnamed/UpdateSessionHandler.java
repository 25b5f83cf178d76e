/*
 * Handles the response to a session update request for UpdateSessionTask. Success is only logged.
 * Failure stores the error on the task, which returns it from its background step, and logs its
 * code and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class UpdateSessionHandler extends BaseJsonHttpResponseHandler<Void> {
    final UpdateSessionTask task;

    UpdateSessionHandler(UpdateSessionTask updatesessiontask, Type type) {
        super(type);
        this.task = updatesessiontask;
    }

    @Override
    public void onSuccess(String statusCode, BaseResult<Void> response) {
        LogUtils.d("MSmartFamilyUserManagerImpl","updateUserSession success");
    }

    @Override
    public void onFailure(MSmartError msg) {
        // Setting the task's error is the only way a failure reaches the listener; without it the
        // task would report success.
        task.error = msg;
        LogUtils.d("MSmartFamilyUserManagerImpl",new StringBuilder("updateUserSession faild , errorCode = ").append(msg.getErrorCode()).append(", errorMessage = ").append(msg.getErrorMsg()).toString());
    }
}
