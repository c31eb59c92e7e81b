/*
 * Drives the new-seller registration screens under Robolectric against the local API server, using
 * helpers that act on views by id. The helpers type with a focus change, tap after moving the
 * clock, pick from list dialogs, set dates and return gallery or camera results. fill enters a
 * complete application. The first test adds a declared relative, submits, enters the OTP the
 * server stored for the typed mobile number, and then checks the stored registration, the new
 * seller's profile and the sponsor's group list. The other tests check the form's field errors and
 * alerts, a wrong OTP and a refused submission.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbevan.activity.RegistrationNewActivity;
import com.ralbevan.activity.RegistrationPopupActivity;
import com.ralbevan.activity.RegistrationSuccessActivity;
import com.ralbevan.activity.VerifyRegOtpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.adapter.DialogListAdapter;
import stubs.api.ApiServer;

/** New direct-seller registration: popup, application form with its look-ups and checks, OTP, reference number. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * The test's API server; its store is read for seeded and written data (OTPs, registrations,
     * users), and on() replaces a call's handler.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppFlow.server();
        // Runs after the server is obtained on every test, so FileProvider URIs built in gallery()
        // resolve against this test's application.
        freshApp();
    }

    /** Camera permission held; Retrofit (bound to its first context) and FileProvider's paths made anew for this test. */
    static void freshApp() throws Exception {
        // FileProvider keeps a static map of path strategies, so reflection clears it and
        // getUriForFile builds them again from the current context's directories; getDeclaredField
        // throws if the field is not there, failing setUp.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives null when no error is set, so a caller can compare the field's error with either null
     * or a message.
     */
    static String error(Activity a, int id) {
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    static void type(Activity a, int id, String text) {
        // Focus moves before the text is set, so the field that had focus loses it. The tests rely
        // on this: typing into a later field is what makes the form check the previous one and
        // raise its alert.
        a.findViewById(id).requestFocus();
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        // Each tap first moves Robolectric's clock one second forward, so consecutive taps are a
        // second apart in app time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
    }

    /** Focuses picker field ID and picks TEXT from the list dialog it opens. */
    static void pick(Activity a, int id, String text) {
        pick(a, id, null, text);
    }

    /** As pick, after typing SEARCH (when not null) into the list dialog's search box. */
    static void pick(Activity a, int id, String search, String text) {
        // Focusing a picker field is what opens its list dialog.
        a.findViewById(id).requestFocus();
        // A one-element array lets the await lambda, which may only capture effectively final
        // locals, hand the found ListView back out.
        ListView[] list = new ListView[1];
        AppFlow.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Keeps waiting until the latest dialog is showing and contains the list; the
            // assignment inside the condition records that list.
            return d != null && d.isShowing() && (list[0] = d.findViewById(R.id.listView_dialog)) != null;
        });
        // With a search term, the text goes into the dialog's search box before the rows are
        // scanned, so only matching rows are counted.
        if (search != null) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_search)).setText(search);
        for (int i = 0; i < list[0].getCount(); i++) {
            // Row text is read from the static DialogListAdapter.items at the same index, not from
            // the row view, so those items must match what the list shows.
            if (DialogListAdapter.items.get(i).getText().equals(text)) {
                list[0].performItemClick(null, i, i);
                return;
            }
        }
        // No row with that exact text fails the test and names the missing text.
        throw new AssertionError("no " + text);
    }

    static void date(Activity a, int id, int year) {
        a.findViewById(id).requestFocus();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 4 (DatePicker counts months from 0) and day 15 are fixed, so only the year
        // differs between callers.
        d.updateDate(year, 4, 15);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the OK click run before the caller reads the field.
        AppFlow.settle();
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when there is no alert or the latest one is closed, so await keeps polling
        // until the expected message shows.
        return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
    }

    static File picture(Activity a, String name) throws Exception {
        File f = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try (OutputStream out = new FileOutputStream(f)) {
            // A 40x30 PNG; the quality argument of 100 has no effect on lossless PNG.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps BUTTON, chooses source ITEM of the image dialog and returns the request it starts. */
    static ShadowActivity.IntentForResult source(Activity a, int button, int item) {
        a.findViewById(button).performClick();
        // In the image-source dialog, item 0 is used for the camera and item 1 for the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The plain started-activity entry is taken off its queue, and the for-result record,
        // which carries the request code receiveResult needs, is returned.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** Picks a picture made here from the gallery, handed back as a content Uri. */
    static void gallery(Activity a, int button) throws Exception {
        ShadowActivity.IntentForResult request = source(a, button, 1);
        // The file is named after the button id, so each image button gets its own picture.
        Uri uri = FileProvider.getUriForFile(a, "com.ralbevan.provider", picture(a, button + ".png"));
        // receiveResult matches the request's intent and calls onActivityResult with its request
        // code and the content Uri as data.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Takes a photo: the camera writes a picture made here to the Uri it was given. */
    static void camera(Activity a, int button) throws Exception {
        ShadowActivity.IntentForResult request = source(a, button, 0);
        // The camera request carries the output Uri in EXTRA_OUTPUT.
        Uri uri = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Removing the leading "/pictures/" leaves the file name inside the Pictures directory, so
        // for a Uri path "/pictures/x.jpg" the picture is written to "x.jpg" there, where the Uri
        // points.
        picture(a, uri.getPath().replaceFirst("^/pictures/", ""));
        // An empty result intent, as the photo is already in the file the Uri names.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    /** Fills the application in the order the form checks it. */
    static void fill(Activity reg, String sponsor) throws Exception {
        type(reg, R.id.et_reg_sponser_no, sponsor);
        type(reg, R.id.et_reg_Proposer_No, "1000001");
        reg.findViewById(R.id.male).performClick();
        reg.findViewById(R.id.unmarried).performClick();
        ((Spinner) reg.findViewById(R.id.spinner_name_title)).setSelection(1);
        type(reg, R.id.et_reg_Applicant_Name, "Vikas Meena");
        gallery(reg, R.id.btnSelectProfileImage);
        type(reg, R.id.et_reg_Father_Name, "Hari Meena");
        // A birth year of 1995 passes the form's age check of at least 18 years.
        date(reg, R.id.et_reg_Applicant_DOB, 1995);
        type(reg, R.id.et_reg_Nominee_Name, "Kamla Meena");
        date(reg, R.id.et_reg_Nominee_DOB, 1970);
        type(reg, R.id.et_reg_nominee_relation, "Mother");
        type(reg, R.id.et_reg_nominee_address, "7, Shastri Nagar, Ajmer");
        type(reg, R.id.et_reg_Adrress, "7, Shastri Nagar");
        pick(reg, R.id.et_reg_state, "Rajasthan");
        pick(reg, R.id.et_reg_District, "Ajmer");
        type(reg, R.id.et_reg_City, "Ajmer");
        type(reg, R.id.et_reg_Pincode, "305001");
        type(reg, R.id.et_reg_mobile1, "9876511111");
        // "Driv" is typed into the dialog's search box first, so the list is filtered before the
        // pick.
        pick(reg, R.id.et_reg_id_proof, "Driv", "Driving Licence");
        gallery(reg, R.id.btnSelectIdProof);
        pick(reg, R.id.et_reg_add_proof, "Pass", "Bank Passbook");
        gallery(reg, R.id.btnSelectAddressProof);
        pick(reg, R.id.et_reg_bank_name, "State Bank of India");
        pick(reg, R.id.et_reg_bank_state, "Rajasthan");
        pick(reg, R.id.et_reg_Branch_Name, "Jaipur Malviya Nagar");
        type(reg, R.id.et_reg_account_no, "30098765432");
        // The bank proof goes through the camera path, and the other three images through the
        // gallery path.
        camera(reg, R.id.btnSelectBankAccountProof);
        type(reg, R.id.et_reg_Panno, "BCDPM5678K");
        type(reg, R.id.et_reg_Password, "Vikas123");
        type(reg, R.id.et_reg_Confirm_Password, "Vikas123");
        pick(reg, R.id.et_reg_hint_question, "In which city were you born?");
        type(reg, R.id.reg_hint_ans, "Ajmer");
        ((CheckBox) reg.findViewById(R.id.chk_term_cond)).setChecked(true);
        // Lets the look-ups and checks started by the last entries finish before the caller
        // submits.
        AppFlow.settle();
    }

    @Test
    public void applicantRegistersWithOtpAndBecomesADirectSeller() throws Exception {
        JsonObject content = server.store.obj("global_content");
        // The popup image URL points at the local API server's port, so the popup's image request
        // is served by the test server.
        content.addProperty("REGISTRATION_POPUP_URL", "http://127.0.0.1:" + ApiServer.PORT + "/images/banner_welcome.png");
        content.addProperty("REGISTRATION_TERMS_POPUP", "Joining is <b>free</b> of cost");
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.RegisterNew);
        Activity popup = AppFlow.next(home);
        assertTrue(popup instanceof RegistrationPopupActivity);
        tap(popup, R.id.btn_skip);
        RegistrationNewActivity reg = (RegistrationNewActivity) AppFlow.next(popup);
        fill(reg, "1000002");
        // After the form is filled, the terms text is shown as an alert with its HTML rendered, so
        // the bold tags no longer appear.
        refused("Joining is free of cost");
        // Both names are filled in by look-ups of the seeded sponsor and proposer ids typed in
        // fill.
        assertEquals("Sunita Sharma", text(reg, R.id.et_reg_sponser_name));
        assertEquals("Ramesh Kumar", text(reg, R.id.et_reg_Proposer_Name));

        reg.findViewById(R.id.declare_yes).performClick();
        type(reg, R.id.et_reg_declare_id, "1000001");
        pick(reg, R.id.et_reg_declare_relation, "Brother");
        // Waits because the declared id's name arrives from an asynchronous look-up.
        AppFlow.await(() -> text(reg, R.id.et_reg_declare_name).equals("Ramesh Kumar"));
        reg.findViewById(R.id.btn_add).performClick();
        ListView declared = reg.findViewById(R.id.listview_idlist);
        assertTrue(AppFlow.texts(declared.getAdapter().getView(0, null, declared)).contains("Name: Ramesh Kumar"));

        tap(reg, R.id.btn_reg_Submit);
        VerifyRegOtpActivity otp = (VerifyRegOtpActivity) AppFlow.next(reg);
        // The OTP is read from the store under the mobile number typed in fill.
        type(otp, R.id.et_otp, server.store.obj("otps").get("9876511111").getAsString());
        tap(otp, R.id.btn_submit);
        Activity done = AppFlow.next(otp);
        assertTrue(done instanceof RegistrationSuccessActivity);

        JsonArray apps = server.store.list("registrations");
        // The last registration in the store is the one this test just submitted.
        JsonObject app = apps.get(apps.size() - 1).getAsJsonObject();
        assertEquals("Your Reference Number is : " + app.get("ref_no").getAsString(), text(done, R.id.txtRef));
        assertEquals("Brother", app.getAsJsonObject("form").getAsJsonArray("id_list").get(0).getAsJsonObject().get("relation").getAsString());
        // one above every seller id in the seed, logins or not (1000003 to 1000005 have none)
        assertEquals(1000006, app.get("distno").getAsLong());
        JsonObject seller = server.store.find("users", "userid", app.get("distno").getAsString());
        JsonObject profile = seller.getAsJsonObject("profile");
        assertEquals("Vikas Meena", profile.get("distname").getAsString());
        assertEquals("30098765432", profile.get("d_acct_no").getAsString());
        assertEquals("BCDPM5678K", profile.get("panno").getAsString());
        assertEquals(3, profile.get("idproof_code").getAsInt());
        assertEquals(3, profile.get("adproof_code").getAsInt());
        assertEquals("Vikas123", seller.get("password").getAsString());
        // the sponsor's Your Group lists the new seller after seed seller 1000003, with the application's KYC status
        Activity group = BusinessTest.open(AppFlow.login(AppFlow.home(), "1000002", "Seller456"), "Your Group");
        assertTrue(BusinessTest.shown(((ListView) group.findViewById(R.id.listview)).getChildAt(1)).contains("Kyc Status : Pending"));
    }

    /**
     * Expects the drawer entry to lead straight to the form, as it does when the test has not
     * added the popup keys; if another screen opens instead, the cast fails.
     */
    private RegistrationNewActivity form() {
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.RegisterNew);
        return (RegistrationNewActivity) AppFlow.next(home);
    }

    /** Waits for the alert with MESSAGE and closes it. */
    static void refused(String message) {
        AppFlow.await(() -> message.equals(alert()));
        // Dismissing matters: a still-showing alert with the same message would satisfy the next
        // refused() at once.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    @Test
    public void wrongEntriesAreRefusedWithTheFormsMessages() {
        RegistrationNewActivity reg = form();
        tap(reg, R.id.btn_reg_Submit);
        // Submitting an empty form stops at the sponsor field, which is checked first.
        assertEquals("Enter Valid Sponsor Number", error(reg, R.id.et_reg_sponser_no));

        type(reg, R.id.et_reg_sponser_no, "1000009");
        // Typing the proposer moves focus off the unknown sponsor 1000009, which triggers its
        // check.
        type(reg, R.id.et_reg_Proposer_No, "1000002");
        refused("Invalid Sponsor ID");
        assertEquals("Try Again !", error(reg, R.id.et_reg_sponser_no));
        type(reg, R.id.et_reg_sponser_no, "1000001");
        type(reg, R.id.et_reg_Proposer_No, "1000002");
        type(reg, R.id.et_reg_mobile1, "12345");
        // Sponsor 1000001 under proposer 1000002 breaks the downline rule; the short mobile number
        // is checked only once focus leaves it.
        refused("Sponsor is not in the downline of the proposer");
        type(reg, R.id.et_reg_Panno, "ABCPK1234F");
        assertEquals("Invalid Mobile Number", error(reg, R.id.et_reg_mobile1));
        type(reg, R.id.et_reg_City, "Ajmer");
        refused("PAN Number is already registered");
        // A PAN that is already registered is cleared from its field after the alert.
        assertEquals("", text(reg, R.id.et_reg_Panno));

        pick(reg, R.id.et_reg_bank_name, "State Bank of India");
        pick(reg, R.id.et_reg_bank_state, "Rajasthan");
        pick(reg, R.id.et_reg_Branch_Name, "Bhilwara Main");
        type(reg, R.id.et_reg_account_no, "30011234567");
        // Typing the city again only moves focus off the account number, so that the account check
        // runs.
        type(reg, R.id.et_reg_City, "Ajmer");
        refused("Bank account number is already registered");
        type(reg, R.id.et_reg_account_no, "3001123");
        type(reg, R.id.et_reg_City, "Ajmer");
        // Seven digits fail this bank's eleven-digit rule.
        refused("Account number of State Bank of India must have 11 digits");

        reg.findViewById(R.id.male).performClick();
        date(reg, R.id.et_reg_Applicant_DOB, 2015);
        refused("Applicant must be at least 18 years old");
        // An applicant born in 2015 is under 18, so the birth date field is emptied.
        assertEquals("", text(reg, R.id.et_reg_Applicant_DOB));
    }

    @Test
    public void wrongOtpIsRefusedAndASubmissionErrorIsShown() throws Exception {
        RegistrationNewActivity reg = form();
        fill(reg, "1000001");
        tap(reg, R.id.btn_reg_Submit);
        VerifyRegOtpActivity otp = (VerifyRegOtpActivity) AppFlow.next(reg);
        // "1" cannot be the stored OTP, so the screen marks the field instead of submitting.
        type(otp, R.id.et_otp, "1");
        tap(otp, R.id.btn_submit);
        assertEquals("Incorrect OTP", error(otp, R.id.et_otp));

        // Every later submission call now fails with this message, which the app shows as a toast.
        server.on("SubmitRegistrationForm", call -> {
            throw new ApiServer.Refusal("Registrations are closed today");
        });
        type(otp, R.id.et_otp, server.store.obj("otps").get("9876511111").getAsString());
        tap(otp, R.id.btn_submit);
        AppFlow.await(() -> "Registrations are closed today".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submission left the registrations list at one entry, and the OTP screen
        // started nothing.
        assertEquals(1, server.store.list("registrations").size());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }
}
