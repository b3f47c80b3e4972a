/*
 * Holds a status and a body whose isGreat flag gives the like state. Because the flag is a
 * primitive, it reads false when the response does not set it.
 */
package cn.ixvinix.zgpx.bean.action;

/**
 * 点赞的返回（MobileActivity/Great.json）。
 */
public class GreatComment {
    private String status;
    private CBean c;

    public String getStatus() {
        return status;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private boolean isGreat;

        public boolean isIsGreat() {
            return isGreat;
        }
    }
}
