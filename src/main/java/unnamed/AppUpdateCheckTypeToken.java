/*
 * Describes a BaseResult wrapping an AppUpdateCheckResult as a Gson type token. Subclassing
 * TypeToken lets getType() return the full generic type, which a plain class literal loses to
 * erasure. It also keeps the manager that created it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppUpdateCheckResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class AppUpdateCheckTypeToken extends TypeToken<BaseResult<AppUpdateCheckResult>> {
    final MSmartFamilyUserManagerImpl manager;

    public AppUpdateCheckTypeToken(MSmartFamilyUserManagerImpl mSmartFamilyUserManagerImpl) {
        super();
        this.manager = mSmartFamilyUserManagerImpl;
    }
}
