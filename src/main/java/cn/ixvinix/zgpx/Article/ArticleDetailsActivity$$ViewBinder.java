/*
 * Copies each view out of a layout into the matching field of an ArticleDetailsActivity, and
 * clears those fields again. bind does one lookup and one cast per view id, and unbind sets the
 * same fifteen fields back to null. The quoted strings are only labels for error messages. Several
 * of them differ from the field they describe, such as 'mXlv' for commentListView and 'rl_replay'
 * for R.id.commit_btn.
 */
package cn.ixvinix.zgpx.Article;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.listview.XListView;

public class ArticleDetailsActivity$$ViewBinder<T extends cn.ixvinix.zgpx.Article.ArticleDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout that lacks any of these ids makes binding fail
   * instead of leaving a field null. castView then converts the found view to the field's declared
   * type, for example R.id.commit_btn into a RelativeLayout and R.id.xlv into an XListView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup; only the field assignment that follows keeps each
    // result.
    view = finder.findRequiredView(source, R.id.xlv, "field 'mXlv'");
    target.commentListView = finder.castView(view, R.id.xlv, "field 'mXlv'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'll_back'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view = finder.findRequiredView(source, R.id.friends_control, "field 'mFc'");
    target.friendsControl = finder.castView(view, R.id.friends_control, "field 'mFc'");
    view = finder.findRequiredView(source, R.id.reply_et, "field 'publish_reply'");
    target.publish_reply = finder.castView(view, R.id.reply_et, "field 'publish_reply'");
    view = finder.findRequiredView(source, R.id.ll_comment_view, "field 'll_comment_view'");
    target.ll_comment_view = finder.castView(view, R.id.ll_comment_view, "field 'll_comment_view'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'reply_count'");
    target.reply_count = finder.castView(view, R.id.tv_count, "field 'reply_count'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'rl_replay'");
    target.rl_replay = finder.castView(view, R.id.commit_btn, "field 'rl_replay'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_center, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.full_screen, "field 'fullScreen'");
    target.fullScreen = finder.castView(view, R.id.full_screen, "field 'fullScreen'");
    view = finder.findRequiredView(source, R.id.title1, "field 'mTitle1'");
    target.mTitle1 = finder.castView(view, R.id.title1, "field 'mTitle1'");
    view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
    target.mLl = finder.castView(view, R.id.ll, "field 'mLl'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'mRl_more'");
    target.mRl_more = finder.castView(view, R.id.rl_more, "field 'mRl_more'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
    view = finder.findRequiredView(source, R.id.iv_nocontent, "field 'iv_nocontent'");
    target.iv_nocontent = finder.castView(view, R.id.iv_nocontent, "field 'iv_nocontent'");
    view = finder.findRequiredView(source, R.id.ll_no_net, "field 'll_net'");
    target.ll_net = finder.castView(view, R.id.ll_no_net, "field 'll_net'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views, so any code that
   * touches them after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.commentListView = null;
    target.ll_back = null;
    target.friendsControl = null;
    target.publish_reply = null;
    target.ll_comment_view = null;
    target.reply_count = null;
    target.rl_replay = null;
    target.tv_title = null;
    target.fullScreen = null;
    target.mTitle1 = null;
    target.mLl = null;
    target.mRl_more = null;
    target.rl_root = null;
    target.iv_nocontent = null;
    target.ll_net = null;
  }
}
