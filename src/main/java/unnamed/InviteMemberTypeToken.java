package unnamed;

import com.branoro.msmartsdk.common.externalLibs.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

/**
 * Gives the raw BaseResult type, with no type argument, for response parsing.
 */
final class InviteMemberTypeToken
extends TypeToken<BaseResult> {
    final AddMemberTask owner;

    InviteMemberTypeToken(AddMemberTask addMemberTask) {
        this.owner = addMemberTask;
    }
}
