// Stand-in for the Google Maps SDK (com.google.android.gms.maps): Google's Maven repository, which serves
// it, is not a package registry here, and map tiles need Google's servers. Written from this app's calls
// (MarkLocationActivity, MapActivity), not from the library.
package com.google.android.gms.maps;

/** Which map controls are on. The zoom buttons and the my-location button show on the map. */
public final class UiSettings {

    private final Runnable onChange;
    boolean myLocationButtonEnabled = true;
    boolean zoomControlsEnabled;
    boolean zoomGesturesEnabled = true;
    boolean compassEnabled = true;

    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        onChange.run();
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        onChange.run();
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        onChange.run();
    }

    /** The compass only shows when the map is rotated, which this map never is. */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
        onChange.run();
    }
}
