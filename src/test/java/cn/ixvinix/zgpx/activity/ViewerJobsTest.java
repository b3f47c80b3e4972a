/*
 * Checks the full-screen picture viewer and the in-app browser as reached from an article's page
 * and from the publishing screen. articles() opens the article tool's list, and page() opens one
 * article and stores the server's HTML in html. fromBody() searches that HTML, so page() must run
 * first. The tests call the page's JavaScript bridge and WebViewClient directly through
 * Robolectric shadows, follow the activity that starts, and inspect it. settle() runs the main
 * looper before the viewer's title or pages are read.
 */
package cn.ixvinix.zgpx.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tangxiaolv.telegramgallery.GalleryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.ixvinix.zgpx.Article.ArticleActivity;
import cn.ixvinix.zgpx.Article.PublishArticleActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.common_details_page.DetailsActivity_;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.testing.ToolPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 62 and 64: pictures shown full-screen and links opened in the in-app browser, from the screens that show them. */
@Config(qualifiers = "h1600dp")
public class ViewerJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "files.json";
    }

    private ArticleActivity articles() {
        ArticleActivity list = ToolPath.openTool(this, "student", "教师培训项目", "研修文章", ArticleActivity.class);
        waitUntil("the article list", () -> texts(list).contains("第一课的材料"));
        return list;
    }

    /** The HTML the server gave the article's body. */
    private String html;

    /** The article's page, opened from the list, its body loaded. */
    private DetailsActivity_ page(ArticleActivity list) {
        click(ProjectSteps.row(list.findViewById(R.id.rv_list), "第一课的材料"));
        DetailsActivity_ page = follow(list, DetailsActivity_.class);
        html = ToolPath.pageLoaded(page);
        return page;
    }

    /** The first value the body's HTML gives the pattern's group, as the page's script or a tap would take it. */
    private String fromBody(String regex) {
        // Only the first match is used; if there is none, the assertTrue fails the test before
        // group(1) can throw.
        Matcher m = Pattern.compile(regex).matcher(html);
        assertTrue(m.find());
        // HTML attributes carry & as &amp;, so a src such as p?a=1&amp;b=2 becomes p?a=1&b=2, the
        // form a script or a tap passes on.
        return m.group(1).replace("&amp;", "&");
    }

    private static void settle() {
        // Advances the main looper 300 ms so that work the viewer posts runs before the test reads
        // it; it is called after opening the viewer and after a delete.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A tap on a picture in the page calls the page's "viewer" bridge; the picture opens full-screen. */
    @Test
    public void pictureInThePageOpensFullScreen() {
        DetailsActivity_ page = page(articles());
        // Matches an img whose onclick calls viewer.view(this.src) and whose src comes after that
        // attribute; group 1 is the src.
        String picture = fromBody("<img[^>]*onclick=\"viewer\\.view\\(this\\.src\\)\"[^>]*src=\"([^\"]+)\"");
        WebView body = page.findViewById(R.id.webView);
        ((PhotoJsBridge) shadowOf(body).getJavascriptInterface("viewer")).view(picture);
        PhotoViewerActivity viewer = follow(page, PhotoViewerActivity.class);
        settle();
        // One picture on the page, shown first, gives 1/1.
        assertEquals("1/1", viewer.getSupportActionBar().getTitle());
        // The first page's scale_image_view carries its picture's URL as its tag, which is how the
        // test tells which picture is shown.
        assertEquals(picture, ((ViewGroup) viewer.findViewById(R.id.fullscreen_content)).getChildAt(0)
                .findViewById(R.id.scale_image_view).getTag());
    }

    /** A link tapped in the page opens in the in-app browser, which loads it. */
    @Test
    public void linkInThePageOpensInTheInAppBrowser() {
        DetailsActivity_ page = page(articles());
        String link = fromBody("<a href=\"([^\"]+)\"");
        WebView body = page.findViewById(R.id.webView);
        // A true result means the page's client takes the link itself and starts
        // LinkViewsActivity, instead of the body navigating.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link));
        LinkViewsActivity browser = follow(page, LinkViewsActivity.class);
        // The browser's WebView is the first child of the content root.
        WebView web = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    /** Picked pictures open full-screen from the publishing screen; one deleted there leaves the screen too. */
    @Test
    public void pickedPictureDeletedInTheViewerLeavesThePublishingScreen() {
        ArticleActivity list = articles();
        click(list.findViewById(R.id.tv_friends_control));
        PublishArticleActivity publish = follow(list, PublishArticleActivity.class);
        // The picks are set before the gallery opens, so delivering GalleryActivity's result hands
        // these two pictures to the publishing screen.
        GalleryActivity.pickedPhotos = Arrays.asList(ToolPath.picture("a.png"), ToolPath.picture("b.png"));
        click(publish.findViewById(R.id.ll_add_pic));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相机选取");
        ToolPath.deliver(publish, follow(publish, GalleryActivity.class));
        ViewGroup thumbs = publish.findViewById(R.id.ll_unsub_container);
        // Two picked pictures make three children in the container.
        assertEquals(3, thumbs.getChildCount());

        // Child 1 is the second picture, so the viewer opens on it and titles itself 2/2.
        click(thumbs.getChildAt(1));
        PhotoViewerActivity viewer = follow(publish, PhotoViewerActivity.class);
        settle();
        assertEquals("2/2", viewer.getSupportActionBar().getTitle());
        shadowOf(viewer).clickMenuItem(R.id.menu_delete);
        settle();
        viewer.onBackPressed();
        // The viewer's result reaches the publishing screen only through this deliver call. After
        // it, the deleted b.png is gone, leaving two children with a.png first.
        ToolPath.deliver(publish, viewer);
        assertEquals(2, thumbs.getChildCount());
        assertEquals(ToolPath.picture("a.png"), thumbs.getChildAt(0).getTag());
    }
}
