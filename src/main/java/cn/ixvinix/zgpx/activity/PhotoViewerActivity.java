/*
 * Shows a list of image paths full screen in a swipeable, zoomable pager and reports which ones
 * the user deleted. readIntentExtras loads the list, start index and delete flag; onCreate wires
 * the ViewPager, whose listener keeps currentIndex and currentPath in step with the visible page.
 * onPostCreate selects the starting page after a short delay. A delete records the path, animates
 * its page, then rebuilds the adapter from the shrunk list. Back, Home or a tap on the image
 * returns the deleted paths via setResult.
 */
package cn.ixvinix.zgpx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.tools.AnimationHelper;
import cn.ixvinix.zgpx.tools.CachedRegionDecoder;
import cn.ixvinix.zgpx.tools.PicassoImageDecoder;
import cn.ixvinix.zgpx.util.LogUtil;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 *全屏查看图片
 * 特点：可滑动切换， 可缩放图片
 */
public class PhotoViewerActivity extends BaseActivity {

    /**
     * Intent extra keys the caller uses to pass the paths, the start index and whether the delete
     * menu appears.
     */
    public static String KEY_ENABLE_ACTION_DELETE = "enableActionDelete";
    public static String KEY_CURRENT_INDEX = "currentIndex";
    public static String KEY_PIC_LIST = "pic_list";

    /**
     * Result extra key under which the deleted paths are returned.
     */
    public static String KEY_DELETED_PIC_LIST = "deletedPicList";


    private View fullscreenContent;

    /**
     * Main-thread handler used for every delayed page switch and UI timer in this activity.
     */
    private final Handler handler = new Handler();
    private LinearLayout container;

    private Intent intent;
    /**
     * picList is the live list the adapter reads; currentIndex and currentPath must point at the
     * same entry for delete and the title to act on the visible page.
     */
    private ArrayList<String> picList;
    private ArrayList<String> deletedPics;
    private int currentIndex;
    private String currentPath;

    private ViewPager viewPager;
    private boolean actionDeleteEnabled;


