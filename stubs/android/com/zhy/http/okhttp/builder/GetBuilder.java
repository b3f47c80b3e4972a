/*
 * Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp), which no registry serves:
 * builder.GetBuilder, a GET request whose params go into the URL's query.
 */
package com.zhy.http.okhttp.builder;

import android.net.Uri;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class GetBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(builder.build().toString()).get().build();
        return new RequestCall(request);
    }
}
