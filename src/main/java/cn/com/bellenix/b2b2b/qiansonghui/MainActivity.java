/*
 * Hosts the React Native screen and keeps a static reference to its newest instance for
 * getMainActivity. On resume it hands a pending Alipay payment to YinLianPayModule. On stop it
 * sends two broadcasts limited to this app's package.
 */
package cn.com.bellenix.b2b2b.qiansonghui;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

import cn.com.bellenix.b2b2b.qiansonghui.wxalpay.YinLianPayModule;

public class MainActivity extends ReactActivity {

    private static MainActivity mainActivity;

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getMainActivity already returns this instance during the
        // rest of creation.
        mainActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from Alipay: JS confirms the payment itself
        YinLianPayModule module = YinLianPayModule.getInstance();
        if (module != null && module.isPayingalipay()) {
            // The flag is cleared before handling, so a later resume does not handle the same
            // payment again.
            module.setIsPayingalipay(false);
            module.handleAlipayResult();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // the pickers and the address dialog are system windows: close them with the app
        sendBroadcast(new Intent("onStop").setPackage(getPackageName()));
        sendBroadcast(new Intent("AddressDialog").setPackage(getPackageName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points here, because a newer instance may already have
        // replaced it.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }
}
