// Stand-in for the NetEase IM SDK (not served): the request has already run on the in-memory server;
// its result reaches the callback later on the main thread.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final int code;
    private final T value;

    public InvocationFuture(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public static <T> InvocationFuture<T> ok(T value) {
        return new InvocationFuture<>(ResponseCode.RES_SUCCESS, value);
    }

    public static <T> InvocationFuture<T> fail(int code) {
        return new InvocationFuture<>(code, null);
    }

    public void setCallback(RequestCallback<? super T> callback) {
        if (callback == null) {
            return;
        }
        NimServer.post(() -> {
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(value);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
