/*
 * Adds two colors, colorL and colorDeferred, that DPTheme does not declare.
 */
package com.bellenix.react_native_clock.calendarview.bizs.themes;

public class DPCNTheme extends DPBaseTheme {
    public int colorL() {
        return 0xEE888888;
    }

    public int colorDeferred() {
        return 0x50B48172;
    }
}
