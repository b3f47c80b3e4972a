/*
 * Declares what the reply screen must show: a loaded page of second-level replies, or a failure
 * message.
 */
package cn.ixvinix.zgpx.action.reply;

import cn.ixvinix.zgpx.action.BaseView;
import cn.ixvinix.zgpx.bean.action.SecondRelyBean;

public interface SecondReplyContract {
    interface SecondReplyView extends BaseView<Object> {
        //展示评论回复
        void showSecondReplies(SecondRelyBean bean);

        //加载失败
        void showLoadError(String message);
    }
}
