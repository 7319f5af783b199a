package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 定位结果, parsed from the JSON that LocationUitls and NearbyFragment build, and cached under
 * ACache "city".
 */
public class Location implements Serializable {
    public double longitude;
    public double latitude;
    public String province;
    public String city;
    public String district;
    public String street;
    public String address;
    public List<String> poiList;
}
