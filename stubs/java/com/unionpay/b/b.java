/*
 * Stand-in for the UnionPay SDK's b (a device-side query, not served; see README), the owner of
 * handler c: it keeps what c reports, so that c's three paths can be seen.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class b {

    final Handler i = new Handler(Looper.getMainLooper(), new c(this));

    int errorId;
    String errorCode;
    boolean ended;
    Bundle result;

    static void access$5000(b owner, int id, String code) {
        owner.errorId = id;
        owner.errorCode = code;
    }

    static void access$6700(b owner) {
        owner.ended = true;
    }

    static void access$5800(b owner, Bundle result) {
        owner.result = result;
    }
}
