// Stand-in for the Places SDK (com.google.android.libraries.places): Google's Maven repository, which serves
// it, is not a package registry here, and place search needs Google's servers. Written from
// MarkLocationActivity's calls, not from the library.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.libraries.places.api.model.Place;

/**
 * The autocomplete screen. Searching places needs Google's servers, so it finishes at once:
 * with the place a test has set with setNextResult (RESULT_OK), otherwise cancelled.
 */
public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    private static Place nextResult;

    /** For tests only: the next autocomplete screen returns this place. Used once. */
    public static void setNextResult(Place place) {
        nextResult = place;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Place place = nextResult;
        nextResult = null;
        if (place != null) {
            Intent data = new Intent();
            data.putExtra(Autocomplete.EXTRA_PLACE_ID, place.getId());
            data.putExtra(Autocomplete.EXTRA_PLACE_NAME, place.getName());
            if (place.getLatLng() != null) {
                data.putExtra(Autocomplete.EXTRA_PLACE_LAT, place.getLatLng().latitude);
                data.putExtra(Autocomplete.EXTRA_PLACE_LNG, place.getLatLng().longitude);
            }
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
