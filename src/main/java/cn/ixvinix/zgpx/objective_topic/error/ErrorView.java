/*
 * Callbacks the presenter calls to show each result or failure, plus the context the presenter
 * needs to create its data source.
 */
package cn.ixvinix.zgpx.objective_topic.error;

import android.content.Context;

import cn.ixvinix.zgpx.bean.object_topic.CorrectObject;
import cn.ixvinix.zgpx.bean.object_topic.ErrorList;

public interface ErrorView {
    Context getContext();

    void showErrorList(ErrorList errorList);

    void showError(String message, Throwable tr);
    void showCorrectObject(CorrectObject errorItem);
}
