// Stand-in for the Places SDK (com.google.android.libraries.places): Google's Maven repository, which serves
// it, is not a package registry here, and place search needs Google's servers. Written from
// MarkLocationActivity's calls, not from the library.
package com.google.android.libraries.places.widget.model;

/** How the autocomplete screen is shown. */
public enum AutocompleteActivityMode {
    FULLSCREEN
}
