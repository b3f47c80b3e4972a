/*
 * Holds a statistics reply as a message, a status and a nested CBean of figures. Callers reach the
 * figures through getC, which returns whatever was set and is null before setC runs.
 */
package cn.ixvinix.zgpx.bean.statiscal_query;

/*
* 数据统计bean
* */
public class DataStatisticsBean {

    private String message;
    private CBean c;
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Nested block of figures. The values dll, hgl and xxl are kept as strings rather than
     * numbers, so any arithmetic on them needs a parse step first, while totalCount and isStatics
     * are primitive ints that read as 0 when never set.
     */
    public static class CBean {

        private String dll;
        private String hgl;
        private String name;
        /**
         * Kept as a plain string; no parsing or format check happens here.
         */
        private String statisticsTime;
        private int totalCount;
        /**
         * An int, not a boolean, so callers must compare it with a number rather than test it as a
         * flag.
         */
        private int isStatics;
        private String xxl;

        public int getIsStatics() {
            return isStatics;
        }

        public void setIsStatics(int isStatics) {
            this.isStatics = isStatics;
        }

        public String getDll() {
            return dll;
        }

        public void setDll(String dll) {
            this.dll = dll;
        }

        public String getHgl() {
            return hgl;
        }

        public void setHgl(String hgl) {
            this.hgl = hgl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatisticsTime() {
            return statisticsTime;
        }

        public void setStatisticsTime(String statisticsTime) {
            this.statisticsTime = statisticsTime;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getXxl() {
            return xxl;
        }

        public void setXxl(String xxl) {
            this.xxl = xxl;
        }
    }
}
