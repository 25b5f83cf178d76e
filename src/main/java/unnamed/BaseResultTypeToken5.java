/*
 * Gson type token for the raw BaseResult type, so getType() can be handed to a JSON response
 * handler, holding the manager that created it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class BaseResultTypeToken5 extends TypeToken<BaseResult> {
    final MSmartFamilyUserManagerImpl manager;

    public BaseResultTypeToken5(MSmartFamilyUserManagerImpl mSmartFamilyUserManagerImpl) {
        super();
        this.manager = mSmartFamilyUserManagerImpl;
    }
}
