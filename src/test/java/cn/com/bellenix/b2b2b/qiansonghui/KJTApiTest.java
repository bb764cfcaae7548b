/*
 * Tests the KJTApi module, and the payment SDK it calls, under Robolectric. Launching with a token
 * answers JavaScript through a Callback and starts an alipays intent, and the online variant picks
 * its endpoint from the time it is given. The SDK's refusals reach JavaScript as false with the
 * message. Each test records callback arguments in answers and reads started intents from the
 * activity's shadow. Because the SDK limits calls by the real clock, the calls are spaced more
 * than 700 ms apart, except where the test wants the limit to trip.
 */
package cn.com.bellenix.b2b2b.qiansonghui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.beldelia.sdk.aggregate.KjtOnAlipayCallback;
import com.beldelia.sdk.aggregate.module.ali.KjtAliPayManager;
import com.facebook.react.bridge.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KJTApiTest {

    private MainActivity activity;
    private KJTApi api;
    /**
     * One entry per callback invocation, in order.
     */
    private final List<Object[]> answers = new ArrayList<>();
    private final Callback callback = args -> answers.add(args);

    @Before
    public void setUp() throws InterruptedException {
        // the SDK takes one call in 700 ms, on the real clock, across tests
        Thread.sleep(701);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        api = (KJTApi) activity.getNativeModule("KJTApi");
    }

    private void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        // Registering the package name is what makes the SDK treat Alipay as installed.
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
    }

    private Intent launched() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchAlipayOpensAlipayWithTheToken() {
        installAlipay();
        api.launchAlipay("tok123", callback);

        // The callback has run before launchAlipay returns, so the answer is already there.
        assertArrayEquals(new Object[]{true, "success"}, answers.get(0));
        Intent intent = launched();
        assertEquals("alipays", intent.getData().getScheme());
        assertEquals("20000067", intent.getData().getQueryParameter("appId"));
        assertTrue(intent.getDataString().endsWith("tok123"));
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void launchAlipayWithOnlineTakesTheEndpointOfItsTimeWindow() throws InterruptedException {
        installAlipay();
        api.launchAlipay("tok", callback);
        // The URL from plain launchAlipay, kept as the expected online endpoint.
        String online = launched().getDataString();
        Thread.sleep(701);
        // A supportBasePay of now is inside the window, so the same URL as plain launchAlipay is
        // expected.
        api.launchAlipayWithOnline("tok", (double) System.currentTimeMillis(), callback);
        assertEquals(online, launched().getDataString());

        // past supportBasePay + 1000100 ms the pre-release endpoint is used
        Thread.sleep(701);
        api.launchAlipayWithOnline("tok", (double) (System.currentTimeMillis() - 1000200), callback);
        Intent pre = launched();
        assertEquals("alipays", pre.getData().getScheme());
        assertTrue(pre.getDataString().endsWith("tok"));
        assertNotEquals(online, pre.getDataString());
        for (Object[] answer : answers) {
            assertArrayEquals(new Object[]{true, "success"}, answer);
        }
    }

    @Test
    public void theSdkRefusesAnEmptyTokenAMissingAlipayAndCallsTooClose() {
        List<String> codes = new ArrayList<>();
        KjtOnAlipayCallback sdkCallback = new KjtOnAlipayCallback() {
            @Override
            public void onError(String code, String msg) {
                codes.add(code + " " + msg);
            }

            @Override
            public void onSuccess() {
                codes.add("success");
            }
        };
        // Three SDK checks in turn: an empty token, no Alipay package, then a call straight after
        // the one before it.
        KjtAliPayManager.openAlipay(activity, "", true, sdkCallback);
        KjtAliPayManager.openAlipay(activity, "tok", true, sdkCallback);
        installAlipay();
        KjtAliPayManager.openAlipay(activity, "tok", true, sdkCallback);

        assertEquals(List.of("SDK_100 context or url is null", "SDK_101 alipay have not installed",
                "SDK_101 frequency is too fast"), codes);
        // None of the refused calls starts an activity.
        assertNull(launched());
        // JavaScript gets false and the message
        api.launchAlipay("", callback);
        // This call also follows the others at once, yet gets the empty-token message, so that
        // check is made before the frequency check.
        assertArrayEquals(new Object[]{false, "context or url is null"}, answers.get(0));
    }
}
