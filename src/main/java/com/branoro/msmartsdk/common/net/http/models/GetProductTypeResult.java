/*
 * Holds the product-category reply: each Container gives a category name and its products as
 * SubContainer entries, with every value passed through unchanged.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;
import java.util.List;

/**
 * Product categories, each with its products.
 */
public class GetProductTypeResult implements Serializable {
    private List<Container> list;

    public List<Container> getList() {
        return list;
    }

    public class Container {
        private String typeName;
        private List<SubContainer> prodList;

        /**
         * Returns the held list itself, not a copy, so changes made by the caller show in this
         * object.
         */
        public List<SubContainer> getProdList() {
            return prodList;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * One product of the category. Both values are returned as received.
         */
        public class SubContainer {
            private String prodId;
            private String prodName;

            public String getProdId() {
                return prodId;
            }

            public String getProdName() {
                return prodName;
            }
        }
    }
}
