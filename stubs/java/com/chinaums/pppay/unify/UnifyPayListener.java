/*
 * Stand-in for the unified-pay SDK (a billing service, not served; see README). It takes the
 * request and answers it as unpaid unless a test's own call to setPaid says otherwise.
 */
package com.chinaums.pppay.unify;

public interface UnifyPayListener {

    /** resultCode "0000" is a payment made. */
    void onResult(String resultCode, String resultInfo);
}
