/*
 * Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp), which no registry serves:
 * request.RequestCall, a built request with its timeouts, sent by execute(Callback).
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {

    private final Request request;
    private Call call;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public int getId() {
        // Always 0 in this stub, and these builders take no id. In okhttputils it is the id given
        // to the request builder.
        return 0;
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    /** Calls callback.onBefore here, then sends the request (results arrive on the main thread). */
    public void execute(Callback callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        call = client.newCall(request);
        if (callback != null) {
            callback.onBefore(request, getId());
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }
}
