/*
 * Shows a paged discussion list for one task and lets the user post a reply. onActivityCreated
 * runs initData once per instance. initData sets up views from the "auditCount" argument, attaches
 * a bottom-scroll listener and an RxBus subscription, then loads page 1. loadComments(0) replaces
 * the list and loadComments(1) appends the next page. Both read the shared page counter, which
 * load-more rolls back on failure or an empty page. A reply goes through InputPopupWindow to
 * submitReply. On SUCCESS the list reloads, the publish button hides and a ReloadEvent is posted.
 * A RefreshEvent received from RxBus also reloads page 1 but shows the publish button again.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.adapter.MeftnfAdapter;
import cn.ixvinix.zgpx.bean.Meftnf;
import cn.ixvinix.zgpx.bean.homework.MutualList;
import cn.ixvinix.zgpx.tools.InputPopupWindow;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.BottomScrollListener;
import cn.ixvinix.zgpx.view.MyListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讨论区fragment
 */
public class MetualEvaluationFragmentTwo extends Fragment {

    /**
     * Kept from onCreateView so initViews can look up the list, button and empty image later.
     */
    private View rootView;
    /**
     * Backing list shared with the adapter. A non-empty refresh clears and refills it, and
     * load-more appends to it.
     */
    private List<Meftnf> items;
    private MeftnfAdapter adapter;

    private MyListView listView;
    private LinearLayout publishLayout;

