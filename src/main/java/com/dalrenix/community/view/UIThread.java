/*
 * A lazily created, synchronized singleton that forwards posted Runnables to a Handler on the main
 * Looper, so they run later on the main thread in the order they were posted.
 */
package com.dalrenix.community.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work on the main thread.
 */
public class UIThread implements PostExecutionThread {
    private static UIThread instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UIThread getInstance() {
        if (instance == null) {
            instance = new UIThread();
        }
        return instance;
    }

    @Override
    public void post(Runnable r) {
        handler.post(r);
    }
}
