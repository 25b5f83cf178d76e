/*
 * Plain data holder for one family row: eight nullable fields, a no-argument constructor, an
 * all-fields constructor, and a getter and setter for each field. FamilyDao fills it from a
 * cursor, through either the all-fields constructor or the setters. FamilyDao reads it back
 * through the getters when binding statements. Every field may be null, and nothing here validates
 * the values. It implements Serializable, so an instance can be written out with Java
 * serialization.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "FAMILY". A family (home group), stored with the family id from the cloud as its key.
 */
public class Family implements Serializable {

    /**
     * Primary key. On a new entity it can be left null, and FamilyDao then fills it with the
     * SQLite row id after the insert.
     */
    private Long family_id;
    private String family_number;
    private String family_name;
    private String family_description;
    private String family_address;
    /**
     * Coordinate kept as opaque text; nothing here parses it or checks its format.
     */
    private String family_coordinate;
    /**
     * Creation time kept as a String exactly as given, with no date parsing.
     */
    private String family_create_time;
    private Long creator_user_id;

    public Family() {
    }

    /**
     * The parameter order matches the column order FamilyDao reads, so reordering parameters here
     * would silently swap the fields loaded from the database.
     */
    public Family(Long family_id, String family_number, String family_name, String family_description, String family_address, String family_coordinate, String family_create_time, Long creator_user_id) {
        this.family_id = family_id;
        this.family_number = family_number;
        this.family_name = family_name;
        this.family_description = family_description;
        this.family_address = family_address;
        this.family_coordinate = family_coordinate;
        this.family_create_time = family_create_time;
        this.creator_user_id = creator_user_id;
    }

    public Long getFamily_id() {
        return family_id;
    }

    public void setFamily_id(Long family_id) {
        this.family_id = family_id;
    }

    public String getFamily_number() {
        return family_number;
    }

    public void setFamily_number(String family_number) {
        this.family_number = family_number;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getFamily_description() {
        return family_description;
    }

    public void setFamily_description(String family_description) {
        this.family_description = family_description;
    }

    public String getFamily_address() {
        return family_address;
    }

    public void setFamily_address(String family_address) {
        this.family_address = family_address;
    }

    public String getFamily_coordinate() {
        return family_coordinate;
    }

    public void setFamily_coordinate(String family_coordinate) {
        this.family_coordinate = family_coordinate;
    }

    public String getFamily_create_time() {
        return family_create_time;
    }

    public void setFamily_create_time(String family_create_time) {
        this.family_create_time = family_create_time;
    }

    public Long getCreator_user_id() {
        return creator_user_id;
    }

    public void setCreator_user_id(Long creator_user_id) {
        this.creator_user_id = creator_user_id;
    }

}
