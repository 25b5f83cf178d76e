/*
 * Gson type token keeping BaseResult<ServiceItemGetResult> at runtime, so it can supply the Type a
 * JSON handler for service items needs; it holds the server manager given to it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ServiceItemGetResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class ServiceItemResultTypeToken extends TypeToken<BaseResult<ServiceItemGetResult>>
{
    final MSmartFamilyServerManagerImpl manager;

    public ServiceItemResultTypeToken(MSmartFamilyServerManagerImpl msmartfamilyservermanagerimpl)
    {
        super();
        manager = msmartfamilyservermanagerimpl;
    }
}
