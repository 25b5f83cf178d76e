/*
 * Stores the appliances returned for a family during a family join: each device in the response is
 * written to the local device database under the family id, with its own activation flag. A failed
 * request is logged, and the error is recorded on the owning FamilyJoinTask2, which returns it as
 * its result.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.Iterator;

final class ApplianceListHandler3 extends BaseJsonHttpResponseHandler<ApplianceListGetResult> {

	final FamilyJoinTask2 task;
    final String familyId;
	
	ApplianceListHandler3(final FamilyJoinTask2 task, final Type type, final String familyId) {
		super(type);
		this.task = task;
		this.familyId = familyId;
	}

	@Override
	public final void onSuccess(final String s, final BaseResult<ApplianceListGetResult> result) {
        final Iterator<DataDevice> iterator = result.getResult().getList().iterator();
        while (iterator.hasNext()) {
            final DataDevice dataDevice = iterator.next();
            // familyId is parsed again for each device, so it must be a decimal long string; for
            // "1024", every device row gets family 1024.
            DBManager.getInstance().getDeviceDB().insertDevice(Long.parseLong(this.familyId), dataDevice.getDeviceEntity(), dataDevice.isActivated());
        }
	}

	@Override
	public final void onFailure(final MSmartError msmarterror) {
		LogUtils.e("MSmartPushManagerImpl", "join family failed : getApplianceListByHomeId failed, errorCode =  " + msmarterror.getErrorCode() + ", errorMsg =" + msmarterror.getErrorMsg());
		this.task.error = msmarterror;
	}
}
