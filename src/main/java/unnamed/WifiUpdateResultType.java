/*
 * TypeToken that captures BaseResult<CheckWifiUpdateResult>, so a Wi-Fi firmware update check
 * reply is parsed with its generic result type. The server manager is stored but not read.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckWifiUpdateResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

/**
 * 检测Wifi固件升级
 */
public final class WifiUpdateResultType extends TypeToken<BaseResult<CheckWifiUpdateResult>> {
    final MSmartFamilyServerManagerImpl serverManager;

    public WifiUpdateResultType(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
