/*
 * Runs the seller paperwork flows end to end against the stub API server, reusing
 * RegistrationTest's form helpers (type, pick, date, tap, camera, gallery, refused) through static
 * imports. setUp starts the server and then calls freshApp. open reaches a screen from the home
 * drawer; each test fills a form, submits it, follows the next activity, and finally checks the
 * records the server store now holds. kycZip and upload write an offline e-KYC archive to disk and
 * hand it back as the file picker's result, so the offline registration runs without a real
 * picker. Error paths are checked through field errors and refusal messages.
 */
package com.ralbevan;

import static com.ralbevan.RegistrationTest.camera;
import static com.ralbevan.RegistrationTest.date;
import static com.ralbevan.RegistrationTest.error;
import static com.ralbevan.RegistrationTest.gallery;
import static com.ralbevan.RegistrationTest.pick;
import static com.ralbevan.RegistrationTest.refused;
import static com.ralbevan.RegistrationTest.tap;
import static com.ralbevan.RegistrationTest.text;
import static com.ralbevan.RegistrationTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.ralbevan.activity.AccountOpenActivity;
import com.ralbevan.activity.FeedPanActivity;
import com.ralbevan.activity.ForgetPasswordActivity;
import com.ralbevan.activity.LoginRefActivity;
import com.ralbevan.activity.OfflineKycActivity;
import com.ralbevan.activity.OfflineKycRegistrationActivity;
import com.ralbevan.activity.PersonalInfoActivity;
import com.ralbevan.activity.RegistrationSuccessActivity;
import com.ralbevan.activity.RegistrationUpdateActivity;
import com.ralbevan.activity.VerifyRegOtpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.api.ApiServer;

/** Application corrections, offline e-KYC registration, account opening, PAN feeding, downline KYC status, personal info. */
@RunWith(RobolectricTestRunner.class)
public class KycTest {
    /**
     * Its store is edited before a screen loads and read after a submit to check what was saved.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppFlow.server();
        RegistrationTest.freshApp();
    }

    /**
     * Opens the home screen, taps the drawer item and returns the screen that tap started.
     */
    private Activity open(int drawerItem) {
        Activity home = AppFlow.home();
        AppFlow.drawer(home, drawerItem);
        return AppFlow.next(home);
    }

