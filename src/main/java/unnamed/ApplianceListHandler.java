/*
 * Handles the response of an appliance-list request made for a FamilyMapLoadTask. On success every
 * device in the returned list is written to the device database under the task's family id. On
 * failure the error is logged and stored on the task rather than passed to a listener, so the task
 * decides later how to report it.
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
import java.util.Iterator;

final class ApplianceListHandler
        extends BaseJsonHttpResponseHandler<ApplianceListGetResult>
{
    final FamilyMapLoadTask owner;

    ApplianceListHandler(FamilyMapLoadTask paramFamilyMapLoadTask, Type paramType)
    {
        super(paramType);
        this.owner = paramFamilyMapLoadTask;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyManagerImpl", "switch current family failed : getApplianceListByHomeId failed, " + "errorCode =  " + paramMSmartError.getErrorCode() + ", errorMsg =" + paramMSmartError.getErrorMsg());
        // Stored, not reported. HomeMemberHandler and SwitchFamilyQueryHandler write this same
        // field on failure, so the value left is the one set by the last handler to fail.
        this.owner.error = paramMSmartError;
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<ApplianceListGetResult> paramBaseResult)
    {
        Iterator localIterator = paramBaseResult.getResult().getList().iterator();
        while (localIterator.hasNext())
        {
            DataDevice localDataDevice = (DataDevice)localIterator.next();
            // familyId is held as a String and parsed for each device, so a non-numeric id throws
            // NumberFormatException. An empty list inserts nothing and leaves error untouched.
            MSmartFamilyManagerImpl.getDeviceDB().insertDevice(Long.parseLong(this.owner.familyId), localDataDevice.getDeviceEntity(), localDataDevice.isActivated());
        }
    }
}
