/*
 * Checks SelectTimeDialog, an hour and minute picker built on a fresh MainActivity, and the hour
 * adapter behind its first wheel. open passes a listener that writes each confirm as "hour:min
 * isScroll" and each cancel as "cancle" into one list, so a test can compare the whole call
 * sequence. The second test feeds the adapter a date range and reads which of the 24 hour rows it
 * paints gray for a given day.
 */
package com.bellenix.react_native_clock.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.bellenix.react_native_clock.R;
import com.bellenix.react_native_clock.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.com.bellenix.b2b2b.qiansonghui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectTimeDialogTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Every argument but the listener and defaultDate is zero or null, so only the default date
     * differs between the dialogs opened here.
     */
    private SelectTimeDialog open(long defaultDate) {
        SelectTimeDialog dialog = new SelectTimeDialog(Robolectric.buildActivity(MainActivity.class).setup().get(), new SelectTimeDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(int type, int hour, int min, boolean isScroll) {
                calls.add(hour + ":" + min + " " + isScroll);
            }

            @Override
            public void onCancle() {
                calls.add("cancle");
            }
        }, 0, null, null, 0, 0, defaultDate, 0, 0, 0);
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmReportsTheWheels() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        // Confirming untouched reports the hour and minute of the default date, 9:30 here, with
        // isScroll true.
        open(calendar.getTimeInMillis()).findViewById(R.id.tv_confirm).performClick();
        SelectTimeDialog dialog = open(calendar.getTimeInMillis());
        ((WheelView) dialog.findViewById(R.id.wv_hour)).setCurrentItem(15);
        ((WheelView) dialog.findViewById(R.id.wv_min)).setCurrentItem(7);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("9:30 true", "15:7 true"), calls);

        // A default date of 0 still reports a time, but with isScroll false.
        open(0).findViewById(R.id.tv_confirm).performClick();
        assertTrue(calls.get(2).endsWith(" false"));
    }

    @Test
    public void hoursOutOfRangeAreGray() {
        // A minimal adapter with 24 rows labelled by their index, enough for getItem to build one
        // TextView per hour.
        AbstractWheelTextAdapterHour adapter = new AbstractWheelTextAdapterHour(RuntimeEnvironment.getApplication()) {
            @Override
            public int getItemsCount() {
                return 24;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return "" + index;
            }
        };
        Calendar min = Calendar.getInstance();
        min.set(2023, Calendar.NOVEMBER, 30, 8, 0);
        Calendar max = Calendar.getInstance();
        max.set(2024, Calendar.FEBRUARY, 5, 18, 0);
        // The range runs from 2023-11-30 08:00 to 2024-02-05 18:00; the expected strings below
        // show upData takes a month counted from 1, unlike Calendar, since 11 matches the November
        // start day.
        adapter.setMinHourAndMaxHour(min.getTimeInMillis(), max.getTimeInMillis());

        // One character per hour 0 to 23, g for gray. With day zero hours 0 to 7 and 19 to 23 are
        // gray; on the start day only hours before 8, on the end day only hours after 18, and on
        // days strictly inside the range none.
        assertEquals("gggggggg-----------ggggg", grays(adapter, 0, 0, 0));
        assertEquals("gggggggg----------------", grays(adapter, 2023, 11, 30));
        assertEquals("-------------------ggggg", grays(adapter, 2024, 2, 5));
        assertEquals("------------------------", grays(adapter, 2023, 12, 3));
        assertEquals("------------------------", grays(adapter, 2024, 1, 3));
    }

    private static String grays(AbstractWheelTextAdapterHour adapter, int year, int month, int day) {
        // The first argument to upData is 0 throughout; each row's colour is then read from a view
        // built with no recycled view or parent.
        adapter.upData(0, year, month, day);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            sb.append(((TextView) adapter.getItem(i, null, null)).getCurrentTextColor() == Color.GRAY ? 'g' : '-');
        }
        return sb.toString();
    }
}
