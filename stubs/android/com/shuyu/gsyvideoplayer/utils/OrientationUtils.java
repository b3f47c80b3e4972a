/*
 * Stand-in for GSYVideoPlayer 2.x (com.shuyu.gsyvideoplayer), which no registry serves:
 * utils.OrientationUtils, which turns the activity to landscape and back for a player. The
 * device's rotation sensor is not followed here; only the calls turn the screen.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final GSYVideoPlayer gsyVideoPlayer;
    private boolean mEnable = true;
    private boolean mIsLand;

    public OrientationUtils(Activity activity, GSYVideoPlayer gsyVideoPlayer) {
        this.activity = activity;
        this.gsyVideoPlayer = gsyVideoPlayer;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    /** Landscape if the activity is upright, upright if it is landscape. */
    public void resolveByClick() {
        if (!mIsLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mIsLand = true;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = false;
        }
    }

    /** Back to upright; returns the delay (ms) to wait before leaving fullscreen, 0 if upright. */
    public int backToProtVideo() {
        if (mIsLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mIsLand = false;
            return 500;
        }
        return 0;
    }

    /**
     * Only clears the enable flag here; the library also stops the rotation sensor listener, which
     * this stub never has.
     */
    public void releaseListener() {
        mEnable = false;
    }
}
