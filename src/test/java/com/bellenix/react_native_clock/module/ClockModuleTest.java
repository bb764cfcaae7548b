/*
 * Drives each picker ClockModule opens as a dialog: a day clock, an hour-and-minute clock, a
 * single-day calendar, a calendar with a time, and a day-range calendar. Each test calls a module
 * method with ok and cancel callbacks that record "ok" with the arguments or "cancel", then works
 * the newest dialog by clicking view ids, setting wheels or sending synthetic touches at computed
 * cell positions. The default time zone is moved so local time is mid-afternoon and restored
 * afterwards, and overlay permission is granted unless a test revokes it.
 */
package com.bellenix.react_native_clock.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellenix.react_native_clock.R;
import com.bellenix.react_native_clock.calendarlistview.DayPickerView;
import com.bellenix.react_native_clock.calendarlistview.SimpleMonthAdapter;
import com.bellenix.react_native_clock.calendarview.views.DatePicker;
import com.bellenix.react_native_clock.wheelview.WheelView;
import com.facebook.react.bridge.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import cn.com.bellenix.b2b2b.qiansonghui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ClockModuleTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * The arguments are kept in printed form, so a single number can be read back by stripping all
     * non-digits.
     */
    private final Callback ok = args -> calls.add("ok" + Arrays.toString(args));
    private final Callback cancel = args -> calls.add("cancel");
    /**
     * Captured at construction, before start changes the default, so restoreTimeZone can put the
     * original back.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private ActivityController<MainActivity> controller;
    private ClockModule module;

    @Before
    public void start() {
        // an afternoon here, where the 12-hour field would differ
        int offset = (15 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        // Without this the module opens the overlay settings instead of a dialog, as the
        // permission test shows.
        ShadowSettings.setCanDrawOverlays(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        module = (ClockModule) controller.get().getNativeModule("ClockModule");
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void clockGivesTodayAtTheTimeOrCancels() {
        module.setClockWithColor(0, 0, 0, 0, null, ok, cancel);
        click(R.id.tv_confirm);
        // Confirming untouched reports a time within two minutes of now.
        assertTrue(Math.abs(Long.parseLong(calls.get(0).replaceAll("\\D", "")) - System.currentTimeMillis()) < 120000);

        module.setClockWithColor(0, 0, 0, 0, null, ok, cancel);
        ((WheelView) latest().findViewById(R.id.wv_hour)).setCurrentItem(9);
        ((WheelView) latest().findViewById(R.id.wv_min)).setCurrentItem(5);
        click(R.id.tv_confirm);
        module.setClockWithColor(0, 0, 0, 0, null, ok, cancel);
        click(R.id.tv_cancle);
        Calendar today = Calendar.getInstance();
        // A wheel-set time is reported as today's local midnight plus 9 h 5 min, that is (9 * 60 +
        // 5) * 60000 = 32,700,000 ms.
        long millis = millis(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE)) + (9 * 60 + 5) * 60000;
        assertEquals(Arrays.asList("ok[" + millis + "]", "cancel"), calls.subList(1, 3));
    }

    @Test
    public void clockWithHourAndMinGivesHHmm() {
        module.setClockWithHourAndMin(0, 8, 30, 18, 15, 9, 5, null, ok, cancel);
        click(R.id.tv_confirm);
        // The hour and minute come back zero-padded as one HH:mm string rather than as
        // milliseconds.
        assertEquals(Arrays.asList("ok[09:05]"), calls);
    }

    @Test
    public void calendarGivesTheTappedDaysMidnightOrCancels() {
        Calendar today = Calendar.getInstance();
        module.setCalendarWithColor(0, 0, 0, 0, null, ok, cancel);
        // The single-month view has no title rows above its cells, hence 0; the result is the
        // local midnight of the tapped day.
        tap(DatePicker.getMonthView(), 0, today.get(Calendar.YEAR), today.get(Calendar.MONTH), 15);
        click(R.id.tvConfirm);
        module.setCalendarWithColor(0, 0, 0, 0, null, ok, cancel);
        click(R.id.tvCancel);
        assertEquals(Arrays.asList("ok[" + millis(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 15) + "]", "cancel"), calls);
    }

    @Test
    public void calendarSwipesMonthsAndKeepsToItsRange() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        module.setCalendarWithColor(0, millis(year + 1, 0, 3), millis(year + 1, 0, 10), 0, null, ok, cancel);
        View monthView = DatePicker.getMonthView();
        // One leftward swipe per month from the current one through December lands on January of
        // next year; in October that is months 9, 10 and 11, three swipes.
        for (int month = Calendar.getInstance().get(Calendar.MONTH); month < 12; month++) {
            touch(monthView, 200, 100, -150);
        }
        assertEquals((year + 1) + " 1月 ", text(R.id.tv_top_year) + " " + text(R.id.tv_top_month));
        // A rightward swipe goes back one month, across the year boundary.
        touch(monthView, 50, 100, 150);
        assertEquals(year + " 12月 ", text(R.id.tv_top_year) + " " + text(R.id.tv_top_month));

        touch(monthView, 200, 100, -150);
        // Days 2 and 11 lie outside the 3 to 10 range; the confirm after the in-range tap on 5
        // reports that day alone.
        tap(monthView, 0, year + 1, 0, 2);
        tap(monthView, 0, year + 1, 0, 11);
        tap(monthView, 0, year + 1, 0, 5);
        click(R.id.tvConfirm);
        assertEquals(Arrays.asList("ok[" + millis(year + 1, 0, 5) + "]"), calls);
    }

    @Test
    public void calendarAndClockNeedsATime() {
        Calendar today = Calendar.getInstance();
        module.setCalendarAndClockWithColor(0, 0, 0, 0, null, ok, cancel);
        Dialog dialog = latest();
        click(R.id.tvConfirm);
        // Confirming with no time chosen animates the time field and leaves the dialog open
        // instead of answering.
        assertNotNull(dialog.findViewById(R.id.tv_time).getAnimation());
        assertTrue(dialog.isShowing());

        tap(DatePicker.getMonthView(), 0, today.get(Calendar.YEAR), today.get(Calendar.MONTH), 15);
        // Opens a separate clock dialog, which click then finds as the newest and confirms.
        dialog.findViewById(R.id.tv_time).performClick();
        click(R.id.tv_confirm);
        // The calendar dialog's window stays visible behind the clock, so its own confirm can
        // still be clicked directly.
        assertEquals(View.VISIBLE, dialog.getWindow().getDecorView().getVisibility());
        dialog.findViewById(R.id.tvConfirm).performClick();
        today.set(Calendar.DATE, 15);
        // The result is day 15 at about the current time of day, since the clock was confirmed
        // untouched; the failure message shows the recorded call.
        assertTrue(calls.get(0), Math.abs(Long.parseLong(calls.get(0).replaceAll("\\D", "")) - today.getTimeInMillis()) < 120000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void intervalGivesTheEarlierDayFirstResetsAndCancels() {
        module.setIntervalCalendarAndClockWithColor(0, 0, 0, 0, 0, null, ok, cancel);
        // The interval list has one title row above its cells; tapping the later day first still
        // gives the earlier day first.
        SimpleMonthAdapter.CalendarDay month = tapMonth(20, 3);
        click(R.id.tv_confirm);
        assertEquals(Arrays.asList("ok[" + millis(month.getYear(), month.getMonth(), 3) + ", " + millis(month.getYear(), month.getMonth(), 20) + "]"), calls);

        module.setIntervalCalendarAndClockWithColor(0, 0, 0, 0, 0, null, ok, cancel);
        tapMonth(3, 20);
        // Reset clears both picks, so the start fields show 开始日期; confirming then animates the
        // start year and reports nothing, which leaves cancel as the second call.
        click(R.id.tv_resert);
        assertEquals("开始日期", text(R.id.tv_start_year) + text(R.id.tv_start_month_day));
        View startYear = latest().findViewById(R.id.tv_start_year);
        click(R.id.tv_confirm);
        assertNotNull(startYear.getAnimation());
        click(R.id.tv_cancle);
        assertEquals("cancel", calls.get(1));
    }

    @Test
    public void monthListOpensOnTheDefaultRangeAndKeepsToItsRange() {
        // Months are zero-based: the range is 1 to 10 March 2024 and the default 2 to 8 March.
        module.setIntervalCalendarAndClockWithColor(0, millis(2024, 2, 1), millis(2024, 2, 10), millis(2024, 2, 2), millis(2024, 2, 8), null, ok, cancel);
        DayPickerView list = latest().findViewById(R.id.pickerView);
        // The list opens scrolled to the default range's month, March, shown zero-based as 2.
        SimpleMonthAdapter.CalendarDay month = list.getAdapter().getItem(list.getFirstVisiblePosition());
        assertEquals("2024 2", month.getYear() + " " + month.getMonth());
        assertEquals("03月02日 03月08日", text(R.id.tv_start_month_day) + " " + text(R.id.tv_end_month_day));

        // Tapping the 20th, past the range's end, leaves the default range in place, which confirm
        // then reports.
        tap(list.getChildAt(0), 1, 2024, 2, 20);
        click(R.id.tv_confirm);
        assertEquals(Arrays.asList("ok[" + millis(2024, 2, 2) + ", " + millis(2024, 2, 8) + "]"), calls);
    }

    @Test
    public void withoutOverlayPermissionOpensItsSettings() {
        ShadowSettings.setCanDrawOverlays(false);
        module.setCalendarWithColor(0, 0, 0, 0, null, ok, cancel);
        // Without overlay permission the module starts the system overlay-permission screen and
        // opens no dialog.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(controller.get().getApplication()).getNextStartedActivity().getAction());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyPickerIsAnOverlayThatOnStopCloses() {
        List<Dialog> dialogs = new ArrayList<>();
        module.setClockWithColor(0, 0, 0, 0, null, ok, cancel);
        dialogs.add(latest());
        // Dialogs are collected one by one because latest only returns the newest.
        module.setClockWithHourAndMin(0, 0, 0, 23, 59, 9, 5, null, ok, cancel);
        dialogs.add(latest());
        module.setIntervalCalendarAndClockWithColor(0, 0, 0, 0, 0, null, ok, cancel);
        dialogs.add(latest());
        module.setCalendarAndClockWithColor(0, 0, 0, 0, null, ok, cancel);
        dialogs.add(latest());
        // The time field of the calendar-and-clock dialog opens a fifth dialog, the clock, which
        // the stop must close too.
        latest().findViewById(R.id.tv_time).performClick();
        dialogs.add(latest());

        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : dialogs) {
            assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
            assertFalse(dialog.isShowing());
        }
    }

    private static Dialog latest() {
        // Dialogs are posted to the main looper, so it is drained before asking for the newest.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(int id) {
        latest().findViewById(id).performClick();
    }

    private static String text(int id) {
        return ((TextView) latest().findViewById(id)).getText().toString();
    }

    private static long millis(int year, int month, int day) {
        // Midnight of the given day in the current default zone, with the month zero-based as in
        // Calendar.
        return new GregorianCalendar(year, month, day).getTimeInMillis();
    }

    /** Taps two days in the month list's first month shown, which it returns. */
    private static SimpleMonthAdapter.CalendarDay tapMonth(int day, int otherDay) {
        DayPickerView list = latest().findViewById(R.id.pickerView);
        SimpleMonthAdapter.CalendarDay month = list.getAdapter().getItem(list.getFirstVisiblePosition());
        tap(list.getChildAt(0), 1, month.getYear(), month.getMonth(), day);
        tap(list.getChildAt(0), 1, month.getYear(), month.getMonth(), otherDay);
        return month;
    }

    /** Taps the day in a month of square cells, seven a row, Sunday first, below titleRows. */
    private static void tap(View view, int titleRows, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        // The cell index counts from the column of the month's first weekday. A month starting on
        // Wednesday, DAY_OF_WEEK 4, puts day 15 at 4 - 1 + 14 = 17: column 17 % 7 = 3, row 17 / 7
        // = 2.
        int index = new GregorianCalendar(year, month, 1).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float cell = view.getWidth() / 7f;
        // Cells are taken as square, each a seventh of the view's width, and the touch lands in
        // the centre: in the example above x is 3.5 cells and y is titleRows + 2.5 cells.
        touch(view, (index % 7 + 0.5f) * cell, (titleRows + index / 7 + 0.5f) * cell, 0);
    }

    private static void touch(View view, float x, float y, float dx) {
        // A down followed by an up dx further right; dx 0 makes a tap and a negative dx a leftward
        // swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}
