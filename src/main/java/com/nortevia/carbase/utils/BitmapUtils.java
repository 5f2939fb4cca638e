package com.nortevia.carbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Decodes the picture at path, shrunk to fit height x width. With crop the picture fills the
     * box and the overflow is cut from the middle; without it the whole picture is kept in its
     * proportions. Null when the file can't be decoded.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass gives no size when the file is missing or can't be decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        double scaleX = options.outWidth * 1.0 / width;
        double scaleY = options.outHeight * 1.0 / height;
        // crop takes the smaller ratio, so the short side fills the box; e.g. 1600x1200 into
        // 400x400 gives min(4, 3) = 3.
        double scale = crop ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        options.inSampleSize = 1;
        // Sample size stays a power of two no larger than scale: scale 3 gives 2, so the decoded
        // picture is never smaller than needed.
        while (options.inSampleSize * 2 <= scale) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // scale 1 or less means the picture already fits; it is returned as decoded, never
        // enlarged.
        if (bitmap == null || scale <= 1) {
            return bitmap;
        }
        int newWidth = (int) Math.round(options.outWidth / scale);
        int newHeight = (int) Math.round(options.outHeight / scale);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        if (!crop) {
            return scaled;
        }
        int x = Math.max(0, (newWidth - width) / 2);
        int y = Math.max(0, (newHeight - height) / 2);
        return Bitmap.createBitmap(scaled, x, y, Math.min(width, newWidth), Math.min(height, newHeight));
    }
}
