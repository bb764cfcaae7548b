/*
 * Dispatcher of the unified-pay SDK's sync package (the SDK is not served; see README): hands each
 * event to every listener, in the order they were added.
 */
package com.chinaums.pppay.sync;

import java.util.ArrayList;

public final class Dispatcher {

    public interface Listener {
        void onEvent(Object object);
    }

    private final ArrayList<Listener> listeners = new ArrayList<Listener>();

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    public final void dispatch(Object object) {
        // a copy, so a listener may add others while the event goes round
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            listener.onEvent(object);
        }
    }
}
