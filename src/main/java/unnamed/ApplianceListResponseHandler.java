/*
 * Stores each appliance from a successful appliance-list response as a device row under the join
 * task's family. On failure it logs and records the error on the FamilyJoinTask, so the task's
 * request sequence returns it. FamilyJoinTask runs it only after learning that the user already
 * belongs to the family.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Response handler of the appliance list, saves the appliances to database .
 */
final class ApplianceListResponseHandler extends BaseJsonHttpResponseHandler<ApplianceListGetResult>
{
    /**
     * The task whose familyId keys the inserted rows and whose error field receives failures.
     */
    final FamilyJoinTask task;

    ApplianceListResponseHandler( FamilyJoinTask task, Type type )
    {
        super( type );
        this.task = task;
    }

    @Override
    public final void onSuccess( String rawData, BaseResult<ApplianceListGetResult> result )
    {
        List< DataDevice > list = result.getResult().getList();
        for( DataDevice dataD : list )
        {
            // familyId is parsed again for each device, so a non-numeric id throws
            // NumberFormatException at the first device; an empty list inserts nothing.
            MSmartFamilyManagerImpl.getDeviceDB().insertDevice( Long.parseLong( task.familyId ), dataD.getDeviceEntity(), dataD.isActivated() );
        }
    }

    @Override
    public final void onFailure( MSmartError error )
    {
        LogUtils.e( "MSmartFamilyManagerImpl","join family failed : getApplianceListByHomeId failed, "
                + "errorCode =  " + error.getErrorCode() + ", errorMsg =" + error.getErrorMsg() );
        task.error = error;
    }
}
