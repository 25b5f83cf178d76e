/*
 * A Gson TypeToken for the raw BaseResult type, which InviteFamilyTask uses for the reply to its
 * invitation answer.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class InviteFamilyTypeToken
extends TypeToken<BaseResult> {
    final InviteFamilyTask owner;

    InviteFamilyTypeToken(InviteFamilyTask inviteFamilyTask) {
        this.owner = inviteFamilyTask;
    }
}
