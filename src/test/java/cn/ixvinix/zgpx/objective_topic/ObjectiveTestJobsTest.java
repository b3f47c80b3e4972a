/*
 * Walks the objective-test tool against exam.json. The list shows each test's state. A test is
 * answered page by page in AnswerObjectActivity, with SheetActivity as its answer card. The server
 * scores the submission, and ScoreActivity leads to a redo and to ErrorActivity's review of wrong
 * answers. Each test must call openList first, because score and the list checks reuse the list
 * and rows it sets. Row, page, tap and pick helpers come from PaperSteps.
 */
package cn.ixvinix.zgpx.objective_topic;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.objective_topic.error.ErrorActivity;
import cn.ixvinix.zgpx.objective_topic.list.ObjectTopicListActivity;
import cn.ixvinix.zgpx.objective_topic.sheet.ScoreActivity;
import cn.ixvinix.zgpx.testing.JobTest;

import static cn.ixvinix.zgpx.testing.PaperSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Objective tests (tool 352), jobs 29-32: list, take a test, score and answer card, wrong answers. */
public class ObjectiveTestJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "exam.json";
    }

    /**
     * Set by openList and read by score and by the list asserts; they are unset until openList
     * runs.
     */
    private ObjectTopicListActivity list;
    private RecyclerView rows;

    private void openList() {
        list = openTool(this, "骨干教师研修", "客观题", ObjectTopicListActivity.class);
        rows = list.findViewById(R.id.rcy);
    }

    /**
     * Opens a finished test from the list and waits for its total before laying out, so its grid
     * and buttons can be tapped.
     */
    private ScoreActivity score(String test, String total) {
        tapRow(list, rows, test);
        ScoreActivity s = follow(list, ScoreActivity.class);
        waitUntil("the score", () -> texts(s).contains(total));
        layout(s);
        return s;
    }

    /**
     * An adapter with exactly the expected page count means the paper has loaded; only then is the
     * screen laid out.
     */
    private static ViewPager pager(android.app.Activity a, int pages) {
        ViewPager vp = a.findViewById(R.id.viewPager);
        waitUntil(pages + " pages", () -> vp.getAdapter() != null && vp.getAdapter().getCount() == pages);
        layout(a);
        return vp;
    }

    @Test
    public void listShowsEachTestsStateAndATestPastItsEndSaysSo() {
        openList();
        // A test past its end only shows a toast and starts no screen.
        tapRow(list, rows, "往期测验");
        assertEquals("答题时间已结束", toast());
        assertNull(shadowOf(list).peekNextStartedActivity());
        assertTrue(texts(row(list, rows, "第一次测验")).contains("未提交"));
        // 10 is the grade shown for 单元复习, the same one its score screen shows below.
        assertTrue(texts(row(list, rows, "单元复习")).contains("10"));
        assertTrue(row(list, rows, "往期测验").findViewById(R.id.iv_finish).isShown());
        assertFalse(row(list, rows, "第一次测验").findViewById(R.id.iv_finish).isShown());
    }

    @Test
    public void takeATestTheCardWarnsOfOpenQuestionsAndTheServerScoresIt() {
        openList();
        tapRow(list, rows, "第一次测验");
        AnswerObjectActivity answer = follow(list, AnswerObjectActivity.class);
        ViewPager vp = pager(answer, 3);
        // nothing answered yet: a required question is open, so the card offers no submit
        tap(answer.findViewById(R.id.tv_friends_control));
        SheetActivity card = follow(answer, SheetActivity.class);
        layout(card);
        assertFalse(card.findViewById(R.id.tv_submit).isShown());
        assertTrue(texts(card).contains("还有必答题未作答"));
        tap(card.findViewById(R.id.personal_control));

        pick(answer, vp, "地球是圆的", 0);             // true/false: 对
        waitPage(vp, 1);
        pick(answer, vp, "哪些是偶数", 1);             // multiple: 2 and 4, then confirm
        pick(answer, vp, "哪些是偶数", 3);
        tap(page(vp, "哪些是偶数").findViewById(R.id.tv_confirm));
        waitPage(vp, 2);
        // the optional last question is still open: submitting asks first; cancel, back to it
        tap(answer.findViewById(R.id.tv_friends_control));
        card = follow(answer, SheetActivity.class);
        // The required questions are now answered and only the optional one is open, so submit is
        // offered but asks for confirmation first.
        tap(card.findViewById(R.id.tv_submit));
        assertEquals("还有题目未作答，确认提交？", ((TextView) dialog().findViewById(R.id.tv_mes)).getText().toString());
        tap(dialog().findViewById(R.id.btn_cancel));
        // Tapping cell 2 of the card closes the card so the last question can be answered.
        tapCell(card, card.findViewById(R.id.gridview), 2);
        assertTrue(card.isFinishing());

        pick(answer, vp, "一加一等于", 1);             // single: 2; the last answer opens the card
        // Answering the last question opens the card by itself, so the test waits for the started
        // screen instead of tapping.
        waitUntil("the answer card", () -> shadowOf(answer).peekNextStartedActivity() != null);
        SheetActivity last = follow(answer, SheetActivity.class);
        tap(last.findViewById(R.id.tv_submit));
        waitUntil("the score screen", () -> shadowOf(last).peekNextStartedActivity() != null);
        assertEquals("提交成功", toast());
        ScoreActivity score = follow(last, ScoreActivity.class);
        assertTrue(texts(score).containsAll(java.util.Arrays.asList("总分30分", "30")));
        JsonObject stored = server.store().first("examResults", r -> r.get("paperId").getAsInt() == 11);
        // The server stores one pair per question, ids 101 to 103, joined by "|", and scores the
        // paper at 30.
        assertEquals("101,1|102,24|103,2", stored.get("result").getAsString());
        assertEquals(30.0, stored.get("score").getAsDouble(), 0);
        // The list row must update to the new grade once the result is stored.
        waitUntil("the list showing the grade", () -> texts(row(list, rows, "第一次测验")).contains("30"));
    }

    @Test
    public void aSubmitTheServerRefusesSaysSoAndShowsNoScore() {
        openList();
        tapRow(list, rows, "限时测验");
        AnswerObjectActivity answer = follow(list, AnswerObjectActivity.class);
        pick(answer, pager(answer, 1), "限时单选", 0);
        waitUntil("the answer card", () -> shadowOf(answer).peekNextStartedActivity() != null);
        SheetActivity card = follow(answer, SheetActivity.class);
        server.store().byField("exams", "id", "15").addProperty("endTime", 1000L);   // time ran out meanwhile
        tap(card.findViewById(R.id.tv_submit));
        waitUntil("the refusal", () -> "提交失败".equals(toast()));
        // A refused submit starts no score screen and leaves no result for paper 15.
        assertNull(shadowOf(card).peekNextStartedActivity());
        assertNull(server.store().first("examResults", r -> r.get("paperId").getAsInt() == 15));
    }

    @Test
    public void redoIsOfferedOnlyWhenTheServerAllowsIt() {
        openList();
        ScoreActivity allowed = score("单元复习", "总分30分");
        assertTrue(texts(allowed).contains("10"));
        // Where the server allows it, redo opens the test again.
        tap(allowed.findViewById(R.id.tv_redo));
        follow(allowed, AnswerObjectActivity.class);

        ScoreActivity refused = score("期中测验", "总分10分");
        // For 期中测验 the server refuses, so only a toast is shown and no screen starts.
        tap(refused.findViewById(R.id.tv_redo));
        assertEquals("不可重新作答", toast());
        assertNull(shadowOf(refused).peekNextStartedActivity());
    }

    @Test
    public void wrongAnswersAreReviewedAllOrOneWithTheRightAnswer() {
        openList();
        ScoreActivity score = score("单元复习", "总分30分");
        tap(score.findViewById(R.id.tv_errors));
        ErrorActivity all = follow(score, ErrorActivity.class);
        // Both wrong answers of 单元复习 are paged here, and the counter shows the total as /2.
        ViewPager vp = pager(all, 2);
        assertEquals("/2", ((TextView) all.findViewById(R.id.tv_all_size)).getText().toString());
        page(vp, "哪些是质数");
        ListView options = page(vp, "三角形内角和").findViewById(R.id.listView);
        // Option 0 carries the error background and option 1 the correct one.
        assertEquals(R.drawable.error, background(options.getChildAt(0).findViewById(R.id.tv_first)));
        assertEquals(R.drawable.correct, background(options.getChildAt(1).findViewById(R.id.tv_first)));

        GridView card = score.findViewById(R.id.gridView);
        tapCell(score, card, 1);                           // one wrong answer from the card
        ErrorActivity one = follow(score, ErrorActivity.class);
        page(pager(one, 1), "三角形内角和");
        tapCell(score, card, 0);                           // a right one shows with its answer
        ErrorActivity right = follow(score, ErrorActivity.class);
        page(pager(right, 1), "水在零度结冰");
    }
}
