/*
 * Adds an account to a family on a background thread and reports the outcome to an MSmartListener
 * on the UI thread. addMember first posts a member-list query through SyncClient and hands the
 * handler this task. After post returns, the task reads its own inFamily, container and error
 * fields, so post must have run the handler's callbacks by then. If the member is already listed,
 * the user and the family-user link go into the local databases; otherwise an add request is sent.
 * The final error, or null, decides between onComplete and onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult.Container;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class AddMemberTask extends AsyncTask<Void, Void, MSmartError> {
    final MSmartFamilyManagerImpl manager;
    final String familyId;
    final String memberAccount;
    final MSmartListener listener;
    /**
     * The response handlers write into this field; it stays null unless a step records a failure,
     * and it is what addMember returns when no MSmartError is thrown.
     */
    MSmartError error = null;
    boolean inFamily = false;
    HomeMemberGetResult memberResult = new HomeMemberGetResult();
    Container container;

    public AddMemberTask(MSmartFamilyManagerImpl familyManager, String familyId,
                         String memberAccount, MSmartListener listener) {
        this.manager = familyManager;
        this.familyId = familyId;
        this.memberAccount = memberAccount;
        this.listener = listener;
        // Container is an inner class of HomeMemberGetResult, so creating it needs an enclosing
        // instance, and memberResult supplies that instance.
        container = memberResult.new Container();
    }

    @Override
    protected void onPostExecute(MSmartError error) {
        super.onPostExecute(error);
        if(error == null) {
            this.listener.onComplete();
        } else {
            this.listener.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    protected MSmartError doInBackground(Void... params) {
        return addMember();
    }

    private MSmartError addMember() {
        try {
            // Check the member list first; an existing member is only stored locally
            Type type = new AddMemberTypeToken(this).getType();
            SyncClient.post(Urls.command_get_homegroup_member,
                        MSmartFamilyManagerImpl.getFamilyRequest(manager).getFamilyMemberList(familyId),
                        new InviteMemberQueryHandler(this, type));
            if(inFamily) {
                MSmartFamilyManagerImpl.getUserDB().insertUser(container.getUser());
                FamilyUser familyUser = new FamilyUser();
                // familyId must parse as a long, for example "1024" gives 1024L; Long.parseLong
                // throws NumberFormatException for anything else.
                familyUser.setFamily_id(Long.parseLong(familyId));
                familyUser.setUser_id(container.getUser().getUser_id());
                familyUser.setRole_id(container.getRoleId());
                MSmartFamilyManagerImpl.getFamilyUserDB().insertFamilyUser(familyUser);
            } else {
                type = new InviteFamilyResponseTypeToken(this).getType();
                SyncClient.post(Urls.command_homegroup_member_add_send,
                        MSmartFamilyManagerImpl.getFamilyRequest(manager).familyMemberAddSend(familyId, memberAccount),
                        new InviteFamilyResponseHandler(this, type), error);
            }
        } catch (MSmartError e) {
            return e;
        }
        return error;
    }

}
