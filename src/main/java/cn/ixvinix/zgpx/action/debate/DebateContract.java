/*
 * View callbacks for the debate screen: report a load error code, or show a loaded debate page for
 * one side.
 */
package cn.ixvinix.zgpx.action.debate;

import cn.ixvinix.zgpx.action.BaseView;
import cn.ixvinix.zgpx.bean.action.Debate;

public interface DebateContract {

    interface DebateView extends BaseView<Object> {

        void showLoadError(String errorCode);
        void showDebate(Debate debate, int tabType);
    }
}
