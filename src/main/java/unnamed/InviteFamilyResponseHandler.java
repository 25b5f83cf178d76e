/*
 * Handles a reply with no payload for an AddMemberTask. Success does nothing. Failure logs the
 * error code and message and stores the error in the owner's error field.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class InviteFamilyResponseHandler
extends BaseJsonHttpResponseHandler<Void> {
    final AddMemberTask owner;

    InviteFamilyResponseHandler(final AddMemberTask owner, final Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final String s, final BaseResult<Void> baseResult) {
    }

    @Override
    public final void onFailure(final MSmartError error) {
        LogUtils.e("MSmartFamilyManagerImpl", "invite family failed : code = " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
        this.owner.error = error;
    }
}
