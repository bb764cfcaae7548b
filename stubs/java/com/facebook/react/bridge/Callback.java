/*
 * Stand-in for React Native's bridge Callback (see README: the served react-android AAR needs JNI
 * libraries that no JVM here can load). Only what the app calls.
 */
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
