/*
 * Persists one cache entry as a LitePal row, pairing the urlMark text with the cached string.
 * Saving and querying come from DataSupport.
 */
package cn.ixvinix.zgpx.bean;

import org.litepal.crud.DataSupport;

public class CacheBean extends DataSupport {
    private String urlMark;
    private String cache;

    public String getUrlMark() {
        return urlMark;
    }

    public void setUrlMark(String urlMark) {
        this.urlMark = urlMark;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }
}
