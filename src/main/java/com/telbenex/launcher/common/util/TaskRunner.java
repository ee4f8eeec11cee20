/*
 * Callers pick a queue number, and post and postDelayed hand the runnable to that queue's Handler,
 * so tasks on one number run one after another on one thread in the order posted, while different
 * numbers may run in parallel.
 */
package com.telbenex.launcher.common.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Numbered task queues: queue 0 is the main thread, every other number a background thread of its
 * own, started on first use.
 */
public class TaskRunner {

    private static final SparseArray<Handler> handlers = new SparseArray<Handler>();

    public static void post(int queue, Runnable runnable) {
        handler(queue).post(runnable);
    }

    public static void postDelayed(int queue, Runnable runnable, long delay) {
        handler(queue).postDelayed(runnable, delay);
    }

    /**
     * Synchronized because SparseArray is not thread-safe and two first posts to the same number
     * must not start two threads.
     */
    private static synchronized Handler handler(int queue) {
        Handler handler = handlers.get(queue);
        if (handler == null) {
            Looper looper = Looper.getMainLooper();
            if (queue != 0) {
                HandlerThread thread = new HandlerThread("TaskRunner-" + queue);
                thread.start();
                // getLooper blocks until the started thread has prepared its looper, so the
                // Handler below never gets a null looper.
                looper = thread.getLooper();
            }
            handler = new Handler(looper);
            handlers.put(queue, handler);
        }
        return handler;
    }
}
