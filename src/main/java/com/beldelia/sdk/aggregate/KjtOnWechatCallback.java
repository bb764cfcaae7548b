/*
 * Reports how a WeChat payment ended: success, or an error code with a message.
 */
package com.beldelia.sdk.aggregate;

public interface KjtOnWechatCallback {

    void onError(String code, String msg);

    void onSuccess();
}
