/*
 * Draws one horizontal line that fills the view, recoloured through setLineColor.
 */
package com.bellenix.react_native_clock.calendarlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line as thick as the view, in the colour setLineColor gives.
 */
public class LineView extends View {
    private final Paint paint = new Paint();

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is as wide as the view is high and runs through its vertical middle, so a
        // 2px-high view gets a 2px line centred at y = 1.
        paint.setStrokeWidth(getHeight());
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
