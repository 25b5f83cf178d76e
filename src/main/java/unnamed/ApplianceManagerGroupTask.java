/*
 * Runnable that posts the request for all appliance types and manager groups through AsyncClient;
 * ApplianceManagerGroupGetHandler parses the reply with the token's generic type and uses this
 * task's manager to store data and release its load latch.
 */
package unnamed;

import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

// 获取支持的设备列表和支持的功能列表
public final class ApplianceManagerGroupTask implements Runnable
{
    public ApplianceManagerGroupTask(MSmartFamilyUserManagerImpl paramMSmartFamilyUserManagerImpl)
    {
        manager = paramMSmartFamilyUserManagerImpl;
    }

    public final void run()
    {
        AsyncClient.post(Urls.command_appliance_manager_group_get, new DeviceRequest().getAllApplianceType(), new ApplianceManagerGroupGetHandler(this, new ApplianceManagerGroupTypeToken(this).getType()));
    }

    final MSmartFamilyUserManagerImpl manager;
}
