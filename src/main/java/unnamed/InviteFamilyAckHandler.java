/*
 * Receives the server's reply to the invitation answer, which InviteFamilyTask sends first. Only a
 * failure has an effect: its error goes into owner.error, the later posts receive that error, and
 * invokeInviteFlow returns it.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

import java.lang.reflect.Type;

/**
 * 1.邀请家庭成员，当成员同意接收邀请后，调用服务器接口告知接收结果
 * 2.请求服务后收到服务器的ACK。（仅收到ACK）
 */
final class InviteFamilyAckHandler
extends BaseJsonHttpResponseHandler<Void> {
    final InviteFamilyTask owner;

    InviteFamilyAckHandler(InviteFamilyTask inviteFamilyTask, Type type) {
        super(type);
        this.owner = inviteFamilyTask;
    }

    /**
     * 收到服务器的ACK
     */
    @Override
    public final void onSuccess(String s, BaseResult<Void> baseResult) {
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        this.owner.error = mSmartError;
    }
}
