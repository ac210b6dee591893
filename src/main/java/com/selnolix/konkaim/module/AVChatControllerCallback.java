/*
 * Callback contract: typed result on success, int code and message on failure.
 */
package com.selnolix.konkaim.module;

public interface AVChatControllerCallback<T> {
    void onSuccess(T t);
    void onFailed(int code, String error);
}
