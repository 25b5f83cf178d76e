/*
 * Gson type token keeping BaseResult<GetRegionsResult> at runtime, the result type RegionsHandler
 * parses; it holds the server manager passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetRegionsResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class RegionsResultTypeToken extends TypeToken<BaseResult<GetRegionsResult>>
{
    final MSmartFamilyServerManagerImpl manager;

    public RegionsResultTypeToken(MSmartFamilyServerManagerImpl msmartfamilyservermanagerimpl)
    {
        super();
        manager = msmartfamilyservermanagerimpl;
    }
}
