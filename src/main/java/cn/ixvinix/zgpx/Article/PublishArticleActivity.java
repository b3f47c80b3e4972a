/*
 * Provides a screen for writing an article with a title, body text, an optional category and
 * recommendation reason, and up to nine pictures, then sending it to the server either as a
 * publish (states 0) or as a saved draft (states 1). onCreate reads stored ids and wires the
 * views, and loadSpecies asks the server which of the category and reason rows to show. Camera,
 * gallery and photo-viewer results add or remove paths in localPics and keep the thumbnail row in
 * step with it. Submitting validates the input and sends a single article request when there are
 * no pictures. With pictures, it compresses them on an io thread, uploads each one, and sends the
 * article with a files list once every upload has answered.
 */
package cn.ixvinix.zgpx.Article;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.ArticleCategoryActivity;
import cn.ixvinix.zgpx.activity.ArticleReasonActivity;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.bean.ArticleSpecies;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.customView.dialog.DialogClickListener;
import cn.ixvinix.zgpx.event.NameHolder;
import cn.ixvinix.zgpx.pic.util.AlbumManager.AlbumItem;
import cn.ixvinix.zgpx.pic.widget.AlbumViewPager;
import cn.ixvinix.zgpx.pic.widget.FilterImageView;
import cn.ixvinix.zgpx.pic.widget.MatrixImageView;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.FileSizeUtils;
import cn.ixvinix.zgpx.util.ImageCompressor;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;
import com.xw.repo.XEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import rx.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布文章
 */
public class PublishArticleActivity extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {
    /**
     * Root of the layout; its window token is used to hide the soft keyboard, and it is the anchor
     * view for the save/quit popup.
     */
    private RelativeLayout rootLayout;
    private LinearLayout personalControl;
    private TextView friendsControl;
    private TextView backgroundView;
    /**
     * Both rows start in the layout state and are shown or hidden by loadSpecies according to the
     * server's flags; the reason row being shown is what makes the 20-character reason rule apply.
     */
    private RelativeLayout reasonLayout, categoryLayout;
    private TextView categoryView;
    private TextView titleCenterView;
    /**
     * Holds the recommendation reason returned by the reason screen; submitArticle sends its
     * trimmed text only when it has at least 20 characters, otherwise an empty cause.
     */
    private TextView reasonView;
    private XEditText titleEdit, contentEdit;
    /**
     * Shared by the article-request and upload callbacks: the first failure builds it, and later
     * failures re-show this same instance, whether it was built as a network-error or a failed
     * dialog.
     */
    Dialog errorDialog;
    private Dialog deleteDialog;
    /**
     * Set inside submitArticle just before the request is built; it is the trimmed reason text or
     * an empty string.
     */
    String recommendCause;

    private LinearLayout addPicLayout;
    private HorizontalScrollView unsubPicScroll;
    private FilterImageView addPicButton;
    private LinearLayout unsubContainer;
    private List<String> unusedPaths = new ArrayList<>();
    /**
     * Backs the full-screen pager's delete action, where an entry is removed at the same index as
     * in localPics and as the thumbnail child.
     */
    private List<AlbumItem> pics = new ArrayList<>();
    /**
     * Empty until a category is picked (request code 1); it is sent as the catId parameter exactly
     * as held, including when empty.
     */
    String catId = "";
    /**
     * Ordered picture paths, one per thumbnail in unsubContainer, which are placed before the
     * trailing add button. The camera path caps it at 9, and the gallery limits each pick to what
     * is left. submitArticle may overwrite entries with compressed paths.
     */
    ArrayList<String> localPics = new ArrayList<>();
    /**
     * Path of the most recent camera shot, read from the camera helper when its result arrives.
     */
    String currentPicPath;
    private String title;
    private String content;
    private String htmlContent;
    private ArticleSpecies species;
    /**
     * Sentinel the reason screen returns when no reason was entered; onActivityResult puts it back
     * as the hint rather than as text, so the field stays empty.
     */
    public static String REASON_HINT = "请输入推荐理由";
    /**
     * Network-error dialog for an offline publish tap and a failed category load; it is built only
     * when still null.
     */
    private Dialog errorDialogAlt;
    /**
     * Kept equal to localPics.size() after each add or removal; the gallery limit is computed from
     * it as 9 - picCount.
     */
    private int picCount;

