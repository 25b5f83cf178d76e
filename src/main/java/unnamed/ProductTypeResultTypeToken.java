/*
 * Gson type token keeping BaseResult<GetProductTypeResult> at runtime, the result type
 * ProductTypeHandler parses; it also holds the family server manager passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetProductTypeResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class ProductTypeResultTypeToken extends TypeToken<BaseResult<GetProductTypeResult>>
{
    final MSmartFamilyServerManagerImpl manager;

    public ProductTypeResultTypeToken(MSmartFamilyServerManagerImpl msmartfamilyservermanagerimpl)
    {
        super();
        manager = msmartfamilyservermanagerimpl;
    }
}
