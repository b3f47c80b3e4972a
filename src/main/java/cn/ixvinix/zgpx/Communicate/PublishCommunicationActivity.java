/*
 * Activity for writing a post with a title, a body and up to nine pictures, and sending it to the
 * server either as a publish (status "0", via publish()) or a save (status "1", via saveDraft()).
 * Pictures come from the camera or a gallery picker. onActivityResult appends their paths to
 * selectedPhotos and adds a tagged thumbnail to picContainer; deletions made in
 * PhotoViewerActivity come back under request 666. Both send paths compress every picture and
 * upload each one separately. Once the number of upload replies equals the number of selected
 * pictures, they submit the post with the collected file list. The back view, the back key and the
 * submit view first copy the edit fields into titleText, contentText and htmlContent, which the
 * exit popup and publish() later read.
 */
package cn.ixvinix.zgpx.Communicate;

import android.app.Dialog;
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
import android.view.Window;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.customView.dialog.DialogClickListener;
import cn.ixvinix.zgpx.event2.EventBus;
import cn.ixvinix.zgpx.event2.SyncNotifier;
import cn.ixvinix.zgpx.pic.util.AlbumManager;
import cn.ixvinix.zgpx.pic.ui.LocalAlbum;
import cn.ixvinix.zgpx.pic.widget.AlbumViewPager;
import cn.ixvinix.zgpx.pic.widget.FilterImageView;
import cn.ixvinix.zgpx.pic.widget.MatrixImageView;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.FileSizeUtils;
import cn.ixvinix.zgpx.util.ImageCompressor;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;
import com.xw.repo.XEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for every clickable view in one switch in onClick, and implements the single-tap
 * callback of MatrixImageView so that a tap on a picture in the pager closes the pager.
 */
public class PublishCommunicationActivity extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {

    /**
     * Read once from shared preferences in onCreate and sent as the "ptcode" parameter of every
     * submit request.
     */
    private String ptCode;

    private TextView backView;
    /**
     * Full-screen popup that asks whether to save, quit or cancel; a new one is built each time
     * showExitPopup runs.
     */
    private PopupWindow exitPopup;
    /**
     * Body text converted by Html.toHtml with numeric references decoded. It is refreshed by the
     * back view, the back key and the submit view; publish() sends this field directly, while
     * saveDraft() receives it as an argument from the popup.
     */
    private String htmlContent;

    private RelativeLayout rootLayout;
    /**
     * Progress dialog that stays up for the whole compress, upload and submit sequence; every
     * callback checks it for null before dismissing it.
     */
    private Dialog loadingDialog7;
    /**
     * Error dialog for the offline case of the submit view. It is built and sized only when the
     * field is still null.
     */
    private Dialog loginDialog;
    /**
     * Error or failure dialog shared by the network callbacks of both send paths; several of them
     * create it only when it is still null, so it is kept for the life of the activity.
     */
    private Dialog failDialog;

    /**
     * Trimmed title as copied from titleEdit at the last back or submit action. The exit popup
     * validates this copy, not the live field.
     */
    private String titleText;
    /**
     * Untrimmed body as copied from contentEdit. It is used for the empty and whitespace checks,
     * while htmlContent is what gets sent.
     */
    private String contentText;
    /**
     * Stage from the launching intent (0 when the extra is absent), sent as the "stageId"
     * parameter.
     */
    private int stageId;
    private String titleName;
    private TextView titleCenterView;

    /**
     * List that the pager delete handler keeps aligned with selectedPhotos by removing the same
     * index from both; its size there decides whether the add button shows.
     */
    private List<AlbumManager.AlbumItem> albumItems = new ArrayList<>();

    /**
     * Ordered paths of the chosen pictures. The camera branch refuses a tenth entry and the
     * gallery picker is limited to the remaining slots. The send paths overwrite entries in place
     * with the compressed file's path. Thumbnails in picContainer are tagged with these same
     * strings so that they can be matched back.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Raw reply strings of the upload requests for the current send; cleared before each batch.
     * When its size reaches the size of selectedPhotos, the post itself is submitted.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    private XEditText titleEdit;

    /**
     * Placeholder shown before any picture is chosen. Both picture branches of onActivityResult
     * hide it and show unsubPicScroll instead.
     */
    private LinearLayout addPicLayout;

    /**
     * Horizontal scroller around picContainer. It is scrolled to its right end after each new
     * thumbnail is added.
     */
    private HorizontalScrollView unsubPicScroll;

    /**
     * Add-picture button. It is hidden once nine pictures are selected and shown again when the
     * count drops below nine.
     */
    private FilterImageView addPicButton;

    /**
     * Row of thumbnails, each a FilterImageView whose tag is its picture path. New thumbnails are
     * inserted at childCount - 1, so the container's last child always stays last.
     */
    private LinearLayout picContainer;
    /**
     * The submit view: it validates the inputs and calls publish(), or shows the offline dialog.
     */
    private TextView friendsControlView;
    private XEditText contentEdit;
    private ActionSheetDialog actionSheet;

    /**
     * Image options for the thumbnails: memory cache only, no disk cache. The RGB_565 config
     * stores 2 bytes per pixel instead of the 4 of ARGB_8888. The default image is shown while
     * loading, on failure and for an empty URI.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

    /**
     * Full-screen overlay that holds the picture pager; hidePhotoPager hides it with a fade and
     * shrink animation.
     */
    FrameLayout pagerContainer;
    AlbumViewPager photoPager;
    ImageView photoBackView;
    TextView photoCountView;
    View headerBar;
    ImageView deleteButton;
    /**
     * Thumbnail edge length in pixels, read from the size_60 dimension by initDimens.
     */
    int thumbSize;
    /**
     * Gap between thumbnails in pixels, used as each thumbnail's right margin.
     */
    int itemSpacing;

    /**
     * Path of the last camera picture, read from the camera API's static file field in
     * onActivityResult.
     */
    String currentPhotoPath;

    /**
     * requestWindowFeature must run before setContentView, otherwise Android throws. initViews
     * must run before bindListeners because the listeners are set on the views it looks up. The
     * dimensions read by initDimens are only needed later, when thumbnails are built in
     * onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_publish_communication);
        // The same options object is reused for every thumbnail that onActivityResult loads.
        imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image).showImageOnLoading(R.drawable.default_image).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        // "title_name" fills the header text, and "ptcode" is sent with every submit.
        ptCode = SpUtils.getString(context, "ptcode");
        // The stage id comes from the caller's intent; 0 is used when the extra is missing.
        stageId = getIntent().getIntExtra("stageId", 0);
        titleName = SpUtils.getString(context, "title_name");
        initViews();
        bindListeners();
        initDimens();
    }

    /**
     * getDimension returns a float pixel value for the current screen density, and the cast drops
     * the fraction, so for example 60.75 becomes 60.
     */
    private void initDimens() {
        thumbSize = (int) getResources().getDimension(R.dimen.size_60);
        itemSpacing = (int) getResources().getDimension(R.dimen.padding_10);
    }

