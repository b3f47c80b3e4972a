/*
 * Lets a user write a homework answer, attach up to nine photos from a gallery picker or the
 * camera, and send it through the presenter. `onCreate` restores the camera path, binds views,
 * subscribes to photo-removal events and wires listeners, which also builds the photo adapter and
 * the presenter. If the intent carries an earlier submission, its text and attachments are then
 * loaded, and sending becomes a resubmission. On send, photos given as bare paths are uploaded
 * first. The returned string is joined with the name;url pairs of earlier attachments before the
 * presenter call, whose callbacks close the loading dialog and report the result.
 */
package cn.ixvinix.zgpx.homework.submit;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.homework.submit.PhotoAdapter;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailUsertask;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.PermissionRequest;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.ContentEncoder;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.ImageUploadUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.view.decoration.DividerDecoration;

import com.facebook.common.internal.Preconditions;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;
import com.xw.repo.XEditText;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Description : 提交作业页面
 */

public class SubmitActivity extends BaseActivity implements SubmitContract.SubmitView {
    /**
     * Send button; its clicks are throttled in initListeners and the text is checked before submit
     * runs.
     */
    @Bind(R.id.tv_action_submit)
    TextView tv_action_submit;
    /**
     * Toggles the ll_container attachment panel, hiding the keyboard when opening it.
     */
    @Bind(R.id.iv_add_picture)
    ImageView iv_add_picture;
    /**
     * Panel with the gallery and camera choices; it is hidden whenever the editor gains focus or
     * is clicked.
     */
    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    @Bind(R.id.tv_pick_photo)
    TextView tv_pick_photo;
    /**
     * Horizontal strip of chosen photos, made visible when photos are added and hidden when a
     * removal leaves none.
     */
    @Bind(R.id.rv_recycler_view)
    RecyclerView rv_recycler_view;
    /**
     * Answer text; its length is mirrored into tv_text_count on every change.
     */
    @Bind(R.id.editText)
    XEditText editText;
    /**
     * Shows the selected count against the limit, such as "3/9".
     */
    @Bind(R.id.tv_summary_text)
    TextView tv_summary_text;
    /**
     * Holds the add-picture controls; hidden once the adapter reaches nine photos.
     */
    @Bind(R.id.ll_add_pic_container)
    LinearLayout ll_add_pic_container;
    @Bind(R.id.tv_pick_photo_camera)
    TextView tv_pick_photo_camera;
    private InputMethodManager inputMethodManager;
    @Bind(R.id.tv_text_count)
    TextView tv_text_count;
    /**
     * Shown while at least one photo is selected, set only in updateSummary.
     */
    @Bind(R.id.iv_red_dot)
    ImageView iv_red_dot;
    /**
     * Holds the list of photo paths or URLs, and its item count drives the nine-photo limit
     * everywhere. It is created in initListeners, so it is null until that has run.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Absolute path of the last file created for the camera. It is saved in the instance state
     * because the camera result may arrive on a recreated activity.
     */
    String picturePath;
    /**
     * Set when the intent carried an earlier submission; submitTask then calls reviewHomework
     * instead of submitHomework.
     */
    boolean hasSubmitted = false;
    private Dialog loadingDialog;
    /**
     * Set only through setPresenter, never assigned directly in this class.
     */
    private SubmitContract.SubmitPresenter presenter;
    /**
     * Maps URL to name for the image attachments of an earlier submission. It stays null when none
     * was passed, and entries are removed as the user deletes those photos so they are not sent
     * again.
     */
    private Map<String, String> pictureUrlNames;
    /**
     * URL to name for the earlier submission's non-image attachments. They are never shown here
     * and are sent back as they are.
     */
    private Map<String, String> fileUrlNames;

