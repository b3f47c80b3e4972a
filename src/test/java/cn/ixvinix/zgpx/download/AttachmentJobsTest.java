/*
 * Tests the attachment rows on an article's page. A tap on a row opens a loading screen that
 * downloads the file and starts the viewer for its type. The row's download button saves the file
 * on the device. Tests run with the TypedDownloads shadow, and storage is marked mounted before
 * each one. DownloadHelper's static instance is cleared before and after each test, so no test
 * reuses another's helper. page() opens the article, row() waits until an attachment row is
 * clickable, downloaded() runs the main looper until the loading screen starts its next activity,
 * and content() reads the file an intent points at.
 */
package cn.ixvinix.zgpx.download;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cn.ixvinix.zgpx.Article.ArticleActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.CanNotPreviewActivity;
import cn.ixvinix.zgpx.activity.LoadingActivity;
import cn.ixvinix.zgpx.activity.PdfActivity_;
import cn.ixvinix.zgpx.activity.TextViewerActivity;
import cn.ixvinix.zgpx.common_details_page.DetailsActivity_;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.testing.ToolPath;
import cn.ixvinix.zgpx.testing.TypedDownloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 61: an article's attachments previewed or downloaded from its detail page (tool 370). */
@Config(qualifiers = "h1600dp", shadows = TypedDownloads.class)
public class AttachmentJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "files.json";
    }

    @Before
    public void storageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the helper before each test too covers one left by a test class that does not
        // clear it.
        newProcess();
    }

    /** As in a new app process, the download helper (holding the download service) another test made is gone. */
    @After
    public void newProcess() {
        // The static field is reached by its name through reflection and set to null.
        ReflectionHelpers.setStaticField(DownloadHelper.class, "instance", null);
    }

    /** The article's page from the list of the tool, with its attachment rows shown. */
    private DetailsActivity_ page(String title) {
        ArticleActivity list = ToolPath.openTool(this, "student", "教师培训项目", "研修文章", ArticleActivity.class);
        waitUntil("the article list", () -> texts(list).contains(title));
        click(ProjectSteps.row(list.findViewById(R.id.rv_list), title));
        DetailsActivity_ page = follow(list, DetailsActivity_.class);
        ToolPath.pageLoaded(page);
        return page;
    }

    /** The attachment row showing the file's name, once its size or state is known. */
    private static View row(Activity page, String name) {
        waitUntil("the row of " + name, () -> {
            ProjectSteps.tall(page);
            TextView t = withText(page.getWindow().getDecorView(), name);
            // The row is the third ancestor of the name's TextView; the wait ends only once that
            // view has a click listener.
            return t != null && ((View) t.getParent().getParent().getParent()).hasOnClickListeners();
        });
        return (View) withText(page.getWindow().getDecorView(), name).getParent().getParent().getParent();
    }

    /** Lets the loading screen download the file and hand it on (it opens it a second after the download). */
    private static void downloaded(Activity loading) {
        waitUntil("the download", () -> {
            // Each pass runs 200 ms of looper time, moving the download and the one-second delay
            // along. peek leaves the started intent queued for the test to take afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(loading).peekNextStartedActivity() != null;
        });
    }

    private static String content(Intent viewer) throws Exception {
        // The intent's data is a file URI whose path is read as UTF-8 text.
        return new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath()), StandardCharsets.UTF_8);
    }

    /** An office file is turned into a PDF by the preview service, downloaded and handed to the PDF viewer. */
    @Test
    public void officeFileIsPreviewedAsThePdfTheServiceMade() throws Exception {
        DetailsActivity_ page = page("第一课的材料");
        View plan = row(page, "教案.docx");
        // Before the tap the row offers a download, so no local copy exists yet.
        assertTrue(texts(plan).contains("点击下载"));
        click(plan);
        LoadingActivity loading = follow(page, LoadingActivity.class);
        downloaded(loading);
        Intent pdf = shadowOf(loading).getNextStartedActivity();
        assertEquals(PdfActivity_.class.getName(), pdf.getComponent().getClassName());
        // The PDF viewer gets the file the service produced, not the .docx, and the original name
        // travels as an extra.
        assertEquals("%PDF-1.4 converted plan", content(pdf));
        assertEquals("教案.docx", pdf.getStringExtra("origin_file_name"));
        // The loading screen finishes itself after handing the file on.
        assertTrue(loading.isFinishing());
    }

    /** A text file is downloaded and shown in the app's text viewer. */
    @Test
    public void textFileOpensInTheTextViewer() {
        DetailsActivity_ page = page("第一课的材料");
        click(row(page, "提纲.txt"));
        LoadingActivity loading = follow(page, LoadingActivity.class);
        downloaded(loading);
        TextViewerActivity viewer = follow(loading, TextViewerActivity.class);
        waitUntil("the text", () -> texts(viewer).contains("一、导入\n二、新授\n三、练习\n"));
    }

    /** The downloaded file stays for the viewer when the finished loading screen is taken down. */
    @Test
    public void downloadedFileStaysForTheViewerAfterTheLoadingScreenCloses() throws Exception {
        DetailsActivity_ page = page("第一课的材料");
        click(row(page, "提纲.txt"));
        LoadingActivity loading = follow(page, LoadingActivity.class);
        downloaded(loading);
        TextViewerActivity viewer = follow(loading, TextViewerActivity.class);
        // Closing the finished loading screen must not remove the file the viewer's intent points
        // at, which content() reads afterwards.
        ToolPath.close(this, loading);
        assertEquals("一、导入\n二、新授\n三、练习\n", content(viewer.getIntent()));
    }

    /** Audio (like pictures) is downloaded and handed to the app the device has for its type. */
    @Test
    public void audioIsHandedToThePlayerApp() throws Exception {
        ComponentName player = new ComponentName("com.example.player", "com.example.player.PlayActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter audio = new IntentFilter(Intent.ACTION_VIEW);
        audio.addCategory(Intent.CATEGORY_DEFAULT);
        audio.addDataScheme("file");
        audio.addDataType("audio/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, audio);

        DetailsActivity_ page = page("第一课的材料");
        click(row(page, "朗读.mp3"));
        LoadingActivity loading = follow(page, LoadingActivity.class);
        downloaded(loading);
        Intent view = shadowOf(loading).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The type is the MIME type for .mp3, and the data holds the downloaded bytes.
        assertEquals("audio/mpeg", view.getType());
        assertEquals("ID3 audio", content(view));
    }

    /** Offline the download button only says so; on mobile data it asks first; the saved file's size shows and it opens from the row. */
    @Test
    public void downloadOnMobileDataAsksThenTheRowOpensTheSavedFile() throws Exception {
        DetailsActivity_ page = page("第一课的材料");
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        // With no active network, the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(row(page, "提纲.txt").findViewById(R.id.tv_download));
        assertEquals("网络异常，请检查网络", ProjectSteps.toast());
        // The same latest dialog shows that no dialog opened while offline; only the toast
        // appeared.
        assertSame(before, ShadowDialog.getLatestDialog());

        // Restoring the earlier network info, the mobile connection Robolectric reports by
        // default, makes the app ask before downloading.
        shadowOf(cm).setActiveNetworkInfo(mobile);
        click(row(page, "提纲.txt").findViewById(R.id.tv_download));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前非WIFI环境，继续下载会消耗流量。是否继续下载？"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the download", () -> texts(row(page, "提纲.txt")).contains("已下载"));
        // Once the file is saved, the row shows the file's size.
        assertTrue(texts(row(page, "提纲.txt")).contains("1KB"));

        click(row(page, "提纲.txt"));
        Intent text = shadowOf(page).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), text.getComponent().getClassName());
        // A saved copy opens straight from the page with no loading screen, from the app's folder
        // on external storage.
        assertTrue(text.getData().getPath().startsWith(Environment.getExternalStorageDirectory() + "/dashiye/files/"));
        assertEquals("一、导入\n二、新授\n三、练习\n", content(text));
    }

    /** The service's reason for a file it can't convert shows; the row opens the "can't preview" page. A missing file is reported. */
    @Test
    public void fileTheServiceCannotConvertOpensTheCannotPreviewPage() {
        DetailsActivity_ page = page("无法预览的附件");
        // The second article's missing attachment is reported by toast once the page loads its
        // rows.
        waitUntil("the missing file's message", () -> "文件不存在或无法访问".equals(ProjectSteps.toast()));
        View slides = row(page, "课件.pptx");
        click(slides.findViewById(R.id.tv_download));
        // For a file the service cannot convert, the download button shows the service's reason
        // instead of downloading.
        assertEquals("该文件暂不支持在线预览，请下载后查看", ProjectSteps.toast());
        click(slides);
        CanNotPreviewActivity cannot = follow(page, CanNotPreviewActivity.class);
        // The cannot-preview page is titled with the file's name.
        assertEquals("课件.pptx", cannot.getSupportActionBar().getTitle());
    }
}
