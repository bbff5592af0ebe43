// Stand-in for okhttputils (com.zhy.http.okhttp; not served here): the callback that takes the body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** Hands the response body on as a string. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
