/*
 * Runs the activity tool's screens from login onward against a server store seeded from
 * activity.json, on a tall screen so every row is laid out. openList, openDetails and openStep
 * walk the same path each time: log in, open the first project, tap the tool card, open the
 * activity and tap a step. Steps 0 to 6 open the discussion, resources, share, debate, video, vote
 * and evaluation screens, and 7 and 8 open none. Each test acts through the screen, then checks
 * the activityReplies, activityVotes or activityEvaluations tables, where reply finds a reply by
 * its text.
 */
package cn.ixvinix.zgpx.action;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.ixvinix.zgpx.Main.MainActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.committer_share.CommiterAndShareActivity;
import cn.ixvinix.zgpx.action.debate.DebateNewActivity;
import cn.ixvinix.zgpx.action.discuss_answers.ActionDiscussionActivity;
import cn.ixvinix.zgpx.action.evaluate.ActionEvaluateActivity;
import cn.ixvinix.zgpx.action.reply.SecondReplyActivity;
import cn.ixvinix.zgpx.action.resources.DownloadResourcesActivity;
import cn.ixvinix.zgpx.action.video.ActionVideoActivity;
import cn.ixvinix.zgpx.action.vote.ActionVoteActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.SystemDownloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities (tool 401): list, overview and the step screens, against the server stand-in (a tall screen, so every row shows). */
@Config(qualifiers = "h2000dp", shadows = SystemDownloads.class)
public class ActivityJobsTest extends JobTest {
    @Override
    protected String seedName() {
        return "activity.json";
    }

    /** From the program's start: log in, open the project, tap the activities tool card (401). */
    private ActionListActivity openList() {
        // Every test starts from a fresh login, so no screen or store state carries over between
        // tests.
        MainActivity main = logIn("student", "123456");
        RecyclerView projects = main.findViewById(R.id.recycle_view_home);
        waitUntil("the projects", () -> projects.getChildCount() > 0);
        click(projects.getChildAt(0));
        waitUntil("the project", () -> shadowOf(main).peekNextStartedActivity() != null);
        WorkActivity work = follow(main, WorkActivity.class);
        // the card opens its tool once the project's menu has come in; until then a tap does nothing
        waitUntil("the tool card to open", () -> {
            View card = work.findViewById(R.id.btn_item_work_shop);
            if (card != null) click(card);
            return shadowOf(work).peekNextStartedActivity() != null;
        });
        // Returns only once the activity list shows the seeded activity's title.
        ActionListActivity list = follow(work, ActionListActivity.class);
        waitUntil("the activity list", () -> texts(list).contains("主题教研：有效教学"));
        return list;
    }

    private ActionDetailsActivity openDetails() {
        ActionListActivity list = openList();
        clickText(list.getWindow().getDecorView(), "主题教研：有效教学");
        ActionDetailsActivity details = follow(list, ActionDetailsActivity.class);
        // The step list's adapter is set once the details have loaded, so tapping steps before
        // that would find no rows.
        waitUntil("the steps", () -> ((ListView) details.findViewById(R.id.lv_action_details_step)).getAdapter() != null);
        return details;
    }

    /** Taps the step at this index of the overview's step list. */
    private static void tapStep(ActionDetailsActivity details, int index) {
        // Builds the row with the adapter and performs the item click on it, with both position
        // and id set to the index. This avoids depending on which rows the list has laid out.
        ListView steps = details.findViewById(R.id.lv_action_details_step);
        steps.performItemClick(steps.getAdapter().getView(index, null, steps), index, index);
        idle();
    }

    private <T extends Activity> T openStep(int index, Class<T> screen) {
        ActionDetailsActivity details = openDetails();
        tapStep(details, index);
        return follow(details, screen);
    }

