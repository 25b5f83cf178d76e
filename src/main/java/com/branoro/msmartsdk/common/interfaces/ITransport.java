/*
 * Callbacks that report a send's success or failure, and a numeric status, each with a data map.
 */
package com.branoro.msmartsdk.common.interfaces;

import java.util.Map;

public interface ITransport {

    public void notifySendDataSuccess(Map<String, Object> data);

    public void notifySendDataFail(Map<String, Object> data);

    public void notifyStatus(int ret, Map<String, Object> data);


}
