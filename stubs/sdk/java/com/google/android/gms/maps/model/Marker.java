// Stand-in for the Google Maps SDK (com.google.android.gms.maps): Google's Maven repository, which serves
// it, is not a package registry here, and map tiles need Google's servers. Written from this app's calls
// (MarkLocationActivity, MapActivity), not from the library.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/** A marker on a GoogleMap. */
public final class Marker {

    private final List<Marker> markers;
    private final View surface;
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker: markers is the map's marker list, surface the map's view (may be null). */
    public Marker(MarkerOptions options, List<Marker> markers, View surface) {
        this.markers = markers;
        this.surface = surface;
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
        draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw();
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** Shows the title bubble above the marker. */
    public void showInfoWindow() {
        infoWindowShown = true;
        redraw();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        markers.remove(this);
        redraw();
    }

    private void redraw() {
        if (surface != null)
            surface.invalidate();
    }
}