    /**
     * Order matters: views must be bound before listeners touch them, and initListeners creates
     * photoAdapter before loadSubmittedTask fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        // Restored before the views are set up so a camera result delivered to this new instance
        // can still find the captured file.
        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("camera_picture_path");
        }
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.jiantou_left);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        subscribeEvents();
        initListeners();
        loadSubmittedTask();
    }

    /**
     * Reads the "submited_task" parcelable, renders its HTML content into the editor, and splits
     * its documents by file type. For example, documents a.jpg and b.pdf give one entry in
     * pictureUrlNames and one in fileUrlNames, and the strip shows one photo with "1/9". The type
     * comparison is exact, so an upper-case "JPG" lands among the files.
     */
    private void loadSubmittedTask() {
        HomeWorkDetailUsertask submitedTask = getIntent().getParcelableExtra("submited_task");
        if (submitedTask!=null){
          hasSubmitted = true;
            HomeWorkDetailUsertask.CBean c = submitedTask.getC();
            editText.setText(Html.fromHtml(c.getContent()));
            //解析内容里面的图片
            List<HomeWorkDetailUsertask.CBean.UserDocListBean> userDocList =c.getUserDocList();
            // The maps are only created here, so both stay null when no earlier submission is
            // given; every later use checks for null.
            pictureUrlNames = new HashMap<>();
            fileUrlNames = new HashMap<>();
            if (userDocList!=null&&userDocList.size()>0){
                for (HomeWorkDetailUsertask.CBean.UserDocListBean docListBean : userDocList) {
                    String filetype = docListBean.getFiletype();
                    if (filetype.equals("jpg") || filetype.equals("jpeg")
                            || filetype.equals("png")
                            || filetype.equals("gif")) {
                        pictureUrlNames.put( docListBean.getUrl(), docListBean.getName());
                    }else{
                        fileUrlNames.put(docListBean.getUrl(), docListBean.getName());
                    }
                }
            }
            int size = pictureUrlNames.size();
            if (size>0) {
                rv_recycler_view.setVisibility(View.VISIBLE);
                ll_container.setVisibility(View.VISIBLE);
                // The strip shows the picture URLs in HashMap key order, not in the order the
                // server listed them.
                String[] arrUrl = pictureUrlNames.keySet().toArray(new String[]{});
                photoAdapter.setPhotos(Arrays.asList(arrUrl));
                updateSummary();
            }
            // With nine or more earlier pictures, adding is hidden; below that the container keeps
            // its layout state.
            if (size >= 9) {
                ll_add_pic_container.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Clearing disposables ends the RxBus subscription added in subscribeEvents, so removal events
     * stop reaching this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current photo list, which onRestoreInstanceState reads back under the same
        // key.
        outState.putStringArrayList("picture_path_list", (ArrayList<String>) photoAdapter.getPhotos());
        outState.putString("camera_picture_path", picturePath);
    }

    /**
     * Runs after onCreate, so the adapter may already hold photos from loadSubmittedTask. Clearing
     * it before adding the saved list avoids duplicates. Earlier picture URLs no longer in the
     * saved list are dropped from pictureUrlNames so they are not resubmitted.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ArrayList<String> pictures = savedInstanceState.getStringArrayList("picture_path_list");
        if (pictures != null && pictures.size() > 0 && photoAdapter != null) {
            rv_recycler_view.setVisibility(View.VISIBLE);
            photoAdapter.clearPhotos();
            photoAdapter.addPhotos(pictures);
            if (pictureUrlNames != null) {
                pictureUrlNames.keySet().retainAll(pictures);
            }
        }
    }

    /**
     * Reacts to PhotoAdapter.RemovePhotoEvent from the bus, reading the adapter's count as the new
     * total. For example, going from nine to eight shows the add controls again, and going to zero
     * hides the strip. The removed path is also taken out of pictureUrlNames so an earlier
     * attachment the user deleted is left out of the next send.
     */
    private void subscribeEvents() {
        RxBus.getInstance().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can dispose the subscription.
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof PhotoAdapter.RemovePhotoEvent) {
                    int itemCount = photoAdapter.getItemCount();
                    updateSummary();
                    if (itemCount <= 0) {
                        rv_recycler_view.setVisibility(View.GONE);
                    } else if (itemCount < 9) {
                        ll_add_pic_container.setVisibility(View.VISIBLE);
                    }
                    String path = ((PhotoAdapter.RemovePhotoEvent) o).getPath();
                    if (pictureUrlNames !=null) {
                        pictureUrlNames.remove(path);
                    }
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

    /**
     * Wires the editor, the throttled click handlers, the photo strip and the presenter.
     * throttleFirst lets only the first click in each 500 ms window through, so a quick double tap
     * does not submit twice or open two pickers.
     */
    private void initListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character of the whole text, spaces included, for tv_text_count.
                int length = s.toString().length();
                tv_text_count.setText(String.valueOf(length));
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Closing the panel when the editor takes focus keeps the keyboard and the
                // attachment panel from showing together.
                if (hasFocus)
                    ll_container.setVisibility(View.GONE);
            }

        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_container.setVisibility(View.GONE);
            }
        });
        Consumer<Object> clickQuery = new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Text that is empty after trimming, such as "   ", is rejected with a toast. Text
                // flagged by CommonUtils.containsInvalidXmlChars is also rejected. Only text
                // passing both checks reaches submit.
                if (editText.getText().toString().trim().length() > 0) {
                    String s = editText.getText().toString();
                    if (CommonUtils.containsInvalidXmlChars(s)){
                        ToastUtils.showShortToast(context,"不支持表情输入");
                    }else{
                        submit();
                    }
                } else {
                    ToastUtils.showShortToast(context,"内容不能全为空格，请重新输入");
                }

            }
        };
        com.jakewharton.rxbinding2.view.RxView.clicks(tv_action_submit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(clickQuery);
        com.jakewharton.rxbinding2.view.RxView.clicks(iv_add_picture).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Acts as a toggle; the keyboard is hidden before the panel opens so the two do
                // not overlap.
                if (ll_container.getVisibility() == View.VISIBLE) {
                    ll_container.setVisibility(View.GONE);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(iv_add_picture.getWindowToken(), 0);
                    ll_container.setVisibility(View.VISIBLE);
                }
            }
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(tv_pick_photo).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The picker is capped at the remaining room; for example, three photos already
                // chosen gives allowCount 6. Request code 2 is handled in onActivityResult.
                int allowCount = 9 - photoAdapter.getItemCount();
                GalleryConfig config = new GalleryConfig.Build()
                        .limitPickPhoto(allowCount) // 最大选择图片数量
                        .singlePhoto(false).hintOfPick("最多只能选择"+allowCount+"张")
                        .build();
                GalleryActivity.openActivity(SubmitActivity.this, 2, config);
            }
        });
        // The camera handler is the shared cameraAction field, which onRequestPermissionsResult
        // calls again once permissions are granted.
        com.jakewharton.rxbinding2.view.RxView.clicks(tv_pick_photo_camera).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(cameraAction);
        // The adapter starts with an empty list, and photos are only added later through its own
        // methods.
        rv_recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        List<String> path = new ArrayList<>();
        photoAdapter = new PhotoAdapter(path);
        rv_recycler_view.setAdapter(photoAdapter);
        DividerDecoration.DividerFilter dividerFilter = new DividerDecoration.DividerFilter() {
            @Override
            public boolean shouldDraw(View view, RecyclerView recyclerView) {
                // Only children whose holder is a PhotoAdapter.ItemViewHolder get a divider; other
                // holder types are skipped.
                if (recyclerView.getChildViewHolder(view) instanceof PhotoAdapter.ItemViewHolder) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        DividerDecoration divider = new DividerDecoration(context, R.drawable.recycler_view_divider);
        divider.setFilter(dividerFilter);
        // Dividers appear only between items, never before the first or after the last.
        divider.setShowFirstDivider(false);
        divider.setShowLastDivider(false);
        rv_recycler_view.addItemDecoration(divider);
        tv_summary_text.setText("0/9");
        // Builds the presenter with this view; the presenter field itself is filled only when
        // setPresenter is called.
        new SubmitPresenterImpl(this);
    }

    /**
     * Gives up with a toast when the device has no camera, and silently when no app handles
     * ACTION_IMAGE_CAPTURE. On API 23 and up, both CAMERA and WRITE_EXTERNAL_STORAGE must be
     * granted. Otherwise it only requests them and returns without launching, leaving photoFile
     * null.
     */
    Consumer<Object> cameraAction = new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                ToastUtils.showLongToast(context, "您的手机没有相机！");
            } else {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        if (Build.VERSION.SDK_INT >= 23) {
                            int checkCallPhonePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                            int checkCallPhonePermission2 = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED ||
                                    checkCallPhonePermission2 != PackageManager.PERMISSION_GRANTED) {
                                PermissionRequest permissionHelper = new PermissionRequest.Builder(SubmitActivity.this)
                                        .addPermission(Manifest.permission.CAMERA)
                                        .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .build();
                                permissionHelper.requestPermissions();
                            } else {
                                photoFile = createImageFile();
                            }
                        } else {
                            photoFile = createImageFile();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    if (photoFile != null) {
                        // The URI comes from FileProvider with the package name as authority, so
                        // the manifest provider must use that authority; the result returns with
                        // request code 1.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                                context.getPackageName(), photoFile));
                        startActivityForResult(takePictureIntent, 1);
                    }
                }
            }
        }
    };

    /**
     * Request code 111 retries cameraAction only if no result was denied. An empty grantResults
     * array leaves the flag false and also retries.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                boolean shouldShowRequestPermissionRationale = false;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        shouldShowRequestPermissionRationale = true;
                        break;
                    }
                }
                if (shouldShowRequestPermissionRationale) {
                    ToastUtils.showToast(context, "您必须授予所有权限才能继续！", ToastUtils.ToastDuration.LENGTH_SHORT);
                } else {
                    try {
                        cameraAction.accept(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Broadcasts a media-scanner request for picturePath so other apps can see the new photo. If
     * picturePath is null, the File constructor throws and the caller's catch shows the failure
     * toast.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File f = new File(picturePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Creates an empty file such as JPEG_<yyyyMMdd_HHmmss>_<random>.jpg in DCIM/Camera.
     * createTempFile adds the random part, so two shots in the same second still differ. It throws
     * IOException if the file cannot be created. The path is stored in picturePath before the
     * camera app writes to it.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",      /* suffix */
                storageDir      /* directory */
        );
        picturePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Entries with an http, https, file, content, asset or res scheme are skipped here. Only bare
     * paths, such as camera files or gallery picks, are uploaded. For example, one https URL and
     * one camera path upload just the path. With no bare paths, submitTask runs at once with no
     * upload result.
     */
    private void submit() {
        List<String> fileNames = photoAdapter.getPhotos();
        List<String> localFileList = new ArrayList<>();
        for (String imageUri : fileNames) {
            if (imageUri.startsWith("http://") || imageUri.startsWith("https://")) {

            } else if (imageUri.startsWith("file://")) {

            } else if (imageUri.startsWith("content://")) {

            } else if (imageUri.startsWith("asset://")) {

            } else if (imageUri.startsWith("res://")) {

            } else {
                localFileList.add(imageUri);
            }
        }
        if (localFileList.size() > 0) {
            uploadPictures(localFileList);
        } else {
            submitTask((String) null);
        }
    }

    /**
     * Joins name;url pairs with commas, non-image attachments first, then earlier pictures, then
     * the upload result s as it is. For example, files {u1: a.pdf}, pictures {u2: b.png} and s "c"
     * give "a.pdf;u1,b.png;u2,c". Pairs within each map follow HashMap order.
     */
    private void submitTask(String s) {
        Intent intent = getIntent();
        StringBuilder fileNameToUrlMaps = new StringBuilder();
        if (fileUrlNames!=null && fileUrlNames.size()>0){
            Set<Map.Entry<String, String>> stringEntrySet = fileUrlNames.entrySet();
            for (Map.Entry<String, String> stringStringEntry : stringEntrySet) {
                if (fileNameToUrlMaps.length() == 0) {
                    fileNameToUrlMaps.append(stringStringEntry.getValue() + ";" + stringStringEntry.getKey());
                } else {
                    fileNameToUrlMaps.append("," + stringStringEntry.getValue() + ";" + stringStringEntry.getKey());
                }
            }
        }
        if (pictureUrlNames!=null&&pictureUrlNames.size()>0) {
            Set<Map.Entry<String, String>> stringEntrySet = pictureUrlNames.entrySet();
            for (Map.Entry<String, String> stringStringEntry : stringEntrySet) {
                if (fileNameToUrlMaps.length() == 0) {
                    fileNameToUrlMaps.append(stringStringEntry.getValue() + ";" + stringStringEntry.getKey());
                } else {
                    fileNameToUrlMaps.append("," + stringStringEntry.getValue() + ";" + stringStringEntry.getKey());
                }
            }
        }

        // A null s, meaning nothing was uploaded, adds nothing to the list.
        if (s != null)
            if (fileNameToUrlMaps.length() == 0) {
                fileNameToUrlMaps.append(s);
            } else {
                fileNameToUrlMaps.append("," + s);
            }
        String fileNames = fileNameToUrlMaps.toString();
        // Both calls take the task id and split_key extras and the encoded text, but in different
        // argument positions. The review call adds a fixed "0".
        if (hasSubmitted) {
            presenter.reviewHomework(intent.getStringExtra("User_Task_Id"),intent.getStringExtra("split_key"),
                    ContentEncoder.encode(editText.getText().toString()),"0",fileNames);
        }else {
            presenter.submitHomework(intent.getStringExtra("User_Task_Id"),intent.getStringExtra("split_key"),
                    fileNames,ContentEncoder.encode(editText.getText().toString()));
        }
    }

    /**
     * Shows the loading dialog, then hands the bare paths to ImageUploadUtils.compressAndUpload.
     * On success the returned name string goes straight into submitTask. On failure the user gets
     * a toast and can tap send again, since nothing was submitted.
     */
    private void uploadPictures(List<String> localFileList) {
        showLoading();
                ImageUploadUtils.compressAndUpload(localFileList, new ImageUploadUtils.UploadCallback() {
                    @Override
                    public void onSuccess(String fileName) {
                        hideLoading();
                        submitTask(fileName);
                    }
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.showLongToast(context,"图片上传失败，请重试！");
                        LogUtil.e(e.getMessage(), e);
                    }
                });
    }

    /**
     * Request code 1 is the camera and code 2 the gallery. For the camera, any exception while
     * scanning or adding the photo shows the same toast as a cancelled shot, and the photo is not
     * counted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        scanMediaFile();
                        if (rv_recycler_view.getVisibility() == View.GONE) {
                            rv_recycler_view.setVisibility(View.VISIBLE);
                        }

                        photoAdapter.addPhoto(picturePath);
                        updateSummary();
                        updateAddButtonVisibility();
                    } catch (Exception e) {
                        ToastUtils.showShortToast(context, "拍照没有成功！");
                    }
                }else if (resultCode==RESULT_CANCELED){
                    ToastUtils.showShortToast(context, "拍照没有成功！");
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    rv_recycler_view.setVisibility(View.VISIBLE);
                    // The gallery returns its picks as a serializable list under "PHOTOS", all
                    // appended after the existing photos.
                    List<String> newPhotoList = (List<String>) data.getSerializableExtra("PHOTOS");
                    photoAdapter.addPhotos(newPhotoList);
                    updateSummary();
                    updateAddButtonVisibility();
                }
                break;
        }
    }

     /**
      * Hides the add controls at nine or more photos and shows them again below that.
      */
     private void updateAddButtonVisibility() {
        int selectedCount = photoAdapter.getItemCount();
        if (selectedCount >= 9) {
            ll_add_pic_container.setVisibility(View.GONE);
        } else {
            ll_add_pic_container.setVisibility(View.VISIBLE);
        }
    }

     /**
      * Four photos gives "4/9" with the red dot shown, while zero gives "0/9" with the dot hidden.
      */
     private void updateSummary() {
        int selectedCount = photoAdapter.getItemCount();
        tv_summary_text.setText(selectedCount + "/9");
        if (selectedCount > 0) {
            iv_red_dot.setVisibility(View.VISIBLE);
        } else {
            iv_red_dot.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The keyboard is hidden before going back so it does not stay open over the previous
            // screen.
            case android.R.id.home:
                IBinder windowToken = editText.getWindowToken();
                inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                this.onBackPressed();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * Created with the instance so it already exists when onCreate subscribes to the bus.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    /**
     * checkNotNull throws on a null presenter, so later presenter calls can assume it is set.
     */
    @Override
    public void setPresenter(SubmitContract.SubmitPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Each call replaces loadingDialog, so only the most recent dialog can be cancelled by
     * hideLoading.
     */
    @Override
    public void showLoading() {
        loadingDialog = DialogUtils.showLoadingDialog(context);
    }

    /**
     * Requires showLoading to have run first; loadingDialog is null until then.
     */
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * The status must equal "SUCCESS" exactly. The dialog cannot be closed by touching outside it,
     * and only its confirm button sets RESULT_OK and finishes, so the caller gets the result after
     * the user confirms. Its width is set after show to 60% of the display, for example 648 px on
     * a 1080 px screen.
     */
    @Override
    public void onSubmitSuccess(CommonResultStatusBean bean) {
        hideLoading();

        if (bean.getStatus().equals("SUCCESS")) {
            final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            View v = View.inflate(context, R.layout.dialog_sub_success, null);
            TextView tv_pos = (TextView) v.findViewById(R.id.tv_pos);
            TextView tv_mes = (TextView) v.findViewById(R.id.tv_mes);
            tv_mes.setText("提交成功");
            tv_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    SubmitActivity.this.finish();
                }
            });
            dialog.setContentView(v);
            dialog.show();
            Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            params.width = (int) (display.getWidth() * 0.6);
            dialog.getWindow().setAttributes(params);
        }else {
            ToastUtils.showLongToast(context,"提交失败！");
        }
    }

    /**
     * The throwable's message is both logged and shown as the toast text.
     */
    @Override
    public void onSubmitError(Throwable throwable) {
        hideLoading();
        LogUtil.e(throwable.getMessage(),throwable);
        ToastUtils.showLongToast(context,throwable.getMessage());
    }

    /**
     * Same flow as onSubmitSuccess for a resubmission, with its own failure toast.
     */
    @Override
    public void onReviewSuccess(CommonResultStatusBean bean) {
        hideLoading();

        if (bean.getStatus().equals("SUCCESS")) {
            final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
            dialog.setCanceledOnTouchOutside(false);
            View v = View.inflate(context, R.layout.dialog_sub_success, null);
            TextView tv_pos = (TextView) v.findViewById(R.id.tv_pos);
            TextView tv_mes = (TextView) v.findViewById(R.id.tv_mes);
            tv_mes.setText("提交成功");
            tv_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    SubmitActivity.this.finish();
                }
            });
            dialog.setContentView(v);
            dialog.show();
            Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            params.width = (int) (display.getWidth() * 0.6);
            dialog.getWindow().setAttributes(params);
        }else {
            ToastUtils.showLongToast(context,"重新提交失败！");
        }
    }

    /**
     * Mirrors onSubmitError for the review call.
     */
    @Override
    public void onReviewError(Throwable throwable) {
        hideLoading();
        LogUtil.e(throwable.getMessage(),throwable);
        ToastUtils.showLongToast(context,throwable.getMessage());
    }
}
