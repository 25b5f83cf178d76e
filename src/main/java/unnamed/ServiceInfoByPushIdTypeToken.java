package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoByPushId;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * 根据推送获取服务信息
 */
public final class ServiceInfoByPushIdTypeToken extends TypeToken<BaseResult<GetServiceInfoByPushId>> {
    final MSmartFamilyServerManagerImpl serverManager;

    /**
     * Subclassing TypeToken captures BaseResult<GetServiceInfoByPushId>, which a plain class literal cannot carry
     * because of erasure.
     */
    public ServiceInfoByPushIdTypeToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
