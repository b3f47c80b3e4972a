/*
 * Common base for the app's screens. Each instance adds itself to BaseApplication's activity list
 * on creation and removes itself on destruction, and it owns a loading dialog. The static
 * createdCount keeps CheckLoginService running while at least one such screen exists. Between
 * onResume and onPause it listens for the FORCE_REBIND broadcast. On receipt it shows an alert
 * that either opens RebindPhoneActivity or clears the stored login state and ends the process.
 * Subclasses hook in through onForceLogout and onEmptyAction, which do nothing here.
 */
package cn.ixvinix.zgpx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.ixvinix.zgpx.customView.ProgressDialog;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.customView.dialog.DialogClickListener;
import cn.ixvinix.zgpx.rebind.RebindPhoneActivity;
import cn.ixvinix.zgpx.services.CheckLoginService;
import cn.ixvinix.zgpx.util.SpUtils;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {

    protected Context context;
    private ProgressDialog loadingDialog;

    private ForceRebindReceiver rebindReceiver;//强制绑定手机号广播接收器
    private ActionSheetDialog alertDialog;
    /**
     * Count of BaseActivity instances between onCreate and onDestroy, shared by every subclass.
     */
    private static int createdCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Being in the shared list lets BaseApplication.finishAllActivities close this screen;
        // onDestroy removes it again.
        BaseApplication.getActivityStack().add(this);
        loadingDialog = new ProgressDialog(this);
        // Stopped again in onDestroy of the last live screen.
        createdCount++;
        // Starting a service that is already running only delivers another start request, so each
        // screen creation still leaves one service instance.
        startService(new Intent(this, CheckLoginService.class));
    }

    /**
     * On API 23 and up the second block runs after the first. It replaces the color with
     * transparent and the flags with light status bar plus fullscreen layout, which drops
     * LAYOUT_STABLE.
     */
    protected void setStatusBarStyle() {
        //5.0及以上
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent_black));
        }
        //4.4到5.0
        else if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //android6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("BasceActivity", "onResume");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.teacher.check.FORCE_REBIND");
        // A fresh receiver is registered on each resume and unregistered in onPause, so only the
        // screen in the foreground reacts to the broadcast.
        rebindReceiver = new ForceRebindReceiver();
        registerReceiver(rebindReceiver, filter);
    }

    public class ForceRebindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For the stored username "demo_account" neither the alert nor onForceLogout runs;
            // only the log line does.
            if (!"demo_account".equals(SpUtils.getString(BaseApplication.getInstance(),
                    "username"))) {
                alertDialog = new ActionSheetDialog("温馨提示",
                        "您的帐号已在别处登录，点击重新登录可继续使用", "退出",
                        new String[]{"重新登录"}, null, BaseActivity.this,
                        ActionSheetDialog.DialogStyle.Alert, new DialogClickListener() {
                    @Override
                    public void onItemClick(Object dialog, int which) {
                        // 0 matches the index of the only entry in the items array; -1 clears the
                        // login flag and the stored class, then ends the whole process.
                        switch (which) {
                            case 0:
                                startRebindPhoneActivity();
                                break;
                            case -1:
                                SpUtils.putBoolean(BaseActivity.this, "isLogin", false);
                                SpUtils.putString(BaseActivity.this, "class", null);
                                BaseActivity.this.finish();
                                System.exit(0);
                                break;
                        }
                    }
                });
                alertDialog.show();
                onForceLogout();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            Log.e("BasceActivity", "receive");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("BasceActivity", "onPause");
        if (rebindReceiver != null) {
            // Nulling the field makes a second onPause without a resume skip the unregister, which
            // would otherwise throw IllegalArgumentException for an unknown receiver.
            unregisterReceiver(rebindReceiver);
            rebindReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getActivityStack().remove(this);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        // Pre-decrement: with one screen left the count goes from 1 to 0 and the service stops;
        // with two it goes from 2 to 1 and the service keeps running.
        if (--createdCount == 0) {
            stopService(new Intent(this, CheckLoginService.class));
        }
    }

    /**
     * Calls super.finish directly, bypassing any subclass override of finish, and passes 0, 0 so
     * no exit animation plays; BaseApplication.finishAllActivities relies on it.
     */
    public void finishWithoutAnimation() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public void onEmptyAction() {
        //供子类重写
    }

    /**
     * Does nothing after onDestroy, where loadingDialog becomes null.
     */
    public void showLoading2() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so repeated calls have no effect.
     */
    public void hideLoading2() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void startRebindPhoneActivity() {
        Intent intent = new Intent(context, RebindPhoneActivity.class);
        startActivity(intent);
    }

    public void onForceLogout() {
        //供子类重写
    }
}
