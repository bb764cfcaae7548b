/*
 * Draws a vertical list of three rows: the item before the current one, the current one and the
 * one after. The rows are rebuilt from the adapter on each move and each data change. A finger
 * drag moves the current item one step per row height travelled, while a tap without dragging
 * reports the tapped row's index to the clicked listeners without moving. Changed listeners hear
 * every change of the current item, whether it is set by code or by a drag, and scroll listeners
 * hear the start, each step and the end of a drag.
 */
package com.bellenix.react_native_clock.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.bellenix.react_native_clock.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing the current item in the middle between its neighbours, in rows of equal
 * height. A drag moves it one item per row dragged.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 3;

    /**
     * Must be set before setCurrentItem or a touch; the observer registered on it rebuilds the
     * rows when its data changes.
     */
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollListeners = new ArrayList<>();
    private List<OnWheelClickedListener> clickedListeners = new ArrayList<>();
    /**
     * Y of the last whole-row step, so leftover distance carries into the next move event.
     */
    private float lastY;
    private boolean isScrolling;

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setMeasureWithLargestChildEnabled(true);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregistering keeps the old adapter's updates from rebuilding this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        viewAdapter.registerDataSetObserver(dataObserver);
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index, kept within the items, and reports the change to the changed listeners.
     */
    public void setCurrentItem(int index) {
        int old = currentItem;
        // An empty adapter gives index 0, since max raises the upper bound of -1.
        currentItem = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // Rows are rebuilt before listeners run, so a listener reading getCurrentItem already sees
        // the new item.
        rebuildItems();
        if (currentItem != old) {
            for (OnWheelChangedListener listener : changedListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addClickedListener(OnWheelClickedListener listener) {
        clickedListeners.add(listener);
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // A smaller item count (new data) pulls the current item back inside it.
        currentItem = Math.max(0, Math.min(currentItem, viewAdapter.getItemsCount() - 1));
        // VISIBLE_ITEMS / 2 is 1, so the rows are currentItem - 1 through currentItem + 1.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            View item = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            // A blank View replaces a null item so there are always three rows; weight 1 gives
            // them equal height.
            addView(item != null ? item : new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return false;
        }
        // At least 1, so a wheel not yet laid out neither divides by zero nor loops forever in the
        // move step.
        int rowHeight = Math.max(getHeight() / VISIBLE_ITEMS, 1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                isScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up by a row brings the next item to the middle.
                while (Math.abs(event.getY() - lastY) >= rowHeight) {
                    int step = event.getY() < lastY ? 1 : -1;
                    // With rows of 100 px, lastY 500 and a move to 270, two steps run and lastY
                    // ends at 300.
                    lastY -= step * rowHeight;
                    if (!isScrolling) {
                        isScrolling = true;
                        for (OnWheelScrollListener listener : scrollListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // At either end setCurrentItem clamps, so no change is reported, but
                    // onScrolling still fires.
                    setCurrentItem(currentItem + step);
                    for (OnWheelScrollListener listener : scrollListeners) {
                        listener.onScrolling(this);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrolling) {
                    for (OnWheelScrollListener listener : scrollListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The row under the finger, counted from the middle: a tap in the top row
                    // gives currentItem - 1.
                    int index = currentItem - VISIBLE_ITEMS / 2 + (int) (event.getY() / rowHeight);
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        for (OnWheelClickedListener listener : clickedListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        // Consuming every event, the down event included, is what keeps the move and up events
        // coming here.
        return true;
    }
}
