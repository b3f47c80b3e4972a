/*
 * Models the homework report header: a status and a body c with the title, role type, name, end
 * time and course plan as text, plus three rates as doubles.
 */
package cn.ixvinix.zgpx.bean.teacher_reviews;

/**
 * 作业报表表头（MarkTask/MarkTaskDetail.json）。
 */
public class HomeworkReportListHead {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    /**
     * tjl 提交率，hgl 合格率，tgl 通过率（百分数）。
     */
    public static class CBean {
        private String title;
        private String roleType;
        private String name;
        private String endTime;
        private String coursePlan;
        /**
         * The rates are doubles already on a percentage scale, so 85.5 means 85.5 percent and
         * needs no multiplying by 100 before display. A missing rate reads as 0.0.
         */
        private double tjl;
        private double hgl;
        private double tgl;

        public String getTitle() {
            return title;
        }

        public String getRoleType() {
            return roleType;
        }

        public String getName() {
            return name;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCoursePlan() {
            return coursePlan;
        }

        public double getTjl() {
            return tjl;
        }

        public double getHgl() {
            return hgl;
        }

        public double getTgl() {
            return tgl;
        }
    }
}
