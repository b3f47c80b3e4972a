/*
 * Declares the course-note data source: a paged load by course id and a delete by int note id.
 * Each reports through its own success and error callbacks, and the load callbacks also receive a
 * first flag.
 */
package cn.ixvinix.zgpx.videoLearn.note;

import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.CourseNote;

/**
 * 课程笔记
 */

public interface NoteRepository {
  interface LoadCallback {
    void onSuccess(CourseNote models, boolean first);
    void onError(String errorMsg, Throwable throwable, boolean first);
  }

  void loadCourseNotes(int page, String courseId, boolean first, LoadCallback callback);
  interface DeleteCallback {
    void onSuccess(CommonResultStatusBean models);
    void onError(String errorMsg, Throwable throwable);
  }
  void deleteCourseNote(int noteId, DeleteCallback callback);
}
