/*
 * Holds the data behind one stage detail row, which the adapter binds as item type 1. The adapter
 * reads the title and a lock string from ptCode, and takes values from person data first, then
 * from the tools item, with the examine item supplying the total score. The stage id and index are
 * carried along without being read by the adapter's binding code.
 */
package cn.ixvinix.zgpx.teacher_reviews.WorkStudio;

import cn.ixvinix.zgpx.bean.StageStudyStatusBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Each instance reports type 1, so the adapter binds it with the exp_child layout.
 */
public class StageItem implements MultiItemEntity {

    private String stageId;
    private int stageIndex;
    /**
     * Holds a lock state such as "true", "false", "0" or "1", which the adapter uses to choose the
     * text colours.
     */
    private String ptCode;
    /**
     * When this is non-null, the adapter uses it ahead of the tools item.
     */
    private StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personData;
    /**
     * Supplies the total score shown after the slash in the score column; when it is null, the
     * score column shows a total of 0.
     */
    private StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean examineItem;
    private StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean toolsItem;

    private String title;

    public void setStudentMode(boolean studentMode) {
        this.studentMode = studentMode;
    }

    /**
     * This field can only be set; no getter is declared here.
     */
    private boolean studentMode;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public int getStageIndex() {
        return stageIndex;
    }

    public void setStageIndex(int stageIndex) {
        this.stageIndex = stageIndex;
    }

    public String getPtCode() {
        return ptCode;
    }

    public void setPtCode(String ptCode) {
        this.ptCode = ptCode;
    }

    public StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean getPersonData() {
        return personData;
    }

    public void setPersonData(StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personData) {
        this.personData = personData;
    }

    public StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean getExamineItem() {
        return examineItem;
    }

    public void setExamineItem(StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean examineItem) {
        this.examineItem = examineItem;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean getToolsItem() {
        return toolsItem;
    }

    public void setToolsItem(StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean toolsItem) {
        this.toolsItem = toolsItem;
    }


    @Override
    public int getItemType() {
        // The value must equal the adapter's addItemType(1, ...) registration, or the row is bound
        // with a different layout.
        return 1;
    }
}
