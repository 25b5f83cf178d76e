/*
 * Serializable message made of the header fields inherited from DataHeaderAppliances and one body
 * object. The constructors pass the appliance and message-type values straight to the header, and
 * setDataBody adds the body. toString prints the body followed by the header for logging.
 */
package com.branoro.msmartsdk.common.datas;

import java.io.Serializable;

/**
 * 一条完整的消息: the header fields of DataHeaderAppliances plus the message body.
 */
public class DataMessageAppliances extends DataHeaderAppliances implements Serializable {
    public static final String NAME = "DataMessageAppliances";

    private static final long serialVersionUID = -6170385029384716245L;

    /**
     * 消息体
     */
    public DataBodyAppliances mDataBody;

    /**
     * Leaves mDataBody null until setDataBody is called.
     */
    public DataMessageAppliances() {
        super();
    }

    public DataMessageAppliances(byte deviceType, String deviceId, byte deviceProtocol, short deviceSubType,
                                 short messageType) {
        super(deviceType, deviceId, deviceProtocol, deviceSubType, messageType);
    }

    public DataMessageAppliances(byte deviceType, String deviceId, short messageType) {
        super(deviceType, deviceId, messageType);
    }

    /**
     * Returns this message, so that the call can be chained after the constructor.
     */
    public DataMessageAppliances setDataBody(DataBodyAppliances dataBody) {
        // Stores the reference without copying; passing null clears the body.
        mDataBody = dataBody;
        return this;
    }

    @Override
    public String toString() {
        // Prints the body's own toString, or null when no body is set, then the header's toString,
        // all inside one pair of angle brackets.
        return new StringBuffer(NAME).append("<")
                .append("mDataBody:").append(mDataBody)
                .append(super.toString())
                .append(">")
                .toString();
    }
}
