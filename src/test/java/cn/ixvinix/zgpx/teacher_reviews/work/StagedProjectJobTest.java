/*
 * Checks a project with stages against its own seed. The workshop shows one homework card per
 * stage, each with that stage's submission count. The homework screen opened from a card lists
 * only the first stage's work. Tapping the stage strip opens a popup list, and choosing the second
 * stage swaps the homework shown. The h2000dp qualifier gives the screen enough height for the
 * card list to create all its rows.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.homework.HomeWorkActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project with stages: the workshop shows each stage's cards, and a tool opens with its stage strip. */
@Config(qualifiers = "h2000dp")
public class StagedProjectJobTest extends JobTest {
    @Override
    protected String seedName() {
        return "stages.json";
    }

    @Test
    public void stageCardsAndTheToolsStageStrip() {
        WorkActivity work = ProjectSteps.enter(this, ProjectSteps.main(this, "student"), "分阶段研修");
        RecyclerView cards = work.findViewById(R.id.rcy);
        // the header, then the homework card of each stage with that stage's count
        assertEquals(asList("张三", "学员", "一班"), texts(cards).subList(0, 3));
        assertTrue(texts(cards).toString(), texts(cards).containsAll(asList("研修作业", "提交1/1", "提交0/1")));
        // The first tap can land before the workshop is ready and start nothing, so the tap is
        // repeated on each pass. Child 1 is the first card after the header. peek leaves the
        // intent in place for follow to take.
        waitUntil("the tool to open", () -> {
            click(cards.getChildAt(1).findViewById(R.id.btn_item_work_shop));
            return shadowOf(work).peekNextStartedActivity() != null;
        });
        HomeWorkActivity list = follow(work, HomeWorkActivity.class);
        waitUntil("the first stage's homework", () -> texts(list).contains("第一阶段作业"));
        assertTrue(texts(list).containsAll(asList("第一阶段", "(已完成)")));
        assertFalse(texts(list).contains("第二阶段作业"));

        click(list.findViewById(R.id.ll_stage));
        // The stage list is not in the activity's window; it is reached through the latest popup
        // window the application shows.
        ListView stages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        assertEquals(asList("第一阶段", "(已完成)", "第二阶段", "(未完成)"), texts(stages));
        // Position 1 is the second stage's row, since each row carries a name and a state, so the
        // four texts come from two rows.
        stages.performItemClick(stages.getChildAt(1), 1, 1);
        waitUntil("the second stage's homework", () -> texts(list).contains("第二阶段作业"));
        assertFalse(texts(list).contains("第一阶段作业"));
        assertTrue(texts(list).containsAll(asList("第二阶段", "(未完成)")));
    }
}
