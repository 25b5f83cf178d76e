/*
 * Gson type token capturing BaseResult<UserInfoGetResult>, the generic type needed to parse user
 * info replies such as the one SearchUserByAccountHandler handles; it keeps the manager passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class UserInfoTypeToken2 extends TypeToken<BaseResult<UserInfoGetResult>>
{
    public UserInfoTypeToken2(MSmartFamilyUserManagerImpl paramMSmartFamilyUserManagerImpl)
    {
        manager = paramMSmartFamilyUserManagerImpl;
    }

    final MSmartFamilyUserManagerImpl manager;
}
