/*
 * Gives JoinFamilyTask the raw BaseResult type through getType(), used to parse the join-response
 * reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

/**
 * 通用返回结果的解析类型
 */
final class BaseResultToken extends TypeToken<BaseResult> {
    final JoinFamilyTask task;

    BaseResultToken(JoinFamilyTask task) {
        super();
        this.task = task;
    }
}
