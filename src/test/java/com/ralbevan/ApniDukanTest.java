/*
 * Runs the Apni Dukan screens end to end under Robolectric against the local ApiServer, whose
 * store holds the seeded sellers, applications and issued OTPs that tests read back. Each test
 * logs in either through form or through BusinessTest.welcome, then moves from screen to screen
 * with AppFlow.next, which waits for the activity just started and launches it. Screens started
 * for a result get their results delivered by hand with receiveResult. setUp resets the server and
 * grants the camera and location permissions before any activity is created.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;
import com.ralbevan.activity.ApniDukanActivity;
import com.ralbevan.activity.ApniDukanApplicationActivity;
import com.ralbevan.activity.ApniDukanListActivity;
import com.ralbevan.activity.ApniDukanSuccessActivity;
import com.ralbevan.activity.ApniDukanVideoActivity;
import com.ralbevan.activity.MarkLocationActivity;
import com.ralbevan.activity.TermandConditionActivity;
import com.ralbevan.activity.VerifyApniDukanOtpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import stubs.api.ApiServer;

/** Apni Dukan: a seller's display-wall application, and its verification by the leader it names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MarkLocationTest.KnownPlaces.class)
public class ApniDukanTest {
    /**
     * A fresh server is created for each test by AppFlow.server, which also clears the cached
     * Retrofit client. Assertions read its store to check what the app saved.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppFlow.server();
        // As on a phone: no field takes focus (and opens its picker) by itself; the camera asked for
        // at the home screen is granted, so no permission screen comes between the screens.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Taps a view whose listener ignores taps within 600 ms of the last. */
    static void tap(View view) {
        // Idling the main looper for one second advances Robolectric's clock past the 600 ms
        // window, so back-to-back taps in a test are not ignored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    /** From the app's start: drawer "ApniDukan", login, the video screen's Skip, the form as loaded. */
    static ApniDukanApplicationActivity form(String user, String password) {
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.ApniDukan);
        // AppFlow.next waits for the login screen that the drawer entry started, then creates it.
        // The credentials are then typed straight into its fields.
        Activity login = AppFlow.next(home);
        ((TextView) login.findViewById(R.id.login_et_user)).setText(user);
        ((TextView) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity video = AppFlow.next(login);
        assertTrue(video instanceof ApniDukanVideoActivity);
        // Lets the video screen's calls finish before Skip is tapped. The cast below then fails if
        // Skip opens any other screen.
        AppFlow.settle();
        tap(video.findViewById(R.id.btn_skip));
        return (ApniDukanApplicationActivity) AppFlow.next(video);
    }

    /** Types the leader id and leaves the field, which looks the leader up. */
    static void leader(ApniDukanApplicationActivity form, String id) {
        // The lookup runs when etLeaderId loses focus, so focus must be on it before the text is
        // set and then moved to etCity. settle waits for the lookup's answer.
        form.etLeaderId.requestFocus();
        form.etLeaderId.setText(id);
        form.etCity.requestFocus();
        AppFlow.settle();
    }

    /** Submits the form and confirms; the OTP screen opens. */
    private VerifyApniDukanOtpActivity submit(ApniDukanApplicationActivity form) {
        // The confirm dialog must be the latest dialog when its positive button is pressed, so
        // nothing may open another dialog in between.
        tap(form.btnSubmit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return (VerifyApniDukanOtpActivity) AppFlow.next(form);
    }

    static String alert() {
        // String.valueOf turns a null message into "null", so a missing message fails an
        // assertEquals instead of throwing here.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static void returnLocation(ApniDukanApplicationActivity form, String latLng) {
        tap(form.btnMap);
        // The map screen is never created here. Its start intent is taken from the queue and
        // answered directly with a LATLNG extra in "lat,lng" form.
        Intent mark = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(mark, Activity.RESULT_OK, new Intent().putExtra("LATLNG", latLng));
    }

    @Test
    public void sellerAppliesWithLeaderAndMapPoint() {
        // Seller 1000002's profile fills in the applicant name and district when the form loads.
        ApniDukanApplicationActivity form = form("1000002", "Seller456");
        assertEquals("Sunita Sharma", form.etApplicantName.getText().toString());
        assertEquals("Jaipur", form.etDistrict.getText().toString());
        leader(form, "1000001");
        assertEquals("Ramesh Kumar", form.leaderNameView.getText().toString());

        tap(form.btnMap);
        MarkLocationActivity mark = (MarkLocationActivity) AppFlow.next(form);
        // The autocomplete result must be set before the search screen starts. Each result is then
        // passed back by hand: the search result to the map screen, and the map screen's result to
        // the form.
        AutocompleteActivity.setNextResult(new Place("p1", "MI Road, Jaipur", new LatLng(26.9157, 75.8106)));
        tap(mark.searchEditText);
        Activity search = AppFlow.next(mark);
        shadowOf(mark).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        mark.doneButton.performClick();
        shadowOf(form).receiveResult(mark.getIntent(), shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
        assertEquals("26.9157", form.etLatitude.getText().toString());
        assertEquals("75.8106", form.etLongitude.getText().toString());

        form.chkTermCond.setChecked(true);
        VerifyApniDukanOtpActivity verify = submit(form);
        assertEquals("OTP sent to 9876500002", ShadowToast.getTextOfLatestToast());
        // The OTP is read from the server's store under the applicant's mobile number, so the test
        // does not depend on the generated value.
        verify.otpField.setText(server.store.obj("otps").get("9876500002").getAsString());
        tap(verify.submitButton);
        Activity success = AppFlow.next(verify);
        assertTrue(success instanceof ApniDukanSuccessActivity);
        assertEquals("Your application for the RCM Display Wall is submitted, Application No. 5003",
                ((TextView) success.findViewById(R.id.tv_success)).getText().toString());
        // The saved record is found by distno. Its leader id is stored as a number, its latitude
        // as text, and its date as today in MM/dd/yyyy.
        JsonObject saved = server.store.find("apni_dukan", "distno", "1000002");
        assertEquals(1000001, saved.get("leaderid").getAsLong());
        assertEquals("26.9157", saved.get("latitude").getAsString());
        assertEquals("Jaipur", saved.get("districtname").getAsString());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), saved.get("application_date").getAsString());

        // Reopening the form after success hides the form and shows the existing application
        // number instead.
        success.findViewById(R.id.btn_submit).performClick();
        ApniDukanApplicationActivity again = (ApniDukanApplicationActivity) AppFlow.next(success);
        assertEquals(View.GONE, again.layoutForm.getVisibility());
        assertEquals("You have already applied for the RCM Display Wall, Application No. 5003", again.tvSuccess.getText().toString());
    }

    @Test
    public void formRefusesAStrangerAsLeaderNoPointNoTermsAndABadPincode() {
        ApniDukanApplicationActivity form = form("1000001", "Seller123");
        // AppFlow.next consumes the terms screen's start, so later next calls only see starts that
        // come after it.
        form.tvTermCond.performClick();
        assertTrue(AppFlow.next(form) instanceof TermandConditionActivity);
        // 1000002 is not in 1000001's downline. The lookup therefore ends with an alert, an error
        // on the field and an empty leader name.
        leader(form, "1000002");
        assertEquals("Direct Seller is not in the downline of this Leader", alert());
        assertEquals("Try Again !", form.etLeaderId.getError().toString());
        assertEquals("", form.leaderNameView.getText().toString());

        // Each tap reports one failure at a time: first the missing map point, then the unchecked
        // terms, then the five-digit pincode.
        tap(form.btnSubmit);
        assertEquals("Required", form.etLatitude.getError().toString());
        assertEquals("Please Mark Location on the Google Map", ShadowToast.getTextOfLatestToast());
        returnLocation(form, "25.3463,74.6364");
        tap(form.btnSubmit);
        assertEquals("Required", form.chkTermCond.getError().toString());
        form.chkTermCond.setChecked(true);
        form.etPincode.setText("31100");
        tap(form.btnSubmit);
        assertEquals("Enter Valid Pincode", form.etPincode.getError().toString());
        // The store still holds its 2 records, so none of the refused submits saved an
        // application.
        assertEquals(2, server.store.list("apni_dukan").size());
    }

    @Test
    public void wrongOtpIsRefusedAndTheServersRefusalIsShown() {
        ApniDukanApplicationActivity form = form("1000001", "Seller123");
        returnLocation(form, "25.3463,74.6364");
        form.chkTermCond.setChecked(true);
        VerifyApniDukanOtpActivity verify = submit(form);
        String otp = server.store.obj("otps").get("9876500001").getAsString();
        // Picks whichever of two fixed codes differs from the real one, so the entered OTP is
        // wrong whatever the server generated.
        verify.otpField.setText(otp.equals("111111") ? "222222" : "111111");
        tap(verify.submitButton);
        assertEquals("Incorrect OTP", verify.otpField.getError().toString());
        tap(verify.resendButton);
        // Waits until the resend button hides after the new request. The OTP is then read again,
        // because the resend replaced it.
        AppFlow.await(() -> verify.resendButton.getVisibility() == View.GONE);
        assertEquals("OTP sent to 9876500001", ShadowToast.getTextOfLatestToast());
        otp = server.store.obj("otps").get("9876500001").getAsString();

        // A record for distno 1000001 is added just before the correct OTP is entered. The server
        // refuses the submission as a repeat, and the app shows that refusal.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("app_no", 5003);
        earlier.addProperty("distno", 1000001);
        server.store.list("apni_dukan").add(earlier);
        verify.otpField.setText(otp);
        tap(verify.submitButton);
        AppFlow.await(() -> "You have already applied for the RCM Display Wall".equals(alert()));
        // Three records means the two seeded ones plus the inserted one, so the refused submission
        // stored nothing.
        assertEquals(3, server.store.list("apni_dukan").size());
    }

    @Test
    public void leaderVerifiesTheApplicationThatNamesHim() {
        // welcome logs in through the drawer and waits for the dashboard, and open then taps its
        // "Apni Dukan" entry by title.
        Activity menu = BusinessTest.open(BusinessTest.welcome("1000001", "Seller123"), "Apni Dukan");
        assertTrue(menu instanceof ApniDukanActivity);
        menu.findViewById(R.id.btn_achiever_verify).performClick();
        Activity terms = AppFlow.next(menu);
        CheckBox accept = terms.findViewById(R.id.chk_term_cond);
        // Submitting with the box unchecked sets a Required error and stays on the screen. Once it
        // is checked, the list of applications naming this leader opens.
        terms.findViewById(R.id.btn_Submit).performClick();
        assertEquals("Required", accept.getError().toString());
        accept.setChecked(true);
        terms.findViewById(R.id.btn_Submit).performClick();
        ApniDukanListActivity list = (ApniDukanListActivity) AppFlow.next(terms);
        // The rows come from a network answer, so the test waits until the adapter is set.
        AppFlow.await(() -> list.listView.getAdapter() != null);
        ListView rows = list.listView;
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(AppFlow.texts(row).contains("Applicant Name : Vikram Singh"));

        tap(row.findViewById(R.id.btn_verify));
        // After confirming, the app's last toast is "No Data Found" once the only row is gone.
        // showedToast checks that the verification toast appeared before it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.await(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("Application No. 5001 verified"));
        // One more second of looper time runs the posted UI updates before the rows are counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, rows.getChildCount());
        // The server's record for application 5001 now has leader_verified set to "Y".
        assertEquals("Y", server.store.find("apni_dukan", "app_no", "5001").get("leader_verified").getAsString());
    }
}
