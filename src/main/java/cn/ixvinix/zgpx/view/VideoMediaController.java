/*
 * Overlay of playback controls laid over a video. setAnchorView inflates R.layout.controller into
 * this FrameLayout and binds its buttons, seek bar and time labels. showFor adds this view to the
 * anchor, starts a per-second progress refresh through ControllerHandler and schedules a hide.
 * Player actions go to the MediaPlayerControl given by setMediaPlayer, and most of them do nothing
 * while it is null. Starting playback checks the Wi-Fi and mobile NetworkInfo from setNetworkInfo
 * and asks for confirmation on mobile data. Showing has no effect until an anchor is set.
 */
package cn.ixvinix.zgpx.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.videoLearn.ReviewUrlActivity;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

/**
 * A view containing controls for a media player: play/pause, rewind,
 * fast forward, fullscreen and a progress slider. It keeps the controls
 * in sync with the state of the player.
 * <p>
 * The controls are added to the view given with setAnchorView() and are
 * hidden again after three seconds when shown with show().
 */

public class VideoMediaController extends FrameLayout implements VideoController {
    private static final String TAG = VideoMediaController.class.getName();
    /**
     * The player the controls act on; it is null until setMediaPlayer, and the handler, key
     * handling and button listeners return early while it is null.
     */
    private MediaPlayerControl mediaPlayer;
    /**
     * This view is added to this parent when shown and removed from it when hidden; showFor adds
     * nothing while it is null.
     */
    private ViewGroup anchorView;
    /**
     * The inflated controller layout; the icon updates do nothing until createView has set it.
     */
    private View controllerView;
    /**
     * True from the moment showFor adds this view to the anchor until hide removes it; it prevents
     * a second addView and stops the progress chain once false.
     */
    private boolean shown;

    private ProgressBar progressBar;
    private TextView videoNameView;//视频名称
    private TextView currentTimeView;//当前时间
    private TextView durationView;//总时长
    private TextView positionView;//当前时长

    private Button scaleButton;//缩放按钮
    private ImageButton pauseButton;//暂停按钮
    private ImageButton fullscreenButton;//全屏按钮
    private ImageButton nextButton;//跳过下一部
    private ImageButton prevButton;//上一个联播集数
    private ImageButton rewButton;//快退
    private ImageButton ffwdButton;//快进按钮

    private RelativeLayout topBar;
    /**
     * formatTime reuses these: the formatter writes into this builder, which is cleared before
     * each call, so the returned string holds only the latest time.
     */
    StringBuilder formatBuilder;
    Formatter formatter;

    private Context context;
    /**
     * True while the user drags the seek bar; updateProgress then leaves the views alone and the
     * handler stops rescheduling.
     */
    private boolean dragging;
    /**
     * Decides whether the fast-forward and rewind buttons are visible when not in live mode.
     */
    private boolean showSeekButtons;
    private boolean singleItem;
    private boolean liveMode;
    private boolean scaleEnabled;
    /**
     * Used as the overlay's layout size when it is added to the anchor; zero or negative falls
     * back to MATCH_PARENT.
     */
    private int videoWidth;
    private int videoHeight;
    private String videoName;
    /**
     * Filled by casting context in the back and pause listeners, so those clicks need the context
     * to be a ReviewUrlActivity.
     */
    private ReviewUrlActivity activity;
    /**
     * Snapshots read only when playback is started, to choose between playing directly, asking
     * first, or showing a network warning.
     */
    private NetworkInfo wifiInfo;
    private NetworkInfo mobileInfo;

    /**
     * Handles hide (what 1) and progress refresh (what 2) on the looper it was created on. It
     * holds the controller weakly, so queued delayed messages do not keep it reachable.
     */
    private static class ControllerHandler extends Handler {
        private final WeakReference<VideoMediaController> controllerRef;

