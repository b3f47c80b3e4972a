/*
 * Holds one filter option of the homework report; name and type are fixed at construction, and
 * only the selected state can change afterwards.
 */
package cn.ixvinix.zgpx.bean.teacher_reviews;

/**
 * 作业报表的筛选项：显示名 name、请求用的 type、是否选中。
 */
public class TRHomeworkScreenBean {
    private String name;
    private String type;
    private boolean choose;

    public TRHomeworkScreenBean(String name, String type, boolean choose) {
        this.name = name;
        this.type = type;
        this.choose = choose;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
