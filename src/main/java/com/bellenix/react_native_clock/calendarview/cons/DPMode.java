/*
 * Three selection modes; NONE is a real value, distinct from null.
 */
package com.bellenix.react_native_clock.calendarview.cons;

public enum DPMode {
    SINGLE,
    MULTIPLE,
    NONE
}
