/*
 * Checks the location picker opened from the shop application form. It starts centred on the
 * district, moves its marker to a tapped map point, then to the device's fix, and hands the final
 * point back to the form. A Robolectric shadow of Geocoder answers the district lookup at once.
 * The single test runs these steps in order on one activity, and each step relies on the marker
 * and fields left by the one before.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralbevan.activity.ApniDukanApplicationActivity;
import com.ralbevan.activity.MarkLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The map screen of the Apni Dukan form: the district, a tapped point or the device's location goes back as "LATLNG". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MarkLocationTest.KnownPlaces.class)
public class MarkLocationTest {

    /** The device geocoder, knowing Jaipur (Robolectric's waits 15 s for a geocoding service that never answers). */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        /**
         * Knows only the name Jaipur, matched case-insensitively, and returns one address at fixed
         * coordinates for it; any other name gets an empty list, and max is ignored.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> out = new ArrayList<>();
            if (name.equalsIgnoreCase("Jaipur")) {
                Address a = new Address(Locale.ENGLISH);
                a.setLatitude(26.9124);
                a.setLongitude(75.7873);
                out.add(a);
            }
            return out;
        }
    }

    /**
     * Parses the latitude or the longitude field as a double, so the tapped point can be compared
     * numerically instead of as text.
     */
    private static double shown(MarkLocationActivity mark, boolean latitude) {
        return Double.parseDouble((latitude ? mark.latitudeText : mark.longitudeText).getText().toString());
    }

    @Test
    public void marksTheDistrictThenATappedPointThenTheDevicesLocation() {
        // Starts the stub server; its return value is not needed here.
        AppFlow.server();
        // As on a phone: no field takes focus (and opens its picker) by itself; the camera asked for
        // at the home screen is granted, so no permission screen comes between the screens.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Signs in as user 1000002 and opens the form through ApniDukanTest's helper before the
        // map button is tapped.
        ApniDukanApplicationActivity form = ApniDukanTest.form("1000002", "Seller456");
        ApniDukanTest.tap(form.btnMap);
        MarkLocationActivity mark = (MarkLocationActivity) AppFlow.next(form);
        // The start values and the marker title come from the district geocoded by KnownPlaces.
        assertEquals("26.9124", mark.latitudeText.getText().toString());
        assertEquals("75.7873", mark.longitudeText.getText().toString());
        assertEquals("Jaipur", mark.map.getMarkers().get(0).getTitle());

        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // A denied fine-location result only shows a toast; request code 99 is passed as given.
        mark.onRequestPermissionsResult(99, fine, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());

        // Taps the map surface at its horizontal centre, three quarters of the way down; a point
        // below the centre has a lower latitude and the same longitude, which the following
        // asserts check.
        View surface = ((ViewGroup) mark.mapFragment.getView()).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = surface.getWidth() / 2f, y = surface.getHeight() * 3 / 4f;
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(shown(mark, true) < 26.9124);
        assertEquals(75.7873, shown(mark, false), 1e-6);
        assertEquals("New Location Point", mark.map.getMarkers().get(0).getTitle());

        // With the permission granted and a GPS fix simulated, clicking the map view's second
        // child moves the marker to the current location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);
        mark.onRequestPermissionsResult(99, fine, new int[]{PackageManager.PERMISSION_GRANTED});
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.8510);
        here.setLongitude(75.8040);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) mark.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        ((ViewGroup) mark.mapFragment.getView()).getChildAt(1).performClick();
        assertEquals("Current Location", mark.map.getMarkers().get(0).getTitle());

        // The result set by Done is fed back to the form by hand; the form shows the fix's
        // coordinates without trailing zeros, so 26.8510 appears as 26.851.
        mark.doneButton.performClick();
        shadowOf(form).receiveResult(mark.getIntent(), shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        assertEquals("26.851", form.etLatitude.getText().toString());
        assertEquals("75.804", form.etLongitude.getText().toString());
    }
}
