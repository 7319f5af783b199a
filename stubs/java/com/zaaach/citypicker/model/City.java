// Stand-in for CityPicker by zaaach (com.zaaach.citypicker 2.0.x, not served by the registry): a city.
package com.zaaach.citypicker.model;

public class City {
    private final String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
