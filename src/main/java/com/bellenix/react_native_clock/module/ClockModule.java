/*
 * Opens native date and time picker dialogs for JavaScript and sends the picked values back
 * through React Native callbacks. Each opening method stores its confirm and cancel callbacks in
 * fields and reads optional button labels from a map. It then checks overlay permission and shows
 * its dialog as a system overlay window. The dialog reports back through one of the listener
 * interfaces this class implements, and the matching handler turns the raw values into a string
 * (epoch milliseconds or HH:mm) for the stored callback. The dialogs sit in static fields so that
 * the nested ClockReceiver can dismiss them when it receives an "onStop" broadcast.
 */
package com.bellenix.react_native_clock.module;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.bellenix.react_native_clock.dialog.MultiselectDialog;
import com.bellenix.react_native_clock.dialog.SelectDateDialog;
import com.bellenix.react_native_clock.dialog.SelectTimeDialog;
import com.bellenix.react_native_clock.dialog.SelectTimeDialogWithHourAndMin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Each picker kind has its own pair of confirm and cancel callback fields. A new opening call
 * overwrites its pair, so only the latest call of that kind receives the result.
 */
public class ClockModule extends ReactContextBaseJavaModule implements SelectTimeDialog.OnSelectTimeListener, SelectTimeDialogWithHourAndMin.OnSelectTimeListenerWithHourAndMin, SelectDateDialog.OnSelectDateListener,MultiselectDialog.OnSelectDateListenerWithMulti {
    /**
     * Holds the React application context, not an activity, which is why every dialog is given an
     * overlay window type.
     */
    private Context mContext;
    /**
     * Static so ClockReceiver can reach it; it holds only the most recently created dialog of this
     * kind.
     */
    private static SelectTimeDialog selectTimeDialogWithColor;
    private static SelectDateDialog mSelectDateDialog;
    private Callback clockCallback;
    private Callback clockCancleCallback;
    private Callback calendarCallback;
    private Callback calendarCancleCallback;
    private Callback timeAndCalendarCallback;
    private Callback timeAndCalendarCancleCallback;
    private static MultiselectDialog multiselectDialog;
    private Callback intervalCalendarAndClock;
    private Callback intervalCalendarAndClockCancleCallback;
    private static SelectTimeDialogWithHourAndMin datepick;
    private Callback datepickConfirmCallback;
    private Callback datepickCancleCallback;
    /**
     * Read by onSelectDateCancle to pick the cancel callback: true after
     * setCalendarAndClockWithColor, false after setCalendarWithColor.
     */
    private boolean isSetTimeAndCalendar;
    /**
     * Starts null and is written only by setClockWithHourAndMin; the other pickers use local
     * variables of the same name.
     */
    private String cancleBtn;

    /**
     * Keeps the context for permission checks, starting the settings screen and building dialogs.
     */
    public ClockModule(ReactApplicationContext reactContext) {
        super(reactContext);
        cancleBtn = null;
        isSetTimeAndCalendar = false;
        mContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this name in NativeModules.
        return "ClockModule";
    }

