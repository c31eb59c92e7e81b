/*
 * Shows the signed-in user's profile on a read-only screen. onCreate passes the layout to the base
 * class, binds every TextView and the two cards to fields, and then calls populateProfile.
 * populateProfile reads a JSON CheckLoginModel stored under "MyObject" in the "dsUserPref"
 * preferences and takes its first Profile. The SessionManager user type then picks what is shown:
 * "DIST" fills the sponsor, bank and distributor rows, while "REG" or "CUST" hides the cards and
 * fills customer rows, hiding those with no value. Both methods catch any exception and hand it to
 * AppHelper.reportBug, so a failure leaves the screen partly filled rather than crashing.
 */
package com.ralbevan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.common.AppUtils;

import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.Profile;

public class PersonalInfoActivity extends BaseActivity {

    /**
     * Bound once in onCreate and written only by populateProfile, which dereferences them without
     * null checks, so binding must happen first.
     */
    public TextView sponsorNo, sponsorName, proposerNo, proposerName, genderText, idNoText, applicantNameText,
            fatherText, spouseNameText, nomineeNameText, applicantDobText, nomineeDobText, addressText, cityText,
            districtText, stateText, pincodeText, idProofText, addProofText, mobile1Text, mobile2Text, emailText,
            bankNameText, ifscText, branchNameText, bankAccountText, panNoText;
    /**
     * Cards grouping the sponsor rows and the bank rows; their visibility is set explicitly in
     * both user-type branches.
     */
    public CardView sponsorCard, bankCard;

