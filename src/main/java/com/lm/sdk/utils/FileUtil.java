/*
 * Only a path string is built: neither the directory nor the file is created or checked, and
 * CloudTest reads downloaded firmware from this path.
 */
package com.lm.sdk.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtil {

    /**
     * 应用外部文件目录（没有时为内部文件目录）下的文件路径
     */
    public static String getSDPath(Context context, String fileName) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
