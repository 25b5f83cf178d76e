/*
 * Runs work on a cached thread pool that all instances share. run keeps calling process while the
 * running flag is set. RESULT_MIS makes it wait on the object's monitor until wake or over, and
 * RESULT_END ends the loop. start hands the executor either the given task or this object, and
 * over clears the flag and wakes a sleeping loop.
 */
package com.branoro.msmartsdk.common.net.socket;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程管理。
 */
public class Runner implements IResult, Runnable {
    private static ExecutorService executor;

    static {
        executor = Executors.newCachedThreadPool();
    }

    private volatile boolean running;
    private boolean sleeping;

    Runnable task;

    public Runner() {
        super();
        running = false;
        sleeping = false;
        task = null;
    }

    public Runner(Runnable runnable) {
        super();
        running = false;
        sleeping = false;
        task = runnable;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Runner<").
                append(",mRun:").append(running).
                append(",mSleep:").append(sleeping).
                append(super.toString()).
                append(">");
        return sb.toString();
    }

    protected int process() {
        return RESULT_END;
    }

    @Override
    public void run() {
        int result;
        // Exceptions from process are swallowed and the loop simply tries again.
        while (running) {
            try {
                result = process();
                if (result == RESULT_MIS) {
                    sleep();
                } else if (result == RESULT_END) {
                    break;
                }
            } catch (Exception e) {
            }
        }
        LogUtils.d("run over mRun:" + running + " this:" + this);
        running = false;
    }

    public void start() {
        if (!running) {
            running = true;
            // When a task is given, the executor runs it instead of this object. run's loop then
            // never executes, and running stays true until over().
            executor.execute((null != task) ? task : this);
        }
    }

    public void over() {
        LogUtils.d("over mRun:" + running + " this:" + this);
        running = false;
        wake();
    }

    protected synchronized void wake() {
        notify();
        sleeping = false;
    }

    /**
     * running is checked under the same lock that wake takes. Because over clears the flag before
     * waking, a sleep that starts after over does not wait, and a wake that comes later still
     * reaches the waiting thread.
     */
    protected synchronized void sleep() {
        try {
            if (running) {
                sleeping = true;
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
