/*
 * Collects a family's members as maps for an MSmartListListener, appending them to a list that the
 * caller passes in. On success each member from the server is updated in the local user table and
 * converted together with its parent flag. On failure the family's cached membership rows are
 * joined with the user table instead. Either way, the listener receives the same members list
 * object.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamilyUser;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

public final class FamilyMemberListHandler extends BaseJsonHttpResponseHandler<HomeMemberGetResult> {
    /**
     * The caller owns this list, and results are appended to it, not put in its place, so anything
     * already in it is delivered along with the new members.
     */
    final List members;
    final MSmartListListener listener;
    final String familyId;
    final MSmartFamilyManagerImpl familyManager;

    public FamilyMemberListHandler(MSmartFamilyManagerImpl familyManager, Type type, List members, MSmartListListener listener, String familyId) {
        super(type);
        this.familyManager = familyManager;
        this.members = members;
        this.listener = listener;
        this.familyId = familyId;
    }

    @Override
    public void onSuccess(String response, BaseResult<HomeMemberGetResult> result) {
        for (HomeMemberGetResult.Container container : result.getResult().getList()) {

            // The user row is refreshed before conversion, so the cache that onFailure reads holds
            // the latest profile.
            MSmartFamilyManagerImpl.getUserDB().updateUser(container.getUser());
            this.members.add(Util.convertDataUserToMap(new DataUser(container.getUser()), container.isParent()));
        }

        this.listener.onComplete(this.members);
    }

    @Override
    public void onFailure(MSmartError err) {
        // fall back to the locally cached members of the family
        Iterator iterator = MSmartFamilyManagerImpl.getFamilyDB().queryAllFamilyUsersByFamilyId(Long.valueOf(this.familyId)).iterator();
        while (iterator.hasNext()) {
            DataFamilyUser familyUser = (DataFamilyUser) iterator.next();
            // Each membership row supplies only a user id and a parent flag, so the profile is
            // looked up in the user table by that id.
            this.members.add(Util.convertDataUserToMap(MSmartFamilyManagerImpl.getUserDB().queryUserByUserId(familyUser.getUserId()), familyUser.isParent()));
        }
        this.listener.onComplete(this.members);
    }
}
