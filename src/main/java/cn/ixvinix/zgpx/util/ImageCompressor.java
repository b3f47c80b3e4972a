/*
 * Returns either the input file or a smaller JPEG copy. First a bounds-only decode reads the size.
 * Then a power-of-two sampled decode limits memory, and an exact scale brings the long side down
 * to MAX_SIDE. The result is written below the temp directory. Callers always get a File back, and
 * can only tell whether compression happened by comparing it with the argument.
 */
package cn.ixvinix.zgpx.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：大图按比例缩小到长边不超过 MAX_SIDE 像素，再以 JPEG 质量 QUALITY 写到缓存目录下按原路径存放的同名文件。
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
        // This decode fills outWidth and outHeight without allocating pixels. For a file that is
        // not an image they stay non-positive, and the check below returns the original.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return file;
        }
        int sampleSize = 1;
        // Doubles the sample size only while the halved side is still at least MAX_SIDE, so the
        // decoded side never drops below 1280. Example: for 4000 px, 4000/2 = 2000 ≥ 1280 gives 2;
        // 4000/4 = 1000 < 1280 stops, so decoding happens at 2000 px.
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        int decodedSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedSide > MAX_SIDE) {
            // Continuing the example, 1280/2000 = 0.64, so a 2000×1500 decode becomes 1280×960.
            float scale = (float) MAX_SIDE / decodedSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same instance, so the original is only recycled
            // when it is a different object.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // java.io.tmpdir is the app's cache directory on Android.
        // The original's whole path is kept below it, so same-named pictures from different
        // folders don't overwrite each other.
        File dir = new File(System.getProperty("java.io.tmpdir"), "compressed");
        // An absolute path given as the child is appended, e.g. /sdcard/a.jpg becomes
        // <tmpdir>/compressed/sdcard/a.jpg.
        File out = new File(dir, file.getAbsolutePath());
        out.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
        } catch (IOException e) {
            LogUtil.e(e.getMessage(), e);
            return file;
        } finally {
            // Recycling in finally frees the pixel memory on both the success and the failure
            // path.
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
