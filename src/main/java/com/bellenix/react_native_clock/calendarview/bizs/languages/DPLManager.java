/*
 * Lazily picks one shared title-text provider from the device's default language on first call,
 * then returns it unchanged for later calls.
 */
package com.bellenix.react_native_clock.calendarview.bizs.languages;

import java.util.Locale;

public abstract class DPLManager {

    private static DPLManager sLanguage;

    public static DPLManager getInstance() {
        if (sLanguage == null) {
            String language = Locale.getDefault().getLanguage().toLowerCase();
            // Only the exact code "zh" selects CN; every other language gets EN.
            if (language.equals("zh")) {
                sLanguage = new CN();
            } else {
                sLanguage = new EN();
            }
        }
        return sLanguage;
    }

    public abstract String[] titleMonth();

    public abstract String[] titleWeek();

    public abstract String titleEnsure();

    public abstract String titleBC();
}
