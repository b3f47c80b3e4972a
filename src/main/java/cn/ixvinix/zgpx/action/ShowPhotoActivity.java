/*
 * Previews a local photo and uploads it under a name the user types. initData reads the photo
 * path, activity id and step id from the intent, takes the file name after the last slash and
 * loads the image with Glide. Confirming opens a name dialog, and a valid name plus the original
 * extension becomes the upload file name. The file is posted to the image upload URL, and the
 * server's reply, joined to that name with a semicolon, is handed to the save presenter. On save
 * success the result is posted on the EventBus and the screen closes.
 */
package cn.ixvinix.zgpx.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.action.SaveAndDeletFileBean;
import cn.ixvinix.zgpx.customView.ModifyPhotoNameDialog;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ShowPhotoActivity extends BaseActivity implements ActionFileContract.View2 {

    @Bind(R.id.iv_show_photo)
    ImageView ivShowPhoto;
    @Bind(R.id.tv_photo_cancel)
    TextView tvPhotoCancel;
    @Bind(R.id.tv_photo_sure)
    TextView tvPhotoSure;
    /**
     * Created in initData with this activity as its view; it reports back through the View2
     * methods implemented below.
     */
    private SaveFilePresenter presenter;
    /**
     * Stays empty when the intent path is empty, which later produces an upload name with no
     * extension.
     */
    private String photoName = "";
    private String photoPath = "";
    private String activityId = "";
    private String stepId = "";
    private ModifyPhotoNameDialog fileNameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        presenter = new SaveFilePresenter(this);
        Intent intent = getIntent();
        photoPath = intent.getStringExtra("data");
        activityId = intent.getStringExtra("activityId");
        stepId = intent.getStringExtra("stepId");
        if (!"".equals(photoPath)) {
            // The name is the segment after the last slash; for example, "/sdcard/DCIM/a.jpg"
            // gives "a.jpg". A path with no slash is used whole.
            String[] split = photoPath.split("/");
            photoName = split[split.length - 1];
        }

        // centerCrop scales the image to fill the view and crops whatever overflows.
        Glide.with(this).load(photoPath).centerCrop().into(ivShowPhoto);
    }


    @OnClick({R.id.tv_photo_cancel, R.id.tv_photo_sure,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_photo_cancel:
                // Cancel closes the preview without uploading anything.
                finish();
                break;
            case R.id.tv_photo_sure:
                fileNameDialog = new ModifyPhotoNameDialog(this, R.style.FullScreenDialog);
                fileNameDialog.show();
                if (!"".equals(photoName)) {
                    fileNameDialog.setNameText("");
                }

                // Window attributes are adjusted after show: full width, height fitted to the
                // content, and the keyboard kept visible for typing the name.
                Window window = fileNameDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                lp.flags = 2;
                window.setAttributes(lp);

                fileNameDialog.setListener(new ModifyPhotoNameDialog.ModifyNameListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling the name dialog closes the whole preview screen, not just the
                        // dialog.
                        finish();
                    }

                    @Override
                    public void onConfirm(String inputName) {
                        // Empty names and names with invalid XML characters are rejected with a
                        // toast, and the dialog is not dismissed here, so the user can retype.
                        if (TextUtils.isEmpty(inputName)) {
                            ToastUtils.showShortToast(ShowPhotoActivity.this, "文件名不能为空");
                        } else if (CommonUtils.containsInvalidXmlChars(inputName)) {
                            ToastUtils.showShortToast(ShowPhotoActivity.this, "不支持表情输入");
                        } else {
                            // The old name's extension, from its last dot, is kept:
                            // "a.jpg" with input "trip" gives "trip.jpg".
                            int dot = photoName.lastIndexOf('.');
                            // A name without a dot, such as "IMG", gets no extension, so the input
                            // "trip" uploads as "trip".
                            String substring = dot >= 0 ? photoName.substring(dot) : "";
                            final String fileName = inputName + substring;
                            // The dialog is dismissed and the loading indicator shown before the
                            // upload starts; the error path below hides the indicator again.
                            fileNameDialog.dismiss();
                            showProgress();
                            String url = UrlConfig.imageUploadUrl;//url (图片上传接口)
                            OkHttpUtils.post()
                                    .url(url)
                                    .addFile("pic", fileName, new File(photoPath))
                                    .addParams("params", "subPath:C_attr;" +
                                            "subPathRule:C_task;" +
                                            "fileNameRule:R_12;" +
                                            "resize:OFS")//params
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onResponse(String response, int id) {
                                            onUploadSuccess((String) response, id);
                                        }

                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            // An upload failure only shows a toast and hides
                                            // loading. The dialog is already dismissed, so the
                                            // user must tap confirm again to retry.
                                            ToastUtils.showShortToast(ShowPhotoActivity.this, "请检查您的网络");
                                            hideLoading();
                                        }

                                        public void onUploadSuccess(String response, int id) {
                                            // The raw response body is appended after a semicolon
                                            // and is not parsed here; for example, name "trip.jpg"
                                            // and reply R give "trip.jpg;R".
                                            presenter.saveFile(activityId, stepId, fileName + ";" + response);
                                        }
                                    });
                        }
                    }
                });
                break;
        }
    }

    /**
     * Routes the contract's loading request to the base activity's second loading indicator.
     */
    public void showProgress() {
        showLoading2();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSaveSuccess(SaveAndDeletFileBean result) {
        // Subscribers on the default EventBus for this result type receive it before this screen
        // closes.
        EventBus.getDefault().post(result);
        finish();
    }

    @Override
    public void hideLoading() {
        // Pairs with showProgress and hides the same second indicator.
        hideLoading2();
    }


    @Override
    public void setPresenter(ActionFileContract.Presenter presenter) {

    }
}
