package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoDetailResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * 服务单详情
 */
public final class ServiceInfoDetailTypeToken extends TypeToken<BaseResult<GetServiceInfoDetailResult>> {
    final MSmartFamilyServerManagerImpl serverManager;

    /**
     * Subclassing TypeToken captures BaseResult<GetServiceInfoDetailResult>, which a plain class literal cannot carry
     * because of erasure.
     */
    public ServiceInfoDetailTypeToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
