// Stand-in for Google Play services location (com.google.android.gms.location): Google's Maven repository,
// which serves it, is not a package registry here, and the fused provider needs Google Play services on a
// device. Answers from android.location.LocationManager. Written from MarkLocationActivity's calls.
package com.google.android.gms.location;

/** How often and how precisely location updates are wanted. */
public class LocationRequest {

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    long interval = 3600000;
    long fastestInterval = 600000;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
