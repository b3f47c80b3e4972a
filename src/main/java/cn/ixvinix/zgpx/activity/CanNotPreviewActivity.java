/*
 * Shows a placeholder screen for downloaded files that cannot be previewed. The toolbar becomes
 * the action bar with an up arrow, and the title is set to the "origin_file_name" extra when that
 * extra is non-empty. The up arrow is handled in onOptionsItemSelected as a normal back press.
 */
package cn.ixvinix.zgpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;

/**
 * 下载后有些文件不支持预览
 */
public class CanNotPreviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_can_not_preview);
        final Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar != null){
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        final Intent intent = getIntent();
        final String originName = intent.getStringExtra("origin_file_name");
        if(!TextUtils.isEmpty(originName)){
            supportActionBar.setTitle(originName);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The home id belongs to the up arrow enabled in onCreate, so it is sent to the
            // standard back handling.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Other menu items use the superclass result.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
