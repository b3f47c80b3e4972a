/*
 * Top-level row for an expandable list built on the BaseRecyclerViewAdapterHelper entities: it
 * wraps one stage record, holds StageItem children through its base class, and carries plain UI
 * flags that callers set and read back.
 */
package cn.ixvinix.zgpx.teacher_reviews.WorkStudio;

import cn.ixvinix.zgpx.bean.StageStudyStatusBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StageStudyItem extends AbstractExpandableItem<StageItem> implements MultiItemEntity {

    /**
     * Stage record shown by this row; null until setStage is called.
     */
    private StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stage;

    private boolean expanded;
    /**
     * selected and checked are independent flags; setting one never changes the other.
     */
    private boolean selected;

    private boolean checked;

    private String stageName;

    // Own flag, kept apart from the adapter's expand state
    public boolean isGroupExpanded() {
        return expanded;
    }

    public void setGroupExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public StageStudyStatusBean.CBean.StagePersonDataBean.StageBean getStage() {
        return stage;
    }

    public void setStage(StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stage) {
        this.stage = stage;
    }

    /**
     * Level 0 places this row at the top of the expand hierarchy, above its StageItem children.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    /**
     * Every instance reports view type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
