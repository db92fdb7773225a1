package com.bramemex.gujarati_gk.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after a delay.
 */
public class ThreadManager {

    public static void delayOnMainThread(Runnable runnable, long milliseconds) {
        // The runnable is posted to the main looper, so this can be called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, milliseconds);
    }
}