    /**
     * Makes initData run only on the first onActivityCreated; later calls reuse the existing
     * state.
     */
    protected Boolean initialized = false;
    private InputPopupWindow inputDialog;
    /**
     * Page number sent as curPage, starting at 1. It is incremented before a load-more and
     * decremented when that load fails or comes back empty.
     */
    private int page = 1;
    /**
     * Set once a load-more returns an empty page. After that, until the next refresh, scrolling to
     * the bottom only shows a toast.
     */
    private boolean noMoreData = false;
    /**
     * A positive value hides the publish button. It starts from the argument, is set to 1 after a
     * successful reply and to 0 on RefreshEvent.
     */
    private int isAudit;
    private ImageView emptyImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_two, container, false);
        // This binding wires the ll_publish tap to onClicks. The other views are looked up by hand
        // in initViews.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            initData();
            initialized = true;
        }
    }


    public void initData() {
        // Must exist before setupListeners subscribes, because onSubscribe adds its Disposable to
        // it.
        subscriptions = new io.reactivex.disposables.CompositeDisposable();
        items = new ArrayList<>();
        initViews();

        setupListeners();

        page = 1;
        loadComments(0);
    }

    private void setupListeners() {
        // The listener is given scrollEndListener, whose onPageTurn starts each load-more.
        BottomScrollListener onScrollListener = new BottomScrollListener(scrollEndListener);
        listView.setOnScrollListener(onScrollListener);

        // Receives every RxBus post but acts only on RefreshEvent. The ReloadEvent this fragment
        // posts fails the instanceof check, so it does not trigger another reload here.
        RxBus.getInstance()
                .subscribe(new io.reactivex.Observer<Object>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        subscriptions.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof RefreshEvent) {
                            // page is reset before loadComments reads it, so the request asks for
                            // curPage=1. The button visibility changes at once, while the list
                            // reloads in the background.
                            page = 1;
                            loadComments(0);
                            isAudit = 0;
                            updatePublishVisibility();
                            requestReload();
                        }
                    }
                });
    }

    private void requestReload() {
        // Tells other RxBus subscribers to reload; the event carries no data.
        RxBus.getInstance().post(new ReloadEvent());
    }

    /**
     * Holds the RxBus subscription. It is disposed in onDestroy so the bus stops calling into this
     * fragment.
     */
    io.reactivex.disposables.CompositeDisposable subscriptions;

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
    }

    private void initViews() {
        listView = (MyListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);

        publishLayout = (LinearLayout) rootView.findViewById(R.id.ll_publish);

        emptyImage = (ImageView) rootView.findViewById(R.id.iv_nocontent);

        Bundle b = getArguments();
        // Like loadComments, this requires an "auditCount" CListBean in the arguments. A positive
        // getIsAudit() hides the publish button from the start.
        MutualList.CListBean cList = b.getParcelable("auditCount");
        isAudit = cList.getIsAudit();
        if(isAudit > 0){
            publishLayout.setVisibility(View.GONE);
        }else{
            publishLayout.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same items list, and later changes are pushed through updateData.
        adapter = new MeftnfAdapter(getActivity(), items);
        adapter.setActivity(getActivity());
        listView.setAdapter(adapter);
    }

    private void updatePublishVisibility() {
        // Same rule as initViews: an isAudit of 0 or less shows the button, and a positive one
        // hides it.
        if (isAudit <= 0){
            publishLayout.setVisibility(View.VISIBLE);
        }else{
            publishLayout.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.ll_publish)
    void onClicks(View view) {

        // A new popup is made on each tap and kept in inputDialog, so the submit callback can
        // clear and dismiss it.
        inputDialog = new InputPopupWindow(getContext());
        inputDialog.setOnSendListener(new InputPopupWindow.OnSendListener() {
            @Override
            public void onSend(String input) {
                // TextUtils.isEmpty is applied without trimming, so a string of spaces still
                // passes and is sent.
                if(!TextUtils.isEmpty(input)) {
                    submitReply(input);
                }else{
                    ToastUtils.showShortToast(getContext(), "内容不能为空！");
                }
            }
        } );
        inputDialog.setHint("请输入内容");
        inputDialog.show(publishLayout);
    }

    private void submitReply(String input) {
        String projectId = SpUtils.getString(getContext(), "nowProjectId");
        String userid = SpUtils.getString(getContext(), "homeworkuserid");
        String usertaskId = getArguments().getString("id");
        String url = UrlConfig.addCommentTaskUrl;
        // GET request. The task id goes as "usertaskid" here, while loadComments sends the same
        // argument as "id".
        OkHttpUtils.get().url(url)
                .addParams("usertaskid", usertaskId)
                .addParams("ptcode", SpUtils.getString(getContext(), "ptcode"))
                .addParams("projectId", projectId)
                .addParams("content", input)
                .addParams("userid", userid)
                .build()
                .execute(new ReplySubmitCallback());
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when setupListeners
     * passes it to BottomScrollListener. While noMoreData is set, reaching the bottom makes no
     * request.
     */
    BottomScrollListener.OnPageTurnListener scrollEndListener = new BottomScrollListener.OnPageTurnListener() {
        @Override
        public void onPageTurn() {//底部刷新
            if(!noMoreData){
                page += 1;
                loadComments(1);
            }else{
                ToastUtils.showShortToast(getActivity(), "已经拖动到底部！！！");
            }
        }
    };

    public class ReplySubmitCallback extends StringCallback {


        @Override
        public void onResponse(String response, int id) {
            handleSubmitResponse(response, id);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.error(e.getMessage(), e);
            ToastUtils.showLongToast(getContext(), e.getMessage());
        }

        public void handleSubmitResponse(String response, int id) {
            LogUtil.debug("\n" + response);
            // The fragment may be detached by the time the response arrives. This check comes
            // before any toast or dialog that needs the activity.
            if (getActivity() == null) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equals("SUCCESS")) {
                    ToastUtils.showShortToast(getContext(), "提交成功！");

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clears and dismisses the popup from the latest onClicks tap.
                            inputDialog.clearInput();
                            inputDialog.dismiss();
                        }
                    });
                    // On success page 1 is reloaded, setting isAudit to 1 hides the publish
                    // button, and other subscribers get a ReloadEvent.
                    page = 1;
                    loadComments(0);
                    isAudit = 1;
                    updatePublishVisibility();

                    requestReload();
                }else {
                    Dialog dialog = DialogUtils.createDialog(getActivity());
                    WindowManager m = getActivity().getWindowManager();
                    Display d = m.getDefaultDisplay();
                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                    // The dialog width is 60% of the display width, truncated to an int; for
                    // example, a 1080 px display gives 648 px.
                    p.width = (int) (d.getWidth() * 0.6);
                    dialog.getWindow().setAttributes(p);
                    ToastUtils.showShortToast(getContext(), "已提交或数据错误！");
                }
            } catch (JSONException e) {
                // A malformed response builds the same 60%-wide dialog as the non-SUCCESS branch,
                // with its own toast.
                Dialog dialog = DialogUtils.createDialog(getActivity());
                WindowManager m = getActivity().getWindowManager();
                Display d = m.getDefaultDisplay();
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                p.width = (int) (d.getWidth() * 0.6);
                dialog.getWindow().setAttributes(p);
                ToastUtils.showShortToast(getContext(), "提交失败！");
                e.printStackTrace();
            }
        }
    }


    // loadType：0为刷新，1为加载更多
    public void loadComments(final int loadType) {
        if (loadType == 0) {
            // A refresh clears noMoreData so reaching the bottom can load again. Callers set page
            // to 1 before calling.
            noMoreData = false;
        }
        String url = UrlConfig.commentContentUrl;
        String projectId = SpUtils.getString(getContext(), "nowProjectId");
        LogUtil.debug("projectId:"+projectId);
        String userid = SpUtils.getString(getActivity(), "homeworkuserid");
        LogUtil.debug("userId:"+userid);

        String ptcode = SpUtils.getString(getActivity(), "ptcode");
        LogUtil.debug("ptcode:"+ptcode);
        Bundle b = getArguments();
        String usertask_id = b.getString("id");
        LogUtil.debug("usertask_id:"+usertask_id);
        String taskId = b.getString("taskId");
        LogUtil.debug("taskId:"+taskId);
        LogUtil.info("----" + url + "?id=" + usertask_id + "&ptcode=" + ptcode + "&projectId=" + projectId + "&userId=" + userid
                + "&curPage=" + page + "&pageSize=" + 15);
        // pageSize is fixed at 15, and curPage is taken from page when the request is built, so
        // callers must adjust page beforehand.
        OkHttpUtils.get().url(url)
                .addParams("id", usertask_id)
                .addParams("ptcode", ptcode)
                .addParams("projectId", projectId)
                .addParams("userId", userid)
                .addParams("curPage", String.valueOf(page))
                .addParams("pageSize", "15")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        handleListResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed load-more undoes the increment from onPageTurn, so the same
                        // page is tried on the next scroll. A failed refresh leaves page
                        // unchanged.
                        if (loadType == 1) {
                            page--;
                        }
                        LogUtil.error(e.getMessage(), e);
                        ToastUtils.showLongToast(getContext(), e.getMessage());
                    }

                    public void handleListResponse(String response, int id) {
                        LogUtil.debug("评论内容列表\n" + response);
                        try {
                            // Expects a body shaped like
                            // {"c":{"CurUserId":...,"auditList":{"objList":...}}}. Any missing
                            // key, CurUserId included, throws JSONException; it is only printed,
                            // and the list stays as it was.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonC = jsonObject.getJSONObject("c");
                            int CurUserId = jsonC.getInt("CurUserId");

                            JSONObject jsonAuditList = jsonC.getJSONObject("auditList");
                            String objList = jsonAuditList.getString("objList");
                            List<Meftnf> meftnfList = new Gson().fromJson(objList, new TypeToken<List<Meftnf>>() {
                            }.getType());

                            //1.刷新
                            if (loadType == 0) {
                                // On an empty refresh the list view is hidden and the empty image
                                // shown. items is not cleared in this branch.
                                if (meftnfList == null || meftnfList.size() == 0) {
                                    //显示空图片
                                    emptyImage.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }else{
                                    //隐藏空图片
                                    emptyImage.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    items.clear();
                                    items.addAll(meftnfList);
                                    adapter.updateData(getActivity(), items);

                                }


                            } else if (loadType == 1) {//2.加载更多
                                if (meftnfList != null && meftnfList.size() != 0) {
                                    items.addAll(meftnfList);
                                    adapter.updateData(getActivity(), items);
                                } else {
                                    // Worked example: pages 1 and 2 held 15 rows each. A scroll
                                    // asks for page 3, and the empty reply sets page back to 2 and
                                    // sets noMoreData, so the next scroll only shows the toast.
                                    page--;
                                    noMoreData = true;
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * Empty marker. Receiving one resets this fragment to page 1 and shows the publish button.
     */
    public static class RefreshEvent {
    }

    /**
     * Empty marker posted by requestReload. This fragment's subscriber ignores it.
     */
    public static class ReloadEvent {
    }

}
