/*
 * Tests YinLianPayModule's answers to JavaScript. Each pay call takes a map with payType and its
 * request, and the result comes back through the Callback as a map with errCode and text. WeChat
 * pay answers straight from the UnifyPayPlugin result, onResult maps result codes, Alipay waits
 * for the app to return to the foreground, and the mini program request goes to the WeChat SDK.
 * The activity controller is kept so tests can drive pause and resume.
 */
package cn.com.bellenix.b2b2b.qiansonghui.wxalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.com.bellenix.b2b2b.qiansonghui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class YinLianPayModuleTest {

    private ActivityController<MainActivity> controller;
    private YinLianPayModule module;
    private final List<ReadableMap> answers = new ArrayList<>();
    /**
     * Each answer's first argument is the result map.
     */
    private final Callback callback = args -> answers.add((ReadableMap) args[0]);

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        module = (YinLianPayModule) controller.get().getNativeModule("YinLianPayModule");
    }

    @After
    public void tearDown() {
        // The paid flag is static, so it is reset after each test to start the others on the
        // unpaid path.
        UnifyPayPlugin.setPaid(false);
    }

    @Test
    public void weChatPayAnswersWithTheSdksResult() {
        // Called first with the flag off, then with it on, so the two answers show the failure and
        // the success mapping.
        module.pay(JavaOnlyMap.of("payType", 1, "appPayRequest", "{\"prepayid\":\"p1\"}"), callback);
        UnifyPayPlugin.setPaid(true);
        module.pay(JavaOnlyMap.of("payType", 1, "appPayRequest", "{\"prepayid\":\"p2\"}"), callback);

        assertEquals(2, answers.size());
        assertEquals("1000", answers.get(0).getString("errCode"));
        assertEquals("支付失败", answers.get(0).getString("text"));
        assertEquals("0", answers.get(1).getString("errCode"));
        assertEquals("支付成功", answers.get(1).getString("text"));
    }

    @Test
    public void onlyResultCode0000IsAPayment() {
        // A pay with an empty map answers nothing itself and leaves this callback to receive one
        // answer for each onResult below.
        module.pay(JavaOnlyMap.of(), callback);
        module.onResult("0000", "");
        module.onResult("0001", "");
        module.onResult(null, "");

        // Only 0000 becomes errCode 0; other codes pass through as they are, and null becomes the
        // text null.
        assertEquals("0", answers.get(0).getString("errCode"));
        assertEquals("0001", answers.get(1).getString("errCode"));
        assertEquals("null", answers.get(2).getString("errCode"));
    }

    @Test
    public void alipayIsAnsweredOnceWhenTheAppComesBack() {
        module.pay(JavaOnlyMap.of("payType", 2, "appPayRequest", "{\"qrCode\":\"q\"}"), callback);
        // Alipay is not answered during pay.
        assertTrue(module.isPayingalipay());
        assertTrue(answers.isEmpty());

        controller.pause().resume();
        // A second return finds the flag cleared and adds no answer.
        controller.pause().resume();
        assertEquals(1, answers.size());
        assertEquals("alipay", answers.get(0).getString("errCode"));
        assertFalse(module.isPayingalipay());
    }

    @Test
    public void miniProgramGoesToTheWeChatSdk() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package carries a signature so the SDK finds one to check.
        weChat.signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(controller.get().getPackageManager()).installPackage(weChat);

        module.pay(JavaOnlyMap.of("payType", 4, "appid", "wx42", "userName", "gh_shop", "path", "pages/pay"), callback);

        // the SDK takes the request for wx42, then checks WeChat's signature, which only the real
        // app carries
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(0).msg.contains("appId = wx42"));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(1).msg.contains("signature check failed"));
        // The failed signature check leaves JavaScript unanswered.
        assertTrue(answers.isEmpty());
    }
}
