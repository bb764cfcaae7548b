/*
 * Lists one month per item and keeps a two-tap range in SelectedDays, which it reports to the
 * DatePickerController. Each MonthItem draws the month that getItem gives it and turns a touch-up
 * into a day. onDayTapped then updates the range, and notifyDataSetChanged redraws every visible
 * month. Days compare by an integer key built from year, month and day, so a range can cross
 * months and years.
 */
package com.bellenix.react_native_clock.calendarlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One item per month, from the current month of the controller's min year to December of its max
 * year, each drawn as its title over six rows of days, Sunday first. The first tap starts a range
 * and the second ends it; days out of minDate..maxDate (when set) are grey and can't be tapped.
 * Months are 0-based here, as Calendar's.
 */
public class SimpleMonthAdapter extends BaseAdapter {
    private static final int ROWS = 6;
    private final Context context;
    private final DatePickerController controller;
    private final int color;
    private final long minDate, maxDate;
    /**
     * Read once, when the adapter is built; position 0 is this month of the min year.
     */
    private final int firstMonth = Calendar.getInstance().get(Calendar.MONTH);
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();

    /**
     * A default range (both ends not 0) starts selected and is reported to the controller.
     */
    public SimpleMonthAdapter(Context context, DatePickerController controller, int color, long minDate, long maxDate, long defaultStartDate, long defaultEndDate) {
        this.context = context;
        this.controller = controller;
        this.color = color;
        this.minDate = minDate;
        this.maxDate = maxDate;
        if (defaultStartDate != 0 && defaultEndDate != 0) {
            selectedDays.first = new CalendarDay(defaultStartDate);
            selectedDays.last = new CalendarDay(defaultEndDate);
            // The default range is reported at once, from within the constructor.
            controller.onDateRangeSelected(selectedDays);
        }
    }

