/*
 * Implemented by the notes screen. Every callback arrives on the Android main thread, because the
 * repository observes there, so implementations can update views directly.
 */
package cn.ixvinix.zgpx.videoLearn.note;

import android.content.Context;

import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.CourseNote;

/**
 * The notes list as NotePresenterImpl sees it.
 */
public interface NoteView {
    /**
     * Shown while a note is being deleted.
     */
    void showLoading();

    void hideLoading();

    Context getViewContext();

    /**
     * refresh echoes the flag given to loadNotes: true replaces the list, false appends a page.
     */
    void showNotes(CourseNote models, boolean refresh);

    /**
     * A delete request that did not reach the server.
     */
    void showLoadError(Throwable e);

    /**
     * A page request that did not reach the server.
     */
    void showError(Throwable e, String msg, boolean refresh);

    /**
     * Called only when the delete request got a response, after hideLoading has already run.
     */
    void showDeleteResult(CommonResultStatusBean model);
}
