/*
 * Acts as both presenter and repository callback. It passes itself to each request and forwards
 * every result to the view. The three-argument onSuccess/onError overloads handle page loads, and
 * the two-argument ones handle deletes. Only deletes toggle the view's loading state; page loads
 * go straight to showNotes or showError.
 */
package cn.ixvinix.zgpx.videoLearn.note;

import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.CourseNote;

/**
 * Loads and deletes course notes through RemoteNoteRepository and reports to the NoteView.
 */
public class NotePresenterImpl implements NotePresenter, NoteRepository.LoadCallback, NoteRepository.DeleteCallback {
    private final NoteView view;
    private final NoteRepository repository;

    public NotePresenterImpl(NoteView view) {
        this.view = view;
        this.repository = new RemoteNoteRepository(view.getViewContext());
    }

    @Override
    public void loadNotes(int page, String courseId, boolean refresh) {
        repository.loadCourseNotes(page, courseId, refresh, this);
    }

    @Override
    public void deleteNote(String noteId) {
        view.showLoading();
        // noteId must be a decimal integer string. Otherwise parseInt throws NumberFormatException
        // after showLoading and before any request is sent.
        repository.deleteCourseNote(Integer.parseInt(noteId), this);
    }

    /**
     * first is the refresh flag echoed by the repository, passed on so the view can replace or
     * append.
     */
    @Override
    public void onSuccess(CourseNote models, boolean first) {
        view.showNotes(models, first);
    }

    @Override
    public void onError(String errorMsg, Throwable throwable, boolean first) {
        view.showError(throwable, errorMsg, first);
    }

    @Override
    public void onSuccess(CommonResultStatusBean models) {
        // hideLoading runs on both delete outcomes, so the loading state started in deleteNote is
        // always ended.
        view.hideLoading();
        view.showDeleteResult(models);
    }

    @Override
    public void onError(String errorMsg, Throwable throwable) {
        view.hideLoading();
        view.showLoadError(throwable);
    }
}
