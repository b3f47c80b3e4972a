/*
 * Carries three free-text strings and an int flag named isanony through plain getters and setters,
 * with no checks on content or range.
 */
package cn.ixvinix.zgpx.bean.action;

public class EvaluteBean {
    private String satisfaction;
    private String harvest;
    private String advice;
    /**
     * Stored as an int rather than a boolean, so any int value, not only 0 or 1, is kept and
     * returned unchanged.
     */
    private int isanony;

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getHarvest() {
        return harvest;
    }

    public void setHarvest(String harvest) {
        this.harvest = harvest;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public int getIsanony() {
        return isanony;
    }

    public void setIsanony(int isanony) {
        this.isanony = isanony;
    }
}
