package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ShareUserListGetResult;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

/**
 * Supplies BaseResult<ShareUserListGetResult> so the share user list parses with its generic
 * result type.
 */
public final class ShareUserListResultType extends TypeToken<BaseResult<ShareUserListGetResult>> {
    final MSmartFamilyDeviceManagerImpl manager;

    public ShareUserListResultType(MSmartFamilyDeviceManagerImpl manager) {
        this.manager = manager;
    }
}
