/*
 * Converts the reply to a search for one family by id into a single map for an MSmartMapListener.
 * onSuccess copies the home group's basic fields into a DataFamily and converts it with
 * Util.convertDataFamilyBySearchIdToMap. onFailure forwards the error code and message unchanged,
 * without logging. Neither path writes to local storage.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class FamilySearchByIdHandler extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>> {
    final MSmartMapListener listener;
    final MSmartFamilyManagerImpl familyManager;

    public FamilySearchByIdHandler(MSmartFamilyManagerImpl familyManager, Type type, MSmartMapListener listener) {
        super(type);
        this.familyManager = familyManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response, BaseResult<HomeGroup<HomeNumberSearch>> baseResult) {
        // Creator email, mobile and nickname are not copied here, unlike in
        // FamilySearchByNumberHandler, which reads the same HomeGroup type.
        DataFamily family = new DataFamily();
        family.setFamilyId(baseResult.getResult().getHomegroup().getId());
        family.setFamilyNumber(baseResult.getResult().getHomegroup().getNumber());
        family.setFamilyName(baseResult.getResult().getHomegroup().getName());
        family.setDescription(baseResult.getResult().getHomegroup().getDes());
        family.setAddress(baseResult.getResult().getHomegroup().getAddress());
        family.setCoordinate(baseResult.getResult().getHomegroup().getCoordinate());
        family.setCreateTime(baseResult.getResult().getHomegroup().getCreateTime());

        // A dedicated id-search converter is used, not the by-name converter that the number
        // search shares.
        this.listener.onComplete(Util.convertDataFamilyBySearchIdToMap(family));
    }

    @Override
    public void onFailure(MSmartError err) {
        // The listener receives the server's code and message exactly as the base handler reported
        // them.
        this.listener.onError(err.getErrorCode(), err.getErrorMsg());
    }
}
