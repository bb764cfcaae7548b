package com.chinaums.pppay.sync;

import java.util.ArrayList;
import java.util.ListIterator;

public final class ValueSync {
    // dispatcher
    public Dispatcher dispatcher = new Dispatcher();
    // current values
    private Value value = null;
    // initialized
    private boolean initialized = false;
    // list of watchers
    private ArrayList<Value> watchers = new ArrayList<Value>();
    // list of links
    private ArrayList<Link> links = new ArrayList<Link>();

    /**
     * Compares the wrapped values with ==, not the Value objects, so two different Value instances
     * wrapping the same values count as one link.
     */
    private boolean isLinked(Value from, Value to) {

        ListIterator<Link> iter = links.listIterator();

        while (iter.hasNext()) {
            Link link = iter.next();
            if (link.from.getValue() == from.getValue() &&
                    link.to.getValue() == to.getValue())
                return true;
        }

        return false;
    }

    /**
     * Public method that returns the current state of the sync object.
     */
    public final Value getValue() {
        return this.value;
    }

    /**
     * Sets the initial state of the sync object; only the first call has an effect.
     */
    public final void initValue(Value value) {
        // Only the first call takes effect, even when it passes null; use setValue to change the
        // state later.
        if (this.initialized == false) {
            this.value = value;
            this.initialized = true;
        }
    }

    /**
     * Links two state so that they can be synchronized.
     */
    public final void link(final Dispatcher dispatcher, final Value from,
                           final Value to) {
        if (!isLinked(from, to)) {
            links.add(new Link(from, to));

            // The listener runs on every event of the given dispatcher. The state moves from
            // 'from' to 'to' only when the current value matches 'from' and differs from 'to'. The
            // value must be set before any event arrives.
            dispatcher.addListener(new Dispatcher.Listener() {
                @Override
                public final void onEvent(Object object) {

                    // if the value is different and the 'from' part is equal to
                    // the current value, setValue
                    if (ValueSync.this.value.getValue() != to.getValue() && ValueSync.this.value.getValue() == from.getValue() && isLinked(from, to)) {
                        // sets the new current state
                        ValueSync.this.value = to;
                        // Generate the ValueChange event and fire it through
                        // this sync object's dispatcher
                        ValueSync.this.dispatcher.dispatch(new Value.ValueChange(from.getValue(), to.getValue(), object));
                    }
                }
            });
        }
    }

    /**
     * Creates an explicit watcher for this sync object.
     */
    public final void addWatcher(Value value) {
        // indexOf uses equals, so duplicate watchers are ignored.
        if (this.watchers.indexOf(value) < 0) {
            this.watchers.add(value);
        }

    }

    /**
     * Allows forced sets of the value field. Should only be used if we are sure
     * about the state of this sync object and it needs a change.
     */
    public final void setValue(Value value) {
        // Bypasses the initialized flag and fires no ValueChange event.
        this.value = value;
    }

    /**
     * Link object
     */
    private final class Link {
        public Value from;
        public Value to;

        public Link(Value from, Value to) {
            this.from = from;
            this.to = to;
        }
    }
}
