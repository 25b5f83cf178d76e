/*
 * Gson type token keeping BaseResult<CheckElectronicBookByTypeResult> at runtime, the result type
 * parsed by both the electronic-book and the pull-refresh handlers; it holds the server manager
 * given to it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckElectronicBookByTypeResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class ElectronicBookCheckListTypeToken extends TypeToken<BaseResult<CheckElectronicBookByTypeResult>>
{
    final MSmartFamilyServerManagerImpl manager;

    public ElectronicBookCheckListTypeToken(MSmartFamilyServerManagerImpl msmartfamilyservermanagerimpl)
    {
        super();
        manager = msmartfamilyservermanagerimpl;
    }
}
