/*
 * The calls a presenter makes on the score screen: loading, showing a sheet, reporting failure and
 * supplying a context.
 */
package cn.ixvinix.zgpx.objective_topic.sheet;

import android.content.Context;

import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;

public interface ScoreView {
    void showLoading();

    void showSheet(SubmitSheet sheet);

    void showError(String error, Throwable t);

    Context getContext();
}
