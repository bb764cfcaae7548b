/*
 * Checks SelectTimeDialogWithHourAndMin, a picker limited to 08:30 through 18:15 and opened on
 * 10:20. Confirm and cancel write "hour:min isScroll" or "cancle" into one list; the second test
 * moves the hour wheel and reads back the first and last minute the minute wheel then offers.
 */
package com.bellenix.react_native_clock.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.bellenix.react_native_clock.R;
import com.bellenix.react_native_clock.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.bellenix.b2b2b.qiansonghui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectTimeDialogWithHourAndMinTest {

    private final List<String> calls = new ArrayList<>();

    // 08:30..18:15, opened on 10:20
    private SelectTimeDialogWithHourAndMin open() {
        SelectTimeDialogWithHourAndMin dialog = new SelectTimeDialogWithHourAndMin(Robolectric.buildActivity(MainActivity.class).setup().get(), new SelectTimeDialogWithHourAndMin.OnSelectTimeListenerWithHourAndMin() {
            @Override
            public void onSelectTimeWithHourAndMin(int hour, int min, boolean isScroll) {
                calls.add(hour + ":" + min + " " + isScroll);
            }

            @Override
            public void onCancleWithHourAndMin() {
                calls.add("cancle");
            }
        }, 0, null, null, 8, 30, 18, 15, 10, 20);
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmReportsTheWheelsAndCancelCancels() {
        // The hour wheel starts at the range's first hour, so item 4 is 8 + 4 = 12; at 12 the
        // minute wheel runs 00 to 59, so item 45 is minute 45, giving "12:45 true".
        SelectTimeDialogWithHourAndMin dialog = open();
        ((WheelView) dialog.findViewById(R.id.wv_hour)).setCurrentItem(4);
        ((WheelView) dialog.findViewById(R.id.wv_min)).setCurrentItem(45);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        open().findViewById(R.id.tv_cancle).performClick();
        assertEquals(Arrays.asList("12:45 true", "cancle"), calls);
    }

    @Test
    public void minutesAreBoundedAtMinHourAndMaxHour() {
        SelectTimeDialogWithHourAndMin dialog = open();
        WheelView hours = dialog.findViewById(R.id.wv_hour);
        WheelView minutes = dialog.findViewById(R.id.wv_min);
        // Item 0 is hour 8, where minutes begin at 30; item 10 is hour 18, where they end at 15;
        // item 5, hour 13, lies inside and offers the full hour.
        hours.setCurrentItem(0);
        assertEquals("30-59", ends(minutes));
        hours.setCurrentItem(10);
        assertEquals("00-15", ends(minutes));
        hours.setCurrentItem(5);
        assertEquals("00-59", ends(minutes));
    }

    // the first and last minute, read from the middle row
    private static String ends(WheelView minutes) {
        // Child 1 is read as the middle row, the one holding the current item.
        minutes.setCurrentItem(0);
        CharSequence first = ((TextView) minutes.getChildAt(1)).getText();
        // 99 is past every minute count here, so the wheel is expected to rest on its last item,
        // read from the same row.
        minutes.setCurrentItem(99);
        return first + "-" + ((TextView) minutes.getChildAt(1)).getText();
    }
}
