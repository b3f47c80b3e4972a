/*
 * Serializable holder for one course or stage entry: title, stage id, pass flag, subtitle and
 * code, filled through setters or the code-only constructor.
 */
package cn.ixvinix.zgpx.event;

import java.io.Serializable;

public class CourseInfo implements Serializable {
    private String title;
    private int stageId;
    private boolean passed;
    private String subtitle;
    private String ptCode;


    public CourseInfo() {
    }

    public void setPtCode(String ptCode) {
        this.ptCode = ptCode;
    }

    public String getPtCode() {
        return this.ptCode;
    }

    /**
     * Sets only the code; the other fields keep their defaults, null strings, stage id 0 and
     * passed false.
     */
    public CourseInfo(String ptCode) {
        this.ptCode = ptCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public int getStageId() {
        return this.stageId;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean isPassed() {
        return this.passed;
    }

    /**
     * The stage's name: title holds the title of the stage the tool was opened from.
     */
    public String getStageName() {
        return this.title;
    }

    /**
     * Returns the same flag as isPassed.
     */
    public boolean isPasse() {
        return this.passed;
    }

    @Override
    public String toString() {
        // Built with Apache Commons Lang ToStringBuilder; subtitle is left out of the output.
        return new org.apache.commons.lang3.builder.ToStringBuilder(this).append("title", title)
                .append("stageId", stageId)
                .append("passed", passed)
                .append("ptCode", ptCode)
                .toString();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return this.subtitle;
    }
}
