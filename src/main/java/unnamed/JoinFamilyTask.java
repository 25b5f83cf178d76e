/*
 * Answers a family invitation for a user account on an AsyncTask worker thread, then reports the
 * outcome to an MSmartListener on the main thread. joinFamily runs three posts in order: it looks
 * up the user by account, sends the accept-or-decline response, and then fetches the family by id.
 * Each handler writes into this task's userId, userInfoResult and error fields. The first step
 * must set userId before the second can build its request, and onPostExecute maps a null result to
 * onComplete and any other result to onError.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.loopj.android.http.RequestParams;

public final class JoinFamilyTask extends AsyncTask<Void, Void, MSmartError> {
    final String account;
    final String familyId;
    final boolean accept;
    final MSmartListener listener;
    /**
     * Set by any handler's onFailure, so a later failure replaces an earlier one; null at the end
     * means no handler reported a failure.
     */
    MSmartError error;
    /**
     * Filled from the account lookup reply, and stays null if that lookup fails.
     */
    String userId;
    BaseResult<UserInfoGetResult> userInfoResult;
    final MSmartFamilyManagerImpl familyManager;

    public JoinFamilyTask(MSmartFamilyManagerImpl familyManager,
                          String account,
                          String familyId,
                          boolean accept,
                          MSmartListener listener) {
        super();
        this.error = null;
        this.userId = null;
        this.userInfoResult = new BaseResult<UserInfoGetResult>();
        this.familyManager = familyManager;
        this.account = account;
        this.familyId = familyId;
        this.accept = accept;
        this.listener = listener;
    }

    private MSmartError joinFamily() {
        try {
            final RequestParams params = MSmartFamilyManagerImpl.getUserRequest(this.familyManager).searchUserByAccount(account);
            SyncClient.post(Urls.command_get_userinfo_by_account, params, new UserInfoResponseHandler(this, (new UserInfoResultToken(this)).getType()));
            // Checked right after the lookup post, so the lookup's handler must have run before
            // post returns; an empty or null id stops the task with code 7001 before any join
            // response is sent.
            if (TextUtils.isEmpty(this.userId)) {
                LogUtils.e("MSmartFamilyManagerImpl", "join family response failed : params is invalid");
                return new MSmartError(7001, Code.getCodeMessage(7001));
            }

            final RequestParams joinFamilyParams = MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).familyMemberJoinResponse(this.familyId, this.userId, this.accept);
            SyncClient.post(Urls.command_homegroup_member_join_response, joinFamilyParams, new JoinResponseHandler(this, (new BaseResultToken(this)).getType()), this.error);
            SyncClient.post(Urls.command_homegroup_id_search, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).searchFamilyByFamilyId(this.familyId), new FamilyByIdResponseHandler(this, (new HomeGroupSearchToken(this)).getType()), this.error);
        } catch (MSmartError err) {
            return err;
        }

        return this.error;
    }

    @Override
    protected final void onPostExecute(MSmartError err) {
        super.onPostExecute(err);
        if (err == null) {
            this.listener.onComplete();
        } else {
            this.listener.onError(err.getErrorCode(), err.getErrorMsg());
        }

    }

    protected final MSmartError doInBackground(Void[] params) {
        return this.joinFamily();
    }
}
