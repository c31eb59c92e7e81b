// Stand-in for Google Play services base (com.google.android.gms.common): Google's Maven repository,
// which serves it, is not a package registry here, and Play services run only on a device with them.
// Written from MarkLocationActivity's calls, not from the library.
package com.google.android.gms.common;

/** Why a GoogleApiClient could not connect. This stand-in's clients always connect, so none is ever made. */
public class ConnectionResult {
}
