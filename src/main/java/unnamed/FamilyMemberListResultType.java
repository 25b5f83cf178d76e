package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

/**
 * The type token used for the family member list .
 */
final class FamilyMemberListResultType extends TypeToken<BaseResult<HomeMemberGetResult>>
{
    /**
     * Captures BaseResult<HomeMemberGetResult> for parsing the family member list response.
     */
    final FamilyJoinTask task;

    FamilyMemberListResultType( FamilyJoinTask task )
    {
        this.task = task;
    }
}
