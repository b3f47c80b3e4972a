/*
 * Holds the picture-picker state in one process-wide instance, built by init from the application
 * context so it does not keep an activity alive. scanAlbums builds a new folder map locally and
 * swaps it in at the end, so getAlbumMap returns either the old map or the complete new one. The
 * selection list is handed out by reference and changed by its callers. getTempPath records the
 * camera file that getCapturedPath later returns, and getCapturedPath returns null until
 * getTempPath has been called.
 */
package cn.ixvinix.zgpx.pic.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one picture-picker state of the app: the device's photos grouped by folder (scanAlbums), the
 * pictures picked in the current round (getSelectedItems, cleared by the screen that takes them),
 * how many pictures the screen already holds (counted against the limit of 9), whether a new pick
 * is waiting, and the file the camera writes to. init must run once before getInstance is used.
 */
public class AlbumManager {

    /**
     * Null until init runs; getInstance simply returns this field.
     */
    private static AlbumManager instance;

    private final Context context;
    /**
     * LinkedHashMap keeps insertion order, and rows arrive newest first, so folders are ordered by
     * their newest picture.
     */
    private Map<String, List<AlbumItem>> albumMap = new LinkedHashMap<>();
    /**
     * Final and never replaced: every caller of getSelectedItems shares and changes this one list.
     */
    private final List<AlbumItem> selectedItems = new ArrayList<>();
    private int currentCount;
    private boolean newSelection;
    private String capturedPath;

    private AlbumManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // The application context outlives every screen, so the singleton may keep it.
        instance = new AlbumManager(context.getApplicationContext());
    }

    public static AlbumManager getInstance() {
        return instance;
    }

    /**
     * Reads the device's images from MediaStore, newest first, grouped by folder name. Runs on a
     * worker thread; the map is replaced when the scan is complete.
     */
    public void scanAlbums() {
        // Filled locally and assigned only at the end, so readers never see a half-built map.
        Map<String, List<AlbumItem>> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // MediaStore can list files that no longer exist; those rows and rows without
                    // a path are skipped.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    String folder = cursor.getString(1);
                    if (folder == null) {
                        // When MediaStore gives no bucket name, the parent directory names the
                        // folder, e.g. /storage/DCIM/a.jpg goes into "DCIM".
                        folder = new File(path).getParentFile().getName();
                    }
                    AlbumItem item = new AlbumItem();
                    item.setPath(path);
                    // The thumbnail is the picture file itself.
                    item.setThumbnail(path);
                    item.setOrientation(cursor.getInt(2));
                    List<AlbumItem> items = folders.get(folder);
                    if (items == null) {
                        items = new ArrayList<>();
                        folders.put(folder, items);
                    }
                    items.add(item);
                }
            } finally {
                cursor.close();
            }
        }
        // A null cursor or no rows leaves an empty map that replaces the previous one.
        albumMap = folders;
    }

    public Map<String, List<AlbumItem>> getAlbumMap() {
        return albumMap;
    }

    public List<AlbumItem> getAlbumItems(String folder) {
        List<AlbumItem> items = albumMap.get(folder);
        // An unknown folder gets a fresh empty list, so adding to it does not change the map.
        return items == null ? new ArrayList<AlbumItem>() : items;
    }

    public List<AlbumItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Number of pictures the calling screen already holds.
     */
    public int getSelectedCount() {
        return currentCount;
    }

    public void setSelectedCount(int count) {
        // Writes the same field that setCurrentCount writes and getSelectedCount reads.
        this.currentCount = count;
    }

    public void setCurrentCount(int count) {
        this.currentCount = count;
    }

    public boolean hasNewSelection() {
        return newSelection;
    }

    public void setNewSelection(boolean newSelection) {
        this.newSelection = newSelection;
    }

    public void setChanged(boolean changed) {
        // Same flag as setNewSelection; hasNewSelection reads it.
        setNewSelection(changed);
    }

    /**
     * A new file for the camera to write to; getCapturedPath returns it afterwards.
     */
    public String getTempPath() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // Internal storage is used when getExternalFilesDir returns null, e.g. when external
            // storage is unavailable.
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each call replaces capturedPath, so getCapturedPath returns the file of the latest call,
        // named from the current time in milliseconds.
        capturedPath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return capturedPath;
    }

    public String getCapturedPath() {
        return capturedPath;
    }

    /**
     * One picture: its file path, the path of its thumbnail and its rotation in degrees.
     */
    public static class AlbumItem {
        private String path;
        private String thumbnail;
        private int orientation;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
