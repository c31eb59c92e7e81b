// Stand-in for the Google Maps SDK (com.google.android.gms.maps): Google's Maven repository, which serves
// it, is not a package registry here, and map tiles need Google's servers. Written from this app's calls
// (MarkLocationActivity, MapActivity), not from the library.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: a new centre and/or a new zoom. */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
