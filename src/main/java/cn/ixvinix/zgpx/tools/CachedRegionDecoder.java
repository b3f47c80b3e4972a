/*
 * Decodes tiles of a large image for a subsampling image view, reading the source once through an
 * OkHttp client that has a disk cache, so later loads of the same URI can be served from that
 * cache. The constructor sets up the client. init opens one BitmapRegionDecoder over the
 * downloaded stream and returns the full image size. decodeRegion then cuts sampled tiles out of
 * that decoder. init must succeed before decodeRegion, isReady or recycle are used.
 */
package cn.ixvinix.zgpx.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import cn.ixvinix.zgpx.BaseApplication;

import com.squareup.okhttp.OkHttpClient;

import java.io.File;

public class CachedRegionDecoder implements com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder {
    private BitmapRegionDecoder regionDecoder;
    /**
     * Guards the shared region decoder so at most one decodeRegion call runs on it at a time.
     */
    private final Object lock = new Object();
    //使用okhttp作为缓存
    private OkHttpClient cacheClient;

    public CachedRegionDecoder() {
        cacheClient = new OkHttpClient();
        String cacheDir = BaseApplication.getInstance().getCacheDirPath();
        // The cache limit is 100 * 1024 * 1024 = 104,857,600 bytes.
        cacheClient.setCache(new com.squareup.okhttp.Cache(new File(cacheDir), 100 * 1024 * 1024));//设置缓存为100M
    }

    @Override

    public Point init(Context context, Uri uri) throws Exception {
        com.squareup.picasso.OkHttpDownloader downloader = new com.squareup.picasso.OkHttpDownloader(cacheClient);//将OkHttpClient合并到Downloader
        // Reading the response through the caching client is what writes it into the cache; later
        // tiles come from regionDecoder and do not download again.
        regionDecoder = BitmapRegionDecoder.newInstance(downloader.load(uri, 0).getInputStream(), false);//上面配置目录后，这里使用后才真正缓存文件
        return new Point(regionDecoder.getWidth(), regionDecoder.getHeight());
    }

    @Override
    public Bitmap decodeRegion(Rect rect, int sampleSize) {
        synchronized (lock) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // RGB_565 drops alpha and uses 2 bytes per pixel; e.g. a 512x512 rect at sampleSize 2
            // becomes 256x256, or 131,072 bytes.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = regionDecoder.decodeRegion(rect, options);
            // A null tile becomes an exception, so the caller sees a failure rather than a missing
            // bitmap.
            if (bitmap == null) {
                throw new RuntimeException("Region decoder returned null bitmap - image format may not be supported");
            }
            return bitmap;
        }
    }

    @Override
    public boolean isReady() {
        // False before init has run and after recycle.
        return regionDecoder != null && !regionDecoder.isRecycled();
    }

    @Override
    public void recycle() {
        regionDecoder.recycle();

    }
}
