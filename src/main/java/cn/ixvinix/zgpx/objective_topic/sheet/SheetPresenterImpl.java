/*
 * Mediates between the score view and the remote model. loadSheet shows loading and starts the
 * fetch. This class also acts as the model's callback, so each loaded sheet or failure is passed
 * on to the view.
 */
package cn.ixvinix.zgpx.objective_topic.sheet;

import android.content.Context;

import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;

public class SheetPresenterImpl implements SheetModel.LoadCallback, SheetPresenter {
    private ScoreView view;
    private SheetModel model;
    private Context context;

    public SheetPresenterImpl(ScoreView view) {
        this.view = view;
        // The view must already return a usable context here, since the remote model keeps it to
        // read request values.
        context = view.getContext();
        model = new RemoteSheetModel(context);
    }

    @Override
    public void loadSheet(int paperId) {
        if (view != null) {
            view.showLoading();
            model.fetchSheet(paperId, this);
        }
    }

    @Override
    public void onSheetLoaded(SubmitSheet sheet) {
        if (view != null) {
            view.showSheet(sheet);
        }
    }

    @Override
    public void onLoadFailed(String error, Throwable t) {
        if (view != null) {
            view.showError(error, t);
        }
    }
}
