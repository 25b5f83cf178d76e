/*
 * Syncs each home's devices in the local device database with the home appliance list the server
 * returns. For every home it records which local devices are activated and the
 * serial-number-to-decimal-ID pair of every device. It then deletes the activated ones, inserts
 * the server's devices with their activation flags, and writes the recorded IDs back by serial
 * number. Success and failure each count down the manager's load latch once, so a thread waiting
 * on it resumes either way; failure stores the error on the manager first.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ApplianceHomeListGetHandler extends BaseJsonHttpResponseHandler<ApplianceHomeListGetResult>
{
    ApplianceHomeListGetHandler(ApplianceHomeListTask paramApplianceHomeListTask, Type paramType)
    {
        super(paramType);
        task = paramApplianceHomeListTask;
    }

    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyUserManagerImpl", "get appliances list failed : code = " + paramMSmartError.getErrorCode() + "| msg = " + paramMSmartError.getErrorMsg());
        // The error is stored before the latch is released, so a thread woken by countDown can
        // already read it from the manager.
        MSmartFamilyUserManagerImpl.setError(task.manager, paramMSmartError);
        MSmartFamilyUserManagerImpl.getLoadLatch(task.manager).countDown();
    }

    public final void onSuccess(String paramString, BaseResult<ApplianceHomeListGetResult> paramBaseResult)
    {
        Iterator<ApplianceHomeListGetResult.HomeContainer> localIterator = paramBaseResult.getResult().getList().iterator();
        while(true)
        {
            if (!localIterator.hasNext())
            {
                // The latch is released only after every home in the reply is processed; an empty
                // home list releases it at once.
                MSmartFamilyUserManagerImpl.getLoadLatch(task.manager).countDown();
                return;
            }
            ApplianceHomeListGetResult.HomeContainer localHomeContainer = localIterator.next();
            // 指定家庭所有的设备
            List<DataDevice> localList = MSmartFamilyUserManagerImpl.getDeviceDB().queryAllDevicesByFamilyId(localHomeContainer.getHomeId());
            // Holds serial numbers of activated devices only; these are the rows deleted below,
            // while inactive local devices are left in place.
            ArrayList<String>  localArrayList = new ArrayList<String>();
            Map<String, String> localHashMap = new HashMap<String, String>();
            List<Map<String, String>> localDeviceIdMaps = new ArrayList<Map<String, String>>();
            // 记录已激活设备的SN以及各设备的设备ID
            Iterator<DataDevice> localDeviceIterator = localList.iterator();
            while (localDeviceIterator.hasNext())
            {
                DataDevice localDataDevice = localDeviceIterator.next();
                if (localDataDevice.isActivated())
                    localArrayList.add(localDataDevice.getSN());
                // Every device's pair is recorded, activated or not, so its decimal ID can be
                // restored after the reinsert; e.g. SN "A" with decimal ID "100" gives put("A",
                // "100").
                localHashMap.put(localDataDevice.getSN(), localDataDevice.getDecDeviceId());
                localDeviceIdMaps.add(localHashMap);
            }
            // 删除本地已激活的设备
            Iterator<String> localSnIterator = localArrayList.iterator();
            while (localSnIterator.hasNext())
            {
                String str = localSnIterator.next();
                // The delete runs before the inserts below, so the server's copy of an activated
                // device is not added next to its old local row.
                MSmartFamilyUserManagerImpl.getDeviceDB().deleteDevice(localHomeContainer.getHomeId(), str);
            }
            // 插入服务器返回的设备
            Iterator<DataDevice> localNewDeviceIterator = localHomeContainer.getDeviceList().iterator();
            while (localNewDeviceIterator.hasNext())
            {
                DataDevice localNewDevice = localNewDeviceIterator.next();
                // Each server device is inserted under this home's ID with the activation flag the
                // server sent.
                MSmartFamilyUserManagerImpl.getDeviceDB().insertDevice(localHomeContainer.getHomeId(), localNewDevice.getDeviceEntity(), localNewDevice.isActivated());
            }
            // 恢复原有的设备ID
            Iterator<Map<String, String>> localMapIterator = localDeviceIdMaps.iterator();
            while (localMapIterator.hasNext())
            {
                Iterator<Map.Entry<String, String>> localEntryIterator = localMapIterator.next().entrySet().iterator();
                while (localEntryIterator.hasNext())
                {
                    Map.Entry<String, String> localEntry = localEntryIterator.next();
                    // Runs after the inserts; each call passes only a serial number and the
                    // decimal ID it had before this sync, with no home ID.
                    MSmartFamilyUserManagerImpl.getDeviceDB().updateDeviceId(localEntry.getKey(), localEntry.getValue());
                }
            }
        }
    }
    
    /**
     * Gives access to task.manager, which receives the error and owns the load latch.
     */
    final ApplianceHomeListTask task;
}
