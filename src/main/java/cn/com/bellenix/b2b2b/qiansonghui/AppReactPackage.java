/*
 * Builds the one module list React Native registers for this app. It makes a new KJTApi,
 * YinLianPayModule, MyStatusModules, PhoneModule, AddressModule and ClockModule, and all six share
 * the application context passed in.
 */
package cn.com.bellenix.b2b2b.qiansonghui;

import com.bellenix.react_native_chrosslocation.module.AddressModule;
import com.bellenix.react_native_clock.module.ClockModule;
import com.bellenix.react_native_phone_picker_android.module.PhoneModule;
import com.bellenix.react_native_status_android.module.MyStatusModules;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

import cn.com.bellenix.b2b2b.qiansonghui.wxalpay.YinLianPayModule;

/**
 * The app's native modules, as JavaScript reaches them.
 */
public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, so a new module goes into this argument list;
        // adding it to the result afterwards would throw.
        return Arrays.<NativeModule>asList(
                new KJTApi(reactContext),
                new YinLianPayModule(reactContext),
                new MyStatusModules(reactContext),
                new PhoneModule(reactContext),
                new AddressModule(reactContext),
                new ClockModule(reactContext));
    }
}
