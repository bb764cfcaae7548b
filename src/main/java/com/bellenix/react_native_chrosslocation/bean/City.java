package com.bellenix.react_native_chrosslocation.bean;

/**
 * One city from the area tree: its backend id and its display name.
 */
public class City {

    public int id;
    public String name;

    public City(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
