/*
 * A full-screen dialog for picking a calendar date, and optionally a time of day, that reports the
 * choice through OnSelectDateListener. The constructor stores the settings, prepares a tinted
 * clock icon, binds the views and then fills the header and configures the DatePicker. Taps on the
 * grid arrive in onDatePicked and set the current-selection fields. Tapping the time label hides
 * this dialog and opens a SelectTimeDialog, whose onSelectTime or onCancle callback shows it
 * again. Confirm sends either the date or the combined epoch millis to the listener.
 */
package com.bellenix.react_native_clock.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellenix.react_native_clock.R;
import com.bellenix.react_native_clock.calendarview.cons.DPMode;
import com.bellenix.react_native_clock.calendarview.views.DatePicker;
import com.bellenix.react_native_clock.calendarview.views.MonthView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The dialog is its own listener for button clicks, calendar month/year scrolling, date taps and
 * the time dialog's results, so all of its state lives in this one instance.
 */
public class SelectDateDialog extends Dialog implements View.OnClickListener, MonthView.OnDateChangeListener, DatePicker.OnDatePickedListener, SelectTimeDialog.OnSelectTimeListener {
    private TextView tvYear, tvMonth, tvCancel, tvConfirm, tvDay, tvTopDay, tvTopMonth, tvTopYear, tvTime;
    private int day, month, year;
    private RelativeLayout rlHead, lltSelectTime;
    private OnSelectDateListener mOnSelectDateListener;
    /**
     * Holds the picked date with a one-based month; all three at zero means no date has been
     * tapped yet.
     */
    private int mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay;
    private boolean isSetTimeAndCalendar = false;
    /**
     * Zero selects the default blue in defalultColor. This field and the date limits below are
     * static, so constructing another dialog overwrites them for every instance.
     */
    public static int dateColor;
    private String defalultColor = "#3484df";
    private boolean isSetTime = false;
    private ImageButton ivClear;
    private int mType, mHour, mMin;
    private DatePicker datePicker;
    private MonthView monthView;
    private ImageView ivTime;
    private String cancleBtn,confirmBtn;
    public static long minDate,maxDate, defaultDate;
    public static SelectTimeDialog selectTimeDialog;
    /**
     * A copy of the clock icon tinted with dateColor; it is built only when dateColor is non-zero
     * and is used by onSelectTime.
     */
    private Bitmap bitmap;
    public SelectDateDialog(final Context context, OnSelectDateListener onSelectDateListener, int year, int month, int day, boolean isSetTimeAndCalendar, int dateColor, String confirmBtn, String cancleBtn, long minDate, long maxDate, long defaultDate) {
        super(context, R.style.DialogFullScreen);
        mOnSelectDateListener = onSelectDateListener;
        this.isSetTimeAndCalendar = isSetTimeAndCalendar;
        this.dateColor = dateColor;
        this.confirmBtn = confirmBtn;
        this.cancleBtn = cancleBtn;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.defaultDate = defaultDate;
        // The tint has to be built before initView, because it reads the drawable through
        // getContext().
        if(dateColor != 0){
            bitmap = buildColorImage(dateColor);
        }
        // initView must run first: initDate writes to the views and to the month view that
        // initView looks up.
        initView();
        initDate(year, month, day);

    }

    private void initView() {
        setContentView(R.layout.select_date_dialog);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        rlHead = findViewById(R.id.rl_head);
        tvYear = findViewById(R.id.tvYear);
        tvTopMonth = findViewById(R.id.tv_top_month);
        tvDay = findViewById(R.id.tvDay);
        tvMonth = findViewById(R.id.tvMonth);
        tvTopYear = findViewById(R.id.tv_top_year);
        tvTopDay = findViewById(R.id.tv_top_day);
        tvTime = findViewById(R.id.tv_time);
        ivTime = findViewById(R.id.iv_time);
        ivClear = findViewById(R.id.iv_delete);
        datePicker = findViewById(R.id.main_dp);
        lltSelectTime = findViewById(R.id.llt_select_time);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        if (isSetTimeAndCalendar) {
            lltSelectTime.setVisibility(View.VISIBLE);
        } else {
            lltSelectTime.setVisibility(View.GONE);
        }
        // Taken from a static getter on DatePicker rather than from this layout; initDate attaches
        // this dialog as its OnDateChangeListener.
        monthView = DatePicker.getMonthView();
    }

