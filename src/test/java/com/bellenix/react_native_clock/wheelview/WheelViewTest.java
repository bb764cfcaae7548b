/*
 * Checks WheelView's touch handling with a four-item adapter in a view 300 pixels tall. A drag
 * from y 250 to 30 must step the current item one row at a time, firing a change and a scrolling
 * callback per step between started and finished. A tap without movement on the row below the
 * middle must then report a click on that row's item.
 */
package com.bellenix.react_native_clock.wheelview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bellenix.react_native_clock.wheelview.adapter.ArrayWheelAdapterMaoHao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void dragMovesItemByItemAndTapClicks() {
        Context context = RuntimeEnvironment.getApplication();
        WheelView wheel = new WheelView(context, null);
        wheel.setViewAdapter(new ArrayWheelAdapterMaoHao<>(context, new String[]{"a", "b", "c", "d"}));
        wheel.layout(0, 0, 100, 300); // rows of 100
        List<String> calls = new ArrayList<>();
        wheel.addChangedListener((w, oldValue, newValue) -> calls.add("changed " + oldValue + newValue));
        wheel.addClickedListener((w, index) -> calls.add("clicked " + index));
        wheel.addScrollListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                calls.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                calls.add("finished");
            }

            @Override
            public void onScrolling(WheelView w) {
                calls.add("scrolling");
            }
        });

        // A 220-pixel upward drag passes two full rows, so the wheel moves from item 0 to 1 and
        // then to 2.
        touch(wheel, MotionEvent.ACTION_DOWN, 250);
        touch(wheel, MotionEvent.ACTION_MOVE, 30);
        touch(wheel, MotionEvent.ACTION_UP, 30);
        assertEquals(2, wheel.getCurrentItem());
        // Child 1 is the middle of the three visible rows and holds the current item.
        assertEquals("c", ((TextView) wheel.getChildAt(1)).getText());
        // a tap on the row below the middle one
        touch(wheel, MotionEvent.ACTION_DOWN, 250);
        // Down and up at the same point make a tap; with item 2 in the middle, the row below is
        // item 3.
        touch(wheel, MotionEvent.ACTION_UP, 250);
        // Each step gives a change and then a scrolling callback, and the click comes only after
        // scrolling has finished.
        assertEquals(Arrays.asList("started", "changed 01", "scrolling", "changed 12", "scrolling", "finished", "clicked 3"), calls);
    }

    private static void touch(WheelView wheel, int action, float y) {
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
    }
}
