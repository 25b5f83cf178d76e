/*
 * Turns the outcome of an MSC configuration started by ScanFilterConfigureTask into calls on that
 * task's map listener. Errors are logged with their code and message and routed through
 * Util.callOnFailure. On success, the device is taken from the bundle and delivered after
 * conversion by Util.convertScanDeviceResultToMap.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

final class MscConfigureCallback implements RequestCallback
{
    MscConfigureCallback(ScanFilterConfigureTask task)
    {
        this.task = task;
    }

    public final void onError(MSmartError msmartError)
    {
        StringBuilder stringbuilder = new StringBuilder("configure MSC error! errorCode: ");
        LogUtils.e("FamilyDeviceManagerImpl", stringbuilder.append(msmartError.getErrorCode()).append(", errorMsg = ").append(msmartError.getErrorMsg()).toString());
        Util.callOnFailure(task.mapListener, msmartError);
    }

    public final void onComplete(Object obj)
    {
        Bundle bundle = (Bundle)obj;
        LogUtils.i("FamilyDeviceManagerImpl", (new StringBuilder("configure MSC : ")).append(bundle.toString()).toString());
        // Bundle.get is untyped and its result is cast, so the device key must hold a DataDevice.
        // Conversion uses convertScanDeviceResultToMap with false, unlike the configure callbacks,
        // which use convertDataDeviceToMap with true.
        DataDevice dataDevice = (DataDevice)bundle.get("device");
        LogUtils.i("FamilyDeviceManagerImpl", "configure MSC success!");
        task.mapListener.onComplete(Util.convertScanDeviceResultToMap(dataDevice, false));
    }

    final ScanFilterConfigureTask task;
}
