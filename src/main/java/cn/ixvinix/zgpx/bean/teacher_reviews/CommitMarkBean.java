/*
 * One response type serves two calls, and only its status string is read.
 */
package cn.ixvinix.zgpx.bean.teacher_reviews;

/**
 * 批阅打分和催交作业的返回（MarkTask/MarkSubmit.json、MarkTask/Remind.json）。
 */
public class CommitMarkBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
