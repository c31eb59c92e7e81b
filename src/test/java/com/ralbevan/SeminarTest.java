/*
 * Opens the seminar screen from the home drawer, selects a tab by position and returns the
 * fragment for that tab; show() clicks its button and reads each result row as a list of texts.
 * The tests use position 0 to search by date, 1 by state and 2 by leader. They check a state's
 * seminars and the search box filter, the date tab's required field and the toast for an empty
 * day, and a leader's seminars and a server refusal shown as a toast.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.ralbevan.activity.ProductTrainingProgramActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.home.ProductTrainingFragment;
import stubs.api.ApiServer;

/** Seminars: the training programme screen finds seminars by state, by leader and by date. */
@RunWith(RobolectricTestRunner.class)
public class SeminarTest {

    private static ProductTrainingFragment tab(int position) {
        // There is no setUp in this class, so each test gets its server here before the home
        // screen opens.
        AppFlow.server();
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.Seminars);
        Activity seminars = AppFlow.next(home);
        assertTrue(seminars instanceof ProductTrainingProgramActivity);
        ((TabLayout) seminars.findViewById(R.id.ptp_tab_layout)).getTabAt(position).select();
        AppFlow.settle();
        for (Fragment f : ((FragmentActivity) seminars).getSupportFragmentManager().getFragments()) {
            // Every attached fragment is cast to ProductTrainingFragment and matched by its
            // position field; a fragment of another type would throw ClassCastException.
            if (((ProductTrainingFragment) f).position == position) return (ProductTrainingFragment) f;
        }
        throw new AssertionError(position);
    }

    private static List<List<String>> show(ProductTrainingFragment tab) {
        // Clearing the adapter first makes the await below wait for the new result rather than the
        // previous one.
        tab.resultList.setAdapter(null);
        tab.showButton.performClick();
        AppFlow.await(() -> tab.resultList.getAdapter() != null);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < tab.resultList.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view for each index.
            rows.add(AppFlow.texts(tab.resultList.getAdapter().getView(i, null, tab.resultList)));
        }
        return rows;
    }

    @Test
    public void stateTabListsThatStatesSeminarsAndSearchesThem() {
        ProductTrainingFragment tab = tab(1);
        AppFlow.pick(tab.stateInput, "Rajasthan");
        List<List<String>> rows = show(tab);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("Date: 14-Aug-2025", "10:30 AM", "City: Bhilwara",
                "Venue: Hotel Shree Palace, Station Road", "Visiting Leader: Ramesh Kumar")));
        assertTrue(rows.get(1).contains("City: Jaipur"));

        // setQuery with submit false only filters the shown rows, leaving one for that city.
        tab.searchView.setQuery("Jaipur", false);
        AppFlow.settle();
        assertEquals(1, tab.resultList.getAdapter().getCount());
    }

    @Test
    public void dateTabRequiresADateAndListsThatDaysSeminars() {
        ProductTrainingFragment tab = tab(0);
        tab.showButton.performClick();
        // Without a date, the button sets an error on the field instead of querying.
        assertEquals("Required", tab.dateInput.getError().toString());

        tab.dateInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 7, as DatePicker counts months from 0.
        picker.updateDate(2025, 7, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
        tab.showButton.performClick();
        // A day with no seminars gives this toast rather than a list.
        AppFlow.await(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));

        tab.dateInput.performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 7, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
        // The field shows the picked day in day, short month name and year form.
        assertEquals("21-Aug-2025", tab.dateInput.getText().toString());
        List<List<String>> rows = show(tab);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("City: Ahmedabad"));
    }

    @Test
    public void leaderTabListsTheLeadersSeminarsAndShowsAServerError() {
        ProductTrainingFragment tab = tab(2);
        AppFlow.pick(tab.leaderInput, "Ramesh Kumar");
        List<List<String>> rows = show(tab);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("State: Gujarat"));

        // The leader query is replaced by a refusal, whose message the tab shows as a toast.
        ApiServer.get().on("GetSeminarLeaderWise", call -> {
            throw new ApiServer.Refusal("Seminar list unavailable");
        });
        tab.showButton.performClick();
        AppFlow.await(() -> "Seminar list unavailable".equals(ShadowToast.getTextOfLatestToast()));
    }
}