    /**
     * Takes a zero-based month, as Calendar gives, and shows it plus one; for example, month 2
     * appears as 3 in both headers.
     */
    private void initDate(final int year, final int month, final int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        if(dateColor != 0){
            rlHead.setBackgroundColor(dateColor);
            tvYear.setTextColor(dateColor);
            tvMonth.setTextColor(dateColor);
            tvDay.setTextColor(dateColor);
            tvCancel.setTextColor(dateColor);
            tvConfirm.setTextColor(dateColor);
        } else {
            rlHead.setBackgroundColor(Color.parseColor(defalultColor));
            tvYear.setTextColor(Color.parseColor(defalultColor));
            tvMonth.setTextColor(Color.parseColor(defalultColor));
            tvDay.setTextColor(Color.parseColor(defalultColor));
            tvCancel.setTextColor(Color.parseColor(defalultColor));
            tvConfirm.setTextColor(Color.parseColor(defalultColor));
        }

        if(confirmBtn != null){
            tvConfirm.setText(confirmBtn);
        }

        if(cancleBtn != null){
            tvCancel.setText(cancleBtn);
        }

        tvTopYear.setText(year + "");
        tvTopMonth.setText((month+1) + "月 ");
        tvTopDay.setText(day + "日");
        tvYear.setText(year + "年 ");
        tvMonth.setText((month+1) + "月");
        tvDay.setText("今天");
        // The picker takes a one-based month, so the same offset is added here.
        datePicker.setDate(year,(month+1), true);
        datePicker.setFestivalDisplay(false);
        datePicker.setTodayDisplay(true);
        datePicker.setHolidayDisplay(false);
        datePicker.setDeferredDisplay(false);
        datePicker.setMode(DPMode.SINGLE);
        datePicker.setOnDatePickedListener(this);
        monthView.setOnDateChangeListener(this);
        ivTime.setImageResource(R.drawable.unshizhongbeijing);
        ivClear.setVisibility(View.GONE);
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing was picked yet, the time dialog is seeded with today's date, using a
                // one-based month to match onDatePicked.
                if (mCurrentSelectYear == 0 && mCurrentSelectMonth == 0 && mCurrentSelectDay == 0) {
                    Calendar calendar = Calendar.getInstance();
                    mCurrentSelectYear = calendar.get(Calendar.YEAR);
                    mCurrentSelectMonth = calendar.get(Calendar.MONTH) + 1;
                    mCurrentSelectDay = calendar.get(Calendar.DATE);
                }
                selectTimeDialog = new SelectTimeDialog(getContext(), SelectDateDialog.this, dateColor,confirmBtn,cancleBtn,minDate,maxDate,defaultDate, mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                // An overlay window, as the module checked the overlay permission before this
                // dialog; Android O and later take TYPE_APPLICATION_OVERLAY for it.
                selectTimeDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                selectTimeDialog.show();
                // hide() rather than dismiss(): the dialog stays alive so that onSelectTime or
                // onCancle can show it again with its state intact.
                hide();
            }
        });


        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes onSelectTime: it restores the placeholder label, the untinted icon and
                // the black text, and clears isSetTime so that confirm again asks for a time.
                tvTime.setTextColor(Color.BLACK);
                tvTime.setText("设置时间");
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.unshizhongbeijing);
                ivTime.setImageBitmap(bitmap);
                ivClear.setVisibility(View.GONE);
                isSetTime = false;
            }
        });


        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps the picker back to the year and month passed to initDate; the selection
                // fields are left unchanged.
                datePicker.setDate(year,(month+1),false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            if (mOnSelectDateListener != null) {
                mOnSelectDateListener.onSelectDateCancle();
            }
            dismiss();
        } else if (id == R.id.tvConfirm) {
            confirm();
        }
    }

    /**
     * Fills an empty selection with today before reporting, then dismisses. When the listener is
     * null it only dismisses.
     */
    private void confirm() {
        Calendar calendar = Calendar.getInstance();
        if (mOnSelectDateListener != null) {
            if (mCurrentSelectYear == 0 && mCurrentSelectMonth == 0 && mCurrentSelectDay == 0) {
                //如果用户没有滚动选择器点击了完成，那么默认选择当前年月日，不然数据会为空
                mCurrentSelectYear = calendar.get(Calendar.YEAR);
                mCurrentSelectMonth = calendar.get(Calendar.MONTH) + 1;
                mCurrentSelectDay = calendar.get(Calendar.DATE);
            }
            if (isSetTimeAndCalendar) {
                // In date-and-time mode, with no time chosen, the time label shakes and the dialog
                // stays open with nothing reported.
                if (!isSetTime) {
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                    tvTime.startAnimation(shake);
                    return;
                }
                long time = getCurrentTimeMillis();
                mOnSelectDateListener.onSelectDateAndTimeWithMillis(time);
            } else {
                mOnSelectDateListener.onSelectDate(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
            }
        }
        // Reached after the date-only or date-and-time report, or directly when no listener is
        // set; the early return above skips it.
        dismiss();
    }


    @SuppressLint("SimpleDateFormat")
    private long getCurrentTimeMillis(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(mCurrentSelectYear + "-" + mCurrentSelectMonth + "-" + mCurrentSelectDay + " " + mHour + ":" + mMin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    public void onCancle() {
        // Called when the time dialog is cancelled; it only re-shows this dialog, so any time
        // chosen earlier stays set.
        show();
    }

    public interface OnSelectDateListener {
        void onSelectDateCancle();

        void onSelectDate(int year, int month, int day);

        void onSelectDateAndTime(int year, int month, int day, int hour, int min, int second);

        void onSelectDateAndTimeWithMillis(long millis);
    }

    @Override
    public void onMonthChange(int month) {
        tvTopMonth.setText(month + "月 ");
        tvMonth.setText((month + "月"));
    }

    @Override
    public void onYearChange(int year) {
        tvTopYear.setText(year + "");
        tvYear.setText(year + "年 ");

    }

    /**
     * The month arrives from the picker and is stored as it is, unlike initDate's zero-based
     * input.
     */
    @Override
    public void onDatePicked(int year, int month, String day) {
        // parseInt throws NumberFormatException on an empty or non-numeric day.
        int iDay = Integer.parseInt(day);
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = iDay;
        tvTopYear.setText(year + "");
        tvTopMonth.setText(month + "月 ");
        tvTopDay.setText(day + "日");
        tvYear.setText(year + "年 ");
        tvMonth.setText(month + "月");
    }


    @Override
    public void onSelectTime(int type, int hour, int min, boolean isScroll) {
        // Sets isSetTime before anything else, which is the flag that confirm checks before it
        // reports the millis.
        isSetTime = true;
        Calendar calendar = Calendar.getInstance();
        // When the user never scrolled the wheels, the passed values are replaced by the current
        // clock time.
        if (!isScroll) {
            // The 24-hour field, as the "HH" of the millis conversion expects.
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
        }
        mHour = hour;
        mMin = min;
        String tempHour = hour + "";
        String tempMin = min + "";
        // Zero-pads each part for display only; hour 9 and minute 5 become "09:05", while mHour
        // and mMin keep 9 and 5.
        if (hour < 10) {
            tempHour = 0 + tempHour;
        }
        if (min < 10) {
            tempMin = 0 + tempMin;
        }
        tvTime.setText(tempHour + ":" + tempMin);
        ivClear.setVisibility(View.VISIBLE);
        // The prebuilt tinted bitmap is used for a custom color; the default color uses the stock
        // highlighted drawable instead.
        if(dateColor != 0){
            tvTime.setTextColor(dateColor);
            ivTime.setImageBitmap(bitmap);
        } else {
            tvTime.setTextColor(Color.parseColor(defalultColor));
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.shizhongbeijing);
            ivTime.setImageBitmap(bitmap);
        }

        // Brings back the dialog hidden when the time dialog was opened.
        show();
    }

    /**
     * Returns a recolored copy of the clock drawable, with the same size and config, by drawing it
     * through a color matrix.
     */
    protected Bitmap buildColorImage(int color){
        Bitmap oldBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.shizhongbeijing);
        if (null != oldBitmap) {
            Bitmap newBitmap = Bitmap.createBitmap(oldBitmap.getWidth(), oldBitmap.getHeight(),
                    oldBitmap.getConfig());
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            ColorMatrix cm = new ColorMatrix();
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            Matrix matrix = new Matrix();
            float scale = 1f;
            // Takes the red, green and blue bytes and ignores alpha; for 0x3484df this gives r=52,
            // g=132, b=223.
            int r = (color & 0xff0000) >> 16;
            int g = (color & 0x00ff00) >> 8;
            int b = (color & 0x0000ff);
            // Scales each channel by its byte over 128 and leaves alpha as it is. With the values
            // above, red is multiplied by about 0.41, green by about 1.03 and blue by about 1.74,
            // so brighter icon pixels take on the given hue.
            cm.set(new float[]{r / 128f * scale, 0, 0, 0, 0,
                    0, g / 128f * scale, 0, 0, 0,
                    0, 0, b / 128f * scale, 0, 0,
                    0, 0, 0, 1, 0});
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(cm)));
            canvas.drawBitmap(oldBitmap, matrix, paint);
            return newBitmap;
        } else {
            // Reached only when decoding gave null, so null is returned.
            return oldBitmap;
        }
    }
}
