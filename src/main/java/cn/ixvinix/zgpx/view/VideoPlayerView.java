/*
 * Wraps a DWMediaPlayer in a stack of overlay views and drives it through a small state machine.
 * play() checks the video id, the review status, the mobile-data prompt and the allowMobnet
 * preference, then either creates and prepares a player or restarts one that is already prepared.
 * Preparation is asynchronous: onPrepared sets the prepared flag, sizes the seek bar, seeks to
 * startPosition and starts playback. A main-thread Handler then refreshes the progress and time
 * once a second while playing. The surface callbacks attach or detach the display whenever the
 * surface comes or goes, so the player may be created before or after it exists.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.ViewListener;
import cn.ixvinix.zgpx.util.SpUtils;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;

import java.util.Locale;

/**
 * Inline player for a bokecc (CC) video id, built from a SurfaceView and a DWMediaPlayer, with a
 * play button, a progress bar, a loading indicator, a message line and a mobile-data prompt drawn
 * over it. A player built with autoPlay starts once the caller has finished setting it up; the
 * others start on a tap or on setUp. On mobile data playback waits for the prompt unless the
 * "allowMobnet" preference is set; the prompt's continue button sets it. The full-screen and back
 * buttons hand the view to the hosting activity's ViewListener, which turns the screen; the
 * activity passes the new configuration back through handleConfigChange.
 */
