/*
 * Carries a code and a url, with setters for both so the sender can fill the event after creating
 * it. An unset code stays 0.
 */
package cn.ixvinix.zgpx.bean;

/**
 * 详情页网页加载结束时发出的事件：code 和出错的 url。
 */
public class ResultCode {
    private int code;
    private String url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
