package com.elveza.commonlib.pickers.entity;

/**
 * One level of an address picked with AddressPickTask: its region code and name.
 */
public class Province {

    private String areaId;
    private String areaName;

    public Province(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
