package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;

/**
 * Gson type token capturing BaseResult<HomeListGetResult>, the type ModifyFamilyListHandler
 * parses; ModifyFamilyTask passes its getType() to that handler.
 */
final class ModifyFamilyListTypeToken extends TypeToken<BaseResult<HomeListGetResult>>
{
    final ModifyFamilyTask owner;

    ModifyFamilyListTypeToken(ModifyFamilyTask paramModifyFamilyTask)
    {
        this.owner = paramModifyFamilyTask;
    }
}
