/*
 * Screen for editing an existing discussion post or draft. On creation it fetches the post by
 * titleId and fills the title and body. Each attached server image is downloaded on its own thread
 * and passed to the main-thread handler, which adds a thumbnail. Album and camera pictures go into
 * localPics, while server pictures stay in serverImages and serverFiles, and together they are
 * capped at nine. A thumbnail tap records its source in pictureSource and opens a one-picture
 * viewer, whose delete button uses that source to remove the picture from the right list.
 * Publishing and draft saving both upload each local picture, append every name;url pair after the
 * server files, and send the save once the number of responses equals localPics.
 */
package cn.ixvinix.zgpx.Communicate;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.customView.dialog.DialogClickListener;
import cn.ixvinix.zgpx.bean.EditCommunicate;
import cn.ixvinix.zgpx.event2.EventBus;
import cn.ixvinix.zgpx.event2.TaskNotifier;
import cn.ixvinix.zgpx.pic.util.AlbumManager;
import cn.ixvinix.zgpx.pic.ui.LocalAlbum;
import cn.ixvinix.zgpx.pic.widget.AlbumViewPager;
import cn.ixvinix.zgpx.pic.widget.FilterImageView;
import cn.ixvinix.zgpx.pic.widget.MatrixImageView;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.PermissionRequest;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.FileSizeUtils;
import cn.ixvinix.zgpx.util.ImageCompressor;
import cn.ixvinix.zgpx.util.ImageUploadUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.xw.repo.XEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布、编辑交流帖
 */
public class EditCommunicateActivity extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {

    /**
     * Filled by ButterKnife.bind in onCreate. initViews sets its label, so binding must happen
     * first: 发布 when type is 草稿, 更新 otherwise. A click runs validation and then
     * publishCommunicate.
     */
    @Bind(R.id.tv_update)
    TextView publish;


    private Context activityContext;
    /**
     * Read from the intent and compared with 草稿 and 交流 by initViews, the back button and
     * onKeyDown. It is dereferenced with equals, so callers must always pass the type extra.
     */
    private String type;//是否是草稿、交流
    private RelativeLayout rootLayout;
    private ActionSheetDialog actionSheet;//底部弹出的选择框
    private XEditText contentEdit;
    private XEditText titleEdit;
    /**
     * Thumbnail edge length and right margin in pixels. initDimens fills them before any thumbnail
     * is built by the handler or onActivityResult.
     */
    int thumbSize;
    int thumbMargin;
    /**
     * Shared by the server-image threads and every thumbnail. It caches in memory and on disk,
     * shows the default image for empty, failed and loading states, and decodes as RGB_565, which
     * uses two bytes per pixel instead of four.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    /**
     * Snapshots of the two edit fields taken by the back handlers and the publish click.
     * showDraftDialog validates these fields rather than the views, so they must be refreshed
     * before it opens.
     */
    private String title;
    private String content;
    /**
     * Paths of pictures added on this screen. updateDraft may swap entries for compressed copies
     * in place. Its size is the count the upload callbacks wait for before saving.
     */
    private List<String> localPics = new ArrayList<>();//本地图片的路径
    /**
     * URLs of image attachments filled by loadEditData. Together with localPics they count toward
     * the nine-picture cap, and deleting a server thumbnail removes its URL here.
     */
    private List<String> serverImages;//服务器图片的路径
    /**
     * One raw response string per finished upload. publishCommunicate clears it before starting,
     * and the save fires when its size reaches localPics.size(). Example: with three local
     * pictures, the third response makes the sizes 3 and 3.
     */
    private List<String> uploadedUrls = new ArrayList<>();//已经上传成功的图片的返回结果
    private Dialog loadingDialog;//正在发布的dialog
    /**
     * Built on the first network or server failure and then kept. Later failures in
     * publishCommunicate call show on the same instance.
     */
    private Dialog errorDialog;
    /**
     * Sent as titleId when loading and as topicId when saving. loadEditData overwrites it with the
     * id returned by the server.
     */
    private String titleId;//话题Id
    private Dialog networkDialog;
    private String contentHtml;
    /**
     * Read from preferences in onCreate and sent with every save request.
     */
    private String ptcode;
    private InputMethodManager inputManager;//管理软键盘
    private Dialog deleteDialog;
    private String cameraPath;//相机路径
    /**
     * Parsed response of loadEditData; it is only read inside that callback.
     */
    private EditCommunicate editData;
    /**
     * Each thumbnail's click listener sets this just before the viewer opens, and the delete
     * confirmation reads it to pick the list to search. The value from the last tap stays until
     * the next tap.
     */
    private int pictureSource;//照片墙上图片的来源（0：本地，1：服务器）

    /**
     * Overlay holding the full-size viewer. showPhotoPager and hidePhotoPager toggle its
     * visibility and animate it around its centre.
     */
    @Bind(R.id.pagerview)
    RelativeLayout pagerContainer;
    @Bind(R.id.back_tv)
    TextView cancel;

    private LinearLayout addPicLayout;
    private HorizontalScrollView picScroll;
    /**
     * Thumbnails are inserted at childCount - 1, so whatever child is last in the layout stays
     * last. Each thumbnail's tag holds its path or URL, which the delete flow uses to find it.
     */
    private LinearLayout picContainer;//包含图片的容器
    private FilterImageView addPicButton;//添加图片

