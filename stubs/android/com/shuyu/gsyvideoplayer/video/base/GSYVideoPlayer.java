/*
 * Stand-in for GSYVideoPlayer 2.x (com.shuyu.gsyvideoplayer), which no registry serves:
 * video.base.GSYVideoPlayer, the player view. Media are not decoded here: the player keeps the
 * state its callers read (url, title, current state, position, fullscreen) and reports its events
 * to the StandardVideoAllCallBack. startPlayLogic prepares at once: onPrepared and the playing
 * state follow (onPlayError and the error state when there is no url).
 * The view inflates getLayoutId() when a subclass gives one and takes from it the views with the
 * ids "start", "back", "fullscreen", "title" and "lock_screen"; any of them that is missing is
 * built in code (the lock button only in fullscreen).
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Id of the fullscreen copy added to the activity's content view. */
    protected static final int FULLSCREEN_ID = View.generateViewId();

    protected Context mContext;
    protected int mCurrentState = -1;
    protected boolean mIfCurrentIsFullscreen = false;

    protected View mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected ImageView mLockScreen;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;

    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand = false;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull = false;
    protected boolean mLockCurScreen = false;

    protected StandardVideoAllCallBack mStandardVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    private long mPosition;
    private long mStartedAt;
    private GSYVideoPlayer mOriginPlayer;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout of the player's views; 0 builds them in code. */
    public int getLayoutId() {
        return 0;
    }

    private void init(Context context) {
        mContext = context;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
        mStartButton = findByName("start");
        if (mStartButton == null) {
            ImageView start = new ImageView(context);
            start.setImageResource(android.R.drawable.ic_media_play);
            addView(start, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mStartButton = start;
        }
        mBackButton = findByName("back");
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
            mBackButton.setVisibility(mIfCurrentIsFullscreen ? VISIBLE : GONE);
            addView(mBackButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        mTitleTextView = findByName("title");
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            addView(mTitleTextView, lp);
        }
        mFullscreenButton = findByName("fullscreen");
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
            addView(mFullscreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromWindowFull(getContext());
                }
            }
        });
        mLockScreen = findByName("lock_screen");
        if (mLockScreen == null && mIfCurrentIsFullscreen) {
            mLockScreen = new ImageView(context);
            mLockScreen.setImageResource(android.R.drawable.ic_lock_lock);
            addView(mLockScreen, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        }
        if (mLockScreen != null) {
            mLockScreen.setVisibility(GONE);
            mLockScreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLockCurScreen = !mLockCurScreen;
                    if (mLockClickListener != null) {
                        mLockClickListener.onClick(v, mLockCurScreen);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    // ---- setup ----

    /** Sets the video to play; the player goes back to the normal (not started) state. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mPosition = 0;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack standardVideoAllCallBack) {
        mStandardVideoAllCallBack = standardVideoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    // ---- views and state ----

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Milliseconds played so far. */
    public int getCurrentPositionWhenPlaying() {
        // Computed from elapsed uptime rather than read from a media player as in the library. For
        // example, a paused position of 2000 with 1500 ms since mStartedAt gives 3500 while
        // playing, and 2000 in any other state.
        long position = mCurrentState == CURRENT_STATE_PLAYING
                ? mPosition + SystemClock.uptimeMillis() - mStartedAt : mPosition;
        return (int) position;
    }

    /** The Activity this player's context belongs to. */
    public Context getActivityContext() {
        Activity activity = scanForActivity(getContext());
        return activity != null ? activity : getContext();
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        updateStartImage();
        // as the library's changeUiToNormal: a player set up anew shows its start button
        if (state == CURRENT_STATE_NORMAL && mStartButton != null) {
            mStartButton.setVisibility(VISIBLE);
        }
        if (mLockScreen != null) {
            mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull && state == CURRENT_STATE_PLAYING
                    ? VISIBLE : GONE);
        }
    }

    /** Play icon, or pause icon while playing. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    // ---- playing ----

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (!mUrl.startsWith("file") && !NetworkUtils.isWifiConnected(getContext())) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mStandardVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mStandardVideoAllCallBack.onClickStopFullscreen(mUrl, mTitle, this);
                } else {
                    mStandardVideoAllCallBack.onClickStop(mUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mStandardVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mStandardVideoAllCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
                } else {
                    mStandardVideoAllCallBack.onClickResume(mUrl, mTitle, this);
                }
            }
            onVideoResume();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    private void startButtonLogic() {
        if (mStandardVideoAllCallBack != null) {
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                mStandardVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            } else {
                mStandardVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
        }
        startPlayLogic();
    }

    /** Asked before playing off Wi-Fi; here it plays at once. */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    /** Starts the video: this becomes the manager's player, and another one playing stops. */
    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        GSYVideoPlayer previous = manager.listener();
        if (previous != null && previous != this) {
            previous.mPosition = 0;
            previous.setStateAndUi(CURRENT_STATE_NORMAL);
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState != CURRENT_STATE_PREPAREING) {
                    return;
                }
                if (TextUtils.isEmpty(mUrl)) {
                    setStateAndUi(CURRENT_STATE_ERROR);
                    if (mStandardVideoAllCallBack != null) {
                        mStandardVideoAllCallBack.onPlayError(mUrl, mTitle, GSYVideoPlayer.this);
                    }
                    return;
                }
                mStartedAt = SystemClock.uptimeMillis();
                setStateAndUi(CURRENT_STATE_PLAYING);
                if (mStandardVideoAllCallBack != null) {
                    mStandardVideoAllCallBack.onPrepared(mUrl, mTitle, GSYVideoPlayer.this);
                }
            }
        });
    }

    /**
     * Only freezes the position and switches the state here; the library also pauses its media
     * player.
     */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPosition = getCurrentPositionWhenPlaying();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * Only restarts the clock and the state here; the library also restarts its media player.
     */
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mStartedAt = SystemClock.uptimeMillis();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Back to the normal state, ready to start again. */
    public void onVideoReset() {
        mPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Stops this player if it is the manager's player. */
    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            releaseAllVideos();
        }
    }

    /** Stops the manager's player and forgets it. */
    public static void releaseAllVideos() {
        GSYVideoPlayer player = GSYVideoManager.instance().listener();
        if (player != null) {
            player.mPosition = 0;
            player.setStateAndUi(CURRENT_STATE_NORMAL);
        }
        GSYVideoManager.instance().releaseMediaPlayer();
    }

    // ---- fullscreen ----

    /**
     * Shows a fullscreen copy of this player (same class, built with fullFlag true) over the
     * activity's content; it carries on from this player's state. Returns the copy.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("no (Context, Boolean) constructor in " + getClass().getName(), e);
        }
        full.setId(FULLSCREEN_ID);
        full.mOriginPlayer = this;
        copyStateTo(full);
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(full);
        }
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Leaves the fullscreen copy, if one is shown; returns whether there was one. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View old = content.findViewById(FULLSCREEN_ID);
        if (!(old instanceof GSYVideoPlayer)) {
            return false;
        }
        GSYVideoPlayer full = (GSYVideoPlayer) old;
        content.removeView(full);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (full.mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        GSYVideoPlayer origin = full.mOriginPlayer;
        if (origin != null) {
            full.copyStateTo(origin);
            if (GSYVideoManager.instance().listener() == full) {
                GSYVideoManager.instance().setListener(origin);
            }
        }
        if (full.mStandardVideoAllCallBack != null) {
            full.mStandardVideoAllCallBack.onQuitFullscreen(full.mUrl, full.mTitle, full);
        }
        return true;
    }

    private void copyStateTo(GSYVideoPlayer to) {
        to.mUrl = mUrl;
        to.mTitle = mTitle;
        to.mCache = mCache;
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.mIsTouchWiget = mIsTouchWiget;
        to.mRotateViewAuto = mRotateViewAuto;
        to.mLockLand = mLockLand;
        to.mShowFullAnimation = mShowFullAnimation;
        to.mNeedLockFull = mNeedLockFull;
        to.mStandardVideoAllCallBack = mStandardVideoAllCallBack;
        to.mLockClickListener = mLockClickListener;
        to.mPosition = getCurrentPositionWhenPlaying();
        to.mStartedAt = SystemClock.uptimeMillis();
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(mTitle);
        }
        to.setStateAndUi(mCurrentState);
    }

    /** Landscape shows the fullscreen copy, upright leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && activity.findViewById(FULLSCREEN_ID) == null) {
                startWindowFullscreen(activity, true, true);
            }
        } else {
            backFromWindowFull(activity);
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    private static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
