/*
 * Contract for bounding selectable years and receiving either one picked day or a picked day
 * range.
 */
package com.bellenix.react_native_clock.calendarlistview;

public interface DatePickerController {
    int getMaxYear();

    int getMinYear();

    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    void onDayOfMonthSelected(int year, int month, int day);
}
