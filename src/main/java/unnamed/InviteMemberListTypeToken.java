/*
 * A Gson TypeToken capturing BaseResult<HomeMemberGetResult>; InviteFamilyTask passes its
 * getType() to MemberListHandler to parse the family member list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class InviteMemberListTypeToken
extends TypeToken<BaseResult<HomeMemberGetResult>> {
    final InviteFamilyTask owner;

    InviteMemberListTypeToken(InviteFamilyTask inviteFamilyTask) {
        this.owner = inviteFamilyTask;
    }
}
