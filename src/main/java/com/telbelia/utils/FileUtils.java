/*
 * Saves a Bitmap as a PNG into a folder, creating the folder first when it is missing, and checks
 * whether a path exists.
 */
package com.telbelia.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    //保存图片到目录dir(不存在则创建), 成功返回true
    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            // PNG is lossless, so the quality value of 100 is ignored. If the folder could not be
            // made, opening the stream throws an IOException and the method returns false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }
}
