/*
 * Gson TypeToken that captures the full generic type BaseResult<AddHomeResult>, so the add-home
 * reply keeps its nested result type despite erasure. The stored user manager is not read here.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AddHomeResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

/**
 * 添加家的Result Type
 */
public final class AddHomeResultType extends TypeToken<BaseResult<AddHomeResult>> {
    final MSmartFamilyUserManagerImpl userManager;

    public AddHomeResultType(MSmartFamilyUserManagerImpl userManager) {
        super();
        this.userManager = userManager;
    }
}
