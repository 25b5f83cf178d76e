/*
 * Gson type token for BaseResult<ThirdLoginResult>, the counterpart used by ThirdLoginMapTaskAlt
 * for its handler's parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;

final class ThirdLoginResultTypeTokenAlt extends TypeToken<BaseResult<ThirdLoginResult>> {
    final ThirdLoginMapTaskAlt task;

    ThirdLoginResultTypeTokenAlt(ThirdLoginMapTaskAlt thirdloginmaptask) {
        super();
        task = thirdloginmaptask;
    }
}
