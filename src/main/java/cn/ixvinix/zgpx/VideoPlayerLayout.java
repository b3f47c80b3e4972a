/*
 * Embeds a video player in a layout: a DWMediaPlayer draws into a SurfaceView, with overlay
 * controls for play/pause, a progress bar, time labels, orientation switching and swipe gestures
 * for seeking and volume. The constructor builds the views, a main-thread Handler, the player and
 * one shared Timer. That Timer checks the network every 600 ms and, once the player is prepared,
 * sends a tick each second; the Handler turns each tick into seek-bar and label updates. Creating
 * the surface prepares the player, onPrepared starts playback and sizes the surface, and
 * destroying the surface stores the position in a static field for the next prepare.
 */
package cn.ixvinix.zgpx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixvinix.zgpx.util.TimeUtils;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerLayout extends RelativeLayout implements
		MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnErrorListener,MediaPlayer.OnInfoListener,
		 MediaPlayer.OnPreparedListener,MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

	private boolean isPortrait;
	/**
	 * Written on the Timer thread by the network check and read on the main thread by the seek
	 * listener; it starts true, so the first check with a working network schedules no extra tick
	 * task.
	 */
	private boolean networkAvailable = true;
	private Context context;
	private RelativeLayout  bottomLayout;
	private DWMediaPlayer player;
	/**
	 * Runs both the network check and the progress tick on one background thread; release cancels
	 * it, after which it accepts no more tasks.
	 */
	private Timer progressTimer = new Timer();
	private TimerTask progressTask;
	private TimerTask networkCheckTask;
	private View rootView;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private ProgressBar bufferProgressBar;
	private boolean flagV = false;
	private Handler handler;
	private ImageView playListButton;
	private ImageView playButton;
	private int pendingState = -1;
	private int playState = 1;

	private ImageView fullScreenButton;
	private ImageView backButton;
	private TextView videoDurationText;
	private TextView playDurationText;
	/**
	 * Shared by seekByOffset and progressRunnable: the seek target while swiping, then the
	 * position shown in the time labels.
	 */
	private long seekTargetPosition;

	/**
	 * Refreshed by every progress tick; it stays 0 until the first tick with a known duration, and
	 * swipe seeking clamps against it.
	 */
	private int totalDuration;
	private boolean seekAllowed;
	private int screenWidth;
	private int screenHeight;
	private GestureDetector gestureDetector;
	/**
	 * Static, so the position kept by surfaceDestroyed outlives this view and is reused by the
	 * next onPrepared in any instance until resetPosition clears it.
	 */
	private static int savedPosition = 0;
	private boolean playerInitialized;
	private LinearLayout titleLayout;
	
	
	private float touchStartX = 0;
	private float touchStartY = 0;
	private float touchEndY = 0;
	private float touchEndX = 0;
	
	/**
	 * Finger position at the previous scroll event; 0 means not yet set, and each swipe step
	 * measures from here rather than from the touch-down point.
	 */
	private float lastTouchX = 0;
	private float lastTouchY = 0;
	private SeekBar progressSeekBar;
	private SeekBar speedSeekBar;
	private boolean horizontalSwipe = false;
	private boolean verticalSwipe = false;
	private LinearLayout speedLayout;
	private ImageView speedIcon;
	private TextView speedText;
	private boolean unusedFlag = false;
	//---------------------------------声音相关
	private LinearLayout voiceLayout ;
	private VerticalSeekBar voiceSeekBar;
	private AudioManager audioManager;
	//最大音量
	private int maxVolume ;
	private final int initialState = 0;
	/**
	 * 1 lets the progress tick move the seek bars; 2 is set while the user drags the progress bar
	 * so the tick does not pull the thumb away.
	 */
	private int playbackState = 1;
	/**
	 * Counts vertical scroll events so that only every tenth one changes the volume.
	 */
	private int volumeAdjustCount=0;
	  private int currentVolume = -1;
	private String videoUrl;


	/**
	 * Listens to progressSeekBar only; the user's drag is applied to the player on release, not on
	 * each move.
	 */
	SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		int seekPosition = 0;

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			Log.e("seebar", "----------onStopTrackingTouch");
			// When neither flag holds, the release does not seek and playbackState stays 2.
			if (networkAvailable || seekAllowed) {

				player.seekTo(seekPosition);
				player.start();
				playButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				titleLayout.setVisibility(View.GONE);
				playbackState = 1;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			Log.e("seebar", "----------onStartTrackingTouch");
			// Pauses the progress tick's updates of the bars while dragging; onStopTrackingTouch
			// sets it back to 1.
			playbackState = 2;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			Log.e("seebar", "----------onProgressChanged");
			Log.e("seebar", "----------onProgressChanged progress:" + progress);
			Log.e("seebar", "----------onProgressChanged seekBar:" + seekBar.getMax());
			// fromUser is not checked, so the tick's own setProgress calls also pass through here
			// and recompute seekPosition and the time label.
			if (networkAvailable || seekAllowed) {
				// This maps bar progress to milliseconds. For example, duration 600000, progress
				// 250 and max 1000 give 150000. The multiplication happens before the division, in
				// long, so videos over about 36 minutes do not overflow.
				seekPosition = (int) ((long) player.getDuration() * progress / seekBar.getMax());
				// The label shows the drag target at once, before the release seeks to it.
				int total = player.getDuration();
				  Log.e("aaa", "-----mPlayDuration:"+TimeUtils.formatDuration(player.getCurrentPosition()));
				if (total > 0) {
					int targetPosition = (int) ((long) total * progress / progressSeekBar.getMax());
					playDurationText.setText(TimeUtils.formatDuration(targetPosition));
				}
			}

		}
	};
	/**
	 * Only the play button uses this listener; other ids fall through the switch.
	 */
	View.OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.btnPlay:
					if (!player.isPlaying()) {
						try {
							// Called on a player that does not allow prepare (for example one that
							// is paused), this throws IllegalStateException, which is logged, and
							// togglePlayPause still runs.
							player.prepare();
						} catch (IllegalArgumentException e) {
							Log.e("player error", e.getMessage());
						} catch (SecurityException e) {
							Log.e("player error", e.getMessage());
						} catch (IllegalStateException e) {
							Log.e("player error", "" + e);
						} catch (IOException e) {
							Log.e("player error", "" + e);
						}
					}
					togglePlayPause();
					break;
			}
		}
	};

	/**
	 * The task runs on the Timer thread, first at once and then every 600 ms, and only flips
	 * networkAvailable and starts or cancels the tick task.
	 */
	private void initNetworkMonitor() {
		// 网络状态监听timer
		networkCheckTask = new TimerTask() {
			@Override
			public void run() {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = connectivityManager
						.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {
					// Only the change from unavailable to available schedules a new tick task; it
					// sends ticks only after onPrepared has set playerInitialized. For example, a
					// drop sets the flag false and cancels the task, and the next check with a
					// network schedules a fresh one.
					if (!networkAvailable) {
						// 网络重连
						progressTask = new TimerTask() {
							@Override
							public void run() {
								if (playerInitialized) {
									handler.sendEmptyMessage(0);
								}
							}
						};
						progressTimer.schedule(progressTask, 0, 1000);
					}
					// 网络已经可用
					networkAvailable = true;
				} else {
					// 网络变为不可用
					networkAvailable = false;
					if (progressTask != null) {
						progressTask.cancel();
					}
				}
			}
		};

		progressTimer.schedule(networkCheckTask, 0, 600);
	}

	private void initHandler() {
		// Created without a Looper, so it handles messages on the thread that built this view,
		// which lets Timer-thread ticks update views safely there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:

						// Skipped while the user drags the progress bar (playbackState 2).
						if (player != null
								&& playbackState == 1) {
							int position = (int) player.getCurrentPosition();
							totalDuration = player.getDuration();

							  Log.e("aaa", "-----mPlayDuration:"+TimeUtils.formatDuration(player.getCurrentPosition()));
							if (totalDuration > 0) {
								// The long product avoids int overflow; for example max 1000,
								// position 150000 and duration 600000 give 1000*150000/600000 =
								// 250.
								long scaledPosition = (long) progressSeekBar.getMax()
										* position / totalDuration;
								long speedScaledPosition = (long) speedSeekBar.getMax()
										* position / totalDuration;

								//播放时长展示
								playDurationText.setText(TimeUtils
										.formatDuration((int) player.getCurrentPosition()));

								progressSeekBar.setProgress((int) scaledPosition);
								speedSeekBar.setProgress((int) speedScaledPosition);
							}

						}

						break;
				}
			}
		};
	}




	private void initViews() {
		// 初始化布局
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_vpvcc_two, this, true);
		// inflate with attachToRoot true returns this layout, so rootView is the view itself, and
		// the click listener set on rootView below makes the whole layout clickable.
		titleLayout = (LinearLayout) findViewById(R.id.ll_video_titile);
		backButton = (ImageView) findViewById(R.id.iv_video_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View view) {
				// 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so the button requests portrait
				// in landscape and landscape in any other orientation, including reverse
				// landscape; the full-screen button below uses the same toggle.
				if (computeScreenOrientation((Activity) context) == 0) {
					((Activity) context).setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					((Activity) context).setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.playerBottomLayout);
		WindowManager windowManager = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		// Read once at construction and never refreshed, so both values keep the orientation the
		// screen had then; onPrepared and the swipe scaling rely on them.
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		speedLayout = (LinearLayout) findViewById(R.id.ll_speed);
		speedIcon = (ImageView) findViewById(R.id.video_img_center_speed);
		speedText = (TextView) findViewById(R.id.tv_speed);
		speedSeekBar = (SeekBar) findViewById(R.id.sb_speed);

		//声音相关初始化
		voiceLayout = (LinearLayout) findViewById(R.id.ll_voice);
		voiceSeekBar = (VerticalSeekBar) findViewById(R.id.sb_voice);
		
		surfaceView = (SurfaceView) rootView.findViewById(R.id.playerSurfaceView);
		playButton = (ImageView) rootView.findViewById(R.id.btnPlay);
		playButton.setOnClickListener(clickListener);
		// A tap hides all overlays if the bottom bar shows, otherwise shows them, keeping the play
		// button hidden while buffering.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bottomLayout.getVisibility() == View.VISIBLE) {
					bottomLayout.setVisibility(View.GONE);
					titleLayout.setVisibility(View.GONE);
					playButton.setVisibility(View.GONE);
				} else {
					bottomLayout.setVisibility(View.VISIBLE);
					titleLayout.setVisibility(View.VISIBLE);
					if (bufferProgressBar.getVisibility() == View.VISIBLE) {
						// 如果缓冲进度条正在显示
						playButton.setVisibility(View.GONE);
						pendingState = 2;
					} else {
						playButton.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		playListButton = (ImageView) rootView.findViewById(R.id.backPlayList);
		bufferProgressBar = (ProgressBar) rootView.findViewById(
				R.id.bufferProgressBar);

		progressSeekBar = (SeekBar) findViewById(R.id.skbProgress);
		progressSeekBar.setOnSeekBarChangeListener(seekListener);
		playDurationText = (TextView) rootView.findViewById(R.id.playDuration);
		playDurationText.setText(TimeUtils.formatDuration(0));
		videoDurationText = (TextView) rootView.findViewById(R.id.videoDuration);
		videoDurationText.setText(TimeUtils.formatDuration(0));
		fullScreenButton = (ImageView) rootView.findViewById(R.id.full);
		fullScreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("full","full");
				if (computeScreenOrientation((Activity)context)==0){
					((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else {
					((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});

		surfaceHolder = surfaceView.getHolder();
		// Registers this layout for surface events; surfaceCreated is what starts preparing the
		// player.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(this);
	}

	// 根据新的屏幕方向调整布局
	public void handleConfigurationChanged(Configuration newConfig) {
		Log.e("bbb", "onChanged-------------------------------");
		// The flag is passed to applyOrientation under its parameter name fullScreen, so portrait
		// maps to true there.
		isPortrait =
				newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
		applyOrientation(isPortrait);
	}

	/**
	 * The work is posted to the Handler so it runs on the main thread after the current
	 * configuration change has been handled.
	 */
	public void applyOrientation(final boolean fullScreen) {
		if (surfaceView != null) {
			handler.post(new Runnable() {
				@Override public void run() {
					// The window goes full screen when fullScreen is false, which from
					// handleConfigurationChanged means landscape.
					setFullScreen(!fullScreen);
					// Until a video is picked, the player sits in no layout and has no size to set.
					if (getLayoutParams() == null) return;
					if (fullScreen){
						// True gives MATCH_PARENT in both directions; false sizes the layout to
						// the display's current pixel size.
						ViewGroup.LayoutParams lp = getLayoutParams();
						int height = ViewGroup.LayoutParams.MATCH_PARENT;
						int width = ViewGroup.LayoutParams.MATCH_PARENT;
						lp.height = height;
						lp.width = width;
						Log.e("handler", "" + 400);
						setLayoutParams(lp);
						requestLayout();
					}else{
						int height =  ((Activity)context).getResources().getDisplayMetrics().heightPixels;
						int width = ((Activity)context).getResources().getDisplayMetrics().widthPixels;
						ViewGroup.LayoutParams lp = getLayoutParams();
						lp.height = height;
						lp.width = width;
						Log.e("handler", "height==" + height+"\nwidth=="+width);
						setLayoutParams(lp);
					}
				}
			});
		}
	}

	/**
	 * Does nothing unless the context is an Activity, because only an Activity has a window to
	 * change.
	 */
	private void setFullScreen(boolean fullScreen) {
		if (context != null && context instanceof Activity) {
			WindowManager.LayoutParams attrs = ((Activity)context).getWindow().getAttributes();
			if (fullScreen) {
				// FLAG_FULLSCREEN is written through the attributes, while
				// FLAG_FORCE_NOT_FULLSCREEN, which would override it, is cleared as a separate window
				// flag and added back when leaving fullscreen.
				attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				((Activity)context).getWindow().setAttributes(attrs);
				((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			} else {
				// Clearing the bit leaves every other window flag as it was.
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				((Activity)context).getWindow().setAttributes(attrs);
				((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
		}
	}

	/**
	 * 判断当前屏幕方向，返回ActivityInfo中的屏幕方向常量
	 * <p>
	 * 通过当前window的高度和宽度以及旋转角度判定
	 */
	public int computeScreenOrientation(Activity mActivity) {
		// 获取当前旋转角度
		int currentOrientation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics mMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		int w = mMetrics.widthPixels;
		int h = mMetrics.heightPixels;

		// The test finds devices whose natural orientation is portrait: tall at 0 or 180 degrees,
		// or wide at 90 or 270. There rotation 0, 90, 180 and 270 map to portrait, landscape,
		// reverse portrait and reverse landscape; for example 1920x1080 at ROTATION_90 returns
		// landscape (0).
		int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		// 自然方向为竖屏的设备
		if ((h > w && (currentOrientation == Surface.ROTATION_0 || currentOrientation == Surface.ROTATION_180)) || (w > h
				&& (currentOrientation == Surface.ROTATION_90 || currentOrientation == Surface.ROTATION_270))) {
			switch (currentOrientation) {
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_0:
				default:
					break;
			}
		} else {
			// Devices whose natural orientation is landscape, and square screens, land here;
			// rotation 0 is landscape and 90 is portrait.
			switch (currentOrientation) {
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_0:
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
			}
		}

		return orientation;
	}



	/**
	 * Creates the gesture detector used by onTouchEvent and reads the music stream's maximum,
	 * which setVoiceNum uses to clamp and scale.
	 */
	private void initAudio(){

	  //创建手势监听
			gestureDetector = new GestureDetector(context, new SwipeGestureListener());

		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		Log.e("ccc","MaxVolume"+maxVolume);
	}


	//手势监听
	private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {


		/**
		 * Returning true marks a double tap as handled, so onTouchEvent skips its own handling for
		 * that event.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}

		/**
		 * e1 is the touch-down event and e2 the current one, so the direction is chosen from the
		 * whole swipe so far, while the step size uses the last stored position.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			Log.e("bbb","onScroll---------------");
				touchStartX = e1.getX();
				touchStartY = e1.getY();
				touchEndX = e2.getX();
				touchEndY = e2.getY();

				// Both last positions are seeded only while lastTouchX is still 0.
				if (lastTouchX == 0) {
					lastTouchX = touchStartX;
					lastTouchY = touchStartY;
				}

				// For example, a swipe 200 px across and 30 px down counts as horizontal and
				// seeks, not changes volume.
				if (Math.abs(touchEndY - touchStartY) < Math.abs(touchEndX
						- touchStartX)) {
					// 横向滑动距离比纵向大
					// 执行滑动手势
					bufferProgressBar.setVisibility(View.GONE);
					playButton.setVisibility(View.GONE);
					Log.e("bbb", "手势 scoll if----");
					//如果音量视图还在显示则隐藏，显示进度
					if (voiceLayout.isShown() ){
						voiceLayout.setVisibility(View.GONE);
					}
					if (playButton.isShown()) {
						playButton.setVisibility(View.GONE);
					}

					// Only the sign matters: finger moving left gives a positive offset and
					// rewinds; for example last 500, now 480, width 1080 gives about 0.019, so one
					// second back.
					seekByOffset((lastTouchX - touchEndX) / screenWidth);
					lastTouchX = touchEndX;
					horizontalSwipe = true;
				} else {
					Log.e("bbb", "手势 scoll  else----");
					if (speedLayout.isShown()) {
						speedLayout.setVisibility(View.GONE);
					}
					if (playButton.isShown()) {
						playButton.setVisibility(View.GONE);
					}
					Log.e("ccc", "滑动距离:" + (lastTouchY - touchEndY) + "高度：" + screenHeight);
					// Finger moving up gives a positive value, which raises the volume.
					setVoiceNum((lastTouchY - touchEndY) / screenHeight);

					lastTouchY = touchEndY;
					verticalSwipe = true;
				}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		// 滑动，显示当前时间，快进倒退
		private void seekByOffset(float offset) {
			// Each horizontal scroll event steps exactly 1000 ms from the current position,
			// however far the finger moved.
			seekTargetPosition = (int) player.getCurrentPosition();

			if (offset > 0) {
				speedLayout.setVisibility(View.VISIBLE);
				// 后退
				speedIcon.setImageResource(R.drawable.retreat_video);
				seekTargetPosition-=1000;


			} else if (offset < 0) {
				speedLayout.setVisibility(View.VISIBLE);
				// 快进
				speedIcon.setImageResource(R.drawable.speed_video);

				seekTargetPosition+=1000;
			}
			// Before the first tick stores a duration, totalDuration is 0 and every target clamps
			// to 0.
			if (seekTargetPosition >= totalDuration) {
				seekTargetPosition =  totalDuration;
			} else if (seekTargetPosition <= 0) {
				seekTargetPosition = 0;
			}
			player.seekTo((int)seekTargetPosition);

			int position = (int) player.getCurrentPosition();
			// As in the progress tick, an unknown duration (0) leaves the bars as they are.
			if (totalDuration > 0) {
				long scaledPosition = (long) progressSeekBar.getMax()
						* position / totalDuration;
				progressSeekBar.setProgress((int) scaledPosition);
				long speedScaledPosition = (long) speedSeekBar.getMax()
						* position / totalDuration;
				speedSeekBar.setProgress((int) speedScaledPosition);
			}

			// The same Runnable is posted on each step; removeCallbacks later drops every pending
			// post of it at once.
			handler.postDelayed(progressRunnable, 0);
		}

		/**
		 * Refreshes the played-time label and the swipe overlay text, showing current time and
		 * total duration in two font colours.
		 */
		private Runnable progressRunnable = new Runnable() {
			@Override
			public void run() {
				seekTargetPosition = (int) player.getCurrentPosition();
				//当当前进度超过总进度时，设置当前进度为总进度
				if (seekTargetPosition >= totalDuration) {
					seekTargetPosition = totalDuration;
				}

				playDurationText.setText(formatTime(
						seekTargetPosition));
				speedText.setText(Html.fromHtml(
						"<font color=\"#ffffff\">"
								+ formatTime(seekTargetPosition)
								+ "/</font><font color=\"#ff6666\">"
								+ TimeUtils.formatDuration((int) player.getDuration()) + "</font>"));

				// Reposts itself every second and stops only once the position reaches
				// totalDuration.
				handler.postDelayed(progressRunnable, 1000);
				if (seekTargetPosition >= totalDuration) {
					handler.removeCallbacks(progressRunnable);
				}
			}
		};

	}



	// Implement SurfaceHolder.Callback
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		Log.e("aaa", "-----surfaceCreated");
		try {
			bufferProgressBar.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnBufferingUpdateListener(this);
			player.setOnPreparedListener(this);
			// The display is attached before prepareAsync; the result arrives in onPrepared, which
			// starts playback.
			player.setDisplay(surfaceholder);

			player.prepareAsync();

			// Landscape shows the smaller full-screen icon and the back button; any other
			// orientation hides the back button.
			if (computeScreenOrientation((Activity)context)==0){
				Log.e("ddd", "--------------------横屏1");
				fullScreenButton.setImageResource(R.drawable.full_screen_icon_small);
				backButton.setVisibility(View.VISIBLE);
			}else {
				fullScreenButton.setImageResource(R.drawable.full_screen_icon);
				backButton.setVisibility(View.GONE);
				Log.e("ddd", "--------------------竖屏1");
			}

		} catch (Exception e1) {
			Log.e("videoPlayer", "error", e1);
		}
		Log.i("videoPlayer", "surface created");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.e("aaa", "-----surfaceChanged");
		// Sets the surface buffer to the size the surface now has.
		holder.setFixedSize(width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.e("aaa", "-----surfaceDestroyed");
			// Lets the tick update the bars again after preparing, even if a drag was in progress.
			playbackState = 1;
			Log.e("aaa", "" + player.getCurrentPosition());
			// Stored in the static field so the next onPrepared resumes from here.
			savedPosition = player.getCurrentPosition();
			player.stop();
			player.reset();
			bottomLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);

	}

	// Implement MediaPlayer.OnBufferingUpdateListener
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		Log.e("aaa", "-----onBufferingUpdate");
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		Log.e("aaa", "-----onError" + arg0 + "," + arg1 + "," + arg2);
		// Returning false, under MediaPlayer's contract, leads the player to call its completion
		// listener, which initPlayer sets to do nothing.
		return false;
	}

	// Implement MediaPlayer.OnInfoListener
	@Override
	public boolean onInfo(MediaPlayer arg0, int what, int extra) {
		Log.e("aaa", "-----onInfo");
		// Start of buffering shows the spinner only if the player is playing; end of buffering
		// always hides it.
		switch (what) {
			case DWMediaPlayer.MEDIA_INFO_BUFFERING_START:

				if (player.isPlaying()) {
					bufferProgressBar.setVisibility(View.VISIBLE);
					if (playButton.getVisibility() == View.VISIBLE) {
						playButton.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
						titleLayout.setVisibility(View.GONE);
					}
					Log.e("aaa", "-----onInfo--MEDIA_INFO_BUFFERING_START1");
				}
				Log.e("aaa", "-----onInfo--MEDIA_INFO_BUFFERING_START2");

				break;
			case DWMediaPlayer.MEDIA_INFO_BUFFERING_END:
				bufferProgressBar.setVisibility(View.GONE);
				Log.e("aaa", "-----onInfo--MEDIA_INFO_BUFFERING_END");

		}
		return false;

	}

	// Implement MediaPlayer.OnPreparedListener
	@Override
	public void onPrepared(MediaPlayer arg0) {

		Log.e("aaa", "-----onPrepared");
		// From here on, the task scheduled when the network comes back may tick.
		playerInitialized = true;

		  // This task sends ticks without checking playerInitialized, since it is created only
		  // after preparing.
		  progressTask = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			};

		progressTimer.schedule(progressTask, 0, 1000);
		player.start();
		playButton.setImageResource(R.drawable.btn_pause);
		videoDurationText.setText(TimeUtils.formatDuration((int)player.getDuration()));
		bufferProgressBar.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		int videoWidth = player.getVideoWidth();
		int videoHeight = player.getVideoHeight();

		// 根据宽度设置布局
		if (computeScreenOrientation((Activity)context)==0){
			Log.e("ddd", "--------------------横屏1");
			// Both ratios are compared as floats, e.g. 1920/1080 (1.78) against 4:3 (1.33).
			// screenWidth and screenHeight were read once in initViews.
			if (((float) screenHeight / screenWidth > (float) videoWidth / videoHeight)) {
				Log.e("ddd", "--------------------横屏2");
				// With a 1080x1920 screen read in portrait, a 1440x1080 video gives 1.78 > 1.33,
				// so w = 1080*1440/1080 = 1440 and the surface is 1440x1080, centred with bars at
				// the sides.
				int w = Math.round(screenWidth * videoWidth / videoHeight);
				LayoutParams param = new LayoutParams(w, screenWidth);
				param.addRule(RelativeLayout.CENTER_IN_PARENT);
				surfaceView.setLayoutParams(param);
			} else {
				Log.e("ddd", "--------------------横屏3");
				// For a 1920x1080 video the ratios are equal, so h = 1920*1080/1920 = 1080 and the
				// surface is 1920x1080, filling the screen.
				int h = Math.round(screenHeight * videoHeight / videoWidth);
				LayoutParams param = new LayoutParams(screenHeight, h);
				param.addRule(RelativeLayout.CENTER_IN_PARENT);

				surfaceView.setLayoutParams(param);

			}
		}else {
			Log.e("ddd", "--------------------竖屏1");
			// The live size of this layout, not the stored screen size, sizes the surface in
			// portrait.
			int width = rootView.getWidth();
			int height = rootView.getHeight();
			// For example, with a 1080x608 view and a 1920x1080 video, 1.78 > 1.78 is false, so h =
			// 1080*1080/1920 = 607 and the surface is 1080x607, centred.
			if (((float) width / height > (float) videoWidth / videoHeight)) {
				Log.e("ddd", "--------------------竖屏2");
				// For example, a 1080x400 view and a 1920x1080 video give 2.7 > 1.78, so w =
				// 400*1920/1080 = 711 in integer division and the surface is 711x400.
				int w = Math.round(height * videoWidth / videoHeight);
				LayoutParams param = new LayoutParams(w, height);
				param.addRule(RelativeLayout.CENTER_IN_PARENT);
				surfaceView.setLayoutParams(param);
			} else {
				Log.e("ddd", "--------------------竖屏3");
				int h = Math.round(videoHeight * width / videoWidth);
				LayoutParams param = new LayoutParams(width, h);
				param.addRule(RelativeLayout.CENTER_IN_PARENT);

				surfaceView.setLayoutParams(param);
			}
		}

		// Resumes from the position kept by surfaceDestroyed, or 0 after resetPosition or for the
		// first video.
		this.player.seekTo(savedPosition);
	}

	// Implement OnVideoSizeChangedListener
	@Override
	public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
		Log.e("aaa", "-----onVideoSizeChanged");
	}

	/**
	 * 初始化播放器
	 */
	private void initPlayer() {
		// Stays false until onPrepared, so a tick task started by the network check stays silent
		// until then.
		playerInitialized = false;
		// 初始化播放器
		player = new DWMediaPlayer();
		player.reset();
		player.setOnErrorListener(this);
		player.setOnVideoSizeChangedListener(this);
		player.setOnInfoListener(this);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
	}

	/**
	 * 调用播放器内部API，加载视频
	 *
	 * @param videoId
	 *            视频Id
	 */
	public void playVideo(String videoId) {
		// surfaceCreated prepares whatever source is set here, so this has to run before the
		// surface is created for that video to play.
		this.videoUrl = videoId;
			player.setVideoPlayInfo(videoUrl,
					"YOUR_USER_ID", "YOUR_API_KEY",
					context);
			//清晰度默认为普清
			player.setDefaultDefinition(DWMediaPlayer.NORMAL_DEFINITION);
			// Playback starts in onPrepared, after surfaceCreated has prepared the player.
	}

	private void togglePlayPause() {
		// The icon shows the action the next click performs: play while paused, pause while
		// playing.
		if (player.isPlaying()) {
			player.pause();
			playButton.setImageResource(R.drawable.btn_play);
		} else {
			playButton.setImageResource(R.drawable.btn_pause);

			// The delayed hide below uses its own Handler, so clearPendingMessages does not cancel
			// it.
			player.start();
				// 隐藏播放键
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
							playButton.setVisibility(View.GONE);
							bottomLayout.setVisibility(View.GONE);
							titleLayout.setVisibility(View.GONE);
					}

				}, 1000);

		}

	}

	public void stopPlayback() {
		// A paused player is left as it is.
		if (player.isPlaying()) {
			player.stop();
		}
	}

	public void onStart() {

	}

	public VideoPlayerLayout(Context context) {
		super(context);
		this.context = context;

		// Order matters: the Timer starts in initNetworkMonitor and at once sends ticks to the
		// Handler that reads the player, so both must exist first. The context must be an
		// Activity, since several methods cast it.
		initAudio();
		initViews();
		initHandler();
		initPlayer();
		initNetworkMonitor();
	}

	/**
	 * For the screen's onDestroy: ends the timer thread and frees the player, which is not used
	 * again. The surface callback goes first, so a later surfaceDestroyed does not reach the
	 * released player.
	 */
	public void release() {
		surfaceHolder.removeCallback(this);
		// Cancelling the Timer also ends the network check, as both tasks share its thread.
		progressTimer.cancel();
		player.release();
	}

	// 清除所有在主线程中等待处理的消息。
	public void clearPendingMessages() {
		// This drops pending ticks, seek-label updates and posted layout changes. The Timer keeps
		// running until release, so new ticks keep arriving.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = false;
		Log.e("bbb", "onTouchEvent-------------------1");
		// The listener's onDown and onScroll return false, so scrolls also reach the else branch;
		// there super.onTouchEvent consumes the down event because the layout is clickable, which
		// keeps the later move events arriving.
		if (gestureDetector.onTouchEvent(event)) {
			Log.e("bbb", "onTouchEvent-------------------2");
			result = true;
		}else{
			Log.e("bbb", "onTouchEvent-------------------5");
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					//松开手后隐藏进度和音量视图
					hideSpeedAndVoice();
					Log.e("bbb", "onTouchEvent-------------------3");
					break;
			}
			Log.e("bbb", "onTouchEvent-------------------4");
			result = super.onTouchEvent(event);
		}
		return result;
	}



	//隐藏滑动视图
	private void hideSpeedAndVoice() {
		if (speedLayout.isShown()){
			speedLayout.setVisibility(View.GONE);
		}
		if (voiceLayout.isShown()){
			voiceLayout.setVisibility(View.GONE);
		}
	}


	@SuppressLint("DefaultLocale")
	private String formatTime(long time) {

		// For example 3725000 ms gives 3725 s, 62 min, so 1 h, 2 min and 5 s, shown as 01:02:05;
		// hours do not wrap at 24.
		long totalSeconds = time / 1000;
		long totalMinute = totalSeconds / 60;
		long hour = totalMinute / 60;
		long second = totalSeconds % 60;
		long minute = totalMinute % 60;

		return String.format("%02d:%02d:%02d", hour, minute, second);
	}
	
	
	//更改音量
	private void setVoiceNum( float value){
		//防止过于灵敏
		volumeAdjustCount++;
		 // The volume is read fresh each time, so changes made by the hardware keys count too.
		 currentVolume = audioManager.getStreamVolume (AudioManager.STREAM_MUSIC);
		if (currentVolume<0){
			currentVolume = 0;
		}
		// On the tenth, twentieth and later events the volume moves one step; every other event
		// writes back the same value and only shows the volume overlay.
		if (value < 0&&(volumeAdjustCount%10==0))  {
			currentVolume--;
		}else if (value > 0&&(volumeAdjustCount%10==0)){
			currentVolume++;
		}
		if (currentVolume > maxVolume) {
			currentVolume = maxVolume;
		} else if (currentVolume < 0) {
			currentVolume = 0;
		}

		voiceLayout.setVisibility(VISIBLE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				currentVolume, 0);
		Log.e("ccc", "当前音量：" + currentVolume);
		// Integer division; for example a bar max of 100, volume 8 and maximum 15 give 800/15 =
		// 53.
		int progress = (int) (voiceSeekBar.getMax() * currentVolume / maxVolume);
		voiceSeekBar.setProgress((int) (progress));
	}

	/**
	 * Makes the next onPrepared start at the beginning instead of at the stored position.
	 */
	public void resetPosition(){
		savedPosition = 0;
	}

	public boolean getPlayerStatus(){
		return player.isPlaying();
	}

}
