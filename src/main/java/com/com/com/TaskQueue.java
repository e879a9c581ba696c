/*
 * A lazily created singleton that posts every task to one Handler. register replaces that Handler
 * with one on the activity's main looper. Tasks run in the order they were posted, because plain
 * posts to one Handler are handled first in, first out.
 */
package com.com.com;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs queued tasks one after another on the main thread of the activity registered with it (the
 * app's main thread when none was), in the order they were queued.
 */
public class TaskQueue {

    public interface Task {
        void run();
    }

    private static TaskQueue instance;
    /**
     * Starts on the app's main looper, so enqueue works before any register call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static TaskQueue instance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    public void register(Activity activity) {
        // An activity's main looper is the app's main looper, so register keeps the same thread.
        // Tasks posted before it still run through the old Handler.
        handler = new Handler(activity.getMainLooper());
    }

    /**
     * Each task is posted after those queued before it, so a task that queues another runs to
     * its end first.
     */
    public void enqueue(final Task task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }
}
