/*
 * Shows a full-screen dialog with an hour wheel (00 to 23) and a minute wheel (00 to 59), and
 * reports the chosen hour and minute to an OnSelectTimeListener. It opens on defaultDate or, when
 * that is zero, on the current time. The constructor first lays out the shared view through
 * initView, then fills both wheels, and adds itself as change listener only after that, so setting
 * the opening items fires no onChanged. Each later wheel change tells that wheel's adapter which
 * index is now current. Confirm or cancel calls the listener once and then dismisses.
 */
package com.bellenix.react_native_clock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bellenix.react_native_clock.R;
import com.bellenix.react_native_clock.wheelview.OnWheelChangedListener;
import com.bellenix.react_native_clock.wheelview.WheelView;
import com.bellenix.react_native_clock.wheelview.adapter.ArrayWheelAdapterMaoHao;

import java.util.Calendar;

/**
 * Hour and minute wheels for a time of day; hours outside minDate..maxDate on the given day are
 * gray. A zero minDate, maxDate or defaultDate means none.
 */
public class SelectTimeDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {
    private static final String DEFAULT_COLOR = "#3484df";
    private OnSelectTimeListener mOnSelectTimeListener;
    private WheelView wvHour, wvMin;
    private HourAdapter hourAdapter;
    private ArrayWheelAdapterMaoHao<String> minAdapter;
    private int year, month, day;
    /**
     * The opening time, kept so onClick can tell a moved wheel from one left untouched.
     */
    private boolean hasDefault;
    private int openHour, openMin;

    /**
     * month is 1-based; a zero year, month or day means no day is selected.
     */
    public SelectTimeDialog(Context context, OnSelectTimeListener onSelectTimeListener, int dateColor, String confirmBtn, String cancleBtn, long minDate, long maxDate, long defaultDate, int year, int month, int day) {
        super(context, R.style.DialogFullScreen);
        mOnSelectTimeListener = onSelectTimeListener;
        this.year = year;
        this.month = month;
        this.day = day;
        // initView must run first: it sets the content view, and the findViewById calls below
        // return null before that.
        initView(this, this, dateColor, confirmBtn, cancleBtn);
        wvHour = findViewById(R.id.wv_hour);
        wvMin = findViewById(R.id.wv_min);

        Calendar calendar = Calendar.getInstance();
        // With no default the calendar keeps the current time, so a dialog opened at 14:05 starts
        // on 14 and 05.
        hasDefault = defaultDate != 0;
        if (hasDefault) {
            calendar.setTimeInMillis(defaultDate);
        }
        openHour = calendar.get(Calendar.HOUR_OF_DAY);
        openMin = calendar.get(Calendar.MINUTE);

        hourAdapter = new HourAdapter(context);
        // A limit is set only when both ends are given; a single zero end leaves the hours
        // unlimited.
        if (minDate != 0 && maxDate != 0) {
            hourAdapter.setMinHourAndMaxHour(minDate, maxDate);
        }
        hourAdapter.upData(openHour, year, month, day);
        wvHour.setViewAdapter(hourAdapter);
        // Hour labels run from 00, so the index of an hour equals the hour itself, and the same
        // holds for minutes below.
        wvHour.setCurrentItem(openHour);
        minAdapter = new ArrayWheelAdapterMaoHao<>(context, numbers(0, 59));
        minAdapter.updata(openMin);
        wvMin.setViewAdapter(minAdapter);
        wvMin.setCurrentItem(openMin);
        // Listeners are added last so the setCurrentItem calls above stay silent.
        wvHour.addChangedListener(this);
        wvMin.addChangedListener(this);
    }

    /**
     * Sets the time dialogs' shared layout on dialog, in dateColor (#3484df when 0), with the
     * button texts when not null.
     */
    static void initView(Dialog dialog, View.OnClickListener onClickListener, int dateColor, String confirmBtn, String cancleBtn) {
        dialog.setContentView(R.layout.select_time_dialog);
        // Zero selects the default color, so fully transparent black cannot be requested.
        int color = dateColor != 0 ? dateColor : Color.parseColor(DEFAULT_COLOR);
        dialog.findViewById(R.id.tv_head).setBackgroundColor(color);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        TextView tvCancle = dialog.findViewById(R.id.tv_cancle);
        tvConfirm.setTextColor(color);
        tvCancle.setTextColor(color);
        if (confirmBtn != null) {
            tvConfirm.setText(confirmBtn);
        }
        if (cancleBtn != null) {
            tvCancle.setText(cancleBtn);
        }
        tvConfirm.setOnClickListener(onClickListener);
        tvCancle.setOnClickListener(onClickListener);
    }

    /**
     * Two-digit labels from..to, e.g. "08" to "18".
     */
    static String[] numbers(int from, int to) {
        // A from greater than to gives an empty array rather than a negative size; numbers(8, 18)
        // gives 11 labels.
        String[] items = new String[Math.max(to - from + 1, 0)];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format("%02d", from + i);
        }
        return items;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wvHour) {
            // The same day is handed over on every change, so only the hour differs between calls.
            hourAdapter.upData(newValue, year, month, day);
        } else {
            minAdapter.updata(newValue);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than confirm is taken as cancel; both ways end in dismiss, after the
        // listener has run.
        if (v.getId() == R.id.tv_confirm) {
            int hour = wvHour.getCurrentItem();
            int min = wvMin.getCurrentItem();
            // False only while the wheels still show the current time they opened on.
            boolean isScroll = hasDefault || hour != openHour || min != openMin;
            // type is always 0 from this dialog.
            mOnSelectTimeListener.onSelectTime(0, hour, min, isScroll);
        } else {
            mOnSelectTimeListener.onCancle();
        }
        dismiss();
    }

    public interface OnSelectTimeListener {
        void onSelectTime(int type, int hour, int min, boolean isScroll);

        void onCancle();
    }

    private static class HourAdapter extends AbstractWheelTextAdapterHour {
        /**
         * 24 labels built once for all instances; index i shows i in two digits.
         */
        private static final String[] HOURS = numbers(0, 23);

        HourAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemsCount() {
            return HOURS.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return HOURS[index];
        }
    }
}
