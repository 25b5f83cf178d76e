/*
 * Stores manager records through the manager DAO and wraps each loaded row in a DataManager.
 * Inserts skip ids that are already present: insertManager looks the id up by loading and scanning
 * the whole table, so a batch insert costs one full load per element.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.Manager;
import com.branoro.msmartsdk.common.datas.DataManager;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerDBImpl extends BaseDBImpl implements IManagerDB {
    @Override
    public boolean insertManagers(Iterable<Manager> iterable) {
        if (iterable == null){
            LogUtils.e("ManagerDBImpl", "insert Manager failed : Manager is null!");
            return false;
        }
        // A null element makes insertManager return false, but that result is dropped and the
        // batch still returns true.
        for (Manager entity : iterable){
            insertManager(entity);
        }
        return true;
    }

    @Override
    public boolean insertManager(Manager entity) {
        if (entity == null){
            LogUtils.e("ManagerDBImpl", "insert manager failed : manager is null!");
            return false;
        }
        DataManager dataManager = queryManagerByManagerId(entity.getManager_id());
        // An id that is already stored is left as it is, not overwritten, yet the method still
        // reports true.
        if (dataManager == null){
            getManagerDao().insertOrReplace(entity);
        }
        return true;
    }

    @Override
    public List<DataManager> queryAllManagers() {
        List<Manager> managers = getManagerDao().loadAll();
        List<DataManager> dataManagers = new ArrayList<>();
        for (Manager manager : managers){
            dataManagers.add(new DataManager(manager));
        }
        return dataManagers;
    }

    @Override
    public DataManager queryManagerByManagerId(long manage_id) {
        List<DataManager> managers = queryAllManagers();
        DataManager dataManager = null;
        for (DataManager manager : managers){
            // Returns the first match in load order, or null when no row has this id.
            if (manager.getManagerId().equals(manage_id)){
                dataManager = manager;
                break;
            }
        }
        return dataManager;
    }
}
