package cn.ixvinix.zgpx.bean;

/**
 * 班级（Project/getAllClassInfo.json 的列表项）。type、choose、cancel 由切换班级界面设置。
 */
public class ClassInfo {
    private int userId;
    private String className;
    private int type;
    private boolean choose;
    private boolean cancel;

    public int getUserId() {
        return userId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
