/*
 * Drives the SMS verification screen: it masks the stored phone number, asks BindPhonePresenter
 * for a code, runs a resend countdown, and submits the typed code together with the device id. The
 * presenter reports back through the RebindView callbacks, which update the code button, show
 * toasts or leave the screen. A Timer thread posts a message every second to countdownHandler,
 * which updates the code button on the main thread. countdown is the state shared between those
 * callbacks and the handler. Leaving, by the back key or the title button, depends on whether the
 * launching intent's flags equal ApiConstants.FLAG_FROM_LOGIN.
 */
package cn.ixvinix.zgpx.rebind;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.Login.LoginActivity;
import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.BindPhoneBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机绑定界面
 */
public class RebindPhoneActivity extends AppCompatActivity implements
        RebindContract.RebindView {

    /**
     * 重新获取验证码 的 倒计时秒数
     */
    private int countdown = 300;
    @Bind(R.id.et_rebind_code)
    EditText etRebindPhone;
    @Bind(R.id.btn_rebind_code)
    Button btnRebindCode;
    @Bind(R.id.btn_rebind_sure)
    Button btnRebindSure;
    @Bind(R.id.iv_title_back)
    ImageView ivTitleBack;
    @Bind(R.id.tv_bind_des)
    TextView tvBindDes;
    @Bind(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @Bind(R.id.notice_title_center)
    TextView noticeTitleCenter;
    @Bind(R.id.view_title_divide)
    View viewTitleDivide;
    private BindPhonePresenter presenter;
    private String deviceId;
    private int intentFlags = 0;
    private String phone = "";
    //倒计时
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdown--;
            if (countdown >= 0) {
                btnRebindCode.setText(countdown + "秒后重新获取");
            } else {
                btnRebindCode.setText("点击重新获取");
                btnRebindCode.setClickable(true);
                btnRebindCode.setBackgroundResource(R.drawable.shape_bind_code_btn_bg);
            }
        }
    };
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏字体颜色是否为深色
        setStatusBarStyle();
        setContentView(R.layout.activity_rebind_phone);
        ButterKnife.bind(this);
        // Both buttons start disabled; the code button is enabled by onError or by the countdown
        // ending, and the confirm button by typing.
        btnRebindCode.setClickable(false);
        btnRebindSure.setClickable(false);
        // The flags are kept whole and compared for equality with ApiConstants.FLAG_FROM_LOGIN in
        // exitPage and onVerifySuccess.
        intentFlags = getIntent().getFlags();
        viewTitleDivide.setVisibility(View.GONE);
        noticeTitleCenter.setText("填写验证码");
        phone = SpUtils.getString(this, "phone");
        if(!TextUtils.isEmpty(phone)){
            tvBindDes.setText("我们已经发送了验证码到你的手机");
            // Keeps the first three characters and everything from the eighth on, so an 11-digit
            // number shows its first three and last four digits. The stored value must be at least
            // seven characters long.
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
            tvBindPhone.setText(phone);
            presenter = new BindPhonePresenter(this);
            //刚进入界面，获取绑定验证码
            presenter.queryBindStatus();
            deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            etRebindPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int length = s.length();
                    if (length > 0) {
                        btnRebindSure.setBackgroundResource(R.drawable.bind_code_btn_bg_sure);
                        btnRebindSure.setClickable(true);
                        // Cutting to 8 characters with setText fires this listener again with
                        // length 8, which then only refreshes the confirm button. The cursor is
                        // moved to the end so typing continues there.
                        if (length > 8) {
                            //EditText  限制验证码长度
                            String subSeq = s.subSequence(0, 8).toString();
                            etRebindPhone.setText(subSeq);
                            etRebindPhone.setSelection(subSeq.length());
                        }
                    } else {
                        btnRebindSure.setBackgroundResource(R.drawable.bind_code_btn_bg_default);
                        btnRebindSure.setClickable(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //重新获取验证码，倒计时
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    countdownHandler.sendEmptyMessage(0);
                }
            };
        } else {
            //没有手机号绑定，或者没拿到 手机号
            tvBindDes.setText("个人信息中没有找到有效手机号码，请完善个人信息");
            tvBindPhone.setText("- -");
            btnRebindCode.setClickable(false);
            btnRebindCode.setBackgroundResource(R.drawable.shape_bind_code_btn_bg_default);
        }
    }

    protected void setStatusBarStyle() {
        //设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(getResources().getColor(R.color.transparent_black));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // On Android M and above, this second call replaces the earlier visibility flags with the
        // light status bar flag, giving dark icons over a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @OnClick({R.id.btn_rebind_code, R.id.btn_rebind_sure, R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_rebind_code:
                //再次获取验证码
                presenter.queryBindStatus();
                break;
            case R.id.btn_rebind_sure:
                //校验 验证码
                String code = etRebindPhone.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortToast(this, "请输入有效短信验证码");
                    return;
                }
                // The trimmed code is sent with the device id, and the outcome comes back through
                // this class's RebindView callbacks.
                presenter.submitRank(code, deviceId);
                break;
            case R.id.iv_title_back:
                exitPage();
                break;
        }
    }

    private void exitPage() {
        // When launched from login, the screen just closes. Otherwise the top activity in the
        // application's stack, cast to BaseActivity, is finished and the login screen is started.
        // Both paths clear isLogin and class in shared preferences.
        if (ApiConstants.FLAG_FROM_LOGIN == intentFlags) {
            finish();
        } else {
            ((BaseActivity) BaseApplication.getActivityStack().get(BaseApplication.getActivityStack().size() - 1)).finish();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        SpUtils.putBoolean(this, "isLogin", false);
        SpUtils.putString(this, "class", null);
    }

    @Override
    public void onCodeSent(BindPhoneBean bindPhoneBean) {
        //获取验证码  按钮点击完成
        btnRebindCode.setClickable(false);
        btnRebindCode.setBackgroundResource(R.drawable.shape_bind_code_btn_bg_default);
        //开启倒计时  300s
        if (countdown == 300) {
            timer.schedule(timerTask, 0, 1000);//每1秒发送消息
        }
        countdown = 300;
    }

    @Override
    public void onError(String error) {
        //拿验证码失败 或者  校验失败
        if (countdown == 300) {
            btnRebindCode.setClickable(true);
            btnRebindCode.setBackgroundResource(R.drawable.shape_bind_code_btn_bg);
        }
        // The shared error code is mapped to a readable message by ErrorMessageUtil; any other
        // text is shown as is.
        if (ApiConstants.ERROR_CODE.equals(error)) {
            ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(error));
        } else {
            ToastUtils.showShortToast(this, error);
        }
    }

    @Override
    public void onVerifySuccess() {
        //校验  成功
        if (ApiConstants.FLAG_FROM_LOGIN == intentFlags) {
            //验证码校验成功，跳转到主界面
            EventBus.getDefault().post(ApiConstants.LOGIN_SUCCESS_EVENT);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            SpUtils.putBoolean(this, "isLogin", true);
        }
        finish();

    }

    @Override
    public void onFailure(String info) {
        if (ApiConstants.ERROR_CODE.equals(info)) {
            ToastUtils.showShortToast(this, ErrorMessageUtil.getErrorMessage(info));
        } else {
            ToastUtils.showShortToast(this, info);
        }
    }

    @Override
    public void setPresenter(Object o) {

    }

    @Override
    public void onBackPressed() {
        //物理按键  与 当前布局 左侧按钮  功能区别
        exitPage();
        // exitPage runs first, then the default back handling finishes this activity as well.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, and removing pending messages before dropping
        // the handler keeps queued ticks from running after destruction. The presenter is detached
        // last.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countdownHandler != null) {
            countdownHandler.removeMessages(0);
            countdownHandler = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
