// Stand-in for the Places SDK (com.google.android.libraries.places): Google's Maven repository, which serves
// it, is not a package registry here, and place search needs Google's servers. Written from
// MarkLocationActivity's calls, not from the library.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A place picked in the autocomplete screen. */
public class Place {

    /** The place data the app can ask for. */
    public enum Field {
        ID, NAME, LAT_LNG
    }

    private final String id;
    private final String name;
    private final LatLng latLng;

    public Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
