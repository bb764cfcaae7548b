/*
 * Stand-in for the unified-pay SDK (a billing service, not served; see README). It takes the
 * request and answers it as unpaid unless a test's own call to setPaid says otherwise.
 */
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {

    private static final UnifyPayPlugin sInstance = new UnifyPayPlugin();
    private static boolean sPaid = false;

    private UnifyPayListener mListener;

    public static UnifyPayPlugin getInstance(Context context) {
        return sInstance;
    }

    /** For tests only: whether the next WeChat payments are made. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public void setListener(UnifyPayListener listener) {
        mListener = listener;
    }

    /**
     * WeChat answers through the listener; Alipay answers nothing here, the app learns of it
     * when it comes back to the front.
     */
    public void sendPayRequest(UnifyPayRequest request) {
        if (UnifyPayRequest.CHANNEL_WEIXIN.equals(request.payChannel) && mListener != null) {
            mListener.onResult(sPaid ? "0000" : "1000", sPaid ? "paid" : "not paid");
        }
    }
}
