/*
 * Sends log lines to Android logcat and, once setApplication has stored an Application in the
 * static context, also passes each "TAG,msg" line to ImageSaverUtil.saveImageToInternalStorage
 * under "LM" with the file name "operationLog.txt". Both overloads do nothing while
 * Constant.isShowLog is false.
 */
package com.lm.sdk.library.utils;

import android.app.Application;
import android.util.Log;

import com.lm.sdk.library.constant.Constant;
import com.lm.sdk.utils.ImageSaverUtil;

public class Logger {
    private static Application context;
    public static void setApplication(Application application) {
        context = application;
    }
    public static void show(String TAG, String msg) {
        if (!Constant.isShowLog) {
            return;
        }
        show(TAG,msg,Log.INFO);
    }

    public static void show(String TAG, String msg, int level) {
        if (!Constant.isShowLog) {
            return;
        }
        // Before setApplication runs, messages reach only logcat.
        if (context != null) {
            ImageSaverUtil.saveImageToInternalStorage(context, TAG + "," + msg,
                    "LM", "operationLog.txt", true);
        }
        switch (level) {
            case Log.VERBOSE:
                Log.v(TAG, msg);
                break;
            case Log.DEBUG:
                Log.d(TAG, msg);
                break;
            case Log.INFO:
                Log.i(TAG, msg);
                break;
            case Log.WARN:
                Log.w(TAG, msg);
                break;
            case Log.ERROR:
                Log.e(TAG, msg);
                break;
            // Levels other than the five listed are logged at INFO.
            default:
                Log.i(TAG, msg);
                break;
        }
    }
}
