/*
 * Shows the months of a SimpleMonthAdapter that setController builds. setController must run
 * before getAdapter, resert or any drawing, because each relies on that adapter. scrollToPosition
 * jumps to a month by its adapter position.
 */
package com.bellenix.react_native_clock.calendarlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The months of a SimpleMonthAdapter in a scrolling list.
 */
public class DayPickerView extends ListView {
    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DatePickerController controller, int color, long minDate, long maxDate, long defaultStartDate, long defaultEndDate) {
        adapter = new SimpleMonthAdapter(getContext(), controller, color, minDate, maxDate, defaultStartDate, defaultEndDate);
        setAdapter(adapter);
    }

    /**
     * Narrows the return type so callers get the SimpleMonthAdapter without a cast; null until
     * setController runs.
     */
    @Override
    public SimpleMonthAdapter getAdapter() {
        return adapter;
    }

    public void scrollToPosition(int position) {
        setSelection(position);
    }

    /**
     * Clears both ends of the range.
     */
    public void resert() {
        adapter.resert();
    }
}
