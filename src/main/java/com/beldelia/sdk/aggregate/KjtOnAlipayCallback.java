/*
 * Reports how an Alipay payment ended: success, or an error code with a message.
 */
package com.beldelia.sdk.aggregate;

public interface KjtOnAlipayCallback {

    void onError(String code, String msg);

    void onSuccess();
}
