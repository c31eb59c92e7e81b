// Stand-in for Google Play services base (com.google.android.gms.common): Google's Maven repository,
// which serves it, is not a package registry here, and Play services run only on a device with them.
// Written from MarkLocationActivity's calls, not from the library.
package com.google.android.gms.common.api;

/** Outcome of a call, described by a message. */
public class Status {

    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
