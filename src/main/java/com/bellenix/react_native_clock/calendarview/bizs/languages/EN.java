/*
 * Supplies the English labels for the date picker: full month names from January, three-letter
 * weekday titles starting on Sunday, the confirm text and the BC era label.
 */
package com.bellenix.react_native_clock.calendarview.bizs.languages;

/**
 * Week titles start on Sunday, as MonthView's columns do.
 */
public class EN extends DPLManager {
    @Override
    public String[] titleMonth() {
        return new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    }

    @Override
    public String[] titleWeek() {
        return new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    }

    @Override
    public String titleEnsure() {
        return "OK";
    }

    @Override
    public String titleBC() {
        return "B.C.";
    }
}
