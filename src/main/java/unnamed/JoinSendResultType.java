package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

/**
 * The type token used for the join family request .
 */
final class JoinSendResultType extends TypeToken< BaseResult >
{
    /**
     * Captures BaseResult as the type the join response is parsed into.
     */
    final FamilyJoinTask task;

    JoinSendResultType( FamilyJoinTask task )
    {
        this.task = task;
    }
}
