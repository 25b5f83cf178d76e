package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "USER_FRIEND". A friend of a user, with the note name the user gave him. The friend id is the key.
 */
public class UserFriend implements Serializable {

    private Long user_id;
    private Long friend_id;
    private String friend_note_name;

    public UserFriend() {
    }

    public UserFriend(Long user_id, Long friend_id, String friend_note_name) {
        this.user_id = user_id;
        this.friend_id = friend_id;
        this.friend_note_name = friend_note_name;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(Long friend_id) {
        this.friend_id = friend_id;
    }

    public String getFriend_note_name() {
        return friend_note_name;
    }

    public void setFriend_note_name(String friend_note_name) {
        this.friend_note_name = friend_note_name;
    }

}
