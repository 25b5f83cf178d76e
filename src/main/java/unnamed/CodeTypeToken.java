package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetCode;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * 获取验证码
 */
public final class CodeTypeToken extends TypeToken<BaseResult<GetCode>> {
    final MSmartFamilyServerManagerImpl serverManager;

    /**
     * Subclassing TypeToken captures BaseResult<GetCode>, which a plain class literal cannot carry
     * because of erasure.
     */
    public CodeTypeToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
