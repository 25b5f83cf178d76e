package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;

/**
 * Keeps the nested generic type so the reply parses into HomeGroup<HomeNumberSearch>.
 */
final class FamilySearchTypeToken
extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>> {
    final InviteFamilyTask owner;

    FamilySearchTypeToken(InviteFamilyTask inviteFamilyTask) {
        this.owner = inviteFamilyTask;
    }
}
