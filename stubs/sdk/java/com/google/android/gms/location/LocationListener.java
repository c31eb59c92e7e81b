// Stand-in for Google Play services location (com.google.android.gms.location): Google's Maven repository,
// which serves it, is not a package registry here, and the fused provider needs Google Play services on a
// device. Answers from android.location.LocationManager. Written from MarkLocationActivity's calls.
package com.google.android.gms.location;

import android.location.Location;

/** Told each new device location. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
