/*
 * Creates the folder under the internal files directory when needed, then appends or overwrites
 * depending on append. Write failures are only printed, so callers cannot tell whether the line
 * was saved.
 */
package com.lm.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 把文本作为一行写入应用内部存储的文件（filesDir/dir/fileName）
 */
public class ImageSaverUtil {

    public static void saveImageToInternalStorage(Context context, String content, String dir, String fileName, boolean append) {
        File folder = new File(context.getFilesDir(), dir);
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, fileName), append)) {
            out.write((content + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
