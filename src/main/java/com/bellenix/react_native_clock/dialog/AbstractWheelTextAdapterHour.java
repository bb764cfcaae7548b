package com.bellenix.react_native_clock.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellenix.react_native_clock.wheelview.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Text wheel adapter for hours; hours outside the allowed range are shown in gray.
 */
abstract class AbstractWheelTextAdapterHour extends AbstractWheelAdapter {

    /**
     * Text view resource. Used as a default view for adapter.
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /**
     * No resource constant.
     */
    protected static final int NO_RESOURCE = 0;

    /**
     * Default text color
     */
    public static int DEFAULT_TEXT_COLOR = 0xFF3484DF;

    /**
     * Label text color
     */
    public static final int LABEL_COLOR = 0xFF700070;

    /**
     * Default text size
     */
    public static final int DEFAULT_TEXT_SIZE = 35;

    // Text settings
    private int textColor = DEFAULT_TEXT_COLOR;
    /**
     * Applied through TextView.setTextSize(float), so the value is in sp.
     */
    private int textSize = DEFAULT_TEXT_SIZE;

    // Current context
    protected Context context;
    // Layout inflater
    protected LayoutInflater inflater;

    // Items resources
    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int emptyItemResourceId;

    /**
     * Bounds split into calendar fields with months 1 to 12. They stay 0 until
     * setMinHourAndMaxHour runs, which keeps hour graying off.
     */
    private int minYear;
    private int minMonth;
    private int minDay;
    private int minHour;
    private int minMin;
    private int maxYear;
    private int maxMonth;
    private int maxDay;
    private int maxHour;
    private int maxMin;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int hourPosition;

    /**
     * Both arguments are epoch milliseconds, read in the default time zone. Calendar.MONTH is
     * zero-based, so an instant in March gives MONTH 2 and minMonth 3.
     */
    public void setMinHourAndMaxHour(long minDate, long maxDate) {
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(minDate);
        minYear = minCalendar.get(Calendar.YEAR);
        minMonth = minCalendar.get(Calendar.MONTH) + 1;
        minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
        minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
        minMin = minCalendar.get(Calendar.MINUTE);

        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(maxDate);
        maxYear = maxCalendar.get(Calendar.YEAR);
        maxMonth = maxCalendar.get(Calendar.MONTH) + 1;
        maxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        maxHour = maxCalendar.get(Calendar.HOUR_OF_DAY);
        maxMin = maxCalendar.get(Calendar.MINUTE);
    }

    /**
     * The selected month must be 1-based to match the bounds. A zero year, month or day means no
     * date is selected.
     */
    public void upData(int hourPosition, int selectedYear, int selectedMonth, int selectedDay) {
        this.hourPosition = hourPosition;
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        this.selectedDay = selectedDay;
    }

