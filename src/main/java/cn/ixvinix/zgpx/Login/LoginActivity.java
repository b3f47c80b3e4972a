/*
 * Runs the login screen. It binds the input widgets and passes a button press to a LoginPresenter
 * after local network and emptiness checks, then shows whatever the presenter reports back through
 * the LoginView methods. Results arrive asynchronously, so onDestroy detaches the presenter before
 * a pending request can reach a dead screen. A successful login opens the main screen and closes
 * this one. An account needing a phone rebind opens the rebind screen instead, and this activity
 * then stays open until a String event on the default EventBus finishes it.
 */
package cn.ixvinix.zgpx.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.rebind.RebindPhoneActivity;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener,LoginView {

    @Bind(R.id.username_edt)
    EditText mUsername;
    @Bind(R.id.password_edt)
    EditText mPassword;
    @Bind(R.id.login_btn)
    Button mLoginbtn;
    @Bind(R.id.progress)
    ContentLoadingProgressBar mProgress;

    private InputMethodManager inputMethodManager;
    private LoginPresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first; requesting one afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        initListeners();
        // The presenter is created after binding because it takes this activity as its view and
        // reads its context in the constructor.
        presenter = new LoginPresenter(this);
        // Runtime permission prompts exist from API 23 on; earlier versions grant manifest
        // permissions at install time.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            presenter.checkPermissions();
        }

        EventBus.getDefault().register(this);
    }

    private void initData() {

    }

    private void initListeners() {
        mLoginbtn.setOnClickListener(this);
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        LogUtil.info("-----");
        mProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showUsernameError(String message) {
        mUsername.setError(message);
    }

    @Override
    public void showPasswordError(String message) {
        mPassword.setError(message);
    }

    @Override
    public void onLoginSuccess() {
        navigateToMain();
    }

    @Override
    public void navigateToRebind() {
        Intent intent = new Intent(this,RebindPhoneActivity.class);
        intent.addFlags(ApiConstants.CODE_101);
        startActivity(intent);
    }

    /**
     * Any String posted to the default bus closes this screen, whatever its content. This can only
     * happen between registration in onCreate and unregistration in onDestroy.
     */
    @Subscribe
    public void enterMainfinish(String str){
        finish();
    }

    @Override
    public void showLoginError(String message, Throwable throwable) {
        if (throwable!= null) {
            LogUtil.error(throwable.getMessage(), throwable);
        }
        // The server's err text is shown; a failed request (throwable present, only logged)
        // shows the fixed text.
        ToastUtils.showLongToast(LoginActivity.this, throwable == null && message != null ? message : "用户名或密码错误!");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                if (NetworkUtil.isNetworkAvailable(this)) {
                    // This check uses the untrimmed text, so input of only spaces passes here. The
                    // model then trims it and rejects it, and the error appears on the field
                    // rather than as a toast.
                    if (mUsername.getText().toString().isEmpty() || mPassword.getText().toString().isEmpty()) {
                        ToastUtils.showShortToast(LoginActivity.this, "用户名或密码不能为空");
                    } else {
                        presenter.login(mUsername.getText().toString(), mPassword.getText().toString());
                    }
                } else {
                    ToastUtils.showShortToast(LoginActivity.this, "网络异常，请检查网络！");
                }
                break;
            default:
                break;
        }
    }

    private void navigateToMain(){
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are passed on unchanged; the presenter decides which request codes it handles.
        presenter.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    protected void onDestroy() {
        // Detaching the view first makes the presenter drop callbacks from a request still in
        // flight, which would otherwise touch this finished activity's views.
        presenter.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
