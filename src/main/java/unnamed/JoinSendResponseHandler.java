package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

import java.lang.reflect.Type;

/**
 * Response handler of the join family request .
 */
final class JoinSendResponseHandler extends BaseJsonHttpResponseHandler< Void >
{
    final FamilyJoinTask task;

    JoinSendResponseHandler( FamilyJoinTask task, Type type )
    {
        super( type );
        this.task = task;
    }

    @Override
    public final void onSuccess( String rawData, BaseResult< Void > result )
    {
        //Operation successful
    }

    @Override
    public final void onFailure( MSmartError error )
    {
        //If user already in the family, then start querying other information
        if( error.getErrorCode() == 3301 )
        {
            task.alreadyJoined = true;
        }
        else
        {
            //Otherwise, join family failed.
            task.error = error;
        }
    }
}
