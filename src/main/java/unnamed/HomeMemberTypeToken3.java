/*
 * Gson type token capturing BaseResult<HomeMemberGetResult> for the member handler's parsing; it
 * holds the FamilyMemberFetchTask that created it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class HomeMemberTypeToken3 extends TypeToken<BaseResult<HomeMemberGetResult>>
{
    HomeMemberTypeToken3(FamilyMemberFetchTask paramFamilyMemberFetchTask)
    {
        task = paramFamilyMemberFetchTask;
    }

    final FamilyMemberFetchTask task;
}
