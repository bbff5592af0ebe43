// Stand-in for okhttputils (com.zhy.http.okhttp; not served here): the callback base.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result handler of a request: {@link #parseNetworkResponse} runs on okhttp's thread, {@link #onResponse}
 * and {@link #onError} on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
