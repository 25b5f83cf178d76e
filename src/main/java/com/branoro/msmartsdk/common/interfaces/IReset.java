/*
 * Declares reset, which reports completion or an MSmartError through RequestCallback.
 */
package com.branoro.msmartsdk.common.interfaces;

import com.branoro.msmartsdk.common.net.RequestCallback;

public interface IReset {
    void reset(RequestCallback<Void> callback);
}
