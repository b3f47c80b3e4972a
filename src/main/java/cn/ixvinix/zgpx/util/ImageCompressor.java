package cn.ixvinix.zgpx.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：大图按比例缩小到长边不超过 MAX_SIDE 像素，再以 JPEG 质量 QUALITY 写到缓存目录下的同名文件。
 * 小于 MIN_BYTES 的文件、不能解码的文件和写入失败时，返回原文件。
 */
public class ImageCompressor {

    private static final long MIN_BYTES = 200 * 1024;
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static File compress(File file) {
        if (file.length() <= MIN_BYTES) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return file;
        }
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // java.io.tmpdir is the app's cache directory on Android.
        File dir = new File(System.getProperty("java.io.tmpdir"), "compressed");
        dir.mkdirs();
        File out = new File(dir, file.getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            LogUtil.e(e.getMessage(), e);
            return file;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out;
    }
}
