/*
 * Gson type token for the raw BaseResult type, created by UpdateSessionTask for its response
 * handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class BaseResultTypeTokenAlt extends TypeToken<BaseResult> {
    final UpdateSessionTask task;

    BaseResultTypeTokenAlt(UpdateSessionTask updatesessiontask) {
        super();
        task = updatesessiontask;
    }
}
