/*
 * Helpers for the test and questionnaire screens. They lay a screen out at phone size, so lists
 * and pagers create their child views, and then tap rows, options and grid cells through the
 * adapter views' item clicks. Row lookups poll through JobTest.waitUntil, laying the screen out
 * again on every pass, because rows appear only after the server answers. Option and cell taps
 * assume the list is already filled.
 */
package cn.ixvinix.zgpx.testing;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Steps on the paper screens (tests and questionnaires): the way in, lists, question pages, answer cards. */
public final class PaperSteps {
    private PaperSteps() {
    }

    /** From the program's start: log in, tap the project, then the tool's card; returns the tool's screen. */
    public static <T extends Activity> T openTool(JobTest t, String project, String tool, Class<T> screen) {
        // a tap before the workshop's menu has arrived opens nothing; the user taps again (ToolPath)
        return ToolPath.openTool(t, "zhang", project, tool, screen);
    }

    /** Lays the screen out at phone size, so lists create their rows. */
    public static void layout(Activity a) {
        // Measures the window at exactly 1080 by 1920 and lays it out at the origin, so adapter
        // views create as many rows as fit.
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Taps a view the user can see. */
    public static void tap(View v) {
        // Fails on a view that is hidden or whose parents are, before clicking it.
        assertTrue("not shown: " + v, v.isShown());
        JobTest.click(v);
    }

    /** Waits for the list's rows, then taps the row showing the text. */
    public static void tapRow(Activity a, RecyclerView rv, String text) {
        tap(row(a, rv, text));
    }

    /** Waits until the list shows a row with the text, and returns it. */
    public static View row(Activity a, RecyclerView rv, String text) {
        // Lays out again on every pass, since rows added by a late answer exist as children only
        // after a layout.
        JobTest.waitUntil("row " + text, () -> {
            layout(a);
            return find(rv, text) != null;
        });
        return find(rv, text);
    }

    /**
     * Returns the first attached row whose visible texts include the text. Rows that are not laid
     * out are not searched.
     */
    private static View find(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (JobTest.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    /** The page of the question whose text contains the given words (pages next to the current one are attached). */
    public static View page(ViewPager vp, String question) {
        // Only pages the pager has attached are searched; a question further away fails.
        for (int i = 0; i < vp.getChildCount(); i++) {
            TextView q = vp.getChildAt(i).findViewById(R.id.tv_question);
            if (q != null && q.getText().toString().contains(question)) return vp.getChildAt(i);
        }
        // fail throws, so the null return is never reached.
        fail("no page with question " + question);
        return null;
    }

    /** Taps option i (0 = A) of the question on the current page, as the user does. */
    public static void pick(Activity a, ViewPager vp, String question, int i) {
        layout(a);
        ListView lv = page(vp, question).findViewById(R.id.listView);
        // Child i is option i only while the list shows its rows from the first one, which the
        // phone-size layout gives for short option lists.
        View row = lv.getChildAt(i);
        assertNotNull("no option " + i, row);
        lv.performItemClick(row, i, i);
        JobTest.idle();
    }

    /** Waits until the pager shows the given page (answers move it on after a short pause). */
    public static void waitPage(ViewPager vp, int page) {
        // Compares against the zero-based page, while the message counts from one: page 1 reads as
        // "page 2".
        JobTest.waitUntil("page " + (page + 1), () -> vp.getCurrentItem() == page);
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** The drawable resource a view's background was made from. */
    public static int background(View v) {
        // Reads, through Robolectric's drawable shadow, the resource id the view's current
        // background was inflated from.
        return org.robolectric.Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Taps a cell of a grid (answer cards), as the user does. */
    public static void tapCell(Activity a, android.widget.GridView g, int i) {
        // Lays out first so the grid has created its cells; child i is cell i only while the grid
        // starts at its first cell.
        layout(a);
        View cell = g.getChildAt(i);
        assertNotNull("no cell " + i, cell);
        g.performItemClick(cell, i, i);
        JobTest.idle();
    }
}
