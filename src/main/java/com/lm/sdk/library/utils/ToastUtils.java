/*
 * Shows short Toasts from any thread by posting them to the main looper.
 */
package com.lm.sdk.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lm.sdk.library.LmLibrary;

/**
 * 在主线程显示Toast，可从任意线程调用（Context来自LmLibrary.init）。
 */
public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        // Posting defers the Toast to the main thread, so a worker thread can call this without a
        // Looper of its own.
        handler.post(() -> Toast.makeText(LmLibrary.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        // The resource id is resolved on the calling thread, then shown through the String
        // overload.
        show(LmLibrary.getApplication().getString(resId));
    }
}