    /**
     * Maps attachment name to URL for every server document, image or not. Both save paths start
     * their files string from these entries. A second document with the same name replaces the
     * earlier URL.
     */
    private Map<String, String> serverFiles = new HashMap<>();//服务器文件的文件名和路径
    /**
     * Views of the one-picture viewer, looked up in initViews and wired in bindListeners. The back
     * and count views close the viewer, and deleteButton starts removal.
     */
    AlbumViewPager viewPager;
    ImageView backButton;
    View headerBar;
    TextView countText;
    ImageView deleteButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_communication);
        // Fills publish, pagerContainer and cancel; this must precede initViews, which sets
        // publish's text.
        ButterKnife.bind(this);
        activityContext = this;
        serverImages = new ArrayList<>();
        Intent intent = getIntent();
        titleId = intent.getStringExtra("titleId");
        type = intent.getStringExtra("type");
        inputManager = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        ptcode = SpUtils.getString(activityContext, "ptcode");
        // Order matters here. initViews needs type and the bound views, and bindListeners needs
        // the views initViews found. initDimens sets thumbnail sizes before loadEditData's
        // responses create thumbnails.
        initViews();
        bindListeners();
        initDimens();
        loadEditData();
    }

    /**
     * Fetches the post by projectId, titleId and ptcode with 15-second connect and read timeouts.
     * On SUCCESS it fills both fields, sorts attachments into images and other files, and starts
     * one loader thread per image. A failed request only prints the stack trace, so the screen
     * stays as laid out.
     */
    private void loadEditData() {
        String urlS = UrlConfig.communicateEditUrl;
        String projectId = SpUtils.getString(this, "nowProjectId");
        String ptcode = SpUtils.getString(activityContext, "ptcode");
        OkHttpUtils.get()
                .url(urlS)
                .addParams("projectId", projectId)
                .addParams("titleId", titleId)
                .addParams("ptcode", ptcode)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("编辑交流：" + response);
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        editData = gson.fromJson(response, new com.google.gson.reflect.TypeToken<EditCommunicate>() {
                        }.getType());
                        // A status other than SUCCESS leaves the fields and picture lists
                        // untouched.
                        if (editData.getStatus().equals("SUCCESS")) {
                            titleId = String.valueOf(editData.getC().getCommunicateEdit().getTitleId());
                            titleEdit.setText(editData.getC().getCommunicateEdit().getTitle());
                            // The stored content is HTML, the same form publishCommunicate sends,
                            // so Html.fromHtml renders it back to styled text.
                            contentEdit.setText(Html.fromHtml(editData.getC().getCommunicateEdit().getContent()));
                            List<EditCommunicate.CBean.DocsBean> docs = editData.getC().getDocs();
                            if (docs != null) {
                                for (int i = 0; i < docs.size(); i++) {
                                    EditCommunicate.CBean.DocsBean docsBean = docs.get(i);
                                    // The type test is an exact, case-sensitive match on five
                                    // extensions, so a document typed JPG falls to the file
                                    // branch. Images go into both serverImages and serverFiles.
                                    // Other documents go only into serverFiles, so they are resent
                                    // on save but get no thumbnail. Entries with a null URL are
                                    // skipped in both branches.
                                    if (docsBean.getFileType().equals("jpg") || docsBean.getFileType().equals("png") ||
                                            docsBean.getFileType().equals("bmp") || docsBean.getFileType().equals("jpeg")
                                            || docsBean.getFileType().equals("gif")) {
                                        // 说明是图片
                                        if (docsBean.getUrl() != null) {
                                            serverImages.add(docsBean.getUrl());
                                            serverFiles.put(docsBean.getName(), docsBean.getUrl());// 键值对（文件名---上传路径）
                                        }
                                    } else {//说明是文件
                                        if (docsBean.getUrl() != null) {
                                            serverFiles.put(docsBean.getName(), docsBean.getUrl());
                                        }
                                    }
                                }
                            }
                            // With server images, the scrolling thumbnail row replaces the empty
                            // add area. With none, the add area is shown and the row hidden.
                            int size = serverImages.size();
                            // 访问网络，加载所有的图片
                            if (size > 0) {
                                addPicLayout.setVisibility(View.GONE);
                                picScroll.setVisibility(View.VISIBLE);
                                // Nine pictures is the cap used throughout this screen; at or
                                // above it the add button is hidden.
                                if (size >= 9) {
                                    addPicButton.setVisibility(View.GONE);
                                }
                                for (int i = 0; i < size; i++) {
                                    final int position = i;
                                    // loadImageSync blocks, so each image is fetched on its own
                                    // thread and handed to handler with what = 0. Thumbnails
                                    // appear in the order downloads finish, not in list order. The
                                    // final copy of i is needed because the loop variable cannot
                                    // be captured by the runnable.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(serverImages.get(position), displayOptions);
                                            Message message = handler.obtainMessage();
                                            message.what = 0;
                                            Bundle data = new Bundle();
                                            data.putParcelable("bitmap", bitmap);
                                            data.putString("pic_uri", serverImages.get(position));
                                            message.obj = data;
                                            handler.sendMessage(message);
                                        }
                                    }).start();
                                }
                            } else if (size <= 0) {
                                addPicLayout.setVisibility(View.VISIBLE);
                                picScroll.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * getDimension returns pixels for the current density, and the int cast truncates, so 157.5 px
     * becomes 157.
     */
    private void initDimens() {
        thumbSize = (int) getResources().getDimension(R.dimen.size_60);
        thumbMargin = (int) getResources().getDimension(R.dimen.padding_10);
    }

    /**
     * Routes every screen click to onClick. The empty-state layout and the add button share one
     * case, so either opens the source chooser. The viewer gets pageListener for its counter and
     * this activity as its single-tap listener, which closes it.
     */
    private void bindListeners() {
        addPicLayout.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        publish.setOnClickListener(this);
        viewPager.setOnPageChangeListener(pageListener);
        viewPager.setOnSingleTapListener(this);
        backButton.setOnClickListener(this);
        countText.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    /**
     * Looks up the views that are not bound by annotation and sets publish's label from type.
     * deleteButton is forced visible so the viewer offers removal.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        addPicLayout = (LinearLayout) this.findViewById(R.id.ll_add_pic);
        picScroll = (HorizontalScrollView) this.findViewById(R.id.sl_pic);
        addPicButton = (FilterImageView) this.findViewById(R.id.post_add_pic);
        picContainer = (LinearLayout) this.findViewById(R.id.ll_unsub_container);
        if (type.equals("草稿")) {//草稿
            publish.setText("发布");
        } else {
            publish.setText("更新");
        }
        contentEdit = (XEditText) findViewById(R.id.et_content);
        titleEdit = (XEditText) findViewById(R.id.et_title);
        viewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        countText = (TextView) findViewById(R.id.header_bar_photo_count);
        backButton = (ImageView) findViewById(R.id.header_bar_photo_back);
        headerBar = findViewById(R.id.album_item_header_bar);
        deleteButton = (ImageView) findViewById(R.id.header_bar_photo_delete);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only request code 111 is handled. The album opens only when every entry in grantResults is
     * PERMISSION_GRANTED; a single denial shows a toast instead. An empty result array leaves
     * grand true and opens the album.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                boolean grand = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        grand = false;
                        break;
                    }
                }
                if (!grand) {
                    ToastUtils.showToast(activityContext, "您必须授予所有权限才能继续！", ToastUtils.ToastDuration.LENGTH_SHORT);
                } else {
                    openAlbum();
                }
                break;
        }
    }

    /**
     * Initialises the AlbumManager singleton on first use and tells it how many pictures are
     * already attached, for example 3 server + 2 local = 5. It then starts LocalAlbum with request
     * code 2, which onActivityResult handles.
     */
    private void openAlbum() {
        if (AlbumManager.getInstance() == null)
            AlbumManager.init(getApplicationContext());
        int availableCount = serverImages.size() + localPics.size();//已有的图片数
        AlbumManager.getInstance().setCurrentCount(availableCount);
        startActivityForResult(new Intent(activityContext, LocalAlbum.class), 2);
    }

    /**
     * One handler for all registered views, chosen by view id: back, adding a picture, publishing,
     * closing the viewer and deleting the viewed picture.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                hideKeyboard();
                // The fields are refreshed here because showDraftDialog validates title and
                // content from them. Exit is immediate only when title, body and local pictures
                // are all empty; server pictures do not count. A type other than 草稿 or 交流 with
                // input shows nothing.
                title = titleEdit.getText().toString().trim();
                content = contentEdit.getText().toString();
                contentHtml = decodeHtmlEntities(Html.toHtml(new SpannableString(content)));
                /* 1：发布，没有进行任何输入，应该直接退出界面 */
                if (title.isEmpty() && content.isEmpty() && localPics.size() == 0) {
                    finish();
                } else if (type.equals("草稿")) {
                    /*2:编辑,正常是有输入的 */
                    showDraftDialog();
                } else if (type.equals("交流")) {
                    showDiscardDialog();
                }
                break;
            case R.id.ll_add_pic:
            case R.id.post_add_pic:
                // Option 0 launches the camera, and the photo returns under
                // TAKE_IMAGE_REQUEST_CODE. Option 1 opens the album, but on API 23 and above only
                // once CAMERA and WRITE_EXTERNAL_STORAGE are both granted. Otherwise it asks for
                // both and waits for the permission callback.
                actionSheet = new ActionSheetDialog(null, "选择照片来源", "取消", new String[]{"拍照获取", "从相机选取"}, null, this,
                        ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
                    @Override
                    public void onItemClick(Object o, int dialogPosition) {
                        switch (dialogPosition) {
                            case 0:
                                Log.e("Publish", "1");
                                cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.openZKCamera(EditCommunicateActivity.this);
                                break;
                            case 1:
                                // 判断是否是6.0以上
                                boolean isExternalStroragePermission;//判断sd卡读写能否权限
                                boolean isCameraPermission;//判断摄像头权限
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int currentCameraPermission = android.support.v4.app.ActivityCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA);
                                    int currentExternalStoragePermission = android.support.v4.app.ActivityCompat.checkSelfPermission(activityContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    isCameraPermission = currentCameraPermission == PackageManager.PERMISSION_GRANTED;
                                    isExternalStroragePermission = currentExternalStoragePermission == PackageManager.PERMISSION_GRANTED;
                                    if (isCameraPermission && isExternalStroragePermission) {
                                        openAlbum();
                                    } else {
                                        new PermissionRequest.Builder(EditCommunicateActivity.this)
                                                .addPermission(Manifest.permission.CAMERA)
                                                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .build()
                                                .requestPermissions();
                                    }
                                } else {
                                    openAlbum();//对于6.0以下，在清单文件把权限申请。
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                actionSheet.show();
                break;
            case R.id.tv_update:
                // 点击发布按钮
                if (NetworkUtil.isNetworkAvailable(activityContext)) {
                    content = contentEdit.getText().toString();
                    // contentHtml is computed before validation; publishCommunicate later reads
                    // this field as the content it sends.
                    contentHtml = decodeHtmlEntities(Html.toHtml(new SpannableString(content)));
                    title = titleEdit.getText().toString().trim();
                    if (title.isEmpty()) {
                        Toast.makeText(activityContext, "标题不能为空", Toast.LENGTH_SHORT).show();
                    } else if (content.isEmpty()) {
                        Toast.makeText(activityContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                    } else if (CommonUtils.containsInvalidXmlChars(content)) {
                        Toast.makeText(activityContext, "不支持表情输入", Toast.LENGTH_SHORT).show();
                    } else {
                        publishCommunicate();
                    }
                } else {
                    if (networkDialog == null) {
                        networkDialog = DialogUtils.showNetErrorDialog(activityContext);
                        Display display = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams layoutParams = networkDialog.getWindow().getAttributes();
                        layoutParams.width = (int) (display.getWidth() * 0.6);
                        networkDialog.getWindow().setAttributes(layoutParams);
                    }
                }
                break;
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                hidePhotoPager();//隐藏图片浏览器
                break;
            case R.id.header_bar_photo_delete:
                //删除
                final List<AlbumManager.AlbumItem> itemList = ((AlbumViewPager.AlbumPagerAdapter) viewPager.getAdapter()).getItems();
                deleteDialog = new Dialog(activityContext, R.style.AlertDialogStyle);
                deleteDialog.setCanceledOnTouchOutside(false);
                View deleteView = View.inflate(this, R.layout.dialog_delete_pic, null);
                Button ensureButton = (Button) deleteView.findViewById(R.id.btn_ensure);
                // The confirm dialog cannot be dismissed by touching outside it; the cancel button
                // only dismisses it.
                Button cancelButton = (Button) deleteView.findViewById(R.id.btn_cancel);
                cancelButton.setOnClickListener(new View.OnClickListener() {//取消
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                ensureButton.setOnClickListener(new View.OnClickListener() {//确定
                    @Override
                    public void onClick(View v) {

                        /**
                         * 两种来源（本地、服务器）
                         * */
                        String path = itemList.get(0).getPath();
                        // Server pictures are found by URL among the serverFiles values, then both
                        // the map entry and the URL in serverImages are removed. Breaking right
                        // after the removal keeps the loop from calling next on the changed map.
                        if (pictureSource == 1) { // 从服务器加载的图片
                            for (Iterator<Map.Entry<String, String>> it = serverFiles.entrySet().iterator(); it.hasNext(); ) {
                                Map.Entry<String, String> item = it.next();
                                String value = item.getValue();
                                String key = item.getKey();
                                if (value.equals(path)) {
                                    serverFiles.remove(key);
                                    serverImages.remove(value);
                                    LogUtil.d("已经移除服务器图片：->" + value);
                                    break;
                                }
                            }
                        } else if (pictureSource == 0) { // 从本地加载的图片
                            // Same pattern for local paths: the list is changed inside for-each
                            // and the loop breaks at once, so its iterator is not advanced again.
                            // Only the first matching path is removed.
                            for (String localPath : localPics) {
                                if (localPath.equals(path)) {
                                    localPics.remove(localPath);
                                    LogUtil.d("已经移除本地图片：->" + localPath);
                                    break;
                                }
                            }
                        }
                        // Recomputes the cap after removal: the add button hides only at exactly
                        // nine combined pictures. When none are left, the viewer closes.
                        if (serverImages.size() + localPics.size() == 9) {
                            addPicButton.setVisibility(View.GONE);
                        } else {
                            addPicButton.setVisibility(View.VISIBLE);
                        }
                        if (serverImages.size() + localPics.size() == 0) {
                            hidePhotoPager();
                        }
                        // Removes the first thumbnail whose tag equals the deleted path; children
                        // with a null tag are skipped.
                        int childCount = picContainer.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childView = picContainer.getChildAt(i);
                            String childTag = (String) childView.getTag();//tag 中保存的是图片路径
                            if (childTag != null && childTag.equals(path)) {
                                picContainer.removeView(childView);
                                LogUtil.d("已经从界面移除图片！");
                                break;
                            }
                        }

                        deleteDialog.dismiss();
                        // The viewer is closed after every confirmed delete, even when the
                        // zero-picture check above already closed it.
                        hidePhotoPager();
                    }
                });
                deleteDialog.setContentView(deleteView);
                deleteDialog.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams layoutParams = deleteDialog.getWindow().getAttributes();
                // Width is 70% of the display width, e.g. 756 px on a 1080 px display, with the
                // int cast truncating any fraction.
                layoutParams.width = (int) (display.getWidth() * 0.7);
                deleteDialog.getWindow().setAttributes(layoutParams);
                break;
        }
    }

    /**
     * Offers updating the draft or discarding it. Updating validates the title and content fields
     * set by the caller. The title must contain a visible character and be at most 19 characters,
     * because 20 or more is refused. The body must also contain a visible character. On success it
     * calls updateDraft with the title and the body as HTML.
     */
    private void showDraftDialog() {
        actionSheet = new ActionSheetDialog(null, null, "取消", new String[]{"更新草稿", "放弃编辑"}, null, this,
                ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
            @Override
            public void onItemClick(Object o, int dialogPosition) {
                actionSheet.dismiss();
                switch (dialogPosition) {
                    case 0: // 更新草稿
                        // Unlike the back handler, this trims the body before converting it to
                        // HTML. It stores the decoded result in the field so updateDraft receives
                        // it as content.
                        String contentHtml = contentEdit.getText().toString().trim();
                        contentHtml = Html.toHtml(new SpannableString(contentHtml));
                        EditCommunicateActivity.this.contentHtml = decodeHtmlEntities(contentHtml);
                        if (!title.isEmpty() && TextUtils.isGraphic(title)) {
                            if (title.length() >= 20) {
                                Toast.makeText(activityContext, "标题不能超过20个字符", Toast.LENGTH_SHORT).show();
                            } else if (!content.isEmpty() && TextUtils.isGraphic(content)) {
                                if (content.trim().length() > 0) {
                                    updateDraft(title, EditCommunicateActivity.this.contentHtml);
                                } else {
                                    Toast.makeText(activityContext, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(activityContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activityContext, "标题不能为空", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1: // 放弃编辑
                        finish();
                        break;
                }
            }
        });
        actionSheet.show();
    }

    /**
     * The single option finishes without saving; a 交流 post offers no save choice on the way out.
     */
    private void showDiscardDialog() {
        actionSheet = new ActionSheetDialog(null, null, "取消", new String[]{"放弃编辑"}, null, this,
                ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
            @Override
            public void onItemClick(Object o, int dialogPosition) {
                actionSheet.dismiss();
                switch (dialogPosition) {
                    case 0:
                        finish();
                        break;
                }
            }
        });
        actionSheet.show();
    }

    /**
     * 更新草稿发帖
     */
    private void updateDraft(String title, String content) {
        // Saves as a draft. fileStr starts with every server file as name;url pairs joined by
        // commas, e.g. a.jpg;u1,b.pdf;u2. Each local picture is then uploaded and its
        // name;response pair appended, and once all have answered the save is sent with status 1.
        // With no local pictures, the save is sent at once.
        loadingDialog = DialogUtils.showSavingDialog(activityContext);
        final StringBuilder fileStr = new StringBuilder();
        // 编辑，已经有服务器文件了，把已经有的文件拼接到这里
        if (serverFiles.size() > 0) {
            for (Map.Entry<String, String> entry : serverFiles.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (fileStr.length() == 0) {
                    fileStr.append(key + ";" + value);
                } else {
                    fileStr.append("," + key + ";" + value);
                }
            }
        }
        LogUtil.e("原有的图片路径:" + fileStr.toString());
        final String projectId = SpUtils.getString(this, "nowProjectId");//projectId
        final int sfid = SpUtils.getInt(activityContext, "sfid");
        final int sftaskid = SpUtils.getInt(activityContext, "sftaskid");
        SpUtils.getValue(activityContext, "smsplitkey");
        final String userId = SpUtils.getString(activityContext, "homeworkuserid");
        LogUtil.d("projectId:" + projectId);
        LogUtil.d("id:" + sfid);
        LogUtil.d("taskId:" + sftaskid);
        LogUtil.e("要上传图片的个数：" + localPics.size());
        if (localPics.size() != 0) {
            final Dialog photoDialog = DialogUtils.showLoadingDialog(activityContext);
            //压缩图片
            for (int i = 0; i < localPics.size(); i++) {
                String str = localPics.get(i);
                File srcFile = new File(str);
                File destFile = ImageCompressor.compress(srcFile);
                String originPath = srcFile.getAbsolutePath();
                String destPath = destFile.getAbsolutePath();
                if (!originPath.equals(destPath)) {
                    localPics.remove(i);
                    localPics.add(i, destPath);
                    LogUtil.d("替换了第" + i + "张图");
                }
            }
            photoDialog.dismiss();
            for (int i = 0; i < localPics.size(); i++) {
                String path = localPics.get(i);
                // The file name is the text after the last slash, e.g. /sdcard/DCIM/a.jpg gives
                // a.jpg. It is paired with the server's response in fileStr.
                String[] split = path.split("/");
                final String fileName = split[split.length - 1];
                String fileSize = FileSizeUtils.getFileSize(path);
                // Size is read from the formatted string. Only values containing MB are parsed, by
                // dropping the last two characters, so 12.5MB gives 12.5 and stops the save with a
                // toast; KB or byte sizes always pass. Uploads already started for earlier
                // pictures in this loop keep running.
                if (fileSize.contains("MB")) {
                    String s = fileSize.substring(0, fileSize.length() - 2);
                    Float aFloat = Float.valueOf(Float.parseFloat(s));
                    if (aFloat > 10f) {
                        Toast.makeText(activityContext, "图片太大，上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                LogUtil.e("文件大小----" + FileSizeUtils.getFileSize(path));
                LogUtil.e("fileName----" + fileName);
                final File file = new File(localPics.get(i));
                String uploadUrl = UrlConfig.imageUploadUrl;// 上传图片接口
                final int position = i;
                // Timeouts of 1073741823 ms, about twelve days, so in practice an upload ends only
                // on completion or a connection error. The params string is passed to the upload
                // endpoint as written.
                OkHttpUtils.post()
                        .url(uploadUrl)
                        .addFile("pic", fileName, file)
                        .addParams("params", "subPath:C_attr;subPathRule:C_task;fileNameRule:R_12;resize:OFS")
                        .build()
                        .writeTimeOut(1073741823L)
                        .connTimeOut(1073741823L)
                        .readTimeOut(1073741823L)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    if (errorDialog == null) {
                                        errorDialog = DialogUtils.showNetErrorDialog(activityContext);
                                        Display display = getWindowManager().getDefaultDisplay();
                                        WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                        layoutParams.width = (int) (display.getWidth() * 0.6);
                                        errorDialog.getWindow().setAttributes(layoutParams);
                                    }
                                }
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Responses arrive in completion order, so fileStr lists pictures
                                // in the order their uploads finished. The raw response body is
                                // used as the picture's URL.
                                uploadedUrls.add(response);
                                LogUtil.d(position + ":" + response);
                                // 上传成功后，把文件名和返回的路径拼接起来
                                if (fileStr.length() == 0) {
                                    fileStr.append(fileName + ";" + response);
                                } else {
                                    fileStr.append("," + fileName + ";" + response);
                                }
                                LogUtil.e("拼接的字符串:" + String.valueOf(fileStr));
                                // Only the response that brings the count up to localPics.size()
                                // sends the save; earlier responses just append to fileStr.
                                if (localPics.size() == uploadedUrls.size()) {
                                    // Draft save: a GET with status 1, the HTML passed in as
                                    // content, and the current titleId as topicId.
                                    OkHttpUtils.get().url(UrlConfig.saveOrUpdateCommunicateUrl)
                                            .addParams("projectId", projectId)
                                            .addParams("userId", userId)
                                            .addParams("ptcode", EditCommunicateActivity.this.ptcode)
                                            .addParams("title", title)
                                            .addParams("topicId", titleId + "")
                                            .addParams("content", content)
                                            .addParams("files", fileStr.toString())
                                            .addParams("note", "")
                                            .addParams("status", "1")
                                            .build()
                                            .connTimeOut(15000)
                                            .readTimeOut(15000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    LogUtil.logException(e.getMessage(), e);
                                                    if (loadingDialog != null) {
                                                        loadingDialog.dismiss();
                                                        if (errorDialog == null) {
                                                            errorDialog = DialogUtils.showNetErrorDialog(activityContext);
                                                            Display display = getWindowManager().getDefaultDisplay();
                                                            WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                                            layoutParams.width = (int) (display.getWidth() * 0.6);
                                                            errorDialog.getWindow().setAttributes(layoutParams);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    LogUtil.e(response);
                                                    try {
                                                        JSONObject json = new JSONObject(response);
                                                        String status = json.getString("status");
                                                        // On SUCCESS it dispatches EventBus, closes the
                                                        // loading dialog and shows a success dialog whose
                                                        // button finishes the activity. Any other status
                                                        // shows the failure dialog instead.
                                                        if (status.equals("SUCCESS")) {
                                                            EventBus.dispatch();
                                                            LogUtil.d("---------提交成功---------");
                                                            if (loadingDialog != null) {
                                                                loadingDialog.dismiss();
                                                            }
                                                            final Dialog dialog = new Dialog(activityContext, R.style.AlertDialogStyle);
                                                            dialog.setCanceledOnTouchOutside(false);
                                                            View dialogView = View.inflate(activityContext, R.layout.dialog_sub_success, null);
                                                            TextView iKnow = (TextView) dialogView.findViewById(R.id.tv_pos);
                                                            iKnow.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    dialog.dismiss();
                                                                    finish();
                                                                }
                                                            });
                                                            dialog.setContentView(dialogView);
                                                            dialog.show();
                                                            Display display = getWindowManager().getDefaultDisplay();
                                                            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                                            layoutParams.width = (int) (display.getWidth() * 0.6);
                                                            dialog.getWindow().setAttributes(layoutParams);
                                                        } else {
                                                            if (loadingDialog != null) {
                                                                loadingDialog.dismiss();
                                                                if (errorDialog == null) {
                                                                    errorDialog = DialogUtils.showFailDialog(activityContext);
                                                                    Display display = getWindowManager().getDefaultDisplay();
                                                                    WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                                                    layoutParams.width = (int) (display.getWidth() * 0.6);
                                                                    errorDialog.getWindow().setAttributes(layoutParams);
                                                                }
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                }
                            }
                        });
            }
        } else {
            // No local pictures: the save goes out immediately with only the server files and the
            // library's default timeouts.
            OkHttpUtils.get().url(UrlConfig.saveOrUpdateCommunicateUrl)
                    .addParams("projectId", projectId)
                    .addParams("userId", userId)
                    .addParams("ptcode", this.ptcode)
                    .addParams("title", title)
                    .addParams("content", content)
                    .addParams("files", fileStr.toString())
                    .addParams("note", "")
                    .addParams("topicId", titleId + "")
                    .addParams("status", "1")
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.logException(e.getMessage(), e);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (errorDialog == null) {
                                errorDialog = DialogUtils.showNetErrorDialog(activityContext);
                                Display display = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                layoutParams.width = (int) (display.getWidth() * 0.6);
                                errorDialog.getWindow().setAttributes(layoutParams);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String status = json.getString("status");
                                if (status.equals("SUCCESS")) {
                                    LogUtil.d("存为无要上传图片的草稿成功：" + response);
                                    EventBus.dispatch();
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    final Dialog dialog = new Dialog(activityContext, R.style.AlertDialogStyle);
                                    dialog.setCanceledOnTouchOutside(false);
                                    View dialogView = View.inflate(activityContext, R.layout.dialog_sub_success, null);
                                    TextView iKnow = (TextView) dialogView.findViewById(R.id.tv_pos);
                                    iKnow.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                    dialog.setContentView(dialogView);
                                    dialog.show();
                                    Display display = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                    layoutParams.width = (int) (display.getWidth() * 0.6);
                                    dialog.getWindow().setAttributes(layoutParams);
                                } else {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                        if (errorDialog == null) {
                                            errorDialog = DialogUtils.showFailDialog(activityContext);
                                            Display display = getWindowManager().getDefaultDisplay();
                                            WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                            layoutParams.width = (int) (display.getWidth() * 0.6);
                                            errorDialog.getWindow().setAttributes(layoutParams);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Hides the viewer and plays a 200 ms shrink to 90% with a fade to transparent. The pivot is
     * the container's centre in pixels, e.g. 540,960 for a 1080x1920 container.
     */
    private void hidePhotoPager() {
        pagerContainer.setVisibility(View.GONE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    /**
     * Shows the viewer with a fresh adapter holding only the given path, so the counter reads 1/1
     * and delete always targets this picture. The entry animation mirrors hidePhotoPager: it grows
     * from 90% and fades in from 10% opacity over 200 ms.
     */
    private void showPhotoPager(String path) {
        pagerContainer.setVisibility(View.VISIBLE);
        ArrayList<AlbumManager.AlbumItem> items = new ArrayList<>();
        AlbumManager.AlbumItem item = new AlbumManager.AlbumItem();
        item.setPath(path);
        items.add(item);
        viewPager.setAdapter(viewPager.new AlbumPagerAdapter(items));
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                pagerContainer.getWidth() / 2,
                pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    /**
     * 发布(草稿发布/第一次编辑发布)、编辑（可修改已经发布成功或者没有成功的交流帖）
     */
    private void publishCommunicate() {
        // Clearing uploadedUrls keeps earlier responses from counting toward this run's total. The
        // rest mirrors updateDraft without compression, but the save is a POST with status 0 and
        // takes the contentHtml field as content.
        loadingDialog = DialogUtils.showLoadingDialog(activityContext);
        uploadedUrls.clear();
        final StringBuilder fileStr = new StringBuilder();
        if (serverFiles.size() > 0) {
            for (Map.Entry<String, String> entry : serverFiles.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (fileStr.length() == 0) {
                    fileStr.append(key + ";" + value);
                } else {
                    fileStr.append("," + key + ";" + value);
                }
            }
        }
        LogUtil.e("原有的图片路径:" + fileStr.toString());
        final String projectId = SpUtils.getString(this, "nowProjectId");
        final int sfid = SpUtils.getInt(activityContext, "sfid");
        final int sftaskid = SpUtils.getInt(activityContext, "sftaskid");
        SpUtils.getValue(activityContext, "smsplitkey");
        final String userId = SpUtils.getString(activityContext, "homeworkuserid");
        LogUtil.d("projectId:" + projectId);
        LogUtil.d("id:" + sfid);
        LogUtil.d("taskId:" + sftaskid);
        if (localPics.size() != 0) {
            StringBuilder noteStr = new StringBuilder("");
            for (int i = 0; i < localPics.size(); i++) {
                String path = localPics.get(i);
                String[] split = path.split("/");
                final String fileName = split[split.length - 1];
                String fileSize = FileSizeUtils.getFileSize(path);
                // Same size gate as updateDraft, but the loading dialog is closed before the
                // toast.
                if (fileSize.contains("MB")) {
                    String s = fileSize.substring(0, fileSize.length() - 2);
                    Float aFloat = Float.valueOf(Float.parseFloat(s));
                    if (aFloat > 10f) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(activityContext, "图片太大，上传失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                LogUtil.e("文件大小----" + FileSizeUtils.getFileSize(path));
                LogUtil.e("fileName----" + fileName);
                final File file = new File(localPics.get(i));
                String uploadUrl = UrlConfig.imageUploadUrl;// 上传图片接口
                final int position = i;
                OkHttpUtils.post()
                        .url(uploadUrl)
                        .addFile("pic", fileName, file)
                        .addParams("params", "subPath:C_attr;subPathRule:C_task;fileNameRule:R_12;resize:OFS")
                        .build()
                        .connTimeOut(1073741823L)
                        .readTimeOut(1073741823L)
                        .writeTimeOut(1073741823L)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                if (errorDialog == null) {
                                    errorDialog = DialogUtils.showNetErrorDialog(activityContext);
                                    Display display = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                    layoutParams.width = (int) (display.getWidth() * 0.6);
                                    errorDialog.getWindow().setAttributes(layoutParams);
                                } else {
                                    // The dialog already exists from an earlier failure, so the
                                    // same instance is shown again.
                                    errorDialog.show();
                                }
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                uploadedUrls.add(response);
                                LogUtil.d(position + ":" + response);
                                // 上传成功后，把文件名和返回的路径拼接起来
                                if (fileStr.length() == 0) {
                                    fileStr.append(fileName + ";" + response);
                                } else {
                                    fileStr.append("," + fileName + ";" + response);
                                }
                                LogUtil.e("拼接的字符串：" + String.valueOf(fileStr));
                                // Last outstanding response: fileStr now holds the server files
                                // plus every uploaded picture, e.g. a.jpg;u1,p1.jpg;r1,p2.jpg;r2.
                                if (localPics.size() == uploadedUrls.size()) {
                                    String urlS = UrlConfig.saveOrUpdateCommunicateUrl;
                                    OkHttpUtils.post().url(urlS)
                                            .addParams("projectId", projectId)
                                            .addParams("userId", userId)
                                            .addParams("ptcode", ptcode)
                                            .addParams("title", title)
                                            .addParams("content", contentHtml)
                                            .addParams("files", fileStr.toString())
                                            .addParams("note", "")
                                            .addParams("topicId", titleId + "")
                                            .addParams("status", "0")
                                            .build()
                                            .connTimeOut(15000)
                                            .readTimeOut(15000)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    LogUtil.logException(e.getMessage(), e);
                                                    if (loadingDialog != null) {
                                                        loadingDialog.dismiss();
                                                    }
                                                    if (errorDialog == null) {
                                                        errorDialog = DialogUtils.showNetErrorDialog(activityContext);
                                                        Display display = getWindowManager().getDefaultDisplay();
                                                        WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                                        layoutParams.width = (int) (display.getWidth() * 0.6);
                                                        errorDialog.getWindow().setAttributes(layoutParams);
                                                    } else {
                                                        errorDialog.show();
                                                    }
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {
                                                    LogUtil.d(response);
                                                    try {
                                                        JSONObject json = new JSONObject(response);
                                                        String status = json.getString("status");
                                                        if (status.equals("SUCCESS")) {
                                                            // On SUCCESS this callback runs before the success
                                                            // dialog, whose button finishes the activity; any
                                                            // other status shows the failure dialog.
                                                            TaskNotifier.invokeCallback();//交流列表那边去刷新
                                                            LogUtil.d("---------提交成功---------");
                                                            if (loadingDialog != null) {
                                                                loadingDialog.dismiss();
                                                            }
                                                            final Dialog dialog = new Dialog(activityContext, R.style.AlertDialogStyle);
                                                            dialog.setCanceledOnTouchOutside(false);
                                                            View dialogView = View.inflate(activityContext, R.layout.dialog_sub_success, null);
                                                            TextView iKnow = (TextView) dialogView.findViewById(R.id.tv_pos);
                                                            iKnow.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    dialog.dismiss();
                                                                    finish();
                                                                }
                                                            });
                                                            dialog.setContentView(dialogView);
                                                            dialog.show();
                                                            Display display = getWindowManager().getDefaultDisplay();
                                                            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                                            layoutParams.width = (int) (display.getWidth() * 0.6);
                                                            dialog.getWindow().setAttributes(layoutParams);
                                                        } else {
                                                            if (loadingDialog != null) {
                                                                loadingDialog.dismiss();
                                                                if (errorDialog == null) {
                                                                    errorDialog = DialogUtils.showFailDialog(activityContext);
                                                                    Display display = getWindowManager().getDefaultDisplay();
                                                                    WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                                                    layoutParams.width = (int) (display.getWidth() * 0.6);
                                                                    errorDialog.getWindow().setAttributes(layoutParams);
                                                                }
                                                            }
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                }
                            }
                        });
            }
        } else {
            // Without local pictures the post is saved in one request. fileStr holds only the
            // server files, or is empty when there are none.
            LogUtil.e("edittext:" + content);
            String urlS = UrlConfig.saveOrUpdateCommunicateUrl;
            OkHttpUtils.post().url(urlS)
                    .addParams("projectId", projectId)
                    .addParams("userId", userId)
                    .addParams("ptcode", ptcode)
                    .addParams("title", title)
                    .addParams("content", contentHtml)
                    .addParams("files", fileStr.toString())
                    .addParams("note", "")
                    .addParams("topicId", titleId + "")
                    .addParams("status", "0")
                    .build()
                    .connTimeOut(15000)
                    .readTimeOut(15000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.e("-----提交----size=0--" + e);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            if (errorDialog == null) {
                                errorDialog = DialogUtils.showNetErrorDialog(activityContext);
                                Display display = getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                layoutParams.width = (int) (display.getWidth() * 0.6);
                                errorDialog.getWindow().setAttributes(layoutParams);
                            } else {
                                errorDialog.show();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.e(response);
                            try {
                                JSONObject json = new JSONObject(response);
                                String status = json.getString("status");
                                if (status.equals("SUCCESS")) {
                                    TaskNotifier.invokeCallback();//交流列表那边去刷新

                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    final Dialog dialog = new Dialog(activityContext, R.style.AlertDialogStyle);
                                    dialog.setCanceledOnTouchOutside(false);
                                    View dialogView = View.inflate(activityContext, R.layout.dialog_sub_success, null);
                                    TextView iKnow = (TextView) dialogView.findViewById(R.id.tv_pos);
                                    iKnow.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                    dialog.setContentView(dialogView);
                                    dialog.show();
                                    Display display = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                    layoutParams.width = (int) (display.getWidth() * 0.6);
                                    dialog.getWindow().setAttributes(layoutParams);
                                } else {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    if (errorDialog == null) {
                                        errorDialog = DialogUtils.showFailDialog(activityContext);
                                        Display display = getWindowManager().getDefaultDisplay();
                                        WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
                                        layoutParams.width = (int) (display.getWidth() * 0.6);
                                        errorDialog.getWindow().setAttributes(layoutParams);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Request 2 is the album and TAKE_IMAGE_REQUEST_CODE is the camera; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // hasNewSelection is reset at once so the same picks are not added twice. Each
                // selected item gets a thumbnail, and the real path from ImageUploadUtils becomes
                // both its localPics entry and its tag. A tap opens the viewer with source 0.
                if (AlbumManager.getInstance().hasNewSelection()) {
                    addPicLayout.setVisibility(View.GONE);
                    picScroll.setVisibility(View.VISIBLE);
                    AlbumManager.getInstance().setNewSelection(false);
                    List<AlbumManager.AlbumItem> pics = AlbumManager.getInstance().getSelectedItems();
                    LogUtil.d("选中的图片个数：" + pics.size());
                    for (int i = 0; i < pics.size(); i++) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                        params.rightMargin = thumbMargin;
                        params.topMargin = 30;
                        FilterImageView image = new FilterImageView(this);
                        image.setLayoutParams(params);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        String path = pics.get(i).getPath();
                        String uri = path;
                        if (!uri.startsWith("http://") && !uri.startsWith("content://")) {
                            uri = "file://" + uri;
                        }
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(image), displayOptions, null, null);
                        //根据这个路径可以拿到图片的本地路径
                        String realPath = ImageUploadUtils.getPathFromUri(Uri.parse(path), this);
                        LogUtil.d("图片路径:" + realPath);
                        localPics.add(realPath);//将图片的路径add到集合中
                        image.setTag(realPath);
                        final String clickedPath = realPath;
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pictureSource = 0;
                                showPhotoPager(clickedPath);
                            }
                        });//添加点击事件，点击之后放大这张图片
                        // Example: 4 server pictures plus a fifth local one make 9 and hide the
                        // add button; at 8 it stays visible.
                        if (serverImages.size() + localPics.size() == 9) {
                            addPicButton.setVisibility(View.GONE);
                        } else {
                            addPicButton.setVisibility(View.VISIBLE);
                        }
                        picContainer.addView(image, picContainer.getChildCount() - 1);
                    }
                    pics.clear();
                    // Scrolling waits 50 ms so the thumbnails just added are laid out and
                    // fullScroll can reach the right end.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            picScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                    }, 50l);
                }
                // The selection is cleared even when hasNewSelection was false, so the next album
                // visit starts empty.
                AlbumManager.getInstance().getSelectedItems().clear();
                break;
            case cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE: // 拍照回调
                // Only RESULT_OK is handled, so a cancelled capture adds nothing. The photo path
                // comes from RxGalleryFinalApi.fileImagePath, and any exception while building the
                // thumbnail shows a toast instead.
                if (resultCode == RESULT_OK) {
                    addPicLayout.setVisibility(View.GONE);
                    picScroll.setVisibility(View.VISIBLE);
                    try {
                        String tempPath = cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath.getAbsolutePath();
                        cameraPath = tempPath;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                        params.rightMargin = thumbMargin;
                        params.topMargin = 30;
                        FilterImageView image = new FilterImageView(this);
                        image.setLayoutParams(params);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        String uri = tempPath;
                        if (!uri.startsWith("http://") && !uri.startsWith("content://")) {
                            uri = "file://" + uri;
                        }
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(image), displayOptions, null, null);
                        // The camera path is stored as-is, without the URI resolution used for
                        // album picks.
                        localPics.add(tempPath);//将图片的路径add到集合中
                        image.setTag(tempPath);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof FilterImageView) {
                                    pictureSource = 0;
                                    showPhotoPager(tempPath);
                                }
                            }
                        });//添加点击事件，点击之后放大这张图片
                        picContainer.addView(image, picContainer.getChildCount() - 1);
                        // Hides the add button once nine or more pictures are attached.
                        if (serverImages.size() + localPics.size() >= 9) {
                            addPicButton.setVisibility(View.GONE);
                        } else {
                            addPicButton.setVisibility(View.VISIBLE);
                        }
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                picScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        }, 50l);
                    } catch (Exception e) {
                        ToastUtils.showShortToast(activityContext, "拍照没有成功！");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the header counter as position+1 over the page count, e.g. 1/1 for the first of one
     * page, and shows 0/0 when no adapter is set.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (viewPager.getAdapter() != null) {
                int count = viewPager.getAdapter().getCount();
                StringBuilder builder = new StringBuilder();
                builder.append(position + 1).append("/").append(count);
                countText.setText(builder.toString());
            } else {
                countText.setText("0/0");
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    };

    /**
     * Created on the main thread with the activity, so messages from the image threads run here
     * and may touch views. A what = 0 message carries the bitmap and its URL. The thumbnail goes
     * before the container's last child, is tagged with the URL for deletion, and opens the viewer
     * with source 1 when tapped. A null bitmap still gets a thumbnail; only the size log is
     * skipped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bundle = (Bundle) msg.obj;
                    if (bundle != null) {
                        final Bitmap bitmap = bundle.getParcelable("bitmap");
                        final String picUri = bundle.getString("pic_uri");
                        if (bitmap != null) {
                            LogUtil.e("图片宽度：" + bitmap.getWidth() + ",图片高度:" + bitmap.getHeight());
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                        params.rightMargin = thumbMargin;
                        params.topMargin = 30;
                        FilterImageView image = new FilterImageView(activityContext);
                        image.setLayoutParams(params);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // 点击只弹出这一张图片
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pictureSource = 1;
                                showPhotoPager(picUri);
                            }
                        });

                        image.setImageBitmap(bitmap);
                        image.setTag(picUri);
                        int childCount = picContainer.getChildCount();
                        picContainer.addView(image, childCount - 1);
                    }
                    // Scrolls right after 50 ms to bring the newest thumbnail into view; this runs
                    // even when the bundle was null.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            picScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                    }, 50l);
                    break;
            }
        }
    };

    /**
     * 当图片浏览界面单击时执行的操作
     */
    @Override
    public void onSingleTap() {
        hidePhotoPager();
    }

    /**
     * 隐藏键盘的方法
     */
    public void hideKeyboard() {
        // Skipped when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN or no view has
        // focus. HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
        if (getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) { // 隐藏软键盘
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Html.toHtml writes non-ASCII characters as decimal numeric entities. This turns each
     * "&#NNN;" back into the character with that code, so "&#20013;&#25991;" becomes "中文". Text
     * without entities comes back unchanged.
     */
    public String decodeHtmlEntities(String html) {
        Pattern p = Pattern.compile("&#\\d*;"); // 检查是否有&#225;格式的字符
        Matcher m = p.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Character.toString((char) Integer.parseInt(m.group(0).replaceAll("(&#)|;", ""))));
        }
        // appendTail copies the text after the last entity, or the whole input when nothing
        // matched.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Back closes an open action sheet first. Otherwise it repeats the back logic from onClick:
     * refresh title, content and contentHtml, finish when all are empty, else open the draft or
     * discard sheet. The method returns false for every key and does not call the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (actionSheet != null && actionSheet.isShowing()) {
                    actionSheet.dismiss();
                } else {
                    title = titleEdit.getText().toString().trim();
                    content = contentEdit.getText().toString();
                    contentHtml = decodeHtmlEntities(Html.toHtml(new SpannableString(content)));
                    /* 1：发布，没有进行任何输入，应该直接退出界面 */
                    if (title.isEmpty() && content.isEmpty() && localPics.size() == 0) {
                        finish();
                    } else if (type.equals("草稿")) {
                        /*2:编辑,正常是有输入的 */
                        showDraftDialog();
                    } else if (type.equals("交流")) {
                        showDiscardDialog();
                    }
                }
        }
        return false;
    }
}
