// Stand-in for the Google Maps SDK (com.google.android.gms.maps): Google's Maven repository, which serves
// it, is not a package registry here, and map tiles need Google's servers. Written from this app's calls
// (MarkLocationActivity, MapActivity), not from the library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Makes camera moves. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
