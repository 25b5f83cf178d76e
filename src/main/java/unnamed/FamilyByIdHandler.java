/*
 * Answers a request for one family by id through an MSmartMapListener. On success it scans the
 * server's home list for a container whose id equals familyId, refreshes that family's local row
 * and returns it as a map. On failure it falls back to the families cached for the current user.
 * Either path reports error 3302 when nothing matches, so each response ends in one listener
 * callback.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;
import java.util.Iterator;

public final class FamilyByIdHandler
        extends BaseJsonHttpResponseHandler<HomeListGetResult>
{
    final String familyId;
    final MSmartMapListener listener;
    final MSmartFamilyManagerImpl manager;

    public FamilyByIdHandler(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, Type paramType, String paramString, MSmartMapListener paramMSmartMapListener)
    {
        super(paramType);
        this.manager = paramMSmartFamilyManagerImpl;
        this.familyId = paramString;
        this.listener = paramMSmartMapListener;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyManagerImpl", "get family from server failed : code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
        DataFamily localDataFamily2 = null;
        LogUtils.i("MSmartFamilyManagerImpl", "get from database");
        // Fallback path: the local cache is searched by the current user's id. Ids are compared as
        // strings, so the Long family id becomes its decimal text before matching familyId; for
        // example 42 matches "42" but not "042".
        Iterator localIterator = MSmartFamilyManagerImpl.getFamilyDB().queryAllFamilies(MSmartFamilyManagerImpl.getUserId(this.manager)).iterator();
        while (localIterator.hasNext())
        {
            DataFamily localDataFamily1 = (DataFamily)localIterator.next();
            if (!String.valueOf(localDataFamily1.getFamilyId()).equals(this.familyId))
                continue;
            localDataFamily2 = localDataFamily1;
            // Stops at the first match, so later rows with the same id are ignored.
            break;
        }
        if (localDataFamily2 == null)
        {
            LogUtils.e("MSmartFamilyManagerImpl", "get family by family id failed : family not exist!");
            // The server's error is replaced, so the listener sees 3302 rather than the original
            // network code when the cache has no match either.
            paramMSmartError = new MSmartError(3302);
            this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
            return;
        }
        // A cache hit completes exactly as a server hit does, so the caller cannot tell that the
        // family came from the database.
        this.listener.onComplete(Util.convertDataFamilyToMap(localDataFamily2));
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<HomeListGetResult> paramBaseResult)
    {
        DataFamily localObject = null;
        Iterator localIterator = paramBaseResult.getResult().getList().iterator();
        while (localIterator.hasNext())
        {
            HomeListGetResult.Container localContainer = (HomeListGetResult.Container)localIterator.next();
            // Exact, case-sensitive match against the container's id, unlike
            // SwitchFamilyQueryHandler, which ignores case.
            if (!localContainer.getId().equals(this.familyId))
                continue;
            localObject = localContainer.getDataFamily();
            // Only the matched family's row is updated; the other families in the list are left as
            // they are locally.
            MSmartFamilyManagerImpl.getFamilyDB().updateFamilyEntity(localContainer.getDataFamily().getFamilyEntity());
            break;
        }
        if (localObject == null)
        {
            LogUtils.e("MSmartFamilyManagerImpl", "get family by family id failed : family not exist!");
            MSmartError localMSmartError = new MSmartError(3302);
            this.listener.onError(localMSmartError.getErrorCode(), localMSmartError.getErrorMsg());
            return;
        }
        this.listener.onComplete(Util.convertDataFamilyToMap(localObject));
    }
}