    /**
     * Reads the cached login response on every call rather than querying anything remote, so it
     * shows whatever was last saved in the preferences.
     */
    public final void populateProfile() {
        try {
            SharedPreferences prefs = getSharedPreferences("dsUserPref", MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString("MyObject", "");
            // With nothing saved, getString returns "" and Gson parses an empty string to null, so
            // the obj check below skips all view updates.
            CheckLoginModel obj = gson.fromJson(json, CheckLoginModel.class);

            if (obj != null) {
                // Only the first profile is used; a missing or empty list throws here, and the
                // catch below reports it before any view is touched.
                Profile model = obj.getProfile().get(0);
                SessionManager sessionManager = new SessionManager(this);
                // Exact, case-sensitive match; a user type other than "DIST", "REG" or "CUST"
                // leaves every view as the layout defined it.
                if (sessionManager.getUserType().equals("DIST")) {


                    sponsorNo.setText("Sponsor No. : " + model.getSponsor());
                    // The literal text "null" is treated like a missing value, in any case; for
                    // example "NULL" gives "Sponsor Name : " with nothing after it.
                    String sponsorNameValue = (model.getSponsorName() != null && !model.getSponsorName().isEmpty() && !model.getSponsorName().equalsIgnoreCase("null")) ? model.getSponsorName() : "";
                    sponsorName.setText("Sponsor Name : " + sponsorNameValue);
                    String proposerNameValue = (model.getProposerName() != null && !model.getProposerName().isEmpty() && !model.getProposerName().equalsIgnoreCase("null")) ? model.getProposerName() : "";

                    proposerNo.setText("Proposer No. : " + model.getProposer());
                    proposerName.setText("Proposer Name : " + proposerNameValue);
                    if (model.getGender() != null && !model.getGender().isEmpty()) {
                        // The code is trimmed and compared case-insensitively, so " f " maps to
                        // "Female"; an unknown code such as "X" still shows the row as "Gender :
                        // ".
                        String genderValue = model.getGender().trim().equalsIgnoreCase("M") ? "Male" :
                                model.getGender().trim().equalsIgnoreCase("F") ? "Female" :
                                        model.getGender().trim().equalsIgnoreCase("T") ? "Transgender" : "";
                        genderText.setText("Gender : " + genderValue);
                        genderText.setVisibility(View.VISIBLE);
                    } else genderText.setVisibility(View.GONE);
                    // Plain string concatenation, so a null getter result is rendered as the text
                    // "null" in this and the following unguarded rows.
                    idNoText.setText("Id No. : " + model.getDirectSellerId());
                    applicantNameText.setText("Applicant Name : " + model.getDistname());
                    fatherText.setText("Father/Husband : " + model.getFatherName());
                    if (model.getHusbandName() != null && !model.getHusbandName().isEmpty()) {
                        spouseNameText.setVisibility(View.VISIBLE);
                        spouseNameText.setText("Spouse Name : " + model.getHusbandName());
                    } else spouseNameText.setVisibility(View.GONE);
                    nomineeNameText.setText("Nominee Name: " + model.getNomineeName());
                    // "01/01/1900" is read as "no date", like null or "null", so such a birth date
                    // appears as an empty value, not a real one.
                    String applicantDobValue = (model.getDistDob() != null && !model.getDistDob().equalsIgnoreCase("null") && !model.getDistDob().equals("01/01/1900")) ? model.getDistDob() : "";
                    String nomineeDobValue = (model.getNomineeDob() != null && !model.getNomineeDob().equalsIgnoreCase("null") && !model.getNomineeDob().equals("01/01/1900")) ? model.getNomineeDob() : "";
                    applicantDobText.setText("Applicant DOB : " + applicantDobValue);
                    nomineeDobText.setText("Nominee DOB : " + nomineeDobValue);
                    addressText.setText("Address : " + model.getAddress());
                    cityText.setText("City : " + model.getCity());
                    districtText.setText("District : " + model.getDistrict());
                    stateText.setText("State : " + model.getState());
                    pincodeText.setText("Pincode : " + model.getPinCode());
                    mobile1Text.setText("Mobile No. (1) : " + model.getMobile1());
                    mobile2Text.setText("Mobile No. (2) : " + model.getMobile2());
                    // Only a real null email is blanked here; the text "null" would still be shown
                    // as is.
                    emailText.setText("Email ID : " + (model.getEmail() == null ? "" : model.getEmail()));
                    panNoText.setText("PAN No. : " + model.getPanNo());
                    // Each bank field goes through the same null and "null" check; an empty string
                    // passes through and shows an empty value.
                    String ifscValue = (model.getBranchCode() != null && !model.getBranchCode().equalsIgnoreCase("null")) ? model.getBranchCode() : "";
                    String branchValue = (model.getBranchName() != null && !model.getBranchName().equalsIgnoreCase("null")) ? model.getBranchName() : "";
                    String bankNameValue = (model.getBankName() != null && !model.getBankName().equalsIgnoreCase("null")) ? model.getBankName() : "";
                    String accountNoValue = (model.getAccountNumber() != null && !model.getAccountNumber().equalsIgnoreCase("null")) ? model.getAccountNumber() : "";
                    ifscText.setText("IFSC Code : " + ifscValue);
                    bankAccountText.setText("Bank Account No. : " + accountNoValue);
                    bankNameText.setText("Bank Name : " + bankNameValue);
                    branchNameText.setText("Branch Name : " + branchValue);
                    // Both cards are set visible here and hidden in the customer branch, so each
                    // branch sets their state whatever the layout default is.
                    sponsorCard.setVisibility(View.VISIBLE);
                    bankCard.setVisibility(View.VISIBLE);
                } else if (sessionManager.getUserType().equals("REG") || sessionManager.getUserType().equals("CUST")) {
                    sponsorCard.setVisibility(View.GONE);
                    bankCard.setVisibility(View.GONE);

                    // Customers have no nominee, so both nominee rows are hidden instead of
                    // showing empty labels.
                    nomineeNameText.setVisibility(View.GONE);
                    nomineeDobText.setVisibility(View.GONE);
                    proposerNo.setText("Proposer No. : " + model.getProposer());
                    // For customers the mobile number serves as the displayed user id, and it is
                    // repeated as Mobile No. (1) below.
                    idNoText.setText("User Id : " + model.getCustomerMobile());
                    applicantNameText.setText("Name : " + model.getCustomerName());
                    if (model.getCustomerProposerName() != null && !model.getCustomerProposerName().equalsIgnoreCase("null")) {
                        fatherText.setText("Father/Husband :" + model.getCustomerProposerName());
                        fatherText.setVisibility(View.VISIBLE);
                    } else fatherText.setVisibility(View.GONE);
                    // The outer test already rules out null and "null", so the inner expression
                    // comes down to the "01/01/1900" test: that date gives an empty value, any
                    // other is reformatted by AppUtils.formatDateDisplay.
                    if (model.getCustomerDoB() != null && !model.getCustomerDoB().equalsIgnoreCase("null")) {
                        if (model.getCustomerDoB() != null) {
                            String dobValue = (model.getCustomerDoB() == null && model.getCustomerDoB().equalsIgnoreCase("null")) || model.getCustomerDoB().equals("01/01/1900") ? "" : AppUtils.formatDateDisplay(model.getCustomerDoB());
                            applicantDobText.setText("Date of Birth : " + dobValue);
                            applicantDobText.setVisibility(View.VISIBLE);
                        }
                    } else applicantDobText.setVisibility(View.GONE);
                    // Location rows follow one pattern: shown with text when the value is non-null
                    // and not "null", otherwise GONE, so a row is never left visible with a stale
                    // label.
                    if (model.getAddress() != null && !model.getAddress().equalsIgnoreCase("null")) {
                        addressText.setText("Address : " + model.getAddress());
                        addressText.setVisibility(View.VISIBLE);
                    } else addressText.setVisibility(View.GONE);
                    if (model.getCity() != null && !model.getCity().equalsIgnoreCase("null")) {
                        cityText.setText("City : " + model.getCity());
                        cityText.setVisibility(View.VISIBLE);
                    } else cityText.setVisibility(View.GONE);
                    if (model.getDistrict() != null && !model.getDistrict().equalsIgnoreCase("null")) {
                        districtText.setText("District : " + model.getDistrict());
                        districtText.setVisibility(View.VISIBLE);
                    } else districtText.setVisibility(View.GONE);
                    if (model.getState() != null && !model.getState().equalsIgnoreCase("null")) {
                        stateText.setText("State : " + model.getState());
                        stateText.setVisibility(View.VISIBLE);
                    } else stateText.setVisibility(View.GONE);
                    // The pincode is numeric here, so zero or a negative value means absent; for
                    // example 0 hides the row instead of showing "Pincode : 0".
                    if (model.getCustomerPinCode() > 0) {
                        pincodeText.setText("Pincode : " + model.getCustomerPinCode());
                        pincodeText.setVisibility(View.VISIBLE);
                    } else pincodeText.setVisibility(View.GONE);
                    mobile1Text.setText("Mobile No. (1) : " + model.getCustomerMobile());
                    // Same numeric rule for the alternate mobile: any value up to 0 hides the
                    // second mobile row.
                    if (model.getCustomerAlternateMobile() > 0) {
                        mobile2Text.setText("Mobile No. (2) : " + model.getCustomerAlternateMobile());
                        mobile2Text.setVisibility(View.VISIBLE);
                    } else mobile2Text.setVisibility(View.GONE);
                    // Unlike the location rows, an empty email string also hides the row.
                    if (model.getCustomerEmail() != null && !model.getCustomerEmail().isEmpty() && !model.getCustomerEmail().equalsIgnoreCase("null")) {
                        emailText.setText("Email ID : " + model.getCustomerEmail());
                        emailText.setVisibility(View.VISIBLE);
                    } else emailText.setVisibility(View.GONE);

                }
            }
        } catch (Exception ex) {
            // Views set before the failure keep their new text and later ones keep their layout
            // defaults; the exception is not rethrown.
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }


    /**
     * Sets up the screen, binds its views and fills them, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The layout id goes to the base class's two-argument onCreate; the findViewById calls
            // below need that content view, so this call must come first.
            super.onCreate(savedInstanceState, R.layout.activity_personal_info);
            sponsorCard = findViewById(R.id.card_view_sponsor);
            bankCard = findViewById(R.id.card_view_bank);
            sponsorNo = findViewById(R.id.tv_pinfo_sponsor);
            sponsorName = findViewById(R.id.tv_pinfo_sponsor_name);
            proposerNo = findViewById(R.id.tv_pinfo_proposer);
            proposerName = findViewById(R.id.tv_pinfo_proposer_name);
            genderText = findViewById(R.id.tv_pinfo_gender);
            idNoText = findViewById(R.id.tv_pinfo_id);
            applicantNameText = findViewById(R.id.tv_pinfo_name);
            fatherText = findViewById(R.id.tv_pinfo_father);
            spouseNameText = findViewById(R.id.tv_pinfo_husband);
            nomineeNameText = findViewById(R.id.tv_pinfo_nominee);
            applicantDobText = findViewById(R.id.tv_pinfo_apl_dob);
            nomineeDobText = findViewById(R.id.tv_pinfo_proposer_dob);
            addressText = findViewById(R.id.tv_pinfo_address);
            cityText = findViewById(R.id.tv_pinfo_city);
            districtText = findViewById(R.id.tv_pinfo_district);
            stateText = findViewById(R.id.tv_pinfo_state);
            pincodeText = findViewById(R.id.tv_pinfo_pincode);
            idProofText = findViewById(R.id.tv_pinfo_idproof);
            addProofText = findViewById(R.id.tv_pinfo_addproof);
            mobile1Text = findViewById(R.id.tv_pinfo_mobile1);
            mobile2Text = findViewById(R.id.tv_pinfo_mobile2);
            emailText = findViewById(R.id.tv_pinfo_email);
            bankNameText = findViewById(R.id.tv_pinfo_bank);
            ifscText = findViewById(R.id.tv_pinfo_isfc);
            branchNameText = findViewById(R.id.tv_pinfo_branch);
            bankAccountText = findViewById(R.id.tv_pinfo_actno);
            panNoText = findViewById(R.id.tv_pinfo_panno);
            // Called last because it writes to every bound field; called earlier, it would hit
            // null views and end in the catch with nothing shown.
            populateProfile();
        } catch (Exception ex) {
            // Failures in setup or in populateProfile are reported the same way, and the activity
            // stays open with whatever was bound.
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }
}
