/*
 * Reads every locally stored family on an AsyncTask worker thread and hands them to an
 * MSmartListListener as maps. doInBackground asks MSmartFamilyManagerImpl.queryAllFamilies for the
 * families and converts each one with Util.convertDataFamilyToMap. onPostExecute then passes the
 * finished list to the listener on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FamilyListTask extends AsyncTask<Void, Void, List<Map<String, Object>>> {
    final MSmartListListener listener;
    final MSmartFamilyManagerImpl familyManager;

    public FamilyListTask(MSmartFamilyManagerImpl familyManager, MSmartListListener listener) {
        super();
        this.familyManager = familyManager;
        this.listener = listener;
    }

    @Override
    protected final void onPostExecute(List<Map<String, Object>> list) {
        super.onPostExecute(list);
        this.listener.onComplete(list);
    }

    protected final List<Map<String, Object>> doInBackground(Void[] params) {
        List list = new ArrayList();
        // The list keeps the order returned by queryAllFamilies, and an empty result reaches the
        // listener as an empty list.
        Iterator iterator = ((List<DataFamily>) MSmartFamilyManagerImpl.queryAllFamilies(this.familyManager)).iterator();

        while (true) {
            if (iterator.hasNext()) {
                DataFamily family = (DataFamily) iterator.next();
                list.add(Util.convertDataFamilyToMap(family));
                continue;
            }

            return list;
        }
    }
}
