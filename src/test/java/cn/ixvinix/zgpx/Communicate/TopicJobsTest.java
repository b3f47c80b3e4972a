/*
 * Robolectric tests that drive the topic screens of the communication tool against a seeded
 * in-process server, checking both what the screens show and what the server's store holds
 * afterwards. Every test starts from openList, then moves from screen to screen with follow and
 * polls with waitUntil, because the screens load their data asynchronously. The helpers chain
 * together: openDraft and read need an open list, and openThread builds on read. The assertions
 * rely on fixed seed rows: the draft has id 2, the own topic has id 3, there are 19 topics, and
 * the thread's reply has id 2.
 */
package cn.ixvinix.zgpx.Communicate;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.CommuSecondReplyActivity2;
import cn.ixvinix.zgpx.common_details_page.DetailsActivity_;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.testing.ToolPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 41-45: the topic list, publishing, editing, reading and replying, reply threads (tool 400). */
@Config(qualifiers = "h1600dp")
public class TopicJobsTest extends JobTest {
    /**
     * Names the seed for the base test; every store lookup by id, title or count below assumes the
     * rows of that seed.
     */
    @Override
    protected String seedName() {
        return "topics.json";
    }

    /**
     * Returns only after both the rows and the tab strip are in, so callers can click a tab
     * straight away.
     */
    private CommuncateActivity openList() {
        CommuncateActivity list = ToolPath.openTool(this, "student", "教师培训项目", "交流研讨", CommuncateActivity.class);
        waitUntil("the topic list", () -> texts(list).contains("如何激发学生的学习兴趣？"));
        // the tabs come in their own request
        waitUntil("the tabs", () -> withText(list.findViewById(R.id.indicator), "草稿箱") != null);
        return list;
    }

    /** Switches the list to the drafts and opens the seeded draft in the editor. */
    private EditCommunicateActivity openDraft(CommuncateActivity list) {
        // The drafts tab exists only once openList has seen the tabs' separate request arrive.
        clickText(list.findViewById(R.id.indicator), "草稿箱");
        waitUntil("the drafts", () -> texts(list).contains("作业布置的困惑"));
        click(ProjectSteps.row(list.findViewById(R.id.ryv), "作业布置的困惑"));
        // The editor is confirmed by its body text rather than its title, so the draft's saved
        // content is known to have loaded.
        EditCommunicateActivity editor = follow(list, EditCommunicateActivity.class);
        waitUntil("the draft in the editor", () -> ToolPath.shows(editor, "还没想好"));
        return editor;
    }

