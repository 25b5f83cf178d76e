package com.branoro.msmartsdk.common.datas;

/**
 * 获取设备信息(a0)的请求. Sent with message type 0x20 under command 0xA0, with the default body of
 * DataBodyDevAppliances (one zero byte); the device answers with command 0xA0, parsed by
 * DataBodyDevGetInformationResponse.
 */
public class DataBodyDevGetInformationRequest extends DataBodyDevAppliances {

    private static final long serialVersionUID = -1846327405928173610L;

    public DataBodyDevGetInformationRequest() {
        super(CMD_DEV_INFORMATION);
    }
}
