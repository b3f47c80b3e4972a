/*
 * Holds the task response: a status and a body c with the task title and the address of its
 * description page, both read-only text.
 */
package cn.ixvinix.zgpx.bean.homework;

/**
 * 作业任务说明（UserTask/task.json）。
 */
public class HomeWorkDetailTask {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    /**
     * staticHtml 为任务说明网页的地址。
     */
    public static class CBean {
        private String title;
        private String staticHtml;

        public String getTitle() {
            return title;
        }

        public String getStaticHtml() {
            return staticHtml;
        }
    }
}
