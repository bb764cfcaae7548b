/*
 * Stand-in for the unified-pay SDK (a billing service, not served; see README). It takes the
 * request and answers it as unpaid unless a test's own call to setPaid says otherwise.
 */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public static final String CHANNEL_WEIXIN = "01";
    public static final String CHANNEL_ALIPAY = "02";

    public String payChannel;
    /** the appPayRequest the app's backend made for the order */
    public String payData;
}
