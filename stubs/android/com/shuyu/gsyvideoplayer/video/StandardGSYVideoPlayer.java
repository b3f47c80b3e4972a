/*
 * Stand-in for GSYVideoPlayer 2.x (com.shuyu.gsyvideoplayer), which no registry serves:
 * video.StandardGSYVideoPlayer, the standard player view the app subclasses (its layout, start
 * image and Wi-Fi prompt). Everything it does lives in video.base.GSYVideoPlayer here.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Unlike the library's, gives no layout here; controls are built in code.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
