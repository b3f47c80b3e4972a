/*
 * Drives the article screens end to end under Robolectric against a test server seeded from a JSON
 * file. Each test opens the list through the tool's path, clicks through the real activities, and
 * then checks both the screens and the rows in the server's store. Server round trips are awaited
 * with waitUntil on a visible condition rather than a fixed delay, and activities started by a
 * click are picked up with follow. Dialogs, popups and toasts are read through shadows, always the
 * latest one, so each step must read its dialog before another opens. The class is configured with
 * a screen height of 1600dp.
 */
package cn.ixvinix.zgpx.Article;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tangxiaolv.telegramgallery.GalleryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.activity.ArticleCategoryActivity;
import cn.ixvinix.zgpx.activity.ArticleReasonActivity;
import cn.ixvinix.zgpx.activity.CommuSecondReplyActivity3;
import cn.ixvinix.zgpx.common_details_page.DetailsActivity_;
import cn.ixvinix.zgpx.testing.JobTest;
import cn.ixvinix.zgpx.testing.ProjectSteps;
import cn.ixvinix.zgpx.testing.ToolPath;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36-40: the article list, publishing, editing, reading and comment replies (tool 370). */
@Config(qualifiers = "h1600dp")
public class ArticleJobsTest extends JobTest {
    @Override
    protected String seedName() {
        // The counts asserted below, 5 articles and 3 article comments, are this seed's, as are
        // the ids 1, 2 and 3, so changing the seed means changing those numbers.
        return "articles.json";
    }

    private ArticleActivity openList() {
        // The list counts as loaded once the seeded article 我的案例 appears in it.
        ArticleActivity list = ToolPath.openTool(this, "student", "教师培训项目", "研修文章", ArticleActivity.class);
        waitUntil("the article list", () -> texts(list).contains("我的案例"));
        // the category tabs come in their own request
        waitUntil("the tabs", () -> withText(list.findViewById(R.id.indicator), "草稿箱") != null);
        return list;
    }

    /** Switches the list to the drafts and opens the seeded draft in the editor. */
    private EditArticleActivity openDraft(ArticleActivity list) {
        clickText(list.findViewById(R.id.indicator), "草稿箱");
        waitUntil("the drafts", () -> texts(list).contains("未完成的草稿"));
        click(ProjectSteps.row(list.findViewById(R.id.rv_list), "未完成的草稿"));
        EditArticleActivity editor = follow(list, EditArticleActivity.class);
        // Waiting on the draft's body makes sure the editor has fetched the draft, not just
        // opened.
        waitUntil("the draft in the editor", () -> ToolPath.shows(editor, "草稿内容"));
        return editor;
    }

    /** Job 36: categories filter the list, the drafts tab shows own drafts, a draft opens the editor and can be deleted. */
    @Test
    public void listByCategoryDraftsOpenEditorAndDelete() {
        ArticleActivity list = openList();
        // The unfiltered list holds both articles; choosing 案例分析 must drop 课堂提问的艺术 but keep 我的案例.
        assertTrue(texts(list).contains("课堂提问的艺术"));
        clickText(list.findViewById(R.id.indicator), "案例分析");
        waitUntil("the category's articles", () -> !texts(list).contains("课堂提问的艺术"));
        assertTrue(texts(list).contains("我的案例"));

        // The editor opened here is not used again; the list activity is still alive below it, so
        // the delete button on its draft row can still be clicked.
        EditArticleActivity editor = openDraft(list);
        RecyclerView rows = list.findViewById(R.id.rv_list);

        click(ProjectSteps.row(rows, "未完成的草稿").findViewById(R.id.iv_delete));
        // The confirmation is the latest dialog only until another opens, so it is captured
        // straight after the click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要删除此草稿？"));
        click(confirm.findViewById(R.id.btn_ensure));
        waitUntil("the draft to go", () -> !texts(list).contains("未完成的草稿"));
        // The seeded draft has id 3; removal from the list alone is not enough, the store row must
        // be gone too.
        assertNull(server.store().byField("articles", "id", "3"));
    }

