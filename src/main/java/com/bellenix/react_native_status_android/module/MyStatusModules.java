/*
 * Exposes two React Native methods under the name StatusModules. modifyStatusColor stores the
 * current activity in a static weak reference, parses the color on the calling thread and posts
 * the tinting to the UI thread. getStatusHeight reads the platform's status bar dimension and
 * answers through a callback.
 */
package com.bellenix.react_native_status_android.module;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.ref.WeakReference;

public class MyStatusModules extends ReactContextBaseJavaModule {

    /**
     * Static, so it is shared by all module instances; being weak, it does not keep a finished
     * activity alive.
     */
    private static WeakReference<Activity>  mActivity;
    private int counter = 0;

    public MyStatusModules(ReactApplicationContext context) {
        super(context);

    }

    @Override
    public String getName() {
        return "StatusModules";
    }

    @ReactMethod
    public void modifyStatusColor(ReadableMap colorString ){
        // Replaced on every call; when no activity is current, get() returns null and nothing is
        // posted.
        mActivity = new WeakReference<>(getCurrentActivity());
        // Without a "color" key the call does nothing.
        if (colorString.hasKey("color")){
            String color = colorString.getString("color");
            // This throws IllegalArgumentException for an unparseable color before any UI work is
            // posted.
            final int statusColor = Color.parseColor(color);
            if (mActivity != null && mActivity.get()!=null){
                mActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Below API 19 the posted runnable does nothing; it rereads the static
                        // reference each time it accesses the activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // The translucent flag lets content draw under the bar, and the tint
                            // manager then covers the bar with the parsed color at full opacity.
                            mActivity.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            SystemBarTintManager mTintManager = new SystemBarTintManager(mActivity.get());
                            mTintManager.setStatusBarTintEnabled(true);
                            mTintManager.setStatusBarAlpha(1.0F);
                            mTintManager.setStatusBarTintColor(statusColor);
                        }
                    }
                } );
            }

        }
    }

    @ReactMethod
    public  void getStatusHeight(Callback successCallback){
        int result = 0;
        // The platform dimension is read through the app's context, so no activity is needed.
        int resourceId = getReactApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, so the callback then receives
        // 0.
        if (resourceId > 0) {
            result = getReactApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        successCallback.invoke(result);
    }
}