    @Test
    public void overviewShowsDetailsStepsDescriptionAndSummary() {
        ActionDetailsActivity details = openDetails();
        List<String> t = texts(details);
        // The failure message prints every text on screen, so a missing item is easy to spot.
        assertTrue(t.toString(), t.containsAll(Arrays.asList("主题教研：有效教学", "语文", "主题研讨", "进行中", "李老师/辅导老师")));
        tap(details.findViewById(R.id.rl_action_describe));
        ActionDescribeActivity describe = follow(details, ActionDescribeActivity.class);
        android.webkit.WebView web = describe.findViewById(R.id.action_describe_web_view);
        waitUntil("the description page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The description page URL carries the content type and the activity id.
        assertEquals(server.origin() + "/static/content.html?type=activity&id=1", shadowOf(web).getLastLoadedUrl());
        tap(details.findViewById(R.id.rl_action_summary));
        ActionSummaryActivity summary = follow(details, ActionSummaryActivity.class);
        android.webkit.WebView web2 = summary.findViewById(R.id.action_describe_web_view);
        waitUntil("the summary page", () -> shadowOf(web2).getLastLoadedUrl() != null);
        assertEquals(server.origin() + "/static/content.html?type=summary&id=1", shadowOf(web2).getLastLoadedUrl());
    }

    @Test
    public void stepNotStartedOrOfUnknownTypeGivesTheMessage() {
        ActionDetailsActivity details = openDetails();
        // Step 8 has not started yet, and step 7 has a type the app does not handle. Each tap only
        // shows a toast.
        tapStep(details, 8);
        assertEquals("该步骤还未开始", toast());
        tapStep(details, 7);
        assertEquals("努力开发中,请先前往PC端完成", toast());
        Intent next = shadowOf(details).getNextStartedActivity();
        // Passes when nothing was started, or when an intent was started that names no screen.
        assertTrue("a screen opened", next == null || next.getComponent() == null);
    }

    /** The list row (RecyclerView child) that shows this text. */
    private static View row(Activity a, String text) {
        // Fails when no view shows the text. Otherwise it climbs parents until it reaches the
        // direct child of the RecyclerView, so callers can find buttons inside that row.
        View v = withText(a.getWindow().getDecorView(), text);
        assertTrue("no row shows " + text, v != null);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps a view the user can see. */
    private static void tap(View v) {
        // Unlike a plain click, this fails when the view is hidden, so a tap on a button the user
        // could not see fails the test.
        assertTrue("not shown: " + v, v.isShown());
        click(v);
    }

    /** Writes a comment in the screen's comment dialog and publishes it. */
    private static void publish(ActionBaseActivity a, int bar, String text) {
        // The comment box lives in the dialog that the screen holds in its loadingDialog3 field,
        // opened by tapping the bar.
        tap(a.findViewById(bar));
        ((TextView) a.loadingDialog3.findViewById(R.id.et_action_comment)).setText(text);
        click(a.loadingDialog3.findViewById(R.id.tv_action_comment_publish));
    }

    /** Confirms the app's delete dialog. */
    private static void confirmDelete() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
    }

    private JsonObject reply(String text) {
        // Compares each row's context field with the text and returns the first match. It returns
        // null when none matches, which the tests use to confirm deletions.
        for (JsonElement e : server.store().table("activityReplies")) {
            if (text.equals(e.getAsJsonObject().get("context").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void discussionStepPostLikeDeleteOwnReply() {
        ActionDiscussionActivity d =
                openStep(0, ActionDiscussionActivity.class);
        // Waits for a seeded reply before acting, so the list is loaded.
        waitUntil("the replies", () -> texts(d).contains("用最少的时间让学生学到最多。"));
        tap(d.findViewById(R.id.rl_step_describe));
        StepDescribeActivity step = follow(d, StepDescribeActivity.class);
        android.webkit.WebView web = step.findViewById(R.id.action_describe_web_view);
        waitUntil("the step page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.origin() + "/static/content.html?type=step&id=1", shadowOf(web).getLastLoadedUrl());
        publish(d, R.id.rl_commen, "关注每个学生");
        waitUntil("my reply", () -> texts(d).contains("关注每个学生"));
        // The new reply is stored with userId 101.
        assertEquals("101", reply("关注每个学生").get("userId").getAsString());
        tap(row(d, "用最少的时间让学生学到最多。").findViewById(R.id.ll_action_comment_like));
        waitUntil("the like", () -> "2".equals(((TextView) row(d, "用最少的时间让学生学到最多。").findViewById(R.id.tv_action_comment_like_count)).getText().toString()));
        assertTrue(reply("用最少的时间让学生学到最多。").get("greats").toString().contains("101"));
        // The delete button stays hidden on a reply by someone else and shows on the user's own.
        assertEquals(View.GONE, row(d, "用最少的时间让学生学到最多。").findViewById(R.id.tv_action_comment_delete).getVisibility());
        tap(row(d, "关注每个学生").findViewById(R.id.tv_action_comment_delete));
        confirmDelete();
        waitUntil("my reply gone", () -> !texts(d).contains("关注每个学生"));
        assertNull(reply("关注每个学生"));
    }

    @Test
    public void replyThreadReplyLikeDeleteGoesBackToTheList() {
        ActionDiscussionActivity d =
                openStep(0, ActionDiscussionActivity.class);
        waitUntil("the replies", () -> texts(d).contains("用最少的时间让学生学到最多。"));
        tap(row(d, "用最少的时间让学生学到最多。"));
        SecondReplyActivity t = follow(d, SecondReplyActivity.class);
        waitUntil("the thread", () -> texts(t).contains("还要关注参与度。"));
        publish(t, R.id.rl_commen, "赞同");
        // The thread header's reply count goes up together with the new answer.
        waitUntil("my answer", () -> texts(t).contains("赞同") && texts(t).contains("2条回复"));
        // The answer is stored under parent reply 1 and addressed to user 103.
        assertEquals("1", reply("赞同").get("parentId").getAsString());
        assertEquals("103", reply("赞同").get("toReplyUserId").getAsString());
        tap(row(t, "还要关注参与度。").findViewById(R.id.ll_action_comment_like));
        waitUntil("the like", () -> "1".equals(((TextView) row(t, "还要关注参与度。").findViewById(R.id.tv_action_comment_like_count)).getText().toString()));
        tap(row(t, "赞同").findViewById(R.id.tv_action_comment_delete));
        confirmDelete();
        // After the delete, both the answer and the count go back.
        waitUntil("my answer gone", () -> !texts(t).contains("赞同") && texts(t).contains("1条回复"));
        assertNull(reply("赞同"));
        publish(t, R.id.rl_commen, "再补充一点");
        waitUntil("my answer", () -> texts(t).contains("再补充一点"));
        idle();
        // Joining with a separator lets the check find a substring inside any one text. It shows
        // the discussion list's reply count changed after the thread was left.
        assertTrue(texts(d).toString(), String.join("|", texts(d)).contains("2回复"));
    }

    /** The device is on Wi-Fi (downloads start without the mobile-data question), its storage mounted. */
    private static void onWifi() {
        // Marks storage as mounted and sets a connected Wi-Fi network as the active one.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    @Test
    public void resourceStepDownloadIsRecordedThenPreviewOpens() {
        onWifi();
        DownloadResourcesActivity r =
                openStep(1, DownloadResourcesActivity.class);
        waitUntil("the resource", () -> texts(r).contains("讲义.pdf"));
        // The download button is found three levels above the file name's text view.
        View file = (View) withText(r.getWindow().getDecorView(), "讲义.pdf").getParent().getParent().getParent();
        tap(file.findViewById(R.id.tv_download));
        waitUntil("the download record", () -> texts(r).contains("下载了讲义.pdf"));
        JsonObject record = reply("下载了讲义.pdf");
        assertEquals("99", record.get("prop").getAsString());
        assertEquals("201", record.get("toReplyId").getAsString());
        // The row is looked up again, since the list is redrawn after the download record.
        View done = (View) withText(r.getWindow().getDecorView(), "讲义.pdf").getParent().getParent().getParent();
        assertEquals("已下载", ((TextView) done.findViewById(R.id.tv_download)).getText().toString());
        tap(done);
        Intent preview = shadowOf(r).getNextStartedActivity();
        // Tapping a downloaded file opens the PDF screen on the local copy.
        assertEquals(cn.ixvinix.zgpx.activity.PdfActivity_.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getData().getPath().endsWith("/lecture.pdf"));
    }

    /** Taps the item with this text in the dialog showing now. */
    private static void choose(String item) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    @Test
    public void shareStepAddRenameUploadAndDeleteOwnPhoto() throws Exception {
        CommiterAndShareActivity share =
                openStep(2, CommiterAndShareActivity.class);
        waitUntil("the shared files", () -> texts(share).contains("课堂.jpg"));
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.jpg");
        // Writes a small file into the cache, so the picker has a real file to return.
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        // Set before opening the picker, so it comes back with this file.
        cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity.pickedImages = Arrays.asList(photo.getPath());
        tap(share.findViewById(R.id.iv_action_camera));
        choose("图库");
        follow(share, cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity.class);
        // After the picker the app opens the photo preview, where the user confirms and names the
        // upload.
        ShowPhotoActivity show = follow(share, ShowPhotoActivity.class);
        tap(show.findViewById(R.id.tv_photo_sure));
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.et_modify_photo_name)).setText("我的课堂");
        tap(name.findViewById(R.id.tv_modify_photo_confirm));
        // The preview closes once the upload is done.
        waitUntil("the upload", () -> show.isFinishing());
        waitUntil("my photo", () -> texts(share).contains("我的课堂.jpg"));
        JsonObject mine = reply("我的课堂.jpg");
        assertEquals("101", mine.get("userId").getAsString());
        // The stored name gains the .jpg extension, and the attachment points at the server's
        // files path.
        assertTrue(mine.get("attachmentUrl").getAsString().startsWith(server.origin() + "/files/"));
        View row = row(share, "我的课堂.jpg");
        tap(row.findViewById(R.id.tv_action_comment_file_delete));
        choose("确定");
        waitUntil("my photo gone", () -> !texts(share).contains("我的课堂.jpg"));
        assertNull(reply("我的课堂.jpg"));
    }

    @Test
    public void debateStepFilterBySidePostLikeDelete() {
        DebateNewActivity debate =
                openStep(3, DebateNewActivity.class);
        waitUntil("the pro side", () -> texts(debate).contains("手机可以查资料。"));
        assertTrue(texts(debate).toString(), texts(debate).containsAll(Arrays.asList("应该允许", "1条正方辩论")));
        // Tapping the con side's row switches the list, so only con views show.
        tap(row(debate, "应该允许").findViewById(R.id.ll_ff));
        waitUntil("the con side", () -> texts(debate).contains("容易分心。") && !texts(debate).contains("手机可以查资料。"));
        assertTrue(texts(debate).toString(), texts(debate).containsAll(Arrays.asList("不应允许", "1条反方辩论")));
        publish(debate, R.id.rl_commen, "影响视力");
        waitUntil("my con view", () -> texts(debate).contains("影响视力") && texts(debate).contains("2条反方辩论"));
        // A view posted while the con side is shown is stored with prop 2, and the pro count stays
        // 1.
        assertEquals("2", reply("影响视力").get("prop").getAsString());
        assertEquals("1", ((TextView) debate.findViewById(R.id.tv_zf_count)).getText().toString());
        tap(row(debate, "容易分心。").findViewById(R.id.ll_action_comment_like));
        waitUntil("the like", () -> "1".equals(((TextView) row(debate, "容易分心。").findViewById(R.id.tv_action_comment_like_count)).getText().toString()));
        tap(row(debate, "影响视力").findViewById(R.id.tv_action_comment_delete));
        confirmDelete();
        waitUntil("my view gone", () -> !texts(debate).contains("影响视力") && texts(debate).contains("1条反方辩论"));
        assertNull(reply("影响视力"));
    }

    @Test
    public void videoStepWatchIsRecordedAndCommentPosted() {
        onWifi();
        ActionVideoActivity video =
                openStep(4, ActionVideoActivity.class);
        waitUntil("the video", () -> video.findViewById(R.id.item_action_video) != null);
        com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer player = video.findViewById(R.id.item_action_video);
        // Starting playback makes the app post a watch record to the store.
        tap(player.getStartButton());
        waitUntil("the watch record", () -> texts(video).contains("观看了优秀课例.mp4"));
        JsonObject record = reply("观看了优秀课例.mp4");
        // The watch record is a reply with prop 99 aimed at item 501, the same form as the
        // download record.
        assertEquals("99", record.get("prop").getAsString());
        assertEquals("501", record.get("toReplyId").getAsString());
        publish(video, R.id.rl_video_comment, "很受启发");
        waitUntil("my comment", () -> texts(video).contains("很受启发"));
        assertEquals("101", reply("很受启发").get("userId").getAsString());
    }

    private static String count(Activity a, String option) {
        return ((TextView) row(a, option).findViewById(R.id.tv_item_vote_count)).getText().toString();
    }

    @Test
    public void voteStepPickOptionsAndTheServerCounts() {
        ActionVoteActivity vote = openStep(5, ActionVoteActivity.class);
        waitUntil("the options", () -> texts(vote).contains("精讲多练"));
        assertTrue(texts(vote).toString(), texts(vote).containsAll(Arrays.asList("多选（最多2项）", "共1人参与", "投票")));
        // Picking rows only marks them; nothing is sent until the vote button is tapped.
        tap(row(vote, "精讲多练"));
        tap(row(vote, "小组合作"));
        tap(vote.findViewById(R.id.btn_vote));
        waitUntil("the result", () -> texts(vote).contains("已投"));
        // The counts are read from the rows after the server's answer; they are not the seeded
        // ones.
        assertEquals(Arrays.asList("1", "2", "1"), Arrays.asList(count(vote, "精讲多练"), count(vote, "小组合作"), count(vote, "分层作业")));
        assertTrue(texts(vote).contains("共2人参与"));
        // Quotes are stripped, so the stored option ids compare the same whether stored as strings
        // or numbers.
        assertEquals("[61,62]", server.store().table("activityVotes").get(1).getAsJsonObject().get("options").toString().replace("\"", ""));
    }

    @Test
    public void voteLimitsOfAMultipleChoice() {
        ActionVoteActivity vote = openStep(5, ActionVoteActivity.class);
        waitUntil("the options", () -> texts(vote).contains("精讲多练"));
        // Each rule is checked in the app before any request: none picked, then too few.
        tap(vote.findViewById(R.id.btn_vote));
        assertEquals("未勾选任何选项", toast());
        tap(row(vote, "精讲多练"));
        tap(vote.findViewById(R.id.btn_vote));
        assertEquals("多选最少选择两个", toast());
        tap(row(vote, "小组合作"));
        tap(row(vote, "分层作业"));
        // The maximum applies as soon as a third option is picked, before any vote is sent.
        assertEquals("最多选择2项", toast());
        // Only the seeded vote remains, so none of the refused attempts reached the server.
        assertEquals(1, server.store().table("activityVotes").size());
    }

    @Test
    public void evaluationStepDraftKeptThenSubmitted() {
        ActionDetailsActivity details = openDetails();
        tapStep(details, 6);
        ActionEvaluateActivity e = follow(details, ActionEvaluateActivity.class);
        waitUntil("the form", () -> texts(e).contains("评价本次活动"));
        ((TextView) e.findViewById(R.id.et_get)).setText("学到了分层作业");
        // Leaving with back and opening the step again brings back the unsent text.
        tap(e.findViewById(R.id.iv_title_back));
        tapStep(details, 6);
        ActionEvaluateActivity again = follow(details, ActionEvaluateActivity.class);
        waitUntil("the form", () -> texts(again).contains("评价本次活动"));
        // The typed text was kept though nothing was submitted.
        assertEquals("学到了分层作业", ((TextView) again.findViewById(R.id.et_get)).getText().toString());
        clickText(again.getWindow().getDecorView(), "满意");
        ((TextView) again.findViewById(R.id.et_suggest)).setText("多些案例");
        tap(again.findViewById(R.id.ll_anonymity));
        clickText(again.getWindow().getDecorView(), "提交");
        waitUntil("the finished panel", () -> texts(again).contains("已完成评价"));
        assertFalse(texts(again).contains("提交"));
        JsonObject saved = server.store().table("activityEvaluations").get(0).getAsJsonObject();
        // One assertion checks the chosen satisfaction, both texts and the anonymous flag, all
        // read from the stored evaluation.
        assertEquals("2|学到了分层作业|多些案例|1", saved.get("satisfaction").getAsString() + "|" + saved.get("harvest").getAsString()
                + "|" + saved.get("advice").getAsString() + "|" + saved.get("isanony").getAsString());
    }

    @Test
    public void postRefusedByTheServerShowsTheMessage() {
        ActionDiscussionActivity d =
                openStep(0, ActionDiscussionActivity.class);
        waitUntil("the replies", () -> texts(d).contains("用最少的时间让学生学到最多。"));
        // Closes comments on the step after the screen loaded, so only the server refuses the
        // post.
        server.store().table("activitySteps").get(0).getAsJsonObject().addProperty("isCloseComment", 1);
        publish(d, R.id.rl_commen, "迟到的观点");
        waitUntil("the refusal", () -> "提交失败，请稍后重试".equals(toast()));
        assertFalse(texts(d).contains("迟到的观点"));
        assertNull(reply("迟到的观点"));
    }

    @Test
    public void voteAlreadyCastOnAnotherDeviceIsRefused() {
        ActionVoteActivity vote = openStep(5, ActionVoteActivity.class);
        waitUntil("the options", () -> texts(vote).contains("精讲多练"));
        // Adds a vote by the same user on the same step straight into the store, as if it came
        // from another device.
        JsonObject other = new JsonObject();
        other.addProperty("stepId", 6);
        other.addProperty("userId", "101");
        other.add("options", new com.google.gson.JsonParser().parse("[\"63\", \"61\"]"));
        server.store().insert("activityVotes", other);
        tap(row(vote, "精讲多练"));
        tap(row(vote, "小组合作"));
        tap(vote.findViewById(R.id.btn_vote));
        waitUntil("the refusal", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("已在其他终端完成，本次操作无效"));
        // Confirming the refusal makes the screen show the vote stored on the server instead of
        // the user's picks.
        choose("确认");
        waitUntil("the votes cast elsewhere", () -> texts(vote).contains("已投"));
        // This count comes from the vote inserted into the store, not from the refused one.
        assertEquals("2", count(vote, "分层作业"));
        // The seeded vote and the inserted one are the only two rows.
        assertEquals(2, server.store().table("activityVotes").size());
    }
}
