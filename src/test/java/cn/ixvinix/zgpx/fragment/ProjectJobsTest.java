/*
 * Robolectric tests that drive the main screen's project list against a stub server, checking
 * which projects are listed and how they are labelled, what entering one opens, the assessment and
 * entry-questionnaire gates, and the no-network case. Each test logs in as "student" through
 * ProjectSteps.main, taps a row found by its title, then waits for a started activity or a popup.
 * The checks read both the screen texts and the rows the stub server stored. Popups are read as
 * the application's latest popup window, so every popup check sees whichever popup was shown last.
 */
package cn.ixvinix.zgpx.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.objective_topic.SheetActivity;
import cn.ixvinix.zgpx.questionnaire.detail.AnswerQuestionnaireActivity;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.PaperSteps;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 8 and 10: my projects on the main screen, the entry check, the workshop dashboard. */
public class ProjectJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "project.json";
    }

    @Test
    public void myProjectsAreListedWithEndedOnesMarked() {
        MainActivity main = ProjectSteps.main(this, "student");
        RecyclerView list = main.findViewById(R.id.recycle_view_home);
        List<String> running = texts(ProjectSteps.row(list, "能力提升培训"));
        assertTrue(running.containsAll(Arrays.asList("120人参与", "正在进行中")));
        assertTrue(texts(ProjectSteps.row(list, "往期培训")).contains("已结束"));
        // only the platform's own projects (domain 8) are kept
        assertFalse(texts(list).contains("他台项目"));
        // Four rows are left once the other platform's project has been dropped.
        assertEquals(4, list.getAdapter().getItemCount());
        // no project entered yet: nothing is loaded for one, and no error is shown
        assertNull(ProjectSteps.toast());
    }

    @Test
    public void enteringAProjectOpensItsDashboard() {
        MainActivity main = ProjectSteps.main(this, "student");
        WorkActivity work = ProjectSteps.enter(this, main, "能力提升培训");
        assertTrue(texts(work).contains("能力提升培训")); // the title bar names the project
        RecyclerView cards = work.findViewById(R.id.rcy);
        List<String> seen = texts(cards);
        assertEquals(Arrays.asList("张三", "学员", "一班"), seen.subList(0, 3));
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("课程学习", "选修课程", "研修作业", "客观测试",
                "问卷调查", "研修文章", "交流研讨", "协作活动", "进度表")));
        assertTrue(texts(ProjectSteps.row(cards, "研修作业")).contains("提交0/0"));
        // the pull shows the statistics deadline in the header
        final List<String>[] held = new List[1];
        ProjectSteps.pull(work.findViewById(R.id.refresh), () -> held[0] = texts(work.findViewById(R.id.refresh)));
        assertTrue(held[0].toString(), held[0].contains("[截止时间 2030-12-31 23:59:59]"));
        // each status load sends a usage log
        waitUntil("the usage log", () -> !server.store().rows("loginLogs", r -> true).isEmpty());
        // The first log row carries project 1, auth 1, user 101 and the "Android" program name,
        // all compared as strings.
        JsonObject log = server.store().rows("loginLogs", r -> true).get(0);
        assertEquals(Arrays.asList("1", "1", "101", "Android"), Arrays.asList(Store.str(log, "projectId"),
                Store.str(log, "authId"), Store.str(log, "userId"), Store.str(log, "runProgram")));
    }

    @Test
    public void anAssessmentNotFoundKeepsTheProjectClosed() {
        MainActivity main = ProjectSteps.main(this, "student");
        click(ProjectSteps.row(main.findViewById(R.id.recycle_view_home), "需测评项目"));
        // The popup is created once the entry check answers, so the test waits for it before
        // tapping "关闭".
        waitUntil("the assessment popup", () -> popup() != null && popup().isShowing());
        clickText(popup().getContentView(), "关闭");
        assertFalse(popup().isShowing());
        // a later try tells the user the assessment was not found
        click(ProjectSteps.row(main.findViewById(R.id.recycle_view_home), "需测评项目"));
        waitUntil("the popup again", () -> popup().isShowing());
        assertTrue(texts(popup().getContentView()).contains("*未找到您的测评信息！请稍后再试！"));
        // getNextStartedActivity returning null means the tap started no activity, so the project
        // was not opened.
        assertNull(shadowOf(main).getNextStartedActivity());
        // a retry whose check fails offers the retry again, and the project stays closed
        server.route(StubServer.P + "/IndexContent/JudgeExamPaper.json", r -> StubServer.Reply.notFound());
        click(popup().getContentView().findViewById(R.id.tv_test));
        waitUntil("the retry again", () -> popup().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void afterTheEntryQuestionnaireOnlyThatProjectOpens() {
        MainActivity main = ProjectSteps.main(this, "student");
        // Another project is entered and closed first, so the last check can show that only the
        // questionnaire project is opened afterwards.
        ProjectSteps.enter(this, main, "能力提升培训").finish();
        click(ProjectSteps.row(main.findViewById(R.id.recycle_view_home), "入学问卷项目"));
        // peek, not get, leaves the started intent in place for follow to take.
        waitUntil("the entry questionnaire", () -> shadowOf(main).peekNextStartedActivity() != null);
        QuestionnaireIntroduceActivity intro = follow(main, QuestionnaireIntroduceActivity.class);
        PaperSteps.tap(intro.findViewById(R.id.tv_submit));
        AnswerQuestionnaireActivity answer = follow(intro, AnswerQuestionnaireActivity.class);
        ViewPager questions = answer.findViewById(R.id.viewPager);
        waitUntil("the question", () -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
        PaperSteps.pick(answer, questions, "学段", 0);
        waitUntil("the answer card", () -> shadowOf(answer).peekNextStartedActivity() != null);
        // Submitting from the answer card finishes the questionnaire; the workshop is expected to
        // be started from the main screen, not from the questionnaire screens.
        PaperSteps.tap(follow(answer, SheetActivity.class).findViewById(R.id.tv_submit));
        waitUntil("the workshop", () -> shadowOf(main).peekNextStartedActivity() != null);
        WorkActivity work = follow(main, WorkActivity.class);
        assertEquals("入学问卷项目", ((TextView) work.findViewById(R.id.tv_project)).getText().toString());
        // the project tapped before is not opened again
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutANetworkNoProjectOpens() {
        MainActivity main = ProjectSteps.main(this, "student");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tap has to be refused before any request, hence no popup and
        // no started activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(ProjectSteps.row(main.findViewById(R.id.recycle_view_home), "能力提升培训"));
        assertEquals("网络异常", ProjectSteps.toast());
        assertNull(popup());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static PopupWindow popup() {
        // Returns null when no popup has been shown yet, which withoutANetworkNoProjectOpens
        // relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
