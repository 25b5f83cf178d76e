/*
 * Saves each member of a successful member-list response as a user row, plus a FamilyUser row
 * linking that user to the join task's family with the member's role, marked as not the default
 * family. A failure is recorded on the task's error field without logging.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Response handler of the family member list, saves the members to database .
 */
final class FamilyMemberListResponseHandler extends BaseJsonHttpResponseHandler<HomeMemberGetResult>
{
    final FamilyJoinTask task;

    FamilyMemberListResponseHandler( FamilyJoinTask task, Type type )
    {
        super( type );
        this.task = task;
    }

    @Override
    public final void onSuccess( String rawData, BaseResult<HomeMemberGetResult> result )
    {
        List< HomeMemberGetResult.Container > resultList = result.getResult().getList();
        for( HomeMemberGetResult.Container obj : resultList )
        {
            // The user row goes in before the link row that refers to its user id.
            MSmartFamilyManagerImpl.getUserDB().insertUser( obj.getUser() );
            FamilyUser fu = new FamilyUser();
            fu.setFamily_id( Long.parseLong( task.familyId ) );
            fu.setUser_id( obj.getUser().getUser_id() );
            fu.setRole_id( obj.getRoleId() );
            // Every link row written here is stored as a non-default family for that user.
            fu.setIs_default_family( false );
            MSmartFamilyManagerImpl.getFamilyUserDB().insertFamilyUser( fu );
        }
    }

    @Override
    public final void onFailure( MSmartError error )
    {
        // postJoinRequests returns this error after its last request; no log is written here.
        task.error = error;
    }
}
