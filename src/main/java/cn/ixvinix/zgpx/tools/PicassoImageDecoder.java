/*
 * Loads the whole image as one RGB_565 bitmap through Picasso for the subsampling image view;
 * Picasso's blocking get() must not run on the main thread.
 */
package cn.ixvinix.zgpx.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;

/**
 * 图片解码器，以RGB_565格式加载整张图片
 */

public class PicassoImageDecoder implements com.davemorrissey.labs.subscaleview.decoder.ImageDecoder {

    /**
     * The class name, so requests from every instance share one tag and can be paused or cancelled
     * together through Picasso.
     */
    private String tag = getClass().getSimpleName();//请求标签

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        return Picasso.with(context).load(uri).tag(tag)
                .config(Bitmap.Config.RGB_565).get();
    }
}
