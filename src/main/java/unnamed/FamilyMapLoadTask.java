/*
 * Switches the current family. In the background it posts the family list, appliance list and
 * member list requests for familyId. If no error was recorded, it then saves familyId as the
 * current family in shared preferences, restarts the transport and looks up the user's role. On
 * success the params map (familyId, userId, isParent) goes to the listener; otherwise the error's
 * code and message go to onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * custom AsyncTask to load family map , asynchronously.
 */
public final class FamilyMapLoadTask extends AsyncTask<Void, Void, MSmartError>
{
    final MSmartFamilyManagerImpl manager;
    /**
     * The result map handed to onComplete; it is filled only at the end of a successful
     * doInBackground.
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * Checked after the three requests and returned as the task's result; null means success.
     */
    MSmartError error = null;
    final String familyId;
    final MSmartMapListener listener;
    boolean memberFlag = false;
    DataFamily family = new DataFamily();
    int familyType = 1002;
    boolean isParent = false;

    public FamilyMapLoadTask( MSmartFamilyManagerImpl manager, String familyId, MSmartMapListener listener )
    {
        this.manager = manager;
        this.familyId = familyId;
        this.listener = listener;
    }

    @Override
    protected final void onPostExecute( MSmartError error )
    {
        super.onPostExecute( error );
        if( error == null ) listener.onComplete( params );
        else listener.onError( error.getErrorCode(), error.getErrorMsg() );
    }

    protected final MSmartError doInBackground( Void... v )
    {
        // get family list, appliance list and family members.
        final String url = Urls.command_get_homegroup_list;
        // This local params shadows the result-map field, which is why the map is written through
        // this.params below.
        final RequestParams params = MSmartFamilyManagerImpl.getFamilyRequest( manager ).getFamilyList();
        Type type4 = new FamilyListResultType( this ).getType();
        SyncClient.post( url, params , new SwitchFamilyQueryHandler( this, type4 ));
        Type type5 = new ApplianceListTypeToken( this ).getType();
        String url1 = Urls.command_appliance_list_get;
        RequestParams params1 = MSmartFamilyManagerImpl.getDeviceRequest( manager ).getApplianceListByHomeId( familyId );
        SyncClient.post( url1, params1, new ApplianceListHandler( this, type5 ), error );
        Type type6 = new HomeMemberTypeToken( this ).getType();
        String url2 = Urls.command_get_homegroup_member;
        RequestParams params2 = MSmartFamilyManagerImpl.getFamilyRequest( manager ).getFamilyMemberList(familyId);
        SyncClient.post( url2, params2, new HomeMemberHandler( this, type6 ), error );
        // A failed step leaves the current family as it was; its member row may be missing.
        if( error != null ) return error;

        // save current family id
        SharedPreferencesUtils.setParam( MSmartFamilyManagerImpl.getContext( manager ), Const.SP_KEY_CURRENT_FAMILY_ID, Long.parseLong( familyId ) );

        // re init transport channel
        MSmartFamilyManagerImpl.releaseTransport( manager );
        MSmartFamilyManagerImpl.initializeTransport( manager );

        // get role id so we can know if current user is parent
        boolean parent = false;
        long roleId = MSmartFamilyManagerImpl.getFamilyUserDB().queryFamilyUserByFamilyIdAndUserId( Long.parseLong( familyId ) , MSmartFamilyManagerImpl.getUserId( manager ).longValue()).getRole_id();
        // Only role id 1001 marks the user as parent; any other role id leaves isParent false.
        if( 1001 == roleId ) parent = true;

        // Example: familyId "42" stores 42L under "familyId"; userId holds the manager's user id,
        // and isParent holds the role check result.
        this.params.put( "familyId", Long.parseLong( familyId ) );
        this.params.put( "userId", MSmartFamilyManagerImpl.getUserId( manager ) );
        this.params.put( "isParent", parent );

        return error;
    }
}
