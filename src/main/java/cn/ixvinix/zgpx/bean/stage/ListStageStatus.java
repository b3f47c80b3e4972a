/*
 * Serializable holder that bundles a list of StageStatus entries with a CourseInfo and a flag.
 * Each field is set and read only through its plain accessor, with no checks, so the list and
 * CourseInfo stay null and the flag stays false until a setter runs.
 */
package cn.ixvinix.zgpx.bean.stage;

import cn.ixvinix.zgpx.event.CourseInfo;

import java.io.Serializable;
import java.util.List;

public class ListStageStatus implements Serializable {
    private boolean isOpenStage;//是否允许选择阶段
    private List<StageStatus> mStatusList;
    private CourseInfo extraBean;

    /**
     * The isOpenStage flag is left out of this text, so two objects that differ only in that flag
     * print the same.
     */
    @Override
    public String toString() {
        return "ListStageStatus{" +
                "mStatusList=" + mStatusList +
                ", extraBean=" + extraBean +
                '}';
    }

    public boolean isOpenStage() {
        return isOpenStage;
    }

    public void setOpenStage(boolean openStage) {
        isOpenStage = openStage;
    }

    public List<StageStatus> getStatusList() {
        return mStatusList;
    }

    public void setStatusList(List<StageStatus> statusList) {
        mStatusList = statusList;
    }

    public CourseInfo getExtraBean() {
        return extraBean;
    }

    public void setExtraBean(CourseInfo extraBean) {
        this.extraBean = extraBean;
    }
}