    /**
     * Constructor
     *
     * @param context the current context
     */
    protected AbstractWheelTextAdapterHour(Context context) {
        // Defaults to a built-in TextView item with NO_RESOURCE text id, so the item view itself
        // is the text view.
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    /**
     * Constructor
     *
     * @param context            the current context
     * @param itemResource       the resource ID for a layout file containing a TextView to use when instantiating views
     */
    protected AbstractWheelTextAdapterHour(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    /**
     * Constructor
     *
     * @param context            the current context
     * @param itemResource       the resource ID for a layout file containing a TextView to use when instantiating views
     * @param itemTextResourceId the resource ID for a text view in the item layout
     */
    protected AbstractWheelTextAdapterHour(Context context, int itemResource, int itemTextResourceId) {
        super();

        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResourceId;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Gets text color
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets text color
     *
     * @param textColor the text color to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Gets text size
     *
     * @return the text size
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * Sets text size
     *
     * @param textSize the text size to set
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Gets resource Id for items views
     *
     * @return the item resource Id
     */
    public int getItemResource() {
        return itemResourceId;
    }

    /**
     * Sets resource Id for items views
     *
     * @param itemResourceId the resource Id to set
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /**
     * Gets resource Id for text view in item layout
     *
     * @return the item text resource Id
     */
    public int getItemTextResource() {
        return itemTextResourceId;
    }

    /**
     * Sets resource Id for text view in item layout
     *
     * @param itemTextResourceId the item text resource Id to set
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * Gets resource Id for empty items views
     *
     * @return the empty item resource Id
     */
    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }

    /**
     * Sets resource Id for empty items views
     *
     * @param emptyItemResourceId the empty item resource Id to set
     */
    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // An index outside 0..getItemsCount()-1 returns null.
        if (index >= 0 && index < getItemsCount()) {
            View view = cachedView;
            if (view == null) {
                view = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(view, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
                // Range coloring applies only to built-in TextView items; inflated layouts keep
                // their own colors.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                    // A bound at hour 0 on either side turns graying off entirely.
                    if (minHour != 0 && maxHour != 0) {
                        // Without a selected date, the index is taken as the hour itself; with
                        // bounds 8 and 18, rows 8 to 18 get the normal color and the rest gray.
                        if (selectedYear == 0 || selectedMonth == 0 || selectedDay == 0) {
                            if (index >= minHour && index <= maxHour) {
                                textView.setTextColor(textColor);
                            } else {
                                textView.setTextColor(Color.GRAY);
                            }
                        } else {
                            // On the min day, hours before minHour are gray; on the max day, hours
                            // after maxHour are gray.
                            if (selectedYear == minYear && selectedMonth == minMonth && selectedDay == minDay && index < minHour
                                    || selectedYear == maxYear && selectedMonth == maxMonth && selectedDay == maxDay && index > maxHour) {
                                textView.setTextColor(Color.GRAY);
                            } else if (selectedYear == minYear && selectedMonth == minMonth && selectedDay > minDay || selectedYear == maxYear && selectedMonth == maxMonth && selectedDay < maxDay || selectedYear == minYear && selectedMonth > minMonth && (selectedMonth < maxMonth || selectedYear < maxYear) || selectedYear == maxYear && selectedMonth < maxMonth && selectedYear > minYear || selectedYear > minYear && selectedYear < maxYear || selectedYear == minYear && selectedMonth == minMonth && selectedDay == minDay && index >= minHour || selectedYear == maxYear && selectedMonth == maxMonth && selectedDay == maxDay && index <= maxHour) {
                                textView.setTextColor(textColor);
                            } else {
                                textView.setTextColor(Color.GRAY);
                            }
                        }
                    }
                }
            }
            return view;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = getView(emptyItemResourceId, parent);
        }
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && view instanceof TextView) {
            configureTextView((TextView) view);
        }

        return view;
    }

    /**
     * Configures text view. Is called for the TEXT_VIEW_ITEM_RESOURCE views.
     *
     * @param view the text view to be configured
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }

    /**
     * Configures text view with a larger text size.
     *
     * @param view the text view to be configured
     */
    protected void configureCurrentTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // Uses a fixed size of 45 sp, ignoring textSize.
        view.setTextSize(45);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
    }

    /**
     * Returns text view associated with specified view
     *
     * @param view           the text view or layout containing it
     * @param textResourceId the text resource Id in the layout
     * @return the text view
     */
    public TextView getTextView(View view, int textResourceId) {
        TextView text = null;
        try {
            // With NO_RESOURCE, a view that is not a TextView yields null and its text is left
            // unset. A lookup whose id matches a non-TextView throws IllegalStateException.
            if (textResourceId == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResourceId != NO_RESOURCE) {
                text = view.findViewById(textResourceId);
            }
        } catch (ClassCastException e) {
            Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }

        return text;
    }

    /**
     * Returns view for specified parameters
     *
     * @param resource the resource Id
     * @param parent   the parent view that specifies layout properties
     * @return the item view or null
     */
    public View getView(int resource, ViewGroup parent) {
        // Built-in TextViews get 20 px of vertical padding. Other ids are inflated without
        // attaching to the parent, so the wheel adds them itself.
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                TextView text = new TextView(context);
                text.setPadding(0, 20, 0, 20);
                return text;
            default:
                return inflater.inflate(resource, parent, false);
        }
    }

    /**
     * 返回指定索引项的文本。
     *
     * @param index 当前项目的索引
     * @return item text, can be null
     */
    protected abstract CharSequence getItemText(int index);

    private List<String> list = new ArrayList<>();

    /**
     * Constructor
     *
     * @param context the context
     * @param list    the items list text
     */
    public AbstractWheelTextAdapterHour(Context context, List<String> list) {
        // Leaves context, inflater and itemResourceId unset. The item resource is 0, which equals
        // NO_RESOURCE, so getView returns null.
        this.list = list;
    }
}
