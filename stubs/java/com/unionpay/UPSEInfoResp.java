/*
 * Stand-in for the UnionPay SDK's UPSEInfoResp (a device-side query; not served, see README):
 * the error code that handler c reports on a timeout.
 */
package com.unionpay;

public class UPSEInfoResp {

    public static final String ERROR_TIMEOUT = "timeout";
}
