// Stand-in for CityPicker by zaaach (com.zaaach.citypicker 2.0.x, not served by the registry): a hot city.
package com.zaaach.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name);
    }
}
