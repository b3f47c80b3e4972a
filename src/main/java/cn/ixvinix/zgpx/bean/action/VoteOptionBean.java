/*
 * Describes one vote option with its text, ids, a count, a sort value and two permission flags. It
 * also has two more flags, isShow and isSelect, which the code only stores and returns. All
 * members are plain accessors with no checks, and every flag starts false.
 */
package cn.ixvinix.zgpx.bean.action;

public class VoteOptionBean {
    private boolean canDelete;
    private boolean canGreat;
    private String optionContext;
    private int optionId;
    private int optionNum;
    private int sort;
    private boolean isShow;
    private boolean isSelect;

    /**
     * The accessor pair for isShow is named issShow and setsShow. Code that derives property names
     * from getters and setters therefore sees a property called sShow, not show or isShow.
     */
    public boolean issShow() {
        return isShow;
    }

    public void setsShow(boolean show) {
        isShow = show;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isCanGreat() {
        return canGreat;
    }

    public void setCanGreat(boolean canGreat) {
        this.canGreat = canGreat;
    }

    public String getOptionContext() {
        return optionContext;
    }

    public void setOptionContext(String optionContext) {
        this.optionContext = optionContext;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(int optionNum) {
        this.optionNum = optionNum;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
