/*
 * Holds one page of service records: the paging counters and a list of short Container entries
 * that carry type, status, entry time and record id. The counters stay strings, so a caller that
 * needs page arithmetic must parse them first.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

public class GetServiceInfoListResult implements Serializable {

    private String totalCount;
    private String recordCount;
    private String totalPage;
    private String pageNumber;
    private String pageSize;

    private List<Container> list;

    public String getTotalCount() {
        return totalCount;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<Container> getList() {
        return list;
    }

    /**
     * Each entry shares the sinfoRecordId field name with GetServiceInfoDetailResult and
     * ServiceInfoItem.
     */
    public class Container implements Serializable {
        private String infType;
        private String cstatus;
        private String tentryDatetime;
        private String sinfoRecordId;

        public String getInfType() {
            return infType;
        }

        public String getCstatus() {
            return cstatus;
        }

        public String getTentryDatetime() {
            return tentryDatetime;
        }

        public String getSinfoRecordId() {
            return sinfoRecordId;
        }
    }
}
