/*
 * Converts a region list reply into a list of maps for a list listener. Util.convertRegionsToMap
 * turns each container into one map, added in the server's order. The list is handed over whole to
 * onComplete. Failure is logged, and its code and message go to onError, so each reply produces
 * one callback.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetRegionsResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public final class RegionsHandler extends BaseJsonHttpResponseHandler<GetRegionsResult>
{
    /**
     * Gets one callback per reply: the region maps on success, or the error on failure.
     */
    final MSmartListListener listener;
    final MSmartFamilyServerManagerImpl manager;

    public RegionsHandler(MSmartFamilyServerManagerImpl msmartfamilyservermanagerimpl, Type type, MSmartListListener msmartlistlistener)
    {
        super(type);
        manager = msmartfamilyservermanagerimpl;
        listener = msmartlistlistener;
    }

    @Override
    public final void onSuccess(String s, BaseResult<GetRegionsResult> baseresult)
    {
        LogUtils.d("MSmartFamilyServerManagerImpl", "getRegions success");
        ArrayList arraylist = new ArrayList();
        // Converted in reply order; an empty list reaches the listener as an empty list, while a
        // null list throws on iterator().
        for (Iterator iterator = baseresult.getResult().getList().iterator(); iterator.hasNext(); arraylist.add(Util.convertRegionsToMap((GetRegionsResult.Container)iterator.next()))) { }
        listener.onComplete(arraylist);
    }

    @Override
    public final void onFailure(MSmartError msmarterror)
    {
        LogUtils.e("MSmartFamilyServerManagerImpl", (new StringBuilder("getRegions failed : errorCode = ")).append(msmarterror.getErrorCode()).append(", errorMsg = ").append(msmarterror.getErrorMsg()).toString());
        // Passes the server's code and message through after logging them.
        listener.onError(msmarterror.getErrorCode(), msmarterror.getErrorMsg());
    }
}
