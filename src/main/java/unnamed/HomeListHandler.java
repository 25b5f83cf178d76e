/*
 * Collects the user's homes. On success every DataFamily in the reply's list is appended to the
 * caller-owned list, and on failure the error is stored on the user manager through setError.
 * Nothing is logged and no listener is called, so the caller reads the outcome from the list and
 * the manager afterwards.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取家列表的Handler
 */
public final class HomeListHandler extends BaseJsonHttpResponseHandler<HomeListGetResult> {
    final MSmartFamilyUserManagerImpl userManager;
    /**
     * Only appended to and never cleared here, so reusing one list across calls piles up repeated
     * entries.
     */
    final List homes;

    public HomeListHandler(MSmartFamilyUserManagerImpl userManager, Type type, List homes) {
        super(type);
        this.userManager = userManager;
        this.homes = homes;
    }

    @Override
    public final void onSuccess(String response, BaseResult<HomeListGetResult> result) {
        // get family info
        this.homes.addAll(result.getResult().getDataFamilyList());
    }

    @Override
    public final void onFailure(MSmartError error) {
        MSmartFamilyUserManagerImpl.setError(this.userManager, error);
    }
}
