/*
 * Builds the Map<String, Object> that describes one family, using the same chaining pattern as the
 * device converter. putAll copies eight fields and overwrites earlier values, while put adds a
 * field only when its key is still absent. build returns the internal map itself rather than a
 * copy.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataFamily;

import java.util.HashMap;
import java.util.Map;

public class ConvertDataFamilyToMap {
    private final Map<String, Object> values;

    public ConvertDataFamilyToMap() {
        this.values = new HashMap<>();
    }

    public ConvertDataFamilyToMap putAll(DataFamily dataFamily, boolean isParent) {
        // A null family leaves the map unchanged and still returns this, so the chain continues.
        if (dataFamily == null) {
            return this;
        }
        values.put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ID.getKey(), dataFamily.getFamilyId());
        values.put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NUMBER.getKey(), dataFamily.getFamilyNumber());
        values.put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_NAME.getKey(), dataFamily.getFamilyName());
        values.put(ConvertDataFamilyToMap.DataFamilyFiled.IS_DEFAULT.getKey(), dataFamily.isDefaultFamily());
        // isParent is supplied by the caller, not read from the family.
        values.put(ConvertDataFamilyToMap.DataFamilyFiled.IS_PARENT.getKey(), isParent);
        values.put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_DESCRIPTION.getKey(), dataFamily.getDescription());
        values.put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_ADDRESS.getKey(), dataFamily.getAddress());
        values.put(ConvertDataFamilyToMap.DataFamilyFiled.FAMILY_COORDINATE.getKey(), dataFamily.getCoordinate());
        return this;
    }

    public ConvertDataFamilyToMap put(ConvertDataFamilyToMap.DataFamilyFiled filed, Object value) {
        // Null arguments are logged and skipped. An existing key, including one set by putAll,
        // keeps its value.
        if (filed == null || value == null) {
            LogUtils.e("ConvertDataFamilyToMap", "value or filed is null!");
            return this;
        }

        if (!values.containsKey(filed.getKey())) {
            values.put(filed.getKey(), value);
        }

        return this;
    }

    public Map<String, Object> build() {
        return values;
    }


    /**
     * The creation-time key and the creator email, mobile and nickname keys are never set by
     * putAll; they reach the map only through put.
     */
    public enum DataFamilyFiled {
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

        private DataFamilyFiled(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }
}
