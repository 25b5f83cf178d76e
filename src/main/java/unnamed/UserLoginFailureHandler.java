/*
 * Ends the local session when a user-info request fails during push handling. The stored session
 * id is blanked, a PushUserLoginEvent carrying the push is posted on the default EventBus, and the
 * manager is released. A successful response does nothing.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.datas.DataPushUserLogin;
import com.branoro.msmartsdk.common.event.PushUserLoginEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

import java.lang.reflect.Type;

public final class UserLoginFailureHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult> {

    final MSmartFamilyPushManagerImpl manager;
    final DataPush push;

    public UserLoginFailureHandler(final MSmartFamilyPushManagerImpl manager, final Type type, final DataPush push) {
        super(type);
        this.manager = manager;
        this.push = push;
    }

    @Override
    public final void onFailure(final MSmartError error) {
        SharedPreferencesUtils.setParam(this.manager.mContext, Const.SP_KEY_SESSION_ID, "");
        // Reading the value back only feeds the log; the fallback text appears only when the key
        // is absent.
        final Object session = SharedPreferencesUtils.getParam(this.manager.mContext, Const.SP_KEY_SESSION_ID, "get session invalid");
        LogUtils.d("MSmartPushManagerImpl", "remove session : " + session);
        // The push must really be a DataPushUserLogin, or the cast throws ClassCastException
        // before the event is posted or the manager is released.
        EventBus.getDefault().post(new PushUserLoginEvent((DataPushUserLogin)this.push));
        this.manager.release();
    }

    @Override
    public final void onSuccess(final String response, final BaseResult<UserInfoGetResult> result) {
    }
}
