/*
 * Gson type token for a raw BaseResult, holding the AddMemberTask it is given.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class InviteFamilyResponseTypeToken
extends TypeToken<BaseResult> {
    final AddMemberTask owner;

    InviteFamilyResponseTypeToken(AddMemberTask addMemberTask) {
        this.owner = addMemberTask;
    }
}
