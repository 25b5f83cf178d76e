/*
 * A Gson TypeToken subclass that captures the generic type BaseResult<AddHomeResult>, so getType()
 * can give a handler such as AddHomeHandler the full type to parse a reply into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AddHomeResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class AddHomeTypeToken
extends TypeToken<BaseResult<AddHomeResult>> {
    final MSmartFamilyManagerImpl manager;

    public AddHomeTypeToken(MSmartFamilyManagerImpl mSmartFamilyManagerImpl) {
        this.manager = mSmartFamilyManagerImpl;
    }
}
