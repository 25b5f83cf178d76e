package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Wraps the single family of a search reply, {"homegroup":{...}}.
 */
public class HomeGroup<T> implements Serializable {
    private T homegroup;

    public T getHomegroup() {
        return homegroup;
    }
}
