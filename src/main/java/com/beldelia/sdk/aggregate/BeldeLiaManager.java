/*
 * Forwards Alipay launch requests to KjtAliPayManager through a single shared instance. One
 * overload passes the environment flag straight through, and the other derives it from a
 * millisecond timestamp first. Both return at once, and the outcome reaches the caller only
 * through the callback.
 */
package com.beldelia.sdk.aggregate;

import android.content.Context;

import com.beldelia.sdk.aggregate.module.ali.KjtAliPayManager;

public class BeldeLiaManager {

    private static BeldeLiaManager sInstance;

    private BeldeLiaManager() {
        // 方法私有化防止外部被实例化
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static synchronized BeldeLiaManager getInstance() {
        if (sInstance == null) {
            synchronized (BeldeLiaManager.class) {
                if (sInstance == null) {
                    sInstance = new BeldeLiaManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * 获取SDK版本
     */
    public String getSDKVersion() {
        return "1.0.0";
    }

    public void openAlipay(Context context, String url, boolean isPolyMerchantNo, KjtOnAlipayCallback callback) {
        KjtAliPayManager.openAlipay(context, url, isPolyMerchantNo, callback);
    }

    // Online environment only while supportBasePay + 1000100 ms still lies in the future
    public void openAlipay(Context context, String url, long supportBasePay, KjtOnAlipayCallback callback) {
        // For example, supportBasePay = now − 2,000,000 gives now − 999,900, which is not in the
        // future, so the flag is false.
        boolean isPolyMerchantNo = supportBasePay + 1000100 > System.currentTimeMillis();
        KjtAliPayManager.openAlipay(context, url, isPolyMerchantNo, callback);
    }
}
