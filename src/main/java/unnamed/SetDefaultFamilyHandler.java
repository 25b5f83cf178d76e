/*
 * Handles the response to making familyId the current user's default family and reports through an
 * MSmartMapListener. On success the family database marks that family as the user's default, and
 * the family is then reread for that user and returned as a map. On failure the error is logged
 * and passed to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class SetDefaultFamilyHandler extends BaseJsonHttpResponseHandler<Void>
{
    final String familyId;
    final MSmartMapListener listener;
    final MSmartFamilyManagerImpl manager;

    public SetDefaultFamilyHandler(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, Type paramType, String paramString, MSmartMapListener paramMSmartMapListener)
    {
        super(paramType);
        this.manager = paramMSmartFamilyManagerImpl;
        this.familyId = paramString;
        this.listener = paramMSmartMapListener;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError)
    {
        // When the error maps to SDK code 3302, the family's local row is deleted so the cache
        // stops offering it. Other errors keep the row. The code arrives already mapped.
        if (paramMSmartError.getErrorCode() == 3302)
            MSmartFamilyManagerImpl.getFamilyDB().deleteFamily(Long.valueOf(this.familyId));
        LogUtils.e("MSmartFamilyManagerImpl", "set default family failed : request to set default family failed code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
        this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<Void> paramBaseResult)
    {
        // The update runs before the reread below, so the family handed to the listener is read
        // after the change.
        MSmartFamilyManagerImpl.getFamilyDB().updateDefaultFamily(MSmartFamilyManagerImpl.getUserId(this.manager), Long.valueOf(this.familyId));
        // familyId is parsed here and through Long.valueOf above, so a non-numeric id throws
        // NumberFormatException before the listener is called.
        this.listener.onComplete(Util.convertDataFamilyToMap(MSmartFamilyManagerImpl.getFamilyDB().queryFamilyByFamilyId(Long.valueOf(Long.parseLong(this.familyId)), MSmartFamilyManagerImpl.getUserId(this.manager))));
    }
}
