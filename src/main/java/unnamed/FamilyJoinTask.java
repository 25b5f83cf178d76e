/*
 * Joins the caller to a family named by its family number on a background thread, then reports the
 * outcome to an MSmartListener on the main thread. postJoinRequests posts synchronous requests in
 * a fixed order: a number search to obtain familyId, then the join request. Only when the join
 * handler marks the user as already joined does it go on to family, appliance and member fetches,
 * whose handlers store the results in the database. The handlers write back into this task's
 * familyId, alreadyJoined and error fields, which the sequence reads between calls. A null result
 * means success.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

/**
 * A asyncTask for join family.
 */
public final class FamilyJoinTask extends AsyncTask<Void, Void, MSmartError>
{
    final MSmartFamilyManagerImpl manager;
    /**
     * The last failure recorded by a handler; it is returned as the task's result.
     */
    MSmartError error = null;
    /**
     * Set by JoinSendResponseHandler when the join fails with error code 3301; it enables the
     * fetch block below.
     */
    boolean alreadyJoined = false;
    final String familyNumber;
    /** Set by FamilyNumberSearchHandler from the family number. */
    String familyId;
    final MSmartListener listener;

    public FamilyJoinTask( MSmartFamilyManagerImpl manager, String familyNumber, MSmartListener listener)
    {
        this.manager = manager;
        this.familyNumber = familyNumber;
        this.listener = listener;
    }

    private MSmartError postJoinRequests()
    {
        try
        {
            // The caller gives the family number, and the requests below name the family by its id.
            SyncClient.post( Urls.command_homegroup_number_search, MSmartFamilyManagerImpl.getFamilyRequest( manager ).searchFamilyByFamilyNumber( familyNumber ),
                    new FamilyNumberSearchHandler( this, new FamilySearchResultType( this ).getType() ) );
            // If familyId is still unset, the number search did not resolve the family, so the
            // sequence stops before joining and returns whatever error was recorded.
            if( familyId == null ) return error;

            Type type0 = new JoinSendResultType( this ).getType();
            JoinSendResponseHandler handler0 = new JoinSendResponseHandler( this, type0 );
            String url = Urls.command_homegroup_member_join_send;
            RequestParams params = MSmartFamilyManagerImpl.getFamilyRequest( manager ).familyMemberJoinSend( familyId );
            SyncClient.post(url, params, handler0);

            // On a successful join this stays false and the task completes without fetching; on
            // any other join failure, error is already set and is returned at the end.
            if (alreadyJoined)
            {
                // get family information and save it to database
                Type type1 = new FamilySearchResultType( this ).getType();
                final FamilySearchResponseHandler handler1 = new FamilySearchResponseHandler( this, type1 );
                url = Urls.command_homegroup_id_search;
                params = MSmartFamilyManagerImpl.getFamilyRequest( manager ).searchFamilyByFamilyId(familyId);
                SyncClient.post( url, params, handler1, error );

                // get appliance list and save it to database
                Type type2 = new ApplianceListResultType( this ).getType();
                final ApplianceListResponseHandler handler2 = new ApplianceListResponseHandler( this, type2 );
                url = Urls.command_appliance_list_get;
                params = MSmartFamilyManagerImpl.getDeviceRequest( manager ).getApplianceListByHomeId(familyId);
                SyncClient.post( url, params, handler2, error );

                // get family member list and save it to database
                Type type3 = new FamilyMemberListResultType( this ).getType();
                final FamilyMemberListResponseHandler handler3 = new FamilyMemberListResponseHandler( this, type3 );
                url =Urls.command_get_homegroup_member;
                params = MSmartFamilyManagerImpl.getFamilyRequest( manager ).getFamilyMemberList(familyId);
                SyncClient.post( url, params, handler3, error );
            }
        }
        catch( MSmartError ex0 )
        {
            // An MSmartError thrown by any step ends the sequence at once and becomes the task's
            // result, in place of any error recorded on the field.
            return ex0;
        }
        return error;
    }

    @Override
    protected final void onPostExecute( MSmartError error )
    {
        super.onPostExecute( error );
        // Runs on the main thread with the value from doInBackground: null calls onComplete,
        // otherwise the error's code and message go to onError.
        if( error == null ) listener.onComplete();
        else listener.onError( error.getErrorCode(), error.getErrorMsg() );
    }

    @Override
    protected final MSmartError doInBackground( Void... params )
    {
        return postJoinRequests();
    }
}
