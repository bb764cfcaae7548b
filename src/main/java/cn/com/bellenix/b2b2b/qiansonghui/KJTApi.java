/*
 * Exposes two React Native methods that open an Alipay payment through the BeldeLiaManager
 * singleton, using the activity returned by MainActivity.getMainActivity(). Each method passes the
 * token from JavaScript straight to openAlipay and reports the outcome through the JavaScript
 * callback as a boolean and a message. On success that is true with "success"; on error it is
 * false with the SDK message.
 */
package cn.com.bellenix.b2b2b.qiansonghui;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.beldelia.sdk.aggregate.KjtOnAlipayCallback;
import com.beldelia.sdk.aggregate.BeldeLiaManager;

public class KJTApi extends ReactContextBaseJavaModule {

    public KJTApi(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name, as NativeModules.KJTApi.
        return "KJTApi";
    }

    @ReactMethod
    public void launchAlipay(String tokencode, final Callback completionCallback) {
        MainActivity activity = MainActivity.getMainActivity();
        BeldeLiaManager.getInstance().openAlipay(activity, tokencode, true, new KjtOnAlipayCallback() {
            @Override
            public void onError(String code, String msg) {
                // A missing callback from JavaScript is tolerated: the SDK result is simply
                // dropped.
                if(completionCallback != null){
                    // Only msg reaches JavaScript, and the SDK error code is discarded.
                    completionCallback.invoke(false, msg);
                }
            }

            @Override
            public void onSuccess() {
                if(completionCallback != null){
                    completionCallback.invoke(true, "success");
                }
            }
        });
    }

    @ReactMethod
    public void launchAlipayWithOnline(String tokencode, Double onLinebankingCardId, final Callback completionCallback) {
        MainActivity activity = MainActivity.getMainActivity();
        // JavaScript numbers arrive as Double, so longValue() truncates the fraction (12.9 becomes
        // 12), and a null Double throws before openAlipay runs.
        BeldeLiaManager.getInstance().openAlipay(activity, tokencode, onLinebankingCardId.longValue(), new KjtOnAlipayCallback() {
            @Override
            public void onError(String code, String msg) {
                if(completionCallback != null){
                    completionCallback.invoke(false, msg);
                }
            }

            @Override
            public void onSuccess() {
                if(completionCallback != null){
                    completionCallback.invoke(true, "success");
                }
            }
        });
    }
}