    /** Job 41: the tabs filter the list, a draft opens the editor and a draft is deleted. */
    @Test
    public void listByTabDraftsOpenEditorAndDelete() {
        // Under the default tab both another user's topic and the own topic are listed; the
        // own-topics tab must drop the former and keep the latter.
        CommuncateActivity list = openList();
        assertTrue(texts(list).contains("我的课堂小妙招"));
        clickText(list.findViewById(R.id.indicator), "我的主题");
        waitUntil("the own topics", () -> !texts(list).contains("如何激发学生的学习兴趣？"));
        assertTrue(texts(list).contains("我的课堂小妙招"));

        // The list activity stays alive under the editor, so the test goes on working with its
        // rows afterwards.
        EditCommunicateActivity editor = openDraft(list);

        // The delete icon sits inside the same draft row that openDraft clicked, and it opens a
        // confirmation dialog rather than deleting at once.
        click(ProjectSteps.row(list.findViewById(R.id.ryv), "作业布置的困惑").findViewById(R.id.iv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要删除此草稿？"));
        click(confirm.findViewById(R.id.btn_ensure));
        waitUntil("the draft to go", () -> !texts(list).contains("作业布置的困惑"));
        // A missing store row proves the delete request reached the server, not just that the row
        // left the screen.
        assertNull(server.store().byField("topics", "id", "2"));
    }

    /** Job 41: scrolling to the end of the list loads the next page below the first. */
    @Test
    public void scrollingLoadsTheNextPageBelowTheFirst() {
        CommuncateActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.ryv);
        // Still finding a first-page title after paging shows the next page was appended below the
        // first, not swapped in for it.
        loadTheNextPage(list, rows);
        assertTrue(texts(list).contains("如何激发学生的学习兴趣？"));
    }

    /** Job 42: a topic with a picture is published; the list then shows it. */
    @Test
    public void publishTopicWithPicture() {
        CommuncateActivity list = openList();
        // On the list this button opens the publish screen; on the publish screen the same id
        // sends the topic.
        click(list.findViewById(R.id.tv_friends_control));
        PublishCommunicationActivity publish = follow(list, PublishCommunicationActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("分层作业怎么设计？");
        ((EditText) publish.findViewById(R.id.et_content)).setText("请大家出出主意。");
        // Set before the gallery opens, so the gallery followed below hands back this picture when
        // its result is delivered to the publish screen.
        GalleryActivity.pickedPhotos = Arrays.asList(ToolPath.picture("board.png"));
        click(publish.findViewById(R.id.ll_add_pic));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相机选取");
        ToolPath.deliver(publish, follow(publish, GalleryActivity.class));
        click(publish.findViewById(R.id.tv_friends_control));

        // The success dialog appears only after the upload and the publish request finish, so it
        // is polled for.
        waitUntil("the success message", () -> ToolPath.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布成功"));
        JsonObject saved = server.store().byField("topics", "title", "分层作业怎么设计？");
        // A published topic is stored with status 0, while a saved draft gets status 1, as the
        // draft test below checks.
        assertEquals("0", saved.get("status").getAsString());
        assertTrue(saved.getAsJsonArray("files").get(0).getAsJsonObject().get("url").getAsString().endsWith("board.png"));
        // Confirming the success dialog is what finishes the publish screen and sends the list
        // back to show the new topic.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        assertTrue(publish.isFinishing());
        waitUntil("the list to show it", () -> texts(list).contains("分层作业怎么设计？"));
    }

    /** Job 42: leaving a written topic offers to save it; saved as a draft, the list switches to the drafts and shows it. */
    @Test
    public void leavingSavesADraftAndTheListShowsTheDrafts() {
        CommuncateActivity list = openList();
        click(list.findViewById(R.id.tv_friends_control));
        PublishCommunicationActivity publish = follow(list, PublishCommunicationActivity.class);
        ((EditText) publish.findViewById(R.id.et_title)).setText("半成品主题");
        ((EditText) publish.findViewById(R.id.et_content)).setText("以后再写。");
        // Going back with unsent text shows a save offer in a popup window, not a dialog, so it is
        // read from the application shadow.
        click(publish.findViewById(R.id.back_tv));
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(offer.getContentView().findViewById(R.id.tv_save));

        waitUntil("the saved message", () -> ToolPath.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存成功"));
        assertEquals("1", server.store().byField("topics", "title", "半成品主题").get("status").getAsString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        waitUntil("the drafts", () -> texts(list).contains("半成品主题"));
        // After a draft is saved the list is on the drafts tab, so a topic that was published in
        // the seed must no longer be listed.
        assertFalse(texts(list).contains("如何激发学生的学习兴趣？"));
    }

    /** Job 43: a draft opened in the editor is changed and published. */
    @Test
    public void editADraftAndPublishIt() {
        CommuncateActivity list = openList();
        EditCommunicateActivity editor = openDraft(list);
        ((EditText) editor.findViewById(R.id.et_content)).setText("分层布置，自主选择。");
        click(editor.findViewById(R.id.tv_update));

        // The store is polled because the update request is asynchronous; status turning from 1 to
        // 0 means the draft was published, not just saved.
        waitUntil("the update", () -> "0".equals(server.store().byField("topics", "id", "2").get("status").getAsString()));
        assertTrue(server.store().byField("topics", "id", "2").get("content").getAsString().contains("分层布置，自主选择。"));
        // The done dialog only exists once the server has answered, so the test waits for its
        // button before clicking it.
        waitUntil("the done message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        assertTrue(editor.isFinishing());
        // The seed holds only this one draft, so publishing it leaves the drafts tab without that
        // row.
        waitUntil("the drafts to empty", () -> !texts(list).contains("作业布置的困惑"));
    }

    /** Scrolls to the end until the next page is in, then back to the top. */
    private static void loadTheNextPage(CommuncateActivity list, RecyclerView rows) {
        // Each poll scrolls another 3000 pixels, so the scrolling goes on until the end of the
        // list triggers the next page and the title from that page shows.
        waitUntil("the next page", () -> {
            rows.scrollBy(0, 3000);
            return texts(list).contains("往期主题16");
        });
        // Scrolling back to the top brings the first-page rows onto the screen again, so later
        // text checks can find them.
        rows.scrollToPosition(0);
        idle();
    }

    /** Opens the first topic's page and the thread of its first reply. */
    private CommuSecondReplyActivity2 openThread(CommuncateActivity list) {
        // Opens the first topic by its title, then opens the thread of the reply that carries seed
        // id 2.
        DetailsActivity_ page = read(list, "如何激发学生的学习兴趣？");
        waitUntil("the replies", () -> texts(page).contains("我常用生活中的例子导入新课。"));
        click(ProjectSteps.row(page.findViewById(R.id.recyclerView), "我常用生活中的例子导入新课。"));
        CommuSecondReplyActivity2 thread = follow(page, CommuSecondReplyActivity2.class);
        waitUntil("the thread", () -> ToolPath.shows(thread, "很好的做法。"));
        return thread;
    }

    private DetailsActivity_ read(CommuncateActivity list, String title) {
        click(ProjectSteps.row(list.findViewById(R.id.ryv), title));
        DetailsActivity_ page = follow(list, DetailsActivity_.class);
        // Waits for the details page to finish loading before the caller inspects it.
        ToolPath.pageLoaded(page);
        return page;
    }

    /** Job 44: the topic's body, attachment and replies show; a reply is posted and the own one deleted. */
    @Test
    public void readReplyAndDeleteOwnReply() {
        CommuncateActivity list = openList();
        // This test opens the page itself instead of calling read, because it needs the text that
        // pageLoaded returns in order to check the body.
        click(ProjectSteps.row(list.findViewById(R.id.ryv), "如何激发学生的学习兴趣？"));
        DetailsActivity_ page = follow(list, DetailsActivity_.class);
        assertTrue(ToolPath.pageLoaded(page).contains("欢迎分享做法。"));
        waitUntil("the replies", () -> texts(page).contains("期待大家的做法。"));
        // The attachment's file name shows among the page texts once the replies have loaded.
        assertTrue(texts(page).contains("plan.docx"));

        click(page.findViewById(R.id.reply_et));
        // The reply box has to be clicked first; send then enters and posts the text.
        ToolPath.send("我用小组竞赛。");
        waitUntil("the new reply", () -> texts(page).contains("我用小组竞赛。"));
        // The new reply is stored against topic 1, the topic this page shows.
        assertEquals("1", server.store().byField("topicReplies", "content", "我用小组竞赛。").get("topicId").getAsString());

        // The row of the own reply offers a delete icon; deleting it removes the seed reply with
        // id 2.
        View own = ProjectSteps.row(page.findViewById(R.id.recyclerView), "我常用生活中的例子导入新课。");
        click(own.findViewById(R.id.tv_delete));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the reply to go", () -> !texts(page).contains("我常用生活中的例子导入新课。"));
        assertNull(server.store().byField("topicReplies", "id", "2"));
    }

    /** Job 44 (with 43): the own topic's menu offers 编辑 (the editor opens it) and 删除 (the list no longer shows it). */
    @Test
    public void editAndDeleteOwnTopicFromItsPage() {
        CommuncateActivity list = openList();
        DetailsActivity_ page = read(list, "我的课堂小妙招");
        waitUntil("the (empty) comments", () -> texts(page).contains("暂无评论"));
        // The more menu is checked for first, because the page shows it only for the user's own
        // topic.
        assertTrue(ToolPath.menuShown(page));
        shadowOf(page).clickMenuItem(R.id.item_more);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        // Choosing edit finishes the details page and opens the editor in its place.
        assertTrue(page.isFinishing());
        EditCommunicateActivity editor = follow(page, EditCommunicateActivity.class);
        waitUntil("the topic in the editor", () -> ToolPath.shows(editor, "用计时器。"));
        // The details page is closed before the list opens the same topic again for the delete
        // half of the test.
        ToolPath.close(this, page);

        DetailsActivity_ again = read(list, "我的课堂小妙招");
        waitUntil("the (empty) comments", () -> texts(again).contains("暂无评论"));
        assertTrue(ToolPath.menuShown(again));
        shadowOf(again).clickMenuItem(R.id.item_more);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
        // Deleting closes the page; the store must then have lost topic 3, and the list must drop
        // it.
        waitUntil("the page to close", again::isFinishing);
        assertNull(server.store().byField("topics", "id", "3"));
        waitUntil("the list without it", () -> !texts(list).contains("我的课堂小妙招"));
    }

    /** Job 44 after job 41: the own topic deleted once the next page is in; the list starts again from its first page. */
    @Test
    public void deletingAfterPagingShowsTheFirstPageAgain() {
        CommuncateActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.ryv);
        loadTheNextPage(list, rows);
        // The row count after paging is kept so that a reload is recognised by any change in that
        // count.
        int shown = rows.getAdapter().getItemCount();
        DetailsActivity_ page = read(list, "我的课堂小妙招");
        waitUntil("the (empty) comments", () -> texts(page).contains("暂无评论"));
        assertTrue(ToolPath.menuShown(page));
        shadowOf(page).clickMenuItem(R.id.item_more);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
        waitUntil("the page to close", page::isFinishing);
        // After the delete the list starts again from its first page, so the count differs from
        // the paged count and the first page's topic is back.
        waitUntil("the list to reload", () -> rows.getAdapter().getItemCount() != shown);
        rows.scrollToPosition(0);
        idle();
        assertTrue(texts(list).contains("如何激发学生的学习兴趣？"));
        assertFalse(texts(list).contains("我的课堂小妙招"));
    }

    /** Job 45: a reply's thread opens from the page; a reply is posted in it and then deleted. */
    @Test
    public void replyThreadListReplyAndDelete() {
        CommuncateActivity list = openList();
        CommuSecondReplyActivity2 thread = openThread(list);

        click(thread.findViewById(R.id.reply_et));
        ToolPath.send("谢谢老师。");
        waitUntil("the new reply", () -> ToolPath.shows(thread, "谢谢老师。"));
        // A reply posted in the thread is stored with its parent set to the thread's reply, id 2.
        assertEquals("2", server.store().byField("topicReplies", "content", "谢谢老师。").get("parentId").getAsString());

        ListView rows = thread.findViewById(R.id.xlv);
        click(ToolPath.listRow(rows, "谢谢老师。").findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
        waitUntil("the reply to go", () -> {
            // The list reloads one second after a delete, so each poll idles the main looper
            // another 200 ms until that delayed reload has run.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list reloads a second after a delete
            return !ToolPath.shows(thread, "谢谢老师。");
        });
        assertNull(server.store().byField("topicReplies", "content", "谢谢老师。"));
    }

    /** Job 45: after a tapped reply's box is cancelled, the reply bar answers the thread's own comment and author. */
    @Test
    public void replyBarAfterCancellingAReplyToAReplyAnswersTheThread() {
        CommuncateActivity list = openList();
        CommuSecondReplyActivity2 thread = openThread(list);

        // Tapping a reply opens a reply box in a popup window; cancelling it must put the reply
        // bar back to answering the thread itself.
        ToolPath.clickItem(thread.findViewById(R.id.xlv), "很好的做法。");
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(box.getContentView().findViewById(R.id.btn_pub_cancel1));
        click(thread.findViewById(R.id.reply_et));
        ToolPath.send("谢谢大家。");
        // The store is polled instead of the screen, because only the stored fields show which
        // comment the reply answered.
        waitUntil("the new reply", () -> server.store().byField("topicReplies", "content", "谢谢大家。") != null);
        JsonObject mine = server.store().byField("topicReplies", "content", "谢谢大家。");
        // replyTo must hold the thread's own comment, id 2, and not the reply that was tapped and
        // then cancelled.
        assertEquals("2", mine.get("replyTo").getAsString());
        assertEquals("101", mine.get("toUserId").getAsString());
    }

    /** Publishing a topic refuses a title over 40 characters and emoji in the title; nothing is sent. */
    @Test
    public void publishRefusesLongTitleAndEmoji() {
        CommuncateActivity list = openList();
        click(list.findViewById(R.id.tv_friends_control));
        PublishCommunicationActivity publish = follow(list, PublishCommunicationActivity.class);
        EditText title = publish.findViewById(R.id.et_title);
        ((EditText) publish.findViewById(R.id.et_content)).setText("正文");
        // The title is ten characters repeated four times plus one more, so 41 characters, one
        // over the limit of 40.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        click(publish.findViewById(R.id.tv_friends_control));
        assertEquals("标题不能超过40个字符", toast());
        // A surrogate pair added after readable text is enough to trigger the emoji check, even
        // though the title is short.
        title.setText("表情\uD83D\uDE00");
        click(publish.findViewById(R.id.tv_friends_control));
        assertEquals("不支持表情输入", toast());
        // The topic count is still the seed's 19, which shows that neither refused attempt reached
        // the server.
        assertEquals(19, server.store().rows("topics", t -> true).size());
    }
}
