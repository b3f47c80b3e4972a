/*
 * Marker view type for the teacher study screen; adds nothing to Callback.
 */
package cn.ixvinix.zgpx.lessonStudy;

import cn.ixvinix.zgpx.Callback;

public interface TeacherLessonStudyView extends Callback {
}
