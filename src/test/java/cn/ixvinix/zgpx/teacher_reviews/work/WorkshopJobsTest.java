/*
 * Drives a logged-in user into the project named in project.json and exercises the workshop
 * screen. Tools open from a card or from the floating menu, and the test checks which screen each
 * menu entry starts. A non-student role gets a toast instead of a screen. Two tests switch class
 * through the class list. A plain switch reloads the dashboard and logs usage under the new
 * member's id. A class with an entry questionnaire switches only after that questionnaire has been
 * answered and submitted.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.ixvinix.zgpx.Article.ArticleActivity;
import cn.ixvinix.zgpx.Communicate.CommuncateActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionListActivity;
import cn.ixvinix.zgpx.customView.HomeMenuDialog;
import cn.ixvinix.zgpx.fragment.change.ChangeClassActivity;
import cn.ixvinix.zgpx.homework.HomeWorkActivity;
import cn.ixvinix.zgpx.objective_topic.list.ObjectTopicListActivity;
import cn.ixvinix.zgpx.questionnaire.QuestionnaireListActivity;
import cn.ixvinix.zgpx.objective_topic.SheetActivity;
import cn.ixvinix.zgpx.questionnaire.detail.AnswerQuestionnaireActivity;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.PaperSteps;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: opening a study tool from a card or the menu, switching class. */
public class WorkshopJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "project.json";
    }

    /**
     * Every test enters the same seeded project from the main screen, differing only in the user.
     */
    private WorkActivity enter(String user) {
        return ProjectSteps.enter(this, ProjectSteps.main(this, user), "能力提升培训");
    }

    private View card(WorkActivity work, String tool) {
        // The workshop is laid out tall first, so that the tool's row exists as a child before it
        // is looked up by its text.
        ProjectSteps.tall(work);
        return ProjectSteps.row(work.findViewById(R.id.rcy), tool).findViewById(R.id.btn_item_work_shop);
    }

    @Test
    public void aToolCardOpensItsScreen() {
        WorkActivity work = enter("student");
        // a tap before the workshop's menu has arrived opens nothing; the user taps again
        waitUntil("the tool to open", () -> {
            click(card(work, "研修作业"));
            return shadowOf(work).peekNextStartedActivity() != null;
        });
        HomeWorkActivity homework = follow(work, HomeWorkActivity.class);
        // A card opened outside a staged project carries "0" as its isStage extra.
        assertEquals("0", homework.getIntent().getStringExtra("isStage"));
        assertTrue(texts(homework).contains("研修作业"));
    }

    @Test
    public void theMenuOpensTheScreenOfEachCode() throws InterruptedException {
        WorkActivity work = enter("student");
        // Insertion order matters: each key's index in this map is taken below as the entry's
        // position in the menu grid, so the order must match the seeded menu.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("课程学习", CourseLearnActivity.class);
        screens.put("选修课程", CourseLearnActivity.class);
        screens.put("研修作业", HomeWorkActivity.class);
        screens.put("客观测试", ObjectTopicListActivity.class);
        screens.put("问卷调查", QuestionnaireListActivity.class);
        screens.put("研修文章", ArticleActivity.class);
        screens.put("交流研讨", CommuncateActivity.class);
        screens.put("协作活动", ActionListActivity.class);
        // A null screen marks a tool that opens nothing and only shows a toast.
        screens.put("进度表", null);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            Thread.sleep(600); // the button takes one tap per half second
            // the first tap may come before the menu has arrived; the user taps again
            waitUntil("the menu", () -> {
                click(work.findViewById(R.id.floating_action_button));
                return ShadowDialog.getLatestDialog() instanceof HomeMenuDialog && ShadowDialog.getLatestDialog().isShowing();
            });
            Dialog menu = ShadowDialog.getLatestDialog();
            GridView grid = ((ViewPager) menu.findViewById(R.id.view_pager_menu)).findViewById(R.id.gv_item_home_menu);
            // The entry's index in the key order is its grid position; for example, "研修作业" is
            // third, so it is position 2.
            int i = Arrays.asList(screens.keySet().toArray()).indexOf(e.getKey());
            // Before tapping, checks that the grid item at that position really is the tool named
            // by the key.
            assertEquals(e.getKey(), ((cn.ixvinix.zgpx.bean.MenuBean.CBean.StudyCenterBean) grid.getAdapter().getItem(i)).getName());
            grid.performItemClick(null, i, i);
            idle();
            assertTrue(!menu.isShowing());
            // getNextStartedActivity removes the intent it returns, so the later call checks that
            // exactly one screen was started per tap.
            Intent next = shadowOf(work).getNextStartedActivity();
            if (e.getValue() == null) {
                assertNull(next);
                assertEquals("该工具暂未开放", ProjectSteps.toast());
            } else {
                assertEquals(e.getKey(), e.getValue().getName(), next.getComponent().getClassName());
                assertEquals("0", next.getStringExtra("isStage"));
                assertNull(e.getKey(), shadowOf(work).getNextStartedActivity());
            }
        }
    }

    @Test
    public void aRoleOtherThanStudentIsToldThisVersionIsForStudents() {
        WorkActivity work = enter("teacher");
        // The teacher's header card shows the role text, which proves the dashboard loaded for
        // this role before the card is tapped.
        assertTrue(texts(work.findViewById(R.id.rcy)).contains("辅导老师"));
        // a tap before the workshop's menu has arrived does nothing; the user taps again
        waitUntil("the answer", () -> {
            click(card(work, "研修作业"));
            // The loop stops on the first toast of any text, and the text itself is checked
            // afterwards.
            return ProjectSteps.toast() != null;
        });
        assertNull(shadowOf(work).getNextStartedActivity());
        assertEquals("此版本只支持学员角色", ProjectSteps.toast());
    }

    @Test
    public void switchingClassReloadsTheDashboardAsTheChosenMember() {
        WorkActivity work = enter("student");
        RecyclerView cards = work.findViewById(R.id.rcy);
        click(ProjectSteps.row(cards, "张三").findViewById(R.id.ll_user));
        ChangeClassActivity change = follow(work, ChangeClassActivity.class);
        ListView classes = change.findViewById(R.id.listView);
        // The class list is loaded from the server, so the test waits for the seeded four classes
        // before picking.
        waitUntil("the classes", () -> classes.getAdapter().getCount() == 4);
        ProjectSteps.tall(change);
        // the current class starts chosen, and cannot be switched to
        click(change.findViewById(R.id.tv_confirm));
        // Confirming with the current class still chosen stays on the screen and shows this toast.
        assertEquals("请切换班级", ProjectSteps.toast());
        pick(classes, "二班(学员)");
        click(change.findViewById(R.id.tv_confirm));
        // The class screen finishing marks the switch as done; the dashboard then reloads on its
        // own.
        waitUntil("the switch", change::isFinishing);
        waitUntil("the dashboard as 二班", () -> {
            ProjectSteps.tall(work);
            return texts(cards).contains("二班");
        });
        // The switch is proven on the server side as well, by a usage log row for member id 102.
        waitUntil("the usage log as the new member", () -> server.store().rows("loginLogs", r -> "102".equals(Store.str(r, "userId"))).size() > 0);
    }

    @Test
    public void aClassWithAnEntryQuestionnaireIsEnteredAfterIt() {
        WorkActivity work = enter("student");
        click(ProjectSteps.row(work.findViewById(R.id.rcy), "张三").findViewById(R.id.ll_user));
        ChangeClassActivity change = follow(work, ChangeClassActivity.class);
        ListView classes = change.findViewById(R.id.listView);
        waitUntil("the classes", () -> classes.getAdapter().getCount() == 4);
        ProjectSteps.tall(change);
        pick(classes, "三班(学员)");
        click(change.findViewById(R.id.tv_confirm));
        // Instead of finishing, the class screen starts the questionnaire introduction first.
        waitUntil("the entry questionnaire", () -> shadowOf(change).peekNextStartedActivity() != null);
        QuestionnaireIntroduceActivity intro = follow(change, QuestionnaireIntroduceActivity.class);
        PaperSteps.tap(intro.findViewById(R.id.tv_submit));
        AnswerQuestionnaireActivity answer = follow(intro, AnswerQuestionnaireActivity.class);
        ViewPager questions = answer.findViewById(R.id.viewPager);
        waitUntil("the question", () -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
        // Answering the single question with option 0 moves on to the answer card by itself.
        PaperSteps.pick(answer, questions, "教龄", 0);
        waitUntil("the answer card", () -> shadowOf(answer).peekNextStartedActivity() != null);
        SheetActivity card = follow(answer, SheetActivity.class);
        PaperSteps.tap(card.findViewById(R.id.tv_submit));
        // Submitting the answer card is what lets the pending class switch finish.
        waitUntil("the switch", change::isFinishing);
        waitUntil("the dashboard as 三班", () -> {
            ProjectSteps.tall(work);
            return texts(work.findViewById(R.id.rcy)).contains("三班");
        });
        // the account stays the same; only the member changes
        waitUntil("the usage log", () -> server.store().rows("loginLogs", r -> "103".equals(Store.str(r, "userId"))
                && "1".equals(Store.str(r, "authId"))).size() > 0);
    }

    /**
     * Picks the first visible list row whose texts include the class label. It settles the looper
     * after the click and fails with the list's texts when no row matches.
     */
    private static void pick(ListView list, String cls) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(cls)) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no class " + cls + " in " + texts(list));
    }
}
