/*
 * Wraps a status and a CBean so that the pair can be passed between Android components as a
 * Parcelable. writeToParcel writes status as a string and c as one Serializable value, and CREATOR
 * rebuilds the object by calling the protected constructor, which reads them back in the same
 * order. CBean holds a course's id, name, timings, counts, note and review URL, plus its own
 * status and another CBean c, so a chain of CBeans travels inside that single serialized value.
 */
package cn.ixvinix.zgpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class CourseBean implements Parcelable {

    private CBean c;
    private String status;

    /**
     * Reads the status and then c, matching the writes in writeToParcel. The read order must
     * follow the write order if fields are added.
     */
    protected CourseBean(Parcel in) {
        status = in.readString();
        c = (CBean) in.readSerializable();
    }


    @Override
    public String toString() {
        // The concatenation calls c's own toString, so nested CBeans print through
        // ToStringBuilder; a null c prints as null.
        return "CourseBean{" +
                "c=" + c +
                ", status='" + status + '\'' +
                '}';
    }

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returning 0 tells the framework that the parcel holds no file descriptors or other special
     * objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // The status and the nested c chain are carried through the parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeSerializable(c);
    }

    /**
     * Android looks up this static field by name to unparcel a CourseBean, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel in) {
            return new CourseBean(in);
        }

        @Override
        public CourseBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new CourseBean[size];
        }
    };

    /**
     * Serializable is required because writeToParcel passes c to writeSerializable; any field
     * added here must itself be serializable, or writing the parcel fails at run time.
     */
    public static class CBean implements Serializable {

        /**
         * Has the same type as its holder, so c can point to another CBean, and both serialization
         * and toString follow the chain to its end.
         */
        private CBean c;

        @Override
        public String toString() {
            return new ToStringBuilder(this)
                    .append("c", c)
                    .append("status", status)
                    .append("commentCount", commentCount)
                    .append("countUser", countUser)
                    .append("courseId", courseId)
                    .append("courseName", courseName)
                    .append("coursetime", coursetime)
                    .append("fromVideo", fromVideo)
                    .append("isOption", isOption)
                    .append("note", note)
                    .append("reviewUrl", reviewUrl)
                    .append("userStudyTime", userStudyTime)
                    .toString();
        }

        private int userStudyTime;
        private int commentCount;
        private int countUser;
        private int courseId;
        private String courseName;
        /**
         * A double, unlike the int field userStudyTime, so fractional values such as 1.5 keep
         * their fraction.
         */
        private double coursetime;
        private int fromVideo;
        private String isOption;
        private String note;
        private String reviewUrl;
        private String status;

        public int getUserStudyTime() {
            return userStudyTime;
        }

        public void setUserStudyTime(int userStudyTime) {
            this.userStudyTime = userStudyTime;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getCountUser() {
            return countUser;
        }

        public void setCountUser(int countUser) {
            this.countUser = countUser;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public double getCoursetime() {
            return coursetime;
        }

        public void setCoursetime(double coursetime) {
            this.coursetime = coursetime;
        }

        public int getFromVideo() {
            return fromVideo;
        }

        public void setFromVideo(int fromVideo) {
            this.fromVideo = fromVideo;
        }

        public String getIsOption() {
            return isOption;
        }

        public void setIsOption(String isOption) {
            this.isOption = isOption;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getReviewUrl() {
            return reviewUrl;
        }

        public void setReviewUrl(String reviewUrl) {
            this.reviewUrl = reviewUrl;
        }

        public CBean getC() {
            return c;
        }

        public void setC(CBean c) {
            this.c = c;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