    TextView photoCountView;
    AlbumViewPager albumPager;
    ImageView backButton;
    ImageView deleteButton;
    View headerBar;
    FrameLayout pagerContainer;
    /**
     * Thumbnail edge length and right margin in pixels, filled by initDimens before any picture
     * can be added.
     */
    int itemSize;
    int itemPadding;
    String userId, noticeName;
    String projectId;
    private ActionSheetDialog actionSheet;
    /**
     * Project code, project id and user id come from shared preferences in onCreate and are sent
     * with every article request.
     */
    String ptcode;
    /**
     * Taken from the launching intent, with 0 when the extra is missing, and sent as the stageId
     * parameter.
     */
    int stageId;
    /**
     * Chooses the states value: true (0) is set by the publish button after validation, and false
     * (1) by the save option in the exit popup.
     */
    boolean isPublish = false;
    /**
     * uploadedFiles maps each picture path to the server response for the current submit.
     */
    Map<String, String> uploadedFiles = new HashMap<>();
    private PopupWindow popupWindow;
    /**
     * Thumbnail display options for the image loader, built once in onCreate.
     */
    DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_article);
        // Caches in memory but not on disk, and shows the default image while loading, for an
        // empty URI and on failure. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888,
        // which halves thumbnail memory.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();

        // These stored ids are read before the views are wired because submitArticle later sends
        // them without reading them again.
        ptcode = SpUtils.getString(context, "ptcode");
        projectId = SpUtils.getString(this, "nowProjectId");
        userId = SpUtils.getString(context, "homeworkuserid");
        stageId = getIntent().getIntExtra("stageId", 0);
        // findViews must run before bindListeners, which attaches listeners to the views it found.
        // loadSpecies comes last because its response toggles rows that must already be looked up.
        findViews();
        bindListeners();
        initDimens();
        loadSpecies();
    }


    /**
     * 初始化尺寸
     */
    private void initDimens() {
        // getDimension returns pixels as a float for the current density; the cast drops the
        // fraction.
        itemSize = (int) getResources().getDimension(R.dimen.size_60);
        itemPadding = (int) getResources().getDimension(R.dimen.padding_10);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        // Every listener here is this activity, so onClick dispatches on the view id; page changes
        // go to pageListener and single taps to onSingleTap.
        personalControl.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        reasonLayout.setOnClickListener(this);
        friendsControl.setOnClickListener(this);
        addPicLayout.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        albumPager.setOnPageChangeListener(pageListener);
        albumPager.setOnSingleTapListener(this);
        backButton.setOnClickListener(this);
        photoCountView.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * 查找布局中的view
     */
    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        backgroundView = (TextView) findViewById(R.id.tv_background);
        titleCenterView = (TextView) findViewById(R.id.notice_title_center);
        noticeName = SpUtils.getString(context, "noticeName");
        // The screen title is the fixed prefix followed by the stored notice name.
        titleCenterView.setText("发布"+noticeName);

        personalControl = (LinearLayout) findViewById(R.id.personal_control);//退出
        categoryView = (TextView) findViewById(R.id.tv_category);
        categoryLayout = (RelativeLayout) findViewById(R.id.rl_choose_category);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        reasonLayout = (RelativeLayout) findViewById(R.id.rl_choose_reason);
        titleEdit = (XEditText) findViewById(R.id.et_title);
        contentEdit = (XEditText) findViewById(R.id.et_content);
        friendsControl = (TextView) findViewById(R.id.tv_friends_control);//发表

        addPicLayout = (LinearLayout) findViewById(R.id.ll_add_pic);
        unsubPicScroll = (HorizontalScrollView) findViewById(R.id.sl_unsub_pic);
        addPicButton = (FilterImageView) findViewById(R.id.post_add_pic);
        unsubContainer = (LinearLayout) findViewById(R.id.ll_unsub_container);

        albumPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        photoCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        backButton = (ImageView) findViewById(R.id.header_bar_photo_back);
        headerBar = findViewById(R.id.album_item_header_bar);
        deleteButton = (ImageView) findViewById(R.id.header_bar_photo_delete);
        // The pager on this screen always offers deletion, so the delete icon is forced visible
        // regardless of its layout state.
        deleteButton.setVisibility(View.VISIBLE);
        pagerContainer = (FrameLayout) findViewById(R.id.pagerview);
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused by the category and reason branches, which only set its target
        // class and extras.
        Intent intent = new Intent();
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        switch (v.getId()) {
            // Exit button: if anything has been entered, the save/quit/cancel popup is shown;
            // otherwise the screen finishes at once. The keyboard is hidden in both cases.
            case R.id.personal_control:
                content = contentEdit.getText().toString();
                htmlContent = decodeHtmlEntities(Html.toHtml(new SpannableString(content)));
                title = titleEdit.getText().toString();
                // The title is not trimmed here, so a title of spaces counts as input. The reason
                // counts only while its row is visible and non-empty, and a single picture is
                // enough to trigger the popup.
                if ((reasonView.isShown() && (!reasonView.getText().toString().isEmpty()))
                        || (!title.isEmpty()) || (!content.isEmpty()) || (localPics.size() != 0)) {

                    showSaveDialog();
                } else finish();
                manager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                break;

            // Publish button: connectivity is checked first, then the rules in order. The first
            // failing rule shows its toast and nothing is sent.
            case R.id.tv_friends_control:
                manager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                Boolean hasNet = NetworkUtil.isNetworkConnected(context);
                if (hasNet) {
                    LogUtil.e("-----publish--");
                    content = contentEdit.getText().toString();
                    htmlContent = decodeHtmlEntities(Html.toHtml(new SpannableString(content)));
                    title = titleEdit.getText().toString().trim();
                    // A visible reason must reach 20 characters, e.g. 19 characters is rejected. A
                    // title of 40 or more characters is rejected, so at most 39 pass. A body of
                    // only spaces passes the empty check but fails the final trim check.
                    if ((reasonView.isShown()) && (reasonView.getText().toString().length() < 20)) {
                        Toast.makeText(context, "推荐理由不能为空", Toast.LENGTH_SHORT).show();
                    } else if (title.isEmpty()) {
                        Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show();
                    } else if (title.length() >= 40) {
                        Toast.makeText(context, "标题不能超过40个字符", Toast.LENGTH_SHORT).show();
                    } else if (CommonUtils.containsInvalidXmlChars(title)) {
                        Toast.makeText(context, "不支持表情输入", Toast.LENGTH_SHORT).show();
                    } else if (content.isEmpty()) {
                        Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                    } else if (CommonUtils.containsInvalidXmlChars(content)) {
                        Toast.makeText(context, "不支持表情输入", Toast.LENGTH_SHORT).show();
                    } else if (content.trim().length() > 0) {
                        // isPublish becomes true only after every check has passed, so this
                        // request goes out with states 0.
                        isPublish = true;
                        submitArticle(htmlContent, title);
                    } else
                        Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    // Offline case: the dialog is built only on the first offline tap, and its
                    // width is set to 60% of the screen width, e.g. 648 px on a 1080 px wide
                    // display.
                    if (errorDialogAlt == null) {
                        errorDialogAlt = DialogUtils.showNetworkErrorDialog(context);
                        Display defaultDisplay = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams attributes = errorDialogAlt.getWindow().getAttributes();
                        attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                        errorDialogAlt.getWindow().setAttributes(attributes);
                    }
                }
                break;

            case R.id.rl_choose_category:
                manager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                intent.setClass(context, ArticleCategoryActivity.class);
                // Request code 1 makes onActivityResult read the chosen category name and id.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_choose_reason:
                manager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                intent.setClass(context, ArticleReasonActivity.class);
                // Passes the current trimmed reason so the reason screen can start from it; the
                // answer comes back under request code 3.
                intent.putExtra("recommendCause", reasonView.getText().toString().trim());
                startActivityForResult(intent, 3);
                break;
            case R.id.ll_add_pic:
            case R.id.post_add_pic:
                LogUtil.i("PublishArticle-----开始选择图片");
                // Item 0 opens the camera, whose result arrives under
                // RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE. Item 1 opens the gallery under
                // request code 2, limited to 9 - picCount pictures, e.g. 3 already added allows 6
                // more and the hint says 6.
                actionSheet = new ActionSheetDialog(null, "选择照片来源", "取消", new String[]{"拍照获取", "从相机选取"}, null, this, ActionSheetDialog.DialogStyle.ActionSheet,
                        new DialogClickListener() {
                            @Override
                            public void onItemClick(Object data, int which) {
                                int finalPicNum = 9 - picCount;
                                switch (which) {
                                    case 0:
                                        Log.e("Publish", "1");
                                        cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.openZKCamera(PublishArticleActivity.this);
                                        break;
                                    case 1:
                                        GalleryConfig galleryConfig = new GalleryConfig.Build()
                                                .limitPickPhoto(finalPicNum)
                                                .singlePhoto(false)
                                                .hintOfPick("最多只能选择" + finalPicNum + "张")
                                                .build();
                                        GalleryActivity.openActivity(PublishArticleActivity.this, 2, galleryConfig);
                                        break;
                                    default:
                                        break;

                                }
                            }

                        });

                actionSheet.show();
                break;
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                // Both the back arrow and the photo counter in the pager header close the pager.
                hidePager();
                break;
            case R.id.header_bar_photo_delete:
                // The index is captured when the dialog opens and used as-is when the removal is
                // confirmed.
                final int position = albumPager.getCurrentItem();
                deleteDialog = new Dialog(context, R.style.AlertDialogStyle);
                deleteDialog.setCanceledOnTouchOutside(false);
                View view = View.inflate(this, R.layout.dialog_delete_pic, null);
                Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
                Button ensureButton = (Button) view.findViewById(R.id.btn_ensure);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                ensureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the same index from pics, localPics and the thumbnail row keeps
                        // all three aligned. The add button is hidden only when exactly 9 pictures
                        // remain.
                        pics.remove(position);
                        localPics.remove(position);
                        LogUtil.e("localPic --size----" + localPics.size());
                        if (pics.size() == 9) {
                            addPicButton.setVisibility(View.GONE);
                        } else {
                            addPicButton.setVisibility(View.VISIBLE);
                        }
                        // When the last picture is gone, the pager closes before the counter and
                        // adapter are refreshed.
                        if (pics.size() == 0) {
                            hidePager();
                        }
                        unsubContainer.removeView(unsubContainer.getChildAt(position));
                        // Counter after removal, e.g. viewing the second of three pictures and
                        // deleting it shows "2/2".
                        photoCountView.setText((albumPager.getCurrentItem() + 1) + "/" + pics.size());
                        albumPager.getAdapter().notifyDataSetChanged();
                        deleteDialog.dismiss();
                    }
                });

                deleteDialog.setContentView(view);
                deleteDialog.show();
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = deleteDialog.getWindow().getAttributes();
                // The delete dialog is 70% of the screen width; the width is applied after show().
                attributes.width = (int) (defaultDisplay.getWidth() * 0.7);
                deleteDialog.getWindow().setAttributes(attributes);
                break;
            default:
                // Reached by thumbnail taps: each thumbnail is a FilterImageView tagged with its
                // path, while the add button's own id is handled above. The index is that path's
                // position in localPics, or 0 if it is absent. The viewer's deletions come back
                // under request code 666 to removePics.
                if (v instanceof FilterImageView) {
                    String path = (String) ((FilterImageView) v).getTag();
                    int index = 0;
                    for (int i = 0; i < localPics.size(); i++) {
                        if (localPics.get(i).equals(path)) {
                            index = i;
                            break;
                        }
                    }
                    Intent intent1 = new Intent(context, PhotoViewerActivity.class);
                    intent1.putExtra(PhotoViewerActivity.KEY_ENABLE_ACTION_DELETE, true);
                    intent1.putExtra(PhotoViewerActivity.KEY_CURRENT_INDEX, index);
                    intent1.putStringArrayListExtra(PhotoViewerActivity.KEY_PIC_LIST, localPics);
                    startActivityForResult(intent1, 666);
                }
                break;
        }
    }


    /**
     * Sends the article, taking the reason from the view and the states value from isPublish. With
     * no pictures it makes one GET request. Otherwise pictures are compressed, uploaded, and the
     * GET then carries a files list.
     */
    private void submitArticle(final String htmlText, final String title) {
        // reasonView.length() is the character count of its text, so a reason under 20 characters,
        // or a hidden row's text under 20, is sent as an empty cause.
        if (reasonView.length() >= 20)
            recommendCause = reasonView.getText().toString().trim();
        else recommendCause = "";
        // Captured as final so the anonymous callbacks below can read it: 0 when publishing, 1
        // when saving.
        final int state = isPublish ? 0 : 1;
        final String url = UrlConfig.saveArticleUrl;
        // Without pictures there is no files parameter and no upload step.
        if (localPics.size() == 0) {
            OkHttpUtils
                    .get()
                    .url(url)
                    .addParams("projectId", projectId)
                    .addParams("ptcode", ptcode)
                    .addParams("userId", userId)
                    .addParams("catId", catId)
                    .addParams("title", title)
                    .addParams("content", htmlText)
                    .addParams("recommendCause", recommendCause)
                    .addParams("states", state + "")
                    .addParams("stageId", stageId + "")
                    .build()
                    .connTimeOut(1024 * 1024 * 1024 - 1l)
                    .readTimeOut(1024 * 1024 * 1024 - 1l)
                    .execute(new StringCallback() {
                        // Each request's loading dialog is created in onBefore and dismissed in
                        // onAfter, which also runs after onError and onResponse.
                        private Dialog loadingDialog;

                        @Override
                        public void onBefore(Request request, int id) {
                            loadingDialog = DialogUtils.showSubmittingDialog(context);
                        }

                        @Override
                        public void onAfter(int id) {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.e("error：" + e.getMessage());
                            e.printStackTrace();
                            // On the first failure the dialog is built and sized to 60% of the
                            // screen width; later failures re-show the stored instance.
                            if (errorDialog == null) {
                                errorDialog = DialogUtils.showNetworkErrorDialog(context);
                                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams attributes = errorDialog.getWindow().getAttributes();
                                attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                                errorDialog.getWindow().setAttributes(attributes);
                            } else errorDialog.show();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e(response);
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("status");
                                // A "SUCCESS" status posts a NameHolder on RxBus, with null after
                                // a publish and "cg" after a save, but only if something is
                                // subscribed.
                                if (status.equals("SUCCESS")) {
                                    if (state == 0) {
                                        RxBus rxBus = RxBus.getInstance();
                                        if (rxBus.hasObservers()) {
                                            rxBus.post(new NameHolder(null));
                                        }
                                    } else if (state == 1) {
                                        RxBus rxBus = RxBus.getInstance();
                                        if (rxBus.hasObservers()) {
                                            rxBus.post(new NameHolder("cg"));
                                        }
                                    }

                                    // The success dialog cannot be closed by an outside touch; its
                                    // button closes it and finishes the activity.
                                    final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                    dialog.setCanceledOnTouchOutside(false);
                                    View view = View.inflate(context, R.layout.dialog_sub_success, null);
                                    TextView posView = (TextView) view.findViewById(R.id.tv_pos);
                                    TextView mesView = (TextView) view.findViewById(R.id.tv_mes);
                                    if (state == 0) {
                                        mesView.setText("发布成功");
                                    } else if (state == 1) {
                                        mesView.setText("保存成功");
                                    }
                                    posView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            PublishArticleActivity.this.finish();

                                        }
                                    });
                                    dialog.setContentView(view);
                                    dialog.show();
                                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                    attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                                    dialog.getWindow().setAttributes(attributes);
                                } else if (errorDialog == null) {
                                    errorDialog = DialogUtils.showFailedDialog(context);
                                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams attributes = errorDialog.getWindow().getAttributes();
                                    attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                                    errorDialog.getWindow().setAttributes(attributes);
                                } else errorDialog.show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {

            // Collects the files parameter. It is created once per submit and shared by every
            // upload callback, so the final request sees all entries.
            final StringBuilder builder = new StringBuilder();
            // Covers the compression phase. It is dismissed at the end of onCompleted, once
            // uploads have been queued, or in onError.
            final Dialog dialog = DialogUtils.showSubmittingDialog(context);
            // The compression loop runs on an io-thread (subscribeOn), and onCompleted runs on the
            // main thread (observeOn), where the views and toasts are touched.
            rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Each picture is compressed in order. When the compressor returns a different
                    // path, that entry is replaced at the same index, so the uploads below read
                    // the compressed file.
                    for (int i = 0; i < localPics.size(); i++) {
                        //压缩
                        String picNeededToCompress = localPics.get(i);
                        File fileOriginal = new File(picNeededToCompress);
                        File compressedFile = ImageCompressor.compress(fileOriginal);
                        String compressedPath = compressedFile.getAbsolutePath();
                        //替换处理后的图片路径
                        if (!(fileOriginal.getAbsolutePath()).equals(compressedPath)) {
                            localPics.remove(i);
                            localPics.add(i, compressedPath);
                            LogUtil.i("替换了图:" + picNeededToCompress);
                        }
                        // Each path is emitted, but onNext below does nothing with it; all upload
                        // work waits for onCompleted.
                        subscriber.onNext(compressedPath);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                // Starts one upload per entry of localPics without waiting between them. Responses
                // may arrive in any order and are gathered in uploadedFiles.
                @Override
                public void onCompleted() {
                    LogUtil.i("线程：" + Thread.currentThread().getName() + "：Subscriber:onCompleted");
                    // Clearing first means responses left from an earlier submit cannot count
                    // toward this round's completion check.
                    uploadedFiles.clear();
                    for (int i = 0; i < localPics.size(); i++) {
                        final String originalPicPath = localPics.get(i);
                        // The upload name is the last path segment: "/sdcard/DCIM/a.jpg" gives
                        // "a.jpg". The full path is the key in uploadedFiles.
                        String[] split = originalPicPath.split(File.separator);
                        final String fileName = split[(split.length - 1)];
                        // Only sizes reported in MB are checked: the unit's two characters are cut
                        // off and the rest is parsed, e.g. "12.50MB" gives 12.5, which is over 10.
                        // That aborts with a toast, and uploads already started for earlier
                        // entries keep running. Sizes in other units pass.
                        String fileSize = FileSizeUtils.formatSize(originalPicPath);
                        if (fileSize.contains("MB")) {
                            float compressedSize = Float.valueOf(Float.parseFloat(fileSize.substring(0, fileSize.length() - 2)));
                            if (compressedSize > 10) {
                                Toast.makeText(context, "图片太大，上传失败", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                return;
                            }
                        }
                        File file = new File(originalPicPath);
                        LogUtil.i("文件大小：----" + FileSizeUtils.formatSize(originalPicPath));
                        LogUtil.i("文件路径：----" + originalPicPath);
                        String imageUploadUrl = UrlConfig.imageUploadUrl;
                        // Multipart POST with the file under the form field "pic" and the last
                        // path segment as its file name; the params string is sent unchanged.
                        OkHttpUtils.post().url(imageUploadUrl)
                                .addFile("pic", fileName, file)
                                .addParams("params", "subPath:C_attr;subPathRule:C_task;fileNameRule:R_12;resize:OFS")
                                .build()
                                .connTimeOut(1024 * 1024 * 1024 - 1l)
                                .readTimeOut(1024 * 1024 * 1024 - 1l)
                                .writeTimeOut(1024 * 1024 * 1024 - 1l)
                                .execute(new StringCallback() {
                                    private Dialog loadingDialog;

                                    @Override
                                    public void onBefore(Request request, int id) {
                                        loadingDialog = DialogUtils.showSubmittingDialog(context);
                                    }

                                    @Override
                                    public void onAfter(int id) {
                                        loadingDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A failed upload clears the map and never adds its own
                                        // entry, so this round's count can no longer reach
                                        // localPics.size() and the article request is not sent.
                                        uploadedFiles.clear();
                                        if (errorDialog == null) {
                                            errorDialog = DialogUtils.showFailedDialog(context);
                                            Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                            WindowManager.LayoutParams attributes = errorDialog.getWindow().getAttributes();
                                            attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                                            errorDialog.getWindow().setAttributes(attributes);
                                        } else errorDialog.show();
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        uploadedFiles.put(originalPicPath, response);
                                        // The article is saved only when every picture in
                                        // localPics has a response stored under its path.
                                        // Until that count is reached, each upload response only
                                        // adds to the map.
                                        if (localPics.size() == uploadedFiles.size()) {
                                            // Builds "name;response" pairs joined by commas, e.g.
                                            // a.jpg answered R1 and b.jpg answered R2 give
                                            // "a.jpg;R1,b.jpg;R2". The order follows HashMap
                                            // iteration, not localPics.
                                            for (Map.Entry<String, String> entry : uploadedFiles.entrySet()) {
                                                String key = new File(entry.getKey()).getName();
                                                String value = entry.getValue();
                                                if (builder.length() == 0) {
                                                    builder.append(key + ";" + value);
                                                } else {
                                                    builder.append("," + key + ";" + value);
                                                }
                                            }

                                            // Recomputed from isPublish with the same 0/1 rule as
                                            // the outer state value.
                                            int state = isPublish ? 0 : 1;
                                            OkHttpUtils
                                                    .get()
                                                    .url(url)
                                                    .addParams("projectId", projectId)
                                                    .addParams("ptcode", ptcode)
                                                    .addParams("userId", userId)
                                                    .addParams("catId", catId)
                                                    .addParams("title", title)
                                                    .addParams("content", htmlText)
                                                    .addParams("recommendCause", recommendCause)
                                                    .addParams("states", state + "")
                                                    .addParams("files", builder.toString())
                                                    .addParams("stageId", stageId + "")
                                                    .build()
                                                    .connTimeOut(1024 * 1024 * 1024 - 1l)
                                                    .readTimeOut(1024 * 1024 * 1024 - 1l)
                                                    .writeTimeOut(1024 * 1024 * 1024 - 1l)
                                                    .execute(new StringCallback() {
                                                        private Dialog loadingDialog;

                                                        @Override
                                                        public void onBefore(Request request, int id) {
                                                            loadingDialog = DialogUtils.showSubmittingDialog(context);
                                                        }

                                                        @Override
                                                        public void onAfter(int id) {
                                                            loadingDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            e.printStackTrace();
                                                            if (errorDialog == null) {
                                                                errorDialog = DialogUtils.showNetworkErrorDialog(context);
                                                                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                                                WindowManager.LayoutParams attributes = errorDialog.getWindow().getAttributes();
                                                                attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                                                                errorDialog.getWindow().setAttributes(attributes);
                                                            } else errorDialog.show();
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                            LogUtil.e(response);
                                                            try {
                                                                JSONObject object = new JSONObject(response);
                                                                String status = object.getString("status");
                                                                if (status.equals("SUCCESS")) {
                                                                    // Same RxBus rule as the picture-less branch,
                                                                    // selected by isPublish instead of the captured
                                                                    // state: null for publish, "cg" for save.
                                                                    if (isPublish) {
                                                                        RxBus rxBus = RxBus.getInstance();
                                                                        if (rxBus.hasObservers()) {
                                                                            rxBus.post(new NameHolder(null));
                                                                        }
                                                                    } else {
                                                                        RxBus rxBus = RxBus.getInstance();
                                                                        if (rxBus.hasObservers()) {
                                                                            rxBus.post(new NameHolder("cg"));
                                                                        }
                                                                    }

                                                                    final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                                                    dialog.setCanceledOnTouchOutside(false);
                                                                    View view = View.inflate(context, R.layout.dialog_sub_success, null);
                                                                    TextView posView = (TextView) view.findViewById(R.id.tv_pos);
                                                                    TextView mesView = (TextView) view.findViewById(R.id.tv_mes);
                                                                    if (isPublish) {
                                                                        mesView.setText("发布成功");
                                                                    } else {
                                                                        mesView.setText("保存成功");
                                                                    }
                                                                    posView.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialog.dismiss();
                                                                            PublishArticleActivity.this.finish();

                                                                        }
                                                                    });
                                                                    dialog.setContentView(view);
                                                                    dialog.show();
                                                                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                                                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                                                    attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                                                                    dialog.getWindow().setAttributes(attributes);
                                                                } else if (errorDialog == null) {
                                                                    errorDialog = DialogUtils.showFailedDialog(context);
                                                                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                                                                    WindowManager.LayoutParams attributes = errorDialog.getWindow().getAttributes();
                                                                    attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                                                                    errorDialog.getWindow().setAttributes(attributes);
                                                                } else errorDialog.show();
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });

                                        }
                                    }
                                });
                    }
                    // Dismissed as soon as every upload has been queued; from then on each request
                    // shows its own loading dialog.
                    dialog.dismiss();

                }

                @Override
                public void onError(Throwable e) {
                    dialog.dismiss();

                }

                @Override
                public void onNext(String s) {
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                final String name = data.getStringExtra("name");
                // The category name is displayed and its id kept in catId for the next submit.
                catId = data.getStringExtra("id");
                LogUtil.e("=======" + name);
                categoryView.setText(name);
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Gallery picks are added only on RESULT_OK; cancelling leaves the pictures as
                    // they are.
                    addPicsFromIntent(data);
                }
                break;
            // Camera shot: the placeholder row is swapped for the thumbnail strip, and any
            // exception while adding the shot shows a failure toast.
            case cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    addPicLayout.setVisibility(View.GONE);
                    unsubPicScroll.setVisibility(View.VISIBLE);
                    try {
                        currentPicPath = cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath.getAbsolutePath();

                        // The ninth picture is still accepted; once localPics holds 9, a further
                        // shot only shows the limit toast.
                        if (localPics.size() < 9) {
                            localPics.add(currentPicPath);
                            FilterImageView imageView = new FilterImageView(this);

                            final LinearLayout.LayoutParams imgViewLP = new LinearLayout.LayoutParams(
                                    itemSize, itemSize);
                            imgViewLP.rightMargin = itemPadding;
                            imgViewLP.topMargin = 30;
                            imageView.setLayoutParams(imgViewLP);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setTag(currentPicPath);
                            imageView.setOnClickListener(this);
                            String imgUrl = null;
                            if (currentPicPath.startsWith("http://")) {
                                imgUrl = currentPicPath;
                            } else if (currentPicPath.startsWith("content://")) {
                                imgUrl = currentPicPath;
                            } else imgUrl = "file://".concat(currentPicPath);
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                                    imgUrl,
                                    new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView),
                                    imageOptions,
                                    null,
                                    null);
                            // picCount is synced after the add, and the add button is hidden once
                            // 9 pictures are present.
                            picCount = localPics.size();
                            if (picCount >= 9) {
                                addPicButton.setVisibility(View.GONE);
                            } else {
                                addPicButton.setVisibility(View.VISIBLE);
                            }
                            // 最后一个为添加按钮，所以需要放到它前面
                            unsubContainer.addView(imageView, unsubContainer.getChildCount() - 1);
                            // The 50 ms delay gives a layout pass time to measure the new
                            // thumbnail, so the scroll reaches the real right edge.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    unsubPicScroll.fullScroll(ScrollView.FOCUS_RIGHT);
                                }
                            }, 50);
                        } else {
                            ToastUtils.showShortToast(context, "最多添加9张图片");
                        }
                    } catch (Exception e) {

                        ToastUtils.showShortToast(context, "拍照没有成功！");
                    }
                }
                break;
            case 666:
                if (resultCode == RESULT_OK) {
                    // The viewer returns the paths the user deleted; removePics drops them from
                    // the list and the strip.
                    removePics(data);
                }
                break;
            case 3:
                final String Reason = data.getStringExtra("reason");
                // The hint sentinel sets only the hint, so earlier text stays; any other value
                // replaces the text.
                if (Reason.equals(REASON_HINT)) {
                    reasonView.setHint(Reason);
                } else reasonView.setText(Reason);
            default:
                break;

        }
    }

    /**
     * 从返回的intent获取从相册添加的图集
     */
    private void addPicsFromIntent(Intent intent) {
        // Adds gallery picks from the "PHOTOS" extra and skips paths already in localPics. For
        // example, picking 3 with 1 already present adds 2 and reports 1. No count cap is applied
        // here; the limit comes from the gallery's limitPickPhoto.
        addPicLayout.setVisibility(View.GONE);
        unsubPicScroll.setVisibility(View.VISIBLE);
        List<String> photos = (List<String>) intent.getSerializableExtra("PHOTOS");
        LogUtil.i("选择了" + photos.size() + "张图");
        //已经选择图片的数量
        int selectedNum = 0;
        for (int i = 0; i < photos.size(); i++) {
            String currentPicPath = photos.get(i);
            LogUtil.i("图片路径:" + currentPicPath);
            boolean isExixted = false;
            for (String localPic : localPics) {
                if (localPic.equals(currentPicPath)) {
                    isExixted = true;
                    // Counted once per matching entry of localPics, so the toast reports how many
                    // picks were already present.
                    selectedNum++;
                }
            }
            if (isExixted) {
                continue;
            }
            localPics.add(currentPicPath);
            FilterImageView imageView = new FilterImageView(this);

            final LinearLayout.LayoutParams imgViewLP = new LinearLayout.LayoutParams(
                    itemSize, itemSize);
            imgViewLP.rightMargin = itemPadding;
            imgViewLP.topMargin = 30;
            imageView.setLayoutParams(imgViewLP);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(currentPicPath);
            imageView.setOnClickListener(this);
            String imgUrl = null;
            if (currentPicPath.startsWith("http://")) {
                imgUrl = currentPicPath;
            } else if (currentPicPath.startsWith("content://")) {
                imgUrl = currentPicPath;
            } else imgUrl = "file://".concat(currentPicPath);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                    imgUrl,
                    new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView),
                    imageOptions,
                    null,
                    null);
            // picCount follows localPics after each new picture, and the add button hides when 9
            // is reached.
            picCount = localPics.size();
            if (picCount >= 9) {
                addPicButton.setVisibility(View.GONE);
            } else {
                addPicButton.setVisibility(View.VISIBLE);
            }
            // 最后一个为添加按钮，所以需要放到它前面
            unsubContainer.addView(imageView, unsubContainer.getChildCount() - 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    unsubPicScroll.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            }, 50);
        }
        if (selectedNum > 0) {
            ToastUtils.showShortToast(context, "所选图片有" + selectedNum + "张已经添加");
        }
    }

    /**
     * 删除图集
     *
     * @param intent
     */
    private void removePics(Intent intent) {
        // Removes each returned path from localPics and then every thumbnail tagged with it,
        // decrementing picCount per removed view. A null list changes nothing, and paths not in
        // localPics are ignored.
        ArrayList<String> list = intent.getStringArrayListExtra(PhotoViewerActivity.KEY_DELETED_PIC_LIST);
        if (list != null) {
            int i = 0;
            for (String path : list) {
                if (localPics.remove(path)) {
                    int childCount = unsubContainer.getChildCount();
                    // childCount is taken before removals shift the later children left, so
                    // indices near the end can return null, which the null check skips.
                    for (int index = 0; index < childCount; index++) {
                        View v = unsubContainer.getChildAt(index);
                        if (v != null) {
                            String viewPath = (String) v.getTag();
                            if (viewPath != null && viewPath.equals(path)) {
                                unsubContainer.removeViewAt(index);
                                i++;
                                picCount--;
                            }
                        }
                    }
                }
            }
            LogUtil.i("删除了" + i + "张图片");
            // The button is shown again as soon as fewer than 9 pictures remain.
            if (localPics.size() >= 9) {
                addPicButton.setVisibility(View.GONE);
            } else {
                addPicButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示保存对话框
     */
    private void showSaveDialog() {
        // Full-screen (-1 is MATCH_PARENT in both dimensions) focusable popup offering save, quit
        // or cancel.
        View contentView = getLayoutInflater().inflate(R.layout.pop_pub_com, null);
        popupWindow = new PopupWindow(contentView, -1, -1, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        TextView saveView = (TextView) contentView.findViewById(R.id.tv_save);
        TextView quitView = (TextView) contentView.findViewById(R.id.tv_quit);
        TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        //保存
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isPublish = false;
                content = contentEdit.getText().toString();
                String plainHtml = Html.toHtml(new SpannableString(content));
                htmlContent = decodeHtmlEntities(plainHtml);
                title = titleEdit.getText().toString().trim();
                if ((reasonView.isShown()) && (reasonView.getText().toString().length() < 20)) {
                    Toast.makeText(context, "推荐理由不能为空", Toast.LENGTH_SHORT).show();
                } else if (title.isEmpty()) {
                    Toast.makeText(context, "标题不能为空", Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.containsInvalidXmlChars(title)) {
                    Toast.makeText(context, "不支持表情输入", Toast.LENGTH_SHORT).show();
                } else if (title.length() >= 40) {
                    Toast.makeText(context, "标题不能超过40个字符", Toast.LENGTH_SHORT).show();
                } else if (content.isEmpty()) {
                    Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.containsInvalidXmlChars(content)) {
                    Toast.makeText(context, "不支持表情输入", Toast.LENGTH_SHORT).show();
                } else if (content.trim().length() > 0) {
                    submitArticle(htmlContent, title);
                } else Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
            }
        });
        //退出
        quitView.setOnClickListener(new View.OnClickListener() {
            // Quit discards everything entered and finishes without sending.
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // A non-null background drawable is what lets a PopupWindow react to outside touches on
        // older platform versions; the null bitmap keeps it invisible.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // With clipping off, the popup window may extend past the screen bounds.
        popupWindow.setClippingEnabled(false);

        // Placed at the top-left of the root view's window so it covers the whole screen.
        popupWindow.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 加载文章所有分类
     */
    private void loadSpecies() {
        // Loads the category configuration. The ids are read again from preferences into locals,
        // so this request does not depend on the fields set in onCreate.
        final String url = UrlConfig.categoryListUrl;
        String projectId = SpUtils.getString(this, "nowProjectId");
        String projectCode = SpUtils.getString(context, "ptcode");
        String userId = SpUtils.getString(context, "homeworkuserid");
        LogUtil.e("----" + url + "?projectId=" + projectId + "&ptcode=" +
                "" + projectCode + "&userId=" + userId);
        OkHttpUtils
                .get()
                .url(url)
                .addParams("projectId", projectId)
                .addParams("ptcode", projectCode)
                .addParams("userId", userId)
                .build()
                .connTimeOut(15000l)
                .readTimeOut(15000l)
                .execute(new StringCallback() {
                    private Dialog loadingDialog;

                    @Override
                    public void onBefore(Request request, int id) {
                        loadingDialog = DialogUtils.showLoadingDialog(context);
                    }

                    @Override
                    public void onAfter(int id) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, a toast and the network-error dialog (built once) appear;
                        // the rows keep their layout visibility.
                        ToastUtils.showShortToast(context, "获取分类失败！");
                        e.printStackTrace();
                        if (errorDialogAlt == null) {
                            errorDialogAlt = DialogUtils.showNetworkErrorDialog(context);
                            Display defaultDisplay = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams attributes = errorDialogAlt.getWindow().getAttributes();
                            attributes.width = (int) (defaultDisplay.getWidth() * 0.6);
                            errorDialogAlt.getWindow().setAttributes(attributes);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e(response);
                        // Parses the reply with Gson. categoryStatus "1" shows the category row
                        // and message "1" shows the reason row; any other value hides them. The
                        // grey background shows if either row is shown.
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        species = (ArticleSpecies) gson.fromJson(response, new com.google.gson.reflect.TypeToken<ArticleSpecies>() {

                        }.getType());
                        if (species.getCategoryStatus().equals("1")) {
                            categoryLayout.setVisibility(View.VISIBLE);
                        } else categoryLayout.setVisibility(View.GONE);
                        if (species.getMessage().equals("1")) {
                            reasonLayout.setVisibility(View.VISIBLE);
                        } else reasonLayout.setVisibility(View.GONE);
                        if (categoryLayout.isShown() || reasonLayout.isShown()) {
                            backgroundView.setVisibility(View.VISIBLE);
                        } else backgroundView.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Keeps the header counter at one-based position over total, e.g. index 0 of 4 pictures shows
     * "1/4"; with no adapter it shows "0/0".
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            if (albumPager.getAdapter() != null) {
                String text = (index + 1) + "/" + albumPager.getAdapter().getCount();
                photoCountView.setText(text);
            } else {
                photoCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    };

    @Override
    public void onSingleTap() {
        hidePager();
    }

    /**
     * 隐藏图片浏览器
     */
    private void hidePager() {

        // The container is set to GONE before the animation starts. The set shrinks it to 90%
        // around its center and fades it from opaque to transparent over 200 ms.
        pagerContainer.setVisibility(View.GONE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f,
                pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * 解码 Html 实体，如将 &#39; 解码成 '
     *
     * @param source Html实体
     * @return html
     */
    public String decodeHtmlEntities(String source) {
        // Only decimal numeric entities match. Named entities such as &lt; and &amp; and hex forms
        // like &#x41; are left as they are. For example, "&#65;&#66;" becomes "AB".
        Pattern pattern = Pattern.compile("&#\\d*;");
        Matcher matcher = pattern.matcher(source);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(buffer,
                    Character.toString((char) Integer.parseInt(matcher.group(0).replaceAll("(&#)|;", ""))));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: an open action sheet is only dismissed. Otherwise the exit button's check
        // runs, offering the save popup when anything was entered, or finishing. The method
        // returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actionSheet != null && actionSheet.isShowing()) {
                actionSheet.dismiss();
            }
            else {
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                content = contentEdit.getText().toString();
                htmlContent = decodeHtmlEntities(Html.toHtml(new SpannableString(content)));
                title = titleEdit.getText().toString();
                if ((reasonView.isShown() && (!reasonView.getText().toString().isEmpty()))
                        || (!title.isEmpty()) || (!content.isEmpty()) || (localPics.size() != 0)) {
                    showSaveDialog();
                } else finish();
            }

        }
        return false;
    }
}
