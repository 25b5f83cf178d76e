/*
 * Captures BaseResult<HomeMemberGetResult> as a Type through a TypeToken subclass, for parsing
 * AddMemberTask's member-list reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class AddMemberTypeToken extends TypeToken<BaseResult<HomeMemberGetResult>> { final AddMemberTask task;
 AddMemberTypeToken(AddMemberTask addTask) {
this.task = addTask;
}
}
