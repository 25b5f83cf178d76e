/*
 * Saves a family's member list into the local databases as part of a family join. For each member
 * in the reply, it stores the user record and then a family-user link carrying the member's role,
 * marked as not the default family. On failure it logs the error and records it in the owning
 * task's error field. Success leaves that field untouched.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

import java.lang.reflect.Type;

final class HomeMemberListHandler extends BaseJsonHttpResponseHandler<HomeMemberGetResult>
{
    final String familyId;
    /**
     * Task that started the request; onFailure writes the error into its error field.
     */
    final FamilyJoinTask2 owner;

    HomeMemberListHandler(FamilyJoinTask2 task, Type type, String familyId)
    {
        super(type);
        owner = task;
        this.familyId = familyId;
    }

    @Override
    public final void onSuccess(String s, BaseResult<HomeMemberGetResult> baseresult)
    {
        // An empty member list stores nothing and never parses familyId; a null list throws here.
        for (HomeMemberGetResult.Container container : baseresult.getResult().getList())
        {
            // The user row is inserted before the link that refers to its user id.
            MSmartFamilyPushManagerImpl.userDB().insertUser(container.getUser());
            FamilyUser familyuser = new FamilyUser();
            // Parsed once per member, so a non-numeric familyId throws on the first member, before
            // any link is stored.
            familyuser.setFamily_id(Long.parseLong(familyId));
            familyuser.setUser_id(container.getUser().getUser_id());
            familyuser.setRole_id(container.getRoleId());
            // Joined families are stored as non-default for every member.
            familyuser.setIs_default_family(false);
            MSmartFamilyPushManagerImpl.familyUserDB().insertFamilyUser(familyuser);
        }

    }

    @Override
    public final void onFailure(MSmartError msmarterror)
    {
        LogUtils.e("MSmartPushManagerImpl", (new StringBuilder("join family failed : getHomeMemberList failed, errorCode =  ")).append(msmarterror.getErrorCode()).append(", errorMsg =").append(msmarterror.getErrorMsg()).toString());
        // Records the error for the owning task; no listener is called from here.
        owner.error = msmarterror;
    }
}