    /**
     * Returns the same login screen, so the caller either passes it to AppFlow.next to reach the
     * screen the login opens or checks a refusal when none opens.
     */
    private Activity correctionLogin(Activity login, String user, String password) {
        type(login, R.id.login_et_user, user);
        type(login, R.id.login_et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Looks up the user by userid in the store and returns its profile object.
     */
    private JsonObject profile(String seller) {
        return server.store.find("users", "userid", seller).getAsJsonObject("profile");
    }

    @Test
    public void rejectedApplicationIsCorrectedAndGoesBackToVerification() throws Exception {
        Activity login = open(R.id.ApplicationCorrections);
        // The login takes a reference number here. The update screen shows that number, locks the
        // name and mobile fields, and leaves the bank fields editable.
        RegistrationUpdateActivity upd = (RegistrationUpdateActivity) AppFlow.next(correctionLogin(login, "2019090001", "Seller456"));
        assertEquals("2019090001", text(upd, R.id.tv_refno));
        assertEquals("Sunita Sharma", text(upd, R.id.et_reg_Applicant_Name));
        assertFalse(upd.findViewById(R.id.et_reg_Applicant_Name).isEnabled());
        assertFalse(upd.findViewById(R.id.et_reg_mobile1).isEnabled());
        assertTrue(upd.findViewById(R.id.et_reg_account_no).isEnabled());

        pick(upd, R.id.et_reg_bank_name, "HDFC Bank");
        pick(upd, R.id.et_reg_bank_state, "Rajasthan");
        pick(upd, R.id.et_reg_Branch_Name, "Jaipur C-Scheme");
        type(upd, R.id.et_reg_account_no, "50100012345678");
        camera(upd, R.id.btnSelectBankAccountProof);
        gallery(upd, R.id.btnSelectAddressProof);
        ((CheckBox) upd.findViewById(R.id.chk_term_cond)).setChecked(true);
        // Submitting returns to the correction login, and the stored application goes back to
        // Pending.
        tap(upd, R.id.btn_reg_Submit);
        Activity again = AppFlow.next(upd);
        assertTrue(again instanceof LoginRefActivity);
        assertEquals("Application updated successfully", ShadowToast.getTextOfLatestToast());

        JsonObject application = server.store.find("registrations", "ref_no", "2019090001");
        assertEquals("Pending", application.get("kyc_status").getAsString());
        assertEquals("50100012345678", profile("1000002").get("d_acct_no").getAsString());
        assertEquals("HDFC Bank", profile("1000002").get("bank_name").getAsString());
        // The same login also accepts the seller id. With the correction already done, nothing is
        // pending and the login is refused.
        correctionLogin(again, "1000002", "Seller456");
        refused("No correction is pending for this application");
    }

    @Test
    public void correctionLoginIsCheckedAndNamesStayEditableWithinTheLimit() {
        Activity login = open(R.id.ApplicationCorrections);
        // An empty submit flags the user field on the screen before any request is sent.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Required", ((TextInputLayout) login.findViewById(R.id.input_layout_user)).getError().toString());
        correctionLogin(login, "1000002", "Seller123");
        refused("Invalid User Id / Reference No. or Password");

        // Moves the join date to three days back, in the MM/dd/yyyy form the store uses. With this
        // recent join date, the name and mobile fields stay editable, unlike in the test above.
        server.store.find("registrations", "ref_no", "2019090001").getAsJsonObject("form")
                .addProperty("joindate", LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        Activity upd = AppFlow.next(correctionLogin(login, "1000002", "Seller456"));
        assertTrue(upd.findViewById(R.id.et_reg_Applicant_Name).isEnabled());
        assertTrue(upd.findViewById(R.id.et_reg_mobile1).isEnabled());
    }

    /** An Aadhaar paperless offline e-KYC ZIP: its XML with the resident's details and photo. */
    static byte[] kycZip(String referenceId) throws Exception {
        // Builds the archive in memory. A blank 30 x 40 PNG is Base64-encoded into Pht, and the
        // single XML entry carries the referenceId passed in, the one value that differs between
        // the tests' uploads.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // The quality value 100 has no effect for PNG, which is lossless.
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the ZipOutputStream in try-with-resources writes the archive's central
        // directory, so out holds a complete ZIP only after the block ends.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("offlineaadhaar.xml"));
            zip.write(("<OfflinePaperlessKyc referenceId=\"" + referenceId + "\"><UidData>"
                    + "<Poi dob=\"12-08-1992\" gender=\"F\" name=\"Pooja Verma\"/>"
                    + "<Poa careof=\"D/O: Mahesh Verma\" dist=\"Jaipur\" house=\"22\" street=\"Gandhi Path\" loc=\"Vaishali Nagar\""
                    + " pc=\"302021\" po=\"Vaishali Nagar\" state=\"Rajasthan\" subdist=\"Jaipur\" vtc=\"Jaipur\"/>"
                    + "<Pht>" + Base64.getEncoder().encodeToString(photo.toByteArray()) + "</Pht></UidData></OfflinePaperlessKyc>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** Uploads an e-KYC ZIP made here: the file picker hands it back as a content Uri. */
    private void upload(Activity kyc, String aadhaar, String referenceId) throws Exception {
        type(kyc, R.id.et_reg_Aadhaar_No, aadhaar);
        type(kyc, R.id.cp_et_share_code, "4321");
        kyc.findViewById(R.id.btnUploadXmlZip).performClick();
        // The picker is started for a result, so its intent also sits in the plain started list.
        // Removing it here lets the later AppFlow.next see the screen the upload opens rather than
        // the picker.
        shadowOf(kyc).getNextStartedActivity();
        ShadowActivity.IntentForResult request = shadowOf(kyc).getNextStartedActivityForResult();
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths, so the ZIP is written into the app's external Pictures folder.
        File zip = new File(kyc.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "offlineaadhaar.zip");
        try (FileOutputStream out = new FileOutputStream(zip)) {
            out.write(kycZip(referenceId));
        }
        Uri uri = FileProvider.getUriForFile(kyc, "com.ralbevan.provider", zip);
        // Hands the content Uri back as the picker's OK result for the same request, which runs
        // the screen's result handling as if a file had been chosen.
        shadowOf(kyc).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void offlineKycApplicantRegistersWithTheAadhaarDetails() throws Exception {
        Activity kyc = open(R.id.OfflineKyc);
        upload(kyc, "123456789012", "901220240101120000000");
        OfflineKycRegistrationActivity reg = (OfflineKycRegistrationActivity) AppFlow.next(kyc);
        assertEquals("Pooja Verma", text(reg, R.id.et_reg_Applicant_Name));
        // Fields come from the XML. The dob's numeric month is shown as a three-letter
        // abbreviation, careof loses its prefix up to the colon, and house, street and loc are
        // joined with ", ".
        assertEquals("12-Aug-1992", text(reg, R.id.et_reg_Applicant_DOB));
        assertEquals("Mahesh Verma", text(reg, R.id.et_reg_Father_Name));
        assertEquals("22, Gandhi Path, Vaishali Nagar", text(reg, R.id.et_reg_Adrress));
        assertFalse(reg.findViewById(R.id.et_reg_Applicant_Name).isEnabled());

        type(reg, R.id.et_reg_sponser_no, "1000002");
        type(reg, R.id.et_reg_Proposer_No, "1000001");
        reg.findViewById(R.id.unmarried).performClick();
        ((Spinner) reg.findViewById(R.id.spinner_name_title)).setSelection(3);
        type(reg, R.id.et_reg_Nominee_Name, "Mahesh Verma");
        date(reg, R.id.et_reg_Nominee_DOB, 1965);
        type(reg, R.id.et_reg_nominee_relation, "Father");
        type(reg, R.id.et_reg_nominee_address, "22, Gandhi Path, Jaipur");
        type(reg, R.id.et_reg_mobile1, "9876522222");
        pick(reg, R.id.et_reg_bank_name, "Bank of Baroda");
        pick(reg, R.id.et_reg_bank_state, "Rajasthan");
        pick(reg, R.id.et_reg_Branch_Name, "Jaipur Main");
        type(reg, R.id.et_reg_account_no, "12345678901234");
        gallery(reg, R.id.btnSelectBankAccountProof);
        type(reg, R.id.et_reg_Password, "Pooja123");
        type(reg, R.id.et_reg_Confirm_Password, "Pooja123");
        pick(reg, R.id.et_reg_hint_question, "What is your favourite food?");
        type(reg, R.id.reg_hint_ans, "Dal Bati");
        ((CheckBox) reg.findViewById(R.id.chk_term_cond)).setChecked(true);
        AppFlow.settle();
        tap(reg, R.id.btn_reg_Submit);

        VerifyRegOtpActivity otp = (VerifyRegOtpActivity) AppFlow.next(reg);
        // The stub records each OTP it issues under the mobile number, so the test types the code
        // the server sent.
        type(otp, R.id.et_otp, server.store.obj("otps").get("9876522222").getAsString());
        tap(otp, R.id.btn_submit);
        Activity done = AppFlow.next(otp);
        assertTrue(done instanceof RegistrationSuccessActivity);
        // Index 1, because the new application follows the one already in the store.
        JsonObject application = server.store.list("registrations").get(1).getAsJsonObject();
        assertEquals("Your Reference Number is : " + application.get("ref_no").getAsString(), text(done, R.id.txtRef));
        JsonObject form = application.getAsJsonObject("form");
        // The Aadhaar number is saved as a number, and the form records idproof_code 18 for this
        // flow.
        assertEquals(123456789012L, form.get("aadhar_no").getAsLong());
        assertEquals("Pooja Verma", form.get("distname").getAsString());
        assertEquals(18, form.get("idproof_code").getAsInt());
        // The bank account goes to the new seller's profile, found through the distno the
        // application records.
        assertEquals("12345678901234", profile(application.get("distno").getAsString()).get("d_acct_no").getAsString());
        tap(done, R.id.btn_submit);
        // Finishing the success screen returns to the offline KYC start screen.
        assertTrue(AppFlow.next(done) instanceof OfflineKycActivity);
    }

    @Test
    public void eKycUploadNeedsTheAadhaarOfItsFile() throws Exception {
        Activity kyc = open(R.id.OfflineKyc);
        kyc.findViewById(R.id.btnUploadXmlZip).performClick();
        // Uploading without an Aadhaar number flags that field.
        assertEquals("Required", error(kyc, R.id.et_reg_Aadhaar_No));
        upload(kyc, "123456789012", "555520240101120000000");
        // The same number with a file carrying another referenceId is refused, and the screen
        // stays open for another try.
        refused("Aadhaar Number does not match the e-KYC file");
        assertFalse(kyc.isFinishing());
    }

    @Test
    public void sellerOpensABankAccountAndFeedsThePan() throws Exception {
        Activity check = open(R.id.AccountOpen);
        type(check, R.id.et_userid, "1000002");
        // The id must pass this check before the account form opens.
        tap(check, R.id.btn_check_userid);
        AccountOpenActivity account = (AccountOpenActivity) AppFlow.next(check);
        assertEquals("Sunita Sharma", text(account, R.id.tv_name));
        pick(account, R.id.et_reg_bank_name, "Punjab National Bank");
        pick(account, R.id.et_reg_bank_state, "Rajasthan");
        pick(account, R.id.et_reg_Branch_Name, "Bhilwara");
        type(account, R.id.et_reg_account_no, "1234567890123456");
        camera(account, R.id.btnSelectBankAccountProof);
        tap(account, R.id.btn_reg_Submit);
        // Saving returns to the id-check screen, a ForgetPasswordActivity, where the same id is
        // now refused.
        Activity back = AppFlow.next(account);
        assertTrue(back instanceof ForgetPasswordActivity);
        assertEquals("Bank account details saved successfully", ShadowToast.getTextOfLatestToast());
        type(back, R.id.et_userid, "1000002");
        tap(back, R.id.btn_check_userid);
        refused("Bank account is already opened for this ID");

        Activity panCheck = open(R.id.FeedPan);
        type(panCheck, R.id.et_userid, "1000002");
        tap(panCheck, R.id.btn_check_userid);
        FeedPanActivity pan = (FeedPanActivity) AppFlow.next(panCheck);
        type(pan, R.id.et_reg_pan_no, "CDEPS4321L");
        gallery(pan, R.id.btnSelectPanProof);
        tap(pan, R.id.btn_reg_Submit);
        assertTrue(AppFlow.next(pan) instanceof ForgetPasswordActivity);
        assertEquals("PAN updated successfully", ShadowToast.getTextOfLatestToast());

        // After logging in as this seller, drawer item 3 opens personal info, which shows the PAN
        // and account saved above.
        Activity welcome = AppFlow.login(AppFlow.home(), "1000002", "Seller456");
        AppFlow.drawer(welcome, 3);
        Activity info = AppFlow.next(welcome);
        assertTrue(info instanceof PersonalInfoActivity);
        assertTrue(AppFlow.texts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "PAN No. : CDEPS4321L", "Bank Account No. : 1234567890123456", "Bank Name : Punjab National Bank")));
    }

    @Test
    public void accountOpeningAndPanFeedingRefuseWrongEntries() throws Exception {
        Activity check = open(R.id.AccountOpen);
        type(check, R.id.et_userid, "1000001");
        tap(check, R.id.btn_check_userid);
        // 1000001 already has an account in the store, so the check stops on the first screen.
        refused("Bank account is already opened for this ID");
        type(check, R.id.et_userid, "1000002");
        tap(check, R.id.btn_check_userid);
        AccountOpenActivity account = (AccountOpenActivity) AppFlow.next(check);
        tap(account, R.id.btn_reg_Submit);
        // An empty submit flags the bank name. Once the fields are filled, the proof is checked
        // before the account length, as the next two refusals show.
        assertEquals("Required", error(account, R.id.et_reg_bank_name));
        pick(account, R.id.et_reg_bank_name, "HDFC Bank");
        pick(account, R.id.et_reg_bank_state, "Rajasthan");
        pick(account, R.id.et_reg_Branch_Name, "Jaipur C-Scheme");
        type(account, R.id.et_reg_account_no, "12345");
        tap(account, R.id.btn_reg_Submit);
        refused("Please Attach Bank Account Proof");
        gallery(account, R.id.btnSelectBankAccountProof);
        tap(account, R.id.btn_reg_Submit);
        // The required length depends on the bank: five digits fail where this bank needs 14.
        refused("Account number of HDFC Bank must have 14 digits");

        Activity panCheck = open(R.id.FeedPan);
        type(panCheck, R.id.et_userid, "1000001");
        tap(panCheck, R.id.btn_check_userid);
        refused("PAN is already feeded for this ID");
        type(panCheck, R.id.et_userid, "1000002");
        tap(panCheck, R.id.btn_check_userid);
        FeedPanActivity pan = (FeedPanActivity) AppFlow.next(panCheck);
        type(pan, R.id.et_reg_pan_no, "ABC12");
        tap(pan, R.id.btn_reg_Submit);
        // A malformed PAN fails locally as a field error, before the proof check or any request.
        assertEquals("Invalid PAN Number", error(pan, R.id.et_reg_pan_no));
        type(pan, R.id.et_reg_pan_no, "ABCPK1234F");
        tap(pan, R.id.btn_reg_Submit);
        refused("Please Attach PAN Proof");
        gallery(pan, R.id.btnSelectPanProof);
        tap(pan, R.id.btn_reg_Submit);
        // This PAN belongs to seller 1000001, as the last test shows, so it is refused, and an
        // empty panno shows that nothing was saved.
        refused("PAN Number is already registered");
        assertEquals("", profile("1000002").get("panno").getAsString());
    }

    @Test
    public void sellerSeesDownlineKycStatusAndPersonalInfo() {
        Activity welcome = AppFlow.login(AppFlow.home(), "1000001", "Seller123");
        AppFlow.drawer(welcome, 4);
        Activity kyc = AppFlow.next(welcome);
        type(kyc, R.id.et_idno, "1000002");
        kyc.findViewById(R.id.btn_view_status).performClick();
        // The status arrives asynchronously; the test waits until the text mentions Rejected
        // before reading the title and the reasons.
        AppFlow.await(() -> text(kyc, R.id.tv_kyc_status).contains("Rejected"));
        assertEquals("Kyc Status : 1000002", text(kyc, R.id.tv_kyc_status_title));
        ListView reasons = kyc.findViewById(R.id.listview_reasons);
        // The adapter's items are the reason strings, numbered from 1.
        assertEquals("1. Bank account details are missing", reasons.getAdapter().getItem(0));
        assertEquals("2. Address proof is not readable", reasons.getAdapter().getItem(1));
        type(kyc, R.id.et_idno, "1000009");
        kyc.findViewById(R.id.btn_view_status).performClick();
        // An id outside the logged-in seller's downline is refused.
        refused("Id is not in your downline");

        AppFlow.drawer(welcome, 3);
        Activity info = AppFlow.next(welcome);
        // Each line is a label and its value joined by " : ".
        assertTrue(AppFlow.texts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "Applicant Name : Ramesh Kumar", "Applicant DOB : 06/15/1980", "PAN No. : ABCPK1234F", "IFSC Code : SBIN0031001")));
    }
}
