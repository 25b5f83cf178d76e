/*
 * Reply handler for setting the default home. On success the first family in the caller's list is
 * flagged as the default. On failure the error is logged and stored on the user manager through
 * setError. Only that flag changes, and no listener is called.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 设置默认家的Handler
 */
public final class SetDefaultHomeHandler extends BaseJsonHttpResponseHandler<Void> {
    final MSmartFamilyUserManagerImpl userManager;
    final List families;

    public SetDefaultHomeHandler(MSmartFamilyUserManagerImpl userManager, Type type, List families) {
        super(type);
        this.userManager = userManager;
        this.families = families;
    }

    /**
     * Index 0 is taken as the home that was set, so the list must be non-empty with that home
     * first; an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    @Override
    public final void onSuccess(String response, BaseResult<Void> result) {
        // 默认为第一项
        ((DataFamily) this.families.get(0)).setIsDefaultFamily(true);
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyUserManagerImpl", "set default home failed : code = " + error.getErrorCode() + "  msg = " + error.getErrorMsg());
        MSmartFamilyUserManagerImpl.setError(this.userManager, error);
    }
}
