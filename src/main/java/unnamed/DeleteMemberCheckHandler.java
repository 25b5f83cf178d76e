/*
 * Checks the family member list reply for DeleteFamilyMemberTask. It sets owner.memberFound when
 * any member's user id, turned into a string, equals owner.userId, and on failure it stores the
 * error in owner.error. invokeDeleteFlow reads these two fields to decide whether to send the
 * delete.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

import java.lang.reflect.Type;

final class DeleteMemberCheckHandler
extends BaseJsonHttpResponseHandler<HomeMemberGetResult> {
    final DeleteFamilyMemberTask owner;

    DeleteMemberCheckHandler(final DeleteFamilyMemberTask owner, final Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final String s, final BaseResult<HomeMemberGetResult> baseResult) {
        for (final HomeMemberGetResult.Container container : baseResult.getResult().getList()) {
            // The match is a string comparison, so a userId of "007" would not match a member
            // whose user id is 7.
            if (String.valueOf(container.getUserId()).equals(this.owner.userId)) {
                this.owner.memberFound = true;
                // The first match ends the scan; an empty list leaves memberFound false.
                return;
            }
        }
    }

    @Override
    public final void onFailure(final MSmartError error) {
        this.owner.error = error;
    }
}
