package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

/**
 * Gson type token capturing the raw BaseResult type; ModifyFamilyTask passes its getType() to
 * ModifyFamilyHandler.
 */
final class ModifyFamilyResultTypeToken extends TypeToken<BaseResult>
{
    final ModifyFamilyTask owner;

    ModifyFamilyResultTypeToken(ModifyFamilyTask paramModifyFamilyTask)
    {
        this.owner = paramModifyFamilyTask;
    }
}
