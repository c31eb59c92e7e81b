// Stand-in for Google Play services location (com.google.android.gms.location): Google's Maven repository,
// which serves it, is not a package registry here, and the fused provider needs Google Play services on a
// device. Answers from android.location.LocationManager. Written from MarkLocationActivity's calls.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/** Entry points of the location API. */
public class LocationServices {

    public static final Api API = new Api("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
