/*
 * Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp), which no registry serves:
 * callback.Callback, the result callback of RequestCall.execute. OkHttpUtils calls onBefore,
 * then onResponse or onError, then onAfter, all on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    /** After onResponse or onError. */
    public void onAfter(int id) {
    }

    /** A response counts as a result only when this says so; by default when it is 2xx. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /** Turns the response into the result; runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
