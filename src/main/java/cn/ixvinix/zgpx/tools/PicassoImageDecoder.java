package cn.ixvinix.zgpx.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.e.b.u;

/**
 * 图片解码器，以RGB_565格式加载整张图片
 */

public class PicassoImageDecoder implements com.davemorrissey.labs.subscaleview.a.c_2 {

    /**
     * Every request from this decoder carries the class name as its tag.
     */
    private String tag = getClass().getSimpleName();//请求标签

    @Override
    public Bitmap a(Context context, Uri uri) throws Exception {
        return u.a(context).a(uri).a(tag)
                .a(Bitmap.Config.RGB_565).c();
    }
}
