/*
 * Parses the appliance list reply for the InviteFamilyTask that owns it. Each listed device is
 * written to the local device store under the owner's family id, together with its activation
 * flag. On failure the error is logged and stored in owner.error, where the task's later posts and
 * its final result pick it up.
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

final class ApplianceListHandler2
extends BaseJsonHttpResponseHandler<ApplianceListGetResult> {
    final InviteFamilyTask owner;

    ApplianceListHandler2(InviteFamilyTask inviteFamilyTask, Type type) {
        super(type);
        this.owner = inviteFamilyTask;
    }

    @Override
    public final void onSuccess(String s, BaseResult<ApplianceListGetResult> ApplianceBaseResult) {
        for (DataDevice ApplianceDataDevice : ApplianceBaseResult.getResult().getList()) {
            // The family id is parsed once per device, so a non-numeric id throws
            // NumberFormatException from Long.parseLong.
            MSmartFamilyManagerImpl.getDeviceDB().insertDevice(Long.parseLong(this.owner.familyId), ApplianceDataDevice.getDeviceEntity(), ApplianceDataDevice.isActivated());
        }
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartFamilyManagerImpl", new StringBuilder().append("invite family response failed: ").append("getApplianceListByHomeId failed, errorCode =  ").append(mSmartError.getErrorCode()).append(", errorMsg =").append(mSmartError.getErrorMsg()).toString());
        // invokeInviteFlow passes this error to its member-list post and returns it at the end.
        this.owner.error = mSmartError;
    }
}
