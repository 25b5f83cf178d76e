/*
 * Reports the result of a user search by account to a map listener. On success the
 * UserInfoGetResult is turned into a map by Util.convertUserInfoGetResultToMap and passed to
 * onComplete. On failure the error's code and message are logged, then passed to onError. No
 * database or manager state is changed on either path.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class SearchUserByAccountHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult>
{
    public SearchUserByAccountHandler(MSmartFamilyUserManagerImpl paramMSmartFamilyUserManagerImpl, Type paramType, MSmartMapListener paramMSmartMapListener)
    {
        super(paramType);
        manager = paramMSmartFamilyUserManagerImpl;
        listener = paramMSmartMapListener;
    }

    public final void onFailure(MSmartError paramMSmartError)
    {
        LogUtils.e("MSmartFamilyUserManagerImpl", "search user by account failed : code = " + paramMSmartError.getErrorCode() + " | msg= " + paramMSmartError.getErrorMsg());
        listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
    }

    public final void onSuccess(String paramString, BaseResult<UserInfoGetResult> paramBaseResult)
    {
        UserInfoGetResult localUserInfoGetResult = paramBaseResult.getResult();
        // The listener gets the map form of the parsed result instead of the UserInfoGetResult
        // object itself.
        listener.onComplete(Util.convertUserInfoGetResultToMap(localUserInfoGetResult));
    }

    final MSmartMapListener listener;
    final MSmartFamilyUserManagerImpl manager;
}
