package com.branoro.msmartsdk.common.net.http.models;

/**
 * One family role. The text getters turn null into "".
 */
public class HomeRoleGetResult$Container {
    final HomeRoleGetResult parent;

    private String id;
    private String tag;
    private String name;
    private String des;

    public HomeRoleGetResult$Container(HomeRoleGetResult parent) {
        this.parent = parent;
    }

    public Long getId() {
        // Throws NumberFormatException when id is null or not a decimal long.
        return Long.valueOf(id);
    }

    public String getName() {
        if (name == null) return "";
        return name;
    }

    public String getTag() {
        if (tag == null) return "";
        return tag;
    }

    public String getDes() {
        if (des == null) return "";
        return des;
    }
}
