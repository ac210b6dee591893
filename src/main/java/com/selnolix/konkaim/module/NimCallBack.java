/*
 * Result callback: value on success, int code on failure, or a thrown exception.
 */
package com.selnolix.konkaim.module;

/**
 * 所有Nim接口的回调
 */

public interface NimCallBack<T>{

    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable throwable);
}
