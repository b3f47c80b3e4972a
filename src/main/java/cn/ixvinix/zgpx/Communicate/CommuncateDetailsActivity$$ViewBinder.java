/*
 * Binds and unbinds the view fields of CommuncateDetailsActivity for ButterKnife. bind looks up
 * each required view by id in source, casts it to the type of its field and assigns it to target.
 * unbind sets the same nine fields back to null, so the activity no longer holds its views.
 */
package cn.ixvinix.zgpx.Communicate;

import android.view.View;

import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;

public class CommuncateDetailsActivity$$ViewBinder<T extends CommuncateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // parent stays a plain View, so it is assigned without a cast. The quoted description only
    // names the field in the error that findRequiredView raises when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.rl, "field 'parent'");
    target.parent = view;
    view = finder.findRequiredView(source, R.id.title_center, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_center, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_width, "field 'mTv_width'");
    target.mTv_width = finder.castView(view, R.id.tv_width, "field 'mTv_width'");
    view = finder.findRequiredView(source, R.id.personal_control, "field 'mPc'");
    target.mPc = finder.castView(view, R.id.personal_control, "field 'mPc'");
    view = finder.findRequiredView(source, R.id.friends_control, "field 'mFc'");
    target.mFc = finder.castView(view, R.id.friends_control, "field 'mFc'");
    view = finder.findRequiredView(source, R.id.reply_et, "field 'publish_reply'");
    target.publish_reply = finder.castView(view, R.id.reply_et, "field 'publish_reply'");
    view = finder.findRequiredView(source, R.id.ll_one, "field 'll_bot'");
    target.ll_bot = finder.castView(view, R.id.ll_one, "field 'll_bot'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'reply_count'");
    target.reply_count = finder.castView(view, R.id.tv_count, "field 'reply_count'");
    // The id commit_btn fills the field rl_replay, and reply_et fills publish_reply, so the field
    // names do not follow the ids.
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'rl_replay'");
    target.rl_replay = finder.castView(view, R.id.commit_btn, "field 'rl_replay'");
  }

  /**
   * Clears the fields in the same order bind set them and does nothing to the views themselves.
   */
  @Override public void unbind(T target) {
    target.parent = null;
    target.tv_title = null;
    target.mTv_width = null;
    target.mPc = null;
    target.mFc = null;
    target.publish_reply = null;
    target.ll_bot = null;
    target.reply_count = null;
    target.rl_replay = null;
  }
}
