/*
 * Gson type token whose getType gives BaseResult with no type argument, so no typed result class
 * is bound; it keeps the manager passed to it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class BaseResultTypeToken4 extends TypeToken<BaseResult>
{
    public BaseResultTypeToken4(MSmartFamilyUserManagerImpl paramMSmartFamilyUserManagerImpl)
    {
        manager = paramMSmartFamilyUserManagerImpl;
    }

    final MSmartFamilyUserManagerImpl manager;
}
