/*
 * Robolectric tests that queue messages, some delayed, on b's main-looper Handler i and check
 * which of b's fields get filled: a timeout ends the request, while an error or result sent first
 * leaves ended false even after the delay has passed.
 */
package com.unionpay.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.unionpay.UPSEInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class cTest {

    private final b owner = new b();

    @Test
    public void aTimeoutReportsTheRequestAndEndsIt() {
        owner.i.sendMessageDelayed(owner.i.obtainMessage(4, 7, 0), 1000);
        // Advances the main looper's clock by exactly the one-second delay, so the delayed message
        // runs; its arg1 of 7 is what errorId reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(7, owner.errorId);
        assertEquals(UPSEInfoResp.ERROR_TIMEOUT, owner.errorCode);
        assertTrue(owner.ended);
    }

    @Test
    public void anErrorCancelsTheTimeout() {
        owner.i.sendMessageDelayed(owner.i.obtainMessage(4, 7, 0), 1000);
        owner.i.obtainMessage(1, 8, 0, "E01").sendToTarget();
        // The undelayed message runs first; idling two seconds passes the one-second mark, so
        // ended staying false shows the delayed message never took effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(8, owner.errorId);
        assertEquals("E01", owner.errorCode);
        assertFalse(owner.ended);
    }

    @Test
    public void aResultCancelsTheTimeoutAndIsHandedOn() {
        Bundle result = new Bundle();
        owner.i.sendMessageDelayed(owner.i.obtainMessage(4, 7, 0), 1000);
        owner.i.obtainMessage(4000, result).sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertSame(result, owner.result);
        assertNull(owner.errorCode);
        assertFalse(owner.ended);
    }
}
