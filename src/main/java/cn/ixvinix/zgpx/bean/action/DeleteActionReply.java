/*
 * Holds a reply made of a status string, a message and a nested CBean of three int counts. It has
 * plain getters and setters and a toString that prints every field. Nothing here validates or
 * derives values: each field keeps whatever was last set, and an unset c stays null.
 */
package cn.ixvinix.zgpx.bean.action;

public class DeleteActionReply {
    private CBean c;
    private String message;
    private String status;

    @Override
    public String toString() {
        // String concatenation prints a null c as the literal text null instead of throwing, so
        // this is safe to log before c is set.
        return "DeleteActionReply{" +
                "c=" + c +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public CBean getC() {
        return c;
    }

    public void setC(CBean c) {
        this.c = c;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class CBean {
        /**
         * The three counts default to 0 when never set, so an absent value reads the same as a
         * real zero.
         */
        private int stepUserNum;
        private int totalCount;
        private int totalUserNum;

        @Override
        public String toString() {
            return "CBean{" +
                    "stepUserNum=" + stepUserNum +
                    ", totalCount=" + totalCount +
                    ", totalUserNum=" + totalUserNum +
                    '}';
        }

        public int getStepUserNum() {
            return stepUserNum;
        }

        public void setStepUserNum(int stepUserNum) {
            this.stepUserNum = stepUserNum;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalUserNum() {
            return totalUserNum;
        }

        public void setTotalUserNum(int totalUserNum) {
            this.totalUserNum = totalUserNum;
        }
    }
}