    public int getItemCount() {
        // Months from January of the min year through December of the max year, less the months
        // before firstMonth; e.g. with a max year one past the min year and firstMonth 3, that is
        // 2 * 12 - 3 = 21 items.
        return (controller.getMaxYear() - controller.getMinYear() + 1) * 12 - firstMonth;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    /**
     * The first day of the month at position.
     */
    @Override
    public CalendarDay getItem(int position) {
        int months = firstMonth + position;
        // Counts months from January of the min year; e.g. firstMonth 10 and position 3 give 13,
        // which is month 1 (February) of the following year.
        return new CalendarDay(controller.getMinYear() + months / 12, months % 12, 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; only its month changes before the redraw.
        MonthItem item = convertView != null ? (MonthItem) convertView : new MonthItem();
        item.month = getItem(position);
        item.invalidate();
        return item;
    }

    void resert() {
        selectedDays.first = null;
        selectedDays.last = null;
        notifyDataSetChanged();
    }

    private void onDayTapped(CalendarDay day) {
        // A tap closes the range only when there is a first end and no last one; otherwise it
        // starts a new range, so a third tap begins again.
        boolean isLast = selectedDays.first != null && selectedDays.last == null;
        if (isLast) {
            // The last end may fall before the first; mark orders the two ends with min and max.
            selectedDays.last = day;
        } else {
            selectedDays.first = day;
            selectedDays.last = null;
        }
        // Every tap reports its day; the range is reported only after the closing tap.
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
        if (isLast) {
            controller.onDateRangeSelected(selectedDays);
        }
        notifyDataSetChanged();
    }

    private boolean canTap(CalendarDay day) {
        Calendar calendar = new GregorianCalendar(day.year, day.month, day.day);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        // A day can be tapped when its end (the next midnight) falls after minDate and its start
        // is no later than maxDate, with 0 meaning no bound. E.g. a minDate at noon still leaves
        // that whole day tappable.
        return (minDate == 0 || calendar.getTimeInMillis() > minDate) && (maxDate == 0 || start <= maxDate);
    }

    /**
     * 1 for a picked end, 2 for a day between the two ends, else 0.
     */
    private int mark(CalendarDay day) {
        int key = day.key();
        // && binds tighter than ||, so each end is checked for null before its key is read.
        if (selectedDays.first != null && key == selectedDays.first.key() || selectedDays.last != null && key == selectedDays.last.key()) {
            return 1;
        }
        boolean between = selectedDays.first != null && selectedDays.last != null
                && key > Math.min(selectedDays.first.key(), selectedDays.last.key()) && key < Math.max(selectedDays.first.key(), selectedDays.last.key());
        return between ? 2 : 0;
    }

    private class MonthItem extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private CalendarDay month;

        MonthItem() {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        private int offset() {
            // Blank cells before day 1: 0 when the month starts on Sunday, 6 when it starts on
            // Saturday.
            return new GregorianCalendar(month.year, month.month, 1).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        private int days() {
            return new GregorianCalendar(month.year, month.month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Seven columns over ROWS + 1 rows (a title row and six day rows), so the height is
            // width * 7 / 7 and the item is square.
            setMeasuredDimension(width, width * (ROWS + 1) / 7);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float width = getWidth() / 7f;
            float height = getHeight() / (ROWS + 1f);
            paint.setTextSize(height / 3);
            paint.setColor(Color.BLACK);
            // Offset that centres text vertically on a given y.
            float baseline = -(paint.ascent() + paint.descent()) / 2;
            canvas.drawText(month.year + "年" + (month.month + 1) + "月", getWidth() / 2f, height / 2 + baseline, paint);
            int offset = offset();
            int days = days();
            for (int day = 1; day <= days; day++) {
                CalendarDay calendarDay = new CalendarDay(month.year, month.month, day);
                // Cell index in the day grid; e.g. offset 3 puts day 1 at index 3, column 3 of the
                // first day row.
                int index = offset + day - 1;
                float x = (index % 7 + 0.5f) * width;
                // The extra row skips the title; the added half centres the text in its cell.
                float y = (index / 7 + 1.5f) * height;
                int mark = mark(calendarDay);
                if (mark != 0) {
                    // An end gets the full colour; a day inside the range gets the same colour
                    // with alpha 0x40, about a quarter opacity.
                    paint.setColor(mark == 1 ? color : color & 0x00FFFFFF | 0x40000000);
                    canvas.drawCircle(x, y, Math.min(width, height) * 0.4f, paint);
                }
                // Grey for a day out of bounds takes precedence over the white used on a picked
                // end.
                paint.setColor(!canTap(calendarDay) ? Color.LTGRAY : mark == 1 ? Color.WHITE : Color.BLACK);
                canvas.drawText(String.valueOf(day), x, y + baseline, paint);
            }
        }

        /**
         * The list takes over a touch that moves, so an up here is a tap.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int column = (int) (event.getX() * 7 / getWidth());
                // Reverses the drawing grid. A tap on the title row yields a day below 1, which
                // the check below rejects. E.g. with offset 3, a tap in row 1, column 5 gives (1 -
                // 1) * 7 + 5 - 3 + 1 = day 3.
                int day = ((int) (event.getY() * (ROWS + 1) / getHeight()) - 1) * 7 + column - offset() + 1;
                if (event.getX() >= 0 && column < 7 && event.getY() >= 0 && day >= 1 && day <= days()
                        && canTap(new CalendarDay(month.year, month.month, day))) {
                    onDayTapped(new CalendarDay(month.year, month.month, day));
                }
            }
            // Consuming the down as well is what lets the matching up reach this view.
            return true;
        }
    }

    public static class CalendarDay {
        private int year, month, day;

        CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Converts the millis with Calendar.getInstance, so the day follows the default time zone.
         */
        CalendarDay(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        private int key() {
            // E.g. month 0, day 5 of year Y gives Y * 10000 + 5; a later day always has a larger
            // key, because month and day both stay below 100.
            return year * 10000 + month * 100 + day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }

    public static class SelectedDays<K> {
        /**
         * first is the tap that started the range; last is the closing tap, which may be the
         * earlier day.
         */
        private K first, last;

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }
    }
}
