/*
 * Gson type token whose getType gives BaseResult with no type argument, so no typed result class
 * is bound; it keeps the manager passed to it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class UserResultTypeToken extends TypeToken<BaseResult>
{
    public UserResultTypeToken(MSmartFamilyUserManagerImpl paramMSmartFamilyUserManagerImpl)
    {
        manager = paramMSmartFamilyUserManagerImpl;
    }

    final MSmartFamilyUserManagerImpl manager;
}
