/*
 * A single-method interface; NotePresenter extends it and NotePresenterImpl implements it.
 */
package cn.ixvinix.zgpx.videoLearn.note;

/**
 * What the notes adapter needs: deleting the note of a row.
 */
public interface NoteLoader {
    void deleteNote(String noteId);
}
