package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * 上传产品编码
 */
public final class ProductCodeUploadTypeToken extends TypeToken<BaseResult<Void>> {
    final MSmartFamilyServerManagerImpl serverManager;

    /**
     * Subclassing TypeToken captures BaseResult<Void>, which a plain class literal cannot carry
     * because of erasure.
     */
    public ProductCodeUploadTypeToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
