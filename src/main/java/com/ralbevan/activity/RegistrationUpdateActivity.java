/*
 * Lets an applicant review and correct a stored registration. onCreate reads an
 * AadhaarCorrectionModel saved as JSON in shared preferences and fills the form from its first
 * profile record. It then enables or locks fields according to how many days have passed since the
 * join date. Pick-list fields (states, districts, proof types, banks, branches, relations) fetch
 * their entries from the server through ApiService and ApiCaller each time they open and show them
 * in a searchable dialog; the choice is kept in paired name and code fields that the submit checks
 * and the payload read. Typed values such as mobile, e-mail, PAN, account number and date of birth
 * are sent encrypted to server check calls when the field loses focus and again on submit, and a
 * rejected value is cleared and flagged. Camera or gallery images are resized and JPEG-compressed,
 * kept as Base64 in one of four fields chosen by pendingImageId, and sent with the form, which on
 * success opens the login screen and finishes.
 */
package com.ralbevan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;

import app.adapter.DeclarationAdapter;
import app.adapter.DialogListAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.DatePickerUtil;
import app.common.InputValidator;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.DialogListModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.StateDistrictModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.ekyc.AadhaarCorrectionModel;
import com.ralbevan.model.registerbuyer.RelationModel;
import com.ralbevan.model.registration.AddressProofModel;
import com.ralbevan.model.registration.BankBranchModel;
import com.ralbevan.model.registration.BankBranchParams;
import com.ralbevan.model.registration.BankModel;
import com.ralbevan.model.registration.DeclarationItemModel;
import com.ralbevan.model.registration.IdProofModel;
import com.ralbevan.model.registration.MaxCorrectionDaysModel;
import com.ralbevan.model.registration.RegistrationFormModel;
import com.ralbevan.model.registration.SponsorInfoModel;
import com.ralbevan.model.seminar.DateModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All widgets and selection values are public fields shared between the anonymous listeners and
 * the methods below. A pick-list dialog writes a code field, and the submit checks and submitForm
 * later read that same field. No separate form model exists until submitForm builds one from the
 * current field values, so anything a listener changes is what gets sent.
 */
public class RegistrationUpdateActivity extends BaseActivity {
    /**
     * Obtained once in onCreate. Every server call below builds its call object from this client
     * and hands it to ApiCaller together with a result listener that parses the response string.
     */
    public ApiService apiClient;
    /**
     * applicantDobView and nomineeDobView are created in code in onCreate and are not placed in
     * the layout here. They hold the date in the raw server format, while the matching input
     * fields show a display format. checkApplicantDob, the submit checks and submitForm all read
     * the raw text from these views rather than from the visible fields.
     */
    public TextView refNoView, declarationTextView, declarationDetailView, applicantDobView, nomineeDobView;
    /**
     * Id of the image button tapped last. compressImage, handleCameraResult and
     * handleGalleryResult switch on it to pick which ImageView and which Base64 field get the
     * picture. The starting value 0 matches none of the four cases, so an image result that
     * arrives before any button tap updates nothing.
     */
    public int pendingImageId = 0;
    public MaterialButton profileImageButton, idProofButton, addressProofButton, bankProofButton;
    public ImageView profileImageView, idProofImageView, addressProofImageView, bankProofImageView;
    /**
     * Request codes given to startActivityForResult by openCamera (11) and openGallery (12).
     * onActivityResult compares the returned code against these two fields to choose the handler,
     * so the two values must stay different.
     */
    public int cameraRequestCode = 11;
    public int galleryRequestCode = 12;
    /**
     * pendingImageSource keeps the option picked in the image dialog so onRequestPermissionsResult
     * can start that source once permission is granted. photoPath is the file openCamera asks the
     * camera app to write; handleCameraResult reopens the same path, so for one capture openCamera
     * must run before the camera result is handled.
     */
    public String pendingImageSource, photoPath = "";
    public TextInputLayout sponsorLayout, husbandLayout;
    public TextInputEditText sponsorNumberField, proposerNumberField, applicantNameField, fatherNameField,
            husbandNameField, nomineeNameField, applicantDobField, nomineeDobField, addressField, mobileField,
            alternateMobileField, emailField, idProofField, bankNameField,
            branchStateField, branchNameField, accountNumberField, panField, stateField, districtField, tehsilField, postField, cityField, pincodeField, addressProofField,
            nomineeRelationField, nomineeAddressField, declareIdField, declareNameField, declareRelationField;
    public TextView sponsorNameView, sponsorAddressView, proposerNameView, proposerAddressView, termsView;
    public NestedScrollView scrollView;
    public RadioGroup genderGroup, maritalStatusGroup, declareActiveGroup, declareGroup;
    public RadioButton maleButton, femaleButton, transgenderButton, marriedButton, unmarriedButton, declareYesButton, declareNoButton;
    public CheckBox termsCheckBox;
    public AppCompatSpinner titleSpinner;
    public LinearLayout declarationLayout;
    public MaterialButton addButton, submitButton;
    public ListView idListView;
    /**
     * Declarations entered on this screen or loaded from the stored correction data. The add
     * button appends to it, refreshDeclarationList displays it and sets the gender and marital
     * lock from its size, and submitForm sends it only when the declaration option is Yes.
     */
    public ArrayList<DeclarationItemModel> declarationItems = new ArrayList<>();
    /**
     * Backing lists for the pick-list dialogs. Each dialog method clears and refills its own list
     * from the server response before showing it, and the search box in the dialog filters copies
     * of these entries without changing the list itself.
     */
    public ArrayList<DialogListModel> stateList = new ArrayList<>();
    public ArrayList<DialogListModel> districtList = new ArrayList<>();
    public ArrayList<DialogListModel> idProofList = new ArrayList<>();
    public ArrayList<DialogListModel> addressProofList = new ArrayList<>();
    public ArrayList<DialogListModel> bankList = new ArrayList<>();
    public ArrayList<DialogListModel> spareListA = new ArrayList<>();
    public ArrayList<DialogListModel> branchList = new ArrayList<>();
    public ArrayList<DialogListModel> spareListB = new ArrayList<>();
    public ArrayList<DialogListModel> relationList = new ArrayList<>();
    /**
     * Parsed from shared preferences in onCreate. Only the first element of its profile array and
     * its declaration list are read by this screen.
     */
    public AadhaarCorrectionModel correctionModel;
    /**
     * stateName and districtName must be non-empty for submit to pass and are the values
     * submitForm sends for state and district. branchCode is a string code in which null or empty
     * means no branch chosen. The four Base64 fields carry the images sent with the form, set
     * either from stored data in onCreate or by compressImage after a new pick.
     */
    public String stateName, districtName, idProofImageBase64, addressProofImageBase64, bankProofImageBase64, profileImageBase64, branchCode, relationName;
    /**
     * Selection state for the pick-list dialogs: an index of -1 means nothing chosen and a code of
     * 0 means no valid choice. The listeners and submit checks treat a zero stateCode, bankCode,
     * branchStateCode, idProofCode or addressProofCode as unset, whatever the field text says.
     */
    public int stateIndex = -1,
            stateCode, districtIndex = -1, districtCode, idProofIndex = -1, idProofCode, addressProofIndex = -1, addressProofCode, bankIndex = -1,
            bankCode, branchStateIndex = -1, branchStateCode, branchIndex = -1, spareIndex = -1, relationIndex = -1, relationCode, hintQuestionCode;
    public boolean initialFlag = true;

