package com.bellenix.react_native_chrosslocation.bean;

/**
 * One province from the area tree: its backend id and its display name.
 */
public class Province {

    public int id;
    public String name;

    public Province(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
