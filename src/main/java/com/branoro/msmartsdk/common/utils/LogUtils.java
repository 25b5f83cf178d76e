/*
 * Sends tagged log lines to Android's Log and, while file saving is on, also queues them for
 * appending to a log file on external storage. Every public v, d, i, w and e overload builds a
 * composite tag from the SLK prefix, the given tag and the caller's class, method and line, then
 * hands it to printLog. printLog filters by level, writes to Log, and when SAVE_TO_FILE is set
 * puts a LogEntry on the shared logQueue and sends message 1 to logHandler. writeLogsToFile drains
 * a bounded number of queued entries into one file that is kept until stopSaveLogs clears it.
 * startSaveLogs turns file output on; stopSaveLogs writes whatever is still queued on the calling
 * thread.
 */
package com.branoro.msmartsdk.common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.LogHandler;

/**
 * 日志工具类
 */
public class LogUtils {

    public static final String TAG = "SLK";
    private static final String LOG_HEAD_PREFIX = "SLK: ";
    public static final String LOG_DIR = "SLK";
    /**
     * Names the worker thread and begins the log file name.
     */
    private static String appName = "Default";

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int NOLOG = 7;
    /**
     * Public and mutable; while it is true, printLog queues each line that passes the level
     * filter.
     */
    public static boolean SAVE_TO_FILE = false;
    /**
     * Threshold used by printLog: levels below it are dropped, except ERROR, which always passes.
     */
    public static int DEFAULT_LOG_LEVEL = DEBUG;

    public static final int BATCH_SIZE = 20;
    /**
     * Held weakly, so logging does not keep the Context from being garbage collected; it is read
     * only while naming the log file.
     */
    private static WeakReference<Context> contextRef;
    /**
     * Its capacity is Integer.MAX_VALUE, so put effectively never waits, and entries accumulate
     * until something drains them.
     */
    private static BlockingQueue<LogEntry> logQueue = new LinkedBlockingQueue<LogEntry>();
    private static boolean saving = false;
    private static File logFile;
    /**
     * One builder that every printLog call reuses, under its own lock, to assemble the message
     * body.
     */
    private static final StringBuilder logBuffer = new StringBuilder();
    /**
     * One shared instance, reset before each line is written, so file lines carry the write time
     * rather than the time of the log call.
     */
    private static final Timestamp timestamp = new Timestamp(System.currentTimeMillis());

    /**
     * Created once by startSaveLogs and kept until stopSaveLogs quits it.
     */
    private static Looper logLooper = null;
    private static LogHandler logHandler = null;

