/*
 * Abstract palette: a subclass must supply all nine ARGB color ints to be concrete.
 */
package com.bellenix.react_native_clock.calendarview.bizs.themes;

public abstract class DPTheme {
    public abstract int colorBG();

    public abstract int colorBGCircle();

    public abstract int colorTitleBG();

    public abstract int colorTitle();

    public abstract int colorToday();

    public abstract int colorHoliday();

    public abstract int colorWeekend();

    public abstract int colorG();

    public abstract int colorF();
}
