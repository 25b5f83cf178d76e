/*
 * Holds a parsed server reply: an int errorCode, a message and a payload of type T. isSucceed is
 * true only for errorCode 0.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * 服务器返回的通用结构: {"errorCode":..., "msg":..., "result":{...}}. errorCode 0 means success.
 */
public class BaseResult<T> implements Serializable {

    private int errorCode;
    private String msg;
    private T result;

    public BaseResult() {
    }

    /**
     * Leaves result null, so getResult returns null.
     */
    public BaseResult(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
