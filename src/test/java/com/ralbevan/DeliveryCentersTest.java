/*
 * Drives the delivery-centre screen through its tabs in Robolectric, against the stub API server.
 * setUp opens the screen from the home drawer and keeps it in centres, which every helper reads. A
 * test selects a tab with tab, fills that page's state and district through the picker dialogs
 * with choose, presses show and reads the centre names with names. tab must come before a page's
 * fields are used, and names is read only after the show request has set the list's adapter.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.ralbevan.activity.DeliveryCentersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.home.DeliveryCenterFragment;
import stubs.api.ApiServer;

/** Delivery centres: a tab per centre type, chosen by state (and district), then searched. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryCentersTest {
    /**
     * Set once per test by setUp; each helper and test reads its pages from this one activity.
     */
    private DeliveryCentersActivity centres;

    @Before
    public void setUp() {
        // Must run before home(), so the screens' requests reach the stub server.
        AppFlow.server();
        // As on a phone: no field takes focus (and opens its picker) by itself; the camera asked for
        // at the home screen is granted, so no permission screen comes between the screens.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.DeliveryCenters);
        // The drawer tap starts the centres screen; the cast fails setUp if some other screen
        // started instead.
        centres = (DeliveryCentersActivity) AppFlow.next(home);
    }

    /** Opens tab POSITION and returns its page. */
    private DeliveryCenterFragment tab(int position) {
        ((TabLayout) centres.findViewById(R.id.dc_tab_layout)).getTabAt(position).select();
        AppFlow.settle();
        // Pages are matched by their tabPosition field, not by their order in the manager. Every
        // fragment here is cast to DeliveryCenterFragment, so any other fragment would throw
        // ClassCastException.
        for (Fragment f : centres.getSupportFragmentManager().getFragments()) {
            if (((DeliveryCenterFragment) f).tabPosition == position) return (DeliveryCenterFragment) f;
        }
        throw new AssertionError("no tab " + position);
    }

    /** Taps the field, then the entry TEXT of the list it opens. */
    private static void choose(View field, String text) {
        field.performClick();
        AppFlow.settle();
        // The field's click opens a dialog holding a list, and the latest dialog is taken to be
        // that one, so nothing else may open a dialog between the click and this lookup.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView_dialog);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built through the adapter's getView and matches when one of its texts
            // equals TEXT exactly.
            if (AppFlow.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // No row matched, so the failure message is the missing entry's text.
        throw new AssertionError(text);
    }

    private static List<String> names(DeliveryCenterFragment page) {
        List<String> out = new ArrayList<>();
        ListAdapter rows = page.listView.getAdapter();
        // A null adapter, as before any result arrives, gives an empty list instead of an
        // exception.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // The first text of a row is taken as the centre's name.
            out.add(AppFlow.texts(rows.getView(i, null, page.listView)).get(0));
        }
        return out;
    }

    @Test
    public void showsTheCentresOfADistrictAndSearchesThem() {
        DeliveryCenterFragment puc = tab(0);
        choose(puc.stateInput, "Rajasthan");
        choose(puc.districtInput, "Bhilwara");
        puc.showButton.performClick();
        // The list fills only after the show request answers, so the test waits for the adapter
        // before reading names.
        AppFlow.await(() -> puc.listView.getAdapter() != null);
        assertEquals(List.of("Bhilwara Pickup Centre", "Shastri Nagar Store"), names(puc));

        // With submit false the query only filters the shown rows, leaving just the centre whose
        // name matches.
        puc.searchView.setQuery("Shastri", false);
        AppFlow.settle();
        assertEquals(List.of("Shastri Nagar Store"), names(puc));
    }

    @Test
    public void depotsNeedOnlyTheStateOtherTypesTheDistrictAndErrorsAreShown() {
        DeliveryCenterFragment puc = tab(0);
        puc.showButton.performClick();
        // An empty form flags both fields; after a state is chosen, only the district error
        // remains and the state error is cleared to null.
        assertEquals("Required", puc.stateInput.getError().toString());
        assertEquals("Required", puc.districtInput.getError().toString());
        choose(puc.stateInput, "Rajasthan");
        puc.showButton.performClick();
        assertEquals("Required", puc.districtInput.getError().toString());
        assertNull(puc.stateInput.getError());

        DeliveryCenterFragment depot = tab(1);
        // The depot tab hides the district field and lists its centres by state alone.
        assertEquals(View.GONE, depot.districtInput.getVisibility());
        choose(depot.stateInput, "Rajasthan");
        depot.showButton.performClick();
        AppFlow.await(() -> depot.listView.getAdapter() != null);
        assertEquals(List.of("RalbeVan Depot Bhilwara", "RalbeVan Depot Jaipur"), names(depot));

        DeliveryCenterFragment wonderWorld = tab(2);
        choose(wonderWorld.stateInput, "Rajasthan");
        choose(wonderWorld.districtInput, "Bhilwara");
        wonderWorld.showButton.performClick();
        // A district with no centres of this type gives a toast rather than a list.
        AppFlow.await(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));

        // Replaces the state handler so that the next state request fails; the refusal's text is
        // expected to reach the user as a toast.
        ApiServer.get().on("GetDeliveryCenterState", call -> {
            throw new ApiServer.Refusal("Service unavailable");
        });
        wonderWorld.stateInput.performClick();
        AppFlow.await(() -> "Service unavailable".equals(ShadowToast.getTextOfLatestToast()));
    }
}
