/*
 * Manages friend rows that belong to whichever user is logged in. Every query adds a filter on the
 * user id read from shared preferences, so the same friend id can exist under several users.
 * Insert and update look the friend up first and then insert, update or refuse. The note-name and
 * delete methods change the row found by that lookup.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.UserFriend;
import com.branoro.msmartsdk.common.content.UserFriendDao;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.List;

public class UserFriendDBImpl extends BaseDBImpl implements IUserFriendDB {
    @Override
    public UserFriend queryUserFriendByFriendId(long friendID) {
        // Returns the first row for this friend under the current user, or null.
        List<UserFriend> userFriends =  getUserFriendDao().queryBuilder().where(UserFriendDao.Properties.User_id.eq(getCurrentUserId())).
                where(UserFriendDao.Properties.Friend_id.eq(friendID)).list();
        if (userFriends != null && ! userFriends.isEmpty()){
            return userFriends.get(0);
        }
        return null;
    }

    @Override
    public List<UserFriend> queryUserFriends() {
        return getUserFriendDao().queryBuilder().where(UserFriendDao.Properties.User_id.eq(getCurrentUserId()))
                .list();
    }

    @Override
    public boolean insertUserFriend(UserFriend userFriend) {
        if (userFriend == null)
            return false;

        // Works as an upsert by friend id, and the update writes the incoming entity as given.
        UserFriend friend = queryUserFriendByFriendId(userFriend.getFriend_id());
        if (friend == null){
            getUserFriendDao().insertOrReplace(userFriend);
        }else{
            getUserFriendDao().update(userFriend);
        }
        return true;
    }

    @Override
    public boolean insertUserFriend(Iterable<UserFriend> iterable) {
        if (iterable == null){
            return false;
        }
        // Per-item results are ignored, including false for null entries.
        for (UserFriend userFriend : iterable){
            insertUserFriend(userFriend);
        }
        return true;
    }

    @Override
    public boolean updateUserFriend(UserFriend userFriend) {
        if (userFriend == null)
            return false;
        UserFriend friend = queryUserFriendByFriendId(userFriend.getFriend_id());
        if (friend == null){
            return false;
        }else{
            getUserFriendDao().update(userFriend);
        }
        return true;
    }

    @Override
    public boolean updateUserFriendNoteName(long friendID, String friendNoteNmae) {
        // The note name is stored as given, with no empty check.
        UserFriend friend = queryUserFriendByFriendId(friendID);
        if (friend != null){
            friend.setFriend_note_name(friendNoteNmae);
            getUserFriendDao().update(friend);
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteUserFriendByFriendId(long friendID) {
        // Deletion only touches the current user's row for this friend.
        UserFriend friend = queryUserFriendByFriendId(friendID);
        if (friend != null){
            getUserFriendDao().delete(friend);
            return true;
        }
        return false;
    }

    /**
     * The id is read again on every call, so queries follow a login change at once.
     * DataUser.INVALID_USER_ID is passed as the default, and the cast expects the stored value to
     * be a Long.
     */
    private static Long getCurrentUserId(){
        return  (Long)SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_USER_ID, DataUser.INVALID_USER_ID);
    }
}
