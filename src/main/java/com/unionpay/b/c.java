/*
 * Routes three message codes back to the b instance that owns it, passing message arg1 along with
 * the reported status. Code 4 reports UPSEInfoResp.ERROR_TIMEOUT and then calls b.access$6700.
 * Code 1 reports the String in obj, and code 4000 passes its Bundle to b.access$5800.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.j;

final class c implements Handler.Callback {

    final b a;

    c(b owner) {
        a = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 4:
                j.b("uppay", "timeout");
                b.access$5000(a, message.arg1, UPSEInfoResp.ERROR_TIMEOUT);
                b.access$6700(a);
                break;

            case 1:
                // Removing pending what=4 messages first stops a queued timeout report from
                // following this reply.
                a.i.removeMessages(4);
                j.b("uppay", "msg error");
                b.access$5000(a, message.arg1, (String) message.obj);
                break;

            case 4000:
                a.i.removeMessages(4);
                b.access$5800(a, (Bundle) message.obj);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
