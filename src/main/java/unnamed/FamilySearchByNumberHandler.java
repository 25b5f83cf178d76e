/*
 * Converts the reply to a search by family number into one map for an MSmartMapListener. The reply
 * is parsed as a single HomeGroup rather than a list, so at most one family comes back. Its
 * fields, creator details included, are copied into a DataFamily. Nothing is stored locally, and a
 * failure is logged and forwarded to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class FamilySearchByNumberHandler extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>> {
    final MSmartMapListener listener;
    final MSmartFamilyManagerImpl familyManager;

    public FamilySearchByNumberHandler(MSmartFamilyManagerImpl familyManager, Type type, MSmartMapListener listener) {
        super(type);
        this.familyManager = familyManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response, BaseResult<HomeGroup<HomeNumberSearch>> baseResult) {
        DataFamily family = new DataFamily();
        family.setFamilyId(baseResult.getResult().getHomegroup().getId());
        family.setFamilyNumber(baseResult.getResult().getHomegroup().getNumber());
        family.setFamilyName(baseResult.getResult().getHomegroup().getName());
        family.setDescription(baseResult.getResult().getHomegroup().getDes());
        family.setAddress(baseResult.getResult().getHomegroup().getAddress());
        family.setCoordinate(baseResult.getResult().getHomegroup().getCoordinate());
        family.setCreateTime(baseResult.getResult().getHomegroup().getCreateTime());
        // The three creator fields set this handler apart from FamilySearchByIdHandler, which
        // reads the same HomeGroup type without them.
        family.setCreateUserEmail(baseResult.getResult().getHomegroup().getCreatorEmail());
        family.setCreateUserMobile(baseResult.getResult().getHomegroup().getCreatorMobile());
        family.setCreateUserNickName(baseResult.getResult().getHomegroup().getCreatorNickname());

        // Shares its converter with FamilySearchByNameHandler, so a by-number result has the same
        // map shape as each by-name match.
        this.listener.onComplete(Util.convertDataFamilyBySearchNameToMap(family));
    }

    @Override
    public void onFailure(MSmartError err) {
        LogUtils.e("MSmartFamilyManagerImpl", "search family by family number failed : code = " + err.getErrorCode() + " | msg = " + err.getErrorMsg());
        // The listener gets the same code and message that were logged above.
        this.listener.onError(err.getErrorCode(), err.getErrorMsg());
    }
}
