/*
 * Stand-in for RxGalleryFinal 1.x (cn.finalteam.rxgalleryfinal), which no registry serves:
 * ui.activity.MediaActivity, its picker screen, here standing in for the camera too. Neither is
 * rebuilt: the activity finishes at once with the first path of pickedImages (set by a test, or by
 * whoever stands for the user). Opened for the camera, it copies that file to the output path and
 * returns RESULT_OK; opened as the picker, it delivers the path as an ImageRadioResultEvent. With
 * nothing to hand back the camera is cancelled and the picker delivers nothing.
 */
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

public class MediaActivity extends Activity {

    public static final String EXTRA_CAMERA_OUTPUT = "camera_output";

    /** The images the next opened camera or picker hands back (the camera takes the first). */
    public static List<String> pickedImages = new ArrayList<>();

    private static RxBusResultDisposable<ImageRadioResultEvent> radioResultDisposable;

    public static void setRadioResultDisposable(RxBusResultDisposable<ImageRadioResultEvent> disposable) {
        radioResultDisposable = disposable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picked = pickedImages == null || pickedImages.isEmpty() ? null : pickedImages.get(0);
        String output = getIntent().getStringExtra(EXTRA_CAMERA_OUTPUT);
        if (output != null) {
            if (picked != null && copy(new File(picked), new File(output))) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
        } else {
            RxBusResultDisposable<ImageRadioResultEvent> disposable = radioResultDisposable;
            radioResultDisposable = null;
            if (picked != null && disposable != null && !disposable.isDisposed()) {
                MediaBean bean = new MediaBean();
                bean.setOriginalPath(picked);
                disposable.onNext(new ImageRadioResultEvent(bean));
            }
        }
        finish();
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
