/*
 * Stand-in for TelegramGallery (com.tangxiaolv.telegramgallery), which no registry serves:
 * GalleryActivity, the photo picker. The picker is not rebuilt: the activity hands back at once
 * the paths in pickedPhotos (set by a test, or by whoever stands for the user), at most as many as
 * the GalleryConfig allows, as an ArrayList<String> in the "PHOTOS" extra with RESULT_OK; with
 * nothing to hand back it is cancelled.
 */
package com.tangxiaolv.telegramgallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends Activity {

    public static final String PHOTOS = "PHOTOS";
    private static final String CONFIG = "GALLERY_CONFIG";

    /** The paths the next opened picker hands back. */
    public static List<String> pickedPhotos = new ArrayList<>();

    public static void openActivity(Activity activity, int reqCode, GalleryConfig config) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(CONFIG, config);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryConfig config = (GalleryConfig) getIntent().getSerializableExtra(CONFIG);
        int limit = config == null ? Integer.MAX_VALUE : config.isSinglePhoto() ? 1 : config.getLimitPickPhoto();
        ArrayList<String> photos = new ArrayList<>();
        if (pickedPhotos != null) {
            for (String path : pickedPhotos) {
                if (photos.size() >= limit) {
                    break;
                }
                photos.add(path);
            }
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PHOTOS, photos));
        }
        finish();
    }
}
