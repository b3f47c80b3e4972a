/*
 * Drives the questionnaire tool of a seeded project. openList() opens the list from the project's
 * tools, and intro() taps a row by title and returns the intro screen it started. Every test must
 * call openList() first, because list and rows are shared fields set there. The first test reads
 * the statuses and the author on the intro and follows the details link. The second answers all
 * five kinds of question and checks the stored result string, and the third checks that answering
 * starts only when the time window and the submit state allow it.
 */
package cn.ixvinix.zgpx.questionnaire;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.objective_topic.LinkViewsActivity;
import cn.ixvinix.zgpx.objective_topic.SheetActivity;
import cn.ixvinix.zgpx.questionnaire.detail.AnswerQuestionnaireActivity;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;
import cn.ixvinix.zgpx.testing.JobTest;

import static cn.ixvinix.zgpx.testing.PaperSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Questionnaires (tool 355), jobs 33-35: list, intro and details, answering under its rules. */
public class QuestionnaireJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "questionnaire.json";
    }

    /**
     * Set by openList(); intro() and the refresh check read them, so they stay null until it runs.
     */
    private QuestionnaireListActivity list;
    private RecyclerView rows;

    private void openList() {
        list = openTool(this, "骨干教师研修", "问卷调查", QuestionnaireListActivity.class);
        rows = list.findViewById(R.id.rcy);
    }

    private QuestionnaireIntroduceActivity intro(String title) {
        tapRow(list, rows, title);
        return follow(list, QuestionnaireIntroduceActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listIntroAndDetailsShowTheQuestionnaire() {
        openList();
        assertTrue(texts(row(list, rows, "开学前调查")).contains("未开始"));
        assertTrue(texts(row(list, rows, "已交问卷")).contains("已提交"));
        QuestionnaireIntroduceActivity intro = intro("教学满意度调查");
        assertEquals("未提交", text(intro, R.id.tv_status));
        assertEquals("立即作答", text(intro, R.id.tv_submit));
        assertEquals("李老师/辅导教师", text(intro, R.id.tv_author_roletype));
        tap(intro.findViewById(R.id.ll_detail));
        waitUntil("the details page", () -> shadowOf(intro).peekNextStartedActivity() != null);
        LinkViewsActivity details = follow(intro, LinkViewsActivity.class);
        // The details page receives a link built from the fixture server's origin, naming the
        // questionnaire kind and its id, 21.
        assertEquals(server.origin() + "/static/content.html?type=questionnaire&id=21", details.getIntent().getStringExtra("link"));
    }

    @Test
    public void answerEveryKindOfQuestionSubmitAndTheListRefreshes() {
        openList();
        QuestionnaireIntroduceActivity intro = intro("教学满意度调查");
        tap(intro.findViewById(R.id.tv_submit));
        AnswerQuestionnaireActivity answer = follow(intro, AnswerQuestionnaireActivity.class);
        ViewPager vp = answer.findViewById(R.id.viewPager);
        // The satisfaction questionnaire has five questions, one pager page each.
        waitUntil("the questions", () -> vp.getAdapter() != null && vp.getAdapter().getCount() == 5);
        pick(answer, vp, "课程安排合理", 0);                   // true/false
        // A single pick on a true/false page moves the pager by itself, so the test only waits for
        // page 1.
        waitPage(vp, 1);
        pick(answer, vp, "常用的资源", 0);                     // multiple choice
        pick(answer, vp, "常用的资源", 2);
        // A multiple-choice page needs the confirm tap to move on, unlike the single-answer kinds.
        tap(page(vp, "常用的资源").findViewById(R.id.tv_confirm));
        waitPage(vp, 2);
        pick(answer, vp, "总体评价", 0);                       // single choice
        waitPage(vp, 3);
        // The fill-in page is laid out first so that its ListView has child rows for getChildAt to
        // return.
        layout(answer);
        ListView blanks = page(vp, "最喜欢的老师").findViewById(R.id.listView);   // fill in the blanks
        ((EditText) blanks.getChildAt(0).findViewById(R.id.et)).setText("王老师");
        tap(page(vp, "最喜欢的老师").findViewById(R.id.tv_confirm));
        assertEquals("请输入答案", toast());                  // a required fill-in needs every blank
        ((EditText) blanks.getChildAt(1).findViewById(R.id.et)).setText("数学");
        tap(page(vp, "最喜欢的老师").findViewById(R.id.tv_confirm));
        waitPage(vp, 4);
        layout(answer);
        ((EditText) page(vp, "你的建议").findViewById(R.id.et_answer)).setText("多一些案例");   // short answer
        tap(page(vp, "你的建议").findViewById(R.id.tv_confirm));
        SheetActivity card = follow(answer, SheetActivity.class);
        tap(card.findViewById(R.id.tv_submit));
        waitUntil("the answers stored", () -> server.store().first("questionnaireAnswers",
                r -> r.get("paperId").getAsInt() == 21) != null);
        // Each question is written as id-answer, and questions are joined by "|". Choices are
        // one-based, so picks 0 and 2 give "13" and pick 0 gives "1"; the two blanks are joined by
        // "-".
        assertEquals("201-1|202-13|203-1|204-王老师-数学|205-多一些案例",
                server.store().first("questionnaireAnswers", r -> r.get("paperId").getAsInt() == 21).get("result").getAsString());
        // The list is laid out again on every poll so the refreshed row has a view to read.
        waitUntil("the list refreshed", () -> {
            layout(list);
            return texts(row(list, rows, "教学满意度调查")).contains("已提交");
        });
        assertEquals("提交成功", toast());
        assertTrue(answer.isFinishing());
    }

    @Test
    public void answeringOpensOnlyInsideTheTimeWindowAndWhenUnsubmittedOrRedoIsAllowed() {
        openList();
        // Each pair is a questionnaire and the status its intro must show: not yet open, past its
        // end, and already submitted.
        String[][] closed = {{"开学前调查", "未开始"}, {"期末调查", "已结束"}, {"已交问卷", "已提交"}};
        for (String[] c : closed) {
            QuestionnaireIntroduceActivity intro = intro(c[0]);
            assertEquals(c[1], text(intro, R.id.tv_status));
            tap(intro.findViewById(R.id.tv_submit));
            // In none of these cases may the submit tap start the answering screen.
            assertNull(c[0], shadowOf(intro).peekNextStartedActivity());
            tap(intro.findViewById(R.id.personal_control));
        }
        // A questionnaire that allows another try shows the redo label, and its tap does start
        // answering.
        QuestionnaireIntroduceActivity redo = intro("可重答问卷");
        assertEquals("重新作答", text(redo, R.id.tv_submit));
        tap(redo.findViewById(R.id.tv_submit));
        follow(redo, AnswerQuestionnaireActivity.class);
    }
}
