/*
 * Shows a full-screen dialog where the user picks a date range on a scrolling month calendar and
 * gets it back as two millisecond timestamps. The constructor stores the colors, button labels and
 * date bounds, then init inflates the layout, tints the views, hands the inner controller and the
 * bounds to the picker and scrolls to a starting month. The picker calls back into the controller
 * for each day tap and for each finished range; these callbacks update the start and end labels
 * and keep the latest range in selectedDays. Confirm reads that shared range, puts it in order and
 * passes it to the listener, while reset clears both the picker and the controller's tap count.
 */
package com.bellenix.react_native_clock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellenix.react_native_clock.R;
import com.bellenix.react_native_clock.calendarlistview.DatePickerController;
import com.bellenix.react_native_clock.calendarlistview.DayPickerView;
import com.bellenix.react_native_clock.calendarlistview.LineView;
import com.bellenix.react_native_clock.calendarlistview.SimpleMonthAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MultiselectDialog extends Dialog implements View.OnClickListener {
    private DayPickerView dayPickerView;
    /**
     * Created with the field so that it already exists when init passes it to the picker; the
     * dialog also reads its tap count and year bounds directly.
     */
    private CalendarController calendarController = new CalendarController();
    private LineView lineView;
    /**
     * Used for the line, the labels and the picker whenever the color argument is 0.
     */
    private int defaultColor = Color.parseColor("#4EC189");
    private OnSelectDateListenerWithMulti onSelectDateListenerWithMulti;
    private int color;
    private String confirmBtn;
    private String cancleBtn;
    private TextView tvResert, tvStartYear, tvStartMonthDay,
            tvEndYear, tvEndMonthDay, tvConfirm, tvCancle;

    /**
     * The latest range reported by the picker; it stays null until the first report, and while it
     * is null confirm does nothing.
     */
    private SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays;
    /**
     * These are static, so the constructor's this. assignments write class-wide fields and each
     * new dialog overwrites the bounds seen by every instance.
     */
    public static long minDate;
    public static long maxDate;
    public static long defaultStartDate;
    public static long defaultEndDate;

    public MultiselectDialog(Context context, OnSelectDateListenerWithMulti onSelectDateListenerWithMulti, int color, String confirmBtn, String cancleBtn,
                             long minDate, long maxDate, long defaultStartDate, long defaultEndDate) {
        super(context, R.style.DialogFullScreen2);
        this.onSelectDateListenerWithMulti = onSelectDateListenerWithMulti;
        this.color = color;
        this.confirmBtn = confirmBtn;
        this.cancleBtn = cancleBtn;

        this.minDate = minDate;
        this.maxDate = maxDate;
        this.defaultStartDate = defaultStartDate;
        this.defaultEndDate = defaultEndDate;

        // init reads the fields assigned above, so it has to run after them.
        init();
    }

    private void init() {
        // Must come before setContentView, because Android only accepts window features that are
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_date_dialog_with_multiselect);

        dayPickerView = findViewById(R.id.pickerView);

        lineView = findViewById(R.id.lineView);


        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);

        tvResert = findViewById(R.id.tv_resert);
        tvResert.setOnClickListener(this);
        tvStartYear = findViewById(R.id.tv_start_year);
        tvStartMonthDay = findViewById(R.id.tv_start_month_day);
        tvEndYear = findViewById(R.id.tv_end_year);
        tvEndMonthDay = findViewById(R.id.tv_end_month_day);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancle = findViewById(R.id.tv_cancle);

        // The line, all six labels and the picker get the same tint, so a custom color and the
        // default one follow identical paths.
        if (color != 0) {
            lineView.setLineColor(color);
            tvStartYear.setTextColor(color);
            tvStartMonthDay.setTextColor(color);
            tvEndYear.setTextColor(color);
            tvEndMonthDay.setTextColor(color);
            tvConfirm.setTextColor(color);
            tvCancle.setTextColor(color);

            dayPickerView.setController(calendarController, color, minDate, maxDate, defaultStartDate, defaultEndDate);
        } else {
            lineView.setLineColor(defaultColor);
            tvStartYear.setTextColor(defaultColor);
            tvStartMonthDay.setTextColor(defaultColor);
            tvEndYear.setTextColor(defaultColor);
            tvEndMonthDay.setTextColor(defaultColor);
            tvConfirm.setTextColor(defaultColor);
            tvCancle.setTextColor(defaultColor);

            dayPickerView.setController(calendarController, defaultColor, minDate, maxDate, defaultStartDate, defaultEndDate);
        }

        // A null label keeps the text that the layout defines.
        if (confirmBtn != null) {
            tvConfirm.setText(confirmBtn);
        }

        if (cancleBtn != null) {
            tvCancle.setText(cancleBtn);
        }


        int itemCount = dayPickerView.getAdapter().getItemCount();
        // Both defaults must be non-zero for the picker to scroll toward the start month;
        // otherwise it scrolls to the middle item of the adapter.
        if (defaultStartDate != 0 && defaultEndDate != 0) {
            Calendar calendar = Calendar.getInstance();
            int currentMonth = calendar.get(Calendar.MONTH);
            calendar.setTimeInMillis(defaultStartDate);
            int defaultStartYear = calendar.get(Calendar.YEAR);
            int defaultStartMonth = calendar.get(Calendar.MONTH);
            // The position is the number of whole years since getMinYear times 12, plus the start
            // month minus today's month; a start in March 1971 while today is in June gives 1 * 12
            // + (2 - 5) = 9.
            int resultMonthStart = (defaultStartYear - calendarController.getMinYear()) * 12 + (defaultStartMonth - currentMonth);
            dayPickerView.scrollToPosition(resultMonthStart);
        } else {
            dayPickerView.scrollToPosition(itemCount / 2);
        }

        // The new params carry only this rule, so the end year label lines up on the left with the
        // end month-day label, and any rules the layout set for it are replaced.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_end_month_day);
        tvEndYear.setLayoutParams(lp);
    }

    class CalendarController implements DatePickerController {

        /**
         * These constants are the year bounds handed to the picker; init also uses getMinYear as
         * the base year when it computes the scroll position.
         */
        @Override
        public int getMaxYear() {
            return 2050;
        }

        @Override
        public int getMinYear() {
            return 1970;
        }

        /**
         * Counts day taps within one selection: it is 1 after the first tap and goes back to 0
         * after the second; resert also sets it to 0.
         */
        private int count;

        @Override
        public void onDayOfMonthSelected(int year, int month, int day) {
            count++;
            // After the first tap only the start is known, so the end labels go back to
            // placeholders until a range arrives.
            if (count == 1) {
                tvStartYear.setText(String.valueOf(year));
                tvStartMonthDay.setText(formatDate(month, day));

                tvEndYear.setText("结束");
                tvEndMonthDay.setText("日期");
            }

            if (count == 2) {
                count = 0;
            }
            printData(year, month, day);
        }

        @Override
        public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
            // Stored for confirm, which reads these same days again when the user confirms.
            MultiselectDialog.this.selectedDays = selectedDays;
            int startYear = selectedDays.getFirst().getYear();
            int startMonth = selectedDays.getFirst().getMonth();
            int startDay = selectedDays.getFirst().getDay();

            int endYear = selectedDays.getLast().getYear();
            int endMonth = selectedDays.getLast().getMonth();
            int endDay = selectedDays.getLast().getDay();

            long startMills = getCurrentTimeMillis(startYear, startMonth, startDay);
            long endMills = getCurrentTimeMillis(endYear, endMonth, endDay);
            // The two taps can come in either order, and the earlier day always goes on the start
            // labels; tapping the 20th and then the 5th shows the 5th as the start.
            if (startMills <= endMills) {
                tvStartYear.setText(String.valueOf(startYear));
                tvStartMonthDay.setText(formatDate(startMonth, startDay));

                tvEndYear.setText(String.valueOf(endYear));
                tvEndMonthDay.setText(formatDate(endMonth, endDay));
            } else { //开始的时间不能大于结束的时间
                tvStartYear.setText(String.valueOf(endYear));
                tvStartMonthDay.setText(formatDate(endMonth, endDay));

                tvEndYear.setText(String.valueOf(startYear));
                tvEndMonthDay.setText(formatDate(startMonth, startDay));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm dismisses only when a full range exists, cancel tells the listener before it
        // dismisses, and reset leaves the dialog open.
        if (v.getId() == R.id.tv_confirm) {
            confirm();
        } else if (v.getId() == R.id.tv_cancle) {
            if (onSelectDateListenerWithMulti != null) {
                onSelectDateListenerWithMulti.onMultiSelectDateCancle();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_resert) {
            resert();
        }
    }

    /**
     * Clears the picker's selection and tap count and restores the placeholder labels for both ends.
     */
    private void resert() {
        dayPickerView.resert();
        calendarController.count = 0;
        tvStartYear.setText("开始");
        tvStartMonthDay.setText("日期");
        tvEndYear.setText("结束");
        tvEndMonthDay.setText("日期");
    }

    private void confirm() {
        // Three cases: a full range is reported and the dialog closes, a start with no end shakes
        // the end labels, and no days shakes all four labels; a null selectedDays, or a last day
        // without a first, makes the tap do nothing.
        if (selectedDays != null && selectedDays.getFirst() != null && selectedDays.getLast() != null) {
            int startYear = selectedDays.getFirst().getYear();
            int startMonth = selectedDays.getFirst().getMonth();
            int startDay = selectedDays.getFirst().getDay();

            int endYear = selectedDays.getLast().getYear();
            int endMonth = selectedDays.getLast().getMonth();
            int endDay = selectedDays.getLast().getDay();

            long startMills = getCurrentTimeMillis(startYear, startMonth, startDay);
            long endMills = getCurrentTimeMillis(endYear, endMonth, endDay);
            // Uses the same ordering as the labels, so the listener always gets a start no later
            // than the end.
            if (startMills <= endMills) {
                if (onSelectDateListenerWithMulti != null) {
                    onSelectDateListenerWithMulti.onSelectDateWithMulti(startMills, endMills);
                }
            } else { //开始的时间不能大于结束的时间
                if (onSelectDateListenerWithMulti != null) {
                    onSelectDateListenerWithMulti.onSelectDateWithMulti(endMills, startMills);
                }
            }

            dismiss();
        } else if (selectedDays != null && selectedDays.getFirst() != null && selectedDays.getLast() == null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            tvEndYear.startAnimation(animation);
            tvEndMonthDay.startAnimation(animation);
        } else if (selectedDays != null && selectedDays.getFirst() == null && selectedDays.getLast() == null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            tvStartYear.startAnimation(animation);
            tvStartMonthDay.startAnimation(animation);
            tvEndYear.startAnimation(animation);
            tvEndMonthDay.startAnimation(animation);
        }
    }

    /**
     * Month is 0-based, so month < 9 is exactly the case where month + 1 has one digit; month 8
     * with day 5 gives 09月05日, and month 9 with day 12 gives 10月12日.
     */
    private String formatDate(int month, int day) {
        StringBuilder date = new StringBuilder();
        if (month < 9) {
            date.append("0").append(month + 1).append("月");
        } else {
            date.append(month + 1).append("月");
        }

        if (day < 10) {
            date.append("0").append(day).append("日");
        } else {
            date.append(day).append("日");
        }

        return date.toString();

    }

    /**
     * Builds the date from the given year, 0-based month and day and parses it with the default
     * time zone, so the result is local midnight of that day. The date is never null on a
     * successful parse.
     */
    private long getCurrentTimeMillis(int year, int month, int day) {
        // The month and day are passed without zero padding, and SimpleDateFormat still parses
        // single-digit numeric fields against MM and dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(year + "-" + (month + 1) + "-" + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Builds a year-month-day string with a 1-based month and zero padding, following the same
     * padding rule as formatDate.
     */
    public void printData(int year, int month, int day) {
        StringBuilder date = new StringBuilder();
        date.append(year).append("-");
        if (month < 9) {
            date.append("0").append(month + 1).append("-");
        } else {
            date.append(month + 1).append("-");
        }

        if (day < 10) {
            date.append("0").append(day);
        } else {
            date.append(day);
        }
    }

    /**
     * Both values are local midnight in milliseconds, with the start never later than the end; in
     * this class the cancel callback fires only from the cancel button.
     */
    public interface OnSelectDateListenerWithMulti {
        /**
         * 选择了开始和结束日期
         */
        public void onSelectDateWithMulti(long startDate, long endDate);

        /**
         * 点击了取消按钮
         */
        public void onMultiSelectDateCancle();
    }
}
