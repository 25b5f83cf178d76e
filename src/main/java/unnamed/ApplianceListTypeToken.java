/*
 * Gson type token whose subclass captures BaseResult<ApplianceListGetResult>, the type
 * ApplianceListHandler parses. getType() yields that parameterized type for the handler's
 * constructor.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceListTypeToken extends TypeToken<BaseResult<ApplianceListGetResult>>
{
    final FamilyMapLoadTask owner;

    ApplianceListTypeToken(FamilyMapLoadTask paramFamilyMapLoadTask)
    {
        this.owner = paramFamilyMapLoadTask;
    }
}
