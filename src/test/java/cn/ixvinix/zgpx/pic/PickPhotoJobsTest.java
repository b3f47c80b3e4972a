/*
 * Checks that photos picked from the device's albums reach a topic draft and are published with
 * it. DevicePhotos answers media-store queries with fixed rows, so the album list groups them by
 * folder. The test opens a draft from the discussion tool, goes through LocalAlbum and
 * LocalAlbumDetail, and hands the picked result back to the editor by hand. It then publishes the
 * topic and reads the uploaded file from the server store.
 */
package cn.ixvinix.zgpx.pic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import cn.ixvinix.zgpx.Communicate.CommuncateActivity;
import cn.ixvinix.zgpx.Communicate.EditCommunicateActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.pic.ui.LocalAlbum;
import cn.ixvinix.zgpx.pic.ui.LocalAlbumDetail;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.testing.ToolPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 63: photos picked from the device's albums come back to the screen that asked (a topic draft). */
@Config(qualifiers = "h1600dp")
public class PickPhotoJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "files.json";
    }

    /** Stand-in for the device's media store: the pictures on the device, in their folder. */
    public static class DevicePhotos extends ContentProvider {
        /**
         * Each entry is a file path and its folder name, returned in this order.
         */
        private final String[][] photos;

        DevicePhotos(String[]... photos) {
            this.photos = photos;
        }

        /**
         * Every query returns all photos whatever the uri, selection or order; the cursor has
         * exactly the caller's projection, and each row fills only path, folder and orientation 0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] p : photos) {
                MatrixCursor.RowBuilder row = c.newRow();
                row.add(MediaStore.Images.Media.DATA, p[0]).add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, p[1])
                        .add(MediaStore.Images.Media.ORIENTATION, 0);
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider ready; the rows come from the constructor, so
            // nothing is set up here.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picturesPickedInAnAlbumArePublishedWithTheTopic() {
        String board = ToolPath.picture("board.png");
        // Registered under the media store's authority, so the album screens read these three
        // photos: two in Camera and one in Screenshots, as the counts below check.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DevicePhotos(
                new String[]{board, "Camera"}, new String[]{ToolPath.picture("desk.png"), "Camera"},
                new String[]{ToolPath.picture("note.png"), "Screenshots"}));
        CommuncateActivity topics = ToolPath.openTool(this, "student", "教师培训项目", "交流研讨", CommuncateActivity.class);
        waitUntil("the tabs", () -> texts(topics).contains("草稿箱"));
        clickText(topics.findViewById(R.id.indicator), "草稿箱");
        waitUntil("the draft", () -> texts(topics).contains("课堂照片"));
        click(ProjectSteps.row(topics.findViewById(R.id.ryv), "课堂照片"));
        EditCommunicateActivity edit = follow(topics, EditCommunicateActivity.class);
        waitUntil("the draft in the editor", () -> ToolPath.shows(edit, "几张课堂照片。"));

        click(edit.findViewById(R.id.ll_add_pic));
        // The add-picture dialog offers sources, and this one opens the album list.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相机选取");
        LocalAlbum albums = follow(edit, LocalAlbum.class);
        waitUntil("the albums", () -> texts(albums).contains("Camera(2)"));
        assertTrue(texts(albums).contains("Screenshots(1)"));
        ToolPath.clickItem(albums.findViewById(R.id.local_album_list), "Camera(2)");
        LocalAlbumDetail album = follow(albums, LocalAlbumDetail.class);
        ProjectSteps.tall(album);
        // The photo grid is the second child of the content root's first view.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Selects the first row, board.png, which the 1/9 count on the done button confirms.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        clickText(album.getWindow().getDecorView(), "完成(1/9)");
        // the picked result goes past the album list to the editor (FLAG_ACTIVITY_FORWARD_RESULT)
        shadowOf(edit).receiveResult(albums.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        idle();
        ViewGroup thumbs = edit.findViewById(R.id.ll_unsub_container);
        // Each thumbnail is tagged with its file path, so the first one is the picked board
        // picture.
        assertEquals(board, thumbs.getChildAt(0).getTag());

        click(edit.findViewById(R.id.tv_update));
        // The wait ends when topic 1's status in the store turns to "0".
        waitUntil("the publishing", () -> "0".equals(server.store().byField("topics", "id", "1").get("status").getAsString()));
        JsonObject file = server.store().byField("topics", "id", "1").getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("board.png", file.get("name").getAsString());
        // The file keeps its name, and its url points under the server's files path, so it was
        // uploaded.
        assertTrue(file.get("url").getAsString().startsWith(server.origin() + "/files/"));
    }
}
