/*
 * Keeps the family table and the family-user link table in step: a family is stored once and tied
 * to each user by a link row that carries that user's role and default-family flag. Read methods
 * query one or both tables through the inherited DAOs and wrap the results in data objects. The
 * per-user flags are taken from a matching link. Deletion removes the links and their users, then
 * the family row, then its devices, using the user, device and family-device stores reached
 * through the same base class.
 */
package com.branoro.msmartsdk.common.content.manager;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.Family;
import com.branoro.msmartsdk.common.content.FamilyDao;
import com.branoro.msmartsdk.common.content.FamilyDevice;
import com.branoro.msmartsdk.common.content.FamilyDeviceDao;
import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.content.FamilyUserDao;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataFamilyDevice;
import com.branoro.msmartsdk.common.datas.DataFamilyUser;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyDBImpl extends BaseDBImpl implements IFamilyDB {
    /**
     * Each write is skipped when its row already exists. The family row is written only when no
     * row has this family id, and the link only when this user has no link to it yet. A repeat
     * call with another role or default flag therefore changes nothing and still returns true;
     * only a null entity gives false.
     */
    @Override
    public boolean insertFamily(Long userId, int roleId, Family familyEntity, boolean isDefault) {
        if (familyEntity == null)
            return false;
        DataFamilyUser familyUser = queryFamilyUser(userId, familyEntity.getFamily_id());

        DataFamily family = queryFamilyByFamilyId(familyEntity.getFamily_id());
        if (family == null)
            getFamilyDao().insertOrReplace(familyEntity);

        if (familyUser == null)
            getFamilyUserDao().insertOrReplace(new FamilyUser(null,
                    familyEntity.getFamily_id(), userId, roleId, isDefault));
        return true;
    }

    /**
     * Builds the list from the user's link rows and skips any link the two-key lookup cannot match
     * to a family row, so the result may be shorter than the link count. It is empty, not null,
     * when the user has no links.
     */
    @Override
    public List<DataFamily> queryAllFamilies(Long userId) {
        List<DataFamily> resList = new ArrayList<>();
        List<DataFamilyUser> familyUserList = queryAllFamilyUsersByUserId(userId);
        for (DataFamilyUser familyUser : familyUserList) {
            DataFamily oneDataFamily = queryFamilyByFamilyId(familyUser.getFamilyId(), userId);
            if (oneDataFamily != null)
                resList.add(oneDataFamily);
        }
        return resList;
    }

    /**
     * Returns a family only when a family row with this id and a link between it and this user
     * both exist. The flags come from the first matching link: for example, a link with role
     * ROLE_PARENT and default true yields isParent true and isDefaultFamily true.
     */
    @Override
    public DataFamily queryFamilyByFamilyId(Long familyId, Long userId) {
        List<Family> allFamilies = getFamilyDao().queryBuilder()
                .where(FamilyDao.Properties.Family_id.eq(familyId))
                .list();
        List<FamilyUser> familyUsers = getFamilyUserDao().queryBuilder()
                .where(FamilyUserDao.Properties.Family_id.eq(familyId))
                .where(FamilyUserDao.Properties.User_id.eq(userId))
                .list();
        if (allFamilies.size() > 0 && familyUsers.size() > 0) {
            DataFamily dataFamily = new DataFamily(allFamilies.get(0));
            dataFamily.setIsDefaultFamily(familyUsers.get(0).getIs_default_family());
            dataFamily.setIsParent(familyUsers.get(0).getRole_id() == DataFamilyUser.ROLE_PARENT);
            return dataFamily;
        }
        return null;
    }

    /**
     * Reads only the family table, so the result carries no per-user flags and is found even when
     * no user is linked.
     */
    @Override
    public DataFamily queryFamilyByFamilyId(Long familyId) {
        List<Family> allFamilies = getFamilyDao().queryBuilder()
                .where(FamilyDao.Properties.Family_id.eq(familyId))
                .list();
        if (allFamilies.size() > 0)
            return new DataFamily(allFamilies.get(0));
        return null;
    }

    /**
     * Returns every family with exactly this name, linked or not. The flags come from that
     * family's first link across all users, not from any one user, and are not set when the family
     * has no links.
     */
    @Override
    public List<DataFamily> queryFamilyByFamilyName(String familyName) {
        List<DataFamily> resList = new ArrayList<>();
        List<Family> familyList = getFamilyDao().queryBuilder()
                .where(FamilyDao.Properties.Family_name.eq(familyName))
                .list();
        for (Family family : familyList){
            List<FamilyUser> familyUserList = getFamilyUserDao()
                    .queryBuilder()
                    .where(FamilyUserDao.Properties.Family_id.eq(family.getFamily_id()))
                    .list();
            DataFamily dataFamily = new DataFamily(family);
            if (!familyUserList.isEmpty()) {
                dataFamily.setIsDefaultFamily(familyUserList.get(0).getIs_default_family());
                dataFamily.setIsParent(familyUserList.get(0).getRole_id() == DataFamilyUser.ROLE_PARENT);
            }
            resList.add(dataFamily);
        }
        return resList;
    }

    /**
     * Only the first family with this number is used, and it then goes through the two-key lookup.
     * The result is null when that family exists but the user is not linked to it.
     */
    @Override
    public DataFamily queryFamilyByFamilyNumber(String familyNumber, Long userId) {
        List<Family> allFamilies = getFamilyDao().queryBuilder()
                .where(FamilyDao.Properties.Family_number.eq(familyNumber))
                .list();
        if (allFamilies.size() > 0)
            return queryFamilyByFamilyId(allFamilies.get(0).getFamily_id(), userId);
        return null;
    }

    /**
     * Returns the family of the first link flagged default, in query order. The result is null
     * when no link has the flag, or when the two-key lookup finds nothing for that first flagged
     * link.
     */
    @Override
    public DataFamily queryDefaultFamily(Long userId) {
        List<DataFamilyUser> familyUsers = queryAllFamilyUsersByUserId(userId);
        for (DataFamilyUser familyUser : familyUsers) {
            if (familyUser.getIsDefaultFamily()) {
                return queryFamilyByFamilyId(familyUser.getFamilyId(), userId);
            }
        }
        return null;
    }

    /**
     * Fails only when the user has no link to the target family. Otherwise every link of the user
     * gets its flag recomputed: links to families 1, 2 and 3 with target 2 end as false, true,
     * false.
     */
    @Override
    public boolean updateDefaultFamily(Long userId, Long targetFamilyId) {
        DataFamilyUser dataFamilyUser = queryFamilyUser(userId, targetFamilyId);
        if (dataFamilyUser == null)
            return false;

        List<DataFamilyUser> dataFamilyUsers = queryAllFamilyUsersByUserId(userId);
        List<FamilyUser> familyUsers = new ArrayList<>();
        for (DataFamilyUser familyUser : dataFamilyUsers) {
            familyUser.setIsDefaultFamily(familyUser.getFamilyId().equals(targetFamilyId));
            familyUsers.add(familyUser.getFamilyUserEntity());
        }

        // updateInTx writes all collected link entities in one transaction, so a failed write does
        // not leave the flags half changed.
        getFamilyUserDao().updateInTx(familyUsers);
        return true;
    }

    @Override
    public List<DataFamilyUser> queryAllFamilyUsersByFamilyId(Long familyId) {
        List<FamilyUser> familyUserEntities = getFamilyUserDao()
                .queryBuilder()
                .where(FamilyUserDao.Properties.Family_id.eq(familyId))
                .list();
        List<DataFamilyUser> familyUsers = new ArrayList<>();
        for (FamilyUser familyUserEntity : familyUserEntities) {
            DataFamilyUser dataFamilyUser = new DataFamilyUser(familyUserEntity);
            familyUsers.add(dataFamilyUser);
        }
        return familyUsers;
    }

    @Override
    public List<DataFamilyUser> queryAllFamilyUsersByUserId(Long userId) {
        List<DataFamilyUser> familyUserList = new ArrayList<>();
        List<FamilyUser> familyUsers = getFamilyUserDao().queryBuilder()
                .where(FamilyUserDao.Properties.User_id.eq(userId))
                .list();
        for (FamilyUser familyUser :
                familyUsers) {
            familyUserList.add(new DataFamilyUser(familyUser));
        }
        return familyUserList;
    }

    /**
     * Returns the first link that matches both ids, or null. Other methods here use a null result
     * to decide that the user is not in the family.
     */
    @Override
    public DataFamilyUser queryFamilyUser(Long userId, Long familyId) {
        List<FamilyUser> familyUsers = getFamilyUserDao()
                .queryBuilder()
                .where(FamilyUserDao.Properties.Family_id.eq(familyId))
                .where(FamilyUserDao.Properties.User_id.eq(userId))
                .list();
        if (familyUsers.size() > 0)
            return new DataFamilyUser(familyUsers.get(0));
        return null;
    }

    /**
     * A null name is refused but an empty one is accepted. The name is set on the wrapped data
     * object and saved through its family entity.
     */
    @Override
    public boolean updateFamilyName(Long familyId, String newName) {
        if (newName == null)
            return false;
        DataFamily family = queryFamilyByFamilyId(familyId);
        if (family == null)
            return false;
        family.setFamilyName(newName);
        getFamilyDao().update(family.getFamilyEntity());
        return true;
    }

    /**
     * Existence is checked by the entity's family id, and then the given entity is saved as
     * passed.
     */
    @Override
    public boolean updateFamilyEntity(Family family) {
        if (queryFamilyByFamilyId(family.getFamily_id()) == null){
            return false;
        }
        getFamilyDao().update(family);
        return true;
    }

    /**
     * Removes only the link row; the family row, the user row and any devices stay in their
     * tables.
     */
    @Override
    public boolean unbindRelationshipBetweenUserAndFamily(Long userId, Long familyId) {
        DataFamilyUser familyUser = queryFamilyUser(userId, familyId);
        if (familyUser == null) {
            LogUtils.e("FamilyDBImpl", "unbind relationship between user and home failed : cannot find homeUser by " +
                    " userId = " + userId + "   homeId = " + familyId);
            return false;
        }
        getFamilyUserDao().delete(familyUser.getFamilyUserEntity());
        return true;
    }

    /**
     * Returns false and changes nothing when the family row is missing. Otherwise, for each linked
     * user, the user row and the link are deleted; then the family row is deleted, then each
     * family device along with its device-table entry.
     */
    @Override
    public boolean deleteFamily(Long familyId) {
        DataFamily family = queryFamilyByFamilyId(familyId);
        if (family == null) {
            return false;
        }
        List<DataFamilyUser> familyUsers = queryAllFamilyUsersByFamilyId(familyId);
        for (DataFamilyUser familyUser : familyUsers) {
            //delete user in user table
            getUserDB().deleteUser(familyUser.getUserId());

            getFamilyUserDao().delete(familyUser.getFamilyUserEntity());
        }
        getFamilyDao().delete(family.getFamilyEntity());

        //delete device in device table
        List<FamilyDevice> familyDevices = getFamilyDeviceDB().queryFamilyDevicesByFamilyId(familyId);
        for (FamilyDevice familyDevice : familyDevices) {
            getDeviceDB().deleteDevice(familyDevice.getFamily_id(), familyDevice.getDevice_sn());
            getFamilyDeviceDao().delete(familyDevice);
        }

        return true;
    }

    /**
     * Same steps as deleteFamily, except that the user row of assignUserId is kept while its link
     * is still deleted. For example, links for users 5 and 7 with assignUserId 5 delete user 7
     * only. With a null assignUserId, every linked user with a non-null id is deleted.
     */
    @Override
    public boolean deleteFamilyKeepAssignUserInUserTable(Long assignUserId, Long familyId) {
        DataFamily family = queryFamilyByFamilyId(familyId);
        if (family == null) {
            return false;
        }
        List<DataFamilyUser> familyUsers = queryAllFamilyUsersByFamilyId(familyId);
        for (DataFamilyUser familyUser : familyUsers) {
            // compare id values, not Long references
            if (assignUserId == null ? familyUser.getUserId() != null : !assignUserId.equals(familyUser.getUserId()))
                getUserDB().deleteUser(familyUser.getUserId());
            getFamilyUserDao().delete(familyUser.getFamilyUserEntity());
        }
        getFamilyDao().delete(family.getFamilyEntity());

        //delete device in device table
        List<FamilyDevice> familyDevices = getFamilyDeviceDB().queryFamilyDevicesByFamilyId(familyId);
        for (FamilyDevice familyDevice : familyDevices) {
            getDeviceDB().deleteDevice(familyDevice.getFamily_id(), familyDevice.getDevice_sn());
            getFamilyDeviceDao().delete(familyDevice);
        }

        return true;
    }

    /**
     * A null or empty SN is logged and returns null before any query runs. Otherwise the first row
     * matching both the family id and the SN is wrapped.
     */
    @Override
    public DataFamilyDevice queryFamilyDeviceByFamilyIdAndDeviceSN(Long familyId, String deviceSN) {
        if (TextUtils.isEmpty(deviceSN)) {
            LogUtils.e("FamilyDBImpl", "query home group device by homeId and deviceSN failed： sn is invalid");
            return null;
        }

        List<FamilyDevice> familyDevices = getFamilyDeviceDao().queryBuilder()
                .where(FamilyDeviceDao.Properties.Family_id.eq(familyId))
                .where(FamilyDeviceDao.Properties.Device_sn.eq(deviceSN))
                .list();

        if (familyDevices.size() > 0)
            return new DataFamilyDevice(familyDevices.get(0));
        return null;
    }
}
