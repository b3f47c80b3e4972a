/*
 * Exposes methods to JavaScript in a WebView page that open PhotoViewerActivity with a list of
 * image URLs and the one to show first.
 */
package cn.ixvinix.zgpx.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.ixvinix.zgpx.util.LogUtil;

import java.util.ArrayList;

/**
 * 用于和HTML交互
 */
public class PhotoJsBridge {
    private final Context context;

    public PhotoJsBridge(Context context) {
        this.context = context;
    }

    /**
     * 查看单张图片
     */
    @JavascriptInterface
    public void view(String url) {
        // A single URL is wrapped into a one-item list and marked as the current image.
        LogUtil.e("------url--" + url);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        view(urls, url);
    }

    @JavascriptInterface
    public void view(ArrayList<String> picList, String currentURI) {
        LogUtil.e("-------PhotoDraweeViewActivity--");
        // The list and current URL travel as the "pic_list" and "currentURI" extras.
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putStringArrayListExtra("pic_list", picList);
        intent.putExtra("currentURI", currentURI);
        context.startActivity(intent);
    }
}
