/*
 * Handles the search-by-family-id response in FamilyJoinTask. The family from the result is
 * inserted into the family database under the current user id, with the fixed values 1002 and
 * false as the remaining arguments. Failures are logged and recorded on the task's error field,
 * which postJoinRequests returns after its remaining requests.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

/**
 * Response handler of the family search, saves the found family to database .
 */
final class FamilySearchResponseHandler extends BaseJsonHttpResponseHandler< HomeGroup< HomeNumberSearch > >
{
    final FamilyJoinTask task;

    FamilySearchResponseHandler( FamilyJoinTask task, Type type )
    {
        super( type );
        this.task = task;
    }

    @Override
    public final void onSuccess( String rawData, BaseResult<HomeGroup<HomeNumberSearch>> result )
    {
        HomeNumberSearch homegroup = result.getResult().getHomegroup();
        DataFamily dataF = homegroup.getDataFamily();
        // The user id is read from the task's manager at the time the response is handled.
        MSmartFamilyManagerImpl.getFamilyDB().insertFamily( MSmartFamilyManagerImpl.getUserId( task.manager ), 1002, dataF.getFamilyEntity(), false );
    }

    @Override
    public final void onFailure( MSmartError error )
    {
        LogUtils.e( "MSmartFamilyManagerImpl", "search family by family id failed : "
                + "code = " + error.getErrorCode()
                + " | msg = " +  error.getErrorMsg() );
        // Later requests in the join sequence still run; this error is returned at the end unless
        // a later handler overwrites it.
        task.error = error;
    }
}
