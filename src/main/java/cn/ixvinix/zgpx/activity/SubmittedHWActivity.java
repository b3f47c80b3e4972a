/*
 * Shows one homework task and sends the user's typed answer for it. onCreate binds the views,
 * hides one view, requests the task detail using ids read from shared preferences, and then starts
 * tracking the text field. DetailCallback parses the reply into detail and fills the text views
 * through handler. The submit button sends content along with stored preference values, and
 * SubmitCallback reports the result and closes the screen on success. The fields detail, content
 * and handler carry state between these steps, so handler must exist before any reply arrives.
 */
package cn.ixvinix.zgpx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.homework.MutualDetail;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmittedHWActivity extends BaseActivity {

    /**
     * These fields are filled by the generated binder, which assigns them by name, so renaming one
     * here also requires the same change in the binder.
     */
    @Bind(R.id.back_image)
    ImageView mBackImage;
    @Bind(R.id.notice_title_center)
    TextView mNoticeTitleCenter;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_accessory)
    TextView mTvAccessory;
    @Bind(R.id.tv_comment)
    TextView mTvComment;
    @Bind(R.id.tv_content)
    EditText mTvContent;
    @Bind(R.id.bt_addpic)
    Button mBtAddpic;
    @Bind(R.id.bt_addmoive)
    Button mBtAddmoive;
    @Bind(R.id.login_btn)
    Button mLoginBtn;
    @Bind(R.id.tv_hw_request)
    TextView mTvHwRequest;
    @Bind(R.id.submmitted_homework2)
    TextView mSubmmittedHomework2;

    /**
     * Set only when a detail reply has status SUCCESS. It is then read inside the posted runnable.
     */
    private MutualDetail.CBean detail;
    /**
     * Mirrors the text field's current text. It stays null until the first text change happens.
     */
    private String content;
    /**
     * Created in initViews during onCreate, so work posted to it runs on the main thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitted_homework);
        // Must follow setContentView, because the binder looks up ids in the layout that was just
        // inflated. It must also precede initViews, which uses mSubmmittedHomework2.
        ButterKnife.bind(this);
        // Runs before loadDetail so that handler already exists when DetailCallback posts its view
        // updates.
        initViews();
        loadDetail();
        watchContentInput();
    }

    private void watchContentInput() {
        mTvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Takes the whole text after every change, not only the changed part. For example,
                // typing "a" then "b" leaves content as "ab".
                content = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initViews() {
        handler = new Handler();
        mSubmmittedHomework2.setVisibility(View.GONE);
    }

    private void loadDetail() {
        String projectId = SpUtils.getString(this, "nowProjectId");
        int sfid = SpUtils.getInt(this, "sfid");
        int taskId = SpUtils.getInt(this, "sftaskid");

        LogUtil.log("projectId:" + projectId);
        LogUtil.log("id:" + sfid);
        LogUtil.log("taskId:" + taskId);

        String url = UrlConfig.taskContentUrl;
        // The two int ids are turned into strings with + "" to serve as query parameters. ptcode
        // is sent as a fixed value.
        OkHttpUtils
                .get()
                .url(url)
                .addParams("id", sfid + "")
                .addParams("ptcode", "35001")
                .addParams("taskId", taskId + "")
                .addParams("projectId", projectId)
                .build()
                .execute(new DetailCallback());
    }

    @OnClick({R.id.back_image, R.id.notice_title_center, R.id.tv_title, R.id.tv_time, R.id.tv_name, R.id.tv_accessory
            , R.id.tv_comment, R.id.tv_content, R.id.bt_addpic, R.id.bt_addmoive, R.id.login_btn})
    public void onClick(View view) {
        // Only back_image and login_btn do anything. Every other bound id falls into an empty
        // case.
        switch (view.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.notice_title_center:
                break;
            case R.id.tv_title:
                break;
            case R.id.tv_time:
                break;
            case R.id.tv_name:
                break;
            case R.id.tv_accessory:
                break;
            case R.id.tv_comment:
                break;
            case R.id.tv_content:
                break;
            case R.id.bt_addpic:
                break;
            case R.id.bt_addmoive:
                break;
            case R.id.login_btn:
                // This toast appears when the button is pressed, before the request has been sent
                // or answered.
                ToastUtils.showShortToast(this, "确认提交");
                String submitUrl = UrlConfig.submitTaskUrl;
                String projectId = SpUtils.getString(this, "nowProjectId");
                int sfid = SpUtils.getInt(this, "sfid");
                String splitKey = SpUtils.getString(this, "smsplitkey");

                // content goes out exactly as last typed, under the parameter name contextMesssage
                // as written.
                OkHttpUtils
                        .get()
                        .url(submitUrl)
                        .addParams("projectId", projectId)
                        .addParams("id", sfid + "")
                        .addParams("ptcode", "35001")
                        .addParams("SplitKey", splitKey + "")
                        .addParams("contextMesssage", content)
                        .build()
                        .execute(new SubmitCallback());
                break;
        }
    }

    public class DetailCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {

        }

        @Override
        public void onResponse(String o, int i) {
            handleDetailResponse(o, i);
        }

        public void handleDetailResponse(String o, int i) {

            // A missing "status" or "c" key makes getString throw. The catch below only prints the
            // stack trace, so the view fields keep their layout text.
            LogUtil.log("\n" + o);

            try {
                JSONObject root = new JSONObject(o);
                String status = root.getString("status");
                Gson g = new Gson();
                if (status.equals("SUCCESS")) {
                    // "c" holds a JSON string, which Gson turns into a CBean through the
                    // TypeToken's type.
                    String c = root.getString("c");

                    detail = g.fromJson(c, new TypeToken<MutualDetail.CBean>() {
                    }.getType());

                    // The view updates are posted to handler so they run on the thread that
                    // created it. The runnable reads detail when it runs, not when it is posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mTvTitle.setText(detail.getTask().getTitle());
                            // Date treats addtime as milliseconds since the epoch. For example, 0
                            // formats as 1970-01-01 00:00:00 when the device time zone is UTC.
                            long time = detail.getTask().getAddtime();
                            Date date = new Date(time);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            mTvTime.setText(format.format(date));
                            mTvName.setText(detail.getTask().getExtInfo().getRealName());
                            mTvHwRequest.setText(detail.getTask().getContent());
                            mTvComment.setText(detail.getUsertask().getContext());
                        }
                    });
                } else {
                    ToastUtils.showShortToast(SubmittedHWActivity.this, "数据异常");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the submit reply. A network error and a non-SUCCESS status produce the same message;
     * a malformed body shows it without the "!".
     */
    public class SubmitCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            ToastUtils.showShortToast(SubmittedHWActivity.this, "提交错误!");
            e.printStackTrace();
        }

        @Override
        public void onResponse(String o, int i) {
            handleSubmitResponse(o, i);
        }

        public void handleSubmitResponse(String o, int i) {

            LogUtil.log("\n" + o);
            try {
                JSONObject s = new JSONObject(o);
                String status = s.getString("status");
                if (status.equals("SUCCESS")) {
                    ToastUtils.showShortToast(SubmittedHWActivity.this, "提交成功！");
                    // Two fixed int values are written to preferences before the screen closes, so
                    // they are in place by the time finish runs.
                    SpUtils.putInt(SubmittedHWActivity.this, "sbhwao123", 123);
                    SpUtils.putInt(SubmittedHWActivity.this, "sbhwao234", 234);
                    // The screen closes only on SUCCESS. Any other result keeps it open with the
                    // typed text intact, so the user can retry.
                    finish();
                } else {
                    ToastUtils.showShortToast(SubmittedHWActivity.this, "提交错误!");
                }
            } catch (JSONException e) {
                ToastUtils.showShortToast(SubmittedHWActivity.this, "提交错误");
                e.printStackTrace();
            }
        }
    }
}
