/*
 * Adapts an RxJava Subscriber of String so subclasses implement only a success path with the body
 * and a failure path with a code and message.
 */
package com.lm.sdk.library.http;

import java.io.IOException;

import rx.Subscriber;

/**
 * 请求结果：onNext交给onSuccess(json)，onError交给onFail(code, msg)（已知时为HTTP状态码，否则-1）。
 */
public abstract class BaseSubscriber extends Subscriber<String> {

    /** 服务器回复非2xx时的错误 */
    public static class HttpException extends IOException {
        /**
         * HTTP status of the failed reply, passed on as the code of onFail.
         */
        public final int code;

        public HttpException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public abstract void onSuccess(String json);

    public abstract void onFail(int code, String msg);

    @Override
    public void onNext(String json) {
        onSuccess(json);
    }

    @Override
    public void onError(Throwable e) {
        // The code comes from the throwable's type: HttpException(404, "Not Found") gives
        // onFail(404, "Not Found"), and any other error, such as a plain IOException, gives code
        // -1.
        onFail(e instanceof HttpException ? ((HttpException) e).code : -1, e.getMessage());
    }

    /**
     * Left empty because every result has already arrived through onNext.
     */
    @Override
    public void onCompleted() {
    }
}
