/*
 * Drives KjtWechatManager.openWechatProgram under Robolectric and checks what it reports back
 * through a KjtOnWechatCallback, whose error codes and success markers collect in one list. One
 * test installs a package under the WeChat package name so the request reaches the WeChat SDK,
 * then reads the SDK's own log line; the other passes an empty app id with nothing installed.
 */
package com.beldelia.sdk.aggregate.module.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.beldelia.sdk.aggregate.KjtOnWechatCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KjtWechatManagerTest {

    /**
     * Holds, in call order, each error code passed to onError and the word "success" for each
     * onSuccess, so a test can compare the whole call history in one assertion.
     */
    private final List<String> answers = new ArrayList<>();
    private final KjtOnWechatCallback callback = new KjtOnWechatCallback() {
        @Override
        public void onError(String code, String msg) {
            answers.add(code);
        }

        @Override
        public void onSuccess() {
            answers.add("success");
        }
    };

    @Test
    public void openWechatProgramHandsTheRequestToTheWeChatSdk() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0a0b")};
        // Registering the package with the shadow package manager is what lets the call get as far
        // as the SDK, whose answer the assertions below check.
        shadowOf(app.getPackageManager()).installPackage(weChat);

        KjtWechatManager.openWechatProgram(app, "wx42", "gh_shop", null, true, callback);

        // the SDK refuses it here, as the signature is not WeChat's
        assertEquals(List.of("SDK_201"), answers);
        // The first line logged under the SDK's tag carries the app id passed in, showing the
        // request was built from the caller's arguments.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(0).msg.contains("appId = wx42"));
    }

    @Test
    public void aMissingAppIdIsRefused() {
        // An empty app id is answered with SDK_200 alone, and here no package is installed at all.
        KjtWechatManager.openWechatProgram(RuntimeEnvironment.getApplication(), "", "gh_shop", "", true, callback);

        assertEquals(List.of("SDK_200"), answers);
    }
}
