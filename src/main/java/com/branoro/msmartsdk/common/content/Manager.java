/*
 * Value object for one manager row: a Long id plus Chinese and English names, with getters and
 * setters, mapped by ManagerDao. Unlike the other entities here, it defines equals and hashCode
 * over all three fields. Two separately loaded instances with matching values therefore compare
 * equal and collapse into one entry in a hash-based set.
 */
package com.branoro.msmartsdk.common.content;

import java.io.Serializable;

/**
 * Entity mapped to table "MANAGER". A manager (appliance group) with its Chinese and English names.
 */
public class Manager implements Serializable {

    private Long manager_id;
    private String manager_chs_name;
    private String manager_eng_name;

    public Manager() {
    }

    public Manager(Long manager_id, String manager_chs_name, String manager_eng_name) {
        this.manager_id = manager_id;
        this.manager_chs_name = manager_chs_name;
        this.manager_eng_name = manager_eng_name;
    }

    public Long getManager_id() {
        return manager_id;
    }

    public void setManager_id(Long manager_id) {
        this.manager_id = manager_id;
    }

    public String getManager_chs_name() {
        return manager_chs_name;
    }

    public void setManager_chs_name(String manager_chs_name) {
        this.manager_chs_name = manager_chs_name;
    }

    public String getManager_eng_name() {
        return manager_eng_name;
    }

    public void setManager_eng_name(String manager_eng_name) {
        this.manager_eng_name = manager_eng_name;
    }

    /**
     * Managers with the same id and names are equal, so a list of them can be deduplicated.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the check compares getClass, a subclass instance never equals a Manager, even
        // with the same field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Manager other = (Manager) o;
        return equal(manager_id, other.manager_id)
                && equal(manager_chs_name, other.manager_chs_name)
                && equal(manager_eng_name, other.manager_eng_name);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, using the usual 31 multiplier, so equal
        // objects always get equal hashes. An instance with all fields null hashes to 0.
        int result = manager_id != null ? manager_id.hashCode() : 0;
        result = 31 * result + (manager_chs_name != null ? manager_chs_name.hashCode() : 0);
        result = 31 * result + (manager_eng_name != null ? manager_eng_name.hashCode() : 0);
        return result;
    }

    private static boolean equal(Object a, Object b) {
        // Two nulls count as equal; a null and a non-null never do.
        return a == null ? b == null : a.equals(b);
    }

}
