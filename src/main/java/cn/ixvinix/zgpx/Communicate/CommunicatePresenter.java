/*
 * Connects a CommunicateView to a CommunicateModelImpl. Each load or delete shows the loading
 * indicator and passes this presenter to the model as the callback. Each callback then hides the
 * indicator and forwards the result or message to the view. Every view call is guarded by a null
 * check on the view field.
 */
package cn.ixvinix.zgpx.Communicate;

import android.content.Context;

import cn.ixvinix.zgpx.bean.CommunicateList;
import cn.ixvinix.zgpx.bean.CommunicateSpecies;
import cn.ixvinix.zgpx.util.LogUtil;

public class CommunicatePresenter implements CommunicateModel.SpeciesCallback,
        CommunicateModel.ListCallback, CommunicatePresenterContract, CommunicateModel.DeleteCallback {
    private final CommunicateModel model;
    private CommunicateView view;
    private final Context context;

    public CommunicatePresenter(CommunicateView view) {
        this.view = view;
        // The context is taken from the view once, at construction, and the model uses it for all
        // preference reads.
        this.context = view.getContext();
        this.model = new CommunicateModelImpl(context);
    }

    @Override
    public void onSpeciesLoaded(CommunicateSpecies species) {
        if (view != null) {
            view.hideLoading();
            view.showSpecies(species);
        }
    }

    @Override
    public void onSpeciesError(String msg, Throwable e) {
        // A category failure only hides loading and logs the cause; the view gets no message.
        if (view != null) {
            view.hideLoading();
            if (e != null) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    @Override
    public void onListLoaded(CommunicateList list, boolean isRefresh) {
        if (view != null) {
            view.hideLoading();
            view.showList(list, isRefresh);
        }
    }

    @Override
    public void onListError(String msg, Throwable e, boolean isRefresh) {
        if (view != null) {
            view.hideLoading();
            if (e != null) {
                LogUtil.e(e.getMessage());
            }
            // A list failure is reported as showList with a null list, so the view must accept
            // null and still respect isRefresh.
            view.showList(null, isRefresh);
        }
    }

    @Override
    public void loadCommunicateList(String tabs, int curPage, boolean isRefresh, int stageId) {
        if (view != null) {
            view.showLoading();
        }
        model.loadCommunicateList(this, tabs, curPage, isRefresh, stageId);
    }

    @Override
    public void loadSpecies(int stageId, String roletype) {
        if (view != null) {
            view.showLoading();
        }
        model.loadSpecies(stageId, roletype, this);
    }

    @Override
    public void deleteCommunicate(String id) {
        if (view != null) {
            view.showLoading();
        }
        model.deleteCommunicate(this, id);
    }

    @Override
    public void onDeleteSuccess(String status) {
        if (view != null) {
            view.hideLoading();
            // On success the status is the server's status string, e.g. "SUCCESS", and it is shown
            // as the message.
            view.showMessage(status);
        }

    }

    @Override
    public void onDeleteError(String msg, Throwable e) {
        if (view != null) {
            view.hideLoading();
            if (e != null) {
                LogUtil.e(e.getMessage());
            }
            // msg is either the fixed delete-failure text or the server's non-success status.
            view.showMessage(msg);
        }
    }
}
