/*
 * Holds the per-stage data behind a parent node. expanded makes SectionHeaderHolder open the
 * section automatically after binding. stageProject decides whether the header shows an arrow, a
 * click area and a lock label. MySubCategory reads the stage's lock flag and score through
 * getStage.
 */
package cn.ixvinix.zgpx.fragment.work;

import cn.ixvinix.zgpx.bean.StageStudyStatusBean;

public class StageParentBean {

    //阶段
    private StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stage;
    private boolean expanded; //是否展开
    private boolean stageProject;//是否是阶段任务

    @Override
    public String toString() {
        // Lists the stage and both flags for logging.
        return "ParentBean{" +
                "stageBean=" + stage +
                ", isExpand=" + expanded +
                ", isStageProject=" + stageProject +
                '}';
    }

    public StageStudyStatusBean.CBean.StagePersonDataBean.StageBean getStage() {
        return stage;
    }

    public void setStage(StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stage) {
        this.stage = stage;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public StageParentBean() {
    }


    public boolean isExpanded() {
        return expanded;
    }

    public void setStageProject(boolean b) {
        stageProject = b;
    }

    public boolean isStageProject() {
        return stageProject;
    }
}
