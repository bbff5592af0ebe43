/*
 * Keeps the Application in one static field for the library's helpers that need a Context.
 */
package com.lm.sdk.library;

import android.app.Application;

import com.lm.sdk.library.utils.Logger;

/**
 * 库初始化：保存Application，供PreferencesUtils、ToastUtils和Logger使用。
 */
public class LmLibrary {
    private static Application application;

    public static void init(Application app) {
        // init must run before PreferencesUtils or ToastUtils are used; until then getApplication
        // returns null and their calls throw NullPointerException.
        application = app;
        Logger.setApplication(app);
    }

    public static Application getApplication() {
        return application;
    }
}
