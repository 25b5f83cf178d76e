/*
 * Adds a looked-up user to a family in the local databases. On success it first stores the
 * family-user link, using the result's id and role 1002, and marks it as not the default family.
 * It then inserts the user record from the result. A failure is only logged at debug level, so
 * nothing is stored and no caller is told.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

import java.lang.reflect.Type;

public final class UserInfoHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult>
{
    /**
     * Decimal family id; Long.parseLong throws on a non-numeric value before anything is stored.
     */
    final String familyId;
    final MSmartFamilyPushManagerImpl manager;

    public UserInfoHandler(MSmartFamilyPushManagerImpl msmartfamilypushmanagerimpl, Type type, String s)
    {
        super(type);
        manager = msmartfamilypushmanagerimpl;
        familyId = s;
    }

    @Override
    public final void onSuccess(String s, BaseResult<UserInfoGetResult> baseresult)
    {
        FamilyUser familyuser = new FamilyUser();
        familyuser.setFamily_id(Long.parseLong(familyId));
        familyuser.setIs_default_family(false);
        familyuser.setRole_id(1002);
        // The link's user id comes from the result's getId, while the stored user record comes
        // from getUser, two separate fields of the reply.
        familyuser.setUser_id(baseresult.getResult().getId());
        MSmartFamilyPushManagerImpl.familyUserDB().insertFamilyUser(familyuser);
        // The user row is inserted after the link that refers to it, the reverse of the
        // member-list handler's order.
        MSmartFamilyPushManagerImpl.userDB().insertUser(baseresult.getResult().getUser());
    }

    @Override
    public final void onFailure(MSmartError msmarterror)
    {
        LogUtils.d("MSmartPushManagerImpl", (new StringBuilder("search userInfo by account failed : code = ")).append(msmarterror.getErrorCode()).append("|msg = ").append(msmarterror.getErrorMsg()).toString());
    }
}
