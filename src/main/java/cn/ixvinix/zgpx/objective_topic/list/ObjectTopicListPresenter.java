/*
 * Forwards the view's page requests to the model and sends each result back to the view. It passes
 * itself as the model's callback, so success goes to showList followed by hideLoading, and failure
 * goes to showError.
 */
package cn.ixvinix.zgpx.objective_topic.list;

import android.content.Context;

import cn.ixvinix.zgpx.bean.ObjectTopicList;

/**
 * <b>功能描述：</b>客观题列表加载数据<br> <br>
 */
public class ObjectTopicListPresenter implements ObjectTopicListModel.LoadCallback,ListLoader{
    private ObjectTopicListView view;
    private Context context;
    private ObjectTopicListModel model;
    public ObjectTopicListPresenter(ObjectTopicListView view ){
        this.view = view;
        // The model's context comes from the view. The activity sets its context field before
        // constructing this presenter, so a non-null context is passed on.
        context = view.getContext();
        model = new ObjectTopicListModelImpl(context);
    }
    @Override
    public void load(int curPage, int stageId,boolean isRefresh) {
        if(view != null){
            model.loadList(curPage,stageId, isRefresh,this );
        }
    }
    @Override
    public void onSuccess(ObjectTopicList data,boolean isRefresh) {
        if(view != null){
            view.showList(data,isRefresh);
            view.hideLoading();
        }
    }
    @Override
    public void onFailure(String message, Throwable throwable) {
        if(view != null){
            view.showError(message,throwable);
        }
    }



}