    /**
     * Handles taps on the pick-list fields, the add and submit buttons and the terms link. View
     * ids not listed in the switch do nothing. Any exception thrown on the way, such as a number
     * parse failure, is passed to AppHelper.reportBug and the tap is dropped without further
     * effect.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    // Branches are listed per bank and branch state, so the dialog opens only when
                    // both have a non-zero code and visible text. Otherwise the first missing one
                    // is flagged, the bank before the branch state.
                    case R.id.et_reg_Branch_Name:
                        if (bankCode != 0 && !bankNameField.getText().toString().trim().isEmpty()) {
                            if (branchStateCode != 0 && !branchStateField.getText().toString().trim().isEmpty()) {
                                showBranchDialog();
                            } else {
                                branchStateField.setError("Required");
                            }
                        } else {
                            bankNameField.setError("Required");
                        }
                        break;
                    // The bank list is fetched from the server on every tap; nothing is cached
                    // between openings.
                    case R.id.et_reg_bank_name:
                        showBankDialog();
                        break;
                    // true asks showRelationDialog to attach a selection listener for the
                    // declaration relation field, which happens only if that field holds focus
                    // when the response arrives.
                    case R.id.et_reg_declare_relation:
                        showRelationDialog(true);
                        break;
                    // A declaration needs gender and marital status first, because
                    // showRelationDialog requests the relation list using those values. The checks
                    // run in order and stop at the first gap: gender, marital status, declarant
                    // name, then relation.
                    case R.id.btn_add:
                        if (genderGroup.getCheckedRadioButtonId() == -1) {
                            transgenderButton.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, transgenderButton);
                        } else if (maritalStatusGroup.getCheckedRadioButtonId() == -1) {
                            unmarriedButton.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, maritalStatusGroup);
                        } else if (declareNameField.getText().toString().trim().equals("")) {
                            // The name is filled from the entered Id, so the Id field is flagged
                            declareIdField.setError("Required");
                        } else if (declareRelationField.getText().toString().trim().equals("")) {
                            declareRelationField.setError("Required");
                        } else {
                            // Rejects the new entry when its Id or its name already appears in
                            // declarationItems; the matching field is cleared and flagged, an
                            // alert is shown and the method returns without adding. For example,
                            // entering Id 1005 a second time shows 'Id Number is already Added.'.
                            // Stored entries with Id 0 never match on Id, only on name.
                            for (DeclarationItemModel item : declarationItems) {
                                // Long.valueOf throws on text that is not a number; that exception
                                // ends the tap in the outer catch and nothing is added.
                                if (!declareIdField.getText().toString().isEmpty() && item.getDsId() > 0L && item.getDsId() == Long.valueOf(declareIdField.getText().toString()).longValue()) {
                                    declareIdField.setText("");
                                    declareIdField.setError("Try Again !");
                                    AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", "Id Number is already Added.", false);
                                    return;
                                }
                                if (!declareNameField.getText().toString().equals("") && item.getName() != null && item.getName().toString().equals(declareNameField.getText().toString())) {
                                    declareNameField.setText("");
                                    declareNameField.setError("Try Again !");
                                    AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", "Name is already Added.", false);
                                    return;
                                }
                            }
                            // An empty Id field is stored as 0L, so an entry can hold a name and
                            // relation with no Id.
                            DeclarationItemModel item = new DeclarationItemModel();
                            item.setDsId(!declareIdField.getText().toString().isEmpty() ? Long.valueOf(declareIdField.getText().toString()) : 0L);
                            item.setName(declareNameField.getText().toString());
                            item.setRelation(declareRelationField.getText().toString());
                            // Active is 'Y' only when the yes button of the active group is
                            // checked; it is 'N' otherwise, including when neither button is
                            // checked.
                            item.setActive(declareActiveGroup.getCheckedRadioButtonId() == R.id.declare_active_yes ? "Y" : "N");
                            declarationItems.add(item);
                            // The inputs are cleared for the next entry, and the refresh that
                            // follows also locks the gender and marital buttons now that the list
                            // holds at least one entry.
                            clearDeclarationFields();
                            if (declarationItems != null && declarationItems.size() > 0) {
                                refreshDeclarationList();
                            }
                        }
                        break;

                    // Submit works in two stages. First a chain of else-if checks in screen order
                    // flags the first empty or missing item and ends the tap there. Only when all
                    // of them pass does the final else run the format and server checks, each of
                    // which can still break out, and then call submitForm.
                    case R.id.btn_reg_Submit:
                        if (sponsorNumberField.getText().toString().trim().isEmpty()) {
                            sponsorNumberField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, sponsorNumberField);
                        } else if (proposerNumberField.getText().toString().trim().isEmpty()) {
                            proposerNumberField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, proposerNumberField);
                        } else if (genderGroup.getCheckedRadioButtonId() == -1) {
                            femaleButton.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, proposerNumberField);
                        } else if (maritalStatusGroup.getCheckedRadioButtonId() == -1) {
                            unmarriedButton.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, proposerNumberField);
                        } else if (((TextView) titleSpinner.getSelectedView()).getText().toString().equalsIgnoreCase("Select Name Title")) {
                            TextView errorText = (TextView) titleSpinner.getSelectedView();
                            errorText.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, proposerNumberField);
                        } else if (applicantNameField.getText().toString().trim().isEmpty()) {
                            applicantNameField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, applicantNameField);
                        } else if (profileImageView.getDrawable() == null || profileImageBase64 == "" || profileImageBase64 == null) {
                            AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", "Please Attach Applicant Photo", false);
                        } else if (fatherNameField.getText().toString().trim().isEmpty()) {
                            fatherNameField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, fatherNameField);
                        } else if (maritalStatusGroup.getCheckedRadioButtonId() == R.id.married && husbandNameField.getText().toString().trim().isEmpty()) {
                            husbandNameField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, husbandNameField);
                        } else if (applicantDobView.getText().toString().trim().isEmpty() || applicantDobField.getText().toString().trim().isEmpty()) {
                            applicantDobField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, applicantDobField);
                        } else if (nomineeNameField.getText().toString().trim().isEmpty()) {
                            nomineeNameField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, nomineeNameField);
                        } else if (nomineeDobView.getText().toString().trim().isEmpty() || nomineeDobField.getText().toString().trim().isEmpty()) {
                            nomineeDobField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, nomineeDobField);
                        } else if (nomineeRelationField.getText().toString().trim().isEmpty()) {
                            nomineeRelationField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, nomineeRelationField);
                        } else if (nomineeAddressField.getText().toString().trim().isEmpty()) {
                            nomineeAddressField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, nomineeAddressField);
                        } else if (addressField.getText().toString().trim().isEmpty()) {
                            addressField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, addressField);
                        } else if (stateName == null || stateName.isEmpty() || stateField.getText().toString().trim().isEmpty()) {
                            stateField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, stateField);
                        } else if (districtName == null || districtName.isEmpty() || districtField.getText().toString().trim().isEmpty()) {
                            districtField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, districtField);
                        } else if (cityField.getText().toString().trim().isEmpty()) {
                            cityField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, cityField);
                        } else if (!pincodeField.getText().toString().trim().isEmpty() && !(pincodeField.getText().length() == 6)) {
                            pincodeField.setError("Incorrect Pincode");
                            AppUtils.scrollToViewIfHidden(scrollView, pincodeField);
                        } else if (mobileField.getText().toString().trim().isEmpty()) {
                            mobileField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, mobileField);
                        } else if (idProofCode == 0 || idProofField.getText().toString().trim().isEmpty()) {
                            idProofField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, idProofField);
                        } else if (idProofImageView.getDrawable() == null || idProofImageBase64 == "" || idProofImageBase64 == null) {
                            AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", "Please Attach Id Proof", false);
                        } else if (addressProofCode == 0 || addressProofField.getText().toString().trim().isEmpty()) {
                            addressProofField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, addressProofField);
                        } else if (addressProofImageView.getDrawable() == null || addressProofImageBase64 == "" || addressProofImageBase64 == null) {
                            AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", "Please Attach Address Proof", false);
                        } else if (bankCode == 0 || bankNameField.getText().toString().trim().isEmpty()) {
                            bankNameField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, bankNameField);
                        } else if (branchStateCode == 0 || branchStateField.getText().toString().trim().isEmpty()) {
                            branchStateField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, branchStateField);
                        } else if (branchCode == null || branchCode.isEmpty() || branchNameField.getText().toString().trim().isEmpty()) {
                            branchNameField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, branchNameField);
                        } else if (accountNumberField.getText().toString().trim().isEmpty()) {
                            accountNumberField.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, accountNumberField);
                        } else if (bankProofImageView.getDrawable() == null || bankProofImageBase64 == "" || bankProofImageBase64 == null) {
                            AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", "Please Attach Bank Account Proof", false);
                        } else if (!termsCheckBox.isChecked()) {
                            termsCheckBox.setError("Required");
                            AppUtils.scrollToView(RegistrationUpdateActivity.this, scrollView, termsCheckBox);
                        } else {
                            // Second stage. An error still on the sponsor or proposer field while
                            // it has text blocks submission; break leaves the switch, so none of
                            // the checks below run.
                            if (!sponsorNumberField.getText().toString().trim().isEmpty() && sponsorNumberField.getError() != null) {
                                AppUtils.scrollToViewIfHidden(scrollView, sponsorNumberField);
                                break;
                            }
                            if (!proposerNumberField.getText().toString().trim().isEmpty() && proposerNumberField.getError() != null) {
                                AppUtils.scrollToViewIfHidden(scrollView, proposerNumberField);
                                break;
                            }
                            // The date is sent to the server again here; an error left on the
                            // field after the call blocks the submit.
                            if (!applicantDobField.getText().toString().trim().isEmpty()) {
                                checkApplicantDob();
                                if (applicantDobField.getError() != null) {
                                    AppUtils.scrollToViewIfHidden(scrollView, applicantDobField);
                                    break;
                                }
                            }
                            // Mobile is checked for format, then for sponsor and proposer
                            // presence, then by the server, because checkMobile sends all three
                            // numbers. A format failure sets the error directly, and any error
                            // left on the field stops the submit.
                            if (!mobileField.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isMobileNumber(mobileField.getText().toString().trim())) {
                                    // The mobile text is cleared when sponsor or proposer is
                                    // missing, so the user re-enters it after filling those
                                    // fields.
                                    if (sponsorNumberField.getText().toString().trim().isEmpty()) {
                                        mobileField.setText("");
                                        sponsorNumberField.setError("Required");
                                        AppUtils.scrollToViewIfHidden(scrollView, sponsorNumberField);
                                        break;
                                    } else {
                                        if (proposerNumberField.getText().toString().trim().isEmpty()) {
                                            mobileField.setText("");
                                            proposerNumberField.setError("Required");
                                            AppUtils.scrollToViewIfHidden(scrollView, proposerNumberField);
                                            break;
                                        } else {
                                            checkMobile();
                                        }
                                    }
                                } else {
                                    mobileField.setError("Invalid Mobile Number");
                                }
                                if (mobileField.getError() != null) {
                                    AppUtils.scrollToViewIfHidden(scrollView, mobileField);
                                    break;
                                }
                            }
                            // E-mail is optional. When present it must pass InputValidator.isEmail
                            // on the lower-cased text and then checkEmail; an error left on the
                            // field stops the submit.
                            if (!emailField.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isEmail(emailField.getText().toString().trim().toLowerCase())) {
                                    checkEmail();
                                } else {
                                    emailField.setError("Invalid Email Address");
                                }
                                if (emailField.getError() != null) {
                                    AppUtils.scrollToViewIfHidden(scrollView, emailField);
                                    break;
                                }
                            }
                            // PAN is optional and validated upper-cased, while checkPan sends the
                            // field text as typed. An error left on the field stops the submit.
                            if (!panField.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isPanNumber(panField.getText().toString().trim().toUpperCase())) {
                                    checkPan();
                                } else {
                                    panField.setError("Invalid PAN Number");
                                }
                                if (panField.getError() != null) {
                                    AppUtils.scrollToViewIfHidden(scrollView, panField);
                                    break;
                                }
                            }
                            // The account number is sent to the server only after bank, branch
                            // state and branch are chosen, since checkAccountNumber sends bankCode
                            // with it.
                            if (!accountNumberField.getText().toString().trim().isEmpty()) {
                                if (bankCode == 0 || bankNameField.getText().toString().trim().isEmpty()) {
                                    bankNameField.setError("Required");
                                    AppUtils.scrollToViewIfHidden(scrollView, bankNameField);
                                    break;
                                } else if (branchStateCode == 0 || branchStateField.getText().toString().trim().isEmpty()) {
                                    branchStateField.setError("Required");
                                    AppUtils.scrollToViewIfHidden(scrollView, branchStateField);
                                    break;
                                } else if (branchCode == null | branchCode.isEmpty() || branchNameField.getText().toString().trim().isEmpty()) {
                                    branchNameField.setError("Required");
                                    AppUtils.scrollToViewIfHidden(scrollView, branchNameField);
                                    break;
                                } else {
                                    checkAccountNumber();
                                }
                                if (accountNumberField.getError() != null) {
                                    AppUtils.scrollToViewIfHidden(scrollView, accountNumberField);
                                    break;
                                }
                            }
                            // With declaration set to Yes, at least one entry must have been added
                            // with the add button.
                            if (declareGroup.getCheckedRadioButtonId() == R.id.declare_yes && declarationItems.size() == 0) {
                                AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", "Please add declaration detail", false);
                                break;
                            }
                            // Reached only when no check above broke out of the switch.
                            submitForm();
                        }
                        break;
                    // Opens the terms screen; the checkbox state is not changed by it.
                    case R.id.tv_term_cond:
                        startActivity(new Intent(RegistrationUpdateActivity.this, TermandConditionActivity.class));
                        break;
                    case R.id.et_reg_id_proof:
                        showIdProofDialog();
                        break;
                    case R.id.et_reg_state:
                        showStateDialog();
                        break;
                    case R.id.et_reg_add_proof:
                        showAddressProofDialog();
                        break;
                    // The branch state uses the same state dialog as the address state.
                    // showStateDialog decides which field a pick fills by which of the two holds
                    // focus when its response arrives.
                    case R.id.et_reg_bank_state:
                        if (bankCode != 0 && !bankNameField.getText().toString().trim().isEmpty()) {
                            showStateDialog();
                        } else {
                            bankNameField.setError("Required");
                        }
                        break;
                    // Districts are requested per state, so a state with a non-zero code and a
                    // name must be chosen first.
                    case R.id.et_reg_District:
                        if (stateCode != 0 && stateName != null && !stateName.isEmpty() && !stateField.getText().toString().trim().isEmpty()) {
                            showDistrictDialog();
                        } else {
                            stateField.setError("Required");
                        }
                        break;
                }
            } catch (Exception e) {
                // Every failure in the click path is reported and swallowed, leaving the form as
                // it was at the point of failure.
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };
    /**
     * Focus changes drive most lookups: gaining focus opens the pick-list or date dialog for that
     * field, and losing focus runs the format and server checks for typed values. flag is true
     * when the view gains focus. Exceptions are reported and dropped, as in clickListener.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean flag) {
            try {
                switch (view.getId()) {
                    // Pick-list fields open their dialog on focus as well as on click, so the
                    // first tap, which moves focus, already shows the list.
                    case R.id.et_reg_state:
                        if (flag) {
                            showStateDialog();
                        }
                        break;
                    case R.id.et_reg_District:
                        if (flag) {
                            if (stateCode != 0 && stateName != null && !stateName.isEmpty() && !stateField.getText().toString().trim().isEmpty()) {
                                showDistrictDialog();
                            } else {
                                stateField.setError("Required");
                            }
                        }
                        break;
                    case R.id.et_reg_id_proof:
                        if (flag) {
                            showIdProofDialog();
                        }
                        break;
                    case R.id.et_reg_add_proof:
                        if (flag) {
                            showAddressProofDialog();
                        }
                        break;
                    case R.id.et_reg_bank_name:
                        if (flag) {
                            showBankDialog();
                        }
                        break;
                    case R.id.et_reg_bank_state:
                        if (flag) {
                            if (bankCode != 0 && !bankNameField.getText().toString().trim().isEmpty()) {
                                showStateDialog();
                            } else {
                                bankNameField.setError("Required");
                            }
                        }
                        break;
                    case R.id.et_reg_Branch_Name:
                        if (flag) {
                            if (bankCode != 0 && !bankNameField.getText().toString().trim().isEmpty()) {
                                if (branchStateCode != 0 && !branchStateField.getText().toString().trim().isEmpty()) {
                                    showBranchDialog();
                                } else {
                                    branchStateField.setError("Required");
                                }
                            } else {
                                bankNameField.setError("Required");
                            }
                        }
                        break;
                    // On leaving the proposer field, the sponsor is tested first so that an empty
                    // sponsor is flagged before the proposer.
                    case R.id.et_reg_Proposer_No:
                        if (!flag) {
                            if (sponsorNumberField.getText().toString().trim().isEmpty()) {
                                sponsorNumberField.setError("Required");
                                AppUtils.scrollToViewIfHidden(scrollView, sponsorNumberField);
                            } else if (proposerNumberField.getText().toString().trim().isEmpty()) {
                                proposerNumberField.setError("Required");
                                AppUtils.scrollToViewIfHidden(scrollView, proposerNumberField);
                            }
                        }
                        break;
                    // The sponsor field is only tested for emptiness here; no server lookup is
                    // made for it on this screen.
                    case R.id.et_reg_sponser_no:
                        if (!flag) {
                            if (sponsorNumberField.getText().toString().trim().isEmpty()) {
                                sponsorNumberField.setError("Required");
                                AppUtils.scrollToViewIfHidden(scrollView, sponsorNumberField);
                            }
                        }
                        break;
                    // The date picker opens on focus, and focus is then moved to the address field
                    // so the nominee date field can gain focus, and open the picker, again later.
                    case R.id.et_reg_Nominee_DOB:
                        if (flag) {
                            DatePickerUtil.showDatePickerDialog(RegistrationUpdateActivity.this, nomineeDobField, nomineeDobView, true, true);
                            addressField.requestFocus();
                        }
                        break;
                    // The applicant date is sent to checkApplicantDob when focus leaves the field,
                    // so a date picked in the dialog is verified once the user moves on.
                    case R.id.et_reg_Applicant_DOB:
                        if (flag) {
                            DatePickerUtil.showDatePickerDialog(RegistrationUpdateActivity.this, applicantDobField, applicantDobView, true, true);
                        }
                        if (!flag) {
                            checkApplicantDob();
                        }
                        break;
                    // Same order as in submit: format, then sponsor and proposer presence, then
                    // the server check. An empty field is skipped here; emptiness is reported only
                    // on submit.
                    case R.id.et_reg_mobile1:
                        if (!flag && !mobileField.getText().toString().trim().isEmpty()) {
                            if (InputValidator.isMobileNumber(mobileField.getText().toString().trim())) {
                                if (sponsorNumberField.getText().toString().trim().isEmpty()) {
                                    mobileField.setText("");
                                    sponsorNumberField.setError("Required");
                                    AppUtils.scrollToViewIfHidden(scrollView, sponsorNumberField);
                                } else {
                                    if (proposerNumberField.getText().toString().trim().isEmpty()) {
                                        mobileField.setText("");
                                        proposerNumberField.setError("Required");
                                        AppUtils.scrollToViewIfHidden(scrollView, proposerNumberField);
                                    } else {
                                        checkMobile();
                                    }
                                }
                            } else {
                                mobileField.setError("Invalid Mobile Number");
                            }
                        }
                        break;
                    // Only a non-empty e-mail is checked on leaving the field; the error set here
                    // is what the submit path later reads.
                    case R.id.et_reg_email:
                        if (!flag && !emailField.getText().toString().trim().isEmpty()) {
                            if (InputValidator.isEmail(emailField.getText().toString().trim().toLowerCase())) {
                                checkEmail();
                            } else {
                                emailField.setError("Invalid Email Address");
                            }
                        }
                        break;
                    // Only a non-empty PAN is checked on leaving the field; a format failure sets
                    // the error without a server call.
                    case R.id.et_reg_Panno:
                        if (!flag && !panField.getText().toString().trim().isEmpty()) {
                            if (InputValidator.isPanNumber(panField.getText().toString().trim().toUpperCase())) {
                                checkPan();
                            } else {
                                panField.setError("Invalid PAN Number");
                            }
                        }
                        break;
                    // Unlike submit, this path does not scroll; only the first missing
                    // prerequisite is flagged, or the server check runs.
                    case R.id.et_reg_account_no:
                        if (!flag && !accountNumberField.getText().toString().trim().isEmpty()) {
                            if (bankCode == 0 || bankNameField.getText().toString().trim().isEmpty()) {
                                bankNameField.setError("Required");
                            } else {
                                if (branchStateCode == 0 || branchStateField.getText().toString().trim().isEmpty()) {
                                    branchStateField.setError("Required");
                                } else {
                                    if (branchCode == null || branchCode.isEmpty() || branchNameField.getText().toString().trim().isEmpty()) {
                                        branchNameField.setError("Required");
                                    } else {
                                        checkAccountNumber();
                                    }
                                }
                            }
                        }
                        break;
                    // Leaving the Id field looks up the declarant's name, which fills the name
                    // field that the add button requires.
                    case R.id.et_reg_declare_id:
                        if (!flag && !declareIdField.getText().toString().trim().isEmpty()) {
                            fetchDeclarantName();
                        }
                        break;
                    // The relation field opens its dialog on focus; the click listener covers taps
                    // while it already has focus.
                    case R.id.et_reg_declare_relation:
                        if (flag) {
                            showRelationDialog(true);
                        }
                        break;
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * Binds views and listeners, then fills the form from the stored correction data and decides
     * which fields stay editable. Everything runs in one try block, so a failure part-way, such as
     * missing stored data, is reported and leaves the remaining fields unfilled and their locks
     * unapplied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_registration_update);
            apiClient = AppHelper.getApiService(RegistrationUpdateActivity.this);


            // Created before any listener can fire, since the date checks and the submit path read
            // these views.
            applicantDobView = new TextView(this);
            nomineeDobView = new TextView(this);

            refNoView = findViewById(R.id.tv_refno);
            sponsorLayout = findViewById(R.id.input_layout_sponsor);
            sponsorNumberField = findViewById(R.id.et_reg_sponser_no);
            sponsorNameView = findViewById(R.id.et_reg_sponser_name);
            sponsorAddressView = findViewById(R.id.et_reg_sponser_add);
            proposerNumberField = findViewById(R.id.et_reg_Proposer_No);
            proposerNameView = findViewById(R.id.et_reg_Proposer_Name);
            proposerAddressView = findViewById(R.id.et_reg_Proposer_Address);
            applicantNameField = findViewById(R.id.et_reg_Applicant_Name);
            fatherNameField = findViewById(R.id.et_reg_Father_Name);
            husbandNameField = findViewById(R.id.et_reg_Husband_Name);
            nomineeNameField = findViewById(R.id.et_reg_Nominee_Name);
            applicantDobField = findViewById(R.id.et_reg_Applicant_DOB);
            nomineeDobField = findViewById(R.id.et_reg_Nominee_DOB);
            AppUtils.attachDatePicker(nomineeDobField, RegistrationUpdateActivity.this);
            addressField = findViewById(R.id.et_reg_Adrress);
            stateField = findViewById(R.id.et_reg_state);
            districtField = findViewById(R.id.et_reg_District);
            tehsilField = findViewById(R.id.et_reg_Tehsil);
            postField = findViewById(R.id.et_reg_Post);
            cityField = findViewById(R.id.et_reg_City);
            pincodeField = findViewById(R.id.et_reg_Pincode);
            mobileField = findViewById(R.id.et_reg_mobile1);
            alternateMobileField = findViewById(R.id.et_reg_mobile2);
            emailField = findViewById(R.id.et_reg_email);
            idProofField = findViewById(R.id.et_reg_id_proof);
            addressProofField = findViewById(R.id.et_reg_add_proof);
            bankNameField = findViewById(R.id.et_reg_bank_name);
            branchStateField = findViewById(R.id.et_reg_bank_state);
            branchNameField = findViewById(R.id.et_reg_Branch_Name);
            accountNumberField = findViewById(R.id.et_reg_account_no);
            panField = findViewById(R.id.et_reg_Panno);
            scrollView = findViewById(R.id.Reg_Scroll_view);
            genderGroup = findViewById(R.id.Reg_gender);
            maleButton = findViewById(R.id.male);
            femaleButton = findViewById(R.id.female);
            transgenderButton = findViewById(R.id.transgender);
            maritalStatusGroup = findViewById(R.id.Reg_marital_status);
            marriedButton = findViewById(R.id.married);
            unmarriedButton = findViewById(R.id.unmarried);
            titleSpinner = findViewById(R.id.spinner_name_title);
            nomineeRelationField = findViewById(R.id.et_reg_nominee_relation);
            nomineeAddressField = findViewById(R.id.et_reg_nominee_address);
            husbandLayout = findViewById(R.id.input_layout_husband_name);
            declareGroup = findViewById(R.id.Reg_declare);
            declareYesButton = findViewById(R.id.declare_yes);
            declareNoButton = findViewById(R.id.declare_no);
            declarationTextView = findViewById(R.id.tv_declaration);
            // The declaration text resource holds HTML and is rendered with legacy mode so its
            // tags show as formatting.
            declarationTextView.setText(HtmlCompat.fromHtml(getResources().getString(R.string.declarationText), HtmlCompat.FROM_HTML_MODE_LEGACY));
            declarationDetailView = findViewById(R.id.tv_declaration_detail);
            declarationLayout = findViewById(R.id.layout_declaration);
            declareIdField = findViewById(R.id.et_reg_declare_id);
            declareNameField = findViewById(R.id.et_reg_declare_name);
            declareRelationField = findViewById(R.id.et_reg_declare_relation);
            declareActiveGroup = findViewById(R.id.Reg_declare_active);
            addButton = findViewById(R.id.btn_add);
            idListView = findViewById(R.id.listview_idlist);
            termsCheckBox = findViewById(R.id.chk_term_cond);
            termsView = findViewById(R.id.tv_term_cond);
            submitButton = findViewById(R.id.btn_reg_Submit);
            termsView.setOnClickListener(clickListener);
            // Checking the box clears its error and shows a bilingual reminder to verify the
            // details before submitting; the OK button only closes the dialog. Because this
            // listener is attached before onCreate fills the form, checking the box for a record
            // with a non-zero Srno also shows the reminder.
            termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        termsCheckBox.setError(null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationUpdateActivity.this);
                        builder.setTitle("Message");
                        builder.setMessage(Html.fromHtml("<p>Before submitting your KYC, please verify the details filled by you. Once you sponsor any direct seller under your Id, you will not able to make any correction.<br/>" + "<hr/>" + "KYC अपलोड  करने से पूर्व आपके द्वारा भरी गयी सूचनाओं को अच्छी तरह से जांच लें | नयी आई. डी. स्पोंसर करने के बाद कोई सुधार संभव नहीं होगा |" + "</p>"));
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        ).show();
                    }

                }
            });
            // The gender and marital listeners share one rule: the spouse field shows only when
            // married is checked, and its hint depends on gender (female gives husband,
            // transgender gives husband or wife, male or none gives wife). Both listeners are
            // needed because either group can change last.
            genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (maritalStatusGroup.getCheckedRadioButtonId() == R.id.married) {
                        husbandLayout.setVisibility(View.VISIBLE);
                        if (checkedId == R.id.female) {
                            husbandLayout.setHint("Husband Name *");
                        } else if (checkedId == R.id.transgender) {
                            husbandLayout.setHint("Husband/Wife Name *");
                        } else {
                            husbandLayout.setHint("Wife Name *");
                        }

                    } else {
                        husbandLayout.setVisibility(View.GONE);
                    }

                }
            });
            maritalStatusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.married) {
                        husbandLayout.setVisibility(View.VISIBLE);
                        if (genderGroup.getCheckedRadioButtonId() == R.id.female) {
                            husbandLayout.setHint("Husband Name *");
                        } else if (genderGroup.getCheckedRadioButtonId() == R.id.transgender) {
                            husbandLayout.setHint("Husband/Wife Name *");
                        } else {
                            husbandLayout.setHint("Wife Name *");
                        }
                    } else {
                        husbandLayout.setVisibility(View.GONE);
                    }
                }
            });
            // The entered declaration list is kept when No is chosen; only the views are hidden.
            declareGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    if (checkedId == R.id.declare_yes) {
                        declarationDetailView.setVisibility(View.VISIBLE);
                        declarationLayout.setVisibility(View.VISIBLE);
                    } else {
                        declarationDetailView.setVisibility(View.GONE);
                        declarationLayout.setVisibility(View.GONE);
                    }
                }
            });
            // TYPE_NULL keeps the soft keyboard from opening, so these fields are filled only
            // through their dialogs or the date picker.
            applicantDobField.setInputType(InputType.TYPE_NULL);
            nomineeDobField.setInputType(InputType.TYPE_NULL);
            stateField.setInputType(InputType.TYPE_NULL);
            districtField.setInputType(InputType.TYPE_NULL);
            idProofField.setInputType(InputType.TYPE_NULL);
            addressProofField.setInputType(InputType.TYPE_NULL);
            bankNameField.setInputType(InputType.TYPE_NULL);
            branchStateField.setInputType(InputType.TYPE_NULL);
            branchNameField.setInputType(InputType.TYPE_NULL);
            declareRelationField.setInputType(InputType.TYPE_NULL);
            // Focus listeners go on the typed fields that need checks and on the pick-list fields.
            // The click listeners attached below cover a tap on a field that already has focus,
            // where no focus change fires.
            sponsorNumberField.setOnFocusChangeListener(focusListener);
            proposerNumberField.setOnFocusChangeListener(focusListener);
            stateField.setOnFocusChangeListener(focusListener);
            districtField.setOnFocusChangeListener(focusListener);
            idProofField.setOnFocusChangeListener(focusListener);
            addressProofField.setOnFocusChangeListener(focusListener);
            bankNameField.setOnFocusChangeListener(focusListener);
            branchStateField.setOnFocusChangeListener(focusListener);
            branchNameField.setOnFocusChangeListener(focusListener);
            mobileField.setOnFocusChangeListener(focusListener);
            emailField.setOnFocusChangeListener(focusListener);
            panField.setOnFocusChangeListener(focusListener);
            accountNumberField.setOnFocusChangeListener(focusListener);
            applicantDobField.setOnFocusChangeListener(focusListener);
            nomineeDobField.setOnFocusChangeListener(focusListener);
            declareIdField.setOnFocusChangeListener(focusListener);
            declareRelationField.setOnFocusChangeListener(focusListener);
            declareRelationField.setOnClickListener(clickListener);
            stateField.setOnClickListener(clickListener);
            districtField.setOnClickListener(clickListener);
            idProofField.setOnClickListener(clickListener);
            addressProofField.setOnClickListener(clickListener);
            bankNameField.setOnClickListener(clickListener);
            branchStateField.setOnClickListener(clickListener);
            branchNameField.setOnClickListener(clickListener);
            addButton.setOnClickListener(clickListener);
            submitButton.setOnClickListener(clickListener);
            profileImageButton = findViewById(R.id.btnSelectProfileImage);
            idProofButton = findViewById(R.id.btnSelectIdProof);
            addressProofButton = findViewById(R.id.btnSelectAddressProof);
            bankProofButton = findViewById(R.id.btnSelectBankAccountProof);
            profileImageView = findViewById(R.id.imgProfile);
            idProofImageView = findViewById(R.id.imgIdProof);
            addressProofImageView = findViewById(R.id.imgAddressProof);
            bankProofImageView = findViewById(R.id.imgBankAccountProof);
            // Each image button records its own id before opening the source dialog; that id later
            // routes the compressed picture to the right view and Base64 field.
            profileImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingImageId = profileImageButton.getId();
                    showImageSourceDialog();
                }
            });
            idProofButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingImageId = idProofButton.getId();
                    showImageSourceDialog();
                }
            });
            addressProofButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingImageId = addressProofButton.getId();
                    showImageSourceDialog();
                }
            });
            bankProofButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingImageId = bankProofButton.getId();
                    showImageSourceDialog();
                }
            });
            // The stored correction record is read as one JSON string under a single key.
            SharedPreferences sprApplicationCorrections = getSharedPreferences("objApplicationCorrections", 0);
            if (sprApplicationCorrections != null) {
                // With the empty default, Gson returns null, so the first use of the model throws
                // and the catch ends onCreate's filling there.
                String correction = sprApplicationCorrections.getString("objApplicationCorrections", "");
                Gson gson = new Gson();
                correctionModel = gson.fromJson(correction, AadhaarCorrectionModel.class);

                // Only the first profile entry is used; an empty profile array throws here and
                // stops the filling.
                refNoView.setText(String.valueOf(correctionModel.getProfileData()[0].getRefNo()));
                sponsorNumberField.setText(String.valueOf(correctionModel.getProfileData()[0].getSponsor()));
                sponsorNameView.setText(correctionModel.getProfileData()[0].getSponsorName());
                proposerNumberField.setText(String.valueOf(correctionModel.getProfileData()[0].getProposer()));
                proposerNameView.setText(correctionModel.getProfileData()[0].getProposerName());
                // Gender and marital values are single letters compared ignoring case and
                // surrounding spaces; any other value leaves the group unchecked, which the submit
                // checks then report as missing.
                if (correctionModel.getProfileData()[0].getGender() != null && correctionModel.getProfileData()[0].getGender().trim().equalsIgnoreCase("M")) {
                    genderGroup.check(R.id.male);
                } else if (correctionModel.getProfileData()[0].getGender() != null && correctionModel.getProfileData()[0].getGender().trim().equalsIgnoreCase("F")) {
                    genderGroup.check(R.id.female);
                } else if (correctionModel.getProfileData()[0].getGender() != null && correctionModel.getProfileData()[0].getGender().trim().equalsIgnoreCase("T")) {
                    genderGroup.check(R.id.transgender);
                }
                if (correctionModel.getProfileData()[0].getMaritalStatus() != null && correctionModel.getProfileData()[0].getMaritalStatus().trim().equalsIgnoreCase("Y")) {
                    maritalStatusGroup.check(R.id.married);
                } else if (correctionModel.getProfileData()[0].getMaritalStatus() != null && correctionModel.getProfileData()[0].getMaritalStatus().trim().equalsIgnoreCase("N")) {
                    maritalStatusGroup.check(R.id.unmarried);
                }
                // The stored title, trimmed, must exactly match an entry of title_arrays; indexOf
                // gives its position in that resource for the spinner.
                String[] titleArray = getResources().getStringArray(R.array.title_arrays);
                List titleList = Arrays.asList(titleArray);
                if (correctionModel.getProfileData()[0].getTitle() != null) {
                    titleSpinner.setSelection(titleList.indexOf(correctionModel.getProfileData()[0].getTitle().trim()));
                }
                applicantNameField.setText(correctionModel.getProfileData()[0].getName());
                // The visible field gets a display-format date derived from the raw value, while
                // the hidden view keeps the raw value for the server check and submit.
                applicantDobField.setText(AppUtils.formatDateDisplay(AppUtils.reformatDate(correctionModel.getProfileData()[0].getApplicantDoB())));
                applicantDobView.setText(correctionModel.getProfileData()[0].getApplicantDoB());
                fatherNameField.setText(correctionModel.getProfileData()[0].getFatherName());
                husbandNameField.setText(correctionModel.getProfileData()[0].getHusbandName());
                nomineeNameField.setText(correctionModel.getProfileData()[0].getNomineeName());
                nomineeDobField.setText(AppUtils.formatDateDisplay(AppUtils.reformatDate(correctionModel.getProfileData()[0].getNomineeDoB())));
                nomineeDobView.setText(correctionModel.getProfileData()[0].getNomineeDoB());
                nomineeRelationField.setText(correctionModel.getProfileData()[0].getNomineeRelation());
                nomineeAddressField.setText(correctionModel.getProfileData()[0].getNomineeAddress());
                addressField.setText(correctionModel.getProfileData()[0].getAddress());
                stateField.setText(correctionModel.getProfileData()[0].getState());
                stateName = correctionModel.getProfileData()[0].getState();
                districtField.setText(correctionModel.getProfileData()[0].getDistrict());
                districtName = correctionModel.getProfileData()[0].getDistrict();
                tehsilField.setText(correctionModel.getProfileData()[0].getTehsil());
                postField.setText(correctionModel.getProfileData()[0].getPost());
                cityField.setText(correctionModel.getProfileData()[0].getCity());
                // A stored pin code of 0 or less is treated as absent and leaves the field empty.
                if (correctionModel.getProfileData()[0].getPinCode() > 0) {
                    pincodeField.setText(String.valueOf(correctionModel.getProfileData()[0].getPinCode()));
                }
                mobileField.setText(correctionModel.getProfileData()[0].getMobile1());
                alternateMobileField.setText(correctionModel.getProfileData()[0].getMobile2());
                emailField.setText(correctionModel.getProfileData()[0].getEmail());
                // Stored images arrive as Base64. Each one is decoded into a bitmap for display
                // and also kept unchanged in its Base64 field, so an image the user does not
                // replace is sent back as it was received.
                String imgDist = correctionModel.getProfileData()[0].getDistImage();
                if (imgDist != null && !imgDist.isEmpty()) {
                    byte[] bstring = Base64.decode(imgDist, Base64.DEFAULT);
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bstring, 0, bstring.length);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), decodedBitmap);
                    profileImageView.setImageDrawable(drawable);
                    profileImageBase64 = imgDist;
                }
                idProofField.setText(correctionModel.getProfileData()[0].getIdproofName());
                // Proof, bank and branch-state codes are copied into the code fields so the
                // pick-list checks on submit pass without reopening the dialogs.
                idProofCode = Integer.valueOf(correctionModel.getProfileData()[0].getIdproofCode());
                String idproofImg = correctionModel.getProfileData()[0].getIdProofImage();
                if (idproofImg != null && !idproofImg.isEmpty()) {
                    byte[] bstring = Base64.decode(idproofImg, Base64.DEFAULT);
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bstring, 0, bstring.length);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), decodedBitmap);
                    idProofImageView.setImageDrawable(drawable);
                    idProofImageBase64 = idproofImg;
                }
                addressProofField.setText(correctionModel.getProfileData()[0].getAddressProofName());
                addressProofCode = Integer.valueOf(correctionModel.getProfileData()[0].getAddressProofCode());
                String addproofImg = correctionModel.getProfileData()[0].getAddressProofImage();
                if (addproofImg != null && !addproofImg.isEmpty()) {
                    byte[] bstring = Base64.decode(addproofImg, Base64.DEFAULT);
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bstring, 0, bstring.length);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), decodedBitmap);
                    addressProofImageView.setImageDrawable(drawable);
                    addressProofImageBase64 = addproofImg;
                }
                bankNameField.setText(correctionModel.getProfileData()[0].getBankName());
                bankCode = Integer.valueOf(correctionModel.getProfileData()[0].getBankCode());
                branchStateField.setText(correctionModel.getProfileData()[0].getState());
                branchStateCode = Integer.valueOf(correctionModel.getProfileData()[0].getBranchState());
                branchNameField.setText(correctionModel.getProfileData()[0].getBranchName());
                // branchCode is taken as stored; a null value fails the branch check on submit
                // until a branch is chosen.
                branchCode = correctionModel.getProfileData()[0].getBranchCode();
                accountNumberField.setText(correctionModel.getProfileData()[0].getBankAccountNumber());
                String bankProofImg = correctionModel.getProfileData()[0].getAcctImage();
                if (bankProofImg != null && !bankProofImg.isEmpty()) {
                    byte[] bstring = Base64.decode(bankProofImg, Base64.DEFAULT);
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bstring, 0, bstring.length);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), decodedBitmap);
                    bankProofImageView.setImageDrawable(drawable);
                    bankProofImageBase64 = bankProofImg;
                }
                panField.setText(correctionModel.getProfileData()[0].getPanno());
                if (correctionModel.getProfileData()[0].getGender() != null && correctionModel.getProfileData()[0].getGender().trim().equalsIgnoreCase("M")) {
                    genderGroup.check(R.id.male);
                } else if (correctionModel.getProfileData()[0].getGender() != null && correctionModel.getProfileData()[0].getGender().trim().equalsIgnoreCase("F")) {
                    genderGroup.check(R.id.female);
                } else if (correctionModel.getProfileData()[0].getGender() != null && correctionModel.getProfileData()[0].getGender().trim().equalsIgnoreCase("T")) {
                    genderGroup.check(R.id.transgender);
                }
                // Stored declarations replace the in-memory list. When any exist, the declaration
                // radio buttons are disabled so the Yes choice cannot be changed; with none, the
                // choice stays editable.
                if (correctionModel.getProfileData()[0].getDeclaration() != null && correctionModel.getProfileData()[0].getDeclaration().trim().equalsIgnoreCase("Y")) {
                    declareGroup.check(R.id.declare_yes);
                    declarationItems = correctionModel.getDeclarationData();
                    clearDeclarationFields();
                    if (declarationItems != null && declarationItems.size() > 0) {
                        refreshDeclarationList();
                        declareGroup.check(R.id.declare_yes);
                        for (int i = 0; i < declareGroup.getChildCount(); i++) {
                            declareGroup.getChildAt(i).setEnabled(false);
                            declareGroup.getChildAt(i).setClickable(false);
                        }
                    }
                    declarationLayout.setVisibility(View.VISIBLE);
                } else {
                    declareGroup.check(R.id.declare_no);
                    declarationLayout.setVisibility(View.GONE);
                }
                // A non-zero Srno checks the terms box; the same value later decides, once the
                // full-edit window has passed, whether submit is shown at all.
                if (correctionModel.getProfileData()[0].getSrno() > 0L) {
                    termsCheckBox.setChecked(true);
                }

                // Both windows default to 0 days when the setting is missing or empty, so any
                // positive day count locks the fields.
                int editForName = 0;
                int editForAll = 0;
                String maxCorrectionDays = null;
                // The limits come from the application settings as a JSON string parsed into
                // MaxCorrectionDaysModel.
                if (MyApplication.getInstance().getAppSettings() != null && MyApplication.getInstance().getAppSettings().getREGISTRATION_MAX_CORRECTION_DAY() != null) {
                    maxCorrectionDays = MyApplication.getInstance().getAppSettings().getREGISTRATION_MAX_CORRECTION_DAY();
                }
                if (maxCorrectionDays != null && !maxCorrectionDays.isEmpty()) {
                    MaxCorrectionDaysModel modelRelation = new Gson().fromJson(maxCorrectionDays, MaxCorrectionDaysModel.class);
                    if (modelRelation != null) {
                        editForName = modelRelation.getNameEdit();
                        editForAll = modelRelation.getAllEdit();
                    }
                }
                // Today's date is formatted as dd/MM/yyyy with an English locale and passed with
                // the stored join date to AppUtils.daysBetween.
                SimpleDateFormat spdDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date joinDate = new Date();
                String joinDateString = spdDate.format(joinDate).toString();
                String createdDateString = correctionModel.getProfileData()[0].getJoinDate();
                // Example: with nameEdit 7 and allEdit 15, a record whose day count is 10 has its
                // name fields locked by the first test, while the second test does not fire and
                // submit stays visible.
                long daysCompleted = AppUtils.daysBetween(createdDateString, joinDateString);
                if (daysCompleted > editForName) {
                    applicantNameField.setEnabled(false);
                    fatherNameField.setEnabled(false);
                    husbandNameField.setEnabled(false);
                    nomineeNameField.setEnabled(false);
                }
                // Past the full-edit window most fields are locked. For a record with Srno 0, each
                // listed item stays editable only when its stored value is empty (or 0 for the
                // numeric ones), so only missing data can still be supplied; with a non-zero Srno
                // every such flag stays false.
                if (daysCompleted > editForAll) {
                    boolean husbandNameFlag = false;
                    boolean nomineeNameFlag = false;
                    boolean genderFlag = false;
                    boolean maritalFlag = false;
                    boolean titleFlag = false;
                    boolean nomineeRelationFlag = false;
                    boolean nomineeAddressFlag = false;
                    boolean pincodeFlag = false;
                    boolean bankFlag = false;
                    boolean branchstateFlag = false;
                    boolean branchdivisionFlag = false;
                    boolean accountnoFlag = false;
                    boolean declarationFlag = false;
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((null == correctionModel.getProfileData()[0].getHusbandName() || correctionModel.getProfileData()[0].getHusbandName().trim().isEmpty()))) {
                        husbandNameFlag = true;
                    }
                    husbandNameField.setEnabled(husbandNameFlag);
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((null == correctionModel.getProfileData()[0].getNomineeName() || correctionModel.getProfileData()[0].getNomineeName().trim().isEmpty()))) {
                        nomineeNameFlag = true;
                    }
                    nomineeNameField.setEnabled(nomineeNameFlag);
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((null == correctionModel.getProfileData()[0].getGender() || correctionModel.getProfileData()[0].getGender().trim().isEmpty()))) {
                        genderFlag = true;
                    }
                    for (int i = 0; i < genderGroup.getChildCount(); i++) {
                        genderGroup.getChildAt(i).setEnabled(genderFlag);
                        genderGroup.getChildAt(i).setClickable(genderFlag);
                    }
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((null == correctionModel.getProfileData()[0].getMaritalStatus() || correctionModel.getProfileData()[0].getMaritalStatus().trim().isEmpty()))) {
                        maritalFlag = true;
                    }
                    for (int i = 0; i < maritalStatusGroup.getChildCount(); i++) {
                        maritalStatusGroup.getChildAt(i).setEnabled(maritalFlag);
                        maritalStatusGroup.getChildAt(i).setClickable(maritalFlag);
                    }
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((null == correctionModel.getProfileData()[0].getTitle() || correctionModel.getProfileData()[0].getTitle().trim().isEmpty()))) {
                        titleFlag = true;
                    }
                    titleSpinner.setEnabled(titleFlag);
                    // Dates, address, contact details and PAN are locked without condition once
                    // this window has passed.
                    applicantDobField.setEnabled(false);
                    nomineeDobField.setEnabled(false);
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((null == correctionModel.getProfileData()[0].getNomineeRelation() || correctionModel.getProfileData()[0].getNomineeRelation().trim().isEmpty()))) {
                        nomineeRelationFlag = true;
                    }
                    nomineeRelationField.setEnabled(nomineeRelationFlag);
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((null == correctionModel.getProfileData()[0].getNomineeAddress() || correctionModel.getProfileData()[0].getNomineeAddress().trim().isEmpty()))) {
                        nomineeAddressFlag = true;
                    }
                    nomineeAddressField.setEnabled(nomineeAddressFlag);
                    addressField.setEnabled(false);
                    stateField.setEnabled(false);
                    districtField.setEnabled(false);
                    postField.setEnabled(false);
                    tehsilField.setEnabled(false);
                    cityField.setEnabled(false);
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && (correctionModel.getProfileData()[0].getPinCode() == 0)) {
                        pincodeFlag = true;
                    }
                    pincodeField.setEnabled(pincodeFlag);
                    mobileField.setEnabled(false);
                    alternateMobileField.setEnabled(false);
                    emailField.setEnabled(false);
                    idProofField.setEnabled(false);
                    addressProofField.setEnabled(false);
                    // The branch state is editable only when its stored code is 0, independently
                    // of the bank and branch tests below.
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((correctionModel.getProfileData()[0].getBranchState() == 0))) {
                        branchstateFlag = true;
                    }
                    branchStateField.setEnabled(branchstateFlag);
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((correctionModel.getProfileData()[0].getBankCode() == 0 || correctionModel.getProfileData()[0].getBankName() == null || correctionModel.getProfileData()[0].getBankName().trim().isEmpty()))) {
                        bankFlag = true;
                    }
                    bankNameField.setEnabled(bankFlag);
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((correctionModel.getProfileData()[0].getBranchCode() == null || correctionModel.getProfileData()[0].getBranchName() == null || correctionModel.getProfileData()[0].getBranchName().trim().isEmpty()))) {
                        branchdivisionFlag = true;
                    }
                    branchNameField.setEnabled(branchdivisionFlag);
                    // An account number stored as '0' counts as missing, the same as null or
                    // blank.
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((correctionModel.getProfileData()[0].getBankAccountNumber() == null || correctionModel.getProfileData()[0].getBankAccountNumber().trim().isEmpty() || correctionModel.getProfileData()[0].getBankAccountNumber().trim().equalsIgnoreCase("0")))) {
                        accountnoFlag = true;
                    }
                    accountNumberField.setEnabled(accountnoFlag);
                    panField.setEnabled(false);
                    if (correctionModel.getProfileData()[0].getSrno() == 0 && ((null == correctionModel.getProfileData()[0].getDeclaration() || correctionModel.getProfileData()[0].getDeclaration().trim().isEmpty()))) {
                        declarationFlag = true;
                    }
                    // The group and each of its buttons are set, since disabling a view group does
                    // not disable its children.
                    declareGroup.setEnabled(declarationFlag);
                    for (int i = 0; i < declareGroup.getChildCount(); i++) {
                        declareGroup.getChildAt(i).setEnabled(declarationFlag);
                        declareGroup.getChildAt(i).setClickable(declarationFlag);
                    }
                    // With Srno 0 the submit button stays, and both proof pick-lists are enabled
                    // again after the lock above; otherwise submit is hidden and the form cannot
                    // be sent.
                    if (correctionModel.getProfileData()[0].getSrno() == 0) {

                        submitButton.setVisibility(View.VISIBLE);
                        idProofField.setEnabled(true);
                        addressProofField.setEnabled(true);
                    } else {
                        submitButton.setVisibility(View.GONE);
                    }
                } else {
                    // Within the full-edit window submit is always shown, and fields keep the
                    // state set earlier.
                    submitButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Sends bankCode and the entered account number, encrypted, to the server check. With bankCode
     * 0 no request is made and the bank field is cleared and flagged instead. On rejection the
     * account field is cleared, flagged and the server message shown; an accepted number leaves
     * any earlier error on the field in place.
     */
    public final void checkAccountNumber() {
        // Verifies the bank account number with the server for the selected bank
        int bank = bankCode;
        if (bank == 0) {
            bankNameField.setText("");
            bankNameField.setError("Required");
            bankCode = 0;
        } else {
            BankBranchParams reqParam = new BankBranchParams();
            reqParam.setBankCode(bank);
            reqParam.setBankAccountNumber(accountNumberField.getText().toString());
            // Same request pattern as the other server calls: Gson turns the parameter object into
            // JSON, AppUtils.encrypt encrypts it, and ApiRequestModel wraps the result.
            String reqJson = new Gson().toJson(reqParam);
            ApiRequestModel encodedJson = new ApiRequestModel();
            encodedJson.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, reqJson));
            try {
                if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                    new ApiCaller(RegistrationUpdateActivity.this, apiClient.checkBankAccount(encodedJson), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String responseString) {
                            try {
                                ResponseModel responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                                // The number is rejected when either isValid or isExists is false.
                                if (!responseModel.isValid() || !responseModel.isExists()) {
                                    accountNumberField.setText("");
                                    accountNumberField.setError("Try Again !");
                                    AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", responseModel.getMessage(), Boolean.FALSE);
                                }
                            } catch (Exception e) {
                                AppHelper.reportBug(getApplicationContext(), e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    }

    /**
     * Fetches the address-proof types on each call, rebuilds addressProofList from them and shows
     * a searchable dialog; picking an entry sets the field text and addressProofCode. The
     * id-proof, bank, branch, district, state and relation dialogs follow the same structure.
     */
    public final void showAddressProofDialog() {
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.getAddressProofList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<AddressProofModel> responseModels = gson.fromJson(responseString, new TypeToken<ArrayList<AddressProofModel>>() {
                            }.getType());
                            // The list is rebuilt, not appended to, so repeated openings do not
                            // duplicate entries.
                            addressProofList.clear();
                            for (AddressProofModel model : responseModels) {
                                DialogListModel item = new DialogListModel();
                                item.setText(model.getAddressProofName());
                                item.setValue(String.valueOf(model.getAddressProofCode()));
                                addressProofList.add(item);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                        // Built in its own try block, so the dialog still appears with whatever
                        // the list holds at that point when parsing the response fails.
                        try {
                            final Dialog dialog = new Dialog(RegistrationUpdateActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            dialogTitle.setText("Select Address Proof");
                            final TextInputEditText dialogEditText = dialog.findViewById(R.id.et_dialog_search);
                            final ListView dialogListView = dialog.findViewById(R.id.listView_dialog);
                            // The adapter starts unfiltered with an empty search term; the search
                            // box replaces it as the user types.
                            DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, addressProofList, false, "");
                            dialogListView.setAdapter(dialogListAdapter);
                            dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> listview, View listselectedview, int selected, long idle) {
                                    dialog.dismiss();
                                    // The position is looked up in DialogListAdapter.items, a
                                    // static list, rather than in addressProofList, so the entry
                                    // comes from whatever that static list holds when the tap
                                    // happens. A position past its end clears the code, the index
                                    // and the text and sets the error.
                                    addressProofIndex = selected;
                                    if (selected < DialogListAdapter.items.size()) {
                                        addressProofField.setText(DialogListAdapter.items.get(addressProofIndex).getText());
                                        addressProofCode = Integer.valueOf(DialogListAdapter.items.get(addressProofIndex).getValue().toString());
                                        addressProofField.setError(null);
                                    } else {
                                        addressProofField.setText("");
                                        addressProofField.setError("Required");
                                        addressProofCode = 0;
                                        addressProofIndex = -1;
                                    }
                                }
                            });
                            dialogEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable arg0) {
                                }

                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                                }

                                @Override
                                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                    // When user changed the Text
                                    Log.v("Entered Text is ", "" + cs.toString());
                                    // Filtering is a case-insensitive substring match on the entry
                                    // text; for example typing 'pass' keeps an entry named 'Bank
                                    // Passbook'. Matches are copied into a new list with their
                                    // codes, a new adapter replaces the old one, and clearing the
                                    // box restores the full list.
                                    if (!cs.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                        for (int i = 0; i < addressProofList.size(); i++) {
                                            if (addressProofList.get(i).getText().toLowerCase().toString().contains(cs.toString().toLowerCase())) {
                                                DialogListModel item = new DialogListModel();
                                                item.setText(addressProofList.get(i).getText());
                                                item.setValue(addressProofList.get(i).getValue());
                                                filterList.add(item);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, filterList, true, cs.toString());
                                        dialogListView.setAdapter(dialogListAdapter);
                                    } else {
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, addressProofList, false, "");
                                        dialogListView.setAdapter(dialogListAdapter);
                                    }
                                }
                            });
                            // The response may arrive after the activity has begun closing, so the
                            // dialog is shown only while the activity is still alive.
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
                                dialog.show();
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public final void checkApplicantDob() {
        // Validates the applicant's date of birth with the server
        DateModel dateModel = new DateModel();
        // The raw-format date from the hidden view is sent, not the display text of the field.
        dateModel.setDate(applicantDobView.getText().toString());
        String json = new Gson().toJson(dateModel);
        ApiRequestModel encodedJson = new ApiRequestModel();
        encodedJson.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, json));
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.checkApplicantDob(encodedJson), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                            // A rejection clears both the hidden and the visible date and shows
                            // the server message; acceptance clears the field's error, which the
                            // submit path reads right after calling this method.
                            if (!responseModel.isExists()) {
                                applicantDobView.setText("");
                                applicantDobField.setText("");
                                applicantDobField.setError("Try Again !");
                                AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", responseModel.getMessage(), false);
                            } else {
                                applicantDobField.setError(null);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Bank list dialog. Any pick, valid or not, resets the branch, since branches are listed per
     * bank and branch state.
     */
    public final void showBankDialog() {
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.getBankList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<BankModel> responseModels = gson.fromJson(responseString, new TypeToken<ArrayList<BankModel>>() {
                            }.getType());
                            bankList.clear();
                            for (BankModel model : responseModels) {
                                DialogListModel item = new DialogListModel();
                                item.setText(model.getBankName());
                                item.setValue(String.valueOf(model.getBankCode()));
                                bankList.add(item);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                        try {
                            final Dialog dialog = new Dialog(RegistrationUpdateActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            dialogTitle.setText("Select Bank");

                            final TextInputEditText dialogEditText = dialog.findViewById(R.id.et_dialog_search);
                            final ListView dialogListView = dialog.findViewById(R.id.listView_dialog);
                            DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, bankList, false, "");
                            dialogListView.setAdapter(dialogListAdapter);
                            dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> listview, View listselectedview, int selected, long idle) {
                                    // The dialog is dismissed before the selection is applied, so
                                    // an invalid position still closes it.
                                    dialog.dismiss();
                                    bankIndex = selected;
                                    if (selected < DialogListAdapter.items.size()) {
                                        bankNameField.setText(DialogListAdapter.items.get(bankIndex).getText());
                                        bankCode = Integer.valueOf(DialogListAdapter.items.get(bankIndex).getValue().toString());
                                        bankNameField.setError(null);
                                    } else {
                                        bankNameField.setText("");
                                        bankNameField.setError("Required");
                                        bankCode = 0;
                                        bankIndex = -1;
                                    }
                                    // Runs for both valid and invalid picks, so branchCode stays
                                    // null until a branch is chosen for the new bank.
                                    branchNameField.setText("");
                                    branchNameField.setError("Required");
                                    branchCode = null;
                                    branchIndex = -1;
                                }
                            });
                            dialogEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable arg0) {
                                }

                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                                }

                                @Override
                                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                    // When user changed the Text
                                    Log.v("Entered Text is ", "" + cs.toString());
                                    if (!cs.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                        for (int i = 0; i < bankList.size(); i++) {
                                            if (bankList.get(i).getText().toLowerCase().toString().contains(cs.toString().toLowerCase())) {
                                                DialogListModel item = new DialogListModel();
                                                item.setText(bankList.get(i).getText());
                                                item.setValue(bankList.get(i).getValue());
                                                filterList.add(item);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, filterList, true, cs.toString());
                                        dialogListView.setAdapter(dialogListAdapter);
                                    } else {
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, bankList, false, "");
                                        dialogListView.setAdapter(dialogListAdapter);
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
                                dialog.show();
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }


    /**
     * Requests the branches for the chosen bank and branch state and shows them for selection into
     * branchNameField and branchCode. Its callers open it only when both codes are non-zero.
     */
    public final void showBranchDialog() {
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                int bank = bankCode;
                int state = branchStateCode;
                BankBranchParams reqParam = new BankBranchParams();
                reqParam.setBankCode(bank);
                reqParam.setStateCode(state);
                String reqJson = new Gson().toJson(reqParam);
                ApiRequestModel encodedJson = new ApiRequestModel();
                encodedJson.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, reqJson));

                try {
                    if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                        new ApiCaller(RegistrationUpdateActivity.this, apiClient.getBranchList(encodedJson), new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String responseString) {
                                try {
                                    Gson gson = new Gson();
                                    ArrayList<BankBranchModel> responseModels = gson.fromJson(responseString, new TypeToken<ArrayList<BankBranchModel>>(){}.getType());
                                    branchList.clear();
                                    for (BankBranchModel model : responseModels) {
                                        DialogListModel item = new DialogListModel();
                                        item.setText(model.getBranchName());
                                        // Branch codes are strings, unlike the numeric codes of
                                        // the other lists, and are stored without conversion.
                                        item.setValue(model.getBranchCode());
                                        branchList.add(item);
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }
                                try {
                                    final Dialog dialog = new Dialog(RegistrationUpdateActivity.this, R.style.ThemeDialogCustom);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.list_dialog);
                                    TextView dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                                    dialogTitle.setText("Select Branch");
                                    final TextInputEditText dialogEditText = dialog.findViewById(R.id.et_dialog_search);
                                    final ListView dialogListView = dialog.findViewById(R.id.listView_dialog);
                                    DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, branchList, false, "");
                                    dialogListView.setAdapter(dialogListAdapter);
                                    // The selection listener is attached only when the branch
                                    // field holds focus as the response arrives; otherwise taps on
                                    // the list change nothing.
                                    if (branchNameField.hasFocus()) {
                                        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> listview, View listselectedview, int selected, long idle) {
                                                dialog.dismiss();
                                                branchIndex = selected;
                                                if (selected < DialogListAdapter.items.size()) {
                                                    branchNameField.setText(DialogListAdapter.items.get(branchIndex).getText());
                                                    branchCode = DialogListAdapter.items.get(branchIndex).getValue().toString();
                                                    branchNameField.setError(null);
                                                } else {
                                                    branchNameField.setText("");
                                                    branchNameField.setError("Required");
                                                    branchCode = null;
                                                    branchIndex = -1;
                                                }
                                            }
                                        });
                                    }
                                    dialogEditText.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void afterTextChanged(Editable arg0) {
                                        }

                                        @Override
                                        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                            // When user changed the Text
                                            Log.v("Entered Text is ", "" + cs.toString());
                                            if (!cs.toString().equals("")) {
                                                ArrayList<DialogListModel> filterList = new ArrayList<>();
                                                for (int i = 0; i < branchList.size(); i++) {
                                                    if (branchList.get(i).getText().toLowerCase().toString().contains(cs.toString().toLowerCase())) {
                                                        DialogListModel item = new DialogListModel();
                                                        item.setText(branchList.get(i).getText());
                                                        item.setValue(branchList.get(i).getValue());
                                                        filterList.add(item);
                                                    }
                                                }
                                                Log.v("filterList", "" + filterList);
                                                DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, filterList, true, cs.toString());
                                                dialogListView.setAdapter(dialogListAdapter);
                                            } else {
                                                DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, branchList, false, "");
                                                dialogListView.setAdapter(dialogListAdapter);
                                            }
                                        }
                                    });
                                    if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
                                        dialog.show();
                                } catch (Exception e) {
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    AppHelper.reportBug(getApplicationContext(), e);
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Creates a timestamped target file under the app's external pictures folder, stores its path
     * in photoPath and starts the camera app with that file as output. From Android N onward a
     * FileProvider content URI with read permission is used; older versions pass a plain file URI.
     */
    public final void openCamera() {
        try {
            // Names come from the current time to the second, for example a 15-character stamp
            // plus '.jpg', so two captures in the same second share one name.
            SimpleDateFormat spdDate = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date joinDate = new Date();
            String currentTime = spdDate.format(joinDate).toString();
            String fileName = currentTime + ".jpg";
            File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ExampleApp");
            if (!photoFile.exists()) {
                photoFile.mkdirs();
            }
            if (photoFile.exists() || photoFile.mkdirs()) {
            } else {
                Log.i("", "failed to create directory " + photoFile.getPath());
            }
            // The path is kept in a field because the camera result carries no path;
            // handleCameraResult reopens this file.
            photoPath = photoFile.getPath() + File.separator + fileName;
            photoFile = new File(photoPath);

            Uri authoritylessUri = null;
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                authoritylessUri = FileProvider.getUriForFile(this, "com.ralbevan.provider", photoFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                authoritylessUri = Uri.fromFile(photoFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, authoritylessUri);
            // The result returns to onActivityResult with cameraRequestCode and is handled there
            // only when it is RESULT_OK.
            startActivityForResult(intent, cameraRequestCode);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Empties the three declaration inputs and the held relation selection so the next entry
     * starts from nothing. It runs after each add and after loading stored declarations.
     */
    public final void clearDeclarationFields() {
        try {
            declareIdField.setText("");
            declareNameField.setText("");
            declareRelationField.setText("");
            relationName = null;
            relationCode = 0;
            relationIndex = -1;
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Looks up a declarant by numeric Id and fills declareNameField with the first detail
     * returned. An empty or non-positive Id is ignored; non-numeric text throws in Long.valueOf
     * and is reported by the outer catch. A response with a message counts as failure: Id and name
     * are cleared and the message is shown.
     */
    public final void fetchDeclarantName() {
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                long dsID = declareIdField.getText().toString().isEmpty() ? 0L : Long.valueOf(declareIdField.getText().toString());
                if (dsID > 0) {
                    UserModel model = new UserModel();
                    model.setUserId(dsID);
                    String json = new Gson().toJson(model);
                    ApiRequestModel encodedJson = new ApiRequestModel();
                    encodedJson.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, json));
                    try {
                        if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                            new ApiCaller(RegistrationUpdateActivity.this, apiClient.getSponsorInfo(encodedJson), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String responseString) {
                                    try {
                                        SponsorInfoModel sponsorData = new Gson().fromJson(responseString, SponsorInfoModel.class);
                                        // A null message means success; the name is the first
                                        // element of getDetails, and the view scrolls to the
                                        // relation field, the next input needed.
                                        if (sponsorData.getMessage() == null) {
                                            declareNameField.setText(sponsorData.getDetails().get(0));
                                            AppUtils.scrollToViewIfHidden(scrollView, declareRelationField);
                                        } else {
                                            declareIdField.setText("");
                                            declareIdField.setError("Try Again !");
                                            declareNameField.setText("");
                                            AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", sponsorData.getMessage(), Boolean.FALSE);
                                        }
                                    } catch (Exception e) {
                                        AppHelper.reportBug(getApplicationContext(), e);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        AppHelper.reportBug(getApplicationContext(), e);
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Sends the e-mail as typed, not lower-cased, to the server. A response with isExists false
     * clears the field, flags it and shows the server message; otherwise the field's error is
     * cleared.
     */
    public final void checkEmail() {
        // Checks the e-mail address with the server
        UserModel objUser = new UserModel();
        objUser.setEmail(emailField.getText().toString());
        String json = new Gson().toJson(objUser);
        ApiRequestModel encodedJson = new ApiRequestModel();
        encodedJson.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, json));
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.checkEmail(encodedJson), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                            if (!responseModel.isExists()) {
                                emailField.setText("");
                                emailField.setError("Try Again !");
                                AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", responseModel.getMessage(), Boolean.FALSE);
                            } else {
                                emailField.setError(null);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

    }

    /**
     * Opens a chooser for any image content; the picked Uri returns to onActivityResult with
     * galleryRequestCode.
     */
    public final void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Resizes the bitmap, JPEG-compresses it step by step, stores the compressed bytes as Base64
     * in the field chosen by pendingImageId, writes a copy to the cache folder and returns the
     * resized bitmap for display. A null input is returned as null and nothing is stored.
     */
    public Bitmap compressImage(Bitmap bm) {
        if (bm != null) {
            try {
                int oldWidth = bm.getWidth();
                int oldHeight = bm.getHeight();
                int newWidth = 1000;

                // Scale down so that the longer side is at most 1000 px
                if (oldWidth > 1000 || oldHeight > 1000) {
                    int newHeight;
                    // Aspect ratio is kept: 3000 x 2000 becomes 1000 x 666, and 2000 x 4000
                    // becomes 500 x 1000. An image no larger than 1000 px on either side is not
                    // resized.
                    if (oldWidth > oldHeight) {
                        newHeight = (int) ((float) oldHeight / oldWidth * 1000);
                    } else {
                        newWidth = (int) ((float) oldWidth / oldHeight * 1000);
                        newHeight = 1000;
                    }
                    // If scaling runs out of memory, the original bitmap is compressed instead.
                    try {
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
                        bm = resizedBitmap;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                // The cache file name is the current time in milliseconds; an existing file with
                // that name is removed first.
                File f = new File(getCacheDir(), (System.currentTimeMillis() + ".jpg"));
                if (f.exists()) f.delete();
                int quality = 100;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // m starts at the limit so the loop body runs at least once. Quality steps through
                // 95, 90 and so on down to 5, at most 19 passes, and the bytes from the last pass
                // are kept whatever their size.
                int m = 51200;
                // Lower the JPEG quality until the image is below 50 KB
                while (m >= 51200 && quality > 5) {
                    try {
                        // The stream is reset each pass so toByteArray holds only the latest
                        // compression.
                        stream.flush();
                        stream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    quality -= 5;
                    bm.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                    byte[] b = stream.toByteArray();
                    m = b.length;

                    String sizeMeg = m / 1024 + " KB";
                    Log.d("test upload", "Quality: " + quality);
                    Log.d("test upload", "Size: " + sizeMeg);
                }

                // Only the Base64 field is set here; the caller puts the returned bitmap into the
                // matching ImageView using the same id.
                switch (pendingImageId) {
                    case R.id.btnSelectProfileImage:
                        profileImageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                        break;
                    case R.id.btnSelectIdProof:
                        idProofImageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                        break;
                    case R.id.btnSelectAddressProof:
                        addressProofImageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                        break;
                    case R.id.btnSelectBankAccountProof:
                        bankProofImageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                        break;
                }

                // The cache copy is written after the Base64 field is set, so a failed write still
                // leaves the image ready for submit.
                try {
                    FileOutputStream fos = new FileOutputStream(f);
                    fos.write(stream.toByteArray());
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }

        }
        // Returns the resized bitmap, not a decode of the compressed bytes, so the preview can
        // look sharper than what is sent.
        return bm;
    }

    /**
     * Same flow as the address-proof dialog, for id-proof types, filling idProofField and
     * idProofCode.
     */
    public final void showIdProofDialog() {
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.getIdProofList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<IdProofModel> responseModels = gson.fromJson(responseString, new TypeToken<ArrayList<IdProofModel>>() {
                            }.getType());
                            idProofList.clear();
                            for (IdProofModel model : responseModels) {
                                DialogListModel item = new DialogListModel();
                                item.setText(model.getIdProofName());
                                item.setValue(String.valueOf(model.getIdProofCode()));
                                idProofList.add(item);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                        try {
                            final Dialog dialog = new Dialog(RegistrationUpdateActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            dialogTitle.setText("Select Id Proof");
                            final TextInputEditText dialogEditText = dialog.findViewById(R.id.et_dialog_search);
                            final ListView dialogListView = dialog.findViewById(R.id.listView_dialog);
                            DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, idProofList, false, "");
                            dialogListView.setAdapter(dialogListAdapter);
                            dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> listview, View listselectedview, int selected, long idle) {
                                    dialog.dismiss();
                                    idProofIndex = selected;
                                    if (selected < DialogListAdapter.items.size()) {
                                        idProofField.setText(DialogListAdapter.items.get(idProofIndex).getText());
                                        idProofCode = Integer.valueOf(DialogListAdapter.items.get(idProofIndex).getValue().toString());
                                        idProofField.setError(null);
                                    } else {
                                        idProofField.setText("");
                                        idProofField.setError("Required");
                                        idProofCode = 0;
                                        idProofIndex = -1;
                                    }
                                }
                            });
                            dialogEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable arg0) {
                                }

                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                                }

                                @Override
                                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                    // When user changed the Text
                                    Log.v("Entered Text is ", "" + cs.toString());
                                    if (!cs.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                        for (int i = 0; i < idProofList.size(); i++) {
                                            if (idProofList.get(i).getText().toLowerCase().toString().contains(cs.toString().toLowerCase())) {
                                                DialogListModel item = new DialogListModel();
                                                item.setText(idProofList.get(i).getText());
                                                item.setValue(idProofList.get(i).getValue());
                                                filterList.add(item);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, filterList, true, cs.toString());
                                        dialogListView.setAdapter(dialogListAdapter);
                                    } else {
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, idProofList, false, "");
                                        dialogListView.setAdapter(dialogListAdapter);
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
                                dialog.show();
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }


    /**
     * Sends mobile, sponsor and proposer together. The Long.valueOf calls run before the try, so
     * non-numeric sponsor or proposer text throws to the caller's catch and no request is made. A
     * response with isExists false clears and flags the mobile field; otherwise its error is
     * cleared.
     */
    public final void checkMobile() {
        // Checks the mobile number with the server
        UserModel objUser = new UserModel();
        objUser.setMobile(mobileField.getText().toString());
        objUser.setDirectSellerId(Long.valueOf(sponsorNumberField.getText().toString()));
        objUser.setProposer(Long.valueOf(proposerNumberField.getText().toString()));
        String json = new Gson().toJson(objUser);
        ApiRequestModel encodedJson = new ApiRequestModel();
        encodedJson.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, json));
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.checkRegisteredMobile(encodedJson), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                            if (!responseModel.isExists()) {
                                mobileField.setText("");
                                mobileField.setError("Try Again !");
                                AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", responseModel.getMessage(), Boolean.FALSE);
                            } else {
                                mobileField.setError(null);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Reads the file the camera wrote at photoPath, compresses it and shows the result in the view
     * chosen by pendingImageId; the Intent is not read because the output went to the file. If the
     * file is missing, the chosen view gets a null bitmap and no Base64 field changes.
     */
    public final void handleCameraResult(Intent data) {
        try {
            Bitmap bm = null;
            File imgFile = new File(photoPath);

            if (imgFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                bm = myBitmap;
                bm = compressImage(myBitmap);
            }
            switch (pendingImageId) {
                case R.id.btnSelectProfileImage:
                    profileImageView.setImageBitmap(bm);
                    break;
                case R.id.btnSelectIdProof:
                    idProofImageView.setImageBitmap(bm);
                    break;
                case R.id.btnSelectAddressProof:
                    addressProofImageView.setImageBitmap(bm);
                    break;
                case R.id.btnSelectBankAccountProof:
                    bankProofImageView.setImageBitmap(bm);
                    break;
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Loads the picked image from the Uri in data through the content resolver, compresses it and
     * shows it in the view chosen by pendingImageId. Null data or a read failure leaves bm null,
     * which clears that view's image while its Base64 field keeps its earlier value, so the submit
     * check on the drawable then fails.
     */
    public final void handleGalleryResult(Intent data) {
        Bitmap bm = null;
        try {
            if (data != null) {
                try {
                    bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    bm = compressImage(bm);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            switch (pendingImageId) {
                case R.id.btnSelectProfileImage:
                    profileImageView.setImageBitmap(bm);
                    break;
                case R.id.btnSelectIdProof:
                    idProofImageView.setImageBitmap(bm);
                    break;
                case R.id.btnSelectAddressProof:
                    addressProofImageView.setImageBitmap(bm);
                    break;
                case R.id.btnSelectBankAccountProof:
                    bankProofImageView.setImageBitmap(bm);
                    break;
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Sends the PAN as typed; rejection and acceptance are handled on panField exactly as
     * checkEmail handles the e-mail field.
     */
    public final void checkPan() {
        // Checks the PAN number with the server
        UserModel objUser = new UserModel();
        objUser.setPAN(panField.getText().toString());
        String json = new Gson().toJson(objUser);
        ApiRequestModel encodedJson = new ApiRequestModel();
        encodedJson.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, json));
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.checkPan(encodedJson), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(responseString, ResponseModel.class);
                            if (!responseModel.isExists()) {
                                panField.setText("");
                                panField.setError("Try Again !");
                                AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", responseModel.getMessage(), Boolean.FALSE);
                            } else {
                                panField.setError(null);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Offers camera, gallery or cancel. The choice is always saved in pendingImageSource; the
     * source starts at once only when AppUtils.checkPermissions returns true, otherwise
     * onRequestPermissionsResult starts it after a grant.
     */
    public final void showImageSourceDialog() {
        try {
            final CharSequence[] options = {"Take Photo from Camera", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Image");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    boolean result = AppUtils.checkPermissions(RegistrationUpdateActivity.this);
                    if (options[item].equals("Take Photo from Camera")) {
                        pendingImageSource = "Take Photo from Camera";
                        if (result) {
                            openCamera();
                        }

                    } else if (options[item].equals("Choose from Gallery")) {
                        pendingImageSource = "Choose from Gallery";
                        if (result) {
                            openGallery();
                        }
                    } else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

    }

    /**
     * Requests the districts of stateCode and shows them for selection into districtField,
     * districtName and districtCode. Callers open it only when a state is chosen.
     */
    public final void showDistrictDialog() {
        //Get District List against the selected StateCode
        int stateCode = this.stateCode;
        StateDistrictModel reqParam = new StateDistrictModel();
        reqParam.setStateCode(stateCode);
        String reqJson = new Gson().toJson(reqParam);
        ApiRequestModel encodedJson = new ApiRequestModel();
        encodedJson.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, reqJson));

        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.getDistrictList(encodedJson), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<StateDistrictModel> responseModels = gson.fromJson(responseString, new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType());
                            // Districts for the previously chosen state are discarded before the
                            // new ones are added.
                            districtList.clear();
                            for (StateDistrictModel model : responseModels) {
                                DialogListModel item = new DialogListModel();
                                item.setText(model.getDistrictName());
                                item.setValue(String.valueOf(model.getDistrictCode()));
                                districtList.add(item);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                        try {
                            final Dialog dialog = new Dialog(RegistrationUpdateActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            dialogTitle.setText("Select District");
                            final TextInputEditText dialogEditText = dialog.findViewById(R.id.et_dialog_search);
                            final ListView dialogListView = dialog.findViewById(R.id.listView_dialog);
                            DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, districtList, false, "");
                            dialogListView.setAdapter(dialogListAdapter);
                            dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> listview, View listselectedview, int selected, long idle) {
                                    dialog.dismiss();
                                    districtIndex = selected;
                                    if (selected < DialogListAdapter.items.size()) {
                                        districtField.setText(DialogListAdapter.items.get(districtIndex).getText());
                                        districtName = DialogListAdapter.items.get(districtIndex).getText();
                                        districtCode = Integer.valueOf(DialogListAdapter.items.get(districtIndex).getValue().toString());
                                        districtField.setError(null);
                                        // A valid district pick also clears any error left on the
                                        // state field by an earlier attempt to open districts
                                        // without a state.
                                        stateField.setError(null);
                                    } else {
                                        districtField.setText("");
                                        districtField.setError("Required");
                                        districtCode = 0;
                                        districtName = null;
                                        districtIndex = -1;
                                    }
                                }
                            });
                            dialogEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable arg0) {
                                }

                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                                }

                                @Override
                                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                    // When user changed the Text
                                    Log.v("Entered Text is ", "" + cs.toString());
                                    if (!cs.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                        for (int i = 0; i < districtList.size(); i++) {
                                            if (districtList.get(i).getText().toLowerCase().toString().contains(cs.toString().toLowerCase())) {
                                                DialogListModel item = new DialogListModel();
                                                item.setText(districtList.get(i).getText());
                                                item.setValue(districtList.get(i).getValue());
                                                filterList.add(item);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, filterList, true, cs.toString());
                                        dialogListView.setAdapter(dialogListAdapter);
                                    } else {
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, districtList, false, "");
                                        dialogListView.setAdapter(dialogListAdapter);
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
                                dialog.show();
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Shared by the address state and the bank branch state fields. The state list is fetched each
     * time, and which field a pick fills depends on which one holds focus when the response
     * arrives; if neither does, no selection listener is set.
     */
    public final void showStateDialog() {
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.getStateList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<StateDistrictModel> responseModels = gson.fromJson(responseString, new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType());
                            stateList.clear();
                            for (StateDistrictModel model : responseModels) {
                                DialogListModel item = new DialogListModel();
                                item.setText(model.getStateName());
                                item.setValue(String.valueOf(model.getStateCode()));
                                stateList.add(item);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                        try {
                            final Dialog dialog = new Dialog(RegistrationUpdateActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            dialogTitle.setText("Select State");
                            final TextInputEditText dialogEditText = dialog.findViewById(R.id.et_dialog_search);
                            final ListView dialogListView = dialog.findViewById(R.id.listView_dialog);
                            DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, stateList, false, "");
                            dialogListView.setAdapter(dialogListAdapter);
                            if (stateField.hasFocus()) {
                                dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> listview, View listselectedview, int selected, long idle) {
                                        dialog.dismiss();
                                        stateIndex = selected;
                                        if (selected < DialogListAdapter.items.size()) {
                                            stateField.setText(DialogListAdapter.items.get(stateIndex).getText());
                                            // The name and code are both held because the district
                                            // lookup needs the code and the submit payload sends
                                            // the name.
                                            stateName = DialogListAdapter.items.get(stateIndex).getText();
                                            stateCode = Integer.valueOf(DialogListAdapter.items.get(stateIndex).getValue().toString());
                                            stateField.setError(null);
                                        } else {
                                            stateField.setText("");
                                            stateField.setError("Required");
                                            stateName = null;
                                            stateCode = 0;
                                            stateIndex = -1;
                                        }
                                        // Changing the state resets the selected district
                                        districtIndex = -1;
                                        districtName = null;
                                        districtCode = 0;
                                        districtField.setText("");
                                        stateField.setError(null);
                                    }
                                });
                            } else if (branchStateField.hasFocus()) {
                                dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> listview, View listselectedview, int selected, long idle) {
                                        dialog.dismiss();
                                        branchStateIndex = selected;
                                        if (selected < DialogListAdapter.items.size()) {
                                            branchStateField.setText(DialogListAdapter.items.get(branchStateIndex).getText());
                                            branchStateCode = Integer.valueOf(DialogListAdapter.items.get(branchStateIndex).getValue().toString());
                                            branchStateField.setError(null);
                                        } else {
                                            branchStateField.setText("");
                                            branchStateField.setError("Required");
                                            branchStateCode = 0;
                                            branchStateIndex = -1;
                                        }
                                        // A branch state pick, valid or not, invalidates the
                                        // chosen branch, since branches are listed per bank and
                                        // state.
                                        branchNameField.setText("");
                                        branchNameField.setError("Required");
                                        branchCode = null;
                                        branchIndex = -1;
                                    }
                                });
                            }
                            dialogEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable arg0) {
                                }

                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                                }

                                @Override
                                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                    // When user changed the Text
                                    Log.v("Entered Text is ", "" + cs.toString());
                                    if (!cs.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                        for (int i = 0; i < stateList.size(); i++) {
                                            if (stateList.get(i).getText().toLowerCase().toString().contains(cs.toString().toLowerCase())) {
                                                DialogListModel item = new DialogListModel();
                                                item.setText(stateList.get(i).getText());
                                                item.setValue(stateList.get(i).getValue());
                                                filterList.add(item);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, filterList, true, cs.toString());
                                        dialogListView.setAdapter(dialogListAdapter);
                                    } else {
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, stateList, false, "");
                                        dialogListView.setAdapter(dialogListAdapter);
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
                                dialog.show();
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Requests the relation list for the current gender and marital status and shows it. With flag
     * true and the declaration relation field focused, a pick fills declareRelationField,
     * relationName and relationCode; in any other case the list is shown with no selection
     * listener.
     */
    public final void showRelationDialog(boolean flag) {
        try {
            if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                RegistrationFormModel reqParam = new RegistrationFormModel();
                String gender;
                String maritalStatus;
                // No gender is set in the request when none is checked; marital status is 'N'
                // unless married is checked.
                if (genderGroup.getCheckedRadioButtonId() == R.id.male) {
                    gender = "M";
                    reqParam.setGender(gender);
                } else if (genderGroup.getCheckedRadioButtonId() == R.id.female) {
                    gender = "F";
                    reqParam.setGender(gender);
                } else if (genderGroup.getCheckedRadioButtonId() == R.id.transgender) {
                    gender = "T";
                    reqParam.setGender(gender);
                }
                if (maritalStatusGroup.getCheckedRadioButtonId() == R.id.married) {
                    maritalStatus = "Y";
                } else {
                    maritalStatus = "N";
                }
                reqParam.setMaritalStatus(maritalStatus);
                String reqJson = new Gson().toJson(reqParam);
                ApiRequestModel getRequestEncoded = new ApiRequestModel();
                getRequestEncoded.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, reqJson));
                new ApiCaller(RegistrationUpdateActivity.this, apiClient.getRelationListForRegistration(getRequestEncoded), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String responseString) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<RelationModel> responseModels = gson.fromJson(responseString, new TypeToken<ArrayList<RelationModel>>() {
                            }.getType());
                            relationList.clear();
                            for (RelationModel model : responseModels) {
                                DialogListModel item = new DialogListModel();
                                item.setText(model.getRelationName());
                                item.setValue(String.valueOf(model.getRelationId()));
                                relationList.add(item);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                        try {
                            final Dialog dialog = new Dialog(RegistrationUpdateActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            dialogTitle.setText("Select Relation");

                            final TextInputEditText dialogEditText = dialog.findViewById(R.id.et_dialog_search);
                            final ListView dialogListView = dialog.findViewById(R.id.listView_dialog);
                            DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, relationList, false, "");
                            dialogListView.setAdapter(dialogListAdapter);
                            if (flag) {
                                if (declareRelationField.hasFocus()) {
                                    dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> listview, View listselectedview, int selected, long idle) {
                                            dialog.dismiss();
                                            relationIndex = selected;
                                            if (selected < DialogListAdapter.items.size()) {
                                                declareRelationField.setText(DialogListAdapter.items.get(relationIndex).getText());
                                                relationName = DialogListAdapter.items.get(relationIndex).getText();
                                                relationCode = Integer.valueOf(DialogListAdapter.items.get(relationIndex).getValue().toString());
                                                declareRelationField.setError(null);
                                            } else {
                                                declareRelationField.setText("");
                                                declareRelationField.setError("Required");
                                                relationName = null;
                                                relationCode = 0;
                                                relationIndex = -1;
                                            }
                                        }
                                    });
                                }
                            }
                            dialogEditText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void afterTextChanged(Editable arg0) {
                                }

                                @Override
                                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                                }

                                @Override
                                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                                    // When user changed the Text
                                    Log.v("Entered Text is ", "" + cs.toString());
                                    if (!cs.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                        for (int i = 0; i < relationList.size(); i++) {
                                            if (relationList.get(i).getText().toLowerCase().toString().contains(cs.toString().toLowerCase())) {
                                                DialogListModel item = new DialogListModel();
                                                item.setText(relationList.get(i).getText());
                                                item.setValue(relationList.get(i).getValue());
                                                filterList.add(item);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, filterList, true, cs.toString());
                                        dialogListView.setAdapter(dialogListAdapter);
                                    } else {
                                        DialogListAdapter dialogListAdapter = new DialogListAdapter(RegistrationUpdateActivity.this, relationList, false, "");
                                        dialogListView.setAdapter(dialogListAdapter);
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
                                dialog.show();
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Rebuilds the declaration adapter from declarationItems and sizes the list to its rows, then
     * locks or unlocks the gender and marital buttons according to whether entries exist.
     */
    public final void refreshDeclarationList() {
        //Declaration List
        try {
            DeclarationAdapter adapter = new DeclarationAdapter(RegistrationUpdateActivity.this, declarationItems);
            idListView.setAdapter(adapter);
            // AppUtils.setListViewHeight is called after the new adapter is set, so it works from
            // the current rows.
            AppUtils.setListViewHeight(idListView);
            // Gender and marital status are locked while declarations exist
            if (declarationItems != null && declarationItems.size() > 0) {
                for (int i = 0; i < genderGroup.getChildCount(); i++) {
                    genderGroup.getChildAt(i).setEnabled(false);
                    genderGroup.getChildAt(i).setClickable(false);
                }
                for (int i = 0; i < maritalStatusGroup.getChildCount(); i++) {
                    maritalStatusGroup.getChildAt(i).setEnabled(false);
                    maritalStatusGroup.getChildAt(i).setClickable(false);
                }
            } else {
                // Unlocking only restores the enabled state; the clickable setting stays as it
                // was.
                for (int i = 0; i < genderGroup.getChildCount(); i++) {
                    genderGroup.getChildAt(i).setEnabled(true);
                }
                for (int i = 0; i < maritalStatusGroup.getChildCount(); i++) {
                    maritalStatusGroup.getChildAt(i).setEnabled(true);
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Builds a RegistrationFormModel from the form and selection fields, encrypts its JSON and
     * posts it as an update. It relies on the submit checks having passed; refNo, sponsor and
     * proposer are parsed with Long.valueOf, and a parse failure is reported by the outer catch
     * with nothing sent.
     */
    public final void submitForm() {
        try {
            RegistrationFormModel detail = new RegistrationFormModel();
            if (genderGroup.getCheckedRadioButtonId() == R.id.male) {
                detail.setGender("M");
            } else if (genderGroup.getCheckedRadioButtonId() == R.id.female) {
                detail.setGender("F");
            } else if (genderGroup.getCheckedRadioButtonId() == R.id.transgender) {
                detail.setGender("T");
            }
            if (maritalStatusGroup.getCheckedRadioButtonId() == R.id.married) {
                detail.setMaritalStatus("Y");
            } else {
                detail.setMaritalStatus("N");
            }
            // The title is the spinner's selected item text, which the submit checks require to
            // differ from the prompt.
            detail.setNameTitle(titleSpinner.getSelectedItem().toString());
            // The reference number comes from the text onCreate placed in refNoView from the
            // stored record.
            detail.setRefNo(Long.valueOf(refNoView.getText().toString()));
            detail.setSponsor(Long.valueOf(sponsorNumberField.getText().toString()));
            detail.setProposer(Long.valueOf(proposerNumberField.getText().toString()));
            detail.setApplicantName((applicantNameField.getText().toString()));
            detail.setProfileImage(profileImageBase64);
            detail.setFatherName((fatherNameField.getText().toString()));
            detail.setHusbandName(husbandNameField.getText().toString());
            // Dates are sent in the raw format kept in the hidden views, not as displayed.
            detail.setApplicantDob(applicantDobView.getText().toString());
            detail.setNomineeName(nomineeNameField.getText().toString());
            detail.setNomineeDob(nomineeDobView.getText().toString());
            detail.setNomineeRelation(nomineeRelationField.getText().toString());
            detail.setNomineeAddress(nomineeAddressField.getText().toString());
            detail.setAddress((addressField.getText().toString()));
            detail.setCity((cityField.getText().toString()));
            detail.setPost((postField.getText().toString()));
            detail.setTehsil((tehsilField.getText().toString()));
            detail.setDistrictName((districtName));
            detail.setStateName((stateName));
            // An empty pincode is sent as 0; otherwise the text is parsed, so '123456' becomes
            // 123456.
            if (pincodeField.getText().toString().trim().isEmpty()) {
                detail.setPincode(0);
            } else {
                detail.setPincode(pincodeField.getText().toString().isEmpty() ? 0 : Integer.valueOf(pincodeField.getText().toString()));
            }
            detail.setPhone("");
            detail.setMobile1(mobileField.getText().toString());
            detail.setMobile2(alternateMobileField.getText().toString());
            detail.setEmail(emailField.getText().toString().trim());
            detail.setPAN(panField.getText().toString());
            // The bank code is sent as 0 when the bank text is empty, even if a code is held.
            if (bankCode == 0 || bankNameField.getText().toString().trim().isEmpty()) {
                detail.setBankCode(0);
            } else {
                detail.setBankCode(bankCode);
            }
            // An unchosen branch is sent as an empty string rather than null.
            detail.setBranchCode(branchCode != null && !branchCode.isEmpty() ? branchCode : "");
            detail.setBankAccountNumber(accountNumberField.getText().toString());
            detail.setBankAccountProofImage(bankProofImageBase64);
            // hintQuestionCode goes as held; it starts at 0. Phone, IP address and Aadhaar number
            // are sent as empty or 0.
            detail.setHintQuestionCode(hintQuestionCode);
            detail.setIdProofCode(idProofCode);
            detail.setIdProofImage(idProofImageBase64);
            detail.setAddressProofCode(addressProofCode);
            detail.setAddressProofImage(addressProofImageBase64);
            detail.setAadhaarNumber(0L);
            // The declaration list is attached only for Yes; with No only the flag is sent.
            if (declareGroup.getCheckedRadioButtonId() == R.id.declare_yes) {
                detail.setDeclaration("Y");
                detail.setIdList(declarationItems);
            } else {
                detail.setDeclaration("N");
            }
            detail.setIpAddress("");
            // FeededBy records the app's version name from AppHelper.
            detail.setFeededBy("Android App v" + AppHelper.getCurrentAppVersion().getVersionName());
            String json = new Gson().toJson(detail);
            ApiRequestModel encodedJson = new ApiRequestModel();
            encodedJson.setRequest(AppUtils.encrypt(RegistrationUpdateActivity.this, json));
            // called the update registration form API
            if (encodedJson.getRequest() != null && !encodedJson.getRequest().isEmpty()) {
                // The request is sent only when encryption produced a non-empty string.
                try {
                    if (AppUtils.checkInternet(RegistrationUpdateActivity.this, true)) {
                        new ApiCaller(RegistrationUpdateActivity.this, apiClient.updateRegistrationForm(encodedJson), new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String responseString) {
                                try {
                                    ResponseModel resposeModel = new Gson().fromJson(responseString, ResponseModel.class);
                                    String updated = resposeModel.getCheck();
                                    // Success needs the check field to read 'true', ignoring case
                                    // as Boolean.valueOf does; the message is toasted, the login
                                    // screen opened and this activity finished. Otherwise the
                                    // server message is shown, or a generic retry text when it is
                                    // empty.
                                    if (updated != null && Boolean.valueOf(updated)) {
                                        Toast.makeText(RegistrationUpdateActivity.this, resposeModel.getMessage(), Toast.LENGTH_LONG).show();
                                        startActivity(new Intent(RegistrationUpdateActivity.this, LoginRefActivity.class));
                                        finish();
                                    } else if (resposeModel.getMessage() != null && !resposeModel.getMessage().isEmpty()) {
                                        AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", resposeModel.getMessage(), Boolean.FALSE);
                                    } else {
                                        AppUtils.showAlert(RegistrationUpdateActivity.this, "Message", "Please Try Again !!!", Boolean.FALSE);
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    AppHelper.reportBug(getApplicationContext(), e);
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled; a cancelled or other result leaves images and Base64
        // fields as they were.
        if (resultCode != RESULT_CANCELED) {

            if (resultCode == RESULT_OK) {
                try {
                    // The request code picks the gallery or camera handler; any other code is
                    // ignored.
                    if (requestCode == galleryRequestCode) {
                        handleGalleryResult(data);
                    } else if (requestCode == cameraRequestCode) {
                        handleCameraResult(data);
                    }
                } catch (Exception e) {
                    Log.e("response", e.getMessage());
                    AppHelper.reportBug(getApplicationContext(), e);
                }
            }
        }
    }

    /**
     * Resumes the image source chosen in showImageSourceDialog when the permission request with
     * code 1 comes back granted in its first result; a denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (pendingImageSource.equals("Take Photo from Camera")) {
                            openCamera();
                        } else if (pendingImageSource.equals("Choose from Gallery")) {
                            openGallery();
                        }
                    } else {
                        break;
                    }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Runs after onCreate and on every return to the screen.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            invalidateOptionsMenu();
            // The lock is set again from the current list here, so with no declarations the gender
            // and marital buttons are enabled after onCreate's locking has run.
            refreshDeclarationList();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
