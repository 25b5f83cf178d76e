package com.branoro.msmartsdk.common.net.http.models;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataFamily;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Families of the logged-in user. Each entry holds the family fields, the user's role in it and
 * whether it is the user's default family.
 */
public class HomeListGetResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        // Returns the stored list itself, which may be null.
        return list;
    }

    /**
     * Returns one DataFamily per entry in server order. A null list throws NullPointerException.
     */
    public List<DataFamily> getDataFamilyList() {
        List<DataFamily> families = new ArrayList<DataFamily>();
        for (Container entry : list) {
            families.add(entry.getDataFamily());
        }
        return families;
    }

    /**
     * One family of the list. Ids arrive as strings; roleId 1001 marks the family's parent.
     */
    public class Container implements Serializable {
        private String id;
        private String number;
        private String name;
        private String des;
        private String address;
        private String coordinate;
        private String createTime;
        private String creatorUserId;
        private String roleId;
        private String isDefault;

        public String getId() {
            return id;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getIsDefault() {
            return isDefault;
        }

        /**
         * A null or non-numeric id throws NumberFormatException. An empty creatorUserId gives a
         * null creator.
         */
        public DataFamily getDataFamily() {
            DataFamily dataFamily = new DataFamily();
            dataFamily.setFamilyId(Long.valueOf(id));
            dataFamily.setFamilyNumber(number);
            dataFamily.setFamilyName(name);
            dataFamily.setDescription(des);
            dataFamily.setAddress(address);
            dataFamily.setCoordinate(coordinate);
            dataFamily.setCreateTime(createTime);
            dataFamily.setCreatorUserId(TextUtils.isEmpty(creatorUserId) ? null : Long.valueOf(creatorUserId));
            dataFamily.setIsDefaultFamily(DataFamily.DEFAULT_FAMILY.equals(isDefault));
            dataFamily.setIsParent(!TextUtils.isEmpty(roleId) && Integer.parseInt(roleId) == 1001);
            return dataFamily;
        }
    }
}