public class VideoPlayerView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String DEFAULT_USER_ID = "YOUR_USER_ID";
    private static final String DEFAULT_API_KEY = "YOUR_API_KEY";
    /**
     * Video status of a video that is still under review; such a video is not played.
     */
    private static final int STATUS_UNDER_REVIEW = 5;
    /**
     * Delay between progress refreshes; one tick per second matches the whole-second resolution of
     * formatTime.
     */
    private static final int PROGRESS_INTERVAL_MS = 1000;

    /**
     * Bound to the main looper, so the deferred autoPlay start and every progress refresh run on
     * the UI thread and may touch the views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoId;
    private String title;
    private String userId = DEFAULT_USER_ID;
    private String apiKey = DEFAULT_API_KEY;
    private boolean autoPlay;
    private int startPosition;
    /**
     * -1 unless the course constructor sets it, so only that constructor can put a video into the
     * under-review state.
     */
    private int videoStatus = -1;
    /**
     * Compared with "mobnet" in play(); with the empty default the mobile-data prompt never
     * appears until setNetStatus says otherwise.
     */
    private String netStatus = "";

    private DWMediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * True only from onPrepared until release(). Start, seek and progress reads are all gated on
     * it, because the player cannot be driven before preparation completes.
     */
    private boolean prepared = false;
    /**
     * Height restored on the return to portrait. It is read from the layout params on each switch
     * to landscape and is WRAP_CONTENT until the first one.
     */
    private int portraitHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private SurfaceView surfaceView;
    private ProgressBar loadingView;
    private TextView messageView;
    private TextView titleView;
    private LinearLayout netStatusLayout;
    private ImageView playButton;
    private ImageView quitButton;
    private ImageView fullScreenButton;
    private SeekBar seekBar;
    private TextView timeView;

    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private QuitListener quitListener;
    private PlayStatusListener playStatusListener;

    /**
     * With a null video id, play() returns at once, so this view stays idle until setUp gives it a
     * video.
     */
    public VideoPlayerView(Context context) {
        this(context, null, false);
    }

    public VideoPlayerView(Context context, String videoId, boolean autoPlay) {
        this(context, videoId, "", DEFAULT_USER_ID, DEFAULT_API_KEY, autoPlay, 0);
    }

    /**
     * Player of a course video: the title shown is the course name, and a video under review
     * (videoStatus 5) shows the review message instead of playing. titleKey and courseId are not
     * needed by the player itself.
     */
    public VideoPlayerView(Context context, String videoId, String titleKey, String courseId, String courseName,
                           int videoStatus, boolean autoPlay) {
        super(context);
        this.videoId = videoId;
        this.title = courseName;
        this.videoStatus = videoStatus;
        this.autoPlay = autoPlay;
        // init() reads title, videoStatus and autoPlay, so these fields must be assigned before it
        // runs.
        init();
    }

    /**
     * startPosition is a millisecond offset sought to once the player is prepared; 0 starts at the
     * beginning.
     */
    public VideoPlayerView(Context context, String videoId, String title, String userId, String apiKey,
                           boolean autoPlay, int startPosition) {
        super(context);
        this.videoId = videoId;
        this.title = title;
        this.userId = userId;
        this.apiKey = apiKey;
        this.autoPlay = autoPlay;
        this.startPosition = startPosition;
        init();
    }

    /**
     * Children are added in z-order, each later one drawn above the earlier ones. The surface is
     * therefore at the bottom and the bottom bar, added last, stays on top even over the full-size
     * mobile-data prompt.
     */
    private void init() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        // Base padding is 8dp; the title's left padding is five times that, so its text starts
        // 40dp in, beside the back button that shares the top-left corner.
        int padding = (int) (8 * density);
        titleView.setPadding(padding * 5, padding, padding, padding);
        titleView.setText(title);
        // A null or empty title removes the title row entirely instead of leaving an empty padded
        // strip.
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        quitButton = new ImageView(context);
        quitButton.setImageResource(R.drawable.jiantou_left);
        quitButton.setPadding(padding, padding, padding, padding);
        quitButton.setVisibility(GONE);
        // Leaving full screen goes through the same ViewListener call as the full-screen button;
        // the quit listener is told only afterwards.
        quitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
                if (quitListener != null) {
                    quitListener.onQuit();
                }
            }
        });
        addView(quitButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.btn_play);
        // The tap acts by state. While playing it pauses. When the player is prepared but paused
        // or finished, it restarts without preparing again. Otherwise it calls play(), which may
        // prepare, show the mobile-data prompt or do nothing.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else if (prepared && player != null) {
                    startPlayer();
                } else {
                    play();
                }
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(GONE);
        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Lifts the message 48dp off the bottom edge, clear of the bottom bar.
        messageParams.bottomMargin = (int) (48 * density);
        addView(messageView, messageParams);

        netStatusLayout = new LinearLayout(context);
        netStatusLayout.setOrientation(LinearLayout.VERTICAL);
        netStatusLayout.setGravity(Gravity.CENTER);
        netStatusLayout.setBackgroundColor(Color.BLACK);
        netStatusLayout.setVisibility(GONE);
        TextView netText = new TextView(context);
        netText.setTextColor(Color.WHITE);
        netText.setText("当前为移动网络，继续播放将消耗流量");
        netStatusLayout.addView(netText);
        Button continueButton = new Button(context);
        continueButton.setText("继续播放");
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mobile data is allowed from now on, until the hosting screen resets the flag.
                SpUtils.putBoolean(getContext(), "allowMobnet", true);
                netStatusLayout.setVisibility(GONE);
                play();
            }
        });
        netStatusLayout.addView(continueButton);
        // While visible the prompt covers the surface, the play button and the message. play()
        // returns early as long as it is shown, so only its own button continues.
        addView(netStatusLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setPadding(padding, 0, padding, 0);
        seekBar = new SeekBar(context);
        // The ticker stops for the length of a drag so it does not move the thumb under the
        // finger. The seek happens only on release, in milliseconds, because the max is the
        // duration. The ticker is reposted afterwards; when no player is prepared it simply does
        // nothing.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                removeProgressCallbacks();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player != null && prepared) {
                    player.seekTo(bar.getProgress());
                }
                postProgressUpdate();
            }
        });
        // Zero width with weight 1 gives the seek bar all the width left after the time text and
        // the full-screen button.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        // Starts as "00:00/00:00" until the first progress tick.
        timeView.setText(formatTime(0) + "/" + formatTime(0));
        bottomBar.addView(timeView);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(R.drawable.full_screen_icon);
        fullScreenButton.setPadding(padding, padding, 0, padding);
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        bottomBar.addView(fullScreenButton);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // An under-review video hides the play button. play() also refuses it, so neither autoPlay
        // nor setUp can start it.
        if (videoStatus == STATUS_UNDER_REVIEW) {
            playButton.setVisibility(GONE);
            showErrorMessage("视频正在审核中");
        } else if (autoPlay && videoId != null) {
            // Posted, so the caller can set the network status and the listeners first.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
        }
    }

    /**
     * Without an explicit height the player takes a 16:9 box of its width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST or UNSPECIFIED height becomes exact: a width of 1080 gives 1080 * 9 / 16 =
        // 607 in integer division. An exact height, such as MATCH_PARENT in landscape, is kept as
        // given.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void toggleFullScreen() {
        // When the context does not implement ViewListener, the full-screen and back buttons
        // change nothing; this view never turns the screen itself.
        if (getContext() instanceof ViewListener) {
            ((ViewListener) getContext()).onViewAction(this);
        }
    }

    /**
     * Plays another video in this view; any current playback is dropped first.
     */
    public void setUp(String videoId) {
        // Releasing first drops the old player and clears prepared, so play() below prepares the
        // new video instead of restarting the old one. startPosition is reset so the new video
        // starts at 0.
        release();
        this.videoId = videoId;
        this.startPosition = 0;
        play();
    }

    /**
     * "wifi", "mobnet" or "" for no network.
     */
    public void setNetStatus(String netStatus) {
        // A null status is stored as "", which play() treats like wifi.
        this.netStatus = netStatus == null ? "" : netStatus;
    }

    private void play() {
        // The checks run in a fixed order: a missing id or review status first, then an open
        // prompt, then mobile data without permission. Only after all of them does a player get
        // prepared or started.
        if (videoId == null || videoStatus == STATUS_UNDER_REVIEW) {
            return;
        }
        // With the prompt already up, nothing happens until its continue button calls play()
        // again.
        if (netStatusLayout.getVisibility() == VISIBLE) {
            return;
        }
        // The preference is read on every call, so permission granted through the prompt applies
        // at once and also to other player views.
        if ("mobnet".equals(netStatus) && !SpUtils.getBoolean(getContext(), "allowMobnet", false)) {
            showNetStatusLayout();
            return;
        }
        // A player that exists but is not yet prepared is left alone, because onPrepared will
        // start it; a second call during loading does not prepare twice.
        if (player == null) {
            preparePlayer();
        } else if (prepared) {
            startPlayer();
        }
    }

    private void preparePlayer() {
        // showLoading also hides any earlier error text, and the play button stays hidden until
        // startPlayer shows the pause icon.
        showLoading();
        playButton.setVisibility(GONE);
        player = new DWMediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before startPlayer, because the progress ticker that startPlayer posts does
                // nothing unless prepared is true.
                prepared = true;
                loadingView.setVisibility(GONE);
                // Duration and progress are both in milliseconds, so seek bar positions map
                // directly to seekTo.
                seekBar.setMax(mp.getDuration());
                // startPosition is only cleared by setUp, so a retry after an error or release
                // seeks to the same offset again.
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                startPlayer();
                if (preparedListener != null) {
                    preparedListener.onPrepared2();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Ends the ticker chain and swaps the icon back to play; a later tap restarts
                // through startPlayer, since the player stays prepared.
                removeProgressCallbacks();
                playButton.setImageResource(R.drawable.btn_play);
                playButton.setVisibility(VISIBLE);
                notifyPlayStatus(false);
                if (completionListener != null) {
                    completionListener.onCompleted();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // release() nulls the player, so the retry tap goes through play() and prepares
                // afresh. Returning true marks the error as handled, which keeps MediaPlayer from
                // also calling the completion listener.
                release();
                playButton.setImageResource(R.drawable.btn_play);
                playButton.setVisibility(VISIBLE);
                showErrorMessage("视频加载失败，点击重试");
                notifyPlayStatus(false);
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering toggles the spinner only; play and pause state are not touched.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loadingView.setVisibility(VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loadingView.setVisibility(GONE);
                }
                return false;
            }
        });
        // Definition and credentials must be set before prepareAsync, since the source is resolved
        // during preparation.
        player.setVideoPlayInfo(videoId, userId, apiKey, getContext());
        player.setDefaultDefinition(DWMediaPlayer.NORMAL_DEFINITION);
        // The surface may not exist yet; surfaceCreated attaches the display later in that case.
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        // Returns at once; the listeners above carry playback from here on.
        player.prepareAsync();
    }

    private void startPlayer() {
        // Callers must have checked that the player exists and is prepared; this method checks
        // neither. Starting also clears any error text shown earlier.
        player.start();
        messageView.setVisibility(GONE);
        playButton.setImageResource(R.drawable.btn_pause);
        playButton.setVisibility(VISIBLE);
        postProgressUpdate();
        notifyPlayStatus(true);
    }

    private void notifyPlayStatus(boolean playing) {
        if (playStatusListener != null) {
            playStatusListener.onPlayStatusChanged(playing);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            removeProgressCallbacks();
            playButton.setImageResource(R.drawable.btn_play);
            playButton.setVisibility(VISIBLE);
            notifyPlayStatus(false);
        }
    }

    public void pauseIfPlaying() {
        if (isPlaying()) {
            pause();
        }
    }

    /**
     * Only a prepared player is stopped, so a call during loading does nothing. wasPlaying is
     * captured before stop() so the listener hears of a change only when playback was actually
     * running.
     */
    public void stop() {
        if (player != null && prepared) {
            boolean wasPlaying = player.isPlaying();
            player.stop();
            release();
            prepared = false;
            removeProgressCallbacks();
            playButton.setImageResource(R.drawable.btn_play);
            playButton.setVisibility(VISIBLE);
            if (wasPlaying) {
                notifyPlayStatus(false);
            }
        }
    }

    /**
     * With no player, this only clears the ticker and the flag, so it may be called repeatedly and
     * from any state.
     */
    public void release() {
        removeProgressCallbacks();
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    /**
     * When the player is still preparing, stop() does nothing; the following release() still frees
     * it.
     */
    public void stopPlayback() {
        stop();
        release();
    }

    /**
     * Called from the hosting activity's onPause.
     */
    public void onActivityPause() {
        pauseIfPlaying();
        removeProgressCallbacks();
    }

    public void removeProgressCallbacks() {
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * Removing before posting keeps at most one ticker chain pending, so repeated starts do not
     * multiply the refresh rate.
     */
    private void postProgressUpdate() {
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // A tick after release or before preparation does nothing and does not reschedule
            // itself.
            if (player != null && prepared) {
                int position = player.getCurrentPosition();
                int duration = player.getDuration();
                seekBar.setMax(duration);
                seekBar.setProgress(position);
                timeView.setText(formatTime(position) + "/" + formatTime(duration));
                // When paused or finished, the tick still paints the final position once and then
                // stops rescheduling.
                if (player.isPlaying()) {
                    handler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            }
        }
    };

    private static String formatTime(int millis) {
        // Negative input clamps to 0. 125400 ms gives 125 s, shown as "02:05". Minutes are not
        // wrapped into hours, so 3725000 ms is shown as "62:05".
        int totalSeconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * Landscape fills the parent and shows the back button; portrait restores the height the
     * player had before.
     */
    public void handleConfigChange(Configuration newConfig) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (params != null) {
                // The portrait height is saved before the params are overwritten, because the
                // portrait branch puts back whatever value is held here.
                portraitHeight = params.height;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
            }
            quitButton.setVisibility(VISIBLE);
            fullScreenButton.setImageResource(R.drawable.full_screen_icon_small);
        } else {
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = portraitHeight;
                setLayoutParams(params);
            }
            quitButton.setVisibility(GONE);
            fullScreenButton.setImageResource(R.drawable.full_screen_icon);
        }
    }

    /**
     * Same behaviour as handleConfigChange under a second name.
     */
    public void handleConfigurationChanged(Configuration newConfig) {
        handleConfigChange(newConfig);
    }

    /**
     * The loading spinner and the message share the centre and bottom; each of these methods hides
     * the other view so they never show together.
     */
    public void showLoading() {
        messageView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void showErrorMessage(String message) {
        loadingView.setVisibility(GONE);
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
    }

    public void showNetStatusLayout() {
        loadingView.setVisibility(GONE);
        netStatusLayout.setVisibility(VISIBLE);
    }

    public void setOnPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setOnCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnQuitListener(QuitListener quitListener) {
        this.quitListener = quitListener;
    }

    public void setChangePlayStatusListener(PlayStatusListener playStatusListener) {
        this.playStatusListener = playStatusListener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Remembered so a player prepared after this point can attach to the surface in
        // preparePlayer.
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player outlives its surface. It is paused and detached, and when the surface is
        // created again surfaceCreated reattaches it, so a tap resumes playback.
        surfaceHolder = null;
        pauseIfPlaying();
        if (player != null) {
            player.setDisplay(null);
        }
    }

    public interface PreparedListener {
        /**
         * Called after playback has started, once per successful preparation, including every
         * retry after an error.
         */
        void onPrepared2();
    }

    public interface CompletionListener {
        void onCompleted();
    }

    public interface QuitListener {
        void onQuit();
    }

    public interface PlayStatusListener {
        void onPlayStatusChanged(boolean isPlaying);
    }
}
