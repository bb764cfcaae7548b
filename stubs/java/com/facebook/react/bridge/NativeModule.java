/*
 * Stand-in for React Native's NativeModule (see README: the served react-android AAR needs JNI
 * libraries that no JVM here can load). Only what the app calls.
 */
package com.facebook.react.bridge;

public interface NativeModule {

    /** The name JavaScript reaches the module by. */
    String getName();
}
