/*
 * Builds the Map<String, Object> for one user by chaining putAll, put and build, as the device and
 * family converters do. putAll overwrites four keys from the user object, put only fills absent
 * keys and ignores nulls, and build returns the live internal map.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataUser;

import java.util.HashMap;
import java.util.Map;

public class ConvertDataUserToMap {
    private final Map<String, Object> values;

    public ConvertDataUserToMap() {
        this.values = new HashMap<>();
    }

    public ConvertDataUserToMap putAll(DataUser user) {
        // A null user returns the builder unchanged.
        if (user == null) {
            return this;
        }
        values.put(ConvertDataUserToMap.DataUserFiled.USER_EMAIL.getKey(), user.getMail());
        // The phone entry is read from getMobilePhoneNumber. The separate USER_MOBILE key is not
        // set here and needs put.
        values.put(ConvertDataUserToMap.DataUserFiled.USER_PHONE.getKey(), user.getMobilePhoneNumber());
        values.put(ConvertDataUserToMap.DataUserFiled.USER_NICKNAME.getKey(), user.getNickName());
        values.put(ConvertDataUserToMap.DataUserFiled.USER_ID.getKey(), user.getUserId());
        return this;
    }

    public ConvertDataUserToMap put(ConvertDataUserToMap.DataUserFiled filed, Object value) {
        // Null arguments are logged and skipped, so put can neither store a null nor overwrite a
        // value written by putAll.
        if (filed == null || value == null) {
            LogUtils.e("ConvertDataUserToMap", "value or filed is null!");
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
     * The keys of a user's map; they match Code.KEY_USER_*.
     */
    public enum DataUserFiled {
        USER_EMAIL("userEmail"),
        USER_PHONE("userPhone"),
        USER_NICKNAME("userNickName"),
        USER_ID("userId"),
        IS_PARENT("isParent"),
        USER_SEX("userSex"),
        USER_AGE("userAge"),
        USER_ADDRESS("userAddress"),
        USER_REGISTER_TIME("userRegisterTime"),
        USER_PIC_URL("userPicUrl"),
        USER_SIGNATURE("userSignature"),
        USER_MOBILE("userMobile");

        private String key;

        private DataUserFiled(String key) {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }
    }
}