    /** Job 37: a new article with category, reason and a picture is published; the list then shows it. */
    @Test
    public void publishWithCategoryReasonAndPicture() {
        ArticleActivity list = openList();
        PublishArticleActivity publish = newCaseStudy(list);

        ((EditText) publish.findViewById(R.id.et_title)).setText("小组合作学习");
        ((EditText) publish.findViewById(R.id.et_content)).setText("分组、分工、展示。");
        // The photo to pick is set on GalleryActivity before the picker opens. The activity
        // reached from the chooser is then handed back to the publish screen through
        // ToolPath.deliver.
        GalleryActivity.pickedPhotos = Arrays.asList(ToolPath.picture("group.png"));
        click(publish.findViewById(R.id.ll_add_pic));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相机选取");
        ToolPath.deliver(publish, follow(publish, GalleryActivity.class));
        // The same id, tv_friends_control, is the list's new-article button, the send button of
        // the publish screen and the editor, and the confirm button of the reason screen.
        click(publish.findViewById(R.id.tv_friends_control));

        waitUntil("the success message", () -> ToolPath.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布成功"));
        JsonObject saved = server.store().byField("articles", "title", "小组合作学习");
        // states "0" is a published article and "1" a draft, as the draft-saving test shows. catId
        // "2" is the 案例分析 chosen in newCaseStudy, and the reason is the text that giveReason
        // types.
        assertEquals("0", saved.get("states").getAsString());
        assertEquals("2", saved.get("catId").getAsString());
        assertEquals("这篇文章总结了小组合作学习的经验，值得推荐给大家。", saved.get("recommendCause").getAsString());
        // Only containment is required of the stored body, so it may carry more than the typed
        // text.
        assertTrue(saved.get("content").getAsString().contains("分组、分工、展示。"));
        String url = saved.getAsJsonArray("files").get(0).getAsJsonObject().get("url").getAsString();
        // The uploaded file's URL has to keep the picked file's name.
        assertTrue(url.endsWith("group.png"));
        // Confirming the success dialog must close the publish screen, and the list then reloads
        // with the new article.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        assertTrue(publish.isFinishing());
        waitUntil("the list to show it", () -> texts(list).contains("小组合作学习"));
    }

    /** Job 37: two pictures of the same name from different folders are both uploaded with the article. */
    @Test
    public void publishTwoPicturesOfTheSameName() throws IOException {
        ArticleActivity list = openList();
        PublishArticleActivity publish = newCaseStudy(list);
        ((EditText) publish.findViewById(R.id.et_title)).setText("两次课堂");
        ((EditText) publish.findViewById(R.id.et_content)).setText("上午和下午。");
        // A second folder in the cache directory receives a copy of the same picture. The two
        // paths share the file name class.png, and both must still end up as separate entries in
        // files.
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        other.mkdirs();
        String first = ToolPath.picture("class.png");
        Files.copy(Paths.get(first), other.toPath().resolve("class.png"));
        GalleryActivity.pickedPhotos = Arrays.asList(first, new File(other, "class.png").getPath());
        click(publish.findViewById(R.id.ll_add_pic));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相机选取");
        ToolPath.deliver(publish, follow(publish, GalleryActivity.class));
        click(publish.findViewById(R.id.tv_friends_control));

        waitUntil("the success message", () -> ToolPath.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布成功"));
        assertEquals(2, server.store().byField("articles", "title", "两次课堂").getAsJsonArray("files").size());
    }

    /** Opens the publish page from the list and chooses the category 案例分析 and a reason. */
    private PublishArticleActivity newCaseStudy(ArticleActivity list) {
        click(list.findViewById(R.id.tv_friends_control));
        PublishArticleActivity publish = follow(list, PublishArticleActivity.class);
        // The category row does not show at once, so the test waits for it before clicking.
        waitUntil("the category row", () -> publish.findViewById(R.id.rl_choose_category).isShown());

        click(publish.findViewById(R.id.rl_choose_category));
        ArticleCategoryActivity categories = follow(publish, ArticleCategoryActivity.class);
        waitUntil("the categories", () -> texts(categories).contains("案例分析"));
        ToolPath.clickItem(categories.findViewById(R.id.lv_article_category), "案例分析");
        ToolPath.deliver(publish, categories);

        giveReason(publish);
        return publish;
    }

    private void giveReason(PublishArticleActivity publish) {
        click(publish.findViewById(R.id.rl_choose_reason));
        ArticleReasonActivity reason = follow(publish, ArticleReasonActivity.class);
        ((EditText) reason.findViewById(R.id.et_reason)).setText("这篇文章总结了小组合作学习的经验，值得推荐给大家。");
        click(reason.findViewById(R.id.tv_friends_control));
        ToolPath.deliver(publish, reason);
    }

    /** Job 37: leaving a written article offers to save it; saved as a draft, the list switches to the drafts and shows it. */
    @Test
    public void leavingSavesADraftAndTheListShowsTheDrafts() {
        ArticleActivity list = openList();
        // No category is chosen here; saving a draft does not need one.
        click(list.findViewById(R.id.tv_friends_control));
        PublishArticleActivity publish = follow(list, PublishArticleActivity.class);
        waitUntil("the reason row", () -> publish.findViewById(R.id.rl_choose_reason).isShown());
        giveReason(publish);
        ((EditText) publish.findViewById(R.id.et_title)).setText("半成品");
        ((EditText) publish.findViewById(R.id.et_content)).setText("以后再写。");
        // personal_control is the back control. With a title and body written, it opens a popup
        // that offers to save instead of leaving at once.
        click(publish.findViewById(R.id.personal_control));
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(offer.getContentView().findViewById(R.id.tv_save));

        waitUntil("the saved message", () -> ToolPath.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存成功"));
        // The saved row carries states "1", the draft state.
        assertEquals("1", server.store().byField("articles", "title", "半成品").get("states").getAsString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        // After the dialog is confirmed, the list switches to the drafts tab: the new draft shows
        // and the published 我的案例 does not.
        waitUntil("the drafts", () -> texts(list).contains("半成品"));
        assertFalse(texts(list).contains("我的案例"));
    }

    /** Job 38: a draft opened in the editor gets a category and a new title and is published. */
    @Test
    public void editADraftAndPublishIt() {
        ArticleActivity list = openList();
        EditArticleActivity editor = openDraft(list);
        // The editor's send button reads 发布 for a draft and 更新 for a published article, as
        // editOwnArticleFromItsPage checks.
        assertEquals("发布", ((TextView) editor.findViewById(R.id.tv_friends_control)).getText().toString());

        click(editor.findViewById(R.id.rl_choose_category));
        ArticleCategoryActivity categories = follow(editor, ArticleCategoryActivity.class);
        waitUntil("the categories", () -> texts(categories).contains("教学随笔"));
        ToolPath.clickItem(categories.findViewById(R.id.lv_article_category), "教学随笔");
        ToolPath.deliver(editor, categories);
        ((EditText) editor.findViewById(R.id.et_title)).setText("完成的文章");
        click(editor.findViewById(R.id.tv_friends_control));

        // The wait is on the existing row with id 3 turning to states "0", so publishing a draft
        // must update that row rather than add a new one.
        waitUntil("the update", () -> "0".equals(server.store().byField("articles", "id", "3").get("states").getAsString()));
        JsonObject a = server.store().byField("articles", "id", "3");
        assertEquals("完成的文章", a.get("title").getAsString());
        // catId "1" is the category 教学随笔 chosen above.
        assertEquals("1", a.get("catId").getAsString());
        // The done dialog appears only after the update, so the test waits for its button before
        // clicking it.
        waitUntil("the done message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos));
        assertTrue(editor.isFinishing());
        waitUntil("the drafts to empty", () -> !texts(list).contains("未完成的草稿"));
    }

    /** Job 38: a draft whose picture is gone from the server still opens in the editor, the picture's place kept. */
    @Test
    public void draftWithAMissingPictureOpensInTheEditor() {
        // The picture's URL is under the server's origin, but no file is served at it.
        String gone = server.origin() + "/files/s1/gone.png";
        JsonObject picture = new JsonObject();
        picture.addProperty("name", "gone.png");
        picture.addProperty("url", gone);
        JsonArray files = new JsonArray();
        files.add(picture);
        // The files entry is written to the draft before the list opens, so the editor's fetch
        // already sees it.
        server.store().byField("articles", "id", "3").add("files", files);
        ArticleActivity list = openList();
        EditArticleActivity editor = openDraft(list);
        View pictures = editor.findViewById(R.id.ll_unsub_container);
        // The editor is expected to keep a view tagged with the missing picture's URL, even though
        // loading the picture fails.
        waitUntil("the picture's place", () -> pictures.findViewWithTag(gone) != null);
    }

    /** Opens an article of the list on the detail page; its body page is loaded (renderer stand-in). */
    private DetailsActivity_ read(ArticleActivity list, String title) {
        click(ProjectSteps.row(list.findViewById(R.id.rv_list), title));
        DetailsActivity_ page = follow(list, DetailsActivity_.class);
        // pageLoaded's result holds the loaded body, which the reading test searches; here only
        // the wait matters.
        ToolPath.pageLoaded(page);
        return page;
    }

    /** Job 39: the article's body, attachment, video and comments show; a comment is posted and the own one deleted. */
    @Test
    public void readCommentAndDeleteOwnComment() {
        ArticleActivity list = openList();
        // The row is clicked directly instead of through read so that pageLoaded's result can be
        // checked for the body text.
        click(ProjectSteps.row(list.findViewById(R.id.rv_list), "课堂提问的艺术"));
        DetailsActivity_ page = follow(list, DetailsActivity_.class);
        assertTrue(ToolPath.pageLoaded(page).contains("好的提问能够引发思考。"));
        waitUntil("the comments", () -> texts(page).contains("欢迎讨论。"));
        // The attachment's file name, a comment from another user and the video view must all show
        // on the same page.
        assertTrue(texts(page).contains("template.docx"));
        assertTrue(texts(page).contains("受益匪浅。"));
        assertTrue(page.findViewById(R.id.item_action_video).isShown());

        click(page.findViewById(R.id.reply_et));
        ToolPath.send("很有启发。");
        waitUntil("the new comment", () -> texts(page).contains("很有启发。"));
        // Exactly one stored comment with this text, so the post must not be sent twice.
        assertEquals(1, server.store().rows("articleComments", c -> "很有启发。".equals(c.get("content").getAsString())).size());

        // 受益匪浅 is the user's own comment, id 2, and has a delete button; 欢迎讨论 belongs to someone
        // else and has none.
        View own = ProjectSteps.row(page.findViewById(R.id.recyclerView), "受益匪浅。");
        click(own.findViewById(R.id.tv_delete));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("the comment to go", () -> !texts(page).contains("受益匪浅。"));
        assertNull(server.store().byField("articleComments", "id", "2"));
    }

    /** Job 38 from job 39: the own article's menu offers 编辑; the editor updates it and the list shows the new title. */
    @Test
    public void editOwnArticleFromItsPage() {
        ArticleActivity list = openList();
        DetailsActivity_ page = read(list, "我的案例");
        // 暂无评论 shows once the comments request has come back empty, so the menu check below runs
        // on a fully loaded page.
        waitUntil("the (empty) comments", () -> texts(page).contains("暂无评论"));
        assertTrue(ToolPath.menuShown(page));
        shadowOf(page).clickMenuItem(R.id.item_more);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        // The detail page closes as soon as the editor is opened from its menu.
        assertTrue(page.isFinishing());
        EditArticleActivity editor = follow(page, EditArticleActivity.class);
        waitUntil("the article in the editor", () -> ToolPath.shows(editor, "一个案例。"));
        assertEquals("更新", ((TextView) editor.findViewById(R.id.tv_friends_control)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_title)).setText("我的案例（修订）");
        click(editor.findViewById(R.id.tv_friends_control));
        // The update must change the title of row id 2 in place.
        waitUntil("the update", () -> "我的案例（修订）".equals(server.store().byField("articles", "id", "2").get("title").getAsString()));
        waitUntil("the list to show it", () -> texts(list).contains("我的案例（修订）"));
    }

    /** Job 39: the own article is deleted from its page after the confirmation; the list no longer shows it. */
    @Test
    public void deleteOwnArticle() {
        ArticleActivity list = openList();
        DetailsActivity_ page = read(list, "我的案例");
        waitUntil("the (empty) comments", () -> texts(page).contains("暂无评论"));
        assertTrue(ToolPath.menuShown(page));
        shadowOf(page).clickMenuItem(R.id.item_more);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要删除此研修文章？"));
        click(confirm.findViewById(R.id.btn_ensure));
        // The page closes only after the delete, so the store is checked once it has finished.
        waitUntil("the page to close", page::isFinishing);
        assertNull(server.store().byField("articles", "id", "2"));
        waitUntil("the list without it", () -> !texts(list).contains("我的案例"));
    }

    /** Job 40: a comment's replies open from the page; a reply is posted to it and then deleted. */
    @Test
    public void commentRepliesListReplyAndDelete() {
        ArticleActivity list = openList();
        DetailsActivity_ page = read(list, "课堂提问的艺术");
        waitUntil("the comments", () -> texts(page).contains("受益匪浅。"));
        // Tapping a comment row opens its reply thread.
        click(ProjectSteps.row(page.findViewById(R.id.recyclerView), "受益匪浅。"));
        CommuSecondReplyActivity3 thread = follow(page, CommuSecondReplyActivity3.class);
        waitUntil("the replies", () -> ToolPath.shows(thread, "谢谢。"));

        click(thread.findViewById(R.id.reply_et));
        // The reply box is a popup window, not part of the thread's layout, so it is read through
        // the application's shadow.
        PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) box.getContentView().findViewById(R.id.et_pub1)).setText("不客气，一起进步。");
        click(box.getContentView().findViewById(R.id.tv_pub_pub1));
        waitUntil("the new reply", () -> ToolPath.shows(thread, "不客气，一起进步。"));
        JsonObject mine = server.store().byField("articleComments", "content", "不客气，一起进步。");
        // parentId "2" ties the reply to the comment 受益匪浅, the seeded comment with id 2.
        assertEquals("2", mine.get("parentId").getAsString());

        ListView rows = thread.findViewById(R.id.xlv);
        click(ToolPath.listRow(rows, "不客气，一起进步。").findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ensure));
        waitUntil("the reply to go", () -> !ToolPath.shows(thread, "不客气，一起进步。"));
        assertNull(server.store().byField("articleComments", "content", "不客气，一起进步。"));
    }

    // ---- the rules these jobs rest on ----

    /** A comment with an emoji is refused on the page and nothing is sent. */
    @Test
    public void commentWithEmojiIsRefused() {
        DetailsActivity_ page = read(openList(), "课堂提问的艺术");
        waitUntil("the comments", () -> texts(page).contains("欢迎讨论。"));
        click(page.findViewById(R.id.reply_et));
        ToolPath.send("赞\uD83D\uDE00");
        assertEquals("暂不支持表情输入", toast());
        // 3 is the seed's comment count, so an unchanged count shows nothing was posted.
        assertEquals(3, server.store().rows("articleComments", c -> true).size());
    }

    /** Someone else's article offers no edit/delete menu, and their comments no delete. */
    @Test
    public void othersArticleAndCommentsOfferNoEditOrDelete() {
        DetailsActivity_ page = read(openList(), "课堂提问的艺术");
        waitUntil("the comments", () -> texts(page).contains("欢迎讨论。"));
        assertFalse(ToolPath.menuShown(page));
        View others = ProjectSteps.row(page.findViewById(R.id.recyclerView), "欢迎讨论。");
        // The delete button exists in the row but is not shown for another user's comment.
        assertFalse(others.findViewById(R.id.tv_delete).isShown());
    }

    /** contentEditFlag "0": neither the draft in the list nor the article's page opens the editor on the phone. */
    @Test
    public void contentEditFlag0KeepsTheEditorClosed() {
        ArticleActivity list = openList();
        clickText(list.findViewById(R.id.indicator), "草稿箱");
        waitUntil("the drafts", () -> texts(list).contains("网页端写的草稿"));
        click(ProjectSteps.row(list.findViewById(R.id.rv_list), "网页端写的草稿"));
        assertEquals("手机端不可编辑", toast());
        // No activity was started, so the refused tap must leave the list in place.
        assertNull(shadowOf(list).getNextStartedActivity());

        // The draft and the article live on different tabs, so the list goes back to 全部 before the
        // article is opened.
        clickText(list.findViewById(R.id.indicator), "全部");
        waitUntil("the articles", () -> texts(list).contains("网页端排版的文章"));
        DetailsActivity_ page = read(list, "网页端排版的文章");
        waitUntil("the (empty) comments", () -> texts(page).contains("暂无评论"));
        // The menu still shows on this article; only its edit entry is refused, with the same
        // toast as for the draft.
        assertTrue(ToolPath.menuShown(page));
        shadowOf(page).clickMenuItem(R.id.item_more);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑");
        assertEquals("手机端不可编辑", toast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** commentFlag 0: the article's page has no comment bar. */
    @Test
    public void closedCommentsHideTheCommentBar() {
        ArticleActivity list = openList();
        // The same article as the contentEditFlag test is used; it also has comments closed.
        DetailsActivity_ page = read(list, "网页端排版的文章");
        waitUntil("the (empty) comments", () -> texts(page).contains("暂无评论"));
        assertTrue(ToolPath.menuShown(page));
        assertFalse(page.findViewById(R.id.layout_comment).isShown());
    }

    /** An article gone from the server since the list loaded: its page reports 404 and the page shows not-found. */
    @Test
    public void goneArticleShowsNotFound() {
        ArticleActivity list = openList();
        // Article 1 is removed after the list has loaded, so the list still shows it while its
        // detail request fails.
        server.store().delete("articles", a -> a.get("id").getAsInt() == 1);
        DetailsActivity_ page = read(list, "课堂提问的艺术");
        // The error layout shows instead of the article, and none of its comments are loaded.
        assertTrue(page.findViewById(R.id.layout_error).isShown());
        assertFalse(texts(page).contains("欢迎讨论。"));
    }

    /** Publishing refuses a missing reason, an empty or 40-character title and emoji in the content; nothing is sent. */
    @Test
    public void publishRefusesMissingReasonBadTitleAndEmoji() {
        ArticleActivity list = openList();
        click(list.findViewById(R.id.tv_friends_control));
        PublishArticleActivity publish = follow(list, PublishArticleActivity.class);
        waitUntil("the reason row", () -> publish.findViewById(R.id.rl_choose_reason).isShown());
        View send = publish.findViewById(R.id.tv_friends_control);
        EditText title = publish.findViewById(R.id.et_title);
        ((EditText) publish.findViewById(R.id.et_content)).setText("内容\uD83D\uDE00");
        // The checks run in a fixed order, reason, then empty title, then title length, then emoji
        // in the body, and each send stops at the first failure.
        click(send);
        assertEquals("推荐理由不能为空", toast());
        giveReason(publish);
        click(send);
        assertEquals("标题不能为空", toast());
        // Four runs of ten characters make 40, which is already refused.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        click(send);
        assertEquals("标题不能超过40个字符", toast());
        // A short title passes, so the send fails on the emoji in the body.
        title.setText("三十九字以内");
        click(send);
        assertEquals("不支持表情输入", toast());
        // 5 is the seed's article count, so no refused attempt reached the server.
        assertEquals(5, server.store().rows("articles", a -> true).size());
    }

    /** The server refuses an article without a category (categories are on): the failure dialog shows, the screen stays. */
    @Test
    public void serverRefusalShowsTheFailureDialog() {
        ArticleActivity list = openList();
        click(list.findViewById(R.id.tv_friends_control));
        PublishArticleActivity publish = follow(list, PublishArticleActivity.class);
        waitUntil("the reason row", () -> publish.findViewById(R.id.rl_choose_reason).isShown());
        // No category is chosen while categories are on, so the server refuses the article.
        giveReason(publish);
        ((EditText) publish.findViewById(R.id.et_title)).setText("没选分类");
        ((EditText) publish.findViewById(R.id.et_content)).setText("正文");
        click(publish.findViewById(R.id.tv_friends_control));
        waitUntil("the failure dialog", () -> ToolPath.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交失败，请稍后重试"));
        // The screen stays open after the refusal and nothing is stored.
        assertFalse(publish.isFinishing());
        assertNull(server.store().byField("articles", "title", "没选分类"));
    }

    /** The reason screen refuses a reason under 20 characters. */
    @Test
    public void reasonUnder20CharactersIsRefused() {
        ArticleActivity list = openList();
        click(list.findViewById(R.id.tv_friends_control));
        PublishArticleActivity publish = follow(list, PublishArticleActivity.class);
        waitUntil("the reason row", () -> publish.findViewById(R.id.rl_choose_reason).isShown());
        click(publish.findViewById(R.id.rl_choose_reason));
        ArticleReasonActivity reason = follow(publish, ArticleReasonActivity.class);
        ((EditText) reason.findViewById(R.id.et_reason)).setText("太短的理由");
        click(reason.findViewById(R.id.tv_friends_control));
        assertEquals("推荐理由不能少于20字", toast());
        // The reason screen stays open after the refusal, so the reason can be corrected there.
        assertFalse(reason.isFinishing());
    }
}
