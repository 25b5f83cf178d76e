/*
 * A Gson TypeToken capturing BaseResult<ApplianceListGetResult>; InviteFamilyTask passes its
 * getType() to ApplianceListHandler2 so the appliance list reply parses into that generic type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceListTypeToken2
extends TypeToken<BaseResult<ApplianceListGetResult>> {
    final InviteFamilyTask owner;

    ApplianceListTypeToken2(InviteFamilyTask inviteFamilyTask) {
        this.owner = inviteFamilyTask;
    }
}
