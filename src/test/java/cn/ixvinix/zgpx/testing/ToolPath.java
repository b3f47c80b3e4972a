/*
 * Static helpers that drive the app through its real screens under Robolectric. openTool goes from
 * login to project to the workshop card, then follows the started activity. close, deliver and the
 * ListView helpers take steps the system or a user would otherwise take. pageLoaded plays the web
 * renderer: it fetches the web view's last URL itself and calls the view client's callbacks.
 * deliver, pageLoaded and clickItem idle the main looper afterwards, so the app's reaction has run
 * before the test checks it.
 */
package cn.ixvinix.zgpx.testing;

import android.app.Activity;
import android.view.View;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's own way into a workshop tool (articles, topics): the logged-in main screen, a tap
 * on the project, then a tap on the tool's card in the workshop; returns the tool's screen.
 */
public final class ToolPath {
    /**
     * No instances; every helper is static.
     */
    private ToolPath() {
    }

    public static <T extends Activity> T openTool(JobTest t, String user, String project, String tool, Class<T> screen) {
        // The tool is matched by the text on its card row in the workshop's card list; screen is
        // the activity class that follow expects to have been started.
        WorkActivity work = ProjectSteps.enter(t, ProjectSteps.main(t, user), project);
        // a tap before the workshop's menu has arrived opens nothing; the user taps again
        JobTest.waitUntil("the tool to open", () -> {
            JobTest.click(ProjectSteps.row(work.findViewById(R.id.rcy), tool).findViewById(R.id.btn_item_work_shop));
            // A pending started activity means the tap took effect; until there is one, the tap is
            // repeated.
            return shadowOf(work).peekNextStartedActivity() != null;
        });
        return t.follow(work, screen);
    }

    /** The system takes down a screen that has finished (Robolectric leaves that to the test). */
    public static void close(JobTest t, Activity finished) {
        // The activity is looked up among the test's controllers by identity; one with no
        // controller is left alone.
        for (org.robolectric.android.controller.ActivityController<?> c : t.controllers) {
            if (c.get() == finished) {
                c.pause().stop().destroy();
                // Returning right after the removal keeps the loop from going on over the changed
                // collection.
                t.controllers.remove(c);
                return;
            }
        }
    }

    /** Hands the result the child screen finished with back to the screen that asked for it. */
    public static void deliver(Activity from, Activity child) {
        // The child's launching intent is passed, so the parent gets back the request code it
        // started the child with, plus the code and data the child set; idle then runs the
        // parent's result handling.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        JobTest.idle();
    }

    /** A small picture file on the device, as the photo picker hands back. */
    public static String picture(String name) {
        try {
            // The file goes into the app's cache directory under the given name and replaces an
            // earlier file of that name; a write failure fails the test.
            java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
            // The bytes come from decoding the fixed Base64 text below.
            java.nio.file.Files.write(f.toPath(), java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
            return f.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The detail page's body view. The renderer stand-in fetches the page the view was given and
     * reports it to the view's client as a real renderer does: loaded, or a 404 error. Returns the page.
     */
    public static String pageLoaded(Activity page) {
        JobTest.waitUntil("the body view", () -> page.findViewById(R.id.webView) != null);
        // Lets the main looper run for 100 ms of its clock, so the page's load call has been made
        // before its URL is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // a page takes a moment
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // The page is fetched here over a separate connection; the web view itself loads nothing.
        String url = shadowOf(web).getLastLoadedUrl();
        String body = "";
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            // Only 404 is reported as an error, and the returned body then stays empty. For
            // another error status, getInputStream throws and the IOException fails the test.
            if (c.getResponseCode() == 404) {
                shadowOf(web).getWebViewClient().onReceivedError(web, 404, "Not Found", url);
            } else {
                body = new String(readAll(c.getInputStream()), java.nio.charset.StandardCharsets.UTF_8);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Runs whatever the client's callback posted.
        JobTest.idle();
        return body;
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads until the end of the stream, then closes it; the connection itself is not
        // disconnected.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** The detail page's menu (edit, delete) is offered in its toolbar. */
    public static boolean menuShown(Activity page) {
        android.view.MenuItem more = ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_more);
        // False when the toolbar menu has no such item as well as when the item is hidden.
        return more != null && more.isVisible();
    }

    /** Types the text into the open comment box and sends it. */
    public static void send(String text) {
        // The box is the most recent popup window the app showed; if another popup opened after
        // it, this finds that one instead.
        android.widget.PopupWindow box = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.EditText) box.getContentView().findViewById(R.id.et_pub1)).setText(text);
        JobTest.click(box.getContentView().findViewById(R.id.btn_pub_pub1));
    }

    /** Some visible text on the screen contains this text. */
    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    public static boolean shows(View root, String text) {
        // Substring match over every text JobTest.texts collects under the view, so "好" also
        // matches a row showing "很好".
        for (String t : JobTest.texts(root)) if (t.contains(text)) return true;
        return false;
    }

    /** Taps the row of a ListView that shows the text. */
    public static void clickItem(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                // Child views exist only for visible rows, so the adapter position is the first
                // visible position plus the child index: first visible 5 and child 2 give position
                // 7.
                int p = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), p, list.getItemIdAtPosition(p));
                JobTest.idle();
                return;
            }
        }
        fail("no row shows " + text);
    }

    /** The row of a ListView that shows the text. */
    public static View listRow(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        fail("no row shows " + text);
        // Never reached, because fail throws; the return only satisfies the compiler.
        return null;
    }
}
