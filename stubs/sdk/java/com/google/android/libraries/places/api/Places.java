// Stand-in for the Places SDK (com.google.android.libraries.places): Google's Maven repository, which serves
// it, is not a package registry here, and place search needs Google's servers. Written from
// MarkLocationActivity's calls, not from the library.
package com.google.android.libraries.places.api;

import android.content.Context;

/** Holds the API key the app initializes Places with. */
public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
