/*
 * Shows one peer evaluation as a star rating plus a text box, and sends the score and text to
 * UrlConfig.addPeerReviewUrl. lazyLoad reads the "auditCount" CListBean from the arguments. When
 * it has a positive criticism count, the bar is frozen at the average score and the input is
 * hidden. Otherwise a star change reveals the input. The release tap trims the text, and
 * submitEvaluation sends it with ids from SpUtils and the arguments. On status SUCCESS with a true
 * flag, EvaluationSubmitCallback stores meaflag and meaid, locks the view and posts
 * EvaluationDoneEvent on RxBus.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.bean.homework.MutualList;
import cn.ixvinix.zgpx.event2.ListenerHolder;
import cn.ixvinix.zgpx.event2.ObserverHolder;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.StarBar;

import com.xw.repo.XEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MetualEvaluationFragmentOne extends BaseFragment {//互评

    @Bind(R.id.et_me)
    XEditText mEtMe;//输入框
    @Bind(R.id.rating)
    StarBar mRating;//评分等级
    @Bind(R.id.tv_release)
    TextView mTvRelease;
    @Bind(R.id.tv_selected)
    TextView mTvSelected;
    @Bind(R.id.ll_input_container)
    LinearLayout ll_input_container;

    private View rootView;
    int initialScore = 1;
    /**
     * Last star mark cast to int. It stays 0 if the bar was never touched, and that 0 is what gets
     * sent.
     */
    private int score;
    /**
     * Trimmed text of mEtMe. onClick sets it just before submitEvaluation reads it.
     */
    private String content;
    /**
     * Fetched in inflateView and used after a successful submit to hide the keyboard.
     */
    private InputMethodManager inputMethodManager;


    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mutual_one2, container, false);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return rootView;
    }

    @Override
    public void lazyLoad() {

        mRating.setIntegerMark(true);
        if (Build.VERSION.SDK_INT >= 21) {
            mEtMe.setShowSoftInputOnFocus(true);
        }
        Bundle b = getArguments();
        // Requires a non-null "auditCount" parcelable in the arguments; otherwise b or cList is
        // null and the next line throws.
        MutualList.CListBean cList = b.getParcelable("auditCount");
        if(cList.getIsCriticism() > 0){
            // Integer marking is switched off here so the float average, for example 3.5, is
            // passed to the bar unrounded by this code.
            mRating.setIntegerMark(false);
            float avgScore = cList.getAvgScore();
            mRating.setStarMark(avgScore);
            mRating.setTouch(false);
            mTvSelected.setText("互评已完成");
            ll_input_container.setVisibility(View.GONE);
        }else{
            mRating.setIntegerMark(true);
            setupStarListener();
        }

        //设置观察者监听者
        ObserverHolder.setObserver(new ObserverHolder.Observer() {
        });
        ListenerHolder.setListener(new ListenerHolder.Listener() {
        });
    }

    private void setupStarListener() {
        mRating.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // The cast truncates: a mark of 3.7 becomes 3, and 1.0 stays 1.
                score = (int) mark;

                // meaflag为1时不显示输入框
                if (SpUtils.getInt(getActivity(), "meaflag") == 1) {
                    return;
                }

                mTvSelected.setText("请选择评定等级");

                //显示编辑框
                ll_input_container.setVisibility(View.VISIBLE);
                //获取焦点
                mEtMe.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtMe, 0);
            }
        });
    }

    @OnClick(R.id.tv_release)
    public void onClick() {
        // The toast appears on every tap, before any check. Whitespace-only text trims to empty
        // and is rejected without a request.
        ToastUtils.showShortToast(context, "互评发布");
        //1.获取内容

        content = mEtMe.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            //2.提交
            submitEvaluation();
        } else {
            ToastUtils.showShortToast(getActivity(), "内容不能为空！");
        }

    }

    private void submitEvaluation() {
        String ptcode = SpUtils.getString(context, "ptcode");
        String projectId = SpUtils.getString(context, "nowProjectId");
        LogUtil.debug("projectId:" + projectId);
        String userId = SpUtils.getString(getActivity(), "homeworkuserid");
        LogUtil.debug("userid:" + userId);
        Bundle b = getArguments();
        // The "id" argument is the same value the callback later parses into meaid. taskId is read
        // only for logging.
        String usertask_id = b.getString("id");
        LogUtil.debug("usertask_id:" + usertask_id);
        String taskId = b.getString("taskId");
        LogUtil.debug("taskId:" + taskId);


        String url = UrlConfig.addPeerReviewUrl;
        // A GET request, so the text travels as a query parameter named "context". score is the
        // truncated int from the star listener.
        OkHttpUtils.get().url(url)
                .addParams("usertask_id", usertask_id)
                .addParams("ptcode", ptcode)
                .addParams("projectId", projectId)
                .addParams("context", content)
                .addParams("score", String.valueOf(score))
                .addParams("userId", String.valueOf(userId))
                .build()
                .execute(new EvaluationSubmitCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super has produced the view, so the @Bind fields are filled only once
        // a view exists.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. A response that arrives later finds mRating null
        // and skips the view updates.
        ButterKnife.unbind(this);
    }

    /**
     * Non-static, so it can reach the fragment's fields, context and getArguments().
     */
    public class EvaluationSubmitCallback extends StringCallback {

        @Override
        public void onResponse(String response, int id) {
            handleResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Only logs the exception and shows its message. Nothing is reset, so the user can tap
            // release again.
            LogUtil.error(e.getMessage(), e);
            ToastUtils.showLongToast(context, e.getMessage());
        }

        public void handleResponse(String response, int id) {
            LogUtil.debug("互评提交返回：\n" + response);
            try {
                // Expects a body shaped like {"status":"SUCCESS","c":{"flag":true}}. A missing key
                // or malformed body throws JSONException, which is only printed, so no toast
                // appears.
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");

                if (status.equals("SUCCESS")){
                    JSONObject jsonC = jsonObject.getJSONObject("c");
                    boolean flag = jsonC.getBoolean("flag");
                    if(flag){
                        ToastUtils.showShortToast(context, "提交成功");
                        SpUtils.putInt(context, "meaflag", 1);
                        // Integer.parseInt throws NumberFormatException if the "id" argument is
                        // not numeric; this catch block does not cover that.
                        SpUtils.putInt(context, "meaid", Integer.parseInt(getArguments().getString("id")));

                        // mRating is null once the view is unbound, so this guard skips the view
                        // updates after onDestroyView.
                        if (mRating != null) {
                            mRating.setTouch(false);
                            mTvSelected.setText("互评已完成");
                            ll_input_container.setVisibility(View.GONE);
                            if(inputMethodManager != null){
                                inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                            }
                        }

                        RxBus rxBus = RxBus.getInstance();
                        if(rxBus.hasObservers()) {
                            // The event carries no data; subscribers learn only that an evaluation
                            // was accepted.
                            rxBus.post(new EvaluationDoneEvent());
                        }
                    }else{
                        ToastUtils.showShortToast(getActivity(), "提交失败，请检查网络或数据是否正确！");
                    }

                } else {
                    ToastUtils.showShortToast(getActivity(), "提交失败，请检查网络或数据是否正确！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marker type with no fields; its type alone tells RxBus subscribers that a submit succeeded.
     */
    class EvaluationDoneEvent{

    }
}
