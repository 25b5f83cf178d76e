/*
 * A network task that sends data to a service URL through the AirFragment's device API and hands
 * the reply back to the fragment. doInBackground performs the request. onSuccess receives the
 * result and an attrs string, and passes the returned data to fragment.callData with code 554, but
 * only when the result reports success. A failed result and onError both do nothing.
 */
package unnamed;

import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.plugin.AirFragment;
import com.branoro.msmartsdk.middleware.plugin.NetTask.CallNetTaskInterface;

public final class DataTransmitTask implements CallNetTaskInterface {
    final String serviceUrl;
    final AirFragment fragment;
    final String transmitData;

    public DataTransmitTask(AirFragment airFragment, String serviceUrl, String transmitData) {
        this.fragment = airFragment;
        this.serviceUrl = serviceUrl;
        this.transmitData = transmitData;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final BaseResult doInBackground() {
        // Sends "0x01" with an empty second argument, plus the service URL and the data to transmit.
        return AirFragment.getDeviceApi(this.fragment).appToBaseDataTransmit("0x01", "", this.serviceUrl, this.transmitData);
    }

    @Override
    public final void onSuccess(BaseResult baseResult, String attrs) {
        // A result that is not a success is dropped with no log and no callback.
        if (baseResult.isSucceed()) {
            LogUtils.i("AirFragment", new StringBuilder().append("index:").append(attrs).append(",baseResult:").append(((AppToBaseDataTransmitResult) baseResult.getResult()).getReturnData()).toString());
            // The result must hold an AppToBaseDataTransmitResult, or the cast throws
            // ClassCastException.
            this.fragment.callData(554, ((AppToBaseDataTransmitResult) baseResult.getResult()).getReturnData(), attrs);
        }
    }
}
