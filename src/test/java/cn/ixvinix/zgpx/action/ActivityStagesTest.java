/*
 * Walks a student into a project with stages, opens its stage-aware activity list, and checks that
 * only the first stage's activities are listed. It then picks the second stage in the popup and
 * checks that the list swaps to that stage's activities. JobTest supplies the seeded server
 * (seedName picks activity_stages.json) and the waitUntil, texts, click and follow helpers. Each
 * assertion waits first because the lists fill asynchronously.
 */
package cn.ixvinix.zgpx.action;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity list of a project with stages: one stage's activities, another chosen in the stage popup. */
@Config(qualifiers = "h2000dp")
public class ActivityStagesTest extends JobTest {
    @Override
    protected String seedName() {
        return "activity_stages.json";
    }

    @Test
    public void activityListWithStages() {
        WorkActivity work = ProjectSteps.enter(this, ProjectSteps.main(this, "student"), "教师能力提升培训");
        ((ViewPager) work.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // the second page (the pager's first page, offscreen now, shows the same names)
        android.view.View shop = work.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.ixvinix.zgpx.teacher_reviews.work.WorkShopFragment).findFirst().get().getView();
        waitUntil("the stages", () -> texts(shop).contains("第一阶段"));
        clickText(shop, "第一阶段");
        waitUntil("the stage's tools", () -> texts(shop).contains("协作活动"));
        clickText(shop, "协作活动");
        ActionListActivity list = follow(work, ActionListActivity.class);
        waitUntil("the first stage's activities", () -> texts(list).contains("主题教研：有效教学"));
        // texts(list).toString() is the failure message, so a miss prints what the screen did
        // show.
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("第一阶段", "教研活动", "未参与", "截止")));
        // The second stage's activity must be absent before the switch, so the later check proves
        // the switch replaced the list.
        assertFalse(texts(list).contains("下学期的公开课"));
        click(list.findViewById(R.id.ll_stage));
        // The stage row opens a PopupWindow, not a dialog, so it is fetched from the application
        // shadow.
        PopupWindow stages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = stages.getContentView().findViewById(R.id.lv);
        // Position 1 and id 1 select the popup list's second entry.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        waitUntil("the second stage's activities", () -> texts(list).contains("下学期的公开课"));
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("第二阶段", "观课活动", "开始")));
        assertFalse(texts(list).contains("主题教研：有效教学"));
    }
}
