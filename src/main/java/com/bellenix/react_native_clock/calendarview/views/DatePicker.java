/*
 * Stacks a row of weekday titles, in the current DPLManager language, above one MonthView and
 * passes its settings straight to that view. Construction also stores the view in a static field,
 * so only the picker built last can be reached through getMonthView. The month and year arrive
 * through setDate, and a later pick goes out through the OnDatePickedListener the view holds.
 */
package com.bellenix.react_native_clock.calendarview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellenix.react_native_clock.calendarview.bizs.languages.DPLManager;
import com.bellenix.react_native_clock.calendarview.cons.DPMode;

/**
 * The week titles over a MonthView. The project holds no festival or holiday data, so those
 * display flags are only kept.
 */
public class DatePicker extends LinearLayout {
    private static MonthView sMonthView;
    private final MonthView monthView;
    private boolean isFestivalDisplay, isHolidayDisplay, isDeferredDisplay;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout titles = new LinearLayout(context);
        for (String title : DPLManager.getInstance().titleWeek()) {
            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives each title an equal seventh of the row, matching
            // MonthView's columns.
            titles.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(titles);
        monthView = new MonthView(context);
        addView(monthView);
        // Replaces the view stored by any earlier picker.
        sMonthView = monthView;
    }

    /**
     * The MonthView of the latest DatePicker.
     */
    public static MonthView getMonthView() {
        return sMonthView;
    }

    /**
     * Shows the month (1-based). Unless isFirst, the month and year also go to the MonthView's
     * OnDateChangeListener.
     */
    public void setDate(int year, int month, boolean isFirst) {
        monthView.showMonth(year, month);
        if (!isFirst) {
            // Also reports the year as changed, because a jump set here can land in another year.
            monthView.reportDate(true);
        }
    }

    public void setMode(DPMode mode) {
        // Only DPMode.SINGLE lets a tap pick a day.
        monthView.mode = mode;
    }

    public void setTodayDisplay(boolean display) {
        monthView.isTodayDisplay = display;
        // Redraws so the today circle appears or disappears at once.
        monthView.invalidate();
    }

    public void setFestivalDisplay(boolean display) {
        isFestivalDisplay = display;
    }

    public void setHolidayDisplay(boolean display) {
        isHolidayDisplay = display;
    }

    public void setDeferredDisplay(boolean display) {
        isDeferredDisplay = display;
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        // Stored on the MonthView, which calls it after each allowed pick with a 1-based month and
        // the day as text.
        monthView.onDatePickedListener = onDatePickedListener;
    }

    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, String day);
    }
}
