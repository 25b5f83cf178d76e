package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.AddServiceInfoResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * 新增服务单
 */
public final class AddServiceInfoTypeToken extends TypeToken<BaseResult<AddServiceInfoResult>> {
    final MSmartFamilyServerManagerImpl serverManager;

    /**
     * Subclassing TypeToken captures BaseResult<AddServiceInfoResult>, which a plain class literal cannot carry
     * because of erasure.
     */
    public AddServiceInfoTypeToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