    /**
     * Postpones the delayed UI task while the user touches the screen.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            delayHideUi(3000);
            return false;
        }
    };


    /**
     * Immersive-sticky flags hide both the status and navigation bars while keeping the layout
     * stable.
     */
    @SuppressLint("InlinedApi")
    private final Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            fullscreenContent.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    private final Runnable hideActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };

    private final Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };


    /**
     * Milliseconds to wait before calling setCurrentItem, both at start and after a delete.
     */
    private long pageSwitchDelay = 200;


    private int screenWidth;
    private int screenHeight;
    private int maxTextureSize;
    private boolean contentReady;
    // 查询设备可用的最大纹理尺寸（最小返回2048）
    public static int queryMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // 初始化egl并请求版本
        egl.eglInitialize(display, new int[2]);
        // 检索有关系统可用EGLConfig的信息
        int[] count = new int[1];
        // The first call, with a null array, only fills count; the array is then sized from it for
        // the second call.
        egl.eglGetConfigs(display, null, 0, count);
        EGLConfig[] configs = new EGLConfig[count[0]];
        egl.eglGetConfigs(display, configs, count[0], count);
        // 统计一下
        int max = 0;
        int[] value = new int[1];
        for (int config = 0; config < count[0]; config++) {
            // EGL_MAX_PBUFFER_WIDTH of each config serves as the texture limit, and the largest
            // one wins.
            egl.eglGetConfigAttrib(display, configs[config], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
            if (max < value[0]) {
                max = value[0];
            }
        }
        // 释放egl
        egl.eglTerminate(display);
        // If every config reports, say, 0 or 1024, the result is floored to 2048.
        return Math.max(max, 2048);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_drawee_view);
        ButterKnife.bind(this);
        contentReady = true;
        fullscreenContent = findViewById(R.id.fullscreen_content);
        container = (LinearLayout) findViewById(R.id.container);
        readIntentExtras();
        /**
         * 初始化ViewPage
         */
        viewPager = (ViewPager) fullscreenContent;
        // 仅缓存左右相邻的页面
        viewPager.setOffscreenPageLimit(1);
        // Keeps the current index and path in sync with swipes, so delete and the title follow the
        // page in view.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                currentPath = picList.get(currentIndex);
                LogUtil.log("当前图片的地址：" + currentPath + "->position:" + position);
                updateTitle();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /**
         * 设置ViewPage适配器
         */
        viewPager.setAdapter(pagerAdapter);


        /**
         * 自定义指示器
         */

        setupIndicator(picList.size(), viewPager);


        /**
         * 配置标题栏显示选项
         */
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        /**
         * 获取屏幕信息
         */
        Display display = getWindowManager().getDefaultDisplay();
        // Screen size is read from the default display in pixels and stored with the texture
        // limit.
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        /**
         * 检测硬件支持最大纹理
         */
        maxTextureSize = queryMaxTextureSize();
        LogUtil.log("OpenGL最大纹理：" + maxTextureSize);

    }


    /**
     * Reads picList directly on each call, so after the list changes the adapter must be set again
     * to refresh the pages.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return picList.size();
        }


        /**
         * 为指定位置创建可缩放的图片视图
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated with the application context and no parent; the view is added to the pager
            // by hand below.
            View view = View.inflate(BaseApplication.getInstance(), R.layout.photo_activity_view_pager_item, null);

            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.scale_image_view);
            // Allows zoom up to 6x the base scale.
            imageView.setMaxScale(6);
            imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {

                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {

                }

                @Override
                public void onTileLoadError(Exception e) {

                }

                @Override
                public void onPreviewReleased() {

                }
            });
            // Tapping an image closes the viewer through onBackPressed, so the deleted list is
            // still returned.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            String path = picList.get(position);

            if (!(path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://") || path.startsWith("content://") || path.startsWith("asset://") || path.startsWith("res://"))) {
                path = "file://" + path;
            }
            Uri uri = Uri.parse(path);

            // Whole bitmaps and tiles are decoded through the app's own decoder classes.
            imageView.setBitmapDecoderClass(PicassoImageDecoder.class);
            imageView.setRegionDecoderClass(CachedRegionDecoder.class);
            imageView.setImage(ImageSource.uri(uri));
            // The tag keeps the raw entry, not the prefixed URI, because delete matches it against
            // currentPath.
            imageView.setTag(picList.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages beyond the offscreen limit are removed from the pager here.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Pages are keyed by their own view, as returned from instantiateItem.
            return v == obj;
        }
    };

    /**
     * Called again after each delete with the new size, so the circle count matches picList.
     */
    private void setupIndicator(int count, ViewPager viewPager) {
        //自定义指示器
        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setCircleCount(count);
        circleNavigator.setCircleColor(Color.RED);
        circleNavigator.setFollowTouch(true);
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {

            }
        });

    }

    /**
     * Requires KEY_PIC_LIST to be present, since addAll of a null list throws.
     */
    private void readIntentExtras() {
        intent = getIntent();
        picList = new ArrayList<>();
        // Copied into a new list so removals here do not change the caller's list.
        picList.addAll(intent.getStringArrayListExtra(KEY_PIC_LIST));
        // A path under "currentURI", if given, later overrides the index in onPostCreate.
        currentPath = intent.getStringExtra("currentURI");
        currentIndex = intent.getIntExtra(KEY_CURRENT_INDEX, 0);
        actionDeleteEnabled = intent.getBooleanExtra(KEY_ENABLE_ACTION_DELETE, false);
    }

    @Override
    public void onBackPressed() {
        // deletedPics stays null when nothing was deleted, so the extra is then null.
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_DELETED_PIC_LIST, deletedPics);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            case R.id.menu_delete:
                // Created on the first delete only.
                if (deletedPics == null) {
                    deletedPics = new ArrayList<>();
                }
                // The path is recorded before the animation, while currentPath still names the
                // page being deleted.
                deletedPics.add(currentPath);
                int childCount = viewPager.getChildCount();
                LogUtil.log("ViewPager子View个数：" + childCount);
                View childAt = null;
                // Finds the page whose tag equals the current path; with duplicate paths the first
                // match is taken.
                for (int i = 0; i < childCount; i++) {
                    View child = viewPager.getChildAt(i);
                    String tag = (String) child.getTag();
                    if (currentPath.equals(tag)) {
                        LogUtil.log("找到子View");
                        childAt = child;
                        break;
                    }
                }
                Animation animation = AnimationHelper.createAnimation(AnimationHelper.AnimationType.ScaleDownAnimation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The list is shrunk only when the animation ends; if the last image goes,
                        // the viewer closes and returns the result.
                        picList.remove(currentIndex);
                        if (picList.size() == 0) {
                            PhotoViewerActivity.this.onBackPressed();
                        } else {
                            // Old page views are dropped and the adapter reset, so the pages
                            // rebuild from the shorter list.
                            viewPager.removeAllViews();
                            viewPager.setAdapter(pagerAdapter);
                            setupIndicator(picList.size(), viewPager);
                            // Moves to the previous image: deleting index 2 of 3 leaves index 1;
                            // deleting index 0 gives -1, clamped to 0.
                            currentIndex--;
                            if (currentIndex < 0) {
                                currentIndex = 0;
                            }
                            currentPath = picList.get(currentIndex);

                            // The page switch is posted after pageSwitchDelay so it runs after the
                            // adapter reset has laid out.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    viewPager.setCurrentItem(currentIndex, false);
                                }
                            }, pageSwitchDelay);
                            updateTitle();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Removal happens in onAnimationEnd, so it takes effect only when a page with the
                // matching tag was found.
                if (childAt != null) {
                    childAt.startAnimation(animation);
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        // The delete menu is shown only when the caller enabled it.
        if (actionDeleteEnabled) {
            getMenuInflater().inflate(R.menu.menu_photo_viewer, menu);
            result = true;
        } else {
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delayHideUi(100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A given path wins over the index: its first match in the list sets currentIndex,
                // and if no entry matches the index from the extras stays.
                if (!TextUtils.isEmpty(currentPath)) {
                    for (int i = 0; i < picList.size(); i++) {
                        if (picList.get(i).equals(currentPath)) {
                            currentIndex = i;
                            break;
                        }
                    }
                    viewPager.setCurrentItem(currentIndex, false);
                } else {
                    viewPager.setCurrentItem(currentIndex, false);
                    // With no path, the index from the extras must lie within the list, or get
                    // throws.
                    currentPath = picList.get(currentIndex);
                }
                updateTitle();
            }
        }, pageSwitchDelay);
    }

    private void updateTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows a one-based position, e.g. index 1 of 5 images reads "2/5".
            actionBar.setTitle((currentIndex + 1) + "/" + picList.size());
        }
    }



    private void delayHideUi(int delayMillis) {
        // Removing first means repeated calls keep only one pending post, timed from the latest
        // call.
        handler.removeCallbacks(emptyRunnable);
        handler.postDelayed(emptyRunnable, delayMillis);
    }
}
