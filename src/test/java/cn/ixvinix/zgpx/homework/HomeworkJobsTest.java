/*
 * Robolectric tests of the homework tool: the task list, task detail, submit and resubmit, and
 * peer review with its comments, run against a stub server on a 2000dp-tall screen. The helpers
 * chain: openList logs in and opens the project's tool card, openTask and openSubmit go one screen
 * deeper each, and openPeers and openPeer reach the peer-review screens; every step follows the
 * activity the previous one started. Assertions check both the visible texts and the stub server's
 * stored rows (userTasks, peerReviews, taskComments), with user 101 as the student logged in here.
 */
package cn.ixvinix.zgpx.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.homework.detail.HomeWorkDetailSHActivity;
import cn.ixvinix.zgpx.homework.mutual.HWMutualDetailActivity;
import cn.ixvinix.zgpx.homework.mutual.MutualDetailActivity;
import cn.ixvinix.zgpx.homework.mutual.MutualListActivity;
import cn.ixvinix.zgpx.homework.submit.SubmitActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.testing.ToolPath;
import cn.ixvinix.zgpx.view.StarBar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-28 (tool 350): homework list and detail, submit and resubmit, peer review; and their rules. */
@Config(qualifiers = "h2000dp")
public class HomeworkJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "homework.json";
    }

    /** From the launcher: login, the project, then the tool's card in the workshop. */
    private HomeWorkActivity openList(String tool, String firstTask) {
        // logIn waits on nothing itself, so the project list is awaited before its row is tapped.
        MainActivity main = logIn("student", "123456");
        waitUntil("the project list", () -> texts(main).contains("教师能力提升培训"));
        click(ProjectSteps.row(main.findViewById(R.id.recycle_view_home), "教师能力提升培训"));
        waitUntil("the workshop", () -> shadowOf(main).peekNextStartedActivity() != null);
        WorkActivity work = follow(main, WorkActivity.class);
        // the workshop's own page (the pager's first); a tap before its menu has arrived opens
        // nothing, and the user taps again
        waitUntil("the tool to open", () -> {
            if (texts(work.findViewById(R.id.rcy)).contains(tool)) {
                click(ProjectSteps.row(work.findViewById(R.id.rcy), tool).findViewById(R.id.btn_item_work_shop));
            }
            return shadowOf(work).peekNextStartedActivity() != null;
        });
        HomeWorkActivity list = follow(work, HomeWorkActivity.class);
        // firstTask is a title the list must show before it is returned, so callers can look its
        // rows up at once.
        waitUntil("the homework list", () -> texts(list).contains(firstTask));
        return list;
    }

    private HomeWorkDetailSHActivity openTask(HomeWorkActivity list, String title) {
        click(ProjectSteps.row(list.findViewById(R.id.rcy), title));
        HomeWorkDetailSHActivity detail = follow(list, HomeWorkDetailSHActivity.class);
        // Lets the detail screen's queued main-thread work run before callers read it.
        idle();
        return detail;
    }

    private SubmitActivity openSubmit(HomeWorkDetailSHActivity detail, String button) {
        waitUntil("the " + button + " button", () -> texts(detail).contains(button));
        // The button is found by its text in the whole window, since "提交作业" and "重新提交" are offered
        // by the same detail screen.
        click(withText(detail.getWindow().getDecorView(), button));
        return follow(detail, SubmitActivity.class);
    }

    /** Taps 提交 (its clicks are throttled to one per 500 ms). */
    private static void send(SubmitActivity submit) {
        try {
            // Waiting 600 ms, longer than the 500 ms throttle, lets two sends in a row both count,
            // as in submitRejectsBlankTextAndEmoji.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of going on with a send that might be
            // dropped.
            throw new AssertionError(e);
        }
        click(submit.findViewById(R.id.tv_action_submit));
    }

    private JsonObject work(int taskId) {
        // Looks up the stored submission of user 101 for one task; tests use it to see what the
        // server kept after a send.
        return server.store().first("userTasks", x -> x.get("taskId").getAsInt() == taskId && x.get("userId").getAsInt() == 101);
    }

    private static void confirmSuccess(Activity from, SubmitActivity submit) {
        // Success is shown in a dialog, not a toast, so the latest dialog's own window is searched
        // for the text.
        waitUntil("提交成功", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Confirming the dialog must close the submit screen; the opener is then given that screen
        // through ToolPath.deliver.
        assertTrue(submit.isFinishing());
        ToolPath.deliver(from, submit);
    }

    private MutualListActivity openPeers() {
        // Peer review is reached through the 教学反思 task, whose detail screen carries the tv_mutual
        // entry.
        HomeWorkDetailSHActivity detail = openTask(openList("研修作业", "教学反思"), "教学反思");
        click(detail.findViewById(R.id.tv_mutual));
        MutualListActivity peers = follow(detail, MutualListActivity.class);
        // Both classmates must be listed before a row is looked up by name.
        waitUntil("the classmates' work", () -> texts(peers).contains("王五") && texts(peers).contains("赵六"));
        return peers;
    }

    private MutualDetailActivity openPeer(MutualListActivity peers, String classmate) {
        click(ProjectSteps.row(peers.findViewById(R.id.rcy), classmate));
        MutualDetailActivity review = follow(peers, MutualDetailActivity.class);
        // The review screen is ready once its comment tab label is on screen.
        waitUntil("the comment tab", () -> ToolPath.shows(review, "发表评论"));
        return review;
    }

    /** Job 25: the list shows each task's status label and comment; an item opens task, submission and comment. */
    @Test
    public void listWithStatusLabelsOpensDetail() {
        HomeWorkActivity list = openList("研修作业", "教学反思");
        // An unsubmitted task shows 未提交, a marked one its score and the teacher's comment, and a
        // submitted unmarked one both 未批阅 and 已提交.
        assertTrue(texts(ProjectSteps.row(list.findViewById(R.id.rcy), "教学反思")).contains("未提交"));
        assertTrue(texts(ProjectSteps.row(list.findViewById(R.id.rcy), "教学设计方案")).containsAll(
                asList("85分", "老师评语: 结构完整，目标清晰。")));
        assertTrue(texts(ProjectSteps.row(list.findViewById(R.id.rcy), "说课稿")).containsAll(asList("未批阅", "已提交")));

        HomeWorkDetailSHActivity detail = openTask(list, "教学设计方案");
        waitUntil("the submission", () -> texts(detail).contains("我的教学设计：目标、过程与评价。"));
        assertTrue(texts(detail).contains("老师评语: 结构完整，目标清晰。"));
        String page = shadowOf((WebView) detail.findViewById(R.id.wv_task_content)).getLastLoadedUrl();
        // 教学设计方案 is task 2, so the task body is loaded from the server's content page with
        // type=task and id=2.
        assertTrue(page, page.endsWith("/static/content.html?type=task&id=2"));
    }

    /** Job 26: text and a picked picture are sent (picture uploaded first); the list then shows it submitted. */
    @Test
    public void submitTextAndPicture() {
        HomeWorkActivity list = openList("研修作业", "教学反思");
        HomeWorkDetailSHActivity detail = openTask(list, "教学反思");
        SubmitActivity submit = openSubmit(detail, "提交作业");
        ((EditText) submit.findViewById(R.id.editText)).setText("这节课的反思");
        // The gallery stub returns whatever pickedPhotos holds, so it is set before the gallery is
        // opened.
        GalleryActivity.pickedPhotos = Collections.singletonList(ToolPath.picture("lesson.png"));
        click(submit.findViewById(R.id.iv_add_picture));
        click(submit.findViewById(R.id.tv_pick_photo));
        // Hands the gallery's picked photo back to the submit screen as its result.
        ToolPath.deliver(submit, follow(submit, GalleryActivity.class));
        // "1/9" is one picture of the nine allowed.
        assertTrue(texts(submit).contains("1/9"));
        send(submit);
        confirmSuccess(detail, submit);

        // Task 1 is 教学反思; status 1 marks it submitted, where it was 0 before.
        JsonObject stored = work(1);
        assertEquals(1, stored.get("status").getAsInt());
        assertEquals("这节课的反思", stored.get("content").getAsString());
        // The stored file keeps its name and points at the stub server's /files/ path, whatever
        // port the server is on; this shows the picture was uploaded before the text was sent.
        assertTrue(stored.get("files").toString(), stored.get("files").toString().matches(".*\"name\":\"lesson.png\",\"url\":\"http://127.0.0.1:\\d+/files/.*"));
        waitUntil("the list to show it submitted", () ->
                texts(ProjectSteps.row(list.findViewById(R.id.rcy), "教学反思")).containsAll(asList("未批阅", "已提交")));
        // The detail screen reloads too: it shows the new text and now offers a resubmit.
        waitUntil("the detail to show it", () -> texts(detail).contains("这节课的反思") && texts(detail).contains("重新提交"));
    }

    /** Resubmit branch: the earlier work is prefilled, new text goes to reSubmitTask and the earlier picture is kept. */
    @Test
    public void resubmitKeepsEarlierPicture() {
        HomeWorkDetailSHActivity detail = openTask(openList("研修作业", "说课稿"), "说课稿");
        waitUntil("the submission", () -> texts(detail).contains("说课稿初稿"));
        SubmitActivity submit = openSubmit(detail, "重新提交");
        EditText text = submit.findViewById(R.id.editText);
        assertEquals("说课稿初稿", text.getText().toString());
        // One picture row is the earlier board.png, prefilled with the earlier text.
        assertEquals(1, ((RecyclerView) submit.findViewById(R.id.rv_recycler_view)).getAdapter().getItemCount());
        text.setText("说课稿定稿");
        send(submit);
        confirmSuccess(detail, submit);
        JsonObject stored = work(4);
        assertEquals("说课稿定稿", stored.get("content").getAsString());
        // The new text replaces the old one while the prefilled picture is sent again and kept.
        assertTrue(stored.get("files").toString().contains("board.png"));
    }

    /** The empty-submission check and the emoji check: a message each, nothing sent. */
    @Test
    public void submitRejectsBlankTextAndEmoji() {
        SubmitActivity submit = openSubmit(openTask(openList("研修作业", "教学反思"), "教学反思"), "提交作业");
        EditText text = submit.findViewById(R.id.editText);
        // Text made only of spaces counts as empty.
        text.setText("   ");
        send(submit);
        assertEquals("内容不能全为空格，请重新输入", toast());
        // The escape is a surrogate pair, so the text holds an emoji after the Chinese character.
        text.setText("好\uD83D\uDE00");
        send(submit);
        assertEquals("不支持表情输入", toast());
        // Neither refused send reached the server: task 1 is still unsubmitted.
        assertEquals(0, work(1).get("status").getAsInt());
    }

    /** Deadline and marking: an expired task is greyed and offers no submit, a marked one no resubmit. */
    @Test
    public void submitOfferedOnlyWhileOpenAndUnmarked() {
        HomeWorkActivity list = openList("研修作业", "课例分析");
        View expired = ProjectSteps.row(list.findViewById(R.id.rcy), "课例分析");
        // iv_finish is the expired marker, shown on the past-deadline task and hidden on an open
        // one.
        assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_finish).getVisibility());
        assertEquals(View.GONE, ProjectSteps.row(list.findViewById(R.id.rcy), "教学反思").findViewById(R.id.iv_finish).getVisibility());
        HomeWorkDetailSHActivity detail = openTask(list, "课例分析");
        assertFalse(detail.findViewById(R.id.tv_submit).isShown());
        // Finishing the first detail screen keeps the next follow from picking it up again.
        detail.finish();
        HomeWorkDetailSHActivity marked = openTask(list, "教学设计方案");
        assertFalse(marked.findViewById(R.id.tv_submit).isShown());
    }

    /** Server FAIL: resubmitting after the deadline is refused, and the work stays as it was. */
    @Test
    public void resubmitAfterDeadlineIsRefused() {
        HomeWorkDetailSHActivity detail = openTask(openList("研修作业", "听课记录"), "听课记录");
        SubmitActivity submit = openSubmit(detail, "重新提交");
        ((EditText) submit.findViewById(R.id.editText)).setText("补交的笔记");
        send(submit);
        waitUntil("the refusal", () -> "重新提交失败！".equals(toast()));
        // On a refused resubmit the submit screen stays open and the stored text of task 5 is
        // unchanged.
        assertFalse(submit.isFinishing());
        assertEquals("听课笔记", work(5).get("content").getAsString());
    }

    /** Status labels follow the tool's mark mode and the grade: 未审核, a grade word, 已审核 without a grade. */
    @Test
    public void statusLabelsFollowMarkModeAndGrade() {
        HomeWorkActivity list = openList("教学案例", "案例一");
        RecyclerView rows = list.findViewById(R.id.rcy);
        // In this tool unreviewed work reads 未审核, graded work shows its grade word without 已提交,
        // and reviewed ungraded work reads 已审核; no row is unsubmitted.
        assertTrue(texts(ProjectSteps.row(rows, "案例一")).containsAll(asList("未审核", "已提交")));
        assertTrue(texts(ProjectSteps.row(rows, "案例二")).contains("通过"));
        assertFalse(texts(ProjectSteps.row(rows, "案例二")).contains("已提交"));
        assertTrue(texts(ProjectSteps.row(rows, "案例三")).containsAll(asList("已审核", "已提交")));
        assertFalse(ToolPath.shows(list, "未提交"));
    }

    /** Job 27: the peer-review list shows classmates' work (not one's own) with its comment status; the header opens the work. */
    @Test
    public void peerReviewListAndClassmatesWork() {
        MutualListActivity peers = openPeers();
        RecyclerView rows = peers.findViewById(R.id.rcy);
        assertTrue(texts(ProjectSteps.row(rows, "王五")).containsAll(asList("小组合作让学生更投入。", "未评论")));
        assertTrue(texts(ProjectSteps.row(rows, "赵六")).contains("未评论"));
        // The student's own work, under 张三, is left out of the list.
        assertFalse(ToolPath.shows(peers, "张三"));

        MutualDetailActivity review = openPeer(peers, "王五");
        click(review.findViewById(R.id.ll_content_container));
        HWMutualDetailActivity work = follow(review, HWMutualDetailActivity.class);
        waitUntil("the classmate's work", () -> texts(work).contains("小组合作让学生更投入。"));
        assertTrue(texts(work).contains("王五"));
        // turning the phone makes the window fullscreen, nothing forcing it back
        Configuration landscape = new Configuration(work.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        work.onConfigurationChanged(landscape);
        // Runs what the configuration change posted to the main thread before the window flags are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        int flags = work.getWindow().getAttributes().flags;
        // Masking both flags and expecting FULLSCREEN alone means fullscreen is set and
        // force-not-fullscreen is cleared.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
    }

    /** Job 28: score and comment a classmate's work (tab 互评); tab 评论 lists comments, adds one and deletes one's own. */
    @Test
    public void reviewClassmateAndComment() {
        MutualListActivity peers = openPeers();
        MutualDetailActivity review = openPeer(peers, "王五");
        score(review, "分组很清楚");
        // userTaskId 1 is 王五's work; score stores the review text under "context".
        JsonObject score = server.store().first("peerReviews", x -> x.get("userTaskId").getAsInt() == 1);
        assertEquals("分组很清楚", score.get("context").getAsString());
        // Four stars are stored as a score of 4.
        assertEquals(4, score.get("score").getAsInt());

        clickText(review.getWindow().getDecorView(), "评论");
        assertTrue(texts(review).contains("思路清楚。"));
        // No 删除 button is shown before the student has a comment of their own.
        assertFalse(texts(review).contains("删除"));
        clickText(review.getWindow().getDecorView(), "发表评论");
        ToolPath.send("学习了");
        waitUntil("the new comment", () -> texts(review).contains("学习了"));
        // Exactly one stored comment has this text, so the post was sent once.
        assertEquals(1, server.store().rows("taskComments", x -> "学习了".equals(x.get("content").getAsString())).size());
        assertFalse(ToolPath.shows(review, "发表评论"));
        // The peer list, still open underneath, updates to 已评论 without reopening.
        waitUntil("the list to show it commented", () -> texts(ProjectSteps.row(peers.findViewById(R.id.rcy), "王五")).contains("已评论"));
        clickText(review.getWindow().getDecorView(), "删除");
        // Deleting asks for confirmation in a dialog, taken as the latest one shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "确定");
        waitUntil("the comment to go", () -> !texts(review).contains("学习了"));
        assertTrue(server.store().rows("taskComments", x -> "学习了".equals(x.get("content").getAsString())).isEmpty());
    }

    /** Gives the work four of five stars with the text and sends the review. */
    private static void score(MutualDetailActivity review, String text) {
        View stars = review.findViewById(R.id.rating);
        long t = SystemClock.uptimeMillis();
        // the fourth of five stars (20dp wide, 6dp apart)
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 88 * review.getResources().getDisplayMetrics().density, 1, 0));
        ((EditText) review.findViewById(R.id.et_me)).setText(text);
        click(review.findViewById(R.id.tv_release));
        // The screen switches to 互评已完成 once the server has answered the review.
        waitUntil("the review to be done", () -> texts(review).contains("互评已完成"));
    }

    /** Job 66: after a peer review, a post on the main screen's 互动 tab is a comment on the reviewed work. */
    @Test
    public void commentTabPostsOnTheWorkLastReviewed() {
        MutualListActivity peers = openPeers();
        score(openPeer(peers, "王五"), "分组很清楚");
        // The main screen is found among the activities the test has started, since it is still
        // running under the peer screens.
        MainActivity main = (MainActivity) controllers.stream().map(c -> c.get()).filter(a -> a instanceof MainActivity).findFirst().get();
        clickText(main.findViewById(R.id.bottom_navigation_bar), "互动");
        ((EditText) main.findViewById(R.id.et_me)).setText("很受启发");
        click(main.findViewById(R.id.tv_release));
        // A post answered with 提交成功！ was accepted; the later comments tab must list it under the
        // reviewed work.
        waitUntil("the answer", () -> "提交成功！".equals(toast()));
        MutualDetailActivity again = openPeer(peers, "王五");
        clickText(again.getWindow().getDecorView(), "评论");
        waitUntil("the post among the comments", () -> texts(again).contains("很受启发"));
    }

    /** Job 66, leaving at once: a review answered after its screen has closed still counts as the work last reviewed. */
    @Test
    public void reviewAnsweredAfterLeavingCountsAsTheWorkLastReviewed() {
        MutualListActivity peers = openPeers();
        MutualDetailActivity review = openPeer(peers, "王五");
        View stars = review.findViewById(R.id.rating);
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 88 * review.getResources().getDisplayMetrics().density, 1, 0));
        ((EditText) review.findViewById(R.id.et_me)).setText("分组很清楚");
        review.findViewById(R.id.tv_release).performClick();
        // back before the answer has arrived
        controller(review).pause().stop().destroy();
        // The review's own answer reads 提交成功, without the full-width exclamation mark the post's
        // answer has.
        waitUntil("the answer", () -> "提交成功".equals(toast()));
        MainActivity main = (MainActivity) controllers.stream().map(c -> c.get()).filter(a -> a instanceof MainActivity).findFirst().get();
        clickText(main.findViewById(R.id.bottom_navigation_bar), "互动");
        ((EditText) main.findViewById(R.id.et_me)).setText("很受启发");
        click(main.findViewById(R.id.tv_release));
        waitUntil("the post", () -> "提交成功！".equals(toast()));
        JsonObject post = server.store().first("taskComments", x -> "很受启发".equals(x.get("content").getAsString()));
        // The post is stored against userTaskId 1, the work reviewed on the destroyed screen.
        assertEquals(1, post.get("usertaskId").getAsInt());
    }

    /** Peer review rules: work one has scored shows done with its average; empty review text is refused. */
    @Test
    public void peerReviewShowsDoneAndRefusesEmptyText() {
        MutualListActivity peers = openPeers();
        MutualDetailActivity done = openPeer(peers, "赵六");
        assertTrue(texts(done).contains("互评已完成"));
        // The stored average of the finished review shows as four stars, within 0.01.
        assertEquals(4f, ((StarBar) done.findViewById(R.id.rating)).getStarMark(), 0.01f);
        // A finished review hides the input area.
        assertFalse(done.findViewById(R.id.ll_input_container).isShown());
        done.finish();
        MutualDetailActivity open = openPeer(peers, "王五");
        click(open.findViewById(R.id.tv_release));
        assertEquals("内容不能为空！", toast());
        // The empty review was refused before any request, so no review of work 1 is stored.
        assertTrue(server.store().rows("peerReviews", x -> x.get("userTaskId").getAsInt() == 1).isEmpty());
    }
}
