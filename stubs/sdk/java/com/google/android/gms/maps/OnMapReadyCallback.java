// Stand-in for the Google Maps SDK (com.google.android.gms.maps): Google's Maven repository, which serves
// it, is not a package registry here, and map tiles need Google's servers. Written from this app's calls
// (MarkLocationActivity, MapActivity), not from the library.
package com.google.android.gms.maps;

/** Told when a map fragment's GoogleMap can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
