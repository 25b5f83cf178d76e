/*
 * Declares storage for the current user's friend list, where each friend is found by friend id and
 * can be inserted, updated, renamed by note name or deleted.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.UserFriend;

import java.util.List;

public interface IUserFriendDB {
    UserFriend queryUserFriendByFriendId(long friendID);
    List<UserFriend> queryUserFriends();
    boolean insertUserFriend(UserFriend userFriend);
    boolean insertUserFriend(Iterable<UserFriend> iterable);
    boolean updateUserFriend(UserFriend userFriend);
    boolean updateUserFriendNoteName(long friendID, String friendNoteNmae);
    boolean deleteUserFriendByFriendId(long friendID);
}
