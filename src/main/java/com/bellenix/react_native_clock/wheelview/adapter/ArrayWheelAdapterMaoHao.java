/*
 * Supplies wheel item text from a fixed array. Text items are returned as they are and others
 * through toString, while indexes outside the array give null; view building and updata come from
 * the parent adapter.
 */
package com.bellenix.react_native_clock.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapterMaoHao<T> extends AbstractWheelTextAdapterMaoHao {
    
    private T items[];
    
    public ArrayWheelAdapterMaoHao(Context context, T[] items) {
        super(context);
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // With three items, index 3 or −1 returns null, but a null element inside the range throws
        // from toString.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }
    
    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public void updata(int currentItem){
        super.updata(currentItem);
    }
}
