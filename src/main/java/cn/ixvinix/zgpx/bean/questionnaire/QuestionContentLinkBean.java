/*
 * Holds two read-only strings. Nothing here checks that href is a valid address.
 */
package cn.ixvinix.zgpx.bean.questionnaire;

/**
 * 题目里的链接：value 为显示的文字，href 为地址。
 */
public class QuestionContentLinkBean {
    private String value;
    private String href;

    public String getValue() {
        return value;
    }

    public String getHref() {
        return href;
    }
}