    //自定义时分
    @ReactMethod
    public void setClockWithHourAndMin(int dateColor,int minHour,int minMin,int maxHour,int maxMin,int defaultHour,int defaultMin, ReadableMap btnTextMap,Callback datepickConfirmCallback, Callback datepickCancleCallback) {
        // Stored before the permission check, so they are replaced even when no dialog ends up
        // opening.
        this.datepickConfirmCallback=datepickConfirmCallback;
        this.datepickCancleCallback=datepickCancleCallback;
        String confirmBtn=null;

        // A null map or a missing key leaves a label null, and that null is passed on to the
        // dialog unchanged.
        if(btnTextMap!=null){
            if(btnTextMap.hasKey("confirm_btn")){
                confirmBtn=btnTextMap.getString("confirm_btn");
            }
            if(btnTextMap.hasKey("cancle_btn")){
                cancleBtn=btnTextMap.getString("cancle_btn");
            }
        }


        // The dialog is not attached to an activity, so it is an overlay window (TYPE_SYSTEM_ALERT,
        // or TYPE_APPLICATION_OVERLAY from Android O), which needs overlay permission. From Android
        // M onward, a missing grant opens the system settings screen and returns without a dialog.
        // JavaScript has to call again after the user grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {//权限列表有这个权限，打开时检测到没有权限，则申请
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // NEW_TASK is required because the settings activity is started from a
                // non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }else{
                // Hour and minute bounds and the default time arrive as plain ints from JavaScript
                // and go straight to the dialog.
                datepick = new SelectTimeDialogWithHourAndMin(mContext,this,dateColor,confirmBtn,cancleBtn,minHour,minMin,maxHour,maxMin,defaultHour,defaultMin);
                // TYPE_APPLICATION_OVERLAY is the overlay type allowed from Android O; older
                // releases use TYPE_SYSTEM_ALERT.
                datepick.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                datepick.getWindow().setGravity(Gravity.CENTER);
                datepick.show();
            }
        }else{
            // Below M, only a result of MODE_IGNORED counts as denied. A -1 from checkOp,
            // meaning an old platform or a failed reflection, still shows the dialog.
            if (ClockModule.checkOp(mContext, OP_SYSTEM_ALERT_WINDOW) == AppOpsManager.MODE_IGNORED) {//无权限
                // Only a toast is shown here; neither stored callback is invoked in this branch.
                Toast.makeText(mContext, "请到应用的权限管理开启悬浮窗权限", Toast.LENGTH_SHORT).show();
            }else{                                                                                  //有权限
                datepick = new SelectTimeDialogWithHourAndMin(mContext,this,dateColor,confirmBtn,cancleBtn,minHour,minMin,maxHour,maxMin,defaultHour,defaultMin);
                datepick.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                datepick.getWindow().setGravity(Gravity.CENTER);
                datepick.show();
            }
        }
    }

    //时钟
    @ReactMethod
    public void setClockWithColor(int dateColor,double minDate,double maxDate,double defaultDate, ReadableMap btnTextMap, Callback clockCallback, Callback clockCancleCallback) {
        // Replaces any callbacks left by an earlier clock call.
        this.clockCallback = clockCallback;
        this.clockCancleCallback=clockCancleCallback;

        String confirmBtn = null;
        String cancleBtn = null;
        if(btnTextMap != null) {
            if (btnTextMap.hasKey("confirm_btn")) {
                confirmBtn = btnTextMap.getString("confirm_btn");
            }
            if (btnTextMap.hasKey("cancle_btn")) {
                cancleBtn = btnTextMap.getString("cancle_btn");
            }
        }
        // Same permission flow as setClockWithHourAndMin: either the settings screen or the
        // dialog, never both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {//权限列表有这个权限，打开时检测到没有权限，则申请
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }else{
                // JavaScript numbers arrive as doubles, and the cast drops any fraction, so 1700.9
                // ms becomes 1700.
                selectTimeDialogWithColor = new SelectTimeDialog(mContext, this,dateColor,confirmBtn,cancleBtn,(long)minDate,(long)maxDate,(long)defaultDate,0,0,0);
                selectTimeDialogWithColor.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                selectTimeDialogWithColor.getWindow().setGravity(Gravity.CENTER);
                selectTimeDialogWithColor.show();
            }
        }else{
            if (ClockModule.checkOp(mContext, OP_SYSTEM_ALERT_WINDOW) == AppOpsManager.MODE_IGNORED) {//无权限
                Toast.makeText(mContext, "请到应用的权限管理开启悬浮窗权限", Toast.LENGTH_SHORT).show();
            }else{                                                                                  //有权限
                selectTimeDialogWithColor = new SelectTimeDialog(mContext, this,dateColor,confirmBtn,cancleBtn,(long)minDate,(long)maxDate,(long)defaultDate,0,0,0);
                selectTimeDialogWithColor.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                selectTimeDialogWithColor.getWindow().setGravity(Gravity.CENTER);
                selectTimeDialogWithColor.show();
            }
        }

    }

    //日历
    @ReactMethod
    public void setCalendarWithColor(int dateColor,double minDate,double maxDate,double defaultDate, ReadableMap btnTextMap, Callback calendarCallback,Callback calendarCancleCallback) {
        // Replaces any callbacks left by an earlier date-only call.
        this.calendarCallback = calendarCallback;
        this.calendarCancleCallback=calendarCancleCallback;
        String confirmBtn = null;
        String cancleBtn = null;
        if(btnTextMap!=null) {
            if(btnTextMap.hasKey("confirm_btn")){
                confirmBtn=btnTextMap.getString("confirm_btn");
            }
            if(btnTextMap.hasKey("cancle_btn")){
                cancleBtn=btnTextMap.getString("cancle_btn");
            }
        }
        // Must be set before the dialog opens because the shared cancel hook reads it later.
        // Whichever of the two date methods ran last decides which callback a cancel reaches.
        isSetTimeAndCalendar = false;
        // The flag is also passed into the dialog, so the same dialog class serves date-only and
        // date-and-time picking.
        showSelectDateDialog(isSetTimeAndCalendar,dateColor,confirmBtn,cancleBtn,(long)minDate,(long)maxDate,(long)defaultDate);
    }

    //时间和日期
    @ReactMethod
    public void setCalendarAndClockWithColor(int dateColor, double minDate, double maxDate, double defaultDate,ReadableMap btnTextMap, Callback timeAndCalendarCallback, Callback timeAndCalendarCancleCallback) {
        this.timeAndCalendarCallback = timeAndCalendarCallback;
        this.timeAndCalendarCancleCallback = timeAndCalendarCancleCallback;
        String confirmBtn = null;
        String cancleBtn = null;
        if(btnTextMap!=null) {
            if(btnTextMap.hasKey("confirm_btn")){
                confirmBtn=btnTextMap.getString("confirm_btn");
            }
            if(btnTextMap.hasKey("cancle_btn")){
                cancleBtn=btnTextMap.getString("cancle_btn");
            }
        }
        // True routes a cancel to timeAndCalendarCancleCallback and a confirm arrives through
        // onSelectDateAndTimeWithMillis.
        isSetTimeAndCalendar = true;
        showSelectDateDialog(isSetTimeAndCalendar,dateColor,confirmBtn,cancleBtn,(long)minDate,(long)maxDate,(long)defaultDate);
    }

    //时间区间
    @ReactMethod
    public void setIntervalCalendarAndClockWithColor(int dateColor, double minDate, double maxDate, double defaultStartDate,double defaultEndDate,ReadableMap btnTextMap,Callback intervalCalendarAndClock, Callback intervalCalendarAndClockCancleCallback) {
        // The confirm callback later receives two strings, start and end.
        this.intervalCalendarAndClock = intervalCalendarAndClock;
        this.intervalCalendarAndClockCancleCallback = intervalCalendarAndClockCancleCallback;
        String confirmBtn=null;
        String cancleBtn=null;
        //获取传递过来的按钮文字
        if(btnTextMap!=null) {
            if(btnTextMap.hasKey("confirm_btn")){
                confirmBtn=btnTextMap.getString("confirm_btn");
            }
            if(btnTextMap.hasKey("cancle_btn")){
                cancleBtn=btnTextMap.getString("cancle_btn");
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {//权限列表有这个权限，打开时检测到没有权限，则申请
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }else{
                // Takes separate default start and end values in addition to the allowed range.
                multiselectDialog = new MultiselectDialog(mContext,this,dateColor,confirmBtn,cancleBtn,(long)minDate,(long)maxDate,(long)defaultStartDate,(long)defaultEndDate);
                Window dialogWindow = multiselectDialog.getWindow();
                dialogWindow.getAttributes(); // 获取对话框当前的参数值

                dialogWindow.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                // This range picker sits at the bottom of the screen, while every other dialog
                // here is centred.
                dialogWindow.setGravity(Gravity.BOTTOM);
                multiselectDialog.show();
            }
        }else{

            if (ClockModule.checkOp(mContext, OP_SYSTEM_ALERT_WINDOW) == AppOpsManager.MODE_IGNORED) {//无权限
                Toast.makeText(mContext, "请到应用的权限管理开启悬浮窗权限", Toast.LENGTH_SHORT).show();
            }else{                                                                                  //有权限
                multiselectDialog = new MultiselectDialog(mContext,this,dateColor,confirmBtn,cancleBtn,(long)minDate,(long)maxDate,(long)defaultStartDate,(long)defaultEndDate);
                Window dialogWindow = multiselectDialog.getWindow();
                dialogWindow.getAttributes(); // 获取对话框当前的参数值

                dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialogWindow.setGravity(Gravity.BOTTOM);
                multiselectDialog.show();
            }
        }

    }
    /**
     * Returns the pixel width of the default display as filled in by getMetrics.
     */
    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Same lookup as getScreenWidth, returning the pixel height.
     */
    public static  int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Shared by both date methods. It builds the date dialog seeded with today's date and the
     * requested range, behind the same permission checks as the other pickers.
     */
    private void showSelectDateDialog(boolean setTimeAndCalendar,int dateColor,String confirmBtn,String cancleBtn,long minDate,long maxDate,long defaultDate) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed on unchanged, so January reaches the dialog
        // as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }else{
                // ClockModule.this is the listener, so the results come back to onSelectDate,
                // onSelectDateAndTimeWithMillis or onSelectDateCancle.
                mSelectDateDialog = new SelectDateDialog(mContext, ClockModule.this, year, month, day,setTimeAndCalendar,dateColor,confirmBtn,cancleBtn,minDate,maxDate,defaultDate);
                mSelectDateDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                mSelectDateDialog.getWindow().setGravity(Gravity.CENTER);
                mSelectDateDialog.show();
            }
        }else{
            if (ClockModule.checkOp(mContext, OP_SYSTEM_ALERT_WINDOW) == AppOpsManager.MODE_IGNORED) {//无权限
                Toast.makeText(mContext, "请到应用的权限管理开启悬浮窗权限", Toast.LENGTH_SHORT).show();
            }else{                                                                                  //有权限
                mSelectDateDialog = new SelectDateDialog(mContext, ClockModule.this, year, month, day,setTimeAndCalendar,dateColor,confirmBtn,cancleBtn,minDate,maxDate,defaultDate);
                mSelectDateDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                mSelectDateDialog.getWindow().setGravity(Gravity.CENTER);
                mSelectDateDialog.show();
            }
        }

    }




    @Override
    public void onSelectTime(int type, int hour, int min,boolean isScroll) {
        // The date part is always today's; only the hour and minute come from the dialog. The type
        // argument is not used.
        Calendar calendar = Calendar.getInstance();
        // When isScroll is false, the current clock time replaces the hour and minute sent by the
        // dialog.
        if(!isScroll){
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
        }
        int  year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added for the MM pattern: month index 2 becomes 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Parsing accepts unpadded numbers, so a string like year-3-5 9:7 reads as 09:07 on the
        // 5th of March in the default time zone, with seconds at zero.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(year + "-" + month + "-" + day + " " + hour + ":" + min);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The epoch milliseconds go to JavaScript as a decimal string.
        clockCallback.invoke(date.getTime() + "");
    }

    @Override
    public void onCancle() {
        // The null check allows calls that passed no cancel callback.
        if (clockCancleCallback != null) {
            clockCancleCallback.invoke();
        }
    }

    @Override
    public void onSelectTimeWithHourAndMin(int hour, int min,boolean isScroll) {
        // Returns a wall-clock string, not a timestamp, so no date or time zone is involved.
        Calendar calendar = Calendar.getInstance();
        if(!isScroll){
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
        }
        // Pads each part to two digits: hour 7 and minute 5 give "07:05", and hour 14 and minute
        // 30 give "14:30".
        StringBuilder sb=new StringBuilder();
        if(hour<10){
            sb.append("0").append(hour).append(":");
        }else{
            sb.append(hour).append(":");
        }
        if(min<10){
            sb.append("0").append(min);
        }else{
            sb.append(min);
        }
        datepickConfirmCallback.invoke(sb.toString());
    }

    @Override
    public void onCancleWithHourAndMin() {
        if (datepickCancleCallback != null) {
            datepickCancleCallback.invoke();
        }
    }

    @Override
    public void onSelectDate(int year, int month, int day) {
        // The month is used as received, so MM reads it as one-based: month 3 and day 5 give
        // midnight on the 5th of March in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(year + "-" + month + "-" + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The value is sent to JavaScript as a string of epoch milliseconds.
        calendarCallback.invoke(date.getTime() + "");
    }

    @Override
    public void onSelectDateAndTime(int year, int month, int day, int hour, int min, int second) {}

    @Override
    public void onSelectDateAndTimeWithMillis(long millis) {
        // The dialog has already computed the milliseconds, and they are only turned into a string
        // here.
        timeAndCalendarCallback.invoke(millis + "");
    }

    /**
     * The shared date dialog cancels through this single hook. The isSetTimeAndCalendar value set
     * by the last opening call decides which JavaScript callback fires.
     */
    @Override
    public void onSelectDateCancle() {
        if(isSetTimeAndCalendar) {
            if (timeAndCalendarCancleCallback != null) {
                timeAndCalendarCancleCallback.invoke();
            }
        }else{
            if (calendarCancleCallback != null) {
                calendarCancleCallback.invoke();
            }
        }
    }

    /**
     * Operation code handed to checkOp on releases below M.
     */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;    // 系统全局对话框窗口
    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection and returns its mode, or -1 when
     * the call cannot be made.
     */
    private static int checkOp(Context context, int op) {
        // Below KITKAT the app-ops service is not queried, and the result falls through to -1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            Class c = object.getClass();
            try {
                Class[] cArg = new Class[3];
                cArg[0] = int.class;
                cArg[1] = int.class;
                cArg[2] = String.class;
                // The method is looked up on the runtime class of the service object with the
                // signature int, int, String.
                Method lMethod = c.getDeclaredMethod("checkOp", cArg);

                // Outside an incoming binder call, getCallingUid returns this process's own uid,
                // so the check is for this app. The boxed result is unboxed into the returned
                // mode.
                return (Integer) lMethod.invoke(object, op, Binder.getCallingUid(), context.getPackageName());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Callers compare only against MODE_IGNORED, so -1 lets the dialog open.
        return -1;
    }

    @Override
    public void onSelectDateWithMulti(long startDate, long endDate) {
        // Start and end are sent as two separate decimal strings of epoch milliseconds.
        intervalCalendarAndClock.invoke(startDate+"",endDate+"");
    }

    @Override
    public void onMultiSelectDateCancle() {
        // Fires only when JavaScript supplied a cancel callback for the range picker.
        if(intervalCalendarAndClockCancleCallback!=null){
            intervalCalendarAndClockCancleCallback.invoke();
        }
    }

    /**
     * Static, so it holds no module instance and reaches the dialogs only through the static
     * fields.
     */
    public static class ClockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Logs at error level on every broadcast, whatever its action.
            Log.e("ClockReceiver", "onReceive");
            String action = intent.getAction();
            // Calling equals on the literal avoids a NullPointerException when the intent has no
            // action; actions other than "onStop" do nothing.
            if ("onStop".equals(action)) {
                // Each field stays null until its picker has been opened once, and only the latest
                // instance of each kind is dismissed.
                if (mSelectDateDialog != null) {
                    mSelectDateDialog.dismiss();
                }
                if(selectTimeDialogWithColor !=null){
                    selectTimeDialogWithColor.dismiss();
                }
                // This static field of SelectDateDialog holds another dialog, and it is dismissed
                // along with the module's own dialogs.
                if(SelectDateDialog.selectTimeDialog !=null){
                    SelectDateDialog.selectTimeDialog.dismiss();
                }
                if(multiselectDialog!=null){
                    multiselectDialog.dismiss();
                }
                if(datepick!=null){
                    datepick.dismiss();
                }
            }
        }
    }

}
