/*
 * Abstract serializable base for data model objects; toBundle places the object itself in a new
 * Android Bundle under the caller's key.
 */
package com.branoro.msmartsdk.common.datas;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 这是一个数据模型对象类， 用于描述一个数据。
 */
public abstract class Data implements Serializable {

    public static final String NAME = "Data";


    public Bundle toBundle(String key) {
        Bundle b = new Bundle();
        b.putSerializable(key, this);
        return b;
    }
}
