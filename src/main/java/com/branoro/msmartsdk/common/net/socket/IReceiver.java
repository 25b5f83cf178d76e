package com.branoro.msmartsdk.common.net.socket;

/**
 * Receives the bytes that a channel read; returns an IResult code.
 */
public interface IReceiver {
    int onReceive(byte[] data);
}
