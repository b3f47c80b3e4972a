/*
 * Stand-in for the bokecc player SDK (com.bokecc.sdk.mobile.play), a vendor jar no registry
 * serves: DWMediaPlayer, a MediaPlayer that plays a bokecc video id. Media are not fetched or
 * decoded here and the platform player underneath is not used: the player keeps the state its
 * callers read (video id, playing, position). The SDK resolves a video id through bokecc's
 * servers, which are not here, so a prepare never completes (no onPrepared), and the duration and
 * video size are unknown (0).
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class DWMediaPlayer extends MediaPlayer {

    public static final Integer NORMAL_DEFINITION = 10;
    public static final Integer HIGH_DEFINITION = 20;

    private String mVideoId;
    private String mUserId;
    private Integer mDefinition = NORMAL_DEFINITION;
    private boolean mPlaying;
    private int mPosition;
    private long mStartedAt;

    public DWMediaPlayer() {
        super();
    }

    /** The video to play: its bokecc id, the account's user id and API key. */
    public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
        mVideoId = videoId;
        mUserId = userId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setDefaultDefinition(Integer definition) {
        mDefinition = definition;
    }

    public Integer getDefinition() {
        return mDefinition;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void prepare() throws java.io.IOException {
    }

    @Override
    public void prepareAsync() {
    }

    /**
     * Playing starts here even with no prepare before it. The platform MediaPlayer treats start
     * before prepare as an invalid-state call and reports an error.
     */
    @Override
    public void start() {
        if (!mPlaying) {
            mPlaying = true;
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void pause() {
        mPosition = getCurrentPosition();
        mPlaying = false;
    }

    /**
     * In this stub stop only pauses, so start works again at once. The platform MediaPlayer's stop
     * moves the player to the Stopped state, which needs a prepare before start.
     */
    @Override
    public void stop() {
        pause();
    }

    @Override
    public void reset() {
        mPlaying = false;
        mPosition = 0;
        mVideoId = null;
    }

    @Override
    public void release() {
        reset();
        super.release();
    }

    @Override
    public void seekTo(int msec) {
        mPosition = msec;
        mStartedAt = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public int getCurrentPosition() {
        return mPlaying ? (int) (mPosition + SystemClock.uptimeMillis() - mStartedAt) : mPosition;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
