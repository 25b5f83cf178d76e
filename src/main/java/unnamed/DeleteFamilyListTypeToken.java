/*
 * Captures BaseResult<HomeListGetResult> as a Type for DeleteFamilyListHandler; getType keeps the
 * type arguments that erasure would otherwise drop.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;

final class DeleteFamilyListTypeToken extends TypeToken<BaseResult<HomeListGetResult>> { final DeleteFamilyTask task;
 DeleteFamilyListTypeToken(DeleteFamilyTask deleteTask) {
this.task = deleteTask;
}
}
