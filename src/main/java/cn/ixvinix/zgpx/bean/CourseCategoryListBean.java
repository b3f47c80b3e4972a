/*
 * Holds a course-category listing as plain mutable beans. The outer object carries a message and a
 * status string, a CBean that wraps the list of selected courses, and an OthermapperBean with
 * category and progress figures. Each level has only getter/setter pairs, so whatever fills it
 * sets fields one at a time, and nothing is validated or derived. Course entries take their
 * identity from courseId alone: equals, hashCode and compareTo all read that one field, so
 * sorting, hashing and de-duplicating a course list agree. Each toString uses ToStringBuilder and
 * recurses into the nested beans.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Root of the nesting. Every reference field stays null until its setter runs, so code that reads
 * getC() or getOthermapper() must allow for null when nothing was set.
 */
public class CourseCategoryListBean {

    private String message;
    private CBean c;
    private OthermapperBean othermapper;
    /**
     * Kept as text rather than a number, so any check against it has to compare strings, for
     * example "1".equals(status), not numbers.
     */
    private String status;

    @Override
    public String toString() {
        // Uses ToStringBuilder's default style, which calls toString on c and othermapper. The
        // output therefore expands the whole tree down to every course entry, and a null child
        // prints as a null marker instead of throwing.
        return new ToStringBuilder(this).append("message", message).append("c", c).append("othermapper", othermapper).append("status", status).toString();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public OthermapperBean getOthermapper() {
        return othermapper;
    }

    public void setOthermapper(OthermapperBean othermapper) {
        this.othermapper = othermapper;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Wrapper whose only content is the course list and which adds no behaviour. Reaching the
     * courses means getC().getSelectedCourseList(), and both links need a null guard.
     */
    public static class CBean {


        private List<SelectedCourseListBean> selectedCourseList;

        @Override
        public String toString() {
            return new ToStringBuilder(this).append("selectedCourseList", selectedCourseList).toString();
        }


        public List<SelectedCourseListBean> getSelectedCourseList() {
            return selectedCourseList;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes made through either
         * reference show up in both.
         */
        public void setSelectedCourseList(List<SelectedCourseListBean> selectedCourseList) {
            this.selectedCourseList = selectedCourseList;
        }


        /**
         * One course row. Besides the course data it carries two per-user selection fields,
         * userisoption and userSelected. Neither takes part in equals, hashCode or compareTo, so
         * changing them never alters how an entry hashes or sorts.
         */
        public static class SelectedCourseListBean implements Comparable<SelectedCourseListBean> {

            /**
             * An int here, while OthermapperBean holds its category as a String, so comparing the
             * two needs a conversion.
             */
            private int category;
            private int commentCount;
            private int countUser;
            private String courseCode;
            private int courseId;
            private String courseName;
            /**
             * Held as a long so values beyond the int range fit. Nothing in this class turns it
             * into a date.
             */
            private long createDate;
            private String dbname;
            private int duration;
            private String forum;
            private int fromVideo;
            private int id;
            private int isOpen;
            private int isOption;
            private String note;
            private int planId;
            private String planName;
            private String reviewUrl;
            /**
             * A long here, while ExpertDetail keeps its splitKey as a String.
             */
            private long splitKey;
            private int stageId;
            /**
             * The only fractional figure in the entry. It is stored as given and printed by
             * toString as a double.
             */
            private double studyTimeMax;
            private String url;

            /**
             * Separate from isOption above. Both are plain ints that default to 0 until set, and
             * no range is checked here.
             */
            private int userisoption;
            /**
             * Because it is a boolean, its getter takes the isUserSelected form rather than
             * getUserSelected. It defaults to false.
             */
            private boolean userSelected;

            @Override
            public String toString() {
                return new ToStringBuilder(this).append("category", category).append("commentCount", commentCount).append("countUser", countUser).append("courseCode", courseCode).append("courseId", courseId).append("courseName", courseName).append("createDate", createDate).append("dbname", dbname).append("duration", duration).append("forum", forum).append("fromVideo", fromVideo).append("id", id).append("isOpen", isOpen).append("isOption", isOption).append("note", note).append("planId", planId).append("planName", planName).append("reviewUrl", reviewUrl).append("splitKey", splitKey).append("stageId", stageId).append("studyTimeMax", studyTimeMax).append("url", url).append("userisoption", userisoption).append("userSelected", userSelected).toString();
            }

            public boolean isUserSelected() {
                return userSelected;
            }

            public void setUserSelected(boolean userSelected) {
                this.userSelected = userSelected;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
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

            public String getCourseCode() {
                return courseCode;
            }

            public void setCourseCode(String courseCode) {
                this.courseCode = courseCode;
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

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getDbname() {
                return dbname;
            }

            public void setDbname(String dbname) {
                this.dbname = dbname;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getForum() {
                return forum;
            }

            public void setForum(String forum) {
                this.forum = forum;
            }

            public int getFromVideo() {
                return fromVideo;
            }

            public void setFromVideo(int fromVideo) {
                this.fromVideo = fromVideo;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public int getIsOption() {
                return isOption;
            }

            public void setIsOption(int isOption) {
                this.isOption = isOption;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public int getPlanId() {
                return planId;
            }

            public void setPlanId(int planId) {
                this.planId = planId;
            }

            public String getPlanName() {
                return planName;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public String getReviewUrl() {
                return reviewUrl;
            }

            public void setReviewUrl(String reviewUrl) {
                this.reviewUrl = reviewUrl;
            }

            public long getSplitKey() {
                return splitKey;
            }

            public void setSplitKey(long splitKey) {
                this.splitKey = splitKey;
            }

            public int getStageId() {
                return stageId;
            }

            public void setStageId(int stageId) {
                this.stageId = stageId;
            }

            public double getStudyTimeMax() {
                return studyTimeMax;
            }

            public void setStudyTimeMax(double studyTimeMax) {
                this.studyTimeMax = studyTimeMax;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getUserisoption() {
                return userisoption;
            }

            public void setUserisoption(int userisoption) {
                this.userisoption = userisoption;
            }

            @Override
            public int compareTo(SelectedCourseListBean o) {
                // Sorts entries by ascending courseId by subtracting the ids. For example,
                // courseId 7 against 3 gives 4, so 7 sorts after 3, and equal ids give 0. Since
                // only courseId is read, entries with the same id compare as equal, which matches
                // equals below, so a TreeSet keeps just one of them.
                return this.courseId - o.getCourseId();
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // The getClass comparison means an instance of a subclass never equals a
                // SelectedCourseListBean, even when both have the same courseId.
                if (o == null || getClass() != o.getClass()) return false;

                SelectedCourseListBean that = (SelectedCourseListBean) o;

                // Equality depends only on courseId. Two entries with courseId 12 but different
                // names or selection flags are equal.
                return new EqualsBuilder().append(courseId, that.courseId).isEquals();
            }

            @Override
            public int hashCode() {
                // Hashes only courseId, consistent with equals, so a HashSet holds one entry per
                // course id. The 17 and 37 are HashCodeBuilder's odd initial value and multiplier.
                // Changing courseId while an entry sits in a hash-based collection leaves it filed
                // under its old hash.
                return new HashCodeBuilder(17, 37).append(courseId).toHashCode();
            }
        }
    }

    /**
     * Companion figures kept beside the course list: a progress value, a category label, a
     * category count and a stage id. This class enforces no link between them and the course
     * entries.
     */
    public static class OthermapperBean {

        /**
         * The field name starts with a capital letter, but its accessors are getProgressbar and
         * setProgressbar. A property-based mapper therefore sees a property named progressbar,
         * while toString labels it Progressbar.
         */
        private int Progressbar;
        private String category;
        private int categoryNum;
        /**
         * Also present on each course entry. Nothing here keeps the two stageId values in step.
         */
        private int stageId;

        @Override
        public String toString() {
            return new ToStringBuilder(this).append("Progressbar", Progressbar).append("category", category).append("categoryNum", categoryNum).append("stageId", stageId).toString();
        }

        public int getProgressbar() {
            return Progressbar;
        }

        public void setProgressbar(int Progressbar) {
            this.Progressbar = Progressbar;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getCategoryNum() {
            return categoryNum;
        }

        public void setCategoryNum(int categoryNum) {
            this.categoryNum = categoryNum;
        }

        public int getStageId() {
            return stageId;
        }

        public void setStageId(int stageId) {
            this.stageId = stageId;
        }
    }
}
