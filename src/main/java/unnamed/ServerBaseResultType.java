/*
 * TypeToken for a raw BaseResult with no typed payload, built with the server manager. That
 * manager reference is stored but unused here.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * Server Base Result
 */
public final class ServerBaseResultType extends TypeToken<BaseResult> {
    final MSmartFamilyServerManagerImpl serverManager;

    public ServerBaseResultType(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
