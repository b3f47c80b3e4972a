/*
 * Stand-in for GSYVideoPlayer 2.x (com.shuyu.gsyvideoplayer), which no registry serves:
 * GSYVideoManager, which knows the one player that is playing (with the list position and tag it
 * was started for) and pauses or resumes it with the activity.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private GSYVideoPlayer listener;
    private int playPosition = -22;
    private String playTag = "";

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** The player that is playing (or paused), or null. */
    public GSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYVideoPlayer listener) {
        this.listener = listener;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    /** Forgets the current player. */
    public void releaseMediaPlayer() {
        // This only clears the fields. The library's releaseMediaPlayer also sends a release
        // message that frees the underlying media player.
        listener = null;
        playPosition = -22;
        playTag = "";
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }
}
