package cn.ixvinix.zgpx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows a downloaded text file. The file comes from the intent's data Uri, the title from the
 * "origin_file_name" extra, and "delete_on_exit" removes the file in onDestroy, as PdfActivity_
 * does for PDFs.
 */
public class TextViewerActivity extends BaseActivity {

    private TextView textView;
    private File file;
    private boolean deleteOnDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_viewer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        textView = (TextView) findViewById(R.id.text);

        Intent intent = getIntent();
        deleteOnDestroy = intent.getBooleanExtra("delete_on_exit", false);
        String originName = intent.getStringExtra("origin_file_name");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(originName)) {
                actionBar.setTitle(originName);
            }
        }

        Uri uri = intent.getData();
        if (uri == null || uri.getPath() == null || !new File(uri.getPath()).exists()) {
            ToastUtils.showShortToast(getBaseContext(), "文件不存在！");
            return;
        }
        file = new File(uri.getPath());
        loadText(file);
    }

    /**
     * Reads the file on a worker thread and shows it when done.
     */
    private void loadText(final File textFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder builder = new StringBuilder();
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(textFile), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line).append('\n');
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(builder.toString());
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar's home arrow does the same as the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        //清除临时文件
        if (deleteOnDestroy && file != null) {
            LogUtil.log(file.delete() ? "删除文件成功！" : "删除文件失败！");
        }
        super.onDestroy();
    }
}
