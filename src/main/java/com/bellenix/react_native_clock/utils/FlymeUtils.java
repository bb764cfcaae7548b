package com.bellenix.react_native_clock.utils;

import android.os.Build;

import java.lang.reflect.Method;

public final class FlymeUtils {

    public static boolean isFlyme() {
        try {
            // Flyme builds expose Build.hasSmartBar(); only the lookup is done, it is never invoked
            final Method method = Build.class.getMethod("hasSmartBar");
            // getMethod throws instead of returning null, so absence reaches the catch as false.
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

}
