/*
 * Handles the family-user link table by the pair of family id and user id. Lookups return the
 * first link for a pair, and inserts refuse a pair that already exists. Updates and deletes first
 * find the stored row for the pair.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.content.FamilyUserDao;

import java.util.List;

public class FamilyUserDBImpl extends BaseDBImpl implements IFamilyUserDB {
    private final String logTag = "FamilyUserDBImpl";

    /**
     * Both ids are primitive longs, so a caller holding boxed ids must not pass null.
     */
    @Override
    public FamilyUser queryFamilyUserByFamilyIdAndUserId(long familyId, long userId) {
        List<FamilyUser> list = getFamilyUserDao().queryBuilder()
                .where(FamilyUserDao.Properties.Family_id.eq(familyId))
                .where(FamilyUserDao.Properties.User_id.eq(userId))
                .list();
        if (list == null || list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    @Override
    public List<FamilyUser> queryFamilyUsersByFamilyId(long familyId) {
        List<FamilyUser> list = getFamilyUserDao().queryBuilder()
                .where(FamilyUserDao.Properties.Family_id.eq(familyId))
                .list();
        return list;
    }

    /**
     * Unlike the family-device insert, a pair that already has a link gives false and leaves the
     * stored row unchanged; a null entity also gives false.
     */
    @Override
    public boolean insertFamilyUser(FamilyUser familyUser) {
        if (familyUser == null) {
            return false;
        }
        FamilyUser temp = queryFamilyUserByFamilyIdAndUserId(familyUser.getFamily_id(), familyUser.getUser_id());
        if (temp != null) {
            return false;
        }
        getFamilyUserDao().insertOrReplace(familyUser);
        return true;
    }

    /**
     * Per-item results are dropped, so any non-null iterable gives true, even if every item was
     * refused.
     */
    @Override
    public boolean insertFamilyUsers(Iterable<FamilyUser> familyUsers) {
        if (familyUsers == null) {
            return false;
        }
        for (FamilyUser familyUser : familyUsers) {
            insertFamilyUser(familyUser);
        }
        return true;
    }

    @Override
    public boolean updateFamilyUser(FamilyUser familyUser) {
        if (familyUser == null) {
            return false;
        }
        // update() finds the row by primary key, so the entity is given the id of the row found by
        // the family and user pair.
        FamilyUser temp = queryFamilyUserByFamilyIdAndUserId(familyUser.getFamily_id(), familyUser.getUser_id());
        if (temp == null) {
            return false;
        }
        familyUser.setId(temp.getId());
        getFamilyUserDao().update(familyUser);
        return true;
    }

    /**
     * Removes only the first link for the pair, and returns false when there is none.
     */
    @Override
    public boolean deleteFamilyUser(long familyId, long userId) {
        FamilyUser familyUser = queryFamilyUserByFamilyIdAndUserId(familyId, userId);
        if (familyUser == null) {
            return false;
        }
        getFamilyUserDao().delete(familyUser);
        return true;
    }
}
