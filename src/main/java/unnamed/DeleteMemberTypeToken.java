/*
 * A Gson TypeToken for the raw BaseResult type, which DeleteFamilyMemberTask uses to parse the
 * reply to its member delete request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class DeleteMemberTypeToken
extends TypeToken<BaseResult> {
    final DeleteFamilyMemberTask owner;

    DeleteMemberTypeToken(DeleteFamilyMemberTask deleteFamilyMemberTask) {
        this.owner = deleteFamilyMemberTask;
    }
}
