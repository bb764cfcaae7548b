/*
 * Shows one year and month, with a DPInfo per grid cell that showMonth rebuilds. The picked day is
 * stored apart and is highlighted only while its month is shown. onTouchEvent treats a touch-up as
 * a swipe, which moves one month and reports through OnDateChangeListener, or as a tap, which pick
 * maps to a cell and reports through OnDatePickedListener. The date bounds and pick colour come
 * from SelectDateDialog's static fields at draw and pick time.
 */
package com.bellenix.react_native_clock.calendarview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bellenix.react_native_clock.calendarview.bizs.themes.DPCNTheme;
import com.bellenix.react_native_clock.calendarview.cons.DPMode;
import com.bellenix.react_native_clock.calendarview.entities.DPInfo;
import com.bellenix.react_native_clock.dialog.SelectDateDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One month in six rows of seven days, Sunday first. A horizontal swipe shows the previous or next
 * month; a tap picks a day in DPMode.SINGLE. Days out of SelectDateDialog's minDate..maxDate (when
 * set) are grey and can't be picked. Months are 1-based here.
 */
public class MonthView extends View {
    private static final int ROWS = 6;
    private final DPCNTheme theme = new DPCNTheme();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A move within this many pixels counts as a tap; a larger one may be a swipe.
     */
    private final int touchSlop;
    private int year, month;
    /**
     * All 0 until the first pick, so no day shows as picked at first.
     */
    private int pickedYear, pickedMonth, pickedDay;
    /**
     * A null cell is a blank before day 1 or after the last day.
     */
    private DPInfo[] infos = new DPInfo[ROWS * 7];
    private float downX, downY;
    private OnDateChangeListener onDateChangeListener;
    DatePicker.OnDatePickedListener onDatePickedListener;
    DPMode mode = DPMode.NONE;
    boolean isTodayDisplay;

    public MonthView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        // Calendar months are 0-based, hence month - 1.
        Calendar calendar = new GregorianCalendar(year, month - 1, 1);
        // E.g. a month that starts on a Wednesday gives offset 3, which puts day 1 in column 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        Calendar today = Calendar.getInstance();
        // A fresh array, so no cells from the previous month remain.
        infos = new DPInfo[ROWS * 7];
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            DPInfo info = new DPInfo();
            info.strG = String.valueOf(day);
            // Compared against the 1-based month, hence the + 1 on Calendar's value.
            info.isToday = year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1 && day == today.get(Calendar.DAY_OF_MONTH);
            int column = (offset + day - 1) % 7;
            // Column 0 is Sunday and column 6 is Saturday.
            info.isWeekend = column == 0 || column == 6;
            infos[offset + day - 1] = info;
        }
        invalidate();
    }

    void reportDate(boolean yearChanged) {
        if (onDateChangeListener != null) {
            // The month is always reported; the year only when asked, as on a swipe from December
            // to January.
            onDateChangeListener.onMonthChange(month);
            if (yearChanged) {
                onDateChangeListener.onYearChange(year);
            }
        }
    }

    private boolean canPick(int day) {
        Calendar calendar = new GregorianCalendar(year, month - 1, day);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        // Same span test as in the month list: the day's end must fall after minDate and its start
        // no later than maxDate, with 0 meaning no bound.
        return (SelectDateDialog.minDate == 0 || calendar.getTimeInMillis() > SelectDateDialog.minDate)
                && (SelectDateDialog.maxDate == 0 || start <= SelectDateDialog.maxDate);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Six rows of square cells, so the height is width * 6 / 7.
        setMeasuredDimension(width, width * ROWS / 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(theme.colorBG());
        float width = getWidth() / 7f;
        float height = getHeight() / (float) ROWS;
        paint.setTextSize(height / 3);
        for (int i = 0; i < infos.length; i++) {
            DPInfo info = infos[i];
            if (info == null) {
                continue;
            }
            float x = (i % 7 + 0.5f) * width;
            float y = (i / 7 + 0.5f) * height;
            // The day number is parsed back from the cell's text.
            int day = Integer.parseInt(info.strG);
            boolean picked = year == pickedYear && month == pickedMonth && day == pickedDay;
            if (picked || info.isToday && isTodayDisplay) {
                // 0 means no colour was set, so the fixed default is used.
                int dateColor = SelectDateDialog.dateColor != 0 ? SelectDateDialog.dateColor : Color.parseColor("#3484df");
                paint.setColor(picked ? dateColor : theme.colorToday());
                canvas.drawCircle(x, y, Math.min(width, height) * 0.4f, paint);
            }
            // Out-of-bounds grey comes first, then white on the picked day, then the weekend or
            // normal theme colour.
            paint.setColor(!canPick(day) ? Color.LTGRAY : picked ? Color.WHITE : info.isWeekend ? theme.colorWeekend() : theme.colorG());
            canvas.drawText(info.strG, x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // A swipe needs a horizontal move larger than both touchSlop and the vertical move; a
            // left swipe (dx < 0) shows the next month.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                int oldYear = year;
                // GregorianCalendar rolls an out-of-range month into the next or previous year;
                // e.g. December (12) plus one is 0-based month 12, which is January of the next
                // year.
                Calendar calendar = new GregorianCalendar(year, month - 1 + (dx < 0 ? 1 : -1), 1);
                showMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                reportDate(year != oldYear);
            } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                pick(event.getX(), event.getY());
            }
        }
        // Consuming the down is what lets this view receive the matching up.
        return true;
    }

    private void pick(float x, float y) {
        int column = (int) (x * 7 / getWidth());
        int row = (int) (y * ROWS / getHeight());
        // Returns outside SINGLE mode, off the grid, or on a blank cell; e.g. a tap halfway across
        // the width gives column 3.
        if (mode != DPMode.SINGLE || x < 0 || y < 0 || column > 6 || row >= ROWS || infos[row * 7 + column] == null) {
            return;
        }
        String day = infos[row * 7 + column].strG;
        // A day out of bounds ignores the tap and keeps the previous pick.
        if (canPick(Integer.parseInt(day))) {
            pickedYear = year;
            pickedMonth = month;
            pickedDay = Integer.parseInt(day);
            invalidate();
            if (onDatePickedListener != null) {
                onDatePickedListener.onDatePicked(year, month, day);
            }
        }
    }

    public interface OnDateChangeListener {
        void onMonthChange(int month);

        void onYearChange(int year);
    }
}
