/*
 * Checks the rules behind the statistics screens as a staff user. A student list opened a second
 * time is served from what the first opening loaded, even after the server data changes. A project
 * whose statistics never ran shows zeros and opens nothing. A search with no text, or with no
 * matches, gives its message and leaves the list empty. The local tap() sends a real touch pair,
 * so a view that is not clickable ignores it.
 */
package cn.ixvinix.zgpx.statistical_query;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.statistical_query.data_packet.StudentListActivity;
import cn.ixvinix.zgpx.statistical_query.search.SearchActivity;
import cn.ixvinix.zgpx.teacher_reviews.StaffJobTest;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the statistics screens: the cached lists, statistics not yet run, a search that finds nobody. */
public class StatisticsRulesTest extends StaffJobTest {

    @Test
    public void aListOnceLoadedIsShownFromTheCache() {
        WorkActivity work = openTool("manager", "学习统计");
        DataStatisticsActivity stats = next(work, DataStatisticsActivity.class);
        waitUntil("counts", () -> texts(stats).contains("3人"));
        click(stats.findViewById(R.id.rl_login));
        StudentListActivity first = next(stats, StudentListActivity.class);
        waitUntil("logged in", () -> texts(first).contains("共1位同学"));
        first.finish();
        // another student logs in; the list opened again still shows the cached answer
        JsonObject log = new JsonObject();
        // A login log for another student id, so a fresh request would count two logged-in
        // students instead of one.
        log.addProperty("userId", "105");
        server.store().insert("loginLogs", log);
        click(stats.findViewById(R.id.rl_login));
        StudentListActivity again = next(stats, StudentListActivity.class);
        // Ten rounds of idling with 50 ms sleeps, about half a second in all, give any request
        // time to answer. The asserts then show that nothing changed the list.
        for (int i = 0; i < 10; i++) { // time enough for an answer, were one asked for
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(texts(again).containsAll(Arrays.asList("共1位同学", "王五")));
        // The student added by the new log must not appear.
        assertTrue(!texts(again).contains("钱六"));
    }

    @Test
    public void statisticsNotRunShowNothingToOpen() {
        // The first project's statistics flag is cleared before the screen loads.
        server.store().first("projects", p -> true).addProperty("statistics", false);
        DataStatisticsActivity stats = next(openTool("manager", "学习统计"), DataStatisticsActivity.class);
        waitUntil("statistics", () -> texts(stats).contains("统计截至：未执行"));
        assertTrue(texts(stats).containsAll(Arrays.asList("0人", "0%")));
        // tap is used instead of click, so a row left non-clickable by the unrun statistics does
        // nothing.
        tap(stats.findViewById(R.id.rl_study));
        assertNull(shadowOf(stats).peekNextStartedActivity());
    }

    @Test
    public void searchThatFindsNobodySaysSo() {
        DataStatisticsActivity stats = next(openTool("manager", "学习统计"), DataStatisticsActivity.class);
        waitUntil("counts", () -> texts(stats).contains("3人"));
        click(stats.findViewById(R.id.rl_study));
        StudentListActivity list = next(stats, StudentListActivity.class);
        click(list.findViewById(R.id.rl_search));
        SearchActivity search = next(list, SearchActivity.class);
        EditText input = search.findViewById(R.id.et_input);
        // Searching with empty input is refused with a prompt, and no list results come back.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", toast());
        input.setText("赵");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast is polled because it appears only after the server answers.
        waitUntil("answer", () -> "抱歉,没有找到相关人员".equals(toast()));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /** A finger's tap on the view (it reaches the click listener only while the view is clickable). */
    private static void tap(android.view.View v) {
        // Down and up share the same start time and the same point (1, 1); the up comes 50 ms
        // later, so the pair counts as a tap.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // idle runs the click that the view posts on the up event.
        idle();
    }
}
