/*
 * Settings screen that routes three views to one click handler: tv_clear shows a confirmation
 * toast, rl_about_us opens AboutUsActivity, and ll_title closes the screen. initViews must run
 * before initListeners, because the listeners are attached to the views it looks up.
 */
package cn.ixvinix.zgpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView clearText;
    private RelativeLayout aboutUsLayout;
    private LinearLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView comes after requestWindowFeature because window features must be
        // requested before any content is added.
        setContentView(R.layout.activity_setting);

        initViews();
        initListeners();
    }

    private void initListeners() {
        clearText.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

    }

    private void initViews() {
        clearText = (TextView) findViewById(R.id.tv_clear);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.rl_about_us);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built on every click, but only the about-us case uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_clear:

                Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_about_us:
                intent.setClass(this,AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_title:
                finish();
                break;
        }
    }
}
