/*
 * Converts a router access-point scan result into a list of maps for an MSmartListListener.
 * onComplete takes the resultList of ScanResult objects from the bundle and converts each one, in
 * order, through Util.convertScanResultToMap. It then passes the whole list in a single onComplete
 * call. onError hands the error to Util.callOnFailure unchanged.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RouterApScanCallback implements RequestCallback {

    final MSmartFamilyDeviceManagerImpl impl;
    final MSmartListListener listener;

    public RouterApScanCallback(MSmartFamilyDeviceManagerImpl impl, MSmartListListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override
    public void onError(MSmartError msmartError) {
        Util.callOnFailure(listener, msmartError);
    }

    @Override
    public void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        LogUtils.i("FamilyDeviceManagerImpl", "scanRouterAP : scan success");
        List<ScanResult> scanResultList = bundle.getParcelableArrayList("resultList");
        List<Map<String, Object>> scanResultMapList = new ArrayList<>();
        // Scan order is kept, one map per ScanResult. An empty resultList yields an empty list,
        // which is still reported through onComplete.
        for (ScanResult result : scanResultList) {
            scanResultMapList.add(Util.convertScanResultToMap(result));
        }
        listener.onComplete(scanResultMapList);
    }
}
