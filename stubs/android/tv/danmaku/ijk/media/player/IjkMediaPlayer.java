/*
 * Stand-in for ijkplayer 0.8.x (tv.danmaku.ijk.media.player), which no registry serves:
 * IjkMediaPlayer. Media are not decoded here and no native library is loaded: the player keeps
 * the state its callers read (source, playing, position) and reports onPrepared after
 * prepareAsync once a source is set. The duration is unknown (0).
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    /**
     * Prepared callbacks always run on the main looper, whereas ijkplayer delivers its events on
     * the creating thread's looper when that thread has one.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mDataSource;
    private boolean mPlaying;
    private long mPosition;
    private long mStartedAt;
    private OnPreparedListener mOnPreparedListener;
    /**
     * The completion, error and info listeners are only stored and never called, so callers get no
     * end-of-playback, error or buffering events, which ijkplayer reports from its native side.
     */
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    /** Nothing to load: the stand-in has no native part. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mDataSource = path;
    }

    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() {
        if (mDataSource == null) {
            throw new IllegalStateException("no data source");
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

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

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void seekTo(long msec) {
        mPosition = msec;
        mStartedAt = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public long getCurrentPosition() {
        return mPlaying ? mPosition + SystemClock.uptimeMillis() - mStartedAt : mPosition;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        reset();
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPosition = 0;
        mDataSource = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
