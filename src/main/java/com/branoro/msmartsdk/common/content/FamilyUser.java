/*
 * Plain data holder for one membership row linking a user to a family. It holds an id key, a
 * family id, a user id, an integer role id and a default-family flag. Each is a nullable wrapper
 * with a getter and setter. FamilyUserDao maps it to the FAMILY_USER table.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "FAMILY_USER". Links one user to one family with a role (1001 parent, 1002 member).
 */
public class FamilyUser implements Serializable {

    private Long id;
    private Long family_id;
    private Long user_id;
    /**
     * Role code stored as given; this class neither checks nor interprets its value.
     */
    private Integer role_id;
    /**
     * Nullable flag; the DAO keeps null as SQL NULL rather than reading it as false.
     */
    private Boolean is_default_family;

    public FamilyUser() {
    }

    public FamilyUser(Long id, Long family_id, Long user_id, Integer role_id, Boolean is_default_family) {
        this.id = id;
        this.family_id = family_id;
        this.user_id = user_id;
        this.role_id = role_id;
        this.is_default_family = is_default_family;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFamily_id() {
        return family_id;
    }

    public void setFamily_id(Long family_id) {
        this.family_id = family_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Integer getRole_id() {
        return role_id;
    }

    public void setRole_id(Integer role_id) {
        this.role_id = role_id;
    }

    public Boolean getIs_default_family() {
        return is_default_family;
    }

    public void setIs_default_family(Boolean is_default_family) {
        this.is_default_family = is_default_family;
    }

}
