/*
 * Processes a family-join push on a background thread and returns an MSmartError or null. If the
 * push was accepted, it looks up the joining member by account, and UserSearchHandler writes
 * userId and userResult back into this task. That userId chooses between two paths: for the
 * logged-in user, the family, its appliances and its members are fetched; for someone else, a
 * membership row is saved. The shown handlers overwrite the shared error field on failure, and the
 * status is then announced to the transport manager.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartSDK;

public final class FamilyJoinTask2 extends AsyncTask<Void, Void, MSmartError> {

    final DataPush push;
    final MSmartFamilyPushManagerImpl manager;
    /**
     * Set by the shown response handlers when their request fails; a later failure replaces an
     * earlier one.
     */
    MSmartError error;
    /**
     * Null until UserSearchHandler succeeds.
     */
    Long userId;
    BaseResult<UserInfoGetResult> userResult;

    public FamilyJoinTask2(final MSmartFamilyPushManagerImpl manager, final DataPush push) {
        super();
    	this.error = null;
    	this.userId = null;
        this.userResult = null;
    	this.manager = manager;
        this.push = push;
    }

    private MSmartError joinFamily() {
        try {
            // The push response must hold accept as a Boolean, and memAccount and homegroupId as
            // strings.
            final boolean accept = (Boolean)this.push.getResponse().get("accept");
            final String memAccount = (String)this.push.getResponse().get("memAccount");
            final String homegroupId = (String)this.push.getResponse().get("homegroupId");
            if (accept) {
                SyncClient.post(Urls.command_get_userinfo_by_account, this.manager.mUserRequest.searchUserByAccount(memAccount), new UserSearchHandler(this, new UserInfoResultTypeToken(this).getType()));
                // If the joining member is the logged-in user, the family, its appliances and its
                // members are fetched and stored. For anyone else whose lookup succeeded, only a
                // membership row and the user are saved locally.
                if (MSmartFamilyPushManagerImpl.loginUserIdOf(this.manager).equals(this.userId)) {
                    SyncClient.post(Urls.command_homegroup_id_search, MSmartFamilyPushManagerImpl.familyRequestOf(this.manager).searchFamilyByFamilyId(homegroupId), new FamilySearchHandler2(this, new HomeGroupSearchTypeToken2(this).getType()), this.error);
                    SyncClient.post(Urls.command_appliance_list_get, this.manager.mDeviceRequest.getApplianceListByHomeId(homegroupId), new ApplianceListHandler3(this, new ApplianceListTypeToken3(this).getType(), homegroupId), this.error);
                    SyncClient.post(Urls.command_get_homegroup_member, MSmartFamilyPushManagerImpl.familyRequestOf(this.manager).getFamilyMemberList(homegroupId), new HomeMemberListHandler(this, new HomeMemberTypeToken2(this).getType(), homegroupId), this.error);
                }
                else if (this.userId != null && this.userResult != null) {
                    final FamilyUser familyUser = new FamilyUser();
                    // homegroupId must be a decimal long string, as in ApplianceListHandler3.
                    familyUser.setFamily_id(Long.parseLong(homegroupId));
                    familyUser.setIs_default_family(false);
                    familyUser.setRole_id(1002);
                    familyUser.setUser_id(this.userId);
                    MSmartFamilyPushManagerImpl.familyUserDB().insertFamilyUser(familyUser);
                    MSmartFamilyPushManagerImpl.userDB().insertUser(this.userResult.getResult().getUser());
                }
            }
            ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6011, this.push.getResponse());
            // Reached after status 6011 has been sent, whether or not the push was accepted; the
            // result is the last error a handler recorded, or null.
            return this.error;
        }
        catch (MSmartError error2) {
            // A thrown MSmartError becomes the task result and skips the status notification.
            return error2;
        }
    }

    @Override
    protected final MSmartError doInBackground(final Void... params) {
        // Runs joinFamily off the main thread; the returned error is what AsyncTask hands to
        // onPostExecute.
        return this.joinFamily();
    }
}
