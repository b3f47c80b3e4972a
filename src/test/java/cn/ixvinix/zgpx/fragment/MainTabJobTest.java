/*
 * Drives a teacher from login through a project's entry questionnaire back to the main screen. It
 * then checks that the first tab fragment, found by tag "0", is a WorkFragment showing the project
 * and the user, and that its floating menu opens the homework marking list. The fixture named by
 * seedName supplies the login, the questionnaire and the task list. The steps must run in this
 * order, because each screen is reached with follow or next from the screen that started it.
 */
package cn.ixvinix.zgpx.fragment;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.fragment.work.WorkFragment;
import cn.ixvinix.zgpx.objective_topic.SheetActivity;
import cn.ixvinix.zgpx.questionnaire.detail.AnswerQuestionnaireActivity;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;
import cn.ixvinix.zgpx.teacher_reviews.StaffJobTest;
import cn.ixvinix.zgpx.teacher_reviews.activity.TeacherHomeworkListActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;

import static cn.ixvinix.zgpx.testing.PaperSteps.pick;
import static cn.ixvinix.zgpx.testing.PaperSteps.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After the entry questionnaire the main screen's first page is the project's WorkFragment, whose tools open. */
public class MainTabJobTest extends StaffJobTest {
    @Override
    protected String seedName() {
        // Names the fixture the inherited test base loads into the stub server for every test in
        // this class.
        return "teacher_entry.json";
    }

    @Test
    public void afterTheEntryQuestionnaireTheMainScreenShowsTheProject() {
        MainActivity main = login("teacher");
        android.support.v7.widget.RecyclerView projects = main.findViewById(R.id.recycle_view_home);
        waitUntil("projects", () -> projects.getAdapter() != null && projects.getAdapter().getItemCount() > 0);
        clickRow(projects, 0);
        // The row click starts the questionnaire intro only after the server answers, so the test
        // waits for a pending started intent before follow takes it.
        waitUntil("the entry gate", () -> shadowOf(main).peekNextStartedActivity() != null);
        QuestionnaireIntroduceActivity intro = follow(main, QuestionnaireIntroduceActivity.class);
        tap(intro.findViewById(R.id.tv_submit));
        AnswerQuestionnaireActivity answer = follow(intro, AnswerQuestionnaireActivity.class);
        ViewPager vp = answer.findViewById(R.id.viewPager);
        // This fixture's entry questionnaire has exactly one question, so a page count of 1 shows
        // the pager has loaded and pick can answer it.
        waitUntil("the question", () -> vp.getAdapter() != null && vp.getAdapter().getCount() == 1);
        pick(answer, vp, "辅导年限", 1);
        SheetActivity card = next(answer, SheetActivity.class);
        tap(card.findViewById(R.id.tv_submit));
        // Submitting the answer card makes the main screen open the project dashboard. Finishing
        // the dashboard hands control back to the main activity, whose tabs are checked next.
        next(main, WorkActivity.class).finish();
        waitUntil("the project page", () -> main.getSupportFragmentManager().findFragmentByTag("0") instanceof WorkFragment
                && texts(main).contains("教师能力提升培训"));
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("李老师", "辅导老师|一班", "学习中心")));
        // the page's tool menu: its homework tool opens the marking list
        android.view.View fab = main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.floating_action_button);
        // A click before the fragment's menu is ready shows nothing, so the click is repeated on
        // every poll until the latest popup is showing.
        waitUntil("the menu", () -> {
            click(fab);
            android.widget.PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        android.widget.GridView grid = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridview);
        // Grid position 0 is the homework tool, so the click starts the marking list that next
        // then follows.
        grid.performItemClick(null, 0, 0); // 研修作业
        TeacherHomeworkListActivity list = next(main, TeacherHomeworkListActivity.class);
        waitUntil("tasks", () -> texts(list).contains("教学反思"));
    }
}
