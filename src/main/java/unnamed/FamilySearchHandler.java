/*
 * Handles the family search reply for InviteFamilyTask after an invitation has been accepted. On
 * success it takes the DataFamily from the returned home group and stores it locally under the
 * current user with code 1002, where AddHomeHandler uses 1001. On failure it logs the error and
 * records it in owner.error.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class FamilySearchHandler
extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>> {
    final InviteFamilyTask owner;

    FamilySearchHandler(final InviteFamilyTask owner, final Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final String s, final BaseResult<HomeGroup<HomeNumberSearch>> baseResult) {
        // Nothing from the reply is copied onto the task; only the local family store changes.
        final DataFamily dataFamily = baseResult.getResult().getHomegroup().getDataFamily();
        MSmartFamilyManagerImpl.getFamilyDB().insertFamily(MSmartFamilyManagerImpl.getUserId(this.owner.manager), 1002, dataFamily.getFamilyEntity(), false);
    }

    @Override
    public final void onFailure(final MSmartError error) {
        LogUtils.e("MSmartFamilyManagerImpl", "invite family response failed: search family by family id failed : code = " + error.getErrorCode() + " | msg = " + error.getErrorMsg());
        // invokeInviteFlow passes this error to the appliance and member-list posts that follow,
        // and returns it at the end.
        this.owner.error = error;
    }
}
