package com.elveza.app;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's reverse geocoding: Robolectric's own Geocoder keeps its answers per instance, so a Geocoder that the
 * app's location service makes for itself finds none. This one gives every instance the address of the place where
 * the run has put the device (AppTest.locateDevice).
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    static final List<Address> ADDRESSES = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
    }
}
