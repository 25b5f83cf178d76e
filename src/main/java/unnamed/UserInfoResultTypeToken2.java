package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

/**
 * Gson type token keeping BaseResult<UserInfoGetResult> at runtime, the result type
 * UserInfoHandler parses; it holds the push manager passed in.
 */
public final class UserInfoResultTypeToken2 extends TypeToken<BaseResult<UserInfoGetResult>>
{
    final MSmartFamilyPushManagerImpl manager;

    public UserInfoResultTypeToken2(MSmartFamilyPushManagerImpl msmartfamilypushmanagerimpl)
    {
        super();
        manager = msmartfamilypushmanagerimpl;
    }
}
