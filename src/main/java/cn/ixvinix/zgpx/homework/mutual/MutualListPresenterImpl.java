package cn.ixvinix.zgpx.homework.mutual;

import android.content.Context;

import cn.ixvinix.zgpx.bean.homework.MutualList;

/**
 * Takes page requests from a MutualListView and hands them to a MutualListRemoteLoader, which it
 * builds in its constructor from the view's context. As that loader's callback, it forwards
 * results to showList and errors to showError, calling showLoading before each. Every step first
 * checks the view for null.
 */
public class MutualListPresenterImpl implements MutualListLoader.LoadCallback,MutualListPresenter {
   private MutualListView view;
   private Context context;
   private MutualListLoader loader;

    public MutualListPresenterImpl(MutualListView view) {
        this.view = view;
        context=view.getContext();
        loader=new MutualListRemoteLoader(context);

    }

    @Override
    public void requestPage(int page, boolean isRefresh, int taskId) {
        if (view != null) {
            loader.loadList(page, isRefresh, taskId, this);
        }
    }

    @Override
    public void onSuccess(boolean isRefresh, MutualList result) {
        if (view != null) {
            view.showLoading();
            view.showList(isRefresh,result);
        }
    }

    @Override
    public void onError(String result, Throwable e) {
        if (view != null) {
            view.showLoading();
            view.showError(result,e);
        }
    }
}
