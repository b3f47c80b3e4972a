/*
 * Wraps one IMediaPlayer and a SurfaceView behind the controller interface and tracks two states:
 * currentState is where the player is, and targetState is what the caller last asked for.
 * openVideo builds a fresh player and prepares it asynchronously. preparedListener then starts
 * playback if targetState is PLAYING, which is how a start issued during preparation takes effect.
 * The surface and the player can appear in either order, so both the surface callback and
 * openVideo attach the display when the other already exists. The private listeners update the
 * state and the controller before forwarding to the listeners set by callers.
 */
package cn.ixvinix.zgpx.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view on top of an ijkplayer IjkMediaPlayer, after the ijkplayer sample widget. setVideoPath
 * opens a new player for the path; start and pause act at once when the player is prepared and are
 * otherwise remembered until it is. The attached VideoController drives it through the
 * MediaPlayerControl methods and is shown or hidden by a tap. A line of study-time text is shown
 * over the top left corner.
 */
public class IjkVideoView extends FrameLayout implements VideoMediaController.MediaPlayerControl {

    /**
     * These values are held in currentState and targetState. isInPlaybackState treats PREPARED,
     * PLAYING, PAUSED and PLAYBACK_COMPLETED as ready for player calls.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private final SurfaceView surfaceView;
    private final TextView studyTimeView;
    /**
     * Set while the surface exists and null after surfaceDestroyed; openVideo only attaches a
     * display when it is non-null.
     */
    private SurfaceHolder surfaceHolder;
    private IMediaPlayer mediaPlayer;
    private String videoPath;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Only ever 0 or 100 here: it is set to 0 on open and on buffering start, and to 100 on
     * prepare and on buffering end.
     */
    private int bufferPercent = 0;
    private boolean fullScreen = false;
    /**
     * No background play service is attached to this view, so background play stays off.
     */
    private final boolean backgroundPlayEnabled = false;
    /**
     * Set by enterBackground and cleared only by stopBackgroundPlay, which releases the player
     * only while this is set.
     */
    private boolean inBackground = false;
    private VideoController mediaController;
    /**
     * Caller listeners, called by the private listeners after this view has updated its own state.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        // The surface fills the frame and the study-time text is added after it, so the text is
        // drawn on top. The text stays hidden until setStudyTime is called.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(surfaceCallback);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        studyTimeView = new TextView(context);
        studyTimeView.setTextColor(Color.WHITE);
        studyTimeView.setTextSize(12);
        // The padding is 8 dp converted to pixels, e.g. 16 px at density 2.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        studyTimeView.setPadding(padding, padding, padding, padding);
        studyTimeView.setVisibility(GONE);
        addView(studyTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                // A player opened before the surface existed gets its display here.
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            if (mediaPlayer != null) {
                // Detaching the display keeps the player from drawing to a surface that is gone; a
                // later surfaceCreated attaches the new one.
                mediaPlayer.setDisplay(null);
            }
        }
    };

    public void setVideoPath(String path) {
        // Each call opens a new player, even for the same path. A null path leaves the current
        // player untouched.
        videoPath = path;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (videoPath == null) {
            return;
        }
        // release(false) discards any previous player but keeps targetState, so a start requested
        // before this open still happens once the new player is prepared.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnInfoListener(infoListener);
        // Because the field is set before setDataSource, a throw below still leaves this player in
        // mediaPlayer, where errorListener receives it and the next release frees it.
        mediaPlayer = player;
        bufferPercent = 0;
        try {
            player.setDataSource(videoPath);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
            // The state becomes PREPARING only after prepareAsync returns, so a throw above leaves
            // the state to the error branch.
            currentState = STATE_PREPARING;
            // While the player is preparing, this hands the controller to this view but disables
            // it, since isInPlaybackState is false; preparedListener enables it later.
            attachMediaController();
        } catch (IOException | RuntimeException e) {
            // A failure to open is reported through the same errorListener as a player error, so
            // the controller is hidden and the caller's OnErrorListener runs.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, 1, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            currentState = STATE_PREPARED;
            // Prepare sets the buffer figure to full before any info event arrives.
            bufferPercent = 100;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            // Example: a start() called while preparing only set targetState to PLAYING; this call
            // now runs the real start.
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // targetState also becomes COMPLETED, so a later open does not start playing on its
            // own unless start is called again.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (mediaController != null) {
                // The controller is told that playback has stopped before it is hidden.
                mediaController.setIsPlay(false);
                mediaController.hide();
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Both states go to ERROR. This makes isInPlaybackState false, so start, pause, seekTo
            // and the position getters do nothing or return defaults until a new open.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (mediaController != null) {
                mediaController.hide();
            }
            if (onErrorListener != null) {
                return onErrorListener.onError(mp, what, extra);
            }
            // Without a caller listener, the error is reported as handled by returning true.
            return true;
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Only buffering start and end change the buffer figure; every info event is still
            // forwarded.
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                bufferPercent = 0;
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                bufferPercent = 100;
            }
            if (onInfoListener != null) {
                return onInfoListener.onInfo(mp, what, extra);
            }
            return true;
        }
    };

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Hides the previous controller and hands this view to the new one as its player and anchor.
     */
    public void setMediaController(VideoController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        // A null controller is accepted; attachMediaController then does nothing.
        mediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        // This needs both a player and a controller, so it runs from setMediaController and again
        // from openVideo. The controller is enabled only in a playback state.
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView(this);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setStudyTime(String text) {
        studyTimeView.setText(text);
        // Each call shows the text line; nothing in this view hides it again.
        studyTimeView.setVisibility(VISIBLE);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Only a VideoMediaController is asked to update its fullscreen icon; other controllers
        // see the new value only through isFullScreen.
        if (mediaController instanceof VideoMediaController) {
            ((VideoMediaController) mediaController).updateFullscreenIcon();
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        // Only in a playback state does the player start and the controller switch to its playing
        // look.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (mediaController != null) {
                mediaController.setIsPlay(true);
            }
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Pausing requires the player to be actually playing. Setting targetState to PAUSED in
        // every case cancels a start that is still waiting for prepare.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            if (mediaController != null) {
                mediaController.setIsPlay(false);
            }
        }
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPlayingNow() {
        return isPlaying();
    }

