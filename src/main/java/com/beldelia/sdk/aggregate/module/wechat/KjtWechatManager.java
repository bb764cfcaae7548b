package com.beldelia.sdk.aggregate.module.wechat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.beldelia.sdk.aggregate.KjtOnWechatCallback;
import com.beldelia.sdk.aggregate.utils.KjtAppUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class KjtWechatManager {

    private final static String PACKAGE_NAME_WECHAT = "com.tencent.mm";

    private static long mLastTime = 0;

    /**
     * @param appId appID
     * @param userName 小程序原始ID
     * @param isOnLine true线上，false测试环境
     */
    public static void openWechatProgram(Context context, String appId, String userName, String path, boolean isOnLine, KjtOnWechatCallback callback) {
        // A null or empty path is allowed here and is sent as "" further down.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(userName)) {
            if (callback != null) {
                callback.onError("SDK_200", "context|appId|programeId is null");
            }
        } else {
            // This has its own 700 ms throttle, separate from the Alipay one, and it is likewise
            // static and unsynchronized.
            if (System.currentTimeMillis() - mLastTime < 700) {
                if (callback != null) {
                    callback.onError("SDK_201", "frequency is too fast");
                }
            } else {
                mLastTime = System.currentTimeMillis();
                // The miniprogramType passed to the WeChat SDK is the release type when online and
                // the preview type otherwise.
                final int type = isOnLine ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                openWechatProgramInner(context, appId, userName, path, type, callback);
            }
        }
    }

    /**
     *
     * @param context
     * @param appId 微信APPID
     * @param userName 微信小程序原始ID
     * @param path 路径
     * @param type 版本
     * @param callback 回调
     */
    private static void openWechatProgramInner(Context context, String appId, String userName, String path, int type, KjtOnWechatCallback callback) {
        // 先检查微信app是否安装
        if (KjtAppUtil.checkAppInstalled(context, PACKAGE_NAME_WECHAT)) {
            try {
                // A new API instance is created on each call.
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // 填小程序原始id
                req.userName = userName;

                req.path = TextUtils.isEmpty(path) ? "" : path;
                req.miniprogramType = type;
                //在后续调用发送 path 和 miniproTYPE 和微信小程序原始 id 给微信客户端
                if (!api.sendReq(req)) {
                    if (callback != null) {
                        callback.onError("SDK_201", "wechat refused the request");
                    }
                } else if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError("SDK_201", Log.getStackTraceString(e));
                }
            }
        } else {
            if (callback != null) {
                callback.onError("SDK_201", "wechat have not installed");
            }
        }
    }
}
