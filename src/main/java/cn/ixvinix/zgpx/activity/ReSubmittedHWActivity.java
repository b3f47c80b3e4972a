/*
 * Screen for resubmitting an answer to a homework task. On creation it fetches the task detail
 * using ids stored through SpUtils and fills the title, time, author, request and comment views;
 * the submit button sends the text typed into mTvContent back to the server. ButterKnife binds the
 * views before anything else runs. Typed text flows into replyContent through a TextWatcher, and
 * DetailCallback posts its view updates through the Handler made in initViews. SubmitCallback
 * reloads the detail after a successful submission, so the shown comment is refreshed.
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

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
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

public class ReSubmittedHWActivity extends BaseActivity {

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
     * Latest full text of mTvContent, kept by the watcher in initListeners; it stays null until
     * the user edits the field.
     */
    private String replyContent;
    /**
     * Detail from the last successful load; it is replaced on each reload and read only inside the
     * posted Runnable.
     */
    private MutualDetail.CBean homeWorkDetail;
    /**
     * Created in initViews while onCreate runs on the main thread, so Runnables posted to it run
     * on the main looper, where views may be touched.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resubmitted_homework);
        // bind must follow setContentView so the ids resolve, and it must precede initViews, which
        // uses mSubmmittedHomework2.
        ButterKnife.bind(this);
        initViews();
        // initViews runs first because handling the detail response needs handler to exist.
        loadHomeWork();
        initListeners();
    }

    private void initListeners() {
        mTvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit overwrites replyContent with the whole field text: typing "ab" leaves
                // "ab", and deleting everything leaves an empty string rather than null.
                replyContent = charSequence.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initViews() {
        handler = new Handler();
        mSubmmittedHomework2.setVisibility(View.VISIBLE);
    }

    private void loadHomeWork() {
        // These keys must have been stored by earlier screens; the ints are sent as decimal text
        // through the + "" concatenation, so 12 becomes "12".
        String nowProjectId = SpUtils.getString(this, "nowProjectId");
        int sfid = SpUtils.getInt(this, "sfid");
        int sftaskid = SpUtils.getInt(this, "sftaskid");
        LogUtil.info("projectId:" + nowProjectId);
        LogUtil.info("id:" + sfid);
        LogUtil.info("taskId:" + sftaskid);
        String url = UrlConfig.taskContentUrl;
        OkHttpUtils.get().url(url)
                .addParams("id", sfid + "")
                .addParams("ptcode", "35001")
                .addParams("taskId", sftaskid + "")
                .addParams("projectId", nowProjectId)
                .build()
                .execute(new DetailCallback());

    }


    /**
     * The generated binder routes clicks on every listed id here, but only back_image and
     * login_btn act; the other cases end with no action.
     */
    @OnClick({R.id.back_image, R.id.login_btn, R.id.notice_title_center, R.id.tv_title, R.id.tv_time, R.id.tv_name, R.id.tv_accessory, R.id.tv_comment, R.id.tv_content, R.id.bt_addpic, R.id.bt_addmoive})
    public void onClick(View view) {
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
                // Submission reuses sfid as usertaskId, adds the stored split key and the typed
                // reply, and fixes status at "0".
                String url = UrlConfig.reSubmitTaskUrl;
                String nowProjectId = SpUtils.getString(this, "nowProjectId");
                int sfid = SpUtils.getInt(this, "sfid");
                String smSplitKey = SpUtils.getString(this, "smsplitkey");
                OkHttpUtils.get().url(url)
                        .addParams("usertaskId", sfid + "")
                        .addParams("ptcode", "35001")
                        .addParams("SplitKey", smSplitKey + "")
                        .addParams("contextMesssage", replyContent)
                        .addParams("status", "0")
                        .build()
                        .execute(new SubmitCallback());
                break;
        }
    }

    public class DetailCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            handleDetailResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        /**
         * Parses the envelope with org.json. Only status "SUCCESS" leads to Gson decoding of c;
         * any other status shows a toast. A malformed body or a missing key only prints the stack
         * trace.
         */
        public void handleDetailResponse(String response, int id) {
            LogUtil.info("\n" + response);
//            1.取出数据
            try {
                JSONObject jsonObj = new JSONObject(response);
                String status = jsonObj.getString("status");
                Gson gson = new Gson();
                if (status.equals("SUCCESS")) {
                    // getString yields the text of c even when c is a nested object, which is the
                    // string form Gson.fromJson takes here.
                    String c = jsonObj.getString("c");
                    homeWorkDetail = gson.fromJson(c,
                            new TypeToken<MutualDetail.CBean>() {
                            }.getType());
                    // View writes go through handler so that they run on the main thread whichever
                    // thread delivered the response.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.info("---------------------------------------nimei");
                            mTvTitle.setText(homeWorkDetail.getTask().getTitle());
                            // addtime is used as epoch milliseconds and formatted in the device's
                            // default zone; for example 0 becomes 1970-01-01 00:00:00 on a UTC
                            // device.
                            long addTime = homeWorkDetail.getTask().getAddtime();
                            Date date = new Date(addTime);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            mTvTime.setText(sdf.format(date));
                            mTvName.setText(homeWorkDetail.getTask().getExtInfo().getRealName());
                            mTvHwRequest.setText(homeWorkDetail.getTask().getContent());
                            mTvComment.setText(homeWorkDetail.getUsertask().getContext());
                        }
                    });

                } else {
                    ToastUtils.showShortToast(ReSubmittedHWActivity.this, "数据异常");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public class SubmitCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            handleSubmitResponse(response, id);
        }

        /**
         * Network failures show the same toast as a response whose flag is false.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showShortToast(ReSubmittedHWActivity.this, "提交失败！");
        }

        /**
         * Success is decided only by c.flag, not by a top-level status. A true flag shows a toast
         * and calls loadHomeWork again; false shows the failure toast; a body without c or flag
         * only prints the stack trace.
         */
        public void handleSubmitResponse(String response, int id) {
            LogUtil.info("\n" + response);
            LogUtil.info("-------------------------onResponse");
            try {
                JSONObject jsonObj = new JSONObject(response);
                JSONObject jsonObjC = jsonObj.getJSONObject("c");
                Boolean flag = jsonObjC.getBoolean("flag");
                if (flag) {
                    LogUtil.info("I'm true");
                    ToastUtils.showShortToast(ReSubmittedHWActivity.this, "提交成功！");
                    loadHomeWork();
                } else {
                    LogUtil.info("I'm false");
                    ToastUtils.showShortToast(ReSubmittedHWActivity.this, "提交失败！");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
