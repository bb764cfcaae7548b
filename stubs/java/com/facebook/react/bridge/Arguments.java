/*
 * Stand-in for React Native's Arguments (see README: the served react-android AAR needs JNI
 * libraries that no JVM here can load). Only what the app calls.
 */
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        // Gives a JavaOnlyMap, where React Native gives a WritableNativeMap.
        return new JavaOnlyMap();
    }
}