        ControllerHandler(VideoMediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            int pos;
            VideoMediaController controller = controllerRef.get();
            if (controller == null || controller.mediaPlayer == null) return;
            switch (msg.what) {
                case 1:
                    controller.hide();
                    break;

                case 2:
                    // While paused, nothing is refreshed and the chain of refresh messages ends
                    // here.
                    if (controller.mediaPlayer.isPlayingNow()) {
                        pos = controller.updateProgress();
                        if (!controller.dragging && controller.shown && controller.mediaPlayer.isPlayingNow()) {
                            // Times the next refresh to the next whole second of playback. At
                            // position 12345 ms the delay is 1000 - 345 = 655 ms, so the labels
                            // tick on the second. showFor and onStopTrackingTouch restart the
                            // chain.
                            sendMessageDelayed(obtainMessage(2), 1000 - (pos % 1000));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The context is kept for inflating, for dialogs and toasts, and for the activity casts in the
     * listeners.
     */
    public VideoMediaController(Context context, boolean showSeekButtons) {
        super(context);
        this.context = context;
        this.showSeekButtons = showSeekButtons;
    }

    @Override
    public void onFinishInflate() {
        // Binding here happens only when a controller layout was already created by createView.
        super.onFinishInflate();
        if (controllerView != null) {
            bindViews(controllerView);
        }
    }

    /**
     * Built during field initialisation, so the controller must be constructed on a thread with a
     * Looper, normally the UI thread.
     */
    private Handler handler = new ControllerHandler(this);

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        // The icon refreshes below only take effect once setAnchorView has bound the buttons.
        mediaPlayer = player;
        updatePlayPauseIcon();
        updateFullscreenIcon();
    }

    @Override
    public void setAnchorView(ViewGroup view) {
        anchorView = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Removing the earlier children first means that repeated calls replace the layout instead
        // of stacking copies.
        removeAllViews();
        View v = createView();
        addView(v, frameParams);
    }

    protected View createView() {
        LayoutInflater inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null root the layout's own root params are not applied; the MATCH_PARENT params
        // from setAnchorView size it instead.
        controllerView = inflater.inflate(R.layout.controller, null);
        bindViews(controllerView);

        return controllerView;
    }

    /**
     * Binds views of the controllerView, and hooks up button click listeners
     *
     * @param v View of the controller
     */
    private void bindViews(View v) {

        // bind buttons and seek bar
        pauseButton = (ImageButton) v.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseListener);
        }
        fullscreenButton = (ImageButton) v.findViewById(R.id.fullscreen);
        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenListener);
        }
        ffwdButton = (ImageButton) v.findViewById(R.id.ffwd);
        if (ffwdButton != null) {
            ffwdButton.setOnClickListener(ffwdListener);
            // In live mode the seek buttons keep the layout's own visibility.
            if (!liveMode) {
                ffwdButton.setVisibility(showSeekButtons ? View.VISIBLE : View.GONE);
            }
        }
        rewButton = (ImageButton) v.findViewById(R.id.rew);
        if (rewButton != null) {
            rewButton.setOnClickListener(rewListener);
            if (!liveMode) {
                rewButton.setVisibility(showSeekButtons ? View.VISIBLE : View.GONE);
            }
        }

