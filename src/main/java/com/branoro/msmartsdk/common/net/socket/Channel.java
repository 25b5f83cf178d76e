package com.branoro.msmartsdk.common.net.socket;

/**
 * socket连接对象抽象接口
 *
 */
public abstract class Channel implements IResult {

    protected IReceiver mReceiver;

    protected String mHost;

    protected int mPort;

    /**
     * 初始化连接
     * @param host 连接主机地址
     * @param port 连接主机端口
     * @return 0 成功，非0 错误
     */
    public int init(final String host, final int port){
        this.mHost = host;
        this.mPort = port;
        return 0;
    }

    /**
     * 重新初始化连接
     * @return 0 成功，非0 错误
     */
    public int reinit(){
        uninit();
        return init(this.mHost, this.mPort);
    }


    /**
     * 是否初始化成功
     * @return  true 初始化成功，否则 false
     */
    public abstract boolean isOk();


    /**
     * 反初始化连接
     * @return 0 成功，非0 错误
     */
    public int uninit(){
        return 0;
    }


    /**
     * 接收连接消息
     * @param timeout 超时 ms
     * @return 0 成功，非0 错误
     */
    protected abstract int receive(final int timeout) ;


    /**
     * 发送控制消息
     * @param data 发送二进制数据
     * @return 0 成功，非0 错误
     */
    public abstract int send(final byte[] data);


    public int setReceiver(final IReceiver receiver){
        this.mReceiver = receiver;
        return 0;
    }


    /**
     * 判断是同一个主机
     * @param host 主机
     * @param port 端口
     */
    public boolean match(String host, int port) {
        return (mHost == null ? mHost == host : mHost.equals(host)) && (mPort == port);
    }


    @Override
    public String toString() {

        final StringBuffer sb = new StringBuffer("Channel<");
        sb.append("mHost:").append(mHost);
        sb.append(",mPort:").append(mPort);
        sb.append(super.toString());
        sb.append(">");
        return sb.toString();
    }




}
