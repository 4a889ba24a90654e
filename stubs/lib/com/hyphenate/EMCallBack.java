/*
 * Stand-in for com.hyphenate.EMCallBack of the Easemob (Hyphenate) chat SDK, whose native SDK and
 * IM server can't be had here: the outcome of a call such as EMClient.login or sending a message.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
