/*
 * Posts the stored appliance ids to the batch bind-info endpoint and routes the reply through
 * BatchInfoGetHandler, which calls back into this request's callOnSuccess or callOnFailed. An
 * MSmartError thrown by the post itself is reported the same way as a server failure, as an error
 * under Code.BUNDLE_KEY_ERROR. The handle therefore sees one failure shape for both cases.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalHandleInterface;
import com.branoro.msmartsdk.common.configure.InternalRequest;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

import java.util.List;

public final class BatchInfoGetRequest extends InternalRequest {
    final FamilyTransportManager transportManager;
    // applianceIds
    private List<String> applianceIds;

    public BatchInfoGetRequest(FamilyTransportManager transportManager, List applianceIds, InternalHandleInterface handle) {
        super(handle);
        this.transportManager = transportManager;
        this.applianceIds = applianceIds;
    }

    @Override
    protected final void runRequest() {
        try {
            SyncClient.post(Urls.command_appliance_batch_info_bind_get,
                    new DeviceRequest().appliancesBatchInfoGet(this.applianceIds),
                    new BatchInfoGetHandler(this, (new BatchInfoGetResultType(this)).getType()));
        } catch (MSmartError ex) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(Code.BUNDLE_KEY_ERROR, ex);
            this.callOnFailed(bundle);
        }
    }
}
