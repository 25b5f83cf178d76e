package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;

/**
 * LAN device scan by UDP broadcast. Each listener gets the devices found, scanTimes rounds
 * scanInterval ms apart, filtered by its BroadcastFilter.
 */
public interface IBroadcastManager extends IRelease, IReset {

    void registerListener(RequestCallback<Bundle> callBack, int scanInterval, int scanTimes, BroadcastFilter filter);

    void unregisterListener(RequestCallback<Bundle> callBack);
}
