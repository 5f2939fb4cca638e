package com.zendavel.agency.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's picture folder on external storage, and saving a picture into it.
 */
public class FD {
    /**
     * Computed once, when the class loads. Nothing here creates the folder, so saveImage throws an
     * IOException when it does not exist.
     */
    public static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator
            + "agency" + File.separator;

    /**
     * Writes the bitmap as PNG to FILE_PATH + fileName.
     */
    public static void saveImage(Bitmap bitmap, String fileName) throws IOException {
        FileOutputStream out = new FileOutputStream(FILE_PATH + fileName);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }
}
