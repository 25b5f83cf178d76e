/*
 * Gson type token for the raw BaseResult type, with no result model as type argument; it holds the
 * family server manager passed to its constructor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class BaseResultTypeToken3 extends TypeToken<BaseResult>
{
    final MSmartFamilyServerManagerImpl manager;

    public BaseResultTypeToken3(MSmartFamilyServerManagerImpl msmartfamilyservermanagerimpl)
    {
        super();
        manager = msmartfamilyservermanagerimpl;
    }
}
