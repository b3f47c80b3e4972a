/*
 * Edits an existing article or draft. onCreate reads the stored session values and the intent's id
 * and type, wires up the views, and then fetches the article and the category settings from the
 * server. Pictures already on the server are loaded on worker threads and passed to the
 * main-thread handler, which adds their thumbnails to picContainer. Pictures picked or taken here
 * go into localPics. serverPics, localPics and urlToName together set the nine-picture limit and
 * decide which files are sent. submitArticle compresses and uploads the local pictures and then
 * posts the update with the collected file list. Leaving either finishes at once or first shows a
 * sheet.
 */
package cn.ixvinix.zgpx.Article;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.activity.ArticleCategoryActivity;
import cn.ixvinix.zgpx.activity.ArticleReasonActivity;
import cn.ixvinix.zgpx.activity.PhotoViewerActivity;
import cn.ixvinix.zgpx.bean.ArticleSpecies;
import cn.ixvinix.zgpx.bean.EditArticle;
import cn.ixvinix.zgpx.customView.dialog.ActionSheetDialog;
import cn.ixvinix.zgpx.customView.dialog.DialogClickListener;
import cn.ixvinix.zgpx.event.NameHolder;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.pic.widget.AlbumViewPager;
import cn.ixvinix.zgpx.pic.widget.FilterImageView;
import cn.ixvinix.zgpx.pic.widget.MatrixImageView;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.FileSizeUtils;
import cn.ixvinix.zgpx.util.ImageCompressor;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;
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
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class EditArticleActivity extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {
    /**
     * Parsed result of the article fetch. It is set and read only inside loadArticle's callback.
     */
    private EditArticle editArticle;
    private InputMethodManager inputMethodManager;
    private RelativeLayout rootLayout;
    /**
     * Intent extra "titleId". It is sent as articleId with the fetch and with every update post.
     */
    private String articleId;
    /**
     * Intent extra "type". "草稿" selects the publish label, the draft sheet and the "cg" bus event,
     * and "文章" selects the discard sheet. With any other value, leaving with content shows no
     * sheet.
     */
    private String articleType;
    private TextView publishButton;
    /**
     * wordCount reuses the header's centre text view and shows the content length followed by "字".
     */
    private TextView categoryText, reasonText,wordCount;
    private Intent intent;
    /**
     * photoCount, headerBar, backButton and deleteButton belong to the header of the album pager.
     * photoCount is updated by pageChangeListener.
     */
    TextView photoCount;
    View headerBar;
    ImageView backButton;
    private View background;
    private LinearLayout backLayout;
    private XEditText titleEdit;
    private XEditText contentEdit;
    @Bind(R.id.pagerview)
    RelativeLayout pagerContainer;

    @Bind(R.id.ll_unsub_container)
    LinearLayout picContainer;
    /**
     * URLs of the pictures already on the server, in response order. Entries are removed through
     * viewer result 888, and their count takes part in the nine-picture limit.
     */
    private ArrayList<String> serverPics;
    @Bind(R.id.sl_pic)
    HorizontalScrollView hScrollView;
    /**
     * userId, ptcode and projectId are read from SpUtils in onCreate and sent with the update
     * post.
     */
    String userId;
    String ptcode;
    String projectId;
    /**
     * Both are in pixels, filled by loadDimens, and used to size and space every thumbnail.
     */
    int picMargin;
    int picSize;
    private String title;
    private String content;
    /**
     * Computed in submitArticle. It is the reason text when that text has at least 20 characters,
     * and empty otherwise.
     */
    private String recommendCause;
    private RelativeLayout rl_chooseCategory;
    private RelativeLayout rl_chooseReason;
    @Bind(R.id.albumviewpager)
    AlbumViewPager viewpager;
    ImageView deleteButton;
    private String cameraPicPath;
    private Dialog loadingDialog;
    /**
     * Created on first use and only reshown after that. It is shared by upload failures, which
     * create the fail dialog, and update failures, which create the network error dialog, so
     * whichever failure comes first decides which kind it is.
     */
    private Dialog errorDialog;
    /**
     * Built only on the first offline publish tap. Later offline taps leave it as it is.
     */
    private Dialog networkDialog;
    private Context context;
    @Bind(R.id.post_add_pic)
    FilterImageView post_add_pic;
    @Bind(R.id.ll_add_pic)
    LinearLayout ll_addPic;
    /**
     * Used both for the blocking server-picture loads and for the picked-picture thumbnails. It
     * caches in memory and on disk and shows default_image while loading, on failure and for an
     * empty URI.
     */
    DisplayImageOptions displayOptions;
    /**
     * Holds the sheet shown last, so onKeyDown can close it if it is still showing.
     */
    private ActionSheetDialog actionSheet;
    /**
     * The content as HTML, recomputed before each leave check and before each publish. The draft
     * sheet submits the value computed when the sheet was opened.
     */
    private String htmlContent;
    private ArticleSpecies articleSpecies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_TRANSLUCENT_STATUS lets the layout draw under the status bar.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.setContentView(R.layout.activity_edit_article);
        ButterKnife.bind(this);
        this.context = this;
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. hideKeyboard uses this
        // manager.
        this.inputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");

        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 1000×1000 bitmap takes
        // about 2 MB instead of 4 MB. Transparency is lost.
        this.displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image).showImageOnLoading(R.drawable.default_image).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        this.ptcode = SpUtils.getString(this.context, "ptcode");
        this.projectId = SpUtils.getString(this, "nowProjectId");
        this.userId = SpUtils.getString(this.context, "homeworkuserid");
        // Must be created before loadArticle, because the fetch callback and its threads add to
        // and read this list.
        this.serverPics = new ArrayList<>();
        this.intent = this.getIntent();
        this.articleId = this.intent.getStringExtra("titleId");
        this.articleType = this.intent.getStringExtra("type");
        // findViews has to run after articleType is read, because it chooses the publish label
        // from it. bindListeners has to follow both ButterKnife.bind and findViews, because it
        // registers listeners on views from each.
        this.findViews();
        this.bindListeners();
        this.loadDimens();
        // The two requests run independently, and either one's callback may arrive first.
        this.loadArticle();
        this.loadSpecies();
    }

    /**
     * Fetches the article with 15-second connect and read timeouts. onBefore opens a loading
     * dialog and onAfter dismisses it. On failure it only shows the "加载失败！" toast.
     */
    private void loadArticle() {
        final String projectId = SpUtils.getString(this, "nowProjectId");
        final String ptcode = SpUtils.getString(this.context, "ptcode");
        final String homeworkuserid = SpUtils.getString(this.context, "homeworkuserid");
        String url = UrlConfig.articleEditUrl;
        // Logs the equivalent GET URL. The request below adds the same four parameters.
        Log.e("article", url + "?" + "projectId=" + projectId + "&ptcode=" + ptcode + "&userId=" + homeworkuserid + "&articleId=" + this.articleId);
        OkHttpUtils.get().url(url).addParams("projectId", projectId).addParams("ptcode", ptcode).addParams("userId", homeworkuserid).addParams("articleId", this.articleId).build().connTimeOut(15000L).readTimeOut(15000L).execute(new StringCallback() {
            private Dialog dialog;

            @Override
            public void onResponse(String response, int id) {
                this.handleResponse(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                this.dialog = DialogUtils.showLoadingDialog(EditArticleActivity.this.context);
            }

            @Override
            public void onAfter(int id) {
                this.dialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShortToast(EditArticleActivity.this.context, "加载失败！");
                e.printStackTrace();
            }

            // Fills the form only when status is "SUCCESS" and both c and its article are present.
            // Otherwise the fields stay empty and no message appears.
            public void handleResponse(String response, int id) {
                Gson gson = new Gson();
                EditArticleActivity.this.editArticle = (EditArticle)gson.fromJson(response, (new TypeToken<EditArticle>() {
                }).getType());
                if (EditArticleActivity.this.editArticle.getStatus().equals("SUCCESS") && EditArticleActivity.this.editArticle.getC() != null && EditArticleActivity.this.editArticle.getC().getArticle() != null) {
                    // The stored content is HTML, and Html.fromHtml turns it into styled text for
                    // the editor. On publish it is turned back with Html.toHtml and unescapeHtml.
                    EditArticleActivity.this.contentEdit.setText(Html.fromHtml(EditArticleActivity.this.editArticle.getC().getArticle().getContent()));
                    EditArticleActivity.this.titleEdit.setText(EditArticleActivity.this.editArticle.getC().getArticle().getTitle());
                    if (EditArticleActivity.this.editArticle.getC().getArticle().getRecommendCause() != null) {
                        EditArticleActivity.this.reasonText.setText(EditArticleActivity.this.editArticle.getC().getArticle().getRecommendCause());
                    }

                    List<EditArticle.CBean.DocsBean> docs = EditArticleActivity.this.editArticle.getC().getDocs();
                    if (docs != null) {
                        for(int docLength = 0; docLength < docs.size(); ++docLength) {
                            EditArticle.CBean.DocsBean doc = docs.get(docLength);
                            // A doc whose file type is not one of the five image extensions goes
                            // only into urlToName, so it is still sent in files on submit but gets
                            // no thumbnail. An image doc with a non-empty URL goes into both
                            // serverPics and urlToName. The match is case-sensitive, so "JPG"
                            // counts as a non-image.
                            if (!doc.getFiletype().equals("jpg") && !doc.getFiletype().equals("png") && !doc.getFiletype().equals("bmp") && !doc.getFiletype().equals("jpeg") && !doc.getFiletype().equals("gif")) {
                                if (doc.getUrl() != null) {
                                    EditArticleActivity.this.urlToName.put(doc.getUrl(), doc.getName());
                                }
                            } else if (!TextUtils.isEmpty(doc.getUrl())) {
                                EditArticleActivity.this.serverPics.add(doc.getUrl());
                                EditArticleActivity.this.urlToName.put(doc.getUrl(), doc.getName());
                            }
                        }
                    }

                    // For 1 to 9 server pictures the picture row is shown, and the add tile is
                    // hidden at exactly 9. Zero pictures shows the empty-state add area, and more
                    // than 9 changes nothing here. For example, 4 pictures shows the row and the
                    // add tile, leaving 5 free places.
                    int size = EditArticleActivity.this.serverPics.size();
                    if (size > 0 && size <= 9) {
                        if (size == 9) {
                            EditArticleActivity.this.post_add_pic.setVisibility(View.GONE);
                        } else {
                            EditArticleActivity.this.post_add_pic.setVisibility(View.VISIBLE);
                        }

                        EditArticleActivity.this.ll_addPic.setVisibility(View.GONE);
                        EditArticleActivity.this.hScrollView.setVisibility(View.VISIBLE);

                        // One thread per picture runs the blocking loadImageSync off the main
                        // thread and hands the result to the handler as message 0. Thumbnails are
                        // added in arrival order, which can differ from the order of serverPics.
                        for(int m = 0; m < size; ++m) {
                            final int index = m;
                            (new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String url = (String)EditArticleActivity.this.serverPics.get(index);
                                    Bitmap b = ImageLoader.getInstance().loadImageSync(url, EditArticleActivity.this.displayOptions);
                                    Message msg = EditArticleActivity.this.handler.obtainMessage();
                                    msg.what = 0;
                                    Bundle bundle = new Bundle();
                                    // The URL travels with the bitmap because the handler tags the
                                    // thumbnail with it. Deletion under result 888 matches views
                                    // by that tag.
                                    bundle.putParcelable("bitmap", b);
                                    bundle.putString("pic_uri", url);
                                    msg.obj = bundle;
                                    EditArticleActivity.this.handler.sendMessage(msg);
                                }
                            })).start();
                        }
                    } else if (size == 0) {
                        EditArticleActivity.this.ll_addPic.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * getDimension returns pixels as a float. The cast truncates, so 157.5 becomes 157.
     */
    private void loadDimens() {
        this.picSize = (int)this.getResources().getDimension(R.dimen.size_60);
        this.picMargin = (int)this.getResources().getDimension(R.dimen.padding_10);
    }

    private void bindListeners() {
        this.backLayout.setOnClickListener(this);
        this.rl_chooseCategory.setOnClickListener(this);
        this.rl_chooseReason.setOnClickListener(this);
        this.publishButton.setOnClickListener(this);
        this.ll_addPic.setOnClickListener(this);
        this.post_add_pic.setOnClickListener(this);
        // The page listener keeps photoCount in step with the album pager's position.
        this.viewpager.setOnPageChangeListener(this.pageChangeListener);
        this.viewpager.setOnSingleTapListener(this);
        this.backButton.setOnClickListener(this);
        this.photoCount.setOnClickListener(this);
        this.post_add_pic.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // length counts UTF-16 chars, so "ab" shows "2字" and one emoji adds 2.
                wordCount.setText(charSequence.length()+"字");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }

    private void findViews() {
        this.rootLayout = (RelativeLayout)this.findViewById(R.id.rl);
        this.background = this.findViewById(R.id.tv_background);
        // The header's centre title is used as the content's length counter.
        this.wordCount = (TextView)this.findViewById(R.id.notice_title_center);
        this.backLayout = (LinearLayout)this.findViewById(R.id.personal_control);
        this.categoryText = (TextView)this.findViewById(R.id.tv_category);
        this.rl_chooseCategory = (RelativeLayout)this.findViewById(R.id.rl_choose_category);
        this.reasonText = (TextView)this.findViewById(R.id.tv_reason);
        this.rl_chooseReason = (RelativeLayout)this.findViewById(R.id.rl_choose_reason);
        this.titleEdit = (XEditText)this.findViewById(R.id.et_title);
        this.contentEdit = (XEditText)this.findViewById(R.id.et_content);
        this.publishButton = (TextView)this.findViewById(R.id.tv_friends_control);
        // A draft gets the label "发布" and an article gets "更新". Either way the button calls the
        // same submit path.
        if (this.articleType.equals("草稿")) {
            this.publishButton.setText("发布");
        } else {
            this.publishButton.setText("更新");
        }

        this.photoCount = (TextView)this.findViewById(R.id.header_bar_photo_count);
        this.backButton = (ImageView)this.findViewById(R.id.header_bar_photo_back);
        this.headerBar = this.findViewById(R.id.album_item_header_bar);
        this.deleteButton = (ImageView)this.findViewById(R.id.header_bar_photo_delete);
        // Makes the delete action visible in the album header bar.
        this.deleteButton.setVisibility(View.VISIBLE);
    }


    // Turns numeric character references (&#NNN;) back into characters
    public String unescapeHtml(String str)
    {
        // Html.toHtml writes non-ASCII characters as decimal references, and this turns them back
        // before sending. For example, "&#65;" becomes "A". Named entities such as &lt; and &amp;
        // are left as they are.
        Matcher matcher = Pattern.compile("&#\\d*;").matcher(str);
        // StringBuffer is used because Matcher.appendReplacement accepts it.
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Removes "&#" and ";" to get the decimal code point, and Character.toChars builds one
            // or two chars from it. For example, "&#20320;" becomes the single char 0x4F60.
            matcher.appendReplacement(sb, new String (Character.toChars (Integer.parseInt (matcher.group(0).replaceAll("(&#)|;", "")))));
        }
        matcher.appendTail(sb);
        return sb.toString ();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Unlike onKeyDown, this does not close an open sheet first. It always re-reads the
            // fields.
            case R.id.personal_control:
                this.hideKeyboard();
                this.title = this.titleEdit.getText().toString().trim();
                this.content = this.contentEdit.getText().toString();
                htmlContent = unescapeHtml(Html.toHtml(new SpannableString(content)));
                // The activity finishes at once only when the trimmed title, the untrimmed content
                // and localPics are all empty. Server pictures alone do not keep the user here,
                // and content made only of spaces counts as text.
                if (!this.title.isEmpty() || !this.content.isEmpty() || this.localPics.size() != 0) {
                    if (this.articleType.equals("草稿")) {
                        this.showDraftSheet();
                    } else if (this.articleType.equals("文章")) {
                        this.showDiscardSheet();
                    }
                } else {
                    this.finish();
                }
                break;
            case R.id.tv_friends_control:
                this.hideKeyboard();
                if (!NetworkUtil.isNetworkAvailable(this.context)) {
                    if (this.networkDialog == null) {
                        this.networkDialog = DialogUtils.showNetworkErrorDialog(this.context);
                        Display d = this.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = this.networkDialog.getWindow().getAttributes();
                        // The dialog is 60% of the screen width. For example, 1080 px gives 648
                        // px. The same sizing is used for every dialog below.
                        lp.width = (int)((double)d.getWidth() * 0.6D);
                        this.networkDialog.getWindow().setAttributes(lp);
                    }
                } else {
                    this.content = this.contentEdit.getText().toString();
                    htmlContent = unescapeHtml(Html.toHtml(new SpannableString(content)));
                    this.title = this.titleEdit.getText().toString().trim();
                    // The checks stop at the first failing rule. The title is counted after
                    // trimming and must be shorter than 40, so a 39-character title passes and a
                    // 40-character one fails. Content is not trimmed here, so content of only
                    // spaces passes this step.
                    if (this.title.isEmpty()) {
                        Toast.makeText(this.context, "标题不能为空", Toast.LENGTH_SHORT).show();
                    } else if (this.title.length() >= 40) {
                        Toast.makeText(this.context, "标题不能超过40个字符", Toast.LENGTH_SHORT).show();
                    } else if (this.content.isEmpty()) {
                        Toast.makeText(this.context, "内容不能为空", Toast.LENGTH_SHORT).show();
                    } else if (containsInvalidChar(this.content)) {
                        Toast.makeText(this.context, "不支持表情输入", Toast.LENGTH_SHORT).show();
                    } else {
                        // publishNow true makes submitArticle send states 0. The draft sheet sets
                        // it to false, which sends 1.
                        this.publishNow = true;
                        LogUtil.e("xyz:"+ htmlContent);
                        this.submitArticle(htmlContent, this.title);

                    }
                }
                break;
            case R.id.rl_choose_category:
                this.hideKeyboard();
                intent.setClass(this.context, ArticleCategoryActivity.class);
                // Request code 1. The result sets categoryText and categoryId, and categoryId is
                // sent as catId.
                this.startActivityForResult(intent, 1);
                break;
            case R.id.rl_choose_reason:
                this.hideKeyboard();
                intent.setClass(this.context, ArticleReasonActivity.class);
                String reason = this.reasonText.getText().toString();
                // The current reason is passed on only when it has at least 20 characters, the
                // same threshold submitArticle uses. Shorter text is passed as empty.
                if (reason.length() >= 20) {
                    intent.putExtra("recommendCause", reason);
                } else {
                    intent.putExtra("recommendCause", "");
                }

                this.startActivityForResult(intent, 3);
                break;
            case R.id.ll_add_pic:
            case R.id.post_add_pic:
                LogUtil.i("PublishCommunication-----开始选择图片");
                this.actionSheet = new ActionSheetDialog(null, "选择照片来源", "取消", new String[]{"拍照获取", "从相机选取"}, null, this, ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
                    @Override
                    public void onItemClick(Object tag, int whichButton) {
                        switch(whichButton) {
                            case 0:
                                Log.e("Publish","1");
                                // The camera result comes back under the library's
                                // TAKE_IMAGE_REQUEST_CODE and is handled in onActivityResult.
                                cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.openZKCamera(EditArticleActivity.this);
                                break;
                            case 1:
                                // Remaining places out of nine. For example, 3 server pictures and
                                // 2 local ones leave 4, and that number becomes the gallery's pick
                                // limit and its hint.
                                int toSelect = 9 - (EditArticleActivity.this.serverPics != null ? EditArticleActivity.this.serverPics.size() : 0) - (EditArticleActivity.this.localPics != null ? EditArticleActivity.this.localPics.size() : 0);
                                GalleryConfig config = (new GalleryConfig.Build()).limitPickPhoto(toSelect).singlePhoto(false).hintOfPick("最多只能选择" + toSelect + "张").build();
                                // Request code 2. The picked paths come back in the "PHOTOS"
                                // extra.
                                GalleryActivity.openActivity(EditArticleActivity.this, 2, config);
                        }

                    }
                });
                // After show, control falls into default and leaves the switch.
                this.actionSheet.show();
            default:
        }
    }

    /**
     * The single option finishes without saving anything. Cancel only closes the sheet.
     */
    private void showDiscardSheet() {
        this.actionSheet = new ActionSheetDialog(null, null, "取消", new String[]{"放弃编辑"}, null, this, ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
            @Override
            public void onItemClick(Object tag, int whichButton) {
                switch(whichButton) {
                    case 0:
                        EditArticleActivity.this.finish();
                    default:
                }
            }
        });
        this.actionSheet.show();
    }

    /**
     * With no local pictures, it posts the update at once. Otherwise it compresses each local
     * picture, starts one upload per picture, and posts the update after the last upload answers.
     * Both paths send the same parameters. fileList starts with the kept server files and grows by
     * one "name;url" entry per finished upload.
     */
    private void submitArticle(final String content, final String title) {
        this.loadingDialog = DialogUtils.showProgressDialog(this.context);
        // Cleared so that a repeated submit counts only this round's uploads, because completion
        // is detected by comparing its size with localPics.
        this.uploadedUrls.clear();
        final StringBuilder fileList = new StringBuilder();
        if (this.urlToName.size() > 0) {
            Iterator<Map.Entry<String, String>> entries = this.urlToName.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry<String, String> every = entries.next();
                String name = every.getValue();
                String url = every.getKey();
                // Builds "name;url" pairs separated by commas, for example "n1;u1,n2;u2". HashMap
                // order decides the order of the pairs.
                if (fileList.length() == 0) {
                    fileList.append(name + ";" + url);
                } else {
                    fileList.append("," + name + ";" + url);
                }
            }
        }

        LogUtil.i("原有的图片路径-------" + fileList.toString());
        // TextView.length() is the text's char count. Fewer than 20 characters sends an empty
        // recommendCause.
        if (this.reasonText.length() >= 20) {
            this.recommendCause = this.reasonText.getText().toString().trim();
        } else {
            this.recommendCause = "";
        }

        // Computed here for the log and for the post without pictures. The upload path computes it
        // again inside its callback.
        int status;
        if (this.publishNow) {
            status = 0;
        } else {
            status = 1;
        }
        final String updateUrl = UrlConfig.updateArticleUrl;
        if (this.localPics.size() != 0) {
            Dialog compressDialog = DialogUtils.showProgressDialog(this.context);

            // compress runs on the calling thread. When it returns a different file, that path
            // replaces the entry at the same index, so the list keeps its size and order.
            for(int z = 0; z < this.localPics.size(); ++z) {
                String path = (String)this.localPics.get(z);
                File imgFile = new File(path);
                File compressedFile = ImageCompressor.compress(imgFile);
                if (!imgFile.getAbsolutePath().equals(compressedFile.getAbsolutePath())) {
                    this.localPics.remove(z);
                    this.localPics.add(z, compressedFile.getAbsolutePath());
                    LogUtil.i("替换了第" + z + "张图");
                }
            }

            compressDialog.dismiss();
            StringBuilder localUrlSB = new StringBuilder("");

            for(int n = 0; n < this.localPics.size(); ++n) {
                final int index = n;
                String path = (String)this.localPics.get(n);
                // The upload file name is the last path segment. For example, "/sdcard/DCIM/a.jpg"
                // gives "a.jpg".
                String[] split = path.split("/");
                final String fileName = split[split.length - 1];
                String fileSize = FileSizeUtils.getFileSize(path);
                // getFileSize returns text with a unit, and only values in MB above 10 stop the
                // submit. For example, "12.5MB" becomes 12.5, which is over 10, so a toast shows
                // and the method returns before the later pictures start uploading. "900KB"
                // passes.
                if (fileSize.contains("MB") && Float.valueOf(Float.parseFloat(fileSize.substring(0, fileSize.length() - 2))) > 10.0F) {
                    this.loadingDialog.dismiss();
                    Toast.makeText(this.context, "图片太大，上传失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                LogUtil.e("文件大小----" + FileSizeUtils.getFileSize(path));
                LogUtil.e("fileName----" + fileName);
                File file = new File((String)this.localPics.get(n));
                String uploadImgUrl = UrlConfig.imageUploadUrl;
                // All three timeouts are 1073741823 ms, about 12.4 days. The params string passes
                // the server's storage rules as "key:value" pairs separated by ";".
                OkHttpUtils.post().url(uploadImgUrl).addFile("pic", fileName, file).addParams("params", "subPath:"+ "C_attr"+ ";subPathRule:"+ "C_task"+ ";fileNameRule:"+ "R_12"+ ";resize:"+ "OFS").build().connTimeOut(1073741823L).readTimeOut(1073741823L).writeTimeOut(1073741823L).execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        this.handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (EditArticleActivity.this.loadingDialog != null) {
                            EditArticleActivity.this.loadingDialog.dismiss();
                        }

                        if (EditArticleActivity.this.errorDialog == null) {
                            EditArticleActivity.this.errorDialog = DialogUtils.showFailDialog(EditArticleActivity.this.context);
                            Display d = EditArticleActivity.this.getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams lp = EditArticleActivity.this.errorDialog.getWindow().getAttributes();
                            lp.width = (int)((double)d.getWidth() * 0.6D);
                            EditArticleActivity.this.errorDialog.getWindow().setAttributes(lp);
                        } else {
                            EditArticleActivity.this.errorDialog.show();
                        }

                        e.printStackTrace();
                    }

                    public void handleResponse(String response, int id) {
                        // The raw response body is taken as the stored URL of the uploaded
                        // picture.
                        EditArticleActivity.this.uploadedUrls.add(response);
                        LogUtil.e("++++" + index + ":" + response);
                        // fileList is shared by every upload callback, so entries are appended in
                        // the order the answers arrive, not in picture order.
                        if (fileList.length() == 0) {
                            fileList.append(fileName + ";" + response);
                        } else {
                            fileList.append("," + fileName + ";" + response);
                        }

                        LogUtil.e("拼接的字符串：------" + String.valueOf(fileList));

                        // Fires when the number of answered uploads equals the number of local
                        // pictures. For example, with 3 pictures the third answer sends the
                        // update. A failed upload adds nothing to uploadedUrls, so that round
                        // sends no update.
                        if (EditArticleActivity.this.localPics.size() == EditArticleActivity.this.uploadedUrls.size()) {
                            int status;
                            if (EditArticleActivity.this.publishNow) {
                                status = 0;
                            } else {
                                status = 1;
                            }

                            // The content sent is the HTML string, and files combines the server
                            // files kept and the files just uploaded.
                            OkHttpUtils.post().url(updateUrl).addParams("articleId", EditArticleActivity.this.articleId).addParams("projectId", EditArticleActivity.this.projectId).addParams("ptcode", EditArticleActivity.this.ptcode).addParams("userId", EditArticleActivity.this.userId).addParams("catId", EditArticleActivity.this.categoryId).addParams("title", title).addParams("content", content).addParams("recommendCause", EditArticleActivity.this.recommendCause).addParams("states", status+"").addParams("files", fileList.toString()).build().connTimeOut(15000L).readTimeOut(15000L).execute(new StringCallback() {
                                @Override
                                public void onResponse(String response, int id) {
                                    this.handleResponse(response, id);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    LogUtil.e("-----提交----size>0--" + e);
                                    if (EditArticleActivity.this.loadingDialog != null) {
                                        EditArticleActivity.this.loadingDialog.dismiss();
                                    }

                                    if (EditArticleActivity.this.errorDialog == null) {
                                        EditArticleActivity.this.errorDialog = DialogUtils.showNetworkErrorDialog(EditArticleActivity.this.context);
                                        Display d = EditArticleActivity.this.getWindowManager().getDefaultDisplay();
                                        WindowManager.LayoutParams lp = EditArticleActivity.this.errorDialog.getWindow().getAttributes();
                                        lp.width = (int)((double)d.getWidth() * 0.6D);
                                        EditArticleActivity.this.errorDialog.getWindow().setAttributes(lp);
                                    } else {
                                        EditArticleActivity.this.errorDialog.show();
                                    }

                                }

                                public void handleResponse(String response, int id) {
                                    LogUtil.e(response);

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String status = jsonObject.getString("status");
                                        // On "SUCCESS", a draft posts NameHolder("cg") and an
                                        // article posts NameHolder(null) on RxBus, and only when
                                        // there are observers. Then the success dialog appears.
                                        if (status.equals("SUCCESS")) {
                                            if (EditArticleActivity.this.articleType.equals("草稿")) {
                                                if (RxBus.getInstance().hasObservers()) {
                                                    RxBus.getInstance().post(new NameHolder("cg"));
                                                }
                                            } else if (EditArticleActivity.this.articleType.equals("文章") && RxBus.getInstance().hasObservers()) {
                                                RxBus.getInstance().post(new NameHolder(null));
                                            }

                                            if (EditArticleActivity.this.loadingDialog != null) {
                                                EditArticleActivity.this.loadingDialog.dismiss();
                                            }

                                            // The dialog cannot be closed by an outside tap. Its
                                            // only button dismisses it and finishes the activity.
                                            final Dialog dialog1 = new Dialog(EditArticleActivity.this.context, R.style.AlertDialogStyle);
                                            dialog1.setCanceledOnTouchOutside(false);
                                            View v1 = View.inflate(EditArticleActivity.this.context, R.layout.dialog_sub_success, null);
                                            TextView tv_mes = (TextView)v1.findViewById(R.id.tv_mes);
                                            TextView btn_pos = (TextView)v1.findViewById(R.id.tv_pos);
                                            btn_pos.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                    EditArticleActivity.this.finish();
                                                }
                                            });
                                            dialog1.setContentView(v1);
                                            dialog1.show();
                                            Display d = EditArticleActivity.this.getWindowManager().getDefaultDisplay();
                                            WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();
                                            lp.width = (int)((double)d.getWidth() * 0.6D);
                                            dialog1.getWindow().setAttributes(lp);
                                        } else {
                                            if (EditArticleActivity.this.loadingDialog != null) {
                                                EditArticleActivity.this.loadingDialog.dismiss();
                                            }

                                            if (EditArticleActivity.this.errorDialog == null) {
                                                EditArticleActivity.this.errorDialog = DialogUtils.showFailDialog(EditArticleActivity.this.context);
                                                Display d = EditArticleActivity.this.getWindowManager().getDefaultDisplay();
                                                WindowManager.LayoutParams lp = EditArticleActivity.this.errorDialog.getWindow().getAttributes();
                                                lp.width = (int)((double)d.getWidth() * 0.6D);
                                                EditArticleActivity.this.errorDialog.getWindow().setAttributes(lp);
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
            // Logs the equivalent query of the post below. The content and title appear in it
            // unencoded.
            Log.e("EditArticle", updateUrl + "?" + "articleId=" + this.articleId + "&projectId=" + this.projectId + "&ptcode=" + this.ptcode + "&userId=" + this.userId + "&catId=" + this.categoryId + "&title=" + title + "&content=" + content + "&recommendCause=" + this.recommendCause + "&states=" + status + "&files=" + fileList.toString());
            OkHttpUtils.post().url(updateUrl).addParams("articleId", this.articleId).addParams("projectId", this.projectId).addParams("ptcode", this.ptcode).addParams("userId", this.userId).addParams("catId", this.categoryId).addParams("title", title).addParams("files", fileList.toString()).addParams("content", content).addParams("recommendCause", this.recommendCause).addParams("states", ""+status).build().connTimeOut(15000L).readTimeOut(15000L).execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    this.handleResponse(response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    if (EditArticleActivity.this.loadingDialog != null) {
                        EditArticleActivity.this.loadingDialog.dismiss();
                    }

                    if (EditArticleActivity.this.errorDialog == null) {
                        EditArticleActivity.this.errorDialog = DialogUtils.showNetworkErrorDialog(EditArticleActivity.this.context);
                        Display d = EditArticleActivity.this.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = EditArticleActivity.this.errorDialog.getWindow().getAttributes();
                        lp.width = (int)((double)d.getWidth() * 0.6D);
                        EditArticleActivity.this.errorDialog.getWindow().setAttributes(lp);
                    } else {
                        EditArticleActivity.this.errorDialog.show();
                    }

                }

                // The loading dialog is dismissed before parsing, so it also closes when the body
                // is not valid JSON.
                public void handleResponse(String response, int id) {
                    if (EditArticleActivity.this.loadingDialog != null) {
                        EditArticleActivity.this.loadingDialog.dismiss();
                    }

                    LogUtil.e(response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equals("SUCCESS")) {
                            if (EditArticleActivity.this.articleType.equals("草稿")) {
                                if (RxBus.getInstance().hasObservers()) {
                                    RxBus.getInstance().post(new NameHolder("cg"));
                                }
                            } else if (EditArticleActivity.this.articleType.equals("文章") && RxBus.getInstance().hasObservers()) {
                                RxBus.getInstance().post(new NameHolder(null));
                            }

                            if (EditArticleActivity.this.loadingDialog != null) {
                                EditArticleActivity.this.loadingDialog.dismiss();
                            }

                            final Dialog dialog1 = new Dialog(EditArticleActivity.this.context, R.style.AlertDialogStyle);
                            dialog1.setCanceledOnTouchOutside(false);
                            View v1 = View.inflate(EditArticleActivity.this.context, R.layout.dialog_sub_success, null);
                            TextView tv_mes = (TextView)v1.findViewById(R.id.tv_mes);
                            TextView btn_pos = (TextView)v1.findViewById(R.id.tv_pos);
                            btn_pos.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                    EditArticleActivity.this.finish();
                                }
                            });
                            dialog1.setContentView(v1);
                            dialog1.show();
                            Display d = EditArticleActivity.this.getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();
                            lp.width = (int)((double)d.getWidth() * 0.6D);
                            dialog1.getWindow().setAttributes(lp);
                        } else {
                            if (EditArticleActivity.this.loadingDialog != null) {
                                EditArticleActivity.this.loadingDialog.dismiss();
                            }

                            if (EditArticleActivity.this.errorDialog == null) {
                                EditArticleActivity.this.errorDialog = DialogUtils.showFailDialog(EditArticleActivity.this.context);
                                Display d = EditArticleActivity.this.getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams lp = EditArticleActivity.this.errorDialog.getWindow().getAttributes();
                                lp.width = (int)((double)d.getWidth() * 0.6D);
                                EditArticleActivity.this.errorDialog.getWindow().setAttributes(lp);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 1: {
                // The category screen returns "name" for display and "id", which becomes catId on
                // submit.
                String categoryName = data.getStringExtra("name");
                this.categoryId = data.getStringExtra("id");
                LogUtil.e("=======" + categoryName);
                this.categoryText.setText(categoryName);
                break;
            }
            case 2:
                // A cancelled pick leaves the picture row unchanged.
                if (resultCode == RESULT_OK) {
                    this.ll_addPic.setVisibility(View.GONE);
                    this.hScrollView.setVisibility(View.VISIBLE);
                    // The gallery returns the chosen paths in the "PHOTOS" extra.
                    List<String> pickedPhotos = (List)data.getSerializableExtra("PHOTOS");
                    LogUtil.i("选择了" + pickedPhotos.size() + "张图");

                    for(int icount = 0; icount < pickedPhotos.size(); ++icount) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.picSize, this.picSize);
                        lp.rightMargin = this.picMargin;
                        lp.topMargin = 30;
                        FilterImageView imageView = new FilterImageView(this);
                        imageView.setLayoutParams(lp);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        String path = (String)pickedPhotos.get(icount);
                        String imageUri;
                        if (path.startsWith("http://")) {
                            imageUri = path;
                        } else if (path.startsWith("content://")) {
                            imageUri = path;
                        } else {
                            imageUri = "file://".concat(path);
                        }

                        ImageLoader.getInstance().displayImage(imageUri, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView), this.displayOptions, null, null);
                        this.localPics.add(path);
                        // The tag is the path stored in localPics, which openPhotoViewer and the
                        // deletion under 666 both match against.
                        imageView.setTag(path);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof FilterImageView) {
                                    // Opens the viewer on the local list, so deletions come back
                                    // under code 666.
                                    EditArticleActivity.this.openPhotoViewer((FilterImageView)v, EditArticleActivity.this.localPics, 666);
                                }

                            }
                        });
                        // Inserting at childCount − 1 keeps the container's last child at the end.
                        this.picContainer.addView(imageView, this.picContainer.getChildCount() - 1);
                        // The add tile hides once server and local pictures together reach 9. For
                        // example, 6 plus 3 hides it.
                        if (this.serverPics.size() + this.localPics.size() >= 9) {
                            this.post_add_pic.setVisibility(View.GONE);
                        } else {
                            this.post_add_pic.setVisibility(View.VISIBLE);
                        }
                    }

                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditArticleActivity.this.hScrollView.fullScroll(View.FOCUS_RIGHT);
                        }
                    }, 50L);
                }
                break;
            case 3: {
                // The reason screen returns its text in "reason". That text is sent only if it has
                // at least 20 characters.
                String reason = data.getStringExtra("reason");
                this.reasonText.setText(reason);
                break;
            }
            // Local deletions from the viewer: each path removed from localPics also loses the
            // thumbnail tagged with it.
            case 666:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> toDeleteList = data.getStringArrayListExtra(PhotoViewerActivity.KEY_DELETED_PIC_LIST);
                    if (toDeleteList != null) {
                        int listSize = 0;
                        for (String deletedPath : toDeleteList) {
                            if (this.localPics.remove(deletedPath)) {
                                // viewCount is read before any removal. Indices past the new end
                                // give null from getChildAt, and the null check skips them.
                                int viewCount = this.picContainer.getChildCount();

                                for(int j = 0; j < viewCount; ++j) {
                                    View child = this.picContainer.getChildAt(j);
                                    if (child != null) {
                                        String imgTag = (String)child.getTag();
                                        if (imgTag != null && imgTag.equals(deletedPath)) {
                                            this.picContainer.removeViewAt(j);
                                            ++listSize;
                                        }
                                    }
                                }
                            }
                        }
                        LogUtil.i("删除了" + listSize + "张本地图片");
                        // The break leaves the switch with the add tile hidden. Below nine
                        // pictures the tile is shown again.
                        if (this.localPics.size() + this.serverPics.size() >= 9) {
                            this.post_add_pic.setVisibility(View.GONE);
                            break;
                        }
                        this.post_add_pic.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Server deletions are guarded by urlToName. Removing the URL there also drops it from
            // files on the next submit, and serverPics and the thumbnail follow.
            case 888:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> toDeleteList = data.getStringArrayListExtra(PhotoViewerActivity.KEY_DELETED_PIC_LIST);
                    if (toDeleteList != null) {
                        int listSize = 0;
                        for (String serverPicUrl : toDeleteList) {
                            if (this.urlToName.remove(serverPicUrl) != null) {
                                this.serverPics.remove(serverPicUrl);
                                int viewCount = this.picContainer.getChildCount();

                                for(int j = 0; j < viewCount; ++j) {
                                    View child = this.picContainer.getChildAt(j);
                                    if (child != null) {
                                        String imgTag = (String)child.getTag();
                                        if (imgTag != null && imgTag.equals(serverPicUrl)) {
                                            this.picContainer.removeViewAt(j);
                                            ++listSize;
                                        }
                                    }
                                }
                            }
                        }
                        LogUtil.i("删除了" + listSize + "张服务器图片");
                        if (this.localPics.size() + this.serverPics.size() >= 9) {
                            this.post_add_pic.setVisibility(View.GONE);
                            break;
                        }
                        this.post_add_pic.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The picture path is read from cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath. Any exception here,
            // such as a NullPointerException from a null path, shows a failure toast.
            case cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    this.ll_addPic.setVisibility(View.GONE);
                    this.hScrollView.setVisibility(View.VISIBLE);

                    try {
                        // fileImagePath is a static field of the camera library that holds the
                        // file of the last photo taken.
                        this.cameraPicPath = cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath.getAbsolutePath();
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(this.picSize, this.picSize);
                        lp.rightMargin = this.picMargin;
                        lp.topMargin = 30;
                        FilterImageView imageView = new FilterImageView(this);
                        imageView.setLayoutParams(lp);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        String imageUri;
                        if (this.cameraPicPath.startsWith("http://")) {
                            imageUri = this.cameraPicPath;
                        } else if (cameraPicPath.startsWith("content://")) {
                            imageUri = this.cameraPicPath;
                        } else {
                            imageUri = "file://".concat(this.cameraPicPath);
                        }

                        ImageLoader.getInstance().displayImage(imageUri, new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView), this.displayOptions, null, null);
                        // A camera picture is treated like a picked one: it is added to localPics,
                        // tagged with its path, and opens the viewer under 666.
                        this.localPics.add(this.cameraPicPath);
                        imageView.setTag(this.cameraPicPath);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof FilterImageView) {
                                    EditArticleActivity.this.openPhotoViewer((FilterImageView)v, EditArticleActivity.this.localPics, 666);
                                }

                            }
                        });
                        this.picContainer.addView(imageView, this.picContainer.getChildCount() - 1);
                        if (this.serverPics.size() + this.localPics.size() >= 9) {
                            this.post_add_pic.setVisibility(View.GONE);
                        } else {
                            this.post_add_pic.setVisibility(View.VISIBLE);
                        }

                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditArticleActivity.this.hScrollView.fullScroll(View.FOCUS_RIGHT);
                            }
                        }, 50L);
                    } catch (Exception e) {
                        ToastUtils.showShortToast(this.context, "拍照没有成功！");
                    }
                }
        }

    }

    /**
     * Finds the tapped picture's index in picList by its tag, falling back to 0 when it is not
     * found. It opens the viewer with delete enabled, and the viewer's deletions return under
     * requestCode, which is 666 for local pictures and 888 for server ones.
     */
    private void openPhotoViewer(FilterImageView imageView, ArrayList<String> picList, int requestCode) {
        String tag = (String)imageView.getTag();
        int position = 0;

        int size;
        for(size = 0; size < picList.size(); ++size) {
            String path = (String)picList.get(size);
            if (path.equals(tag)) {
                position = size;
                break;
            }
        }

        Intent intent = new Intent(this.context, PhotoViewerActivity.class);
        intent.putExtra(PhotoViewerActivity.KEY_ENABLE_ACTION_DELETE, true);
        intent.putExtra(PhotoViewerActivity.KEY_CURRENT_INDEX, position);
        intent.putStringArrayListExtra(PhotoViewerActivity.KEY_PIC_LIST, picList);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * "更新草稿" checks the title and content and saves as a draft (states 1). "放弃编辑" finishes without
     * saving.
     */
    private void showDraftSheet() {
        this.actionSheet = new ActionSheetDialog(null, null, "取消", new String[]{"更新草稿", "放弃编辑"}, null, this, ActionSheetDialog.DialogStyle.ActionSheet, new DialogClickListener() {
            @Override
            public void onItemClick(Object tag, int whichButton) {
                switch(whichButton) {
                    case 0:
                        EditArticleActivity.this.publishNow = false;
                        EditArticleActivity.this.title = EditArticleActivity.this.titleEdit.getText().toString().trim();
                        // TextUtils.isGraphic is false when the text has no visible characters, so
                        // a title made only of spaces is rejected here.
                        if (EditArticleActivity.this.title.isEmpty() || !TextUtils.isGraphic(EditArticleActivity.this.title)) {
                            Toast.makeText(EditArticleActivity.this.context, "标题不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (EditArticleActivity.this.title.length() >= 40) {
                            Toast.makeText(EditArticleActivity.this.context, "标题不能超过40个字符", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // content is the field value read when the sheet was opened, not at the
                        // time of the tap.
                        if (EditArticleActivity.this.content.isEmpty() || !TextUtils.isGraphic(EditArticleActivity.this.content)) {
                            Toast.makeText(EditArticleActivity.this.context, "内容不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (EditArticleActivity.this.content.trim().length() <= 0) {
                            Toast.makeText(EditArticleActivity.this.context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Sends the htmlContent computed when the sheet opened, together with the
                        // freshly trimmed title.
                        EditArticleActivity.this.submitArticle(htmlContent, EditArticleActivity.this.title);
                        break;
                    case 1:
                        EditArticleActivity.this.finish();
                    default:
                }
            }
        });
        this.actionSheet.show();
    }

    /**
     * Asks the server which optional rows to show, with 1-second timeouts. On error only the stack
     * trace is printed, and the rows keep their layout visibility.
     */
    private void loadSpecies(){
        String url = UrlConfig.categoryListUrl;
        String projectId = SpUtils.getString(this, "nowProjectId");
        String ptcode = SpUtils.getString(this.context, "ptcode");
        String homeworkuserid = SpUtils.getString(this.context, "homeworkuserid");
        OkHttpUtils.get().url(url).addParams("projectId", projectId).addParams("ptcode", ptcode).addParams("userId", homeworkuserid).build().connTimeOut(1000l).readTimeOut(1000l).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                this.handleResponse(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            public void handleResponse(String response, int id) {
                Gson gson = new Gson();
                articleSpecies = gson.fromJson(response, new TypeToken<ArticleSpecies>() {
                }.getType());

                // "1" in categoryStatus shows the category row, and "1" in message shows the
                // reason row. Any other value hides that row.
                if(articleSpecies.getCategoryStatus().equals("1")){
                    rl_chooseCategory.setVisibility(View.VISIBLE);
                }else{
                    rl_chooseCategory.setVisibility(View.GONE);
                }

                if(articleSpecies.getMessage().equals("1")){
                    rl_chooseReason.setVisibility(View.VISIBLE);
                }else{
                    rl_chooseReason.setVisibility(View.GONE);
                }

                // isShown is true only when the view and all its ancestors are visible. The
                // background is hidden only when neither row shows.
                if(!rl_chooseCategory.isShown() && !rl_chooseReason.isShown()){
                    background.setVisibility(View.GONE);
                }else{
                    background.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Required by MatrixImageView.OnSingleTapListener. A tap on the album pager does nothing.
     */
    @Override
    public void onSingleTap() {
    }

    public void hideKeyboard() {
        // Posted with no delay, so it runs after the current event finishes. Flag 0 hides the
        // keyboard whether it was opened implicitly or explicitly.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditArticleActivity.this.inputMethodManager.hideSoftInputFromWindow(EditArticleActivity.this.rootLayout.getWindowToken(), 0);
            }
        }, 0L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog from outliving its activity window.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

    }

    // Characters allowed in XML 1.0; anything else (such as emoji surrogates) counts as invalid
    private static boolean isValidXmlChar(char ch) {
        // Because a char is at most 0xFFFF, characters such as emoji arrive as two surrogate chars
        // in the range 0xD800 to 0xDFFF, which none of these ranges accepts. For example, 0x1F600
        // is stored as 0xD83D 0xDE00 and is rejected.
        return ch == 0x000 || ch == 0x009 || ch == 0x00A || ch == 0x00D || (ch >= 0x020 && ch <= 0x0D7FF) || (ch >= 0x0E000 && ch <= 0x0FFFD) || (ch >= 0x10000 && ch <= 0x10FFFF);
    }

    /**
     * Returns true at the first char that is not allowed. An empty string returns false.
     */
    public static boolean containsInvalidChar(String s) {
        for (int i = 0, n = s.length(); i < n; i++) {
            if (!isValidXmlChar(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, an open sheet is closed first. Otherwise the same leave
        // rules apply as for the back area. Every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.actionSheet != null && this.actionSheet.isShowing()) {
                this.actionSheet.dismiss();
            } else {
                // Re-reads the fields and rebuilds htmlContent, so the draft sheet submits the
                // current text.
                this.title = this.titleEdit.getText().toString().trim();
                this.content = this.contentEdit.getText().toString();
                htmlContent = unescapeHtml(Html.toHtml(new SpannableString(content)));
                // Same rule as the back area: the activity finishes only when the title, the
                // content and localPics are all empty.
                if (this.title.isEmpty() && this.content.isEmpty() && this.localPics.size() == 0) {
                    this.finish();
                } else if (this.articleType.equals("草稿")) {
                    this.showDraftSheet();
                } else if (this.articleType.equals("文章")) {
                    this.showDiscardSheet();
                }
            }
        }

        return false;
    }

    /**
     * Empty until a category is chosen through request 1. It is sent as catId either way.
     */
    private String categoryId;
    private boolean publishNow;
    /**
     * Responses from the uploads of the current submit. Its size is compared with localPics to
     * detect the last upload.
     */
    private List<String> uploadedUrls;
    /**
     * Paths of the pictures added here from the gallery or camera, which submitArticle compresses
     * and uploads.
     */
    private ArrayList<String> localPics;
    /**
     * Maps each kept server file's URL to its name, for images and other files alike.
     * submitArticle turns it into the first "name;url" pairs.
     */
    private Map<String, String> urlToName;
    /**
     * Created in the instance initializer on the constructing thread, so its messages run on the
     * main thread.
     */
    private Handler handler;
    private ViewPager.OnPageChangeListener pageChangeListener;

    {
        this.categoryId = "";
        this.publishNow = false;
        this.uploadedUrls = new ArrayList<>();
        this.localPics = new ArrayList<>();
        this.urlToName = new HashMap<>();
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 carries a server picture. A thumbnail is added even when the bitmap is
                // null, and it opens the viewer on serverPics under code 888.
                switch(msg.what) {
                    case 0:
                        Bundle bundle = (Bundle)msg.obj;
                        if (bundle != null) {
                            Bitmap bitmap = (Bitmap)bundle.getParcelable("bitmap");
                            String url = bundle.getString("pic_uri");
                            if (bitmap != null) {
                                LogUtil.i("图片宽度：" + bitmap.getWidth() + ",图片高度:" + bitmap.getHeight());
                            }
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(EditArticleActivity.this.picSize, EditArticleActivity.this.picSize);
                            lp.rightMargin = EditArticleActivity.this.picMargin;
                            lp.topMargin = 30;
                            FilterImageView imageView = new FilterImageView(EditArticleActivity.this.context);
                            imageView.setLayoutParams(lp);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setTag(url);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EditArticleActivity.this.openPhotoViewer((FilterImageView)v, EditArticleActivity.this.serverPics, 888);
                                }
                            });
                            imageView.setImageBitmap(bitmap);
                            int size = EditArticleActivity.this.picContainer.getChildCount();
                            // The thumbnail is inserted before the container's last child, as for
                            // picked pictures.
                            EditArticleActivity.this.picContainer.addView(imageView, size - 1);
                        }

                        // Scrolls to the right end 50 ms after each thumbnail. Then control falls
                        // into default.
                        EditArticleActivity.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditArticleActivity.this.hScrollView.fullScroll(View.FOCUS_RIGHT);
                            }
                        }, 50L);
                    default:
                }
            }
        };
        // The position is zero-based, so page 0 of 5 shows "1/5". Without an adapter the text is
        // "0/0".
        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                String photoCountText;
                if (EditArticleActivity.this.viewpager.getAdapter() != null) {
                    photoCountText = arg0 + 1 + "/" + EditArticleActivity.this.viewpager.getAdapter().getCount();
                    EditArticleActivity.this.photoCount.setText(photoCountText);
                } else {
                    photoCountText = "0/0";
                    EditArticleActivity.this.photoCount.setText(photoCountText);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
    }
}
