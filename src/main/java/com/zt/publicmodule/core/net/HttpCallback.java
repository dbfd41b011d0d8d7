/*
 * Gets either parsed data, or a message with a possibly null cause.
 */
package com.zt.publicmodule.core.net;

/**
 * 网络请求的回调，在主线程调用
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable error, String msg);
}