    /**
     * Every view here routes to this activity's onClick, where the switch on the view id picks the
     * action. The page listener keeps the "n/total" indicator current, and the single-tap listener
     * closes the pager.
     */
    private void bindListeners() {
        addPicLayout.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        friendsControlView.setOnClickListener(this);
        photoPager.setOnPageChangeListener(pageChangeListener);
        photoPager.setOnSingleTapListener(this);
        photoBackView.setOnClickListener(this);
        photoCountView.setOnClickListener(this);
        addPicButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * Looks up every view from activity_publish_communication. The fields stay null until this
     * runs, so nothing may touch them earlier in onCreate.
     */
    private void initViews() {

        titleCenterView = (TextView) findViewById(R.id.notice_title_center);
        // The header shows a fixed prefix followed by the title_name preference value.
        titleCenterView.setText("\u53d1\u5e03" + titleName);
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        backView = (TextView) findViewById(R.id.back_tv);
        addPicLayout = (LinearLayout) findViewById(R.id.ll_add_pic);
        unsubPicScroll = (HorizontalScrollView) findViewById(R.id.sl_unsub_pic);
        addPicButton = (FilterImageView) findViewById(R.id.post_add_pic);
        picContainer = (LinearLayout) findViewById(R.id.ll_unsub_container);
        friendsControlView = (TextView) findViewById(R.id.tv_friends_control);
        contentEdit = (XEditText) findViewById(R.id.et_content);
        titleEdit = (XEditText) findViewById(R.id.et_title);

        pagerContainer = (FrameLayout) findViewById(R.id.pagerview);
        photoPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        photoCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        photoBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        headerBar = findViewById(R.id.album_item_header_bar);
        deleteButton = (ImageView) findViewById(R.id.header_bar_photo_delete);
        // The delete icon in the pager header is made visible, so pictures can be removed from the
        // full-screen view.
        deleteButton.setVisibility(View.VISIBLE);

    }

    /**
     * Number of selected pictures. It is set from selectedPhotos.size() when pictures are added
     * and decremented for each thumbnail removed after a preview deletion. It sets how many more
     * pictures the gallery may pick.
     */
    private int photoCount;

    /**
     * The switch handles fixed view ids. The default branch catches thumbnail views, which are
     * created at run time without ids and are told apart by their type and tag.
     */
    @Override
    public void onClick(View v) {
        // Fetched up front because the back branch and the submit branch both hide the soft
        // keyboard.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.back_tv:

                // The title, body and HTML are stored in fields so that the exit popup's save
                // button can validate and send them after this method returns.
                titleText = titleEdit.getText().toString().trim();
                contentText = contentEdit.getText().toString();
                SpannableString sp = new SpannableString(contentText);
                // the content is sent to the server as HTML
                String html = Html.toHtml(sp);
                // Html.toHtml writes characters above ASCII as numeric references such as
                // "&#NNNNN;". Decoding them puts the original characters back, while the paragraph
                // markup added by toHtml is kept.
                htmlContent = unescapeHtmlEntities(html);
                // With an empty title, an empty body and no pictures, the screen closes at once;
                // otherwise the save, quit or cancel popup appears.
                if (titleText.isEmpty() && contentText.isEmpty() && selectedPhotos.size() == 0) {
                    this.finish();
                } else {
                    showExitPopup();
                }
                // The keyboard is hidden whichever way the check goes, so it does not stay over
                // the popup.
                imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                break;
            case R.id.ll_add_pic:
            case R.id.post_add_pic:
                LogUtil.i("PublishArticle-----\u5f00\u59cb\u9009\u62e9\u56fe\u7247");

                // A two-item action sheet: position 0 opens the camera and position 1 opens the
                // multi-picture gallery.
                actionSheet = new ActionSheetDialog(null, "\u9009\u62e9\u7167\u7247\u6765\u6e90", "\u53d6\u6d88",
                        new String[]{"\u62cd\u7167\u83b7\u53d6", "\u4ece\u76f8\u673a\u9009\u53d6"}, null, this,
                        ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
                    @Override
                    public void onItemClick(Object object, int position) {
                        switch (position) {

                            case 0:
                                Log.e("Publish", "1");
                                // The CAMERA_REQ branch of onActivityResult later reads the
                                // captured file from the same API's fileImagePath field.
                                cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.openZKCamera(PublishCommunicationActivity.this);
                                break;

                            case 1:
                                // The remaining slots are 9 minus the current count; for example,
                                // with 3 pictures chosen the picker allows 6.
                                int num = 9 - photoCount;
                                GalleryConfig config = new GalleryConfig.Build()
                                        .limitPickPhoto(num)
                                        .singlePhoto(false)
                                        .hintOfPick("\u6700\u591a\u53ea\u80fd\u9009\u62e9" + num + "\u5f20")
                                        .build();
                                // Request code 2 is matched by the gallery branch of
                                // onActivityResult, which reads the chosen paths from the "PHOTOS"
                                // extra.
                                GalleryActivity.openActivity(PublishCommunicationActivity.this, 2, config);
                                break;
                            default:
                                break;
                        }
                    }
                });
                actionSheet.show();

                break;

            // The submit action: it hides the keyboard, checks the network, then validates the
            // inputs before calling publish().
            case R.id.tv_friends_control:
                imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // The fields are refreshed here because publish() reads titleText and
                    // htmlContent directly rather than taking them as arguments.
                    contentText = contentEdit.getText().toString();
                    SpannableString sps = new SpannableString(contentText);
                    // the content is sent to the server as HTML
                    String htmls = Html.toHtml(sps);
                    htmlContent = unescapeHtmlEntities(htmls);

                    titleText = titleEdit.getText().toString().trim();
                    // The checks run in a fixed order: empty title, title longer than 40, rejected
                    // characters in the title, empty body, rejected characters in the body, and a
                    // body made only of spaces. The first check that fails shows a toast and
                    // stops. The length counts UTF-16 chars of the trimmed title, so 41 letters
                    // fail.
                    if (titleText.isEmpty()) {
                        Toast.makeText(context, "\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (titleText.length() > 40) {
                        Toast.makeText(context, "\u6807\u9898\u4e0d\u80fd\u8d85\u8fc740\u4e2a\u5b57\u7b26", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The text is rejected when CommonUtils.containsInvalidXmlChars flags it.
                    if (CommonUtils.containsInvalidXmlChars(titleText)) {
                        Toast.makeText(context, "\u4e0d\u652f\u6301\u8868\u60c5\u8f93\u5165", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // contentText is not trimmed, so a body of only spaces passes this check and
                    // is caught by the trim test below.
                    if (contentText.isEmpty()) {
                        Toast.makeText(context, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (CommonUtils.containsInvalidXmlChars(contentText)) {
                        Toast.makeText(context, "\u4e0d\u652f\u6301\u8868\u60c5\u8f93\u5165", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only a body with at least one non-space character reaches publish(); for
                    // example, "  a " passes and "   " shows a toast.
                    if (contentText.trim().length() > 0) {
                        publish();
                    } else {
                        Toast.makeText(context, "\u5185\u5bb9\u4e0d\u80fd\u5168\u4e3a\u7a7a\u683c\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The offline error dialog is built once, and its width is set to 60% of the
                    // screen; on a 1080 px wide display that is 648 px.
                    if (loginDialog == null) {
                        loginDialog = DialogUtils.showErrorDialog(context);
                        Display d = this.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams params = loginDialog.getWindow().getAttributes();
                        // The window attributes are changed after the dialog is created, and
                        // setAttributes applies the new width to the dialog window.
                        params.width = (int) (d.getWidth() * 0.6);
                        loginDialog.getWindow().setAttributes(params);
                    }
                }
                break;

            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                // The back arrow and the counter in the pager header both close the pager overlay.
                hidePhotoPager();
                break;
            case R.id.header_bar_photo_delete:
                // The pager position is read when the icon is tapped. The confirm button uses this
                // captured index later, even if the pager has moved since then.
                int currentIndex = photoPager.getCurrentItem();
                // A new confirmation dialog is built on every tap, and it cannot be dismissed by
                // touching outside it.
                deleteDialog = new Dialog(context, R.style.AlertDialogStyle);
                deleteDialog.setCanceledOnTouchOutside(false);
                View viewDel = View.inflate(this, R.layout.dialog_delete_pic, null);
                Button btn_cancelD = (Button) viewDel.findViewById(R.id.btn_cancel);
                Button btn_enSureD = (Button) viewDel.findViewById(R.id.btn_ensure);
                btn_cancelD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                btn_enSureD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same index is removed from both lists so that they stay aligned
                        // position by position.
                        albumItems.remove(currentIndex);
                        selectedPhotos.remove(currentIndex);
                        LogUtil.e("localPic --size----" + selectedPhotos.size());

                        // The add button is hidden only when exactly nine pictures remain; any
                        // other size shows it.
                        if (albumItems.size() == 9) {
                            addPicButton.setVisibility(View.GONE);
                        } else {
                            addPicButton.setVisibility(View.VISIBLE);
                        }
                        // Removing the last picture closes the pager, because nothing is left to
                        // show.
                        if (albumItems.size() == 0) {
                            hidePhotoPager();
                        }
                        // The thumbnail at the same index as the removed picture is dropped from
                        // the row.
                        picContainer.removeView(picContainer.getChildAt(currentIndex));
                        // The counter is rebuilt as "current position + 1 / remaining count"; for
                        // example, position 1 with 3 left shows "2/3".
                        photoCountView.setText((photoPager.getCurrentItem() + 1) + "/" + albumItems.size());
                        // The adapter is notified after the list change so that the pager redraws
                        // without the removed page.
                        photoPager.getAdapter().notifyDataSetChanged();
                        deleteDialog.dismiss();

                    }
                });
                deleteDialog.setContentView(viewDel);
                deleteDialog.show();

                // The dialog is widened to 70% of the display after show(), once its window
                // exists.
                Display dDel = this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams paramsDel = deleteDialog.getWindow().getAttributes();
                paramsDel.width = (int) (dDel.getWidth() * 0.7);
                deleteDialog.getWindow().setAttributes(paramsDel);
                break;
            default:
                // Only thumbnails reach this branch: the add button is also a FilterImageView, but
                // its id is handled by an earlier case.
                if (v instanceof FilterImageView) {
                    String path = (String) ((FilterImageView) v).getTag();
                    int index = 0;
                    // The thumbnail's tag is matched against selectedPhotos to find its position;
                    // if no entry matches, the viewer opens at index 0.
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        if (selectedPhotos.get(i).equals(path)) {
                            index = i;
                            break;
                        }
                    }
                    Intent intent = new Intent(context, PhotoViewerActivity.class);
                    intent.putExtra(PhotoViewerActivity.KEY_ENABLE_ACTION_DELETE, true);
                    intent.putExtra(PhotoViewerActivity.KEY_CURRENT_INDEX, index);
                    // The viewer gets the selection list and may delete pictures. The deleted
                    // paths come back under request 666 and are handled in onActivityResult.
                    intent.putStringArrayListExtra(PhotoViewerActivity.KEY_PIC_LIST, selectedPhotos);
                    startActivityForResult(intent, 666);
                }
                break;
        }
    }

    /**
     * Request code for the camera; onActivityResult matches it to read the captured picture.
     */
    private static final int CAMERA_REQ = 19001;


    /**
     * Only request 111 is handled. Any grant result other than 0 (PERMISSION_GRANTED) counts as a
     * refusal and shows a toast. When everything is granted, the local album opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                boolean hasPermissionDismiss = false;
                for (int grantResult : grantResults) {
                    if (grantResult != 0) {
                        hasPermissionDismiss = true;
                        break;
                    }
                }
                if (hasPermissionDismiss) {
                    ToastUtils.showToast(context, "\u60a8\u5fc5\u987b\u6388\u4e88\u6240\u6709\u6743\u9650\u624d\u80fd\u7ee7\u7eed\uff01",
                            ToastUtils.ToastDuration.LENGTH_SHORT);
                } else {
                    // AlbumManager is initialised lazily with the application context, so the
                    // album has a manager to use.
                    if (AlbumManager.getInstance() == null) {
                        AlbumManager.init(getApplicationContext());
                    }
                    // LocalAlbum is started with request code 2, the same code as the gallery
                    // picker, so its result goes through the same "PHOTOS" branch.
                    startActivityForResult(new Intent(this, LocalAlbum.class), 2);
                }
                break;
        }
    }


    /**
     * Builds a full-screen popup whose buttons save, quit or dismiss. Callers must set titleText,
     * contentText and htmlContent first, because the save button reads those fields and not the
     * edit views.
     */
    private void showExitPopup() {
        View view = getLayoutInflater().inflate(R.layout.pop_pub_com, null);
        exitPopup = new PopupWindow(view,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        exitPopup.setTouchable(true);
        exitPopup.setOutsideTouchable(true);
        TextView save = (TextView) view.findViewById(R.id.tv_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPopup.dismiss();
                // The save button repeats the submit checks, except that the body is checked for
                // rejected characters only after the whitespace test. A failure shows a toast, and
                // the popup has already been dismissed.
                if (titleText.isEmpty()) {
                    Toast.makeText(PublishCommunicationActivity.this.context, "\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (titleText.length() > 40) {
                    Toast.makeText(PublishCommunicationActivity.this.context, "\u6807\u9898\u4e0d\u80fd\u8d85\u8fc740\u4e2a\u5b57\u7b26", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (CommonUtils.containsInvalidXmlChars(titleText)) {
                    Toast.makeText(PublishCommunicationActivity.this.context, "\u4e0d\u652f\u6301\u8868\u60c5\u8f93\u5165", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (contentText.isEmpty()) {
                    Toast.makeText(PublishCommunicationActivity.this.context, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (contentText.trim().length() > 0) {
                    if (CommonUtils.containsInvalidXmlChars(contentText)) {
                        Toast.makeText(PublishCommunicationActivity.this.context, "\u4e0d\u652f\u6301\u8868\u60c5\u8f93\u5165", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The captured title and HTML body are passed in, so saveDraft does not read
                    // the edit fields again.
                    saveDraft(titleText, htmlContent);
                } else {
                    Toast.makeText(PublishCommunicationActivity.this.context, "\u5185\u5bb9\u4e0d\u80fd\u5168\u4e3a\u7a7a\u683c\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView quit = (TextView) view.findViewById(R.id.tv_quit);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPopup.dismiss();
                // Quit closes the screen without saving anything.
                PublishCommunicationActivity.this.finish();
            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPopup.dismiss();
            }
        });

        // A background drawable, even one with no bitmap, lets the popup close on outside touches
        // and the back key on older platform versions; this one draws nothing.
        exitPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // With clipping turned off, the popup window may extend past the screen bounds, so it can
        // cover the whole display including the status bar area.
        exitPopup.setClippingEnabled(false);
        // The popup is anchored to the root layout at the top-left corner with no gravity.
        exitPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
    }


    /**
     * Uploads the selected pictures, then submits the post with status "1".
     */
    private void saveDraft(String title, String content) {
        // The saving dialog stays up until a network callback dismisses it. The preference values
        // below are fetched for the request; id and taskId are only logged.
        loadingDialog7 = DialogUtils.showSavingDialog(context);
        String projectId = SpUtils.getString(this, "nowProjectId");
        int id = SpUtils.getInt(context, "sfid");
        int taskId = SpUtils.getInt(context, "sftaskid");
        SpUtils.getValue(context, "smsplitkey");
        String userId = SpUtils.getString(context, "homeworkuserid");
        LogUtil.i("projectId:" + projectId);
        LogUtil.i("id:" + id);
        LogUtil.i("taskId:" + taskId);
        // With pictures, the method compresses them, uploads each one and then submits; without
        // pictures, it submits straight away with an empty "files" value.
        if (selectedPhotos.size() != 0) {
            // A second loading dialog covers only the compression loop, which runs on the calling
            // thread before any request starts.
            Dialog loadingDialog = DialogUtils.showLoadingDialog(context);
            for (int j = 0; j < selectedPhotos.size(); j++) {

                File f = new File(selectedPhotos.get(j));
                // When the compressor returns a different file, its path replaces the original at
                // the same index. This keeps the order and makes the later size checks and uploads
                // use the compressed file.
                File imageFile = ImageCompressor.compress(f);
                if (!f.getAbsolutePath().equals(imageFile.getAbsolutePath())) {
                    selectedPhotos.remove(j);
                    selectedPhotos.add(j, imageFile.getAbsolutePath());
                    LogUtil.i("\u66ff\u6362\u4e86\u7b2c" + j + "\u5f20\u56fe");
                }
            }
            loadingDialog.dismiss();
            // After compression, any picture still over 10 MB stops the whole send before any
            // upload begins.
            if (hasOversizedPicture()) {
                loadingDialog7.dismiss();
                Toast.makeText(context, "\u56fe\u7247\u592a\u5927\uff0c\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
                return;
            }
            // The reply list is cleared so that the completion count starts from zero for this
            // batch.
            uploadedUrls.clear();
            // Collects "fileName;reply" pairs joined by commas, for example "a.jpg;r1,b.jpg;r2".
            // Pairs are added in the order the replies arrive.
            final StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < selectedPhotos.size(); i++) {
                File file;
                String fileName;
                String filePath = selectedPhotos.get(i);
                // The file name is the last segment of the path; for example, "/sdcard/DCIM/a.jpg"
                // gives "a.jpg".
                String[] fileNames = filePath.split("/");
                fileName = fileNames[fileNames.length - 1];
                // The size string is checked again per file: when it contains "MB", its last two
                // characters are dropped and the rest is parsed; for example, "12.5MB" gives 12.5,
                // which is over 10, so the method stops.
                String fz = FileSizeUtils.getFileSize(filePath);
                if (fz.contains("MB")) {
                    String fsz = fz.substring(0, fz.length() - 2);
                    float f = Float.parseFloat(fsz);
                    if (f > 10) {
                        Toast.makeText(context, "\u56fe\u7247\u592a\u5927\uff0c\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                LogUtil.e("\u6587\u4ef6\u5927\u5c0f----" + FileSizeUtils.getFileSize(filePath));
                LogUtil.e("fileName----" + fileName);
                file = new File(selectedPhotos.get(i));

                LogUtil.e("\u63d0\u4ea4\u9644\u4ef6---------\u83b7\u53d6url");
                // A copy of the loop index, kept so the callback can log which picture replied.
                final int index = i;
                // Each picture is posted as a multipart "pic" part with the server's path and
                // naming parameters. The requests run at the same time and can finish in any
                // order.
                OkHttpUtils.post()
                        .url(UrlConfig.imageUploadUrl)
                        .addFile("pic", fileName, file)
                        .addParams("params", "subPath:C_attr;subPathRule:C_task;"
                                + "fileNameRule:R_12;"
                                + "resize:OFS")
                        .build()
                        .writeTimeOut(1073741823L)
                        .readTimeOut(1073741823L)
                        .connTimeOut(1073741823L)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // An upload failure closes the saving dialog and shows the shared
                                // error dialog, which is created only if it does not exist yet.
                                if (loadingDialog7 != null) {
                                    loadingDialog7.dismiss();
                                    if (failDialog == null) {
                                        failDialog = DialogUtils.showErrorDialog(context);
                                        Display d = getWindowManager().getDefaultDisplay();
                                        WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                                        params.width = (int) (d.getWidth() * 0.6);
                                        failDialog.getWindow().setAttributes(params);
                                    }
                                }
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                handleResponse(response, id);
                            }

                            public void handleResponse(String response, int id) {
                                // Every reply is stored and appended to the pair list. If an
                                // upload fails, the count never reaches the number of pictures,
                                // and the submit below does not run.
                                uploadedUrls.add(response);
                                LogUtil.e("++++" + index + ":" + response);
                                if (sb.length() == 0) {
                                    sb.append(fileName + ";" + response);
                                } else {
                                    sb.append("," + fileName + ";" + response);
                                }
                                LogUtil.e("\u62fc\u63a5\u7684\u5b57\u7b26\u4e32\uff1a------" + String.valueOf(sb));
                                // submit once every picture has been uploaded
                                if (selectedPhotos.size() == uploadedUrls.size()) {
                                    String url = UrlConfig.saveOrUpdateCommunicateUrl;
                                    // The post is sent as a GET with the collected file list and
                                    // status "1".
                                    OkHttpUtils.get()
                                            .url(url)
                                            .addParams("projectId", projectId)
                                            .addParams("userId", userId)
                                            .addParams("ptcode", ptCode)
                                            .addParams("title", title)
                                            .addParams("content", content)
                                            .addParams("files", sb.toString())
                                            .addParams("note", "")
                                            .addParams("stageId", stageId + "")
                                            .addParams("status", "1")
                                            .build().connTimeOut(15000L)
                                            .readTimeOut(30000L)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    LogUtil.e("-----\u63d0\u4ea4----size>0--" + e);
                                                    if (loadingDialog7 != null) {
                                                        loadingDialog7.dismiss();
                                                        if (failDialog == null) {
                                                            failDialog = DialogUtils.showErrorDialog(context);
                                                            Display d = getWindowManager().getDefaultDisplay();
                                                            WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                                                            params.width = (int) (d.getWidth() * 0.6);
                                                            failDialog.getWindow().setAttributes(params);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {

                                                    handleResponse(response, id);
                                                }

                                                public void handleResponse(String response, int id) {
                                                    LogUtil.e(response);
                                                    try {
                                                        // The reply must be JSON with a "status" string.
                                                        // "SUCCESS" notifies EventBus and shows the success
                                                        // dialog; any other value shows the failure dialog.
                                                        // A reply that cannot be parsed is only printed.
                                                        JSONObject responseObj = new JSONObject(response);
                                                        String status = responseObj.getString("status");
                                                        if (status.equals("SUCCESS")) {
                                                            EventBus.dispatch();
                                                            LogUtil.e("---------\u63d0\u4ea4\u6210\u529f---------");
                                                            if (loadingDialog7 != null) {
                                                                loadingDialog7.dismiss();
                                                                // The success dialog cannot be dismissed by touching
                                                                // outside it, and its button is the only way to
                                                                // close both the dialog and the screen.
                                                                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                                                dialog.setCanceledOnTouchOutside(false);
                                                                View view = View.inflate(context, R.layout.dialog_sub_success, null);
                                                                TextView quit = (TextView) view.findViewById(R.id.tv_pos);
                                                                quit.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                        PublishCommunicationActivity.this.finish();
                                                                    }
                                                                });
                                                                dialog.setContentView(view);
                                                                dialog.show();

                                                                // The success dialog is widened to 60% of the
                                                                // display after show().
                                                                Display d = PublishCommunicationActivity.this.getWindowManager().getDefaultDisplay();
                                                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                                                params.width = (int) (d.getWidth() * 0.6);
                                                                dialog.getWindow().setAttributes(params);
                                                            }
                                                        } else {
                                                            if (loadingDialog7 != null) {
                                                                loadingDialog7.dismiss();
                                                                if (failDialog == null) {
                                                                    failDialog = DialogUtils.showFailDialog(context);
                                                                    Display d = getWindowManager().getDefaultDisplay();
                                                                    WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                                                                    params.width = (int) (d.getWidth() * 0.6);
                                                                    failDialog.getWindow().setAttributes(params);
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
            // Without pictures, the post is submitted right away with an empty file list and
            // status "1".
            LogUtil.e("edittext-------------" + content);
            String url = UrlConfig.saveOrUpdateCommunicateUrl;
            LogUtil.e("-----" +
                    url + "?projectId=" + projectId + "&userId=" + userId +
                    "&ptcode=" + ptCode + "&title=" + title +
                    "&content=" + content + "&files=" + "" + "&note=" + "" + "&stageId=" + stageId + "&status=1");
            // Unlike the picture path, this request keeps the library's default timeouts.
            OkHttpUtils.get()
                    .url(url)
                    .addParams("projectId", projectId)
                    .addParams("userId", userId)
                    .addParams("ptcode", ptCode)
                    .addParams("title", title)
                    .addParams("content", content)
                    .addParams("files", "")
                    .addParams("note", "")
                    .addParams("stageId", stageId + "")
                    .addParams("status", "1")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtil.e("-----\u63d0\u4ea4----size=0--" + e);
                    // This error handler shows the error dialog even when the saving dialog is
                    // null, as long as the error dialog has not been created yet.
                    if (loadingDialog7 != null) {
                        loadingDialog7.dismiss();
                    }
                    if (failDialog == null) {
                        failDialog = DialogUtils.showErrorDialog(context);
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                        params.width = (int) (d.getWidth() * 0.6);
                        failDialog.getWindow().setAttributes(params);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    handleResponse(response, id);
                }

                public void handleResponse(String response, int id) {
                    LogUtil.e(response);
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        String status = responseObj.getString("status");
                        if (status.equals("SUCCESS")) {
                            // A successful save notifies EventBus before the confirmation dialog
                            // appears.
                            EventBus.dispatch();
                            if (loadingDialog7 != null) {
                                loadingDialog7.dismiss();
                                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                dialog.setCanceledOnTouchOutside(false);
                                View view = View.inflate(context, R.layout.dialog_sub_success, null);
                                TextView quit = (TextView) view.findViewById(R.id.tv_pos);
                                ((TextView) view.findViewById(R.id.tv_mes)).setText("\u4fdd\u5b58\u6210\u529f");
                                quit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        PublishCommunicationActivity.this.finish();
                                    }
                                });
                                dialog.setContentView(view);
                                dialog.show();

                                Display d = PublishCommunicationActivity.this.getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                params.width = (int) (d.getWidth() * 0.6);
                                dialog.getWindow().setAttributes(params);
                            }
                        } else {
                            // A reply whose status is not "SUCCESS" shows the failure dialog
                            // instead of the error dialog.
                            if (loadingDialog7 != null) {
                                loadingDialog7.dismiss();
                                if (failDialog == null) {
                                    failDialog = DialogUtils.showFailDialog(context);
                                    Display d = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                                    params.width = (int) (d.getWidth() * 0.6);
                                    failDialog.getWindow().setAttributes(params);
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
     * Confirmation dialog for deleting a picture in the pager; it is rebuilt each time the delete
     * icon is tapped.
     */
    private Dialog deleteDialog;


    /**
     * Three request codes are handled: CAMERA_REQ for camera pictures, 666 for deletions made in
     * the viewer, and 2 for gallery or album picks. Every branch acts only on RESULT_OK, so a
     * cancelled screen leaves the selection unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // picture taken with the camera
            case CAMERA_REQ:
                // The first picture replaces the placeholder with the thumbnail scroller.
                if (resultCode == RESULT_OK) {
                    addPicLayout.setVisibility(View.GONE);
                    unsubPicScroll.setVisibility(View.VISIBLE);
                    try {
                        // The path comes from the camera API's static file field. Any exception in
                        // this block, including a null field, ends in a toast and no picture is
                        // added.
                        currentPhotoPath = cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath.getAbsolutePath();
                        // The camera path refuses a tenth picture and shows a toast instead.
                        if (selectedPhotos.size() < 9) {
                            selectedPhotos.add(currentPhotoPath);
                            FilterImageView imageView = new FilterImageView(this);
                            // Each thumbnail is a thumbSize square with itemSpacing on its right
                            // and a fixed top margin of 30 px, cropped to fill.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                            params.rightMargin = itemSpacing;
                            params.topMargin = 30;
                            imageView.setLayoutParams(params);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setTag(currentPhotoPath);
                            imageView.setOnClickListener(PublishCommunicationActivity.this);
                            String path = currentPhotoPath;
                            if (path.startsWith("http://")) {

                            } else if (path.startsWith("content://")) {

                            } else {
                                path = "file://" + path;
                            }
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView),
                                    imageOptions, null, null);
                            // photoCount is set to the list size so that the next gallery pick
                            // allows 9 minus this many pictures.
                            photoCount = selectedPhotos.size();
                            if (photoCount >= 9) {
                                addPicButton.setVisibility(View.GONE);
                            } else {
                                addPicButton.setVisibility(View.VISIBLE);
                            }
                            // insert before the last child so new pictures stay in order
                            picContainer.addView(imageView, picContainer.getChildCount() - 1);
                            // The scroll is posted with a 50 ms delay so that the new thumbnail
                            // has been laid out before scrolling to the right end; scrolling at
                            // once would stop short of it.
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    unsubPicScroll.fullScroll(View.FOCUS_RIGHT);
                                }
                            }, 50);
                        } else {
                            ToastUtils.showShortToast(context, "\u6700\u591a\u6dfb\u52a09\u5f20\u56fe\u7247");
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToast(context, "\u62cd\u7167\u6ca1\u6709\u6210\u529f\uff01");
                    }
                }
                break;
            // pictures deleted in the preview
            case 666:
                if (resultCode == RESULT_OK) {
                    // The viewer returns the deleted paths under KEY_DELETED_PIC_LIST; a null list
                    // changes nothing.
                    ArrayList<String> deletes = data.getStringArrayListExtra(PhotoViewerActivity.KEY_DELETED_PIC_LIST);
                    if (deletes != null) {
                        int count = 0;
                        for (String p : deletes) {
                            // remove(Object) drops the first equal entry. Thumbnails are searched
                            // only for paths that were actually in the list, and every matching
                            // tag removes a view and lowers photoCount.
                            if (selectedPhotos.remove(p)) {
                                int number = picContainer.getChildCount();
                                for (int i = 0; i < number; i++) {
                                    View child = picContainer.getChildAt(i);
                                    if (child != null) {
                                        String path = (String) child.getTag();
                                        if (path != null && path.equals(p)) {
                                            picContainer.removeViewAt(i);
                                            count++;
                                            photoCount--;
                                        }
                                    }
                                }
                            }
                        }
                        LogUtil.i("\u5220\u9664\u4e86" + count + "\u5f20\u56fe\u7247");
                        // After deletions, the add button is shown again whenever fewer than nine
                        // pictures remain.
                        if (selectedPhotos.size() >= 9) {
                            addPicButton.setVisibility(View.GONE);
                        } else {
                            addPicButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // pictures picked from the gallery
            case 2:
                // Results from the gallery picker and the local album both arrive here with the
                // chosen paths in the "PHOTOS" extra.
                if (resultCode == RESULT_OK) {
                    addPicLayout.setVisibility(View.GONE);
                    unsubPicScroll.setVisibility(View.VISIBLE);
                    // The extra is cast to a list of path strings without a type check.
                    List<String> photo = (List<String>) data.getSerializableExtra("PHOTOS");
                    LogUtil.i("\u9009\u62e9\u4e86" + photo.size() + "\u5f20\u56fe");
                    int count = 0;
                    for (int i = 0; i < photo.size(); i++) {
                        String path = photo.get(i);
                        LogUtil.i("\u56fe\u7247\u8def\u5f84:" + path);
                        // A path that is already selected is skipped and counted, and the toast
                        // after the loop reports how many duplicates there were.
                        boolean exist = false;
                        for (String p : selectedPhotos) {
                            if (p.equals(path)) {
                                exist = true;
                                count++;
                            }
                        }
                        if (!exist) {
                            selectedPhotos.add(path);
                            FilterImageView imageView = new FilterImageView(this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                            params.rightMargin = itemSpacing;
                            params.topMargin = 30;
                            imageView.setLayoutParams(params);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // As in the camera branch, the tag is set to the raw path before it
                            // gets the file scheme.
                            imageView.setTag(path);
                            imageView.setOnClickListener(PublishCommunicationActivity.this);
                            if (path.startsWith("http://")) {

                            } else if (path.startsWith("content://")) {

                            } else {
                                path = "file://" + path;
                            }
                            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView),
                                    imageOptions, null, null);
                            // The count and the add button visibility are updated after each added
                            // picture, so the button hides as soon as the ninth one arrives.
                            photoCount = selectedPhotos.size();
                            if (photoCount >= 9) {
                                addPicButton.setVisibility(View.GONE);
                            } else {
                                addPicButton.setVisibility(View.VISIBLE);
                            }
                            // insert before the last child so new pictures stay in order
                            picContainer.addView(imageView, picContainer.getChildCount() - 1);
                            // The same delayed scroll as in the camera branch brings the newest
                            // thumbnail into view.
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    unsubPicScroll.fullScroll(View.FOCUS_RIGHT);
                                }
                            }, 50);
                        }
                    }
                    // The duplicate toast is shown once for the whole pick, not once per picture.
                    if (count > 0) {
                        ToastUtils.showShortToast(context, "\u6240\u9009\u56fe\u7247\u6709" + count + "\u5f20\u5df2\u7ecf\u6dfb\u52a0");
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * A single tap on the picture in the pager closes the pager, the same as the header back
     * arrow.
     */
    @Override
    public void onSingleTap() {
        hidePhotoPager();
    }

    /**
     * Replaces numeric HTML character references such as "&#20013;" with the characters they encode.
     */
    public String unescapeHtmlEntities(String input) {
        // Only decimal numeric references are matched, so named ones such as "&lt;" and "&amp;"
        // stay as they are. Values are cast to char, so only the low 16 bits of a code point above
        // 65535 survive.
        Pattern p = Pattern.compile("&#\\d*;");
        // Example: "a&#65;b" becomes "aAb". The pattern also matches "&#;" with no digits, and
        // then parseInt("") throws NumberFormatException.
        Matcher m = p.matcher(input);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // replaceAll strips the "&#" and ";" around the digits; the number is parsed in base
            // 10 and appended as one char.
            m.appendReplacement(sb, Character.toString((char) Integer.parseInt(m.group(0).replaceAll("(&#)|;", ""))));
        }
        // appendTail copies the text after the last match, so text with no references comes back
        // unchanged.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * The overlay is set to GONE first and then given a 200 ms shrink to 90% with a fade to
     * transparent.
     */
    private void hidePhotoPager() {
        pagerContainer.setVisibility(View.GONE);
        AnimationSet set = new AnimationSet(true);
        // The pivot is the overlay's centre in pixels, computed by integer division; a 1080 by
        // 1920 overlay gives (540, 960).
        ScaleAnimation animation = new ScaleAnimation(1, 0.9f, 1, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        animation.setDuration(200);
        set.addAnimation(animation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        set.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(set);
    }

    /**
     * Only onPageSelected acts. It writes a one-based indicator, so position 0 of 3 pages shows
     * "1/3".
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int pageIndex) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (photoPager.getAdapter() != null) {
                String pageIndicatorTxt = position + 1 + "/" + photoPager.getAdapter().getCount();
                photoCountView.setText(pageIndicatorTxt);
            } else {
                // Without an adapter, the indicator reads "0/0".
                photoCountView.setText("0/0");
            }
        }
    };


    /**
     * Uploads the selected pictures, then submits the post with status "0".
     */
    private void publish() {

        // Works like saveDraft with these differences: it reads titleText and htmlContent from the
        // fields, sends status "0", notifies SyncNotifier on success, and creates a new error
        // dialog on every upload failure. Without pictures, it submits by POST.
        loadingDialog7 = DialogUtils.showLoadingDialog(context);

        String projectId = SpUtils.getString(this, "nowProjectId");
        int id = SpUtils.getInt(context, "sfid");
        int taskId = SpUtils.getInt(context, "sftaskid");
        String userId = SpUtils.getString(context, "homeworkuserid");
        LogUtil.i("projectId:" + projectId);
        LogUtil.i("id:" + id);
        LogUtil.i("taskId:" + taskId);
        // With pictures, the method compresses and uploads each one before submitting; without
        // pictures, it submits at once.
        if (selectedPhotos.size() != 0) {
            Dialog loadingDialog = DialogUtils.showLoadingDialog(context);
            for (int j = 0; j < selectedPhotos.size(); j++) {

                File f = new File(selectedPhotos.get(j));
                // A compressed file with a different path replaces the entry at the same index,
                // and this path is then used for the size checks and the upload.
                File imageFile = ImageCompressor.compress(f);
                if (!f.getAbsolutePath().equals(imageFile.getAbsolutePath())) {
                    selectedPhotos.remove(j);
                    selectedPhotos.add(j, imageFile.getAbsolutePath());
                    LogUtil.i("\u66ff\u6362\u4e86\u7b2c" + j + "\u5f20\u56fe");
                }
            }
            loadingDialog.dismiss();
            // Any picture still over 10 MB after compression stops the send before any request
            // starts.
            if (hasOversizedPicture()) {
                loadingDialog7.dismiss();
                Toast.makeText(context, "\u56fe\u7247\u592a\u5927\uff0c\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
                return;
            }
            uploadedUrls.clear();
            final StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < selectedPhotos.size(); i++) {
                File file;
                String fileName;
                String filePath = selectedPhotos.get(i);
                String[] fileNames = filePath.split("/");
                // The file name sent with each upload is the last segment of its path.
                fileName = fileNames[fileNames.length - 1];
                String fz = FileSizeUtils.getFileSize(filePath);
                if (fz.contains("MB")) {
                    String fsz = fz.substring(0, fz.length() - 2);
                    float f = Float.parseFloat(fsz);
                    if (f > 10) {
                        Toast.makeText(context, "\u56fe\u7247\u592a\u5927\uff0c\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                LogUtil.e("\u6587\u4ef6\u5927\u5c0f----" + FileSizeUtils.getFileSize(filePath));
                LogUtil.e("fileName----" + fileName);
                file = new File(selectedPhotos.get(i));

                final int index = i;
                // Each picture is uploaded in its own multipart request. The replies can arrive in
                // any order, and the pair list follows that order.
                OkHttpUtils.post()
                        .url(UrlConfig.imageUploadUrl)
                        .addFile("pic", fileName, file)
                        .addParams("params", "subPath:C_attr;subPathRule:C_task;"
                                + "fileNameRule:R_12;"
                                + "resize:OFS")
                        .build()
                        .connTimeOut(1073741823L)
                        .readTimeOut(1073741823L)
                        .writeTimeOut(1073741823L)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (loadingDialog7 != null) {
                                    loadingDialog7.dismiss();
                                    // Unlike saveDraft, this handler builds a new error dialog
                                    // each time an upload fails.
                                    failDialog = DialogUtils.showErrorDialog(context);
                                    Display d = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                                    params.width = (int) (d.getWidth() * 0.6);
                                    failDialog.getWindow().setAttributes(params);
                                }
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                handleResponse(response, id);
                            }

                            public void handleResponse(String response, int id) {
                                // Each reply counts toward completion; the post is submitted only
                                // when the reply count equals the number of selected pictures.
                                uploadedUrls.add(response);
                                LogUtil.e("++++" + index + ":" + response);
                                if (sb.length() == 0) {
                                    sb.append(fileName + ";" + response);
                                } else {
                                    sb.append("," + fileName + ";" + response);
                                }
                                LogUtil.e("\u62fc\u63a5\u7684\u5b57\u7b26\u4e32\uff1a------" + String.valueOf(sb));
                                // submit once every picture has been uploaded
                                if (selectedPhotos.size() == uploadedUrls.size()) {
                                    String url = UrlConfig.saveOrUpdateCommunicateUrl;
                                    // The post is submitted by GET with status "0" and 15 s
                                    // connect, read and write timeouts.
                                    OkHttpUtils.get()
                                            .url(url)
                                            .addParams("projectId", projectId)
                                            .addParams("userId", userId)
                                            .addParams("ptcode", ptCode)
                                            .addParams("title", titleText)
                                            .addParams("content", htmlContent)
                                            .addParams("files", sb.toString())
                                            .addParams("note", "")
                                            .addParams("stageId", stageId + "")
                                            .addParams("status", "0")
                                            .build().connTimeOut(15000L)
                                            .readTimeOut(15000L)
                                            .writeTimeOut(15000L)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    // A submit failure logs the exception, closes the
                                                    // loading dialog if there is one, and always shows a
                                                    // new error dialog.
                                                    LogUtil.logException(e.getMessage(), e);
                                                    if (loadingDialog7 != null) {
                                                        loadingDialog7.dismiss();
                                                    }
                                                    failDialog = DialogUtils.showErrorDialog(context);
                                                    Display d = getWindowManager().getDefaultDisplay();
                                                    WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                                                    params.width = (int) (d.getWidth() * 0.6);
                                                    failDialog.getWindow().setAttributes(params);
                                                }

                                                @Override
                                                public void onResponse(String response, int id) {

                                                    handleResponse(response, id);
                                                }

                                                public void handleResponse(String response, int id) {
                                                    LogUtil.e(response);
                                                    try {
                                                        // A "SUCCESS" status shows the publish-success
                                                        // dialog, whose button closes the screen; any other
                                                        // status shows the failure dialog. A parse error is
                                                        // only printed.
                                                        JSONObject responseObj = new JSONObject(response);
                                                        String status = responseObj.getString("status");
                                                        if (status.equals("SUCCESS")) {
                                                            // Publishing notifies SyncNotifier, while saving
                                                            // notifies EventBus.
                                                            SyncNotifier.notifyListener();
                                                            if (loadingDialog7 != null) {
                                                                loadingDialog7.dismiss();
                                                                final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                                                dialog.setCanceledOnTouchOutside(false);
                                                                View view = View.inflate(context, R.layout.dialog_sub_success, null);
                                                                TextView quit = (TextView) view.findViewById(R.id.tv_pos);
                                                                ((TextView) view.findViewById(R.id.tv_mes)).setText("\u53d1\u5e03\u6210\u529f");
                                                                quit.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        dialog.dismiss();
                                                                        PublishCommunicationActivity.this.finish();
                                                                    }
                                                                });
                                                                dialog.setContentView(view);
                                                                dialog.show();

                                                                Display d = PublishCommunicationActivity.this.getWindowManager().getDefaultDisplay();
                                                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                                                params.width = (int) (d.getWidth() * 0.6);
                                                                dialog.getWindow().setAttributes(params);
                                                            }
                                                        } else {
                                                            if (loadingDialog7 != null) {
                                                                loadingDialog7.dismiss();
                                                                if (failDialog == null) {
                                                                    failDialog = DialogUtils.showFailDialog(context);
                                                                    Display d = getWindowManager().getDefaultDisplay();
                                                                    WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                                                                    params.width = (int) (d.getWidth() * 0.6);
                                                                    failDialog.getWindow().setAttributes(params);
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
            // Without pictures, the post is sent at once by POST with an empty "files" value and
            // status "0".
            String url = UrlConfig.saveOrUpdateCommunicateUrl;
            LogUtil.e("---" +
                    url + "?userId=" + userId + "&projectId=" + projectId +
                    "&ptcode=" + ptCode + "&title=" + titleText +
                    "&content=" + htmlContent + "&files=" + "" + "&note=" + "" + "&status=0&stageId=" + stageId);
            // This request sets 15 s connect and read timeouts, and leaves the write timeout at
            // the library default.
            OkHttpUtils.post()
                    .url(url)
                    .addParams("projectId", projectId)
                    .addParams("userId", userId)
                    .addParams("ptcode", ptCode)
                    .addParams("title", titleText)
                    .addParams("content", htmlContent)
                    .addParams("files", "")
                    .addParams("note", "")
                    .addParams("stageId", stageId + "")
                    .addParams("status", "0")
                    .build().connTimeOut(15000L)
                    .readTimeOut(15000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.logException(e.getMessage(), e);
                            if (loadingDialog7 != null) {
                                loadingDialog7.dismiss();
                            }
                            failDialog = DialogUtils.showErrorDialog(context);
                            Display d = getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                            params.width = (int) (d.getWidth() * 0.6);
                            failDialog.getWindow().setAttributes(params);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            handleResponse(response, id);
                        }

                        public void handleResponse(String response, int id) {
                            LogUtil.e(response);
                            try {
                                JSONObject responseObj = new JSONObject(response);
                                String status = responseObj.getString("status");
                                if (status.equals("SUCCESS")) {
                                    // As on the picture path, a successful publish notifies
                                    // SyncNotifier and then shows the confirmation dialog.
                                    SyncNotifier.notifyListener();
                                    if (loadingDialog7 != null) {
                                        loadingDialog7.dismiss();
                                        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                                        dialog.setCanceledOnTouchOutside(false);
                                        View view = View.inflate(context, R.layout.dialog_sub_success, null);
                                        TextView quit = (TextView) view.findViewById(R.id.tv_pos);
                                        ((TextView) view.findViewById(R.id.tv_mes)).setText("\u53d1\u5e03\u6210\u529f");
                                        quit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                PublishCommunicationActivity.this.finish();
                                            }
                                        });
                                        dialog.setContentView(view);
                                        dialog.show();

                                        Display d = PublishCommunicationActivity.this.getWindowManager().getDefaultDisplay();
                                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                        params.width = (int) (d.getWidth() * 0.6);
                                        dialog.getWindow().setAttributes(params);
                                    }
                                } else {
                                    if (loadingDialog7 != null) {
                                        loadingDialog7.dismiss();
                                        if (failDialog == null) {
                                            failDialog = DialogUtils.showFailDialog(context);
                                            Display d = getWindowManager().getDefaultDisplay();
                                            WindowManager.LayoutParams params = failDialog.getWindow().getAttributes();
                                            params.width = (int) (d.getWidth() * 0.6);
                                            failDialog.getWindow().setAttributes(params);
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
     * Returns true at the first picture whose size string contains "MB" and whose number, once the
     * last two characters are removed, is above 10. "9.8MB" and "800KB" pass, and "10.2MB" fails.
     * A prefix that is not a number makes parseFloat throw.
     */
    private boolean hasOversizedPicture() {
        for (String path : selectedPhotos) {
            String fz = FileSizeUtils.getFileSize(path);
            if (fz.contains("MB") && Float.parseFloat(fz.substring(0, fz.length() - 2)) > 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the shared AlbumManager's selected count when the screen goes away, so the next album
     * session starts from zero.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AlbumManager.getInstance() != null) {
            AlbumManager.getInstance().setSelectedCount(0);
        }
    }

    /**
     * The back key first closes an open action sheet. Otherwise it copies the fields and either
     * finishes or shows the exit popup, just like the back view. Every key returns false without
     * calling super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (actionSheet != null && actionSheet.isShowing()) {
                actionSheet.dismiss();
            } else {
                // The keyboard is hidden before the popup can appear.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                titleText = titleEdit.getText().toString().trim();
                contentText = contentEdit.getText().toString();
                SpannableString sp = new SpannableString(contentText);
                // the content is sent to the server as HTML
                String html = Html.toHtml(sp);
                // htmlContent must be set here too, because the popup's save button sends it.
                htmlContent = unescapeHtmlEntities(html);
                if (titleText.isEmpty() && contentText.isEmpty() && selectedPhotos.size() == 0) {
                    this.finish();
                } else {
                    showExitPopup();
                }
            }
        }
        return false;
    }
}
