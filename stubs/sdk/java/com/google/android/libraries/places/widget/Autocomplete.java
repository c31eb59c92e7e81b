// Stand-in for the Places SDK (com.google.android.libraries.places): Google's Maven repository, which serves
// it, is not a package registry here, and place search needs Google's servers. Written from
// MarkLocationActivity's calls, not from the library.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/** Starts the autocomplete screen (AutocompleteActivity) and reads its result. */
public final class Autocomplete {

    static final String EXTRA_PLACE_ID = "places/place_id";
    static final String EXTRA_PLACE_NAME = "places/place_name";
    static final String EXTRA_PLACE_LAT = "places/place_lat";
    static final String EXTRA_PLACE_LNG = "places/place_lng";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent data) {
        LatLng latLng = data.hasExtra(EXTRA_PLACE_LAT)
                ? new LatLng(data.getDoubleExtra(EXTRA_PLACE_LAT, 0), data.getDoubleExtra(EXTRA_PLACE_LNG, 0)) : null;
        return new Place(data.getStringExtra(EXTRA_PLACE_ID), data.getStringExtra(EXTRA_PLACE_NAME), latLng);
    }

    /** Why the search failed: place search needs Google's servers. */
    public static Status getStatusFromIntent(Intent data) {
        return new Status("Place search is not available in this build");
    }

    public static class IntentBuilder {

        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putExtra("places/mode", mode.name());
            intent.putExtra("places/country", country);
            StringBuilder names = new StringBuilder();
            for (Place.Field field : fields)
                names.append(names.length() > 0 ? "," : "").append(field.name());
            intent.putExtra("places/fields", names.toString());
            return intent;
        }
    }
}
