/*
 * Drives the learning statistics tool as a staff user. studied() opens the statistics screen,
 * checks its counts and percentages, and enters the list of students who studied; every test
 * starts from there. The tests then switch the list to the other category, search by name and open
 * one student's status. The last test checks that a new search after loading a second page
 * replaces the results rather than adding to them.
 */
package cn.ixvinix.zgpx.statistical_query;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.statistical_query.data_packet.StudentListActivity;
import cn.ixvinix.zgpx.statistical_query.detail.StatisticsDetailActivity;
import cn.ixvinix.zgpx.statistical_query.search.SearchActivity;
import cn.ixvinix.zgpx.teacher_reviews.StaffJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 59: learning statistics, its lists by category, search by name and one student's status. */
public class StatisticsJobTest extends StaffJobTest {

    private StudentListActivity studied() {
        DataStatisticsActivity stats = next(openTool("manager", "学习统计"), DataStatisticsActivity.class);
        // The total of three students must be in before the percentages are read. The percentages
        // are truncated: 1 of 3 gives 33% and 2 of 3 gives 66%, not 67%.
        waitUntil("counts", () -> texts(stats).contains("3人"));
        // of 3 students: 1 logged in, 2 studied, none qualified
        assertTrue(texts(stats).containsAll(java.util.Arrays.asList("教师能力提升培训", "33%", "66%", "0%")));
        click(stats.findViewById(R.id.rl_study));
        StudentListActivity list = next(stats, StudentListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv);
        // The adapter appears only after the request answers, so the wait covers both a null
        // adapter and an empty one.
        waitUntil("students", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void statisticsListsStudentsByCategory() {
        StudentListActivity list = studied();
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("已学习", "共2位同学", "王五", "钱六")));
        // The right-hand radio button switches to the students who have not studied, which is one
        // of the three.
        click(list.findViewById(R.id.radio_right));
        waitUntil("not studied", () -> texts(list).contains("共1位同学"));
        assertTrue(texts(list).contains("孙七"));
    }

    @Test
    public void searchFindsAStudentAndShowsTheirStatus() {
        StudentListActivity list = studied();
        click(list.findViewById(R.id.rl_search));
        SearchActivity search = next(list, SearchActivity.class);
        EditText input = search.findViewById(R.id.et_input);
        input.setText("王");
        // The search runs from the keyboard's search action; there is no button tap.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv);
        // Only one seeded student's name contains the searched character.
        waitUntil("found", () -> found.getAdapter().getItemCount() == 1);
        assertTrue(texts(search).contains("王五"));
        click(row(found, 0));
        StatisticsDetailActivity detail = next(search, StatisticsDetailActivity.class);
        RecyclerView status = detail.findViewById(R.id.rcy_statistics);
        // More than two rows means the student's own card is followed by tool rows.
        waitUntil("status", () -> status.getAdapter().getItemCount() > 2);
        // the student's own card and the homework tool row with their submissions
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("王五", "学员", "学习中心", "研修作业", "3/3")));
    }

    @Test
    public void aNewSearchAfterLoadingMoreShowsOnlyItsMatches() {
        StudentListActivity list = studied();
        click(list.findViewById(R.id.radio_right));
        waitUntil("not studied", () -> texts(list).contains("共1位同学"));
        // fifteen more students who have not studied, so "孙" matches more than a page
        for (int i = 1; i <= 15; i++) {
            // Fifteen student members of project 1 and class 1, with ids from 901 to 915.
            JsonObject m = new JsonObject();
            m.addProperty("id", 900 + i);
            m.addProperty("authId", 900 + i);
            m.addProperty("projectId", 1);
            m.addProperty("roletype", "1");
            m.addProperty("info1", "学员");
            m.addProperty("classinfoId", 1);
            m.addProperty("classinfoName", "一班");
            m.addProperty("realName", "孙同学" + i);
            server.store().insert("members", m);
        }
        click(list.findViewById(R.id.rl_search));
        SearchActivity search = next(list, SearchActivity.class);
        EditText input = search.findViewById(R.id.et_input);
        RecyclerView found = search.findViewById(R.id.rv);
        input.setText("孙");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Together with the one seeded match there are 16 students, and the first page shows 15 of
        // them.
        waitUntil("the first page", () -> found.getAdapter().getItemCount() == 15);
        ((TwinklingRefreshLayout) search.findViewById(R.id.refresh)).startLoadMore();
        waitUntil("the second page", () -> found.getAdapter().getItemCount() == 16);
        input.setText("孙七");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly one row shows that the earlier pages were dropped rather than kept beside the
        // new result.
        waitUntil("only the new matches", () -> found.getAdapter().getItemCount() == 1);
        assertTrue(texts(search).contains("孙七"));
    }
}
