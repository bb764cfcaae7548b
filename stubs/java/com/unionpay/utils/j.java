/*
 * Stand-in for the UnionPay SDK's log helper j (not served, see README).
 */
package com.unionpay.utils;

import android.util.Log;

public final class j {

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
