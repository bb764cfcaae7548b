/*
 * Mutable per-day record; all fields are public, booleans start false and strG and strF start
 * null.
 */
package com.bellenix.react_native_clock.calendarview.entities;

public class DPInfo {
    public boolean isToday;
    public boolean isWeekend;
    public boolean isHoliday;
    public boolean isDeferred;
    public boolean isSolarTerms;
    public boolean isFestival;
    public boolean isDecorBG;
    public boolean isDecorT;
    public boolean isDecorTL;
    public boolean isDecorTR;
    public boolean isDecorL;
    public boolean isDecorR;
    public String strG;
    public String strF;
}
