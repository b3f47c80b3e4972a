/*
 * Declares the callbacks a video presenter uses to report a loaded video page, a submitted reply,
 * or an error message.
 */
package cn.ixvinix.zgpx.action.video;

import cn.ixvinix.zgpx.action.BaseView;
import cn.ixvinix.zgpx.bean.action.ActionVideoBean;
import cn.ixvinix.zgpx.bean.action.OperaFileOrVideoBean;

public interface VideoActionContract {
    interface VideoActionCallback extends BaseView<Object> {
        void showError(String message);

        void onVideoLoaded(ActionVideoBean bean);

        void onOperaFileLoaded(OperaFileOrVideoBean bean);
    }
}
