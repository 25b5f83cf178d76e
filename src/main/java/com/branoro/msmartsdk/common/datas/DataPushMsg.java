/*
 * Abstract base for pushes that carry a tips text: subclasses parse their own body and store that
 * text in the shared mMsg, which toString prints before delegating to DataPush.
 */
package com.branoro.msmartsdk.common.datas;

/**
 * 此类用于携带字符串信息的推送报文解析(提示信息)，需要子类具体的推送信息格式
 */

public abstract class DataPushMsg extends DataPush {

    public String mMsg; //提示信息

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushMsg{");
        sb.append(" mMsg='").append(mMsg).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
