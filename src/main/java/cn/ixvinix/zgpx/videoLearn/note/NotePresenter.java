package cn.ixvinix.zgpx.videoLearn.note;

/**
 * 课程笔记
 */
public interface NotePresenter extends NoteLoader {
    /**
     * @param page     1-based page to request
     * @param courseId 课程id
     * @param refresh  true for page 1 of a refresh, false for the next page
     */
    void loadNotes(int page, String courseId, boolean refresh);
}
