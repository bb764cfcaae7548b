/*
 * Stand-in for React Native's ReactActivity: the activity that hosts JavaScript. Here it makes itself the current
 * activity, then creates the modules of the app's packages and keeps them by name, as React
 * Native does when JavaScript first reaches them (see README: the served react-android AAR needs JNI
 * libraries that no JVM here can load). Only what the app calls.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.Map;

public abstract class ReactActivity extends Activity {

    private final Map<String, NativeModule> mModules = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactApplicationContext reactContext = new ReactApplicationContext(getApplicationContext());
        reactContext.setCurrentActivity(this);
        for (ReactPackage reactPackage : ((ReactApplication) getApplication()).getReactNativeHost().getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                // A second module with the same name replaces the first here; React Native rejects
                // that unless the module allows overriding.
                mModules.put(module.getName(), module);
            }
        }
    }

    /** The module JavaScript reaches as NativeModules.name, or null. */
    public NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }
}
