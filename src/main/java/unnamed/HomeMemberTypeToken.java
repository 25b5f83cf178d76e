package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

/**
 * Gson type token capturing BaseResult<HomeMemberGetResult>, the type HomeMemberHandler parses;
 * getType() gives it for that handler's constructor.
 */
final class HomeMemberTypeToken extends TypeToken<BaseResult<HomeMemberGetResult>>
{
    final FamilyMapLoadTask owner;

    HomeMemberTypeToken(FamilyMapLoadTask paramFamilyMapLoadTask)
    {
        this.owner = paramFamilyMapLoadTask;
    }
}
