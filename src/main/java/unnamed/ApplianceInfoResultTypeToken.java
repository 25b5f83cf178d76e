/*
 * Gson type token that keeps the full generic type BaseResult<ApplianceInfoGetResult> at runtime,
 * so it can supply the Type a JSON response handler needs; it also holds the push manager given to
 * it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

public final class ApplianceInfoResultTypeToken extends TypeToken<BaseResult<ApplianceInfoGetResult>>
{
    final MSmartFamilyPushManagerImpl manager;

    public ApplianceInfoResultTypeToken(MSmartFamilyPushManagerImpl msmartfamilypushmanagerimpl)
    {
        super();
        manager = msmartfamilypushmanagerimpl;
    }
}
