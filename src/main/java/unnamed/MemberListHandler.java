/*
 * Stores the member list of an accepted family for InviteFamilyTask. For each listed member it
 * inserts the user record and a family-user link that holds the owner's family id, the member's
 * user id and role, and a false default-family flag. A failed reply is logged and stored in
 * owner.error, which invokeInviteFlow returns, because this is its last post.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class MemberListHandler
extends BaseJsonHttpResponseHandler<HomeMemberGetResult> {
    final InviteFamilyTask owner;

    MemberListHandler(InviteFamilyTask inviteFamilyTask, Type type) {
        super(type);
        this.owner = inviteFamilyTask;
    }

    @Override
    public final void onSuccess(String s, BaseResult<HomeMemberGetResult> baseResult) {
        for (HomeMemberGetResult.Container Member : baseResult.getResult().getList()) {
            MSmartFamilyManagerImpl.getUserDB().insertUser(Member.getUser());
            FamilyUser familyUser = new FamilyUser();
            // familyId is parsed again for each member, so a non-numeric id throws
            // NumberFormatException, and the user row for that member has already been inserted.
            familyUser.setFamily_id(Long.parseLong(this.owner.familyId));
            familyUser.setUser_id(Member.getUser().getUser_id());
            familyUser.setRole_id(Member.getRoleId());
            // No family linked here is marked as a user's default family.
            familyUser.setIs_default_family(false);
            MSmartFamilyManagerImpl.getFamilyUserDB().insertFamilyUser(familyUser);
        }
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartFamilyManagerImpl", new StringBuilder().append("invite family response failed: ").append(": getHomeMemberList failed, errorCode =  ").append(mSmartError.getErrorCode()).append(", errorMsg =").append(mSmartError.getErrorMsg()).toString());
        this.owner.error = mSmartError;
    }
}
