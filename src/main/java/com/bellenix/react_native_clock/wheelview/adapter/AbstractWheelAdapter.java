package com.bellenix.react_native_clock.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base wheel adapter: keeps the observers the wheel registers and tells them of data changes.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private List<DataSetObserver> observers = new ArrayList<>();

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // A null here makes WheelView fill the slot with a blank View.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Tells the registered wheels to redraw their items.
     */
    protected void notifyDataChangedEvent() {
        // Every wheel showing this adapter is told, so one adapter shared by several wheels
        // redraws all of them.
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
