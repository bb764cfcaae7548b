/*
 * Value of the unified-pay SDK's sync package (the SDK is not served; see README): a state that
 * ValueSync holds, and the ValueChange event it fires when the state moves.
 */
package com.chinaums.pppay.sync;

public class Value {

    private final Object value;

    public Value(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }

    public static final class ValueChange {
        public final Object from;
        public final Object to;
        public final Object event;

        public ValueChange(Object from, Object to, Object event) {
            this.from = from;
            this.to = to;
            this.event = event;
        }
    }
}
