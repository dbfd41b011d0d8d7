package com.goldencode.lib;

/**
 * Stand-in for the golden code pay SDK: the answer to one AccountCode call.
 */
public interface OnAccountCodeListener {
    void onFail(String resultCode, String resultMsg);

    void onSuccess(String resultCode, String resultMsg, Object result);
}
