/*
 * Turns the batch appliance info reply into a Bundle and hands it back to the owning
 * BatchInfoGetRequest, which passes it on to its handle. On success the result list goes under
 * "resultList". On failure the MSmartError goes under Code.BUNDLE_KEY_ERROR, the same key the
 * request uses for errors it catches itself.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceBatchInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 批量获取用户设备绑定信息的Handler
 */
final class BatchInfoGetHandler extends BaseJsonHttpResponseHandler<ApplianceBatchInfoGetResult> {
    final BatchInfoGetRequest request;

    BatchInfoGetHandler(BatchInfoGetRequest request, Type type) {
        super(type);
        this.request = request;
    }

    @Override
    public final void onSuccess(String response, BaseResult<ApplianceBatchInfoGetResult> result) {
        // 参见ApplianceBatchInfoGetResult
        List data = result.getResult().getList();
        // "resultList" matches the key that DeviceInfoUpdateHandler reads back from the bundle it
        // receives.
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultList", (Serializable) data);
        this.request.callOnSuccess(bundle);
    }

    @Override
    public final void onFailure(MSmartError error) {
        Bundle bundle;
        (bundle = new Bundle()).putSerializable(Code.BUNDLE_KEY_ERROR, error);
        this.request.callOnFailed(bundle);
    }
}
