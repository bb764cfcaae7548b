package com.bellenix.react_native_clock.wheelview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text wheel adapter whose current item is drawn larger than the others.
 */
public abstract class AbstractWheelTextAdapterMaoHao extends AbstractWheelAdapter {

    /**
     * Opaque ARGB, applied to every item. It does not follow the dialog's dateColor.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xFF3484DF;

    /**
     * Text sizes in sp: the other items and the current one.
     */
    private static final int DEFAULT_TEXT_SIZE = 35;
    private static final int CURRENT_TEXT_SIZE = 45;

    private Context context;
    /**
     * An index in this adapter, separate from the wheel's own current item; callers keep the two
     * in step through updata.
     */
    private int currentItem;

    protected AbstractWheelTextAdapterMaoHao(Context context) {
        this.context = context;
    }

    /**
     * 返回指定索引项的文本。
     *
     * @param index 当前项目的索引
     * @return item text, can be null
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * Marks the item at currentItem as the current one and redraws the wheel.
     */
    public void updata(int currentItem) {
        // Every call rebuilds all the wheels that observe this adapter.
        this.currentItem = currentItem;
        notifyDataChangedEvent();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..getItemsCount()-1 returns null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is in pixels, unlike the text sizes.
        view.setPadding(0, 20, 0, 20);
        view.setText(getItemText(index));
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        // setTextSize with a bare number takes sp.
        view.setTextSize(index == currentItem ? CURRENT_TEXT_SIZE : DEFAULT_TEXT_SIZE);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setLines(1);
        return view;
    }
}
