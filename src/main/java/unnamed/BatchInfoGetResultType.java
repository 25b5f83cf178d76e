/*
 * TypeToken that captures BaseResult<ApplianceBatchInfoGetResult>, so BatchInfoGetHandler can
 * parse the batch reply with its generic result type. The request reference is stored but not
 * read.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceBatchInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

/**
 * 批量获取用户设备绑定信息的Result Type
 */
final class BatchInfoGetResultType extends TypeToken<BaseResult<ApplianceBatchInfoGetResult>> {
    final BatchInfoGetRequest request;

    BatchInfoGetResultType(BatchInfoGetRequest request) {
        super();
        this.request = request;
    }
}
