/*
 * Holds a course selection reply: a ruleMsg text, a selectRule flag and a status string. Its
 * toString prints all three fields.
 */
package cn.ixvinix.zgpx.bean.videoLearn;

public class SelectCourseStaus {

    private String ruleMsg;
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean selectRule;
    private String status;

    @Override
    public String toString() {
        // The two strings are wrapped in single quotes and the boolean is not, so a missing
        // ruleMsg shows as 'null'.
        return "SelectCourseStaus{" +
                "ruleMsg='" + ruleMsg + '\'' +
                ", selectRule=" + selectRule +
                ", status='" + status + '\'' +
                '}';
    }

    public String getRuleMsg() {
        return ruleMsg;
    }

    public void setRuleMsg(String ruleMsg) {
        this.ruleMsg = ruleMsg;
    }

    public boolean isSelectRule() {
        return selectRule;
    }

    public void setSelectRule(boolean selectRule) {
        this.selectRule = selectRule;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
