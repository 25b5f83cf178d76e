/*
 * Converts the reply to a family search by name into a list of maps for an MSmartListListener. The
 * reply can hold several matches. Each container is copied field by field into a DataFamily,
 * creator email, mobile and nickname included, and is converted with
 * Util.convertDataFamilyBySearchNameToMap. Results are not stored locally. A failure is logged and
 * passed to the listener's onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeNameSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class FamilySearchByNameHandler extends BaseJsonHttpResponseHandler<HomeNameSearch> {
    final MSmartListListener listener;
    final MSmartFamilyManagerImpl familyManager;

    public FamilySearchByNameHandler(MSmartFamilyManagerImpl familyManager, Type type, MSmartListListener listener) {
        super(type);
        this.familyManager = familyManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response, BaseResult<HomeNameSearch> baseResult) {
        // A new list is built for each reply, so when the server list is empty the listener gets
        // an empty list through onComplete, not an error.
        List list = new ArrayList();
        for (HomeNameSearch.Container container : baseResult.getResult().getList()) {
            DataFamily family = new DataFamily();
            family.setFamilyId(container.getId());
            family.setFamilyNumber(container.getNumber());
            family.setFamilyName(container.getName());
            family.setDescription(container.getDes());
            family.setAddress(container.getAddress());
            family.setCoordinate(container.getCoordinate());
            family.setCreateTime(container.getCreateTime());
            family.setCreateUserEmail(container.getCreatorEmail());
            family.setCreateUserMobile(container.getCreatorMobile());
            family.setCreateUserNickName(container.getCreatorNickname());
            // Matches keep the server's order in the delivered list.
            list.add(Util.convertDataFamilyBySearchNameToMap(family));
        }

        this.listener.onComplete(list);
    }

    @Override
    public void onFailure(MSmartError err) {
        LogUtils.e("MSmartFamilyManagerImpl", "search family by family name failed : code = " + err.getErrorCode() + " | msg = " + err.getErrorMsg());
        // The listener gets the same code and message that were logged.
        this.listener.onError(err.getErrorCode(), err.getErrorMsg());
    }
}
