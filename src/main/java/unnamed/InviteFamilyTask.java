/*
 * A background task that sends a user's answer to a family invitation and, when the answer is
 * accept, copies the family's data into local storage. doInBackground runs invokeInviteFlow, and
 * the handlers used there write into the task's error field. onPostExecute then calls
 * listener.onComplete for a null result, or listener.onError with the error's code and message.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

/**
 * 邀请家庭成员，当成员同意接收邀请后
 * 
 */
public final class InviteFamilyTask
extends AsyncTask<Void, Void, MSmartError> {
    final MSmartFamilyManagerImpl manager;
    final String familyId;
    /**
     * When false, only the answer is sent and no family data is fetched or stored.
     */
    final boolean accept;
    /**
     * Set by whichever handler fails; it stays null while every step succeeds.
     */
    MSmartError error;
    final MSmartListener listener;

    public InviteFamilyTask(final MSmartFamilyManagerImpl manager, final String familyId, final boolean accept, final MSmartListener listener) {
        this.error = null;
        this.manager = manager;
        this.familyId = familyId;
        this.accept = accept;
        this.listener = listener;
    }

    /**
     * Sends the acceptance first. Only when accept is true does it then fetch the family,
     * its appliances and its members, in that order, to fill local storage. Each later call
     * receives the error recorded so far.
     */
    private MSmartError invokeInviteFlow() {
        try {
            // This first post takes no error argument, since error is still null here.
            SyncClient.post(Urls.command_homegroup_member_add_response, MSmartFamilyManagerImpl.getFamilyRequest(this.manager).familyMemberAddResponse(this.familyId, this.accept),
                    new InviteFamilyAckHandler(this, new InviteFamilyTypeToken(this).getType()));
            // The three accept checks are separate ifs, so each later post still runs after an
            // earlier handler has recorded an error, and it receives that error.
            if (this.accept) {
                SyncClient.post(Urls.command_homegroup_id_search, MSmartFamilyManagerImpl.getFamilyRequest(this.manager).searchFamilyByFamilyId(this.familyId), new
                        FamilySearchHandler(this, new FamilySearchTypeToken(this).getType()), this.error);
            }
            if (this.accept) {
                SyncClient.post(Urls.command_appliance_list_get, MSmartFamilyManagerImpl.getDeviceRequest(this.manager).getApplianceListByHomeId(this.familyId), new ApplianceListHandler2
                        (this, new ApplianceListTypeToken2(this).getType()), this.error);
            }
            if (this.accept) {
                // Member rows come last, and MemberListHandler links each one to familyId.
                SyncClient.post(Urls.command_get_homegroup_member, MSmartFamilyManagerImpl.getFamilyRequest(this.manager).getFamilyMemberList(this.familyId), new MemberListHandler(this, new
                        InviteMemberListTypeToken(this).getType()), this.error);
            }
        } catch (MSmartError error) {
            // A thrown MSmartError is returned in place of anything recorded in error.
            return error;
        }
        // With accept false only the ack can record an error, so a declined invitation succeeds
        // unless the ack fails.
        return this.error;
    }

    @Override
    protected final void onPostExecute(final MSmartError msmartError) {
        super.onPostExecute(msmartError);
        if (msmartError == null) {
            this.listener.onComplete();
            return;
        }
        this.listener.onError(msmartError.getErrorCode(), msmartError.getErrorMsg());
    }

    protected final MSmartError doInBackground(final Void... params) {
        return this.invokeInviteFlow();
    }
    
}
