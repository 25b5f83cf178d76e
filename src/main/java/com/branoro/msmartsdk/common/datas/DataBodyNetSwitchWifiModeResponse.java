package com.branoro.msmartsdk.common.datas;

/**
 * 切换wifi模式回复
 */
public class DataBodyNetSwitchWifiModeResponse extends DataBodyNetAppliances {

    private static final long serialVersionUID = 4201785316940728213L;

    /**
     * 切换后的模式, MODE_STA (2) when the device has switched to station mode
     */
    public byte mode;

    /**
     * The body is one byte holding the mode. An empty body leaves the mode unchanged.
     */
    @Override
    public DataBodyNetSwitchWifiModeResponse toObject(byte[] body) {
        if (body != null && body.length > 0) {
            mode = body[0];
        }
        return this;
    }

    @Override
    public byte[] toBytes() {
        byte[] buf = new byte[1];
        buf[0] = mode;
        return buf;
    }
}
