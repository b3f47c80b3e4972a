/*
 * Holds one HTML string, which is set at construction or through the setter and returned unchanged
 * by the getter.
 */
package cn.ixvinix.zgpx.bean.RcyItem;

public class StaticHtml {
    private String staticHtml;

    public StaticHtml(String html) {
        staticHtml = html;
    }

    public String getStaticHtml() {
        return staticHtml;
    }

    public void setStaticHtml(String staticHtml) {
        this.staticHtml = staticHtml;
    }
}
