/*
 * Sits between the list screen and a remote repository. loadList forwards each request with itself
 * as the callback, and the callbacks pass results on to the view, hiding loading before showing
 * the list.
 */
package cn.ixvinix.zgpx.questionnaire;

import android.content.Context;

import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireList;

public class QuestionnairePresenterImpl implements QuestionnaireRepository.LoadCallback, QuestionnairePresenter {

    private QuestionnaireRepository repository;
    private QuestionnaireListView view;
    private Context context;

    /**
     * The view must already return a Context at this point, since the repository is built from it
     * here.
     */
    public QuestionnairePresenterImpl(QuestionnaireListView view) {
        this.view = view;
        this.context=view.getViewContext();
        repository=new RemoteQuestionnaireRepository(context);
    }


    @Override
    public void onStageChanged(int page, int stageId,boolean refresh) {
        if (view != null) {
        }
    }

    @Override
    public void loadList(int page, int stageId, boolean refresh) {
        // Each request is skipped while no view is set.
        if (view != null) {
            repository.loadQuestionnaires(page, stageId, refresh,this);
        }
    }

    @Override
    public void onListLoaded(QuestionnaireList infoList,boolean refresh) {
        if (view != null) {
            view.hideLoading();
            view.showList(infoList,refresh);
        }
    }


    @Override
    public void onLoadFailed(String errorMsg, Throwable throwable) {
        if (view != null) {
            view.showError(errorMsg, throwable);
        }
    }
}
