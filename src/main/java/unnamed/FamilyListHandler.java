/*
 * Fills resultList with every family of the current user, as maps, and hands it to an
 * MSmartListListener. On success each returned family is first inserted into the family database
 * with its role and default flag, and then the parsed family list is converted. On failure the
 * families already cached locally are used instead. Both paths call onComplete, so a network error
 * never reaches the listener as an error.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FamilyListHandler
        extends BaseJsonHttpResponseHandler<HomeListGetResult>
{
    /**
     * Supplied by the caller and only appended to, so entries it already holds stay ahead of the
     * families added here.
     */
    final List resultList;
    final MSmartListListener listener;
    final MSmartFamilyManagerImpl manager;

    public FamilyListHandler(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, Type paramType, List paramList, MSmartListListener paramMSmartListListener)
    {
        super(paramType);
        this.manager = paramMSmartFamilyManagerImpl;
        this.resultList = paramList;
        this.listener = paramMSmartListListener;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError)
    {
        new ArrayList();
        Iterator localIterator = MSmartFamilyManagerImpl.queryAllFamilies(this.manager).iterator();
        while (localIterator.hasNext())
        {
            DataFamily localDataFamily = (DataFamily)localIterator.next();
            this.resultList.add(Util.convertDataFamilyToMap(localDataFamily));
        }
        this.listener.onComplete(this.resultList);
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<HomeListGetResult> paramBaseResult)
    {
        new ArrayList();
        List localList = paramBaseResult.getResult().getDataFamilyList();
        Iterator localIterator = paramBaseResult.getResult().getList().iterator();
        while (localIterator.hasNext())
        {
            HomeListGetResult.Container localContainer = (HomeListGetResult.Container)localIterator.next();
            // getRoleId() is text parsed with Integer.parseInt, so a non-numeric role throws and
            // stops the loop before the listener is called.
            MSmartFamilyManagerImpl.getFamilyDB().insertFamily(MSmartFamilyManagerImpl.getUserId(this.manager), Integer.parseInt(localContainer.getRoleId()), localContainer.getDataFamily().getFamilyEntity(), localContainer.getDataFamily().isDefaultFamily());
        }
        // The list handed back comes from getDataFamilyList(), not from the containers just
        // stored, so its order and content follow that accessor.
        localIterator = localList.iterator();
        while (localIterator.hasNext())
        {
            DataFamily localDataFamily = (DataFamily)localIterator.next();
            this.resultList.add(Util.convertDataFamilyToMap(localDataFamily));
        }
        this.listener.onComplete(this.resultList);
    }
}
