/*
 * Shows a map fragment centered on a fixed coordinate with one blue, draggable marker. onCreate
 * asks the fragment for the map asynchronously. onMapReady stores it, sets the camera and
 * controls, then calls addMarker. addMarker clears the map before adding, so only one marker
 * exists at a time. Without a ready map, it builds the options but adds nothing.
 */
package com.ralbevan.activity;

import android.os.Bundle;

import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralbevan.R;

public class MapActivity extends BaseActivity implements OnMapReadyCallback {
    public GoogleMap googleMap;
    public SupportMapFragment mapFragment;
    /**
     * The single fixed point that both the camera and the marker use.
     */
    public LatLng defaultLocation = new LatLng(25.2242938, 74.6237045);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_map);

            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // The map arrives later through onMapReady; googleMap stays null until then.
            mapFragment.getMapAsync(this);
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.googleMap = googleMap;

            this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            CameraUpdate center =
                    CameraUpdateFactory.newLatLng(defaultLocation);
            googleMap.moveCamera(center);

            CameraUpdate zoom = CameraUpdateFactory.zoomTo(12);
            googleMap.animateCamera(zoom);

            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setZoomGesturesEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);

            // Zoom 12 makes addMarker re-center and re-animate to the same view already set above.
            addMarker(defaultLocation, BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE),  "Sample Company,", 12);


        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * The zoom argument controls the camera. A negative value leaves it alone, zero only centers
     * on the position, and a positive value also animates to that zoom level; for example, 12
     * centers the camera and zooms to 12.
     */
    public final void addMarker(LatLng position, BitmapDescriptor icon, String title, Integer zoom) {
        try {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position);
            markerOptions.draggable(true);

            if (title != null && !title.isEmpty())
                markerOptions.title(title);

            if (icon != null)
                markerOptions.icon(icon);

            if (googleMap != null) {
                // Clearing first removes every earlier marker or shape, so repeated calls keep one
                // marker.
                googleMap.clear();
                if (zoom >= 0) {
                    CameraUpdate center =
                            CameraUpdateFactory.newLatLng(position);
                    googleMap.moveCamera(center);
                }
                if (zoom > 0) {
                    CameraUpdate zoomUpdate = CameraUpdateFactory.zoomTo(zoom);
                    googleMap.animateCamera(zoomUpdate);
                }

                // The info window opens at once, and it shows the title only when a non-empty one
                // was given.
                googleMap.addMarker(markerOptions).showInfoWindow();
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }
}
