/*
 * Captures BaseResult as a Gson TypeToken, whose getType() DeleteAndConfigureTask2 passes to its
 * delete response handler to parse the JSON reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class BaseResultTypeToken2 extends TypeToken<BaseResult> {

    final DeleteAndConfigureTask2 task;

    BaseResultTypeToken2(DeleteAndConfigureTask2 task) {
        this.task = task;
    }
}
