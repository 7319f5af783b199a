// Stand-in for CityPicker by zaaach (com.zaaach.citypicker 2.0.x, not served by the registry): locate states.
package com.zaaach.citypicker.model;

public class LocateState {
    public static final int LOCATING = 123;
    public static final int SUCCESS = 132;
    public static final int FAILURE = 321;
}
