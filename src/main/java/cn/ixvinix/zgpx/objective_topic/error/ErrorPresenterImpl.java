/*
 * Forwards each load request to a remote data source and passes the result or failure back to the
 * view, acting as the callback for both requests itself.
 */
package cn.ixvinix.zgpx.objective_topic.error;

import android.content.Context;

import cn.ixvinix.zgpx.bean.object_topic.CorrectObject;
import cn.ixvinix.zgpx.bean.object_topic.ErrorList;

public class ErrorPresenterImpl implements ErrorDataSource.CorrectObjectCallback, ErrorDataSource.ErrorListCallback, ErrorPresenter {
    private ErrorView view;
    private ErrorDataSource dataSource;
    private Context context;

    /**
     * The view must return a usable context from getContext() here, because the data source keeps
     * it for reading stored values.
     */
    public ErrorPresenterImpl(ErrorView view) {
        this.view = view;
        context = view.getContext();
        dataSource=new ErrorRemoteDataSource(context);
    }

    @Override
    public void loadErrorList(int paperId) {
        // view is set only in the constructor, so these checks skip work only when null was passed
        // in.
        if (view != null) {
            dataSource.loadErrorList(paperId, this);

        }
    }

    @Override
    public void loadCorrectObject(String questionId) {
        if (view != null) {
            dataSource.loadCorrectObject(questionId,this);

        }
    }


    @Override
    public void onErrorList(ErrorList errorList) {
        if (view != null) {

            view.showErrorList(errorList);
        }
    }

    @Override
    public void onListError(String message, Throwable tr) {
        if (view != null) {
            view.showError(message,tr);
        }
    }

    @Override
    public void onCorrectObject(CorrectObject errorItem) {
        if (view != null) {

            view.showCorrectObject(errorItem);
        }
    }

    @Override
    public void onCorrectError(String message, Throwable tr) {
        if (view != null) {
            view.showError(message,tr);
        }
    }
}
