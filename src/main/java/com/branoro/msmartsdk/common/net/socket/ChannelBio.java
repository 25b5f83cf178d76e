package com.branoro.msmartsdk.common.net.socket;

/**
 * 阻塞式IO连接的基类: once initialised, a ChannelBioRunner calls receive(10000) in a loop until
 * the channel is uninitialised.
 */
public abstract class ChannelBio extends Channel {

    private ChannelBioRunner runner;

    /**
     * Stores host and port and starts the receive loop, unless it is already running.
     */
    @Override
    public int init(final String host, final int port) {
        int result = super.init(host, port);
        if (runner == null) {
            runner = new ChannelBioRunner(this);
            runner.start();
        }
        return result;
    }

    /**
     * Stops the receive loop.
     */
    @Override
    public int uninit() {
        int result = super.uninit();
        if (runner != null) {
            runner.over();
            runner = null;
        }
        return result;
    }
}
