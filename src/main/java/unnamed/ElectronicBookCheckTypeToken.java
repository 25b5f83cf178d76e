/*
 * Gson type token for BaseResult<CheckElectronicBookByTypeResult>, the same type as the list
 * variant, so either can supply the Type for handlers of that result; it keeps the given server
 * manager.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckElectronicBookByTypeResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class ElectronicBookCheckTypeToken extends TypeToken<BaseResult<CheckElectronicBookByTypeResult>>
{
    final MSmartFamilyServerManagerImpl manager;

    public ElectronicBookCheckTypeToken(MSmartFamilyServerManagerImpl msmartfamilyservermanagerimpl)
    {
        super();
        manager = msmartfamilyservermanagerimpl;
    }
}
