/*
 * Application entry point that keeps process-wide state in static fields: the singleton instance,
 * the list of live BaseActivity screens, a string cache and a map from menu codes to drawable
 * resources. onCreate stores the instance first and then records the version code into UrlConfig.
 * It then sets up Fresco and Universal Image Loader and builds DaggerAppComponent around the
 * application context. Finally it fills drawableIdMap and starts Bugly crash reporting. UrlConfig
 * reads getInstance() and its resources during static initialisation, so it can only be loaded
 * after the instance is stored.
 */
package cn.ixvinix.zgpx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

    private static BaseApplication instance;
    /**
     * BaseActivity.onCreate adds each screen here and BaseActivity.onDestroy removes it.
     */
    private static List<BaseActivity> activityStack = new LinkedList<>();
    public static Map<String, String> stringCache = new HashMap<>();
    public static Map<String, Integer> drawableIdMap = new HashMap<>();//按钮集合
    private AppComponent appComponent;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static List<BaseActivity> getActivityStack() {
        return activityStack;
    }

    /**
     * The loop only calls finish, and Android runs onDestroy later rather than inside finish, so
     * the list is not changed while it is iterated. clear() then empties it, and the later
     * onDestroy calls find nothing to remove. Screens already finishing are skipped.
     */
    public static void finishAllActivities() {
        for (BaseActivity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finishWithoutAnimation();
            }
        }
        activityStack.clear();
    }

    public static void exit() {
        finishAllActivities();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes in secondary dex files loadable by the
        // time onCreate runs.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the versionCode write below: that write triggers UrlConfig's static
        // initialiser, which calls getInstance().getResources().
        instance = this;
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // If the lookup throws, UrlConfig.versionCode keeps its default of 0.
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            UrlConfig.versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        initFresco(this);

        initImageLoader(getApplicationContext());
        if (Build.VERSION.SDK_INT >= 24) {
            // An empty VmPolicy replaces any earlier one, so on API 24 and up no VM-level
            // StrictMode checks remain active.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        //Dagger
        appComponent = DaggerAppComponent.builder()
                .setAppModule(new AppModule(getApplicationContext())).build();


        //首页功能按钮集合
        drawableIdMap.put("340", R.drawable.home_menu_xuexi);
        // Keys are strings. "340"/"341" and "402"/"403" share a drawable, and "/st" is the one
        // non-numeric key.
        drawableIdMap.put("341", R.drawable.home_menu_xuexi);
        drawableIdMap.put("350", R.drawable.home_menu_zuoye);
        drawableIdMap.put("351", R.drawable.home_menu_beike);
        drawableIdMap.put("352", R.drawable.home_menu_keguanti);
        drawableIdMap.put("355", R.drawable.home_menu_diaocha);
        drawableIdMap.put("360", R.drawable.home_menu_jindubiao);
        drawableIdMap.put("370", R.drawable.home_menu_wenzhang);
        drawableIdMap.put("372", R.drawable.home_menu_moke);
        drawableIdMap.put("373", R.drawable.home_menu_ziyuan);
        drawableIdMap.put("374", R.drawable.home_menu_shipin);
        drawableIdMap.put("400", R.drawable.home_menu_jiaoliu);
        drawableIdMap.put("401", R.drawable.home_menu_huodong);
        drawableIdMap.put("402", R.drawable.home_menu_xiezuo);
        drawableIdMap.put("403", R.drawable.home_menu_xiezuo);
        drawableIdMap.put("410", R.drawable.home_menu_jianfang);
        drawableIdMap.put("/st", R.drawable.home_menu_tongji);

        drawableIdMap.put("500", R.drawable.home_menu_zhibo);


        //腾讯Bugly异常上报组件
        CrashReport.setIsDevelopmentDevice(getApplicationContext(), BuildFlags.DEBUG);
        Context context = getApplicationContext();
// 获取当前包名
        String packageName = context.getPackageName();
// 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
// 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads are enabled when the process name equals the package name, i.e. the main
        // process; a null name from a failed /proc read is treated the same way.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
// 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. trim() also strips the trailing NUL characters,
     * since they sort below a space. Any failure prints the trace and returns null, and the
     * finally block closes the reader on every path.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Fresco fetches images through a new OkHttp client with request logging. Level 5 equals
     * android.util.Log.WARN, so FLog prints only warnings and errors.
     */
    public void initFresco(Context context) {
        Set<com.facebook.imagepipeline.listener.RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new com.facebook.imagepipeline.listener.RequestLoggingListener());
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context,
                com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient()).setRequestListeners(requestListeners).build());
        com.facebook.common.logging.FLog.setMinimumLoggingLevel(5);
    }

    /**
     * Uses thread priority 5 and keeps one cached size per image in memory. Disk files are named
     * by MD5, and the disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes. Queued tasks
     * run newest first (LIFO).
     */
    public static void initImageLoader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        config.threadPriority(5);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        config.diskCacheSize(100 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.build());
    }

    /**
     * Uses the external cache when storage is mounted and the internal cache otherwise; mkdirs
     * creates the directory if it is missing.
     */
    public String getCacheDirPath() {
        File cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = getExternalCacheDir();
        } else {
            cacheDir = getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

}
