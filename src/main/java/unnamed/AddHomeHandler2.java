/*
 * Handles the server's reply to an add-home request by filling in the DataFamily that was sent
 * with the home id and number the server assigned, then appending it to the caller's list. On
 * failure the error is logged and stored on the user manager through its static setError helper.
 * No listener is called here, so the outcome shows only in the family, the list and the manager's
 * stored error.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AddHomeResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 添加家的Handler
 */
public final class AddHomeHandler2 extends BaseJsonHttpResponseHandler<AddHomeResult> {
    final MSmartFamilyUserManagerImpl userManager;
    final DataFamily family;
    /**
     * List owned by the caller; the family is added to it only on success, and it is left
     * unchanged on failure.
     */
    final List homes;

    public AddHomeHandler2(MSmartFamilyUserManagerImpl userManager, Type type, DataFamily family, List homes) {
        super(type);
        this.userManager = userManager;
        this.family = family;
        this.homes = homes;
    }

    @Override
    public final void onSuccess(String response, BaseResult<AddHomeResult> result) {
        // 设置家id和Number
        this.family.setFamilyId(result.getResult().getHomeId());
        this.family.setFamilyNumber(result.getResult().getNumber());
        // The family is appended only after both setters run, so anyone reading the list finds it
        // with its server id and number already in place.
        this.homes.add(this.family);
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyUserManagerImpl", "add home failed : code = " + error.getErrorCode() + "   msg = " + error.getErrorMsg());
        MSmartFamilyUserManagerImpl.setError(this.userManager, error);
    }
}