    @Override
    public void seekTo(int pos) {
        if (isInPlaybackState()) {
            // Seeks requested before prepare are dropped, not remembered the way start is.
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Turns the hosting activity to landscape or back to portrait. The activity resizes this view
     * in onConfigurationChanged and reports the new mode through setFullScreen.
     */
    @Override
    public void toggleFullScreen() {
        // The direction depends on the fullScreen flag last passed to setFullScreen. With a
        // context that is not an Activity, this does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(fullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * The view plays a single path, so there is no next item to skip to.
     */
    @Override
    public void skipNext() {
    }

    @Override
    public int getBufPercent() {
        // Returns 0 when there is no player.
        return mediaPlayer != null ? bufferPercent : 0;
    }

    @Override
    public int getCurPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // Returns -1 until the player is ready, while getCurPosition returns 0. Positions are
        // truncated from long to int.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public boolean isBackgroundPlayEnabled() {
        return backgroundPlayEnabled;
    }

    /**
     * Keeps the player running without a display, for playback while the screen is away.
     */
    public void enterBackground() {
        // The player is kept and only its display is removed; stopBackgroundPlay is the matching
        // call that releases it.
        inBackground = true;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Ends playback that enterBackground left running.
     */
    public void stopBackgroundPlay() {
        if (inBackground) {
            inBackground = false;
            release(true);
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Unlike release, this stops the player first and always clears targetState, so a
            // pending start is dropped.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * Releases the player. clearTargetState also forgets a pending start.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            // With false, targetState survives, which openVideo relies on to carry a pending start
            // over to the new player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN in a playback state toggles the controller. Returning false means the
        // view does not claim the gesture, so it receives no further events of it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return false;
    }
}
