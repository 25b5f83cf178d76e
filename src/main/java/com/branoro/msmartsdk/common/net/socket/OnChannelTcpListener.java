package com.branoro.msmartsdk.common.net.socket;

/**
 * Connection state of a device's TCP channel.
 */
public interface OnChannelTcpListener {
    void onConnected(String sn, String ip, int port);

    void onDisconnected(String sn, String ip, int port);
}
