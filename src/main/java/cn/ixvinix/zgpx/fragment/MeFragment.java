/*
 * Shows the signed-in user's profile page and links to related screens. onCreateView inflates the
 * layout, looks up the views, requests the user's info using the stored userId, binds clicks and
 * registers a connectivity receiver that onDestroyView later unregisters. UserInfoCallback parses
 * the JSON reply, fills the portrait, name and account, and makes the main layout visible. The
 * receiver re-requests the info when a network is present. The loading dialog is dismissed on a
 * reply, on an error, when no network is found at start, or on reconnection.
 */
package cn.ixvinix.zgpx.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.Login.LoginActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.CollectActivity;
import cn.ixvinix.zgpx.activity.FeedbackActivity;
import cn.ixvinix.zgpx.activity.PersonalCenterActivity;
import cn.ixvinix.zgpx.activity.SettingActivity;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    private Dialog loadingDialog;
    private View rootView;
    private LinearLayout allLayout, noNetLayout;

    private PsSimpleDraweeView portraitView;
    private TextView nameView, accountView, exitView;
    private ImageView personIcon;
    private LinearLayout collectLayout, feedbackLayout, gradeLayout, settingLayout, statusLayout;
    private LinearLayout helpLayout;
    private RelativeLayout personLayout;
    private Context appContext;
    private static String marketUrl = "http://migmkt.qq.com/g/myapp/yyb-common.html?ADTAG=buy.bd.yyb01";

    /**
     * The layout is built in onCreateView below, which this class overrides directly, so nothing
     * is inflated here.
     */
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me_new, container, false);
        // The dialog is created before initViews, because initViews may dismiss it when no network
        // is available.
        loadingDialog = DialogUtils.createLoadingDialog(getActivity());
        appContext = getActivity();
        // initViews must run before loadUserInfo and bindClicks, since both read the view fields
        // it assigns.
        initViews();
        loadUserInfo();
        bindClicks();
        //注册网络监听广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(netReceiver, intentFilter);
        // Records the registration so onDestroyView unregisters only a receiver that was actually
        // registered.
        netReceiverRegistered = true;
        return rootView;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the registered flag after unregistering makes a repeated onDestroyView() call skip it instead of
        // unregistering twice.
        if (netReceiverRegistered) {
            getActivity().unregisterReceiver(netReceiver);
            netReceiverRegistered = false;
        }
        // Dismissing the dialog here keeps it from outliving the fragment's view.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.log(this.getClass().getSimpleName() + "将要被销毁！");
    }

    private void bindClicks() {
        noNetLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        exitView.setOnClickListener(this);
        personIcon.setOnClickListener(this);
        personLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
    }

    /**
     * Sends userId from preferences as a query parameter, with a 1000 ms limit on both connecting
     * and reading. The reply or failure goes to UserInfoCallback.
     */
    private void loadUserInfo() {
        String userId = SpUtils.getString(getActivity(), "userId");
        LogUtil.log("userId:" + userId);
        OkHttpUtils.get()
                .url(UrlConfig.headSculptureUrl)
                .addParams("userId", userId)
                .build()
                .connTimeOut(1000)
                .readTimeOut(1000)
                .execute(new UserInfoCallback());

    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by every branch; each branch sets its own target class before
        // starting it, and the exit dialog's confirm button reuses it later.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Tapping either the profile row or the person icon opens the same personal-center
            // screen.
            case R.id.rl_person:
            case R.id.iv_me_per:

                intent.setClass(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_collect://收藏
                intent.setClass(getActivity(), CollectActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_feedback://反馈
                intent.setClass(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_grade://给分数
                // Tries two fixed market apps, preferring the first when both are installed. With
                // neither installed, only a toast is shown. Each isAppInstalled call scans the
                // full installed-package list.
                if (isAppInstalled(appContext, "com.tencent.android.qqdownloader") || isAppInstalled(appContext, "com.qihoo.appstore")) {
                    if (isAppInstalled(appContext, "com.tencent.android.qqdownloader")) {
                        MeFragment.openMarket(appContext, "cn.ixvinix.www", "com.tencent.android.qqdownloader");
                    } else {
                        MeFragment.openMarket(appContext, "cn.ixvinix.www", "com.qihoo.appstore");
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "没有找到应用市场");
                }
                break;
            case R.id.ll_help_menu://帮助
                intent.setClass(getActivity(), LinkViewsActivity.class);
                // The help page is opened in LinkViewsActivity, which receives the address under
                // the "link" extra.
                intent.putExtra("link", "http://help.example/appHelp/menu.html ");
                startActivity(intent);
                break;
            case R.id.ll_me_setting://设置
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_me_exit://退出
                // The confirmation dialog cannot be closed by tapping outside it, so the user must
                // choose cancel or confirm.
                final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
                dialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(getActivity(), R.layout.dialog_reminder_login, null);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming opens the login screen, clears the isLogin flag and the
                        // stored class value, then finishes the host activity.
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        SpUtils.putBoolean(getActivity(), "isLogin", false);
                        SpUtils.putString(appContext, "class", null);
                        getActivity().finish();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                // Sets the width to 70% of the display width, e.g. a 1080 px wide screen gives
                // (int) 756.0 = 756 px. This is applied after show().
                p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7

                dialog.getWindow().setAttributes(p);
                break;
            default:
                break;
        }
    }

    private void initViews() {

        personLayout = (RelativeLayout) rootView.findViewById(R.id.rl_person);
        portraitView = (PsSimpleDraweeView) rootView.findViewById(R.id.pdv_me_portrait);
        nameView = (TextView) rootView.findViewById(R.id.tv_me_name);
        accountView = (TextView) rootView.findViewById(R.id.tv_me_account);
        personIcon = (ImageView) rootView.findViewById(R.id.iv_me_per);
        collectLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_collect);
        feedbackLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_feedback);
        gradeLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_grade);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_setting);
        exitView = (TextView) rootView.findViewById(R.id.tv_me_exit);
        allLayout = (LinearLayout) rootView.findViewById(R.id.ll_all);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.ll_help_menu);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_net);
        // Without a network the reply may never come, so the loading dialog is dismissed right
        // away.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        }
        statusLayout = (LinearLayout) rootView.findViewById(R.id.ll_status);
    }

    private boolean netReceiverRegistered;

    /**
     * On each connectivity change, the page stays as it is only when both the mobile and Wi-Fi
     * infos exist and neither is connected. If either info is null, for example on a device with
     * no mobile network, it falls through and reloads. For example, Wi-Fi connected with mobile
     * disconnected dismisses the dialog, requests the user info again and hides statusLayout.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mNetworkInfo != null &&
                    !mNetworkInfo.isConnected() &&
                    mWiFiNetworkInfo != null &&
                    !mWiFiNetworkInfo.isConnected()) {
                //网络都未连接时不处理
            } else {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                loadUserInfo();
                statusLayout.setVisibility(View.GONE);
            }
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    break;
            }
        }
    };

    //判断应用市场是否安装
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(uri);
    }

    //跳转应用市场
    public static void openMarket(Context context, String pkgName, String marketPackage) {
        // Any exception, such as no activity matching the intent, is printed and swallowed, so the
        // tap does nothing visible.
        try {
            // An empty pkgName skips the launch entirely.
            if (!TextUtils.isEmpty(pkgName)) {
                Uri uri = Uri.parse("market://details?id=" + pkgName);
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                // Limiting the intent to marketPackage makes that market handle the link instead
                // of letting the system choose.
                if (!TextUtils.isEmpty(marketPackage)) {
                    in.setPackage(marketPackage);
                }
                // NEW_TASK is needed because the context passed in need not be an Activity.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the reply to loadUserInfo's request on the fragment's views.
     */
    public class UserInfoCallback extends StringCallback {
        @Override
        public void onResponse(String response, int i) {
            parseUserInfo(response, i);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            // A failed request still dismisses the loading dialog, but the main layout is left as
            // it was.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            e.printStackTrace();
        }

        /**
         * Expects JSON with status "SUCCESS" and an object "c" holding realname and username, plus
         * picurl when a portrait exists. A missing status, c, realname or username key throws
         * JSONException, which is only printed, so allLayout is not made visible.
         */
        public void parseUserInfo(String response, int i) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equals("SUCCESS")) {
                    if (jsonObject.getString("c") != null) {
                        JSONObject cObj = jsonObject.getJSONObject("c");
                        String httpHeadPath;
                        if (cObj.has("picurl")) {
                            httpHeadPath = cObj.getString("picurl");
                        } else {
                            // Without picurl, a fixed default image address is shown instead.
                            httpHeadPath = "http://files.example/el/uc/face/war.jpg";

                        }
                        portraitView.setURI(httpHeadPath);
                        String realName = cObj.getString("realname");
                        String phone = cObj.getString("username");
                        nameView.setText(realName);
                        // The account line shows the username after the prefix "账号：", e.g.
                        // username 13800000000 is displayed as 账号：13800000000.
                        accountView.setText("账号：" + phone);
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    allLayout.setVisibility(View.VISIBLE);
                } else if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(getActivity(), "获取数据失败");
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
