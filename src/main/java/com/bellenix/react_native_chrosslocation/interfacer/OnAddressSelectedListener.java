package com.bellenix.react_native_chrosslocation.interfacer;

import com.bellenix.react_native_chrosslocation.bean.City;
import com.bellenix.react_native_chrosslocation.bean.County;
import com.bellenix.react_native_chrosslocation.bean.Province;

/**
 * Called once the area pick ends, either at a county or at a city without counties.
 */
public interface OnAddressSelectedListener {

    /**
     * @param id the last picked area's id: the county's, or the city's when it has no counties
     * @param county null when the city has no counties
     */
    void onAddressSelected(int id, Province province, City city, County county);
}
