package com.beldelia.sdk.aggregate.module.ali;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.beldelia.sdk.aggregate.KjtOnAlipayCallback;
import com.beldelia.sdk.aggregate.utils.KjtAppUtil;

public class KjtAliPayManager {

    private final static String PACKAGE_NAME_ALIPAY = "com.eg.android.AlipayGphone";
    private final static String KJT_URL_PRE = "aHR0cHMlM0EvL3pwb2x5Y29kZS5ranRwYXkuY29tL3B1cnNlJTNGdG9rZW4lM0Q=";
    private final static String KJT_URL_ONLINE = "aHR0cHMlM0EvL3BvbHljb2RlLmtqdHBheS5jb20vcHVyc2UlM0Z0b2tlbiUzRA==";

    /**
     * Time in ms of the last accepted launch; starting at 0 means the first call is never
     * throttled.
     */
    private static long mLastTime = 0;

    public static void openAlipay(Context context, String urlToken, boolean isOnLine, KjtOnAlipayCallback callback) {
        if (context != null && !TextUtils.isEmpty(urlToken)) {
            // A rejected call leaves mLastTime unchanged; e.g. a last launch at 10,000 and now at
            // 10,500 gives 500 < 700, so SDK_101 is reported.
            if (System.currentTimeMillis() - mLastTime < 700) {
                if (callback != null) {
                    callback.onError("SDK_101", "frequency is too fast");
                }
            } else {
                mLastTime = System.currentTimeMillis();
                String url = getKjtUrl(urlToken, isOnLine);
                final String realUrl = getRealUrl(url);
                openAlipayInner(context, realUrl, callback);
            }
        } else {
            if (callback != null) {
                callback.onError("SDK_100", "context or url is null");
            }
        }
    }

    private static void openAlipayInner(Context context, String realUrl, KjtOnAlipayCallback callback) {
        // 先检查支付宝app是否安装
        if (KjtAppUtil.checkAppInstalled(context, PACKAGE_NAME_ALIPAY)) {
            try {
                // A parse or startActivity exception becomes SDK_101 carrying the stack trace;
                // onSuccess only means the activity was started, not that a payment completed.
                Intent intent = Intent.parseUri(realUrl, Intent.URI_INTENT_SCHEME);
                // With CATEGORY_BROWSABLE added, only activities that declare the browsable
                // category can match the intent.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                context.startActivity(intent);
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError("SDK_101", Log.getStackTraceString(e));
                }
            }
        } else {
            if (callback != null) {
                callback.onError("SDK_101", "alipay have not installed");
            }
        }
    }

    private static String getKjtUrl(String urlToken, boolean isOnLine) {
        String url = "";
        // If decoding throws, the prefix stays empty and the result is just the token.
        try {
            if (isOnLine) {
                url = new String(Base64.decode(KJT_URL_ONLINE, Base64.NO_WRAP));
            } else {
                url = new String(Base64.decode(KJT_URL_PRE, Base64.NO_WRAP));
            }
        } catch (Exception e) {
        }

        return url + urlToken;
    }

    private static String getRealUrl(@NonNull String url) {
        String postArgs = String.format("%s=%s", "appId", "20000067") + "&" +
                String.format("%s=%s", "url", "") + url;

        return "alipays://platformapi/startapp?" + postArgs;
    }
}
