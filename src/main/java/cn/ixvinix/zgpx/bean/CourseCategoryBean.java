/*
 * Holds a status, a list of strings in c, and an OthermapperBean with int fields for duration,
 * study time and course number (durationMin and durationMax, studyTimeMin and studyTimeMax,
 * courseNumMin and courseNumMax, courseNum, durationNum, timeNum), along with a name, a tip
 * message, a recomendButton int, a categoryList string and a list of RequiredCourseBean. Each
 * RequiredCourseBean adds three int totals and a list of BXInfoBean entries, each with a course
 * id, a study time and a duration. BXInfoBean equality and hashing use courseId alone, so sets or
 * maps of entries treat records that share a courseId as the same.
 */
package cn.ixvinix.zgpx.bean;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class CourseCategoryBean {

    private OthermapperBean othermapper;
    private String status;
    private List<String> c;

    @Override
    public String toString() {
        // With its default style, ToStringBuilder prints the class name and identity hash followed
        // by each appended name and value. OthermapperBean does not override toString, so it
        // appears as its class name and hash rather than its fields.
        return new ToStringBuilder(this)
                .append("othermapper", othermapper)
                .append("status", status)
                .append("c", c)
                .toString();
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

    public List<String> getC() {
        return c;
    }

    public void setC(List<String> c) {
        this.c = c;
    }

    public static class OthermapperBean {

        /**
         * durationMax and durationMin have getters but no setters, so outside code can read them,
         * but only code inside this class can assign them.
         */
        private int durationMax;
        private int durationMin;
        private int studyTimeMax;

        public int getDurationMax() {
            return durationMax;
        }

        public int getDurationMin() {
            return durationMin;
        }

        /**
         * A single String, not a list; splitting it into parts, if needed, is left to the caller.
         */
        private String categoryList;
        private int courseNum;
        private int durationNum;
        private int timeNum;
        private String tipMessage;
        private String name;
        private int recomendButton;
        private List<RequiredCourseBean> requiredCourse;

        public String getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(String categoryList) {
            this.categoryList = categoryList;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public int getDurationNum() {
            return durationNum;
        }

        public void setDurationNum(int durationNum) {
            this.durationNum = durationNum;
        }

        public int getTimeNum() {
            return timeNum;
        }

        public void setTimeNum(int timeNum) {
            this.timeNum = timeNum;
        }

        public String getTipMessage() {
            return tipMessage;
        }

        public void setTipMessage(String tipMessage) {
            this.tipMessage = tipMessage;
        }

        public int getStudyTimeMax() {
            return studyTimeMax;
        }

        public void setStudyTimeMax(int studyTimeMax) {
            this.studyTimeMax = studyTimeMax;
        }

        public int getStudyTimeMin() {
            return studyTimeMin;
        }

        public void setStudyTimeMin(int studyTimeMin) {
            this.studyTimeMin = studyTimeMin;
        }

        public int getCourseNumMax() {
            return courseNumMax;
        }

        public void setCourseNumMax(int courseNumMax) {
            this.courseNumMax = courseNumMax;
        }

        public int getCourseNumMin() {
            return courseNumMin;
        }

        public void setCourseNumMin(int courseNumMin) {
            this.courseNumMin = courseNumMin;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRecomendButton() {
            return recomendButton;
        }

        public void setRecomendButton(int recomendButton) {
            this.recomendButton = recomendButton;
        }

        public List<RequiredCourseBean> getRequiredCourse() {
            return requiredCourse;
        }

        public void setRequiredCourse(List<RequiredCourseBean> requiredCourse) {
            this.requiredCourse = requiredCourse;
        }

        /**
         * These three are declared after the accessors that use them; Java fields are in scope
         * throughout the class, so their placement has no effect.
         */
        private int studyTimeMin;
        private int courseNumMax;
        private int courseNumMin;

        public static class RequiredCourseBean {

            private int durationCount;
            private int requiredCourseNum;
            private int studyTimeCount;
            /**
             * The field name starts with capitals and the accessors are getBXInfo and setBXInfo,
             * so property-based lookups must use these exact spellings.
             */
            private List<BXInfoBean> BXInfo;

            public int getDurationCount() {
                return durationCount;
            }

            public void setDurationCount(int durationCount) {
                this.durationCount = durationCount;
            }

            public int getRequiredCourseNum() {
                return requiredCourseNum;
            }

            public void setRequiredCourseNum(int requiredCourseNum) {
                this.requiredCourseNum = requiredCourseNum;
            }

            public int getStudyTimeCount() {
                return studyTimeCount;
            }

            public void setStudyTimeCount(int studyTimeCount) {
                this.studyTimeCount = studyTimeCount;
            }

            public List<BXInfoBean> getBXInfo() {
                return BXInfo;
            }

            public void setBXInfo(List<BXInfoBean> BXInfo) {
                this.BXInfo = BXInfo;
            }

            /**
             * Equality and hash cover courseId only, so two entries with courseId 7 but durations
             * of 30 and 45 are equal, and a HashSet keeps just the first one added.
             */
            public static class BXInfoBean {

                // Two entries are equal when they refer to the same course.
                @Override
                public boolean equals(Object o) {
                    if (this == o) return true;
                    // Using getClass rather than instanceof means that an instance of any subclass
                    // never equals a plain BXInfoBean.
                    if (o == null || getClass() != o.getClass()) return false;

                    BXInfoBean that = (BXInfoBean) o;

                    return new EqualsBuilder()
                            .append(courseId, that.courseId)
                            .isEquals();
                }

                @Override
                public int hashCode() {
                    // With seed 17 and multiplier 37, the result is 17 * 37 + courseId, so
                    // courseId 5 hashes to 634; equal courseIds give equal hashes, which keeps the
                    // equals contract.
                    return new HashCodeBuilder(17, 37)
                            .append(courseId)
                            .toHashCode();
                }

                /**
                 * StudyTime with an upper-case S is the field name as written, matched by
                 * getStudyTime and setStudyTime; it takes no part in equality.
                 */
                private double StudyTime;
                private int courseId;
                private int duration;

                public double getStudyTime() {
                    return StudyTime;
                }

                public void setStudyTime(double StudyTime) {
                    this.StudyTime = StudyTime;
                }

                public int getCourseId() {
                    return courseId;
                }

                /**
                 * Changing courseId after the entry is in a HashSet or used as a HashMap key
                 * changes its hash, so later lookups for that entry can miss.
                 */
                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }
            }
        }
    }
}
