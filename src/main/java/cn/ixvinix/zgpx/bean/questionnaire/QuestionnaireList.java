/*
 * Wraps a status string and a list c of QuestionListBean entries. toString goes through
 * List.toString, so each entry prints with QuestionListBean's own toString.
 */
package cn.ixvinix.zgpx.bean.questionnaire;

import java.util.List;

public class QuestionnaireList {

    private String status;
    /**
     * A null list prints as "c=null" and an empty one as "c=[]". The getter returns the stored
     * list itself.
     */
    private List<QuestionListBean> c;

    @Override
    public String toString() {
        return "QuestionnaireList{" +
                "status='" + status + '\'' +
                ", c=" + c +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<QuestionListBean> getC() {
        return c;
    }

    public void setC(List<QuestionListBean> c) {
        this.c = c;
    }
}