        nextButton = (ImageButton) v.findViewById(R.id.next);
        // Next and previous are hidden unless live mode or single-item mode is set; their
        // listeners are applied in updateNavButtons.
        if (nextButton != null && !liveMode && !singleItem) {
            nextButton.setVisibility(View.GONE);
        }
        if (scaleButton != null){
            scaleButton.setOnClickListener(scaleListener);
        }
        prevButton = (ImageButton) v.findViewById(R.id.prev);
        if (prevButton != null && !liveMode && !singleItem) {
            prevButton.setVisibility(View.GONE);
        }
        progressBar = (SeekBar) v.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
            }
            // A scale of 1000 makes progress a per-mille of the duration; updateProgress and
            // onProgressChanged convert with the same factor.
            progressBar.setMax(1000);
        }
        topBar = (RelativeLayout) v.findViewById(R.id.rl_top_bar);
        // When the top bar exists, the name label and back image are expected inside it, since
        // both are used without null checks.
        if (topBar != null){
            videoNameView = (TextView) v.findViewById(R.id.tv_video_name);
            videoNameView.setText(videoName);
            ImageView backView = (ImageView) v.findViewById(R.id.back_image);
            backView.setOnClickListener(backClickListener);
        }
        currentTimeView = (TextView) v.findViewById(R.id.tv_current_time);
        durationView = (TextView) v.findViewById(R.id.time);
        positionView = (TextView) v.findViewById(R.id.time_current);
        // formatTime depends on these, so progress cannot be formatted before a layout has been
        // bound.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        updateNavButtons();
    }
    /**
     * Handle show request
     */
    @Override
    public void show() {
        // Three seconds is also the timeout that every button action and the touch handler reuse.
        showFor(3000);
    }

    /**
     * It only ever disables buttons, so it can run after setEnabled(true) to turn off the ones the
     * player does not support.
     */
    private void updateButtonStates() {
        if (mediaPlayer == null) {
            return;
        }

        try {
            if (pauseButton != null && !mediaPlayer.canPause()) {
                pauseButton.setEnabled(false);
            }
            if (rewButton != null && !mediaPlayer.canSeekBackward()) {
                rewButton.setEnabled(false);
            }
            if (ffwdButton != null && !mediaPlayer.canSeekForward()) {
                ffwdButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // leave the buttons enabled
        }
    }

    @Override
    public void showFor(int timeout) {
        // Only the first show adds the view; later calls just refresh the icons, restart the
        // progress chain and reset the hide timer.
        if (!shown && anchorView != null) {
            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updateButtonStates();

            // Gravity.BOTTOM pins the overlay to the bottom of the anchor when a positive video
            // size makes it smaller than the anchor.
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                videoWidth <= 0 ? LayoutParams.MATCH_PARENT : videoWidth,
                videoHeight <= 0 ? LayoutParams.MATCH_PARENT : videoHeight,
                Gravity.BOTTOM
            );

            anchorView.addView(this, tlp);
            shown = true;
        }
        updatePlayPauseIcon();
        updateFullscreenIcon();
        // start the periodic progress updates
        handler.sendEmptyMessage(2);
        // A timeout of 0 keeps the overlay up until hide. Removing the pending hide first lets the
        // newest timeout win: a show at 0 s and a click at 2 s hide at 5 s.
        Message msg = handler.obtainMessage(1);
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public void hide() {
        // In fullscreen the fullscreen and hide-navigation flags are reapplied to the anchor
        // before the overlay goes away. Stopping what-2 messages ends the progress chain. shown is
        // cleared even when the removal throws.
        if (anchorView != null) {
            try {
                if (mediaPlayer.isFullScreen())
                    anchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                anchorView.removeView(this);
                if (handler != null){
                    handler.removeMessages(2);
                }
			} catch (IllegalArgumentException ex) {
				Log.w("MediaController", "already removed");
			}
            shown = false;
        }
    }

    /**
     * Drops the milliseconds and shows hours only when there are any: 3725000 ms gives 1:02:05 and
     * 65000 ms gives 01:05.
     */
    private String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
            seconds).toString() : formatter.format("%02d:%02d", minutes,
            seconds).toString();
    }

    private int updateProgress() {
        // Returns 0 without touching the views while dragging, so the refresh does not move the
        // thumb under the user's finger.
        if (mediaPlayer == null || dragging) {
            return 0;
        }
        int position = mediaPlayer.getCurPosition();
        int duration = mediaPlayer.getDuration();
        if (progressBar != null) {
            // A duration of zero or less leaves the primary progress as it was, which avoids a
            // division by zero.
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufPercent();
            // The buffer percentage is scaled to the 1000-step bar, so 45% becomes 450.
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (durationView != null)
            durationView.setText(formatTime(duration));
        if (positionView != null)
            positionView.setText(formatTime(position));
        return position;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the overlay is consumed and restarts the three-second hide timer.
        show();
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show();
        // Returning false leaves trackball events unconsumed, even though they also restart the
        // timer.
        return false;
    }

    /**
     * Delegates the top bar's back arrow to the hosting activity, which must be a
     * ReviewUrlActivity.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            activity = (ReviewUrlActivity) context;
            activity.onBackClick();
        }
    };

    private boolean isPlaying = true;

    /**
     * Toggles playback and then restarts the three-second timer, so the overlay stays up after the
     * tap.
     */
    private View.OnClickListener pauseListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mediaPlayer != null){
                activity = (ReviewUrlActivity) context;
                doPlayPause();
                showFor(3000);
            }

        }
    };
    private View.OnClickListener fullscreenListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mediaPlayer != null){
                doToggleFullscreen();
                showFor(3000);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // The one-hour timeout keeps the overlay visible during a drag, and stopping the
            // refresh keeps it from overwriting the thumb.
            showFor(3600000);
            dragging = true;
            handler.removeMessages(2);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Only user drags seek; changes made by updateProgress call setProgress and are
            // ignored here.
            if (mediaPlayer == null || !fromuser) {
                return;
            }
            // Seeks on every step of the drag. For example, with a 200000 ms duration, progress
            // 375 seeks to 75000 ms and shows 01:15.
            long newPosition = (long) mediaPlayer.getDuration() * progress / 1000L;
            mediaPlayer.seekTo((int) newPosition);
            if (positionView != null)
                positionView.setText(formatTime((int) newPosition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // dragging must be cleared before updateProgress, which would otherwise return without
            // updating anything.
            dragging = false;
            updateProgress();
            updatePlayPauseIcon();
            showFor(3000);
            handler.sendEmptyMessage(2);
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player attached, every key is swallowed by the overlay.
        if (mediaPlayer == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Only the first down event acts, so auto-repeats and key-ups do not toggle playback
        // twice.
        final boolean uniqueDown = event.getRepeatCount() == 0
            && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
            || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
            || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPlayPause();
                showFor(3000);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !mediaPlayer.isPlayingNow()) {
                mediaPlayer.start();
                updatePlayPauseIcon();
                showFor(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
            || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayer.isPlayingNow()) {
                mediaPlayer.pause();
                updatePlayPauseIcon();
                showFor(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys pass through without restarting the hide timer; all other keys keep the
            // overlay up for three more seconds.
            return super.dispatchKeyEvent(event);
        } else {
            showFor(3000);
            return super.dispatchKeyEvent(event);
        }
    }

    public void updatePlayPauseIcon() {
        if (controllerView == null || pauseButton == null || mediaPlayer == null) {
            return;
        }

        // The button shows the pause icon while playing and the play icon otherwise.
        if (mediaPlayer.isPlayingNow()) {
            pauseButton.setImageResource(R.drawable.icon_pause);
        } else {
            pauseButton.setImageResource(R.drawable.icon_play);
        }
    }

    public void updateFullscreenIcon(){
        if (controllerView == null || fullscreenButton == null || mediaPlayer == null) {
            return;
        }

        // The top bar with the video name appears only in fullscreen. When the fullscreen button
        // exists, the top bar and the name label are assumed to exist as well.
        if (mediaPlayer.isFullScreen()) {
            topBar.setVisibility(View.VISIBLE);
            fullscreenButton.setImageResource(R.drawable.full_screen_icon_small);
            videoNameView.setText(videoName);
        } else {
            topBar.setVisibility(View.GONE);
            fullscreenButton.setImageResource(R.drawable.full_screen_icon);
        }
    }

    private void doPlayPause() {
        if (mediaPlayer == null) return;
        // Pausing always happens at once. Starting happens directly only on a connected Wi-Fi
        // network; on mobile data it waits for the dialog's confirm button; with neither
        // connected, only a toast is shown.
        if (mediaPlayer.isPlayingNow()) {
            mediaPlayer.pause();
        } else {
            //获取wifi连接状态
            if (wifiInfo != null && wifiInfo.isConnected()){
                // wifi连接状态 进行下一步
                mediaPlayer.start();
            }else if (mobileInfo != null && mobileInfo.isConnected()){
                // 移动网络连接状态 提示用户
                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                dialog.setCanceledOnTouchOutside(false);
                View v = View.inflate(context, R.layout.dialog_delete_pic, null);
                Button mBtnCancel = (Button)v.findViewById(R.id.btn_cancel);
                Button mBtnEnsure = (Button)v.findViewById(R.id.btn_ensure);
                TextView mTvMes = (TextView) v.findViewById(R.id.tv_mes);
                mTvMes.setText("当前非WiFi状态，是否继续？");
                mBtnCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                mBtnEnsure.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mediaPlayer.start();
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(v);
                dialog.show();
                // The window attributes are changed after show() so the dialog window exists.
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // The dialog takes 70% of the display width, for example 756 px on a 1080 px wide
                // screen.
                lp.width = (int) (display.getWidth() * 0.7);
                dialog.getWindow().setAttributes(lp);
            }
            else {
                ToastUtils.showShortToast(context,"请检查网络");
            }
        }
        // In the dialog path this runs before the user answers, while the player has not started
        // yet.
        updatePlayPauseIcon();
    }

    private void doToggleFullscreen(){
        if (mediaPlayer == null) return;
        Log.i(TAG,"doToggleFullscreen");
        // The icon change follows from the showFor call that the fullscreen listener makes right
        // after this.
        mediaPlayer.toggleFullScreen();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Next and previous are enabled only when a listener is set. updateButtonStates then
        // disables whatever the player cannot do, so enabling never turns on an unsupported
        // action.
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (ffwdButton != null) {
            ffwdButton.setEnabled(enabled);
        }
        if (rewButton != null) {
            rewButton.setEnabled(enabled);
        }
        if (nextButton != null) {
            nextButton.setEnabled(enabled && nextListener != null);
        }
        if (prevButton != null) {
            prevButton.setEnabled(enabled && prevListener != null);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        updateButtonStates();
        super.setEnabled(enabled);
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services see this class name instead of FrameLayout.
        event.setClassName(VideoMediaController.class.getName());
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(VideoMediaController.class.getName());
    }

    /**
     * A null listener leaves the matching button disabled.
     */
    private void updateNavButtons(){
        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
            nextButton.setEnabled(nextListener != null);
        }

        if (prevButton != null) {
            prevButton.setOnClickListener(prevListener);
            prevButton.setEnabled(prevListener != null);
        }
    }

    /**
     *快进按钮点击事件
     *
     */
    private View.OnClickListener ffwdListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mediaPlayer == null) {
                return;
            }
            // Fast-forward jumps 15 s ahead of the current position, while rewind goes back 5 s.
            int pos = mediaPlayer.getCurPosition() + 15000;
            mediaPlayer.seekTo(pos);
            updateProgress();
            showFor(3000);
        }
    };

    /**
     *快退按钮点击事件
     *
     */
    private View.OnClickListener rewListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mediaPlayer == null) {
                return;
            }
            int pos = mediaPlayer.getCurPosition() - 5000;
            mediaPlayer.seekTo(pos);
            updateProgress();
            showFor(3000);
        }
    };

    private View.OnClickListener nextListener;
    private View.OnClickListener prevListener;

    /**
     * By default this button skips to the next item; setScaleListener replaces that action.
     */
    private View.OnClickListener scaleListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.skipNext();
            showFor(3000);
        }
    };

    /**
     * The new listener takes effect at once if the layout is already inflated; otherwise it is
     * applied when bindViews runs.
     */
    public void setScaleListener(View.OnClickListener onClickListener){
        scaleListener = onClickListener;
        scaleEnabled = true;
        if (controllerView != null) {
            updateScaleButton();
            if (scaleButton != null && !liveMode) scaleButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateScaleButton(){
        if (scaleButton != null){
            scaleButton.setOnClickListener(scaleListener);
            scaleButton.setEnabled(scaleListener != null);
        }
    }

    @Override
    public void setVideoSize(int width, int height){
        videoWidth = width;
        videoHeight = height;
        // Hiding makes the next show re-add the overlay, since the layout size is only computed
        // when the overlay is added.
        hide();
    }

    @Override
    public void setVideoName(String name) {
        // The name reaches the label in bindViews or, in fullscreen, in updateFullscreenIcon.
        videoName = name;
    }

    @Override
    public void setNetworkInfo(NetworkInfo wifiNetworkInfo,
                               NetworkInfo mobileNetworkInfo) {
        this.wifiInfo = wifiNetworkInfo;
        this.mobileInfo = mobileNetworkInfo;
    }


    @Override
    public void setIsPlay(boolean bl) {
        isPlaying = bl;
    }


    /**
     * Positions and durations are in milliseconds, since formatTime divides them by 1000 and the
     * seek buttons step by 5000 and 15000. getBufPercent is read as 0 to 100 and multiplied by 10.
     */
    public interface MediaPlayerControl {
        void    start();

        void    seekTo(int pos);

        void    pause();

        boolean isPlayingNow();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void     toggleFullScreen();

        void    skipNext();

        int getBufPercent();

        int getCurPosition();

        int getDuration();
    }
}
