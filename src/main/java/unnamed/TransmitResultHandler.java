/*
 * Forwards a successful data-transmit response to the fragment of its CardCommand.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

public final class TransmitResultHandler extends BaseJsonHttpResponseHandler<AppToBaseDataTransmitResult> {

    final CardCommand command;

    public TransmitResultHandler(final CardCommand command, final Type type) {
        super(type);
        this.command = command;
    }

    @Override
    public final void onFailure(final MSmartError error) {
    }

    @Override
    public final void onSuccess(final String response, final BaseResult<AppToBaseDataTransmitResult> result) {
        // Only a result whose isSucceed() is true reaches the fragment, as callData code 554 with
        // the return data and the command's index in the id position. Unsuccessful results and
        // request failures are dropped silently.
        if (result.isSucceed()) {
            LogUtils.i("MyCardFragment", "index " + this.command.index + " baseResult " + result.getResult().getReturnData());
            this.command.fragment.callData(554, result.getResult().getReturnData(), this.command.index);
        }
    }
}
