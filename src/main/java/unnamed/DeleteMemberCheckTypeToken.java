/*
 * A Gson TypeToken capturing BaseResult<HomeMemberGetResult>; DeleteFamilyMemberTask passes its
 * getType() to DeleteMemberCheckHandler to parse the member list reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class DeleteMemberCheckTypeToken
extends TypeToken<BaseResult<HomeMemberGetResult>> {
    final DeleteFamilyMemberTask owner;

    DeleteMemberCheckTypeToken(DeleteFamilyMemberTask deleteFamilyMemberTask) {
        this.owner = deleteFamilyMemberTask;
    }
}
