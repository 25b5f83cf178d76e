/*
 * Records the outcome of the family-number search on the FamilyJoinTask instead of calling a
 * listener: success stores the group id as text in familyId, and failure logs and stores the
 * MSmartError in error. Neither path clears the other field, so the outcome is visible only
 * through these two fields.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

/**
 * Response handler of the search by family number before a join, gives the task the family id .
 */
final class FamilyNumberSearchHandler extends BaseJsonHttpResponseHandler< HomeGroup< HomeNumberSearch > >
{
    final FamilyJoinTask task;

    FamilyNumberSearchHandler( FamilyJoinTask task, Type type )
    {
        super( type );
        this.task = task;
    }

    @Override
    public final void onSuccess( String rawData, BaseResult<HomeGroup<HomeNumberSearch>> result )
    {
        // String.valueOf converts whatever getId returns to its text form; a null result or
        // homegroup throws NullPointerException here before familyId is set.
        task.familyId = String.valueOf( result.getResult().getHomegroup().getId() );
    }

    @Override
    public final void onFailure( MSmartError error )
    {
        LogUtils.e( "MSmartFamilyManagerImpl", "join family failed : search family by family number failed, "
                + "code = " + error.getErrorCode() + " | msg = " + error.getErrorMsg() );
        task.error = error;
    }
}
