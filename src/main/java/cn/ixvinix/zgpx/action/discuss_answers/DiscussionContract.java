/*
 * Adds to BaseView the two callbacks a discussion presenter uses to deliver a loaded page or a
 * failure.
 */
package cn.ixvinix.zgpx.action.discuss_answers;

import cn.ixvinix.zgpx.action.BaseView;
import cn.ixvinix.zgpx.bean.action.ActionDiscussionBean;

/**
 * 评论页面的接口
 */
public interface DiscussionContract {
    interface DiscussionView extends BaseView<Object> {
        void showDiscussion(ActionDiscussionBean chapterBean);

        void showError(String errorMsg);
    }
}
