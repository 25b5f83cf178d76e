/*
 * Converts message bodies between raw bytes and typed body objects. parcel serializes mDataBody
 * through its toBytes. parse looks up a model for the message type via
 * DataBodyNetAppliances.getBody, converts the raw bytes and, on success, both returns the typed
 * body and stores it in mDataBody in place of the raw bytes.
 */
package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.common.datas.DataBodyAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyBytesAppliances;
import com.branoro.msmartsdk.common.datas.DataBodyNetAppliances;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;

/**
 * 解析body数据项
 */
public class NetBodyManager {
    /**
     * 封装Body项
     *
     * @param message
     * @return byte数组或null
     */
    public static byte[] parcel(DataMessageAppliances message) {

        // No null check here, so message and its mDataBody must be non-null.
        byte[] bodyBytes = message.mDataBody.toBytes();

        return bodyBytes;
    }

    /**
     * 解析Body项
     *
     * @param message
     * @return 解析后的Body 或 null
     */
    public static DataBodyAppliances parse(DataMessageAppliances message) {
        DataBodyAppliances body = null;
        // Returns null and leaves the message untouched when the body is not raw bytes, no model
        // exists for the type, or conversion yields null.
        if (message.mDataBody instanceof DataBodyBytesAppliances) {
            DataBodyBytesAppliances bodyData =
                    (DataBodyBytesAppliances) message.mDataBody;
            DataBodyNetAppliances model =
                    DataBodyNetAppliances.getBody(message.mMessageType);

            if (model != null) {
                body = model.toObject(bodyData.mBytes);

                if (body != null) {
                    message.mDataBody = body;
                }
            }
        }
        return body;
    }

}
