/*
 * Lifecycle events an InternalRequest reports while running: start, finish, cancel, and success or
 * failure carrying a Bundle.
 */
package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

public interface InternalHandleInterface {

    public void sendStartMessage();

    public void sendFinishMessage();

    public void sendCancelMessage();

    public void sendSuccessMessage(Bundle result);

    public void sendFailureMessage(Bundle error);


}
