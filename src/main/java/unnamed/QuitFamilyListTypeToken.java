/*
 * Captures BaseResult<HomeListGetResult> as a Type for QuitFamilyListHandler; getType keeps the
 * type arguments that erasure would otherwise drop.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;

final class QuitFamilyListTypeToken extends TypeToken<BaseResult<HomeListGetResult>> { final QuitFamilyTask task;
 QuitFamilyListTypeToken(QuitFamilyTask quitTask) {
this.task = quitTask;
}
}
