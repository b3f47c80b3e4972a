/*
 * Models one row of the expandable stage list. A node is either a stage parent, which holds a
 * StageParentBean and its children, or a leaf, which holds person data or tool data plus an exam
 * item. The static factories fix the level and type for each kind. Each constructor hands the
 * library superclass a fresh random UUID as the node id. The stage type and the last-in-group flag
 * are set after construction and are read by MySubCategory and SectionHeaderHolder when they bind.
 */
package cn.ixvinix.zgpx.fragment.work;

import cn.ixvinix.zgpx.bean.StageStudyStatusBean;

import java.util.List;
import java.util.UUID;

public class ExpandableNode extends com.marshalchen.ultimaterecyclerview.expanx.ExpandableItemData<ExpandableNode> {

    /**
     * The value "1" switches MySubCategory to score display and lock checks, and switches
     * SectionHeaderHolder to lock labels. Any other value, null included, uses the key/value
     * display.
     */
    private String stageType;//阶段类型

    public StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean getTools() {
        return tools;
    }

    /**
     * Set only by the tool constructor. MySubCategory treats a leaf whose person data is null and
     * whose tools are non-null as a tool row.
     */
    private StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean tools;//工具栏点

    public StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean getExamine() {
        return examine;
    }

    public void setExamine(StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean examine) {
        this.examine = examine;
    }

    /**
     * Only setExamine writes this field. submitRecord compares the parent stage score against its
     * pass score.
     */
    private StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean examine;//测试

    public void setMapper(StageStudyStatusBean.OthermapperBean mapper) {
        this.mapper = mapper;
    }

    private StageStudyStatusBean.OthermapperBean mapper;//映射

    public StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean getItem() {
        return item;
    }

    private StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item;//项目
    private StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personData;//个人数据
    private StageParentBean parentBean;//阶段父节点

    public StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean getPersonData() {
        return personData;
    }

    public StageParentBean getParentBean() {
        return parentBean;
    }

    public void setParentBean(StageParentBean parentBean) {
        this.parentBean = parentBean;
    }

    /**
     * Parent constructor. The UUID gives every node its own id even when titles and ptcodes
     * repeat.
     */
    public ExpandableNode(int level, String title, StageParentBean parent,String ptcode, int type,List<ExpandableNode> nodes) {
        super(level,title,ptcode, UUID.randomUUID().toString(),type,nodes);
        this.parentBean = parent;
    }

    /**
     * Person leaf constructor. tools stays null, which lets MySubCategory pick the person branch.
     */
    public ExpandableNode(int level, String title, StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean pdata,StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item,String ptcode, int type,List<ExpandableNode> nodes) {
        super(level,title,ptcode, UUID.randomUUID().toString(),type,nodes);
        this.personData = pdata;
        this.item = item;
    }

    /**
     * Tool leaf constructor. personData stays null, so MySubCategory falls through to the tool
     * branch.
     */
    public ExpandableNode(int level, String title, StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean tool,StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item, String ptcode, int type,List<ExpandableNode> nodes) {
        super(level,title,ptcode, UUID.randomUUID().toString(),type,nodes);
        this.tools = tool;
        this.item = item;
    }


    /**
     * Person leaves always use level 1135 and type 1 with no children.
     */
    public static ExpandableNode createPersonNode(String title, StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean datalist, StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item, String ptcode) {
        return new ExpandableNode(1135,title, datalist,item,ptcode,1,null);
    }
    public static ExpandableNode createToolNode(String title, StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean datalist, StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean item, String ptcode) {
        return new ExpandableNode(1135,title, datalist,item,ptcode,1,null);
    }

    /**
     * Parent nodes always use level 1026 and type 0, and carry the given child list.
     */
    public static ExpandableNode createParentNode(String stageName, StageParentBean parent, String ptcode, List<ExpandableNode> nodes) {
        return new ExpandableNode(1026,stageName,parent,ptcode,0,nodes);
    }


    /**
     * The last node of a group gets the larger bottom margins in MySubCategory.
     */
    private boolean selected;

    /**
     * Returns the field that setLast writes. MySubCategory reads it to pick the larger bottom
     * margins.
     */
    public boolean isLast() {
        return selected;
    }

    public void setLast(boolean selected) {
        this.selected = selected;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }
}
