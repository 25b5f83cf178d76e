package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * Sends one message to a device over TCP and reports its reply.
 */
public interface ITcpManager extends IRelease, IReset {

    /**
     * @param host    device address
     * @param port    device TCP port
     * @param timeout connection timeout in ms
     * @param msg     message to send
     * @param callBack gets the reply under Code.BUNDLE_KEY_DATA
     */
    void send(String host, int port, int timeout, DataMessageAppliances msg, RequestCallback<Bundle> callBack);
}
