/*
 * Holds the regions found below a parent region; each Container carries a region id, its parent
 * region id, a name, an area number and a classify code, all as raw strings.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

/**
 * Regions below a parent region.
 */
public class GetRegionsResult implements Serializable {
    private List<Container> list;

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show in this object.
     */
    public List<Container> getList() {
        return list;
    }

    public class Container {
        private String areaNum;
        private String sclassifyCode;
        private String sparentRegId;
        private String sregionId;
        private String sregName;

        public String getAreaNum() {
            return areaNum;
        }

        public String getSclassifyCode() {
            return sclassifyCode;
        }

        public String getSparentRegId() {
            return sparentRegId;
        }

        public String getSregionId() {
            return sregionId;
        }

        public String getSregName() {
            return sregName;
        }
    }
}
