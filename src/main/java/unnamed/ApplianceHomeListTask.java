/*
 * Runnable that posts the home appliance list request through AsyncClient;
 * ApplianceHomeListGetHandler gets the token's BaseResult<ApplianceHomeListGetResult> type to
 * parse the reply, and this task to reach the manager.
 */
package unnamed;

import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class ApplianceHomeListTask implements Runnable
{
    public ApplianceHomeListTask(MSmartFamilyUserManagerImpl paramMSmartFamilyUserManagerImpl)
    {
        manager = paramMSmartFamilyUserManagerImpl;
    }

    public final void run()
    {
        AsyncClient.post(Urls.command_appliance_home_list_get, new DeviceRequest().getAllApplianceList(), new ApplianceHomeListGetHandler(this, new ApplianceHomeListTypeToken(this).getType()));
    }

    final MSmartFamilyUserManagerImpl manager;
}
