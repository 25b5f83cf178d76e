package com.branoro.msmartsdk.common.net.http.models;

import java.util.List;

/**
 * One product category together with its product entries.
 */
public class GetProductTypeResult$Container {
    final GetProductTypeResult parent;

    private String typeName;
    private List<GetProductTypeResult$Container$SubContainer> prodList;

    public GetProductTypeResult$Container(GetProductTypeResult parent) {
        this.parent = parent;
    }

    public List<GetProductTypeResult$Container$SubContainer> getProdList() {
        // Returns the stored list itself, which may be null. Changes made through it show up in
        // this container.
        return prodList;
    }

    public String getTypeName() {
        return typeName;
    }
}
