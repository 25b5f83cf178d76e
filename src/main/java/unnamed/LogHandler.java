/*
 * Flushes the cached log queue of LogUtils on the given looper when a message with what == 1
 * arrives; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.msmartsdk.common.utils.LogUtils;

public final class LogHandler extends Handler {
    public LogHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // print at most 20 cached logs at once
                if (LogUtils.getLogQueue().size() >= 20) {
                    LogUtils.flushLogs(20);
                    return;
                }
                if(LogUtils.getSaving() && !LogUtils.getLogQueue().isEmpty()){
                    LogUtils.flushLogs(LogUtils.getLogQueue().size());
                }
                break;
            default:
                break;
        }
    }
}
