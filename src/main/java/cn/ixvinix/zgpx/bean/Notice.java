/*
 * Holds one notice for a list: its id, its title, the author's real name and a date held as a
 * long. All of these are read-only.
 */
package cn.ixvinix.zgpx.bean;

/**
 * 通知列表项（project/artileList.json 的 artileList）。
 */
public class Notice {
    private String cid;
    private String ctitle;
    private String realname;
    private long cdate;

    public String getCid() {
        return cid;
    }

    public String getCtitle() {
        return ctitle;
    }

    public String getRealname() {
        return realname;
    }

    public long getCdate() {
        return cdate;
    }
}
