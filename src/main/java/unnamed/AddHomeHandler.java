/*
 * Handles a server reply that carries a home id and number. On success it fills the caller's
 * DataFamily with those two values, stores the family locally under the current user, and hands
 * the listener a map built from it. On failure it logs the error and passes its code and message
 * to the listener.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AddHomeResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class AddHomeHandler extends BaseJsonHttpResponseHandler<AddHomeResult> {
    final MSmartFamilyManagerImpl manager;
    final DataFamily family;
    final MSmartMapListener listener;

    public AddHomeHandler(final MSmartFamilyManagerImpl manager, final Type type, final DataFamily family, final MSmartMapListener listener) {
        super(type);
        this.manager = manager;
        this.family = family;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(final String s, final BaseResult<AddHomeResult> baseResult) {
        // The id and number must be set first, because both the database insert and the map
        // conversion below read this.family.
        this.family.setFamilyId(baseResult.getResult().getHomeId());
        this.family.setFamilyNumber(baseResult.getResult().getNumber());
        // The family is stored with code 1001, whereas FamilySearchHandler stores a searched
        // family with 1002.
        MSmartFamilyManagerImpl.getFamilyDB().insertFamily(MSmartFamilyManagerImpl.getUserId(this.manager), 1001, this.family.getFamilyEntity(), false);
        // The listener gets the map only after the local insert has returned.
        this.listener.onComplete(Util.convertDataFamilyToMap(this.family));
    }

    @Override
    public final void onFailure(final MSmartError error) {
        LogUtils.e("MSmartFamilyManagerImpl", "create family member failed : code = " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
