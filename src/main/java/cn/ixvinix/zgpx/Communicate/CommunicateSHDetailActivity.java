/*
 * Shows the detail page of one discussion topic. It fetches the topic from the server, builds a
 * list holding a static HTML item (type 0), a documents item (type 1) and one item per reply (type
 * 2), and hands that list to the RecyclerView adapter. Tapping the reply bar opens a full-screen
 * popup with the soft keyboard; publishing sends the text and reloads the list one second later. A
 * "more" menu, made visible only when the server reports the topic as deletable, offers edit or
 * delete; a successful delete finishes the activity and posts a ReloadEvent on RxBus. The activity
 * also listens on RxBus, where a String makes the list visible and a
 * ComSHDetailRcyAdapter.ReloadListener triggers a reload.
 */
package cn.ixvinix.zgpx.Communicate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.ContentEncoder;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.adapter.ComSHDetailRcyAdapter;
import cn.ixvinix.zgpx.bean.CommunicateBean;
import cn.ixvinix.zgpx.bean.RcyItem.RcyItemDoc;
import cn.ixvinix.zgpx.bean.RcyItem.RecycleViewItemData;
import cn.ixvinix.zgpx.bean.RcyItem.StaticHtml;
import cn.ixvinix.zgpx.tools.RxBus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicateSHDetailActivity extends BaseActivity {

    public final String TAG = getClass().getSimpleName();
    @Bind(R.id.rl)
    View parent;
    @Bind(R.id.title_center)
    TextView tv_title;
    @Bind(R.id.tv_width)
    TextView mTv_width;
    @Bind(R.id.personal_control)
    LinearLayout mPc;
    @Bind(R.id.friends_control)
    ImageView mFc;
    @Bind(R.id.reply_et)
    TextView publish_reply;
    List<String> tags = new ArrayList<>();
    @Bind(R.id.ll_one)
    LinearLayout ll_bot;
    @Bind(R.id.tv_count)
    TextView reply_count;
    @Bind(R.id.commit_btn)
    RelativeLayout rl_replay;

    @Bind(R.id.rcy_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.rl_more)
    RelativeLayout mRl_more;
    /**
     * loadData builds a new dialog here on every failure, while publishReply creates one only when
     * this is still null.
     */
    Dialog errorDialog;
    @Bind(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;
    /**
     * Rebuilt with fresh views on each showMoreMenu call.
     */
    PopupWindow popupMore;
    TextView editView, deleteView, cancelView;
    /**
     * Built once in initReplyPopup and shown again on each tap of the reply bar.
     */
    PopupWindow replyPopup;
    private String url;
    TextView publishView;
    EditText replyEdit;
    InputMethodManager inputMethodManager;
    /**
     * Filled from the reply field when publish is tapped and sent as the content parameter by
     * publishReply.
     */
    String replyContent;
    /**
     * Taken from the "titleId" extra (0 if absent). It is sent as titleId when loading and
     * publishing, and as Id when deleting.
     */
    int titleId;
    String title;
    /**
     * Loading dialog for the delete request. It is created on the first confirmed delete and
     * reused afterwards, and both deleteCommunicate callbacks dismiss it.
     */
    Dialog deleteDialog;
    private int stageId;
    int selectedIndex = -1;
    /**
     * Read only by the edit handler: it blocks editing here, just as a non-null content picture on
     * the title does.
     */
    boolean hasContentPic = false;
    /**
     * loadData sends this as curPage together with a fixed page size of 15.
     */
    int curPage = 1;
    /**
     * The last successfully parsed response. The edit handler dereferences it, so it depends on a
     * load having completed.
     */
    CommunicateBean communicateBean;
    /**
     * The same list instance is passed to the adapter's constructor and to setItems, so clearing
     * and refilling it here changes what the adapter shows.
     */
    private List<RecycleViewItemData> dataList=new ArrayList<>();
    private boolean flag = false;
    ComSHDetailRcyAdapter adapter;
    /**
     * Saved in onSubscribe and disposed in onDestroy, so bus events stop calling into this
     * activity once it is destroyed.
     */
    private Disposable rxDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_sh_details_layout);
        // Must come right after setContentView; every @Bind field is null until this call.
        ButterKnife.bind(this);
        Intent i = getIntent();
        // getIntExtra falls back to 0 when an extra is missing, so the load, publish and delete
        // requests would then send titleId 0 or stageId 0.
        titleId = i.getIntExtra("titleId", 0);
        title = i.getStringExtra("title_name");
        stageId = i.getIntExtra("stageId", 0);
        url = i.getStringExtra("url");


        // The intent url is given to the adapter here, and loadData also wraps it in the
        // StaticHtml header item.
        adapter = new ComSHDetailRcyAdapter(context,url, titleId,dataList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter.setTitleId(titleId);
        adapter.setActivity(this);
        adapter.setStageId(stageId);

        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is disabled. The list reloads only after a reply is published or a
        // ReloadListener arrives on the bus.
        mRefreshLayout.setEnableRefresh(false);
        // Must run before any click on the reply bar, because onClick shows replyPopup and uses
        // the input manager set up here.
        initReplyPopup();

        // Sets the header text and starts the first load.
        showTitle();

        RxBus.getInstance()
                .subscribe(new io.reactivex.Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        rxDisposable = d;
                    }

                    @Override
                    public void onNext(Object v) {
                        LogUtil.e("----------------");
                        // A String event of any content simply makes the list visible again.
                        if (v instanceof String){
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        else if (v instanceof ComSHDetailRcyAdapter.ReloadListener) {
                            loadData();

                        }
    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // onSubscribe may not have delivered a disposable, so the null check avoids a crash on
        // early teardown.
        if (rxDisposable != null) {
            rxDisposable.dispose();
        }
        super.onDestroy();
    }

    private void showTitle() {
        tv_title.setText(title);
        loadData();

    }

    /**
     * Sends a GET to the topic endpoint, using ids read from SpUtils preferences plus titleId,
     * curPage and stageId. A loading dialog stays up for the whole request. On SUCCESS the list
     * and header controls are rebuilt; any other status leaves the screen as it was.
     */
    private void loadData() {
        // The local url shadows the field that holds the intent url, which is why the header item
        // below qualifies it with CommunicateSHDetailActivity.this.
        String url = UrlConfig.communicateContentUrl;
        String nowProjectId = SpUtils.getString(this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        LogUtil.e("----zhj-----initData--" + url + "?&projectId=" + nowProjectId + "&ptcode=" + ptcode + "&titleId=" + titleId + "&curPage=" + curPage + "&pagSize=15&userId=" + userId);
        OkHttpUtils.get().url(url)
                .addParams("projectId", nowProjectId)
                .addParams("ptcode", ptcode)
                .addParams("titleId", titleId + "")
                .addParams("curPage", curPage + "")
                .addParams("pageSize", "15")
                .addParams("userId", userId)
                .addParams("stageId", stageId + "")

                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    // Each request gets its own loading dialog. It is created in onBefore and
                    // dismissed in onAfter, which runs after either onResponse or onError.
                    private Dialog progressDialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        progressDialog = DialogUtils.showLoadingDialog(context);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A new error dialog is built on each failure, and touches outside it do
                        // not close it. It is sized to 60% of the display width after show(); for
                        // example, a 1080 px wide screen gives (int)(1080 * 0.6) = 648 px.
                        errorDialog = new Dialog(context, R.style.AlertDialogStyle);
                        errorDialog.setCanceledOnTouchOutside(false);
                        View view = View.inflate(context, R.layout.dialog_no_net, null);
                        TextView tvMsg = (TextView) view.findViewById(R.id.tv_message);
                        tvMsg.setText("加载失败");
                        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
                        tvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                errorDialog.dismiss();
                            }
                        });

                        errorDialog.setContentView(view);
                        errorDialog.show();
                        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                        android.view.WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                        p.width = (int) (d.getWidth() * 0.6);
                        errorDialog.getWindow().setAttributes(p);

                        e.printStackTrace();
                    }

                    @Override
                    public void onAfter(int id) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // Gson maps the whole JSON body onto CommunicateBean; only its status,
                        // title, docs and content parts are read below.
                        communicateBean = gson.fromJson(response, new TypeToken<CommunicateBean>() {
                        }.getType());
                        if (communicateBean.getStatus().equals("SUCCESS")) {
                            // Makes sure the bottom bar and the list are visible once data has
                            // arrived.
                            updateVisibility(false);
                            LogUtil.info("请求交流成功：" + response);
                            CommunicateBean.CBean.TitleBean titleBean = communicateBean.getC().getTitle();

                            // The title part may be absent. In that case the reply count text
                            // keeps its previous value.
                            if (titleBean != null) {
                                reply_count.setText(titleBean.getReplyTotalCount() + "");
                            }
                            // delStatus 1 shows both delete-related controls. Otherwise mFc is
                            // removed from the layout while mRl_more becomes INVISIBLE, so it
                            // still takes up its space.
                            if (titleBean != null && titleBean.getDelStatus() == 1) { // 1-允许删除
                                mFc.setVisibility(View.VISIBLE);
                                mRl_more.setVisibility(View.VISIBLE);
                            } else {
                                mFc.setVisibility(View.GONE);
                                mRl_more.setVisibility(View.INVISIBLE);
                            }
                            //处理空布局
                           if (titleBean == null || titleBean.getReplyTotalCount() == 0) {
                                adapter.setNoContent(true);
                            } else {
                                adapter.setNoContent(false);
                            }


                            // Rebuilt from scratch in a fixed order: index 0 is the HTML header,
                            // index 1 holds the documents, and each reply follows as type 2. So 3
                            // replies give 5 items.
                            dataList.clear();
                            dataList.add(new RecycleViewItemData(new StaticHtml(CommunicateSHDetailActivity.this.url),0));
                            dataList.add(new RecycleViewItemData(new RcyItemDoc(communicateBean.getC().getDocs()),1));
                            if (communicateBean.getC().getContent() != null&& communicateBean.getC().getContent().size()>0) {
                                for (CommunicateBean.CBean.ContentBean bean : communicateBean.getC().getContent()) {
                                    dataList.add(new RecycleViewItemData(bean,2));
                                }

                            }
                            // setItems receives the same list the adapter already holds;
                            // notifyDataSetChanged then redraws every row.
                            adapter.setItems(dataList);
                            adapter.notifyDataSetChanged();
                            LogUtil.e("----"+dataList.size());
                        }
                    }
                });
    }


    /**
     * true hides both the bottom bar and the list, false shows both; the shown code calls it only
     * with false.
     */
    private void updateVisibility(boolean isShowingReplyDetails) {
        ll_bot.setVisibility(isShowingReplyDetails ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(isShowingReplyDetails ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.personal_control, R.id.reply_et,R.id.rl_more})
    public void onClick(View view) {
        // The three ids match the ones the view binder wires up. personal_control closes the page,
        // and the other two open popups.
        switch (view.getId()) {
            case R.id.personal_control:
                finish();

                break;
            case R.id.rl_more:
                showMoreMenu();
                break;

            case R.id.reply_et:
                // The popup is anchored to the root view at the bottom. The keyboard request is
                // posted to run after the popup is shown.
                replyPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                showKeyboard();
                break;
        }
    }

    /**
     * Sends a GET that deletes the topic identified by titleId. Both callbacks first dismiss the
     * loading dialog. On SUCCESS the activity finishes and then posts a ReloadEvent, but only if
     * the bus has subscribers. A non-SUCCESS status shows a toast; a body that is not valid JSON
     * only logs the exception.
     */
    private void deleteCommunicate() {
        String url = UrlConfig.delCommunicateUrl;
        String nowProjectId = SpUtils.getString(this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        final String userId = SpUtils.getString(context, "homeworkuserid");
        LogUtil.e("---" + url + "?projectId=" + nowProjectId + "&Id=" + titleId + "&ptcode=" + ptcode);
        OkHttpUtils.get().url(url)
                .addParams("projectId", nowProjectId)
                .addParams("Id", titleId + "")
                .addParams("ptcode", ptcode)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                        Toast.makeText(context, "删除失败，请重新删除", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("---" + response);
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equals("SUCCESS")) {
                                finish();
                                RxBus rxBus = RxBus.getInstance();
                                if (rxBus.hasObservers()) {
                                    // This activity's own subscriber ignores a ReloadEvent, since
                                    // its onNext reacts only to a String or a ReloadListener; only
                                    // other subscribers act on it.
                                    rxBus.post(new ReloadEvent());
                                }
                            } else {
                                Toast.makeText(context, "删除失败，请重新删除", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    /**
     * Marker event with no data; subscribers tell it apart only by its type.
     */
    class ReloadEvent {
    }

    /**
     * Builds a full-screen, focusable popup with edit, delete and cancel actions each time it is
     * called, and shows it at the bottom of the root view.
     */
    private void showMoreMenu() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_window_bbsdmt, null);
        popupMore = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupMore.setTouchable(true);
        popupMore.setOutsideTouchable(true);

        editView = (TextView) contentView.findViewById(R.id.tv_edit);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // Nothing happens when the title is missing, and the menu stays open. When the title
              // has a content picture, or hasContentPic is set, a notice dialog at 60% width tells
              // the user to edit elsewhere and the method returns without opening the editor.
              if (communicateBean.getC().getTitle()!=null){
                  if (communicateBean.getC().getTitle().getCommunicateContentPic()!=null||hasContentPic){
                      final Dialog dialog_error = new Dialog(context, R.style.AlertDialogStyle);
                      dialog_error.setCanceledOnTouchOutside(false);
                      View view = View.inflate(context, R.layout.dialog_sub_success, null);
                      TextView tvOk = (TextView) view.findViewById(R.id.tv_pos);
                      TextView tvMsg = (TextView) view.findViewById(R.id.tv_mes);
                      tvMsg.setText(" 暂时不支持，请到PC端编辑");
                      tvOk.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {
                              dialog_error.dismiss();
                          }
                      });

                      dialog_error.setContentView(view);
                      dialog_error.show();
                      Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                      android.view.WindowManager.LayoutParams p = dialog_error.getWindow().getAttributes(); //获取对话框当前的参数值
                      p.width = (int) (d.getWidth() * 0.6);
                      dialog_error.getWindow().setAttributes(p);

                      return;
                  }
                  Intent i = new Intent(context, EditCommunicateActivity.class);
                  // The id is passed as a String, not an int, so 42 becomes "42".
                  i.putExtra("titleId", "" + titleId);
                  i.putExtra("type", "交流");
                  startActivity(i);
                  popupMore.dismiss();
                  // Finishing here means the editor does not return to this page; a fresh detail
                  // page has to be opened afterwards.
                  finish();


              }


            }
        });
        deleteView = (TextView) contentView.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes first, so only the confirmation dialog is on screen. That dialog
                // is 70% of the display width and ignores outside touches.
                popupMore.dismiss();
                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                dialog.setCanceledOnTouchOutside(false);
                View window_view = View.inflate(context, R.layout.dialog_delete_pic, null);
                Button btn_cancel = (Button) window_view.findViewById(R.id.btn_cancel);
                Button btn_ensure = (Button) window_view.findViewById(R.id.btn_ensure);
                TextView tv_mes = (TextView) window_view.findViewById(R.id.tv_mes);
                tv_mes.setText("确定要删除此交流？");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                btn_ensure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The request is only queued here and its callbacks run later. The loading
                        // dialog shown just after is therefore already up when those callbacks
                        // dismiss it.
                        deleteCommunicate();
                        dialog.dismiss();

                        // The loading dialog is created on the first confirmation and re-shown on
                        // later ones, so repeated deletes reuse one instance.
                        if (deleteDialog == null) {
                            deleteDialog = DialogUtils.showLoadingDialog(context);
                        } else {
                            deleteDialog.show();
                        }
                    }
                });
                dialog.setContentView(window_view);
                dialog.show();
                Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                p.width = (int) (d.getWidth() * 0.7);
                dialog.getWindow().setAttributes(p);
            }
        });
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMore.dismiss();
            }
        });
        // A non-null background drawable, even one wrapping a null bitmap, lets the popup handle
        // outside touches and the back key and be dismissed by them.
        popupMore.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // With clipping off, the popup may extend past the screen edges instead of being squeezed
        // to fit.
        popupMore.setClippingEnabled(false);


        popupMore.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets up the reply popup once. It is full screen with a transparent background and is
     * focusable, so its EditText can receive keyboard input. Every path that closes it also hides
     * the keyboard.
     */
    private void initReplyPopup() {

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View contentView = getLayoutInflater().inflate(R.layout.pop, null);
        replyPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        replyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        replyPopup.setFocusable(true);
        replyPopup.setOutsideTouchable(false);
        replyPopup.update();
        // Re-reads the same root view the binder already stored. It serves as the anchor for
        // showing popups and as the window token source for hiding the keyboard.
        parent = findViewById(R.id.rl);
        replyPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false means touches are never intercepted and reach the popup's own
                // views.
                return false;
            }
        });
        replyEdit = (EditText) contentView.findViewById(R.id.et_pub1);
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll);

        // Any key-down that reaches this layout, the back key included, closes the popup and hides
        // the keyboard. Returning false leaves the event unconsumed.
        ll.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                LogUtil.e("-------------------onkey1");
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.e("-------------------onkey2");
                    replyPopup.dismiss();
                    hideKeyboard();
                }
                return false;
            }
        });
        // Two separate cancel views in the popup layout both close it the same way.
        TextView btn_cancel = (TextView) contentView.findViewById(R.id.tv);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyPopup.dismiss();
                hideKeyboard();
            }
        });
        TextView btn_cancel1 = (TextView) contentView.findViewById(R.id.tv_pub_cancel1);
        btn_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyPopup.dismiss();
                hideKeyboard();
            }
        });
        publishView = (TextView) contentView.findViewById(R.id.tv_pub_pub1);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty text, then emoji, then whitespace only. For
                // example, "   " passes isEmpty but has trimmed length 0, so it gets the third
                // toast.
                replyContent = replyEdit.getText().toString();
                if (replyContent.isEmpty()) {
                    Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (ContentEncoder.containsEmoji(replyContent)) {
                        Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (replyContent.trim().length() > 0) {

                        // Blocks repeat sends while the request runs. The button is made clickable
                        // again once the request has finished.
                        publishView.setClickable(false);
                        publishReply();
                    } else {
                        Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
        // The empty listener makes this view clickable, so taps on it are consumed and do not fall
        // through to the views behind it.
        TextView tv_center = (TextView) contentView.findViewById(R.id.tv_center);
        tv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Runs on every dismissal, including outside the explicit cancel paths, so the keyboard
        // never stays open without the popup.
        replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideKeyboard();
            }
        });

    }

    private void hideKeyboard() {
        // Posting with a zero delay defers hiding until the current event has been handled, so it
        // runs after the popup has finished closing.
        handler.postDelayed(new Runnable() {
            public void run() {
                inputMethodManager.hideSoftInputFromWindow(parent.getWindowToken(), 0);
            }
        }, 0);

    }

    private void showKeyboard() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // This toggles rather than forces the keyboard, so the result depends on whether
                // the keyboard is already up. Posting it lets the popup's window become visible
                // first.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
            }
        }, 0);
    }

    /**
     * Sends the reply as a GET with the content and the ids from preferences; replayId,
     * replayUserId and parentId are sent empty. On SUCCESS the field is cleared, the popup closes,
     * and the list reloads after 1000 ms. On any other status the popup stays open with the text
     * kept.
     */
    private void publishReply() {
        String url = UrlConfig.saveReplayContentUrl;
        String projectId = SpUtils.getString(this, "nowProjectId");
        String ptcode = SpUtils.getString(context, "ptcode");
        String homeworkuserid = SpUtils.getString(context, "homeworkuserid");
        OkHttpUtils.get().url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", ptcode)
                .addParams("titleId", titleId + "")
                .addParams("replayId", "")
                .addParams("replayUserId", "")
                .addParams("parentId", "")
                .addParams("roletype", "1")
                .addParams("userId", homeworkuserid)
                .addParams("content", replyContent)
                .addParams("stageId", stageId + "")
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    private Dialog progressDialog;

                    @Override
                    public void onBefore(Request request, int id) {

                        progressDialog = DialogUtils.showLoadingDialog(context);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        /**设置弹框大小**/
                        if (errorDialog == null) {
                            errorDialog = DialogUtils.showNetErrorDialog(context);
                            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                            android.view.WindowManager.LayoutParams p = errorDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                            p.width = (int) (d.getWidth() * 0.6);
                            errorDialog.getWindow().setAttributes(p);
                        }
                    }


                    @Override
                    public void onAfter(int id) {
                        progressDialog.dismiss();
                        // Runs after success and failure alike, so the publish button is enabled
                        // again however the request ends.
                        publishView.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.info(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.get("status").equals("SUCCESS")) {
                                // 稍后重新加载列表
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadData();
                                    }
                                }, 1000);
                                publishView.setClickable(true);
                                replyEdit.setText("");
                                replyPopup.dismiss();
                                hideKeyboard();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * Created during field initialization on the main thread, so it runs posted Runnables and
     * messages there. It serves both the keyboard helpers and the delayed reload, and also handles
     * what == 0 messages that carry a Bitmap in obj and a tag in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    System.out.println("111");
                    Bitmap bm = (Bitmap) msg.obj;
                    if (bm != null) {
                        LogUtil.e("bm:"+bm);
                        LogUtil.e("bm.getWidth():" + bm.getWidth());
                        LogUtil.e("bm.getHeight():" + bm.getHeight());
                        int pic_width = bm.getWidth();
                        int pic_height = bm.getHeight();
                        int reText_width = mTv_width.getWidth();
                        int mTag = msg.arg1;
                        // Scales the bitmap height to the width of mTv_width while keeping its
                        // aspect ratio. The integer math runs before Math.round: a 720 px wide
                        // view and a 1000x500 bitmap give 720 * 500 / 1000 = 360.
                        int h = Math.round(reText_width * pic_height / pic_width);
                    }
                    break;
            }
        }
    };
}