    /**
     * 保存上下文引用
     */
    public static void create(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * 是否输出日志
     */
    public static void enableLog(boolean enableLog) {
        DEFAULT_LOG_LEVEL = enableLog ? DEBUG : NOLOG;
    }

    /**
     * 输出v日志
     */
    public static void v(String tag) {
        // In the one-argument overloads the argument becomes the message and the tag part is
        // empty; for example, v("hi") logs "hi" under "SLK: :[Caller.method(Line:n)]".
        printLog(VERBOSE, buildLogMessage(""), tag, null);
    }

    /**
     * 输出v日志
     */
    public static void v(String tag, String msg) {
        // The tag and the caller lookup are built before printLog checks the level, so even
        // dropped lines pay for a stack trace.
        printLog(VERBOSE, buildLogMessage(tag), msg, null);
    }

    /**
     * 输出v日志
     *
     * @param tag tag
     * @param b   字节数组
     */
    public static void v(String tag, byte[] b) {
        // The byte array is converted to text before the level check, so the conversion runs even
        // when the line is dropped.
        printLog(VERBOSE, buildLogMessage(tag), Util.bytesToSpaceHexString(b), null);
    }

    /**
     * 输出v日志
     */
    public static void v(String tag, String msg, Object value) {
        // A null value is shown as " null " instead of having toString called on it.
        printLog(VERBOSE, buildLogMessage(tag), msg + (value == null ? " null " : value.toString()), null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        printLog(VERBOSE, buildLogMessage(tag), msg, tr);
    }

    /**
     * 输出i日志
     */
    public static void i(String tag) {
        printLog(INFO, buildLogMessage(""), tag, null);
    }

    /**
     * 输出i日志
     */
    public static void i(String tag, String msg) {
        printLog(INFO, buildLogMessage(tag), msg, null);
    }

    /**
     * 输出i日志
     *
     * @param tag tag
     * @param b   字节数组
     */
    public static void i(String tag, byte[] b) {
        printLog(INFO, buildLogMessage(tag), Util.bytesToSpaceHexString(b), null);
    }

    /**
     * 输出i日志
     */
    public static void i(String tag, String msg, Object value) {
        printLog(INFO, buildLogMessage(tag), msg + (value == null ? " null " : value.toString()), null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        printLog(INFO, buildLogMessage(tag), msg, tr);
    }

    public static void d(String tag) {
        printLog(DEBUG, buildLogMessage(""), tag, null);
    }

    public static void d(String tag, String msg) {
        printLog(DEBUG, buildLogMessage(tag), msg, null);
    }

    /**
     * 输出d日志
     *
     * @param tag tag
     * @param b   字节数组
     */
    public static void d(String tag, byte[] b) {
        printLog(DEBUG, buildLogMessage(tag), Util.bytesToSpaceHexString(b), null);
    }

    /**
     * 输出d日志
     */
    public static void d(String tag, String msg, Object value) {
        printLog(DEBUG, buildLogMessage(tag), msg + (value == null ? " null " : value.toString()), null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        printLog(DEBUG, buildLogMessage(tag), msg, tr);
    }

    /**
     * 输出e日志
     */
    public static void e(String tag) {
        printLog(ERROR, buildLogMessage(""), tag, null);
    }

    /**
     * 输出e日志
     */
    public static void e(String tag, String msg) {
        printLog(ERROR, buildLogMessage(tag), msg, null);
    }

    /**
     * 输出e日志
     *
     * @param tag tag
     * @param b   字节数组
     */
    public static void e(String tag, byte[] b) {
        printLog(ERROR, buildLogMessage(tag), Util.bytesToSpaceHexString(b), null);
    }

    /**
     * 输出e日志
     */
    public static void e(String tag, String msg, Object value) {
        printLog(ERROR, buildLogMessage(tag), msg + (value == null ? " null " : value.toString()), null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        printLog(ERROR, buildLogMessage(tag), msg, tr);
    }

    /**
     * 输出w日志
     */
    public static void w(String tag) {
        printLog(WARN, buildLogMessage(""), tag, null);
    }

    /**
     * 输出w日志
     */
    public static void w(String tag, String msg) {
        printLog(WARN, buildLogMessage(tag), msg, null);
    }

    /**
     * 输出w日志
     *
     * @param tag tag
     * @param b   字节数组
     */
    public static void w(String tag, byte[] b) {
        printLog(WARN, buildLogMessage(tag), Util.bytesToSpaceHexString(b), null);
    }

    /**
     * 输出w日志
     */
    public static void w(String tag, String msg, Object value) {
        printLog(WARN, buildLogMessage(tag), msg + (value == null ? " null " : value.toString()), null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        printLog(WARN, buildLogMessage(tag), msg, tr);
    }

    private static void printLog(final int level, final String finalCompositTag,
                                 final String message, final Throwable tr) {
        // With the default DEBUG (3), VERBOSE (2) is dropped and DEBUG through ERROR pass. After
        // enableLog(false) the threshold is NOLOG (7), above every level, so only the ERROR clause
        // lets lines through.
        if (level >= DEFAULT_LOG_LEVEL || ERROR == level) {
            switch (level) {
                case VERBOSE: {
                    Log.v(finalCompositTag, message, tr);
                    break;
                }
                case DEBUG: {
                    Log.d(finalCompositTag, message, tr);
                    break;
                }
                case INFO: {
                    Log.i(finalCompositTag, message, tr);
                    break;
                }
                case WARN: {
                    Log.w(finalCompositTag, message, tr);
                    break;
                }
                case ERROR: {
                    Log.e(finalCompositTag, message, tr);
                    break;
                }
                // Any level outside the five named ones is printed as verbose.
                default: {
                    Log.v(finalCompositTag, message, tr);
                    break;
                }
            }

            LogEntry entry;

            // The lock serializes use of the shared builder, and setLength(0) clears the previous
            // caller's text first. A stack trace is appended after a tab, so one entry can span
            // many lines.
            synchronized (logBuffer) {
                logBuffer.setLength(0);

                try {
                    if (message != null)
                        logBuffer.append(message);

                    if (tr != null)
                        logBuffer.append("\t")
                                .append(Log.getStackTraceString(tr));
                } catch (Exception e) {
                    logBuffer.append(e.getMessage());
                }

                // Dump it to file
                if (SAVE_TO_FILE) {
                    entry = new LogEntry();
                    entry.logLevel = level;
                    entry.tag = finalCompositTag;
                    // toString copies the builder's current text, so the entry is unaffected when
                    // the builder is reused.
                    entry.msg = logBuffer.toString();

                    try {
                        logQueue.put(entry);

                        // With no handler yet, the entry simply stays queued.
                        if (logHandler != null) {
                            logHandler.sendEmptyMessage(1);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 这个方法是输出日志的输出类位置
     */
    private static String buildLogMessage(String msg) {

        final StackTraceElement[] elems = Thread.currentThread().getStackTrace();
        // Index 4 is a fixed depth, so it gives the right caller only while each public overload
        // calls this method directly; adding another wrapper layer would shift the reported class
        // and line.
        final StackTraceElement caller = elems[4];
        final String callerDetails = "[%s.%s(Line:%d)]";
        String className = caller.getClassName();
        // lastIndexOf returns -1 when there is no dot, so the +1 keeps the whole name; "com.x.Foo"
        // becomes "Foo".
        String simpleClassName = className.substring(className.lastIndexOf(".") + 1);
        String callerDetailDesc = String.format(callerDetails,
                simpleClassName,
                caller.getMethodName(),
                caller.getLineNumber());

        // Composite log message with prefix, message body and caller
        // information
        return LOG_HEAD_PREFIX + (TextUtils.isEmpty(msg) ? "" : msg) + ":" + callerDetailDesc;
    }

    /**
     * 开始存日志
     */
    public static void startSaveLogs() {
        SAVE_TO_FILE = true;
        saving = true;
        // The HandlerThread and its looper are made only once; later calls reuse them but still
        // create a new LogHandler.
        if (logLooper == null) {
            HandlerThread ht = new HandlerThread("LogExThread-"
                    + appName);
            ht.start();
            logLooper = ht.getLooper();
        }

        //Create log handler
        logHandler = new LogHandler(logLooper);
        logHandler.sendEmptyMessage(1);
    }

    /**
     * 停止存日志
     */
    public static void stopSaveLogs() {
        SAVE_TO_FILE = false;
        saving = false;
        if (logLooper != null) {
            // After the worker's loop stops, the rest of this method writes the remaining queue
            // itself, on the calling thread.
            logLooper.quit();
        }

        logLooper = null;
        if (!logQueue.isEmpty()) {
            // Passing the current size writes every entry that is queued at this moment.
            writeLogsToFile(logQueue.size());
        }

        // Clearing the file means the first write after the next startSaveLogs builds a new file
        // name.
        logFile = null;
    }

    private static void writeLogsToFile(int expectedSize) {
        // When external storage is not mounted, nothing is written and the entries stay queued.
        if (!isSDCardAvailable())
            return;

        LogEntry entryToWrite;
        // Create log file if it does not exist
        try {
            if (logFile == null) {
                File logFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator
                        + LogUtils.LOG_DIR);

                if (!logFolder.exists())
                    logFolder.mkdir();

                SimpleDateFormat sdfTs = new SimpleDateFormat(
                        "yyyy-MM-dd-HH-mm");

                StringBuilder sb = new StringBuilder();
                String timeStampString = String.valueOf(System.currentTimeMillis());
                // When appName is null, the raw millisecond time becomes the file name; otherwise
                // the name starts with appName and a dash and ends with the minute-precision time
                // and ".log".
                if (LogUtils.appName != null) {
                    sb.append(LogUtils.appName).append("-");
                    if (contextRef != null) {
                        Context ctx = contextRef.get();
                        if (ctx != null) {
                            // 设备信息
                            new StringBuilder()
                                    .append("(MANUFACTURER:" + Build.MANUFACTURER + ")")
                                    .append("\t(MODEL:" + Build.MODEL + ")")
                                    .append("\t(VERSION.SDK_INT:" + Build.VERSION.SDK_INT + ")")
                                    .append("\t(SDK versionName:2.0.52)");
                        }
                    }
                    sb.append((String) null)
                            .append("-")
                            .append(sdfTs.format(new Date())).append(".log");

                    timeStampString = sb.toString();
                }
                logFile = new File(logFolder.getAbsolutePath() + File.separator + timeStampString);
            }

            if (!logFile.exists()) {
                logFile.createNewFile();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        BufferedWriter bw = null;
        try {
            // The file is opened in append mode, so each batch adds its lines after the earlier
            // ones.
            bw = new BufferedWriter(new FileWriter(logFile, true));
            // Writes at most expectedSize entries, or fewer when the queue is shorter;
            // flushLogs(20) writes 7 of 7 queued entries, or 20 of 50 and leaves 30.
            int expSize = logQueue.size() > expectedSize ? expectedSize
                    : logQueue.size();
            for (int i = 0; i < expSize; ++i) {
                entryToWrite = logQueue.take();
                timestamp.setTime(System.currentTimeMillis());
                // Each line is the level letter, a tab, the write-time Timestamp text, " (", the
                // tag, ")", a tab, then the message; a level outside the five named ones is
                // written as "V".
                bw.append(new StringBuilder()
                        .append(entryToWrite.logLevel == VERBOSE ? "V" :
                                entryToWrite.logLevel == DEBUG ? "D" :
                                        entryToWrite.logLevel == INFO ? "I" :
                                                entryToWrite.logLevel == WARN ? "W" :
                                                        entryToWrite.logLevel == ERROR ? "E" : "V").append("\t")
                        .append(timestamp.toString()).append(" (")
                        .append(entryToWrite.tag).append(")\t")
                        .append(entryToWrite.msg).toString());
                bw.newLine();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the buffered lines; a failure to close is ignored.
            try {
                if (bw != null)
                    bw.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * SDCard是否可用
     */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * Returns the live queue field, so a caller shares and can drain the same entries.
     */
    public static BlockingQueue getLogQueue() {
        return logQueue;
    }

    /**
     * 刷写日志
     */
    public static void flushLogs(int batchSize) {
        // Runs on the calling thread and writes at most batchSize entries.
        writeLogsToFile(batchSize);
    }

    /**
     * 是否正在存日志
     */
    public static boolean getSaving() {
        // True from startSaveLogs until stopSaveLogs.
        return LogUtils.saving;
    }

    /**
     * 日志条目
     */
    public static class LogEntry {

        /**
         * 日志等级
         */
        public int logLevel;

        /**
         * 标签
         */
        public String tag;

        /**
         * 日志信息
         */
        public String msg;

    }

}
