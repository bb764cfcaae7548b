/*
 * Shows hour and minute wheels bounded by the start time minHour:minMin and the end time
 * maxHour:maxMin, opened on defaultHour:defaultMin. The hour wheel holds minHour..maxHour, and
 * setMinutes rebuilds the minute wheel whenever the hour changes, because only the first and last
 * hours are cut short. Wheel indices become times by adding minHour or firstMin, and setMinutes
 * keeps firstMin in step with the minute wheel. Confirm reports the time with isScroll always
 * true.
 */
package com.bellenix.react_native_clock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bellenix.react_native_clock.R;
import com.bellenix.react_native_clock.wheelview.OnWheelChangedListener;
import com.bellenix.react_native_clock.wheelview.WheelView;
import com.bellenix.react_native_clock.wheelview.adapter.ArrayWheelAdapterMaoHao;

/**
 * Hour and minute wheels limited to minHour:minMin..maxHour:maxMin, opened on
 * defaultHour:defaultMin.
 */
public class SelectTimeDialogWithHourAndMin extends Dialog implements View.OnClickListener, OnWheelChangedListener {
    private OnSelectTimeListenerWithHourAndMin mListener;
    private WheelView wvHour, wvMin;
    private ArrayWheelAdapterMaoHao<String> hourAdapter, minAdapter;
    private int minHour, minMin, maxHour, maxMin;
    /**
     * The minute shown by the first item of the minute wheel.
     */
    private int firstMin;

    public SelectTimeDialogWithHourAndMin(Context context, OnSelectTimeListenerWithHourAndMin listener, int dateColor, String confirmBtn, String cancleBtn, int minHour, int minMin, int maxHour, int maxMin, int defaultHour, int defaultMin) {
        super(context, R.style.DialogFullScreen);
        mListener = listener;
        this.minHour = minHour;
        this.minMin = minMin;
        this.maxHour = maxHour;
        this.maxMin = maxMin;
        SelectTimeDialog.initView(this, this, dateColor, confirmBtn, cancleBtn);
        wvHour = findViewById(R.id.wv_hour);
        wvMin = findViewById(R.id.wv_min);

        hourAdapter = new ArrayWheelAdapterMaoHao<>(context, SelectTimeDialog.numbers(minHour, maxHour));
        wvHour.setViewAdapter(hourAdapter);
        // setCurrentItem clamps: with hours 8..18 a defaultHour of 20 gives index 12, held to 10,
        // so hour 18. No listener is attached yet, so the adapter is told of the current item by
        // hand.
        wvHour.setCurrentItem(defaultHour - minHour);
        hourAdapter.updata(wvHour.getCurrentItem());
        // Must follow the hour positioning, since setMinutes reads the hour wheel's current item.
        setMinutes(defaultMin);
        wvHour.addChangedListener(this);
        wvMin.addChangedListener(this);
    }

    /**
     * Rebuilds the minute wheel for the hour shown: minMin..59 at minHour, 0..maxMin at maxHour,
     * 0..59 between; it stays on min where that is still there, else on the nearest end.
     */
    private void setMinutes(int min) {
        int hour = minHour + wvHour.getCurrentItem();
        // With 08:30..18:15, hour 8 lists 30..59, hour 18 lists 00..15 and the hours between list
        // 00..59; when minHour equals maxHour both cuts apply.
        firstMin = hour == minHour ? minMin : 0;
        minAdapter = new ArrayWheelAdapterMaoHao<>(getContext(), SelectTimeDialog.numbers(firstMin, hour == maxHour ? maxMin : 59));
        wvMin.setViewAdapter(minAdapter);
        // A minute outside the list is clamped: 10 at hour 8 gives index -20, held to 0, so minute
        // 30.
        wvMin.setCurrentItem(min - firstMin);
        minAdapter.updata(wvMin.getCurrentItem());
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wvHour) {
            hourAdapter.updata(newValue);
            // The minute is read with the old firstMin before setMinutes replaces it, so 08:35
            // moved to hour 9 stays on 35.
            setMinutes(firstMin + wvMin.getCurrentItem());
        } else {
            minAdapter.updata(newValue);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // isScroll is always true here, whether or not a wheel was moved.
            mListener.onSelectTimeWithHourAndMin(minHour + wvHour.getCurrentItem(), firstMin + wvMin.getCurrentItem(), true);
        } else {
            mListener.onCancleWithHourAndMin();
        }
        dismiss();
    }

    public interface OnSelectTimeListenerWithHourAndMin {
        void onSelectTimeWithHourAndMin(int hour, int min, boolean isScroll);

        void onCancleWithHourAndMin();
    }
}
