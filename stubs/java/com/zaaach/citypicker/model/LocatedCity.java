// Stand-in for CityPicker by zaaach (com.zaaach.citypicker 2.0.x, not served by the registry): the located city.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name);
    }
}
