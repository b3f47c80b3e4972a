package cn.ixvinix.zgpx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixvinix.zgpx.Login.LoginActivity;
import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.activity.GuideActivity;
import cn.ixvinix.zgpx.util.SpUtils;

/**
 * Start of the program: the guide until it has been seen (is_first_login, written by GuideActivity),
 * then the main screen when logged in (isLogin, written by login, rebind and logout), else login.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = SpUtils.getBoolean(this, "is_first_login", true) ? GuideActivity.class
                : SpUtils.getBoolean(this, "isLogin", false) ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
