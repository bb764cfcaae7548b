/*
 * Stand-in for React Native's ReactApplication (see README: the served react-android AAR needs JNI
 * libraries that no JVM here can load). Only what the app calls.
 */
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();
}
