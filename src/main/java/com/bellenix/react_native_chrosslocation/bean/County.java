package com.bellenix.react_native_chrosslocation.bean;

/**
 * One county from the area tree: its backend id and its display name.
 */
public class County {

    public int id;
    public String name;

    public County(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
