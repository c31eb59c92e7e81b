/*
 * Robolectric tests that log a seller in against the stub API server, open certificate
 * registration from the drawer, fill its pickers, text fields and profile photo, and then check
 * either the success dialog and the record saved in the server's store, or the validation messages
 * and the refusal of a second registration. setUp waits for the state list so the pickers have
 * rows. fill works in dependency order: state before district, district before constituency and
 * store location, then the photo. takePhoto answers the permission request with whatever the app
 * currently holds, so each test decides the outcome by granting or denying permissions before
 * calling it.
 */
package com.ralbevan;

import static com.ralbevan.RegistrationTest.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ralbevan.activity.WelcomeActivity;
import com.ralbevan.deep.activity.RegistrationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import stubs.api.ApiServer;

/** RASCI certificate registration of the course module, from the seller's drawer back to the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class CertificateRegistrationTest {
    private ApiServer server;
    private RegistrationActivity reg;

    @Before
    public void setUp() throws Exception {
        // The stub server's store is read and edited directly by the tests, both to check what was
        // saved and to seed earlier records.
        server = AppFlow.server();
        RegistrationTest.freshApp();
        Activity welcome = AppFlow.login(AppFlow.home(), "1000001", "Seller123");
        // Drawer entry 16 has to start RegistrationActivity, as the cast on the next line
        // requires.
        AppFlow.drawer(welcome, 16);
        reg = (RegistrationActivity) AppFlow.next(welcome);
        // The state picker reads this list, so choosing a state before it is filled would find no
        // matching row.
        AppFlow.await(() -> reg.usermodel.getStateList().size() > 0);
    }

    /** Taps picker field FIELD and picks TEXT from the list it opens. */
    private static void choose(View field, String text) {
        // The opened list is passed out of the lambda through a one-element array, because a
        // lambda can only capture effectively final locals.
        field.performClick();
        ListView[] list = new ListView[1];
        // Polls until the newest dialog is a showing AlertDialog with a list, since the picker may
        // open only after the click has been processed.
        AppFlow.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && (list[0] = ((AlertDialog) d).getListView()) != null;
        });
        // Matches each row's toString exactly and clicks the first match, passing the position as
        // the id too; with no match the test fails naming the missing text.
        for (int i = 0; i < list[0].getCount(); i++) {
            if (text.equals(list[0].getItemAtPosition(i).toString())) {
                list[0].performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Depth-first search for the first TextView, in child order, whose text equals TEXT; returns
     * null when none does, and the caller clicks the result without checking.
     */
    private static View labelled(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void submit() {
        // Each submit moves the shadow clock on by one second before the click, so repeated
        // submits in one test happen at different clock times.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        reg.btn_submit.performClick();
        AppFlow.settle();
    }

    private void fill() throws Exception {
        choose(reg.et_category, "OBC");
        choose(reg.et_gender, "Male");
        choose(reg.et_state, "Rajasthan");
        // Districts depend on the chosen state, so the district picker is used only once the
        // activity holds them.
        AppFlow.await(() -> reg.district != null);
        choose(reg.et_district, "Bhilwara");
        AppFlow.await(() -> reg.storeLocation != null);
        choose(reg.et_constituency, "Mandalgarh");
        // Twelve digits, the length the second test shows is accepted, where 11 digits are
        // refused.
        reg.et_aadharNumber.setText("123456789012");
        choose(reg.et_disabilityType, "None");
        choose(reg.et_educationAttained, "Graduate");
        choose(reg.et_religion, "Hindu");
        choose(reg.et_storeLocation, "Bhilwara - Shastri Nagar");

        // no storage permission is held (none can be from Android 13 on), so Camera asks for the
        // permissions, and the camera's own grant is enough
        takePhoto();
        // Drops the next entry from the plain started-activity queue; the camera launch is read
        // from the for-result queue, whose record carries the intent needed to reply.
        shadowOf(reg).getNextStartedActivity();
        ShadowActivity.IntentForResult camera = shadowOf(reg).getNextStartedActivityForResult();
        // The activity reads the photo from the file named in EXTRA_OUTPUT, so the test writes a
        // 40x30 JPEG at that path before replying.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty result intent is enough because the picture is already in the output file.
        shadowOf(reg).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /** Taps the photo, then Camera, and answers the permission request with what the app holds. */
    private void takePhoto() {
        reg.imgView_Profile.performClick();
        labelled(reg.sheet.getWindow().getDecorView(), "Camera").performClick();
        Intent ask = shadowOf(reg).getNextStartedActivity();
        // Tapping Camera must first start a permission request rather than the camera itself.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] grants = new int[names.length];
        // Each requested permission is answered with the app's current state, e.g. CAMERA denied
        // by the test comes back as PERMISSION_DENIED, which drives the refusal path.
        for (int i = 0; i < grants.length; i++) grants[i] = reg.checkSelfPermission(names[i]);
        shadowOf(reg).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants));
    }

    @Test
    public void sellerRegistersForTheCertificateAndReturnsToTheWelcomeScreen() throws Exception {
        // filled from the stored profile (its date of birth MM/dd/yyyy, as the server sends it)
        assertEquals("Ramesh Kumar", reg.et_name.getText().toString());
        // The screen shows the date as day, short month name and year.
        assertEquals("15-Jun-1980", reg.et_dob.getText().toString());
        assertEquals("Bhilwara", reg.et_postOffice.getText().toString());
        assertEquals("311001", reg.et_pinCode.getText().toString());
        assertEquals("SBIN0031001", reg.et_bankAccntIfsc.getText().toString());
        fill();
        submit();
        AppFlow.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank You For Registering For The Certificate. Your Registration No. Is 2",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog must lead back to the welcome screen.
        assertTrue(AppFlow.next(reg) instanceof WelcomeActivity);

        // The saved registration is looked up by the seller's id used at login.
        JsonObject saved = server.store.find("certificate_registrations", "distno", "1000001");
        assertEquals("Ramesh Kumar", saved.get("FirstName").getAsString());
        assertEquals("Bhilwara", saved.get("District").getAsString());
        assertEquals("Mandalgarh", saved.get("Constituency").getAsString());
        assertEquals("Bhilwara - Shastri Nagar", saved.get("StoreLocation").getAsString());
        // A non-empty Photo shows the JPEG written in fill reached the server.
        assertFalse(saved.get("Photo").getAsString().isEmpty());
    }

    @Test
    public void wrongFieldsAndASecondRegistrationAreRefused() throws Exception {
        // Opening the district picker before any state is chosen must show the hint text inside
        // the coordinator layout.
        reg.et_district.performClick();
        AppFlow.settle();
        assertTrue(AppFlow.texts(reg.coordinatorLayout).contains("Please select state first."));
        // storage granted without the camera: the camera is asked for, and refusing it starts no camera
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Camera denied but storage granted, so the camera is what gets requested, is refused, and
        // only a dialog is left showing.
        app.denyPermissions(Manifest.permission.CAMERA);
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        takePhoto();
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The grants are reversed before fill so its takePhoto gets the camera permission and
        // starts the camera.
        app.denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.grantPermissions(Manifest.permission.CAMERA);
        fill();
        // An address without an @ is refused with a field error.
        reg.et_emailId.setText("ramesh.example.com");
        submit();
        assertEquals("Enter a valid e-mail address", reg.et_emailId.getError().toString());
        reg.et_emailId.setText("ramesh.kumar@example.com");
        // Eleven digits, one short of the 12 the check requires.
        reg.et_aadharNumber.setText("12345678901");
        submit();
        assertEquals("Enter a valid 12-digit Aadhaar number", reg.et_aadharNumber.getError().toString());
        reg.et_aadharNumber.setText("123456789012");

        // A record with the same distno makes the server treat the next submit as a repeat
        // registration.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("distno", "1000001");
        server.store.list("certificate_registrations").add(earlier);
        submit();
        AppFlow.await(() -> "You have already registered for the certificate.".equals(alert()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The expected count of 2 includes the record added above.
        assertEquals(2, server.store.list("certificate_registrations").size());
    }
}
