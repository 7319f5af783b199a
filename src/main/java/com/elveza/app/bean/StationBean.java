package com.elveza.app.bean;

import java.io.Serializable;

/**
 * 站点: the chosen station (name, venue and area ids, when it was chosen). Two beans are equal when
 * they name the same station; the time is left out.
 */
public class StationBean implements Serializable {
    private String name;
    private String venueId;
    private String areaId;
    private long time;

    public StationBean(String name, String venueId, String areaId, long time) {
        this.name = name;
        this.venueId = venueId;
        this.areaId = areaId;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getAreaId() {
        return areaId;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StationBean)) {
            return false;
        }
        StationBean that = (StationBean) o;
        return same(name, that.name) && same(venueId, that.venueId) && same(areaId, that.areaId);
    }

    @Override
    public int hashCode() {
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + (venueId == null ? 0 : venueId.hashCode());
        result = 31 * result + (areaId == null ? 0 : areaId.hashCode());
        return result;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
