/*
 * Stand-in for RxGalleryFinal 1.x (cn.finalteam.rxgalleryfinal), which no registry serves:
 * RxGalleryFinalApi, which opens the camera (the picture is written to fileImagePath, then the
 * caller gets onActivityResult with TAKE_IMAGE_REQUEST_CODE) and the single-image picker (the
 * pick goes to the given RxBusResultDisposable). Both open ui.activity.MediaActivity, which stands
 * in for the camera and the picker.
 */
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import java.io.File;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

public class RxGalleryFinalApi {

    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;

    /** Where the last picture taken with openZKCamera is written. */
    public static File fileImagePath;

    private static RxGalleryFinalApi mRxApi;

    /** Opens the camera from an Activity or a support Fragment. */
    public static void openZKCamera(Object context) {
        Activity activity = context instanceof Fragment ? ((Fragment) context).getActivity() : (Activity) context;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        fileImagePath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(activity, MediaActivity.class);
        intent.putExtra(MediaActivity.EXTRA_CAMERA_OUTPUT, fileImagePath.getAbsolutePath());
        if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, TAKE_IMAGE_REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, TAKE_IMAGE_REQUEST_CODE);
        }
    }

    /** Opens the single-image picker; the pick is delivered to rxBusResultDisposable. */
    public static RxGalleryFinalApi openRadioSelectImage(Context context,
            RxBusResultDisposable<ImageRadioResultEvent> rxBusResultDisposable, boolean flag) {
        MediaActivity.setRadioResultDisposable(rxBusResultDisposable);
        Intent intent = new Intent(context, MediaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (mRxApi == null) {
            mRxApi = new RxGalleryFinalApi();
        }
        return mRxApi;
    }
}
