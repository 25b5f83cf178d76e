/*
 * Stores the server's appliance types and manager groups in local databases, in a fixed order:
 * device type names, then managers, then manager-device links. The manager whose ID reads "1" is
 * also saved as a device type name. After the third list, or on failure after the error is stored
 * on the manager, the manager's load latch is counted down once so a waiting thread resumes.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.datas.DataManager;
import com.branoro.msmartsdk.common.datas.DataManagerDevice;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceManagerGroupGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

final class ApplianceManagerGroupGetHandler extends BaseJsonHttpResponseHandler<ApplianceManagerGroupGetResult>
{
    ApplianceManagerGroupGetHandler(ApplianceManagerGroupTask paramApplianceManagerGroupTask, Type paramType)
    {
        super(paramType);
        task = paramApplianceManagerGroupTask;
    }

    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyUserManagerImpl", "get type list failed : code = " + paramMSmartError.getErrorCode() + "| msg = " + paramMSmartError.getErrorMsg());
        // The error is set before the latch is released, so a thread woken by countDown finds it
        // on the manager.
        MSmartFamilyUserManagerImpl.setError(task.manager, paramMSmartError);
        MSmartFamilyUserManagerImpl.getLoadLatch(task.manager).countDown();
    }

	/**
     * 根据服务器获取的管理器分组结果更新到数据库,本地存储
     */
    public final void onSuccess(String paramString, BaseResult<ApplianceManagerGroupGetResult> paramBaseResult)
    {
        // The nested while(true) loops walk the three lists one after another: an inner loop
        // starts only once the loop around it has run out, and the innermost return is the only
        // way out on success.
        Iterator<DataType> localTypeIterator = paramBaseResult.getResult().getDataTypeList().iterator();
        while (true)
        {
            if (!localTypeIterator.hasNext())
            {
                Iterator<DataManager> localManagerIterator = paramBaseResult.getResult().getDataManagerList().iterator();
                while (true)
                {
                    if (!localManagerIterator.hasNext())
                    {
                        Iterator<DataManagerDevice> localManagerDeviceIterator = paramBaseResult.getResult().getDataManagerDeviceList().iterator();
                        while (true)
                        {
                            if (!localManagerDeviceIterator.hasNext())
                            {
                                // Reached only after all three lists are stored; an empty list
                                // just passes straight on to the next one.
                                MSmartFamilyUserManagerImpl.getLoadLatch(task.manager).countDown();
                                return;
                            }
                            DataManagerDevice localDataManagerDevice = localManagerDeviceIterator.next();
                            MSmartFamilyUserManagerImpl.getManagerDeviceDB().insertManagerDevice(localDataManagerDevice.getManagerDeviceEntity());
                        }
                    }
                    DataManager localDataManager = localManagerIterator.next();
                    MSmartFamilyUserManagerImpl.getManagerDB().insertManager(localDataManager.getManagerEntity());
                    // 管理器1同时作为设备类型0x01保存
                    if (String.valueOf(localDataManager.getManagerId()).equals("1"))
                    {
                        // Built with a null first argument, the type bytes from
                        // Util.hexStringToByte("0x01"), and the manager's getManager_chs_name and
                        // getManager_eng_name values.
                        DeviceTypeName localDeviceTypeName = new DeviceTypeName(null, Util.hexStringToByte("0x01"), localDataManager.getManagerEntity().getManager_chs_name(),localDataManager.getManagerEntity().getManager_eng_name());
                        // Goes into the same device type name table that the first loop fills from
                        // the type list.
                        MSmartFamilyUserManagerImpl.getDeviceDB().insertDeviceTypeName(localDeviceTypeName);
                    }
                } 
            }
            DataType localDataType = localTypeIterator.next();
            // Each DataType's entity is inserted as a device type name before any manager is
            // handled.
            MSmartFamilyUserManagerImpl.getDeviceDB().insertDeviceTypeName(localDataType.getDeviceTypeEntity());
        } 
    }
    
    final ApplianceManagerGroupTask task;
}
