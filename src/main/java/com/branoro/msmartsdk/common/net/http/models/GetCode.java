package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Reply to consume/getCode: the code issued for the mobile number.
 */
public class GetCode implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
