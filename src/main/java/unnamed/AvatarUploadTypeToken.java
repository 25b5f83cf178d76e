package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.AvatorUpdateResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * 上传用户头像
 */
public final class AvatarUploadTypeToken extends TypeToken<BaseResult<AvatorUpdateResult>> {
    final MSmartFamilyServerManagerImpl serverManager;

    /**
     * Subclassing TypeToken captures BaseResult<AvatorUpdateResult>, which a plain class literal cannot carry
     * because of erasure.
     */
    public AvatarUploadTypeToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
