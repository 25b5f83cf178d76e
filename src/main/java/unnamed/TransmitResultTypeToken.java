/*
 * Gson type token yielding BaseResult<AppToBaseDataTransmitResult>, matching the result type
 * TransmitResultHandler expects when its response is parsed.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

public final class TransmitResultTypeToken extends TypeToken<BaseResult<AppToBaseDataTransmitResult>> {

    final CardCommand command;

    public TransmitResultTypeToken(final CardCommand command) {
        super();
        this.command = command;
    }
}
