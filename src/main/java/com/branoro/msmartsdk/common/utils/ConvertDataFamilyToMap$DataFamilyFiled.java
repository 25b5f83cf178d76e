package com.branoro.msmartsdk.common.utils;

/**
 * The creation time and creator fields are not filled by putAll. They reach the map only through
 * put.
 */
public enum ConvertDataFamilyToMap$DataFamilyFiled {
    FAMILY_ID("familyId"),
    FAMILY_NUMBER("familyNumber"),
    FAMILY_NAME("familyName"),
    IS_DEFAULT("isDefault"),
    IS_PARENT("isParent"),

    FAMILY_DESCRIPTION("familyDescription"),
    FAMILY_ADDRESS("familyAddress"),
    FAMILY_COORDINATE("familyCoordinate"),
    FAMILY_CREATE_TIME("familyCreateTime"),

    FAMILY_CREATE_USER_EMAIL("familyCreateUserEmail"),
    FAMILY_CREATE_USER_MOBILE("familyCreateUserMobile"),
    FAMILY_CREATE_USER_NICKNAME("familyCreateUserNickName");

    private String key;

    private ConvertDataFamilyToMap$DataFamilyFiled(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
