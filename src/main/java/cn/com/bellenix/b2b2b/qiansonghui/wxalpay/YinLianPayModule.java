/*
 * Receives payment requests from JavaScript and sends each one down a path chosen by payType.
 * Types 1 and 2 go to UnifyPayPlugin on the WeChat or Alipay channel, type 4 opens a WeChat mini
 * program, and type 3 matches no branch. UnifyPay results come back through onResult, which turns
 * them into an errCode/text map for the stored callback. For Alipay, the result is reported later
 * when outside code calls handleAlipayResult. Outside code reaches the module through the static
 * instance.
 */
package cn.com.bellenix.b2b2b.qiansonghui.wxalpay;

import android.app.Activity;
import android.util.Log;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class YinLianPayModule extends ReactContextBaseJavaModule implements UnifyPayListener {

    private final String TAG = "YinLianPayModule";
    private final int TYPE_WEIXIN = 1;
    private final int TYPE_ALIPAY = 2;
    private final int TYPE_CLOUD_QUICK_PAY = 3;
    private final int TYPE_WEIXINProgram = 4;
    private ReactApplicationContext mContext;
    private Activity mActivity;
    /**
     * Each pay call replaces this callback, so a result that arrives late for an earlier request
     * goes to the newest callback. React Native callbacks can be invoked only once.
     */
    private Callback mCallback;
    private ReadableMap paramsMap;
    private static String appId;
    /**
     * Set to true just before an Alipay request. This class clears it only through
     * setIsPayingalipay, so outside callers read it and reset it.
     */
    private boolean isPayingalipay = false;
    private boolean isPayingWxpay = false;
    private IWXAPI wxApi = null;
    private String mMd5SecretKey;
    /**
     * Replaced by every pay call that carries payType.
     */
    private int typetag = TYPE_WEIXIN;
    public boolean isPayingalipay() {
        return isPayingalipay;
    }
    public void setIsPayingalipay(boolean payingalipay) {
        this.isPayingalipay = payingalipay;
    }
    public boolean isPayingWxpay() {
        return isPayingWxpay;
    }
    public void setIsPayingWxpay(boolean payingWxpay) {
        this.isPayingWxpay = payingWxpay;
    }

    /**
     * The last constructed module wins, and getInstance returns null until one has been
     * constructed.
     */
    private static YinLianPayModule instance = null;

    public YinLianPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mActivity = getCurrentActivity();
        this.mContext = reactContext;
        // Publishes this module so that outside code can deliver results to the stored callback.
        instance = this;
    }

    @Override
    public String getName() {
        return "YinLianPayModule";
    }

    @ReactMethod
    public void pay(ReadableMap params, final Callback callback) {
        Log.e(TAG, "params-----mapmapmapmapmapmap-------------------------" + params.hasKey("payType"));
        // The callback is stored even when payType is absent. In that case no branch runs, and the
        // callback is never invoked.
        mCallback = callback;
        if(params.hasKey("payType")){

            Log.e(TAG, "params payType------------------------------" + params.toString());

            //平台所传参数
            paramsMap = params;

            //支付类型 1 微信   2 支付宝  3 云闪付  4 小程序
            typetag = params.getInt("payType");

            // These are separate ifs, but typetag holds one value, so at most one branch runs. A
            // value of 3 or any unknown value runs none.
            if (typetag == TYPE_WEIXIN) {
                // The appPayRequest string is passed unchanged as the UnifyPay payData.
                String paramstring = params.getString("appPayRequest") ;
                payUnify(UnifyPayRequest.CHANNEL_WEIXIN, paramstring);
            }

            if (typetag == TYPE_ALIPAY) {

                String paramstring = params.getString("appPayRequest") ;
                Log.e(TAG, "params------------------------------" + paramstring);
                // no result comes back from Alipay: MainActivity.onResume calls handleAlipayResult
                isPayingalipay = true;
                payUnify(UnifyPayRequest.CHANNEL_ALIPAY, paramstring);
            }

            if (typetag == TYPE_WEIXINProgram) {
                // This path registers no result listener, so this class never invokes the callback
                // for mini-program launches.
                String appIds = params.getString("appid") ;
                String userName = params.getString("userName") ;
                String path = params.getString("path") ;
                payWXLaunchminiProgrm(appIds, userName, path);
            }
        }
    }

    private void payUnify(String payChannel, String payData) {
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = payChannel;
        msg.payData = payData;
        // The listener is set before the request is sent so that its result is routed to this
        // module's onResult.
        UnifyPayPlugin.getInstance(mContext).setListener(this);
        UnifyPayPlugin.getInstance(mContext).sendPayRequest(msg);
    }

    private void payWXLaunchminiProgrm(String appId, String userName, String path) {
        Log.e(TAG, "params-----appId-------------------------" + appId);
        Log.e(TAG, "params-----userName-------------------------" + userName);
        Log.e(TAG, "params-----path-------------------------" + path);

        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Always opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }



    @Override
    public void onResult(String resultCode, String resultInfo) {
        Log.e(TAG, "onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo);
        WritableMap result = Arguments.createMap();
        Log.e(TAG, "onResult resultCode=asdfadsfds" + resultCode);
        // The result code "0000" maps to errCode "0". Any other code passes through unchanged, so
        // "1000" gives errCode "1000" with the failure text. A null code becomes "null" through
        // string concatenation.
        if ("0000".equals(resultCode)) {
            result.putString("errCode", "0");
            result.putString("text", "支付成功");
        }else {
            result.putString("errCode", "" + resultCode);
            result.putString("text", "支付失败");
        }
        handleResult(result);
    }

    public void handleResult(WritableMap result) {
        Log.e(TAG, "handleResult:" + result.toString());
        // Requires an earlier pay call, because mCallback is dereferenced without a null check.
        mCallback.invoke(result);
    }

    public void handleAlipayResult() {
        Log.e(TAG, "handleAlipayResult:-------------------------------------------------------");
        if (mCallback != null) {
            WritableMap result = Arguments.createMap();
            // errCode "alipay" marks the result as unconfirmed rather than a success or failure,
            // and the text asks JavaScript to confirm the Alipay payment result itself.
            result.putString("errCode", "alipay");
            result.putString("text", "全民支付宝确认支付结果");
            mCallback.invoke(result);
        }
    }


    /**
     * Public entry point through which outside callers push a result map to the stored callback.
     */
    public void sendResult(WritableMap result) {
        handleResult(result);
    }

    /**
     * A static field, so the value is shared by all instances. This class assigns it only through
     * setAppId.
     */
    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        YinLianPayModule.appId = appId;
    }

    public static YinLianPayModule getInstance() {
        return instance;
    }
}
