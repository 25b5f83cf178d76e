package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

/**
 * 步骤1.
 * 邀请家庭成员：先判断成员要添加的用户是否已在家庭中
 * 
 */
final class InviteMemberQueryHandler extends BaseJsonHttpResponseHandler<HomeMemberGetResult>
{
    final AddMemberTask owner;
    
    InviteMemberQueryHandler(final AddMemberTask owner, final Type type) {
        super(type);
        this.owner = owner;
    }
    
    @Override
    public final void onSuccess(final String s, final BaseResult<HomeMemberGetResult> baseResult) {
        LogUtils.i("MSmartFamilyManagerImpl", "invite add member to family, first query member exist, success!!!");
        // The user counts as already in the family when memberAccount equals a member's email or mobile.
        // The first match sets both fields and stops the loop. An empty list leaves inFamily
        // unchanged.
        for (final HomeMemberGetResult.Container container : baseResult.getResult().getList()) {
            if (container.getEmail().equals(this.owner.memberAccount) || container.getMobile().equals(this.owner.memberAccount)) {
                this.owner.inFamily = true;
                this.owner.container = container;
                return;
            }
        }
    }
    
    @Override
    public final void onFailure(final MSmartError error) {
        LogUtils.e("MSmartFamilyManagerImpl", "invite add member to family, first query member exist, failed!!!, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
        // The error is only recorded on the owning task; nothing is reported from here.
        this.owner.error = error;
    }
}
