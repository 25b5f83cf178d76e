/*
 * A Gson TypeToken capturing BaseResult<AppToBaseDataTransmitResult>, the reply shape into which
 * DataTransmitTask.onSuccess casts its result; it also keeps a DeviceAPI reference.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.plugin.DeviceAPI;

public final class DataTransmitTypeToken extends TypeToken<BaseResult<AppToBaseDataTransmitResult>> {
    final DeviceAPI api;

    public DataTransmitTypeToken(final DeviceAPI api) {
        this.api = api;
    }
}
