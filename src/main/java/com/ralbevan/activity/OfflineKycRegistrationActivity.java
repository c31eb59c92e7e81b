/*
 * Runs a registration form for an applicant whose identity data was saved beforehand. onCreate
 * restores that record from the "OfflineRegFormData" preferences, locks the prefilled fields, and
 * sends the user back to OfflineKycActivity when nothing usable is stored. The user then adds
 * sponsor, proposer, address, nominee, bank, password and optional declaration details: focus and
 * click listeners open server-backed pick lists, and leaving a field runs a server check that
 * clears the field and sets an error on rejection. Submitting validates the fields in screen
 * order, re-runs those checks, requests an OTP for the first mobile number and, when one is
 * issued, saves the whole form under "RegFormData" and opens VerifyRegOtpActivity. Chosen states,
 * banks, branches, hint questions and relations are kept in shared fields that pair display text
 * with a code, where 0, null or a position of -1 mean nothing is chosen.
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
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.DialogListModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.StateDistrictModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.registerbuyer.RelationModel;
import com.ralbevan.model.registration.BankBranchModel;
import com.ralbevan.model.registration.BankBranchParams;
import com.ralbevan.model.registration.BankModel;
import com.ralbevan.model.registration.DeclarationItemModel;
import com.ralbevan.model.registration.HintQuestionModel;
import com.ralbevan.model.registration.JoinDateModel;
import com.ralbevan.model.registration.ProposerInfoModel;
import com.ralbevan.model.registration.ProposerInfoParams;
import com.ralbevan.model.registration.RegistrationFormModel;
import com.ralbevan.model.registration.SponsorInfoModel;
import com.ralbevan.model.seminar.DateModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends BaseActivity, whose onCreate overload receives the layout id. Handlers here wrap their
 * work in try/catch and send exceptions to AppHelper.reportBug, so a failure ends that one action
 * without crashing the screen. View fields are only filled by findViewById in onCreate, and the
 * listeners that read them are attached in the same method after the lookups.
 */
public class OfflineKycRegistrationActivity extends BaseActivity {

    /**
     * husbandNameLayout is shown only while Married is checked, and the gender and marital status
     * listeners in onCreate rewrite its hint to match the chosen gender.
     */
    public TextInputLayout sponsorLayout, aadhaarLayout, husbandNameLayout;
    public TextInputEditText etSponsorNo, etProposerNo, etApplicantName, etFatherName, etHusbandName, etNomineeName;
    public TextView tvSponsorName, tvSponsorAddress, tvProposerName, tvProposerAddress, tvTermCond;
    /**
     * tvApplicantDobValue and tvNomineeDobValue are not taken from the layout; onCreate builds
     * them in code as off-screen holders of the raw date values. The matching edit texts show
     * formatted dates, while submitRegistration and checkApplicantAge send the holders' text, and
     * the submit check requires both to be non-empty.
     */
    public TextView tvApplicantDobValue, tvNomineeDobValue, tvDeclaration, tvDeclarationDetail;
    public TextInputEditText etApplicantDob, etNomineeDob, etAddress;
    public TextInputEditText etState, etDistrict, etTehsil, etPost, etCity;
    public TextInputEditText etPincode, etMobile1, etMobile2, etEmail;
    /**
     * onCreate sets input type TYPE_NULL on the two date fields and on state, district, bank name,
     * bank state, branch, hint question and declare relation, so no soft keyboard opens for them
     * and their text is set by the pick dialogs or the date picker.
     */
    public TextInputEditText etAadhaarNo, etBankName, etBankState, etBranchName, etAccountNo, etPanNo, etPassword, etConfirmPassword, etHintQuestion, etHintAnswer, etNomineeRelation, etNomineeAddress, etDeclareId, etDeclareName, etDeclareRelation;
    public MaterialButton btnSubmit, btnAdd, btnSelectBankAccountProof;
    public ImageView imgProfile, imgBankAccountProof;
    public NestedScrollView scrollView;
    public LinearLayout layoutDeclaration;
    public RadioGroup rgGender, rgMaritalStatus, rgDeclareActive;
    public RadioButton rbMale, rbFemale, rbTransgender, rbMarried, rbUnmarried;
    /**
     * chkDeclaration shows or hides the declaration entry area; chkTermCond must be ticked before
     * submission, and ticking it clears its error and shows a notice dialog.
     */
    public CheckBox chkTermCond, chkDeclaration;
    public AppCompatSpinner spinnerNameTitle;
    public ListView lvIdList;
    /**
     * Declaration entries added with the Add button. They are sent with the form only when
     * chkDeclaration is checked, and while the list holds any entry the gender and marital status
     * buttons stay disabled.
     */
    public ArrayList<DeclarationItemModel> declarationList = new ArrayList<>();
    public ApiService apiService;
    /**
     * Each list holds DialogListModel rows whose text is shown and whose value is the server code
     * as a string. A dialog method clears and refills its list from each response, so a list only
     * mirrors the last response handled.
     */
    public ArrayList<DialogListModel> stateList = new ArrayList<>();
    public ArrayList<DialogListModel> districtList = new ArrayList<>();
    public ArrayList<DialogListModel> idProofList = new ArrayList<>();
    public ArrayList<DialogListModel> addressProofList = new ArrayList<>();
    public ArrayList<DialogListModel> bankList = new ArrayList<>();
    public ArrayList<DialogListModel> bankStateList = new ArrayList<>();
    public ArrayList<DialogListModel> branchList = new ArrayList<>();
    public ArrayList<DialogListModel> hintQuestionList = new ArrayList<>();
    public ArrayList<DialogListModel> relationList = new ArrayList<>();
    /**
     * joinDate is set by fetchJoinDate and stays null until that response is handled.
     * selectedBranchCode is a String because branch values are stored as the server gives them,
     * unlike the int codes below. profileImageData and bankAccountProofImageData hold Base64 JPEG
     * text; selectedImageOption remembers the picker the user chose so a permission grant can
     * resume it.
     */
    public String joinDate, selectedBranchCode, selectedStateName, selectedDistrictName, selectedRelationName, profileImageData, bankAccountProofImageData, selectedImageOption;
    /**
     * The ID and address proof image fields start as "0" and are sent with that text unless
     * processImage replaces it.
     */
    public String idProofImageData = "0";
    public String addressProofImageData = "0";
    /**
     * Path of the file the camera app is asked to write. openCamera sets it before launching the
     * camera and onCaptureImageResult decodes the photo from it.
     */
    public String capturedImagePath = "";
    /**
     * A code of 0 means nothing chosen, and the checks for bank, bank state and hint question
     * treat 0 as missing. idProofCode and addressProofCode are set to fixed values in onCreate
     * when a saved record is found.
     */
    public int selectedStateCode, selectedDistrictCode, idProofCode, addressProofCode, selectedBankCode, selectedBankStateCode, selectedHintQuestionCode, selectedRelationCode;
    /**
     * Positions of the last row tapped in each pick dialog; -1 means no valid pick and is restored
     * whenever a pick is cleared.
     */
    public int statePosition = -1;
    public int districtPosition = -1;
    public int idProofPosition = -1;
    public int addressProofPosition = -1;
    public int bankPosition = -1;
    public int bankStatePosition = -1;
    public int branchPosition = -1;
    public int hintQuestionPosition = -1;
    public int relationPosition = -1;
    public boolean firstLoad = true;
    /**
     * Request codes that onActivityResult compares against to route a result to the camera or
     * gallery handler; the two must stay distinct.
     */
    public int requestCamera = 11;
    public int requestGallery = 12;
    /**
     * Id of the button that started the current image pick. processImage switches on it to choose
     * which Base64 field receives the image, and the default 0 matches no case, so an image
     * processed then is stored nowhere.
     */
    public int selectedImageButtonId = 0;

    /**
     * Shared click handler dispatched by view id. onCreate attaches it to the declare relation,
     * bank name, bank state, branch and hint question fields and to the Add, Submit and terms
     * views; the dialog-backed fields need it because a tap on a field that already has focus
     * fires a click but no focus change.
     */
    public View.OnClickListener newListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.et_reg_state:
                        showStateDialog();
                        break;
                    case R.id.et_reg_declare_relation:
                        showRelationDialog(true);
                        break;
                    case R.id.et_reg_Branch_Name:
                        // Branches are requested for a bank and a bank state together, so both
                        // must be chosen first; the first missing one gets "Required" and no
                        // dialog opens.
                        if (selectedBankCode == 0 || etBankName.getText().toString().trim().isEmpty()) {
                            etBankName.setError("Required");
                        } else if (selectedBankStateCode == 0 || etBankState.getText().toString().trim().isEmpty()) {
                            etBankState.setError("Required");
                        } else {
                            showBranchDialog();
                        }
                        break;
                    case R.id.et_reg_bank_name:
                        showBankDialog();
                        break;
                    case R.id.et_reg_bank_state:
                        // The bank state reuses showStateDialog, which routes the picked row to
                        // the bank state only while etBankState holds focus; a bank must be chosen
                        // first.
                        if (selectedBankCode != 0 && !etBankName.getText().toString().trim().isEmpty()) {
                            showStateDialog();
                        } else {
                            etBankName.setError("Required");
                        }
                        break;
                    case R.id.et_reg_hint_question:
                        showHintQuestionDialog();
                        break;
                    case R.id.btn_add:
                        // Name and relation are required for a declaration entry; the ID is
                        // optional and is stored as 0 when left blank.
                        if (etDeclareName.getText().toString().trim().equals("")) {
                            etDeclareName.setError("Required");
                        } else if (etDeclareRelation.getText().toString().trim().equals("")) {
                            etDeclareRelation.setError("Required");
                        } else {
                            // Rejects duplicates before adding. For each existing entry it first
                            // compares IDs, but only when an ID is typed and the entry's ID is
                            // above 0, then compares names exactly, case-sensitive. Two entries
                            // with blank IDs therefore clash only on name. The first clash clears
                            // the offending field, marks it, shows an alert and returns without
                            // adding.
                            for (DeclarationItemModel item : declarationList) {
                                if (!etDeclareId.getText().toString().isEmpty() &&
                                        item.getDsId() > 0
                                        && item.getDsId() == Long.valueOf(etDeclareId.getText().toString())) {
                                    etDeclareId.setText("");
                                    etDeclareId.setError("Try Again !");
                                    AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", "Id Number is already Added.", false);
                                    return;
                                } else if (!etDeclareName.getText().toString().equals("") &&
                                        item.getName() != null && item.getName().toString().equals(etDeclareName.getText().toString())) {
                                    etDeclareName.setText("");
                                    etDeclareName.setError("Try Again !");
                                    AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", "Name is already Added.", false);
                                    return;
                                }
                            }
                            DeclarationItemModel model = new DeclarationItemModel();
                            // A blank ID becomes 0; Long.valueOf throws on non-numeric text and
                            // the catch below reports it, so nothing is added.
                            Long DeclareId = 0l;
                            if (!etDeclareId.getText().toString().isEmpty()) {
                                DeclareId = Long.valueOf(etDeclareId.getText().toString());
                            }
                            model.setDsId(DeclareId);
                            model.setName(etDeclareName.getText().toString());
                            model.setRelation(etDeclareRelation.getText().toString());
                            // Active is "Y" only when the declare_yes button is checked, so having
                            // neither button checked is stored as "N".
                            model.setActive(rgDeclareActive.getCheckedRadioButtonId() == R.id.declare_yes ? "Y" : "N");
                            declarationList.add(model);
                            // Clearing also drops the picked relation code, so the next entry
                            // starts from an empty relation; the list is then redrawn, which also
                            // locks gender and marital status.
                            clearDeclarationFields();
                            if (declarationList != null && declarationList.size() > 0) {
                                showDeclarationList();
                            }
                        }
                        break;
                    case R.id.btn_reg_Submit:
                        // First pass of submit validation: fields are checked in screen order and
                        // the first gap gets an error and is scrolled into view, so one tap
                        // reports at most one problem. Photos show an alert instead of a field
                        // error. Only when every check passes does the second pass below run.
                        if (etSponsorNo.getText().toString().trim().isEmpty()) {
                            etSponsorNo.setError("Required");
                            AppUtils.scrollToView(scrollView, etSponsorNo);
                        } else if (etProposerNo.getText().toString().trim().isEmpty()) {
                            etProposerNo.setError("Required");
                            AppUtils.scrollToView(scrollView, etProposerNo);
                        } else if (rgGender.getCheckedRadioButtonId() == -1) {
                            // The gender error is placed on a radio button because RadioGroup has
                            // no setError; RadioButton inherits it from TextView.
                            rbFemale.setError("Required");    //Gender
                            AppUtils.scrollToView(scrollView, rbFemale);
                        } else if (rgMaritalStatus.getCheckedRadioButtonId() == -1) {
                            rbUnmarried.setError("Required");    //Marital Status
                            AppUtils.scrollToView(scrollView, rgMaritalStatus);
                        } else if (((TextView) spinnerNameTitle.getSelectedView()).getText().toString().equalsIgnoreCase("Select Name Title")) {
                            ((TextView) spinnerNameTitle.getSelectedView()).setError("Required");  //Name Title
                            AppUtils.scrollToView(scrollView, spinnerNameTitle);
                        } else if (etApplicantName.getText().toString().trim().isEmpty()) {
                            etApplicantName.setError("Required");
                            AppUtils.scrollToView(scrollView, etApplicantName);
                        } else if (imgProfile.getDrawable() == null || profileImageData == "" || profileImageData == null) {
                            AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", "Please Attach Applicant Photo", false);
                        } else if (etFatherName.getText().toString().trim().isEmpty()) {
                            etFatherName.setError("Required");
                            AppUtils.scrollToView(scrollView, etFatherName);
                        } else if (rgMaritalStatus.getCheckedRadioButtonId() == R.id.married && etHusbandName.getText().toString().trim().isEmpty()) {
                            etHusbandName.setError("Required");
                            AppUtils.scrollToView(scrollView, etHusbandName);
                        } else if (tvApplicantDobValue.getText().toString().trim().isEmpty() || etApplicantDob.getText().toString().trim().isEmpty()) {
                            etApplicantDob.setError("Required");
                            AppUtils.scrollToView(scrollView, etApplicantDob);
                        } else if (etNomineeName.getText().toString().trim().isEmpty()) {
                            etNomineeName.setError("Required");
                            AppUtils.scrollToView(scrollView, etNomineeName);
                        } else if (tvNomineeDobValue.getText().toString().trim().isEmpty() || etNomineeDob.getText().toString().trim().isEmpty()) {
                            etNomineeDob.setError("Required");
                            AppUtils.scrollToView(scrollView, etNomineeDob);
                        } else if (etNomineeRelation.getText().toString().trim().isEmpty()) {
                            etNomineeRelation.setError("Required");
                            AppUtils.scrollToView(scrollView, etNomineeRelation);
                        } else if (etNomineeAddress.getText().toString().trim().isEmpty()) {
                            etNomineeAddress.setError("Required");
                            AppUtils.scrollToView(scrollView, etNomineeAddress);
                        } else if (etAddress.getText().toString().trim().isEmpty()) {
                            etAddress.setError("Required");
                            AppUtils.scrollToView(scrollView, etAddress);
                        } else if (selectedStateName == null || selectedStateName.isEmpty() || etState.getText().toString().trim().isEmpty()) {
                            etState.setError("Required");
                            AppUtils.scrollToView(scrollView, etState);
                        } else if (selectedDistrictName == null || selectedDistrictName.isEmpty() || etDistrict.getText().toString().trim().isEmpty()) {
                            etDistrict.setError("Required");
                            AppUtils.scrollToView(scrollView, etDistrict);
                        } else if (etCity.getText().toString().trim().isEmpty()) {
                            etCity.setError("Required");
                            AppUtils.scrollToView(scrollView, etCity);
                        } else if (!etPincode.getText().toString().trim().isEmpty() && etPincode.getText().length() != 6) {
                            etPincode.setError("Incorrect Pincode");
                            AppUtils.scrollToView(scrollView, etPincode);
                        } else if (etMobile1.getText().toString().trim().isEmpty()) {
                            etMobile1.setError("Required");
                            AppUtils.scrollToView(scrollView, etMobile1);
                        } else if (etAadhaarNo.getText().toString().trim().isEmpty()) {
                            etAadhaarNo.setError("Required");
                            AppUtils.scrollToView(scrollView, etAadhaarNo);
                        } else if (selectedBankCode == 0 || etBankName.getText().toString().trim().isEmpty()) {
                            etBankName.setError("Required");
                            AppUtils.scrollToView(scrollView, etBankName);
                        } else if (selectedBankStateCode == 0 || etBankState.getText().toString().trim().isEmpty()) {
                            etBankState.setError("Required");
                            AppUtils.scrollToView(scrollView, etBankState);
                        } else if ((selectedBranchCode == null || selectedBranchCode.isEmpty()) | (etBranchName.getText().toString().trim().isEmpty())) {
                            etBranchName.setError("Required");
                            AppUtils.scrollToView(scrollView, etBranchName);
                        } else if (etAccountNo.getText().toString().trim().isEmpty()) {
                            etAccountNo.setError("Required");
                            AppUtils.scrollToView(scrollView, etAccountNo);
                        } else if (imgBankAccountProof.getDrawable() == null || bankAccountProofImageData == "" || bankAccountProofImageData == null) {
                            AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", "Please Attach Bank Account Proof", false);
                        } else if (etPassword.getText().toString().trim().isEmpty()) {
                            etPassword.setError("Required");
                            AppUtils.scrollToView(scrollView, etPassword);
                        } else if (etConfirmPassword.getText().toString().trim().isEmpty()) {
                            etConfirmPassword.setError("Required");
                            AppUtils.scrollToView(scrollView, etConfirmPassword);
                        } else if (selectedHintQuestionCode == 0 || etHintQuestion.getText().toString().trim().isEmpty()) {
                            etHintQuestion.setError("Required");
                            AppUtils.scrollToView(scrollView, etHintQuestion);
                        } else if (etHintAnswer.getText().toString().trim().isEmpty()) {
                            etHintAnswer.setError("Required");
                            AppUtils.scrollToView(scrollView, etHintAnswer);
                        } else if (!chkTermCond.isChecked()) {
                            chkTermCond.setError("Required");
                            AppUtils.scrollToView(scrollView, chkTermCond);
                        } else {
                            // Second pass: re-runs the server lookups and checks in the same order
                            // as the blur handlers. After each call the block stops the submit if
                            // its field carries an error at that moment; the result handlers put
                            // "Try Again !" on a rejected field and clear its text.
                            if (!etSponsorNo.getText().toString().trim().isEmpty()) {
                                fetchSponsorInfo();
                                if (etSponsorNo.getError() != null) {
                                    AppUtils.scrollToView(scrollView, etSponsorNo);
                                    return;
                                }
                            }
                            // Proposer lookup needs the sponsor number too; fetchProposerInfo only
                            // calls the server when both parse to numbers above 0.
                            if (!etProposerNo.getText().toString().trim().isEmpty()) {
                                fetchProposerInfo();
                                if (etProposerNo.getError() != null) {
                                    AppUtils.scrollToView(scrollView, etProposerNo);
                                    return;
                                }
                            }
                            // The applicant DOB is checked by the server; a rejection empties both
                            // date views, which the first pass would catch on the next tap.
                            if (!etApplicantDob.getText().toString().trim().isEmpty()) {
                                checkApplicantAge();
                                if (etApplicantDob.getError() != null) {
                                    AppUtils.scrollToView(scrollView, etApplicantDob);
                                    return;
                                }
                            }
                            // A valid mobile is only checked when sponsor and proposer are filled,
                            // because checkMobile parses both numbers; otherwise the mobile is
                            // wiped and the missing number is flagged.
                            if (!etMobile1.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isValidMobile(etMobile1.getText().toString().trim())) {
                                    if (etSponsorNo.getText().toString().trim().isEmpty()) {
                                        etMobile1.setText("");
                                        etSponsorNo.setError("Required");
                                        AppUtils.scrollToView(scrollView, etSponsorNo);
                                        return;
                                    } else if (etProposerNo.getText().toString().trim().isEmpty()) {
                                        etMobile1.setText("");
                                        etProposerNo.setError("Required");
                                        AppUtils.scrollToView(scrollView, etProposerNo);
                                        return;
                                    }
                                    checkMobile();
                                } else {
                                    etMobile1.setError("Invalid Mobile Number");
                                }
                                if (etMobile1.getError() != null) {
                                    AppUtils.scrollToView(scrollView, etMobile1);
                                    return;
                                }
                            }
                            // The email is lowercased only for the format check; checkEmail sends
                            // the text as typed.
                            if (!etEmail.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isValidEmail(etEmail.getText().toString().trim().toLowerCase())) {
                                    checkEmail();
                                } else {
                                    etEmail.setError("Invalid Email Address");
                                }
                                if (etEmail.getError() != null) {
                                    AppUtils.scrollToView(scrollView, etEmail);
                                    return;
                                }
                            }
                            // Aadhaar goes through InputValidator first and only a value it
                            // accepts is sent to checkAadhaar.
                            if (!etAadhaarNo.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isValidAadhaar(etAadhaarNo.getText().toString().trim().toLowerCase())) {
                                    checkAadhaar();
                                } else {
                                    etAadhaarNo.setError("Invalid Aadhaar Number");
                                }
                                if (etAadhaarNo.getError() != null) {
                                    AppUtils.scrollToView(scrollView, etAadhaarNo);
                                    return;
                                }
                            }
                            // PAN is uppercased only for the format check; checkPan sends the text
                            // as typed.
                            if (!etPanNo.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isValidPan(etPanNo.getText().toString().trim().toUpperCase())) {
                                    checkPan();
                                } else {
                                    etPanNo.setError("Invalid PAN Number");
                                }
                                if (etPanNo.getError() != null) {
                                    AppUtils.scrollToView(scrollView, etPanNo);
                                    return;
                                }
                            }
                            // The account check needs bank, bank state and branch, so those are
                            // rechecked here before checkBankAccount; each missing one stops the
                            // submit.
                            if (!etAccountNo.getText().toString().trim().isEmpty()) {
                                if (selectedBankCode == 0 || etBankName.getText().toString().trim().isEmpty()) {
                                    etBankName.setError("Required");
                                    AppUtils.scrollToView(scrollView, etBankName);
                                    return;
                                } else if (selectedBankStateCode == 0 || etBankState.getText().toString().trim().isEmpty()) {
                                    etBankState.setError("Required");
                                    AppUtils.scrollToView(scrollView, etBankState);
                                    return;
                                } else if ((selectedBranchCode == null || selectedBranchCode.isEmpty()) | (etBranchName.getText().toString().trim().isEmpty())) {
                                    etBranchName.setError("Required");
                                    AppUtils.scrollToView(scrollView, etBranchName);
                                    return;
                                }
                                checkBankAccount();
                                if (etAccountNo.getError() != null) {
                                    AppUtils.scrollToView(scrollView, etAccountNo);
                                    return;
                                }
                            }
                            etHintAnswer.requestFocus();
                            // With the declaration box unchecked the form goes straight to
                            // submission; when it is checked at least one declaration entry must
                            // exist, otherwise an alert asks for one.
                            if (!chkDeclaration.isChecked() || declarationList.size() > 0) {
                                submitRegistration();
                            } else {
                                AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", "Please add declaration detail", false);
                            }
                        }
                        break;
                    case R.id.tv_term_cond:
                        // The terms text view opens TermandConditionActivity to show the
                        // conditions the user agrees to with chkTermCond.
                        startActivity(new Intent(OfflineKycRegistrationActivity.this, TermandConditionActivity.class));
                        break;

                }
            } catch (Exception e) {
                // Any exception in a click branch is reported and the tap simply ends; no partial
                // state is rolled back.
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * Focus handler dispatched by view id. On losing focus it validates the field being left; on
     * gaining focus it opens the pick dialog or date picker for the fields onCreate set to
     * TYPE_NULL, so the first tap on such a field opens its list.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                switch (v.getId()) {
                    case R.id.et_reg_Proposer_No:
                        // The proposer is only looked up when the sponsor is filled, because
                        // fetchProposerInfo sends both numbers; an empty proposer or sponsor gets
                        // "Required" and is scrolled into view.
                        if (!hasFocus) {
                            if (!etSponsorNo.getText().toString().trim().isEmpty()) {
                                if (etProposerNo.getText().toString().trim().isEmpty()) {
                                    etProposerNo.setError("Required");
                                    AppUtils.scrollToView(scrollView, etProposerNo);
                                } else {
                                    fetchProposerInfo();
                                }
                            } else {
                                etSponsorNo.setError("Required");
                                AppUtils.scrollToView(scrollView, etSponsorNo);
                            }
                        }
                        break;
                    case R.id.et_reg_sponser_no:
                        // Leaving an empty sponsor field flags it; a filled one is looked up and
                        // rejected by fetchSponsorInfo if the server does not allow it.
                        if (!hasFocus) {
                            if (etSponsorNo.getText().toString().trim().isEmpty()) {
                                etSponsorNo.setError("Required");
                                AppUtils.scrollToView(scrollView, etSponsorNo);
                            } else {
                                fetchSponsorInfo();
                            }
                        }
                        break;

                    case R.id.et_reg_Password:
                        // The password format is checked first, then compared with a filled
                        // confirmation, so changing the password after confirming it still catches
                        // a mismatch.
                        if (!hasFocus) {
                            validatePassword();
                            if (!etConfirmPassword.getText().toString().trim().isEmpty()) {
                                matchPassword();
                            }
                        }
                        break;
                    case R.id.et_reg_Confirm_Password:
                        // The confirmation is compared only when a password exists; matchPassword
                        // clears the confirmation on any difference.
                        if (!hasFocus) {
                            if (!etPassword.getText().toString().trim().isEmpty()) {
                                matchPassword();
                            }
                        }
                        break;
                    case R.id.et_reg_bank_name:
                        if (hasFocus) {
                            showBankDialog();
                        }
                        break;
                    case R.id.et_reg_bank_state:
                        if (hasFocus) {
                            // Focusing the bank state without a chosen bank flags the bank instead
                            // of opening the state list.
                            if (selectedBankCode == 0 || etBankName.getText().toString().trim().isEmpty()) {
                                etBankName.setError("Required");
                            } else {
                                showStateDialog();
                            }
                        }
                        break;
                    case R.id.et_reg_Branch_Name:
                        if (hasFocus) {
                            // Same order as the click handler: bank first, then bank state, then
                            // the branch list opens.
                            if (selectedBankCode == 0 || etBankName.getText().toString().trim().isEmpty()) {
                                etBankName.setError("Required");
                            } else if (selectedBankStateCode == 0 || etBankState.getText().toString().trim().isEmpty()) {
                                etBankState.setError("Required");
                            } else {
                                showBranchDialog();
                            }
                        }
                        break;

                    case R.id.et_reg_account_no:
                        // The account number is checked on blur only when bank, bank state and
                        // branch are all chosen; the first missing one is flagged and nothing is
                        // sent.
                        if (!hasFocus) {
                            if (!etAccountNo.getText().toString().trim().isEmpty()) {
                                if (selectedBankCode == 0 || etBankName.getText().toString().trim().isEmpty()) {
                                    etBankName.setError("Required");
                                } else if (selectedBankStateCode == 0 || etBankState.getText().toString().trim().isEmpty()) {
                                    etBankState.setError("Required");
                                } else if ((selectedBranchCode == null || selectedBranchCode.isEmpty()) | (etBranchName.getText().toString().trim().isEmpty())) {
                                    etBranchName.setError("Required");
                                } else {
                                    checkBankAccount();
                                }
                            }
                        }
                        break;
                    case R.id.et_reg_Applicant_DOB:
                        // Focus opens the date picker, which receives both the shown field and the
                        // raw value holder; leaving the field asks the server to check the age.
                        if (hasFocus) {
                            DatePickerUtil.showDatePickerDialog(OfflineKycRegistrationActivity.this, etApplicantDob, tvApplicantDobValue, true, true);
                        }
                        if (!hasFocus) {
                            checkApplicantAge();
                        }
                        break;
                    case R.id.et_reg_Nominee_DOB:
                        // Focus is moved on to the address field right after the picker opens, so
                        // the nominee date field does not keep focus and a later tap gains focus
                        // again and reopens the picker.
                        if (hasFocus) {
                            DatePickerUtil.showDatePickerDialog(OfflineKycRegistrationActivity.this, etNomineeDob, tvNomineeDobValue, true, true);
                            etAddress.requestFocus();
                        }
                        break;
                    case R.id.et_reg_hint_question:
                        if (hasFocus) {
                            showHintQuestionDialog();
                        }
                        break;
                    case R.id.et_reg_Panno:
                        // An invalid PAN is only flagged; a valid one is sent to checkPan, which
                        // clears it if refused.
                        if (!hasFocus) {
                            if (!etPanNo.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isValidPan(etPanNo.getText().toString().trim().toUpperCase())) {
                                    checkPan();
                                } else {
                                    etPanNo.setError("Invalid PAN Number");
                                }
                            }
                        }
                        break;
                    case R.id.et_reg_mobile1:
                        if (!hasFocus) {
                            // A mobile is only checked with sponsor and proposer filled, because
                            // checkMobile parses both; otherwise the mobile is wiped and the
                            // missing number is flagged and scrolled into view.
                            if (!etMobile1.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isValidMobile(etMobile1.getText().toString().trim())) {
                                    if (etSponsorNo.getText().toString().trim().isEmpty()) {
                                        etMobile1.setText("");
                                        etSponsorNo.setError("Required");
                                        AppUtils.scrollToView(scrollView, etSponsorNo);
                                    } else if (etProposerNo.getText().toString().trim().isEmpty()) {
                                        etMobile1.setText("");
                                        etProposerNo.setError("Required");
                                        AppUtils.scrollToView(scrollView, etProposerNo);
                                    } else {
                                        checkMobile();
                                    }
                                } else {
                                    etMobile1.setError("Invalid Mobile Number");
                                }
                            }
                        }
                        break;
                    case R.id.et_reg_declare_id:
                        // A typed declare ID is looked up so its name can be filled into
                        // etDeclareName.
                        if (!hasFocus) {
                            if (!etDeclareId.getText().toString().trim().isEmpty()) {
                                fetchDeclarationName();
                            }
                        }
                        break;
                    case R.id.et_reg_email:
                        // An invalid email is only flagged; a valid one is sent to checkEmail,
                        // which clears it if refused.
                        if (!hasFocus) {
                            if (!etEmail.getText().toString().trim().isEmpty()) {
                                if (InputValidator.isValidEmail(etEmail.getText().toString().trim().toLowerCase())) {
                                    checkEmail();
                                } else {
                                    etEmail.setError("Invalid Email Address");
                                }
                            }
                        }
                        break;
                    case R.id.et_reg_declare_relation:
                        // Focus on the declare relation opens the relation list;
                        // showRelationDialog first insists on gender and marital status.
                        if (hasFocus) {
                            showRelationDialog(true);
                        }
                        break;
                }
            } catch (Exception e) {
                // Exceptions from any focus branch are reported and the focus change carries on.
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * Requests the state list each time it is called and, in the result handler, refills stateList
     * and shows a searchable list dialog. Parsing and showing sit in separate try blocks, so a
     * parse failure is reported and the dialog still opens with whatever stateList then holds.
     * Used by both the applicant state and the bank state.
     */
    public final void showStateDialog() {
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                new ApiCaller(OfflineKycRegistrationActivity.this, apiService.getStateList(),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    // If parsing throws before clear(), stateList keeps the
                                    // previous rows; if the response parses to null, clear() has
                                    // already run and the loop's NullPointerException leaves the
                                    // list empty.
                                    ArrayList<StateDistrictModel> res = new Gson().fromJson(response, new TypeToken<ArrayList<StateDistrictModel>>() {
                                    }.getType());
                                    stateList.clear();
                                    for (StateDistrictModel item : res) {
                                        DialogListModel model = new DialogListModel();
                                        model.setText(item.getStateName());
                                        // The numeric state code is stored as text in the row
                                        // value and parsed back with Integer.valueOf when a row is
                                        // picked.
                                        model.setValue(String.valueOf(item.getStateCode()));
                                        stateList.add(model);
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }
                                try {
                                    final Dialog dialog = new Dialog(OfflineKycRegistrationActivity.this, R.style.ThemeDialogCustom);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.list_dialog);
                                    TextView txt_title = dialog.findViewById(R.id.txt_dialogTitle);
                                    txt_title.setText("Select State");
                                    TextInputEditText et_search = dialog.findViewById(R.id.et_dialog_search);
                                    final ListView listView_dialog = dialog.findViewById(R.id.listView_dialog);
                                    listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, stateList, false, ""));
                                    // The row handler is chosen once, from the field that holds
                                    // focus when the response is handled: the applicant state
                                    // first, then the bank state.
                                    if (etState.hasFocus()) {
                                        listView_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                dialog.dismiss();
                                                statePosition = position;
                                                // Rows are read from DialogListAdapter.items, the
                                                // list the adapter exposes, and the position is
                                                // bounds-checked against its size; an out-of-range
                                                // position clears the state, marks it required and
                                                // resets the position to -1.
                                                if (position < DialogListAdapter.items.size()) {
                                                    etState.setText(DialogListAdapter.items.get(statePosition).getText());
                                                    selectedStateName = DialogListAdapter.items.get(statePosition).getText();
                                                    selectedStateCode = Integer.valueOf(DialogListAdapter.items.get(statePosition).getValue().toString());
                                                    etState.setError(null);
                                                } else {
                                                    etState.setText("");
                                                    etState.setError("Required");
                                                    selectedStateName = null;
                                                    selectedStateCode = 0;
                                                    statePosition = -1;
                                                }
                                                // Every applicant state pick, valid or not, drops
                                                // the chosen district, since a district belongs to
                                                // one state.
                                                districtPosition = -1;
                                                selectedDistrictName = null;
                                                selectedDistrictCode = 0;
                                                etDistrict.setText("");
                                                etState.setError(null);
                                            }
                                        });
                                    } else if (etBankState.hasFocus()) {
                                        listView_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                dialog.dismiss();
                                                bankStatePosition = position;
                                                if (position < DialogListAdapter.items.size()) {
                                                    etBankState.setText(DialogListAdapter.items.get(bankStatePosition).getText());
                                                    selectedBankStateCode = Integer.valueOf(DialogListAdapter.items.get(bankStatePosition).getValue().toString());
                                                    etBankState.setError(null);
                                                } else {
                                                    etBankState.setText("");
                                                    etBankState.setError("Required");
                                                    selectedBankStateCode = 0;
                                                    bankStatePosition = -1;
                                                }
                                                // A new bank state makes the chosen branch stale,
                                                // because branches are listed per bank and state, so
                                                // the branch is emptied and marked required.
                                                etBranchName.setText("");
                                                etBranchName.setError("Required");
                                                selectedBranchCode = null;
                                                branchPosition = -1;
                                            }
                                        });
                                    }
                                    // Typing filters copies of the stateList rows by
                                    // case-insensitive substring, so "pra" keeps any name
                                    // containing "Pra" or "PRA"; clearing the text restores the
                                    // full list. A new adapter is built on every change.
                                    et_search.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            Log.v("Entered Text is ", "" + s.toString());
                                            if (!s.toString().equals("")) {
                                                ArrayList<DialogListModel> filterList = new ArrayList<>();
                                                for (int i = 0; i < stateList.size(); i++) {
                                                    if ((stateList.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase()))) {
                                                        DialogListModel model = new DialogListModel();
                                                        model.setText(stateList.get(i).getText());
                                                        model.setValue(stateList.get(i).getValue());
                                                        filterList.add(model);
                                                    }
                                                }
                                                Log.v("filterList", "" + filterList);
                                                listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, filterList, true, s.toString()));
                                            } else {
                                                listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, stateList, false, ""));
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    // Showing a dialog on a finishing or destroyed activity fails
                                    // with a bad window token, so the dialog is only shown while
                                    // the activity is alive.
                                    if (!dialog.isShowing() && !OfflineKycRegistrationActivity.this.isFinishing() && !OfflineKycRegistrationActivity.this.isDestroyed()) {
                                        dialog.show();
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
     * Requests relations for the current gender and marital status and shows them in a searchable
     * dialog. Without either choice it shows a toast and sends nothing. fg gates whether a row
     * handler is attached; the shown callers pass true.
     */
    public final void showRelationDialog(boolean fg) {
        try {
            if (rgGender.getCheckedRadioButtonId() == -1) {
                Toast.makeText(OfflineKycRegistrationActivity.this, "Please Select Gender", Toast.LENGTH_SHORT).show();
                return;
            }
            if (rgMaritalStatus.getCheckedRadioButtonId() == -1) {
                Toast.makeText(OfflineKycRegistrationActivity.this, "Please Select Marital Status", Toast.LENGTH_SHORT).show();
                return;
            }
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                final RegistrationFormModel model = new RegistrationFormModel();
                // Gender maps to "M", "F" or "T" by checked button, and marital status to "Y" for
                // Married and "N" otherwise; submitRegistration uses the same mapping, so the
                // relations match what will be submitted.
                if (rgGender.getCheckedRadioButtonId() == R.id.male) {
                    model.setGender("M");
                } else if (rgGender.getCheckedRadioButtonId() == R.id.female) {
                    model.setGender("F");
                } else if (rgGender.getCheckedRadioButtonId() == R.id.transgender) {
                    model.setGender("T");
                }
                if (rgMaritalStatus.getCheckedRadioButtonId() == R.id.married) {
                    model.setMaritalStatus("Y");
                } else {
                    model.setMaritalStatus("N");
                }

                String inputString = new Gson().toJson(model);
                ApiRequestModel requestModel = new ApiRequestModel();
                // The JSON body is wrapped by AppUtils.encodeRequest into the request field, the
                // same way every check and lookup in this class sends its data.
                requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, inputString));
                new ApiCaller(OfflineKycRegistrationActivity.this, apiService.getRelationListForRegistration(requestModel),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    ArrayList<RelationModel> res = new Gson().fromJson(response, new TypeToken<ArrayList<RelationModel>>() {
                                    }.getType());
                                    // relationList is refilled on each response; a parse failure
                                    // is reported and the dialog below still opens with the
                                    // current rows.
                                    relationList.clear();
                                    for (RelationModel item : res) {
                                        DialogListModel model = new DialogListModel();
                                        model.setText(item.getRelationName());
                                        model.setValue(String.valueOf(item.getRelationId()));
                                        relationList.add(model);
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }
                                try {
                                    final Dialog dialog = new Dialog(OfflineKycRegistrationActivity.this, R.style.ThemeDialogCustom);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.list_dialog);
                                    TextView txt_title = dialog.findViewById(R.id.txt_dialogTitle);
                                    txt_title.setText("Select Relation");
                                    TextInputEditText et_search = dialog.findViewById(R.id.et_dialog_search);
                                    final ListView listView_dialog = dialog.findViewById(R.id.listView_dialog);
                                    listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, relationList, false, ""));
                                    // With fg true, a row handler is attached only while
                                    // etDeclareRelation holds focus; it stores the relation name,
                                    // its parsed code and the row position, or clears all three
                                    // for an out-of-range position.
                                    if (fg) {
                                        if (etDeclareRelation.hasFocus()) {
                                            listView_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    dialog.dismiss();
                                                    relationPosition = position;
                                                    if (position < DialogListAdapter.items.size()) {
                                                        etDeclareRelation.setText(DialogListAdapter.items.get(relationPosition).getText());
                                                        selectedRelationName = DialogListAdapter.items.get(relationPosition).getText();
                                                        selectedRelationCode = Integer.valueOf(DialogListAdapter.items.get(relationPosition).getValue().toString());
                                                        etDeclareRelation.setError(null);
                                                    } else {
                                                        etDeclareRelation.setText("");
                                                        etDeclareRelation.setError("Required");
                                                        selectedRelationName = null;
                                                        selectedRelationCode = 0;
                                                        relationPosition = -1;
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    // Same case-insensitive substring filter as the other dialogs,
                                    // applied to relationList; an empty search restores every row.
                                    et_search.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            Log.v("Entered Text is ", "" + s.toString());
                                            if (!s.toString().equals("")) {
                                                ArrayList<DialogListModel> filterList = new ArrayList<>();
                                                for (int i = 0; i < relationList.size(); i++) {
                                                    if ((relationList.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase()))) {
                                                        DialogListModel model = new DialogListModel();
                                                        model.setText(relationList.get(i).getText());
                                                        model.setValue(relationList.get(i).getValue());
                                                        filterList.add(model);
                                                    }
                                                }
                                                Log.v("filterList", "" + filterList);
                                                listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, filterList, true, s.toString()));
                                            } else {
                                                listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, relationList, false, ""));
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    // Shown only while the activity is alive, for the same
                                    // bad-token reason as the state dialog.
                                    if (!dialog.isShowing() && !OfflineKycRegistrationActivity.this.isFinishing() && !OfflineKycRegistrationActivity.this.isDestroyed()) {
                                        dialog.show();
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
     * Requests the hint question list and shows it in a searchable dialog. Unlike the state,
     * relation and branch dialogs, the row handler is attached without a focus check because only
     * etHintQuestion opens this dialog.
     */
    public final void showHintQuestionDialog() {
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                new ApiCaller(OfflineKycRegistrationActivity.this, apiService.getHintQuestionList(),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    ArrayList<HintQuestionModel> res = new Gson().fromJson(response, new TypeToken<ArrayList<HintQuestionModel>>() {
                                    }.getType());
                                    hintQuestionList.clear();
                                    for (HintQuestionModel item : res) {
                                        DialogListModel model = new DialogListModel();
                                        model.setText(item.getQuestionDescription());
                                        // The question id becomes the row value as text and is
                                        // parsed back into selectedHintQuestionCode on pick.
                                        model.setValue(String.valueOf(item.getQuestionId()));
                                        hintQuestionList.add(model);
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }
                                try {
                                    final Dialog dialog = new Dialog(OfflineKycRegistrationActivity.this, R.style.ThemeDialogCustom);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.list_dialog);
                                    TextView txt_title = dialog.findViewById(R.id.txt_dialogTitle);
                                    TextInputEditText et_search = dialog.findViewById(R.id.et_dialog_search);
                                    final ListView listView_dialog = dialog.findViewById(R.id.listView_dialog);
                                    listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, hintQuestionList, false, ""));
                                    txt_title.setText("Select Hint Question");
                                    listView_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            dialog.dismiss();
                                            hintQuestionPosition = position;
                                            // A valid row sets the question text and code; an
                                            // out-of-range position clears both, which the submit
                                            // check then reports as "Required".
                                            if (position < DialogListAdapter.items.size()) {
                                                etHintQuestion.setText(DialogListAdapter.items.get(hintQuestionPosition).getText());
                                                selectedHintQuestionCode = Integer.valueOf(DialogListAdapter.items.get(hintQuestionPosition).getValue().toString());
                                                etHintQuestion.setError(null);
                                            } else {
                                                etHintQuestion.setText("");
                                                etHintQuestion.setError("Required");
                                                selectedHintQuestionCode = 0;
                                                hintQuestionPosition = -1;
                                            }
                                        }
                                    });
                                    // Filters hintQuestionList by case-insensitive substring of
                                    // the question text; an empty search shows the full list
                                    // again.
                                    et_search.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            Log.v("Entered Text is ", "" + s.toString());
                                            if (!s.toString().equals("")) {
                                                ArrayList<DialogListModel> filterList = new ArrayList<>();
                                                for (int i = 0; i < hintQuestionList.size(); i++) {
                                                    if ((hintQuestionList.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase()))) {
                                                        DialogListModel model = new DialogListModel();
                                                        model.setText(hintQuestionList.get(i).getText());
                                                        model.setValue(hintQuestionList.get(i).getValue());
                                                        filterList.add(model);
                                                    }
                                                }
                                                Log.v("filterList", "" + filterList);
                                                listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, filterList, true, s.toString()));
                                            } else {
                                                listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, hintQuestionList, false, ""));
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    // Shown only while the activity is alive, for the same
                                    // bad-token reason as the other dialogs.
                                    if (!dialog.isShowing() && !OfflineKycRegistrationActivity.this.isFinishing() && !OfflineKycRegistrationActivity.this.isDestroyed()) {
                                        dialog.show();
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
     * Rebinds the declaration ListView to declarationList and sizes it with
     * AppUtils.setListViewHeight. While any entry exists, every child of the gender and marital
     * status groups is disabled, and they are enabled again when the list is empty.
     */
    public final void showDeclarationList() {
        try {
            DeclarationAdapter adapter = new DeclarationAdapter(OfflineKycRegistrationActivity.this, declarationList);
            lvIdList.setAdapter(adapter);
            AppUtils.setListViewHeight(lvIdList);
            if (declarationList != null && declarationList.size() > 0) {
                // The relations offered were requested for the current gender and marital status,
                // so those choices are locked while entries exist to keep the added relations
                // consistent with the submitted values.
                for (int i = 0; i < rgGender.getChildCount(); i++) {
                    rgGender.getChildAt(i).setEnabled(false);
                }
                for (int i = 0; i < rgMaritalStatus.getChildCount(); i++) {
                    rgMaritalStatus.getChildAt(i).setEnabled(false);
                }
            } else {
                for (int i = 0; i < rgGender.getChildCount(); i++) {
                    rgGender.getChildAt(i).setEnabled(true);
                }
                for (int i = 0; i < rgMaritalStatus.getChildCount(); i++) {
                    rgMaritalStatus.getChildAt(i).setEnabled(true);
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Builds the full RegistrationFormModel from the screen, then asks the server to send an OTP
     * to the first mobile number. The form itself is not posted here; it is saved for
     * VerifyRegOtpActivity only after an OTP is issued. Called only after both validation passes
     * in the submit handler.
     */
    public final void submitRegistration() {
        try {
            // Any exception while building the model, such as a non-numeric sponsor, proposer or
            // pincode, is caught by the outer handler and no OTP request is sent.
            RegistrationFormModel formModel = new RegistrationFormModel();
            if (rgGender.getCheckedRadioButtonId() == R.id.male) {
                formModel.setGender("M");
            } else if (rgGender.getCheckedRadioButtonId() == R.id.female) {
                formModel.setGender("F");
            } else if (rgGender.getCheckedRadioButtonId() == R.id.transgender) {
                formModel.setGender("T");
            }
            if (rgMaritalStatus.getCheckedRadioButtonId() == R.id.married) {
                formModel.setMaritalStatus("Y");
            } else {
                formModel.setMaritalStatus("N");
            }
            // The name title is the spinner's selected item text; the submit check has already
            // ruled out the "Select Name Title" prompt.
            formModel.setNameTitle(spinnerNameTitle.getSelectedItem().toString());
            // joinDate comes from fetchJoinDate, started in onCreate, and is null if that response
            // has not been handled.
            formModel.setJoinDate(joinDate);
            formModel.setSponsor(Long.valueOf(etSponsorNo.getText().toString()));
            formModel.setProposer(Long.valueOf(etProposerNo.getText().toString()));
            formModel.setApplicantName(etApplicantName.getText().toString());
            formModel.setProfileImage(profileImageData);
            formModel.setFatherName(etFatherName.getText().toString());
            formModel.setHusbandName(etHusbandName.getText().toString());
            // Both dates are sent from the raw value holders, not from the formatted text in the
            // edit fields.
            formModel.setApplicantDob(tvApplicantDobValue.getText().toString());
            formModel.setNomineeName(etNomineeName.getText().toString());
            formModel.setNomineeDob(tvNomineeDobValue.getText().toString());
            formModel.setNomineeRelation(etNomineeRelation.getText().toString());
            formModel.setNomineeAddress(etNomineeAddress.getText().toString());
            formModel.setAddress(etAddress.getText().toString());
            formModel.setCity(etCity.getText().toString());
            formModel.setPost(etPost.getText().toString());
            formModel.setTehsil(etTehsil.getText().toString());
            formModel.setDistrictName(selectedDistrictName);
            formModel.setStateName(selectedStateName);
            // A blank pincode is sent as 0; otherwise the text is parsed, so "452001" becomes
            // 452001.
            if (etPincode.getText().toString().trim().isEmpty()) {
                formModel.setPincode(0);
            } else {
                formModel.setPincode(etPincode.getText().toString().isEmpty() ? 0 : Integer.valueOf(etPincode.getText().toString()));
            }
            // Phone and IP address are always sent as empty strings from this screen.
            formModel.setPhone("");
            formModel.setMobile1(etMobile1.getText().toString());
            formModel.setMobile2(etMobile2.getText().toString());
            formModel.setEmail(etEmail.getText().toString().trim());
            formModel.setPAN(etPanNo.getText().toString());
            // The bank code is sent only when the bank name is still shown; otherwise 0 is sent.
            if (selectedBankCode == 0 || etBankName.getText().toString().trim().isEmpty()) {
                formModel.setBankCode(0);
            } else {
                formModel.setBankCode(selectedBankCode);
            }
            String networkNewCode = "";
            // With no branch picked an empty branch code is sent instead of null.
            if (selectedBranchCode == null || selectedBranchCode.isEmpty()) {
                formModel.setBranchCode(networkNewCode);
            } else {
                formModel.setBranchCode(selectedBranchCode);
            }
            formModel.setBankAccountNumber(etAccountNo.getText().toString());
            formModel.setBankAccountProofImage(bankAccountProofImageData);
            formModel.setHintQuestionCode(selectedHintQuestionCode);
            formModel.setHintQuestionAnswer(etHintAnswer.getText().toString());
            formModel.setNewPassword(etPassword.getText().toString());
            // The proof codes are the fixed values set in onCreate, and the proof images are the
            // "0" defaults unless processImage replaced them.
            formModel.setIdProofCode(idProofCode);
            formModel.setIdProofImage(idProofImageData);
            formModel.setAddressProofCode(addressProofCode);
            formModel.setAddressProofImage(addressProofImageData);
            // A blank Aadhaar is sent as 0; otherwise Long.valueOf parses the digits.
            formModel.setAadhaarNumber((etAadhaarNo.getText().toString().isEmpty() ? 0l : Long.valueOf(etAadhaarNo.getText().toString())));
            // The declaration list is attached only when the declaration box is checked; otherwise
            // just "N" is sent.
            if (chkDeclaration.isChecked()) {
                formModel.setDeclaration("Y");
                formModel.setIdList(declarationList);
            } else {
                formModel.setDeclaration("N");
            }
            formModel.setIpAddress("");
            // Records the entry channel with the app's version name appended to "Android App v".
            formModel.setFeededBy("Android App v" + AppHelper.getCurrentAppVersion().getVersionName());

            // The OTP request carries only the first mobile number.
            UserModel userModel = new UserModel();
            userModel.setMobile(etMobile1.getText().toString());
            String req = new Gson().toJson(userModel);
            ApiRequestModel requestModel = new ApiRequestModel();
            requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, req));

            try {
                if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                    new ApiCaller(OfflineKycRegistrationActivity.this, apiService.sendOtpRegMobile(requestModel),
                            new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String response) {
                                    try {
                                        ResponseModel res = new Gson().fromJson(response, ResponseModel.class);
                                        // check holds the OTP as text. It is parsed as a double
                                        // and truncated, so "1234.0" and "1234" both give 1234,
                                        // while a null value or one that truncates to -1 shows the
                                        // invalid-number alert. Text that is not a number throws
                                        // and is reported.
                                        String otp = res.getCheck();
                                        if (otp != null && (Double.valueOf(otp).intValue() != -1)) {
                                            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                                                // Earlier saved data is cleared and the form is
                                                // written as JSON with commit(), which writes
                                                // synchronously, so the stored form is in place
                                                // before VerifyRegOtpActivity starts.
                                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("RegFormData", MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.putString("RegFormData", new Gson().toJson(formModel));
                                                editor.commit();
                                                // The next screen receives the origin marker
                                                // "OfflineKyc", the mobile the OTP was sent to, and
                                                // the OTP as an int.
                                                startActivity(new Intent(OfflineKycRegistrationActivity.this, VerifyRegOtpActivity.class)
                                                        .putExtra("from", "OfflineKyc")
                                                        .putExtra("RegMobile", etMobile1.getText().toString())
                                                        .putExtra("OTP", Double.valueOf(otp).intValue()));
                                            }
                                        } else {
                                            AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", "Invalid Registered Mobile Number", false);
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
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Asks the server whether the typed Aadhaar number is acceptable. The request is built outside
     * the try, so a non-numeric value makes Long.valueOf throw to the caller, whose own catch
     * reports it.
     */
    public final void checkAadhaar() {
        UserModel userModel = new UserModel();
        userModel.setAadhaarNumber(Long.valueOf(etAadhaarNo.getText().toString()));
        String req = new Gson().toJson(userModel);
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encodeRequest(this, req));
        try {
            if (AppUtils.isNetworkAvailable(this, true)) {
                new ApiCaller(this, apiService.checkAadhaarNumber(requestModel),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);
                                    // isExists() false means the number is refused: the field is
                                    // cleared and flagged and the server message shown. True
                                    // clears any earlier error so the submit check can pass.
                                    if (!responseModel.isExists()) {
                                        etAadhaarNo.setText("");
                                        etAadhaarNo.setError("Try Again !");
                                        AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", responseModel.getMessage(), false);
                                    } else {
                                        etAadhaarNo.setError(null);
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
     * Checks the account number against the chosen bank. Without a bank code it resets the bank
     * field and marks it required instead of calling the server.
     */
    public final void checkBankAccount() {
        if ((selectedBankCode == 0)) {
            etBankName.setText("");
            etBankName.setError("Required");
            selectedBankCode = 0;
        } else {
            BankBranchParams branchParams = new BankBranchParams();
            branchParams.setBankCode(selectedBankCode);
            branchParams.setBankAccountNumber(etAccountNo.getText().toString());

            // Only the bank code and account number are sent; the bank state and branch codes are
            // not part of this request.
            String inputString = new Gson().toJson(branchParams);
            ApiRequestModel requestModel = new ApiRequestModel();
            requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, inputString));
            try {
                if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                    new ApiCaller(OfflineKycRegistrationActivity.this, apiService.checkBankAccount(requestModel),
                            new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String response) {
                                    try {
                                        ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);
                                        // Two outcomes reject the account: isValid() false, or
                                        // valid with isExists() false. Both clear the account
                                        // number, flag it and show the server message; an accepted
                                        // account leaves the field's error as it was.
                                        if (!responseModel.isValid()) {
                                            etAccountNo.setText("");
                                            etAccountNo.setError("Try Again !");
                                            AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", responseModel.getMessage(), false);
                                        } else {
                                            if (!responseModel.isExists()) {
                                                etAccountNo.setText("");
                                                etAccountNo.setError("Try Again !");
                                                AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", responseModel.getMessage(), false);
                                            }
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
     * Sends the raw applicant date of birth to the server for an age check. A refusal empties both
     * the shown date and the raw holder and shows the server message; acceptance clears the
     * field's error.
     */
    public final void checkApplicantAge() {
        DateModel dateModel = new DateModel();
        // The raw holder text is sent, so this must run after the date picker or the restored
        // record has filled it.
        dateModel.setDate(tvApplicantDobValue.getText().toString());
        String inputString = new Gson().toJson(dateModel);
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, inputString));
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                new ApiCaller(OfflineKycRegistrationActivity.this, apiService.checkApplicantDob(requestModel),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);
                                    if (!responseModel.isExists()) {
                                        tvApplicantDobValue.setText("");
                                        etApplicantDob.setText("");
                                        etApplicantDob.setError("Try Again !");
                                        AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", responseModel.getMessage(), false);
                                    } else {
                                        etApplicantDob.setError(null);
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
     * Requests the bank list and shows it in a searchable dialog. The row handler is attached
     * without a focus check because only the bank name field opens this dialog.
     */
    public final void showBankDialog() {
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                new ApiCaller(OfflineKycRegistrationActivity.this, apiService.getBankList(),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    ArrayList<BankModel> res = new Gson().fromJson(response, new TypeToken<ArrayList<BankModel>>() {
                                    }.getType());
                                    bankList.clear();
                                    for (BankModel item : res) {
                                        DialogListModel model = new DialogListModel();
                                        model.setText(item.getBankName());
                                        // The bank code is stored as row text and parsed back into
                                        // selectedBankCode when a row is picked.
                                        model.setValue(String.valueOf(item.getBankCode()));
                                        bankList.add(model);
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }
                                try {
                                    final Dialog dialog = new Dialog(OfflineKycRegistrationActivity.this, R.style.ThemeDialogCustom);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.list_dialog);
                                    TextView txt_title = dialog.findViewById(R.id.txt_dialogTitle);
                                    TextInputEditText et_search = dialog.findViewById(R.id.et_dialog_search);
                                    final ListView listView_dialog = dialog.findViewById(R.id.listView_dialog);
                                    listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, bankList, false, ""));
                                    txt_title.setText("Select Bank");
                                    listView_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            dialog.dismiss();
                                            bankPosition = position;
                                            // A valid row sets the bank name and code; an
                                            // out-of-range position clears both and marks the bank
                                            // required.
                                            if (position < DialogListAdapter.items.size()) {
                                                etBankName.setText(DialogListAdapter.items.get(bankPosition).getText());
                                                selectedBankCode = Integer.valueOf(DialogListAdapter.items.get(bankPosition).getValue().toString());
                                                etBankName.setError(null);
                                            } else {
                                                etBankName.setText("");
                                                etBankName.setError("Required");
                                                selectedBankCode = 0;
                                                bankPosition = -1;
                                            }
                                            // Any bank pick, even the same bank again, empties the
                                            // branch and marks it required, because branches are
                                            // listed per bank.
                                            etBranchName.setText("");
                                            etBranchName.setError("Required");
                                            selectedBranchCode = null;
                                            branchPosition = -1;
                                        }
                                    });
                                    // Filters bankList by case-insensitive substring of the bank
                                    // name; an empty search restores every bank.
                                    et_search.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            Log.v("Entered Text is ", "" + s.toString());
                                            if (!s.toString().equals("")) {
                                                ArrayList<DialogListModel> filterList = new ArrayList<>();
                                                for (int i = 0; i < bankList.size(); i++) {
                                                    if ((bankList.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase()))) {
                                                        DialogListModel model = new DialogListModel();
                                                        model.setText(bankList.get(i).getText());
                                                        model.setValue(bankList.get(i).getValue());
                                                        filterList.add(model);
                                                    }
                                                }
                                                Log.v("filterList", "" + filterList);
                                                listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, filterList, true, s.toString()));
                                            } else {
                                                listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, bankList, false, ""));
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    // Shown only while the activity is alive, for the same
                                    // bad-token reason as the other dialogs.
                                    if (!dialog.isShowing() && !OfflineKycRegistrationActivity.this.isFinishing() && !OfflineKycRegistrationActivity.this.isDestroyed()) {
                                        dialog.show();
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
     * Requests the branches of the chosen bank in the chosen bank state and shows them in a
     * searchable dialog. Callers check that both codes are set before calling.
     */
    public final void showBranchDialog() {
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                // The codes are copied into locals when the request is built, so the request
                // carries the choices made at this moment.
                int bankCode = selectedBankCode;
                int stateCode = selectedBankStateCode;
                BankBranchParams branchParams = new BankBranchParams();
                branchParams.setBankCode(bankCode);
                branchParams.setStateCode(stateCode);
                String inputString = new Gson().toJson(branchParams);
                ApiRequestModel requestModel = new ApiRequestModel();
                requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, inputString));
                try {
                    if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                        new ApiCaller(OfflineKycRegistrationActivity.this, apiService.getBranchList(requestModel),
                                new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String response) {
                                        try {
                                            ArrayList<BankBranchModel> res = new Gson().fromJson(response, new TypeToken<ArrayList<BankBranchModel>>() {
                                            }.getType());
                                            branchList.clear();
                                            for (BankBranchModel item : res) {
                                                DialogListModel model = new DialogListModel();
                                                model.setText(item.getBranchName());
                                                // The branch code is stored as the server gives it,
                                                // without conversion, and kept as text in
                                                // selectedBranchCode.
                                                model.setValue(item.getBranchCode());
                                                branchList.add(model);
                                            }
                                        } catch (Exception e) {
                                            AppHelper.reportBug(getApplicationContext(), e);
                                        }
                                        try {
                                            final Dialog dialog = new Dialog(OfflineKycRegistrationActivity.this, R.style.ThemeDialogCustom);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.list_dialog);
                                            TextView txt_title = dialog.findViewById(R.id.txt_dialogTitle);
                                            txt_title.setText("Select Branch");
                                            TextInputEditText et_search = dialog.findViewById(R.id.et_dialog_search);
                                            final ListView listView_dialog = dialog.findViewById(R.id.listView_dialog);
                                            listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, branchList, false, ""));
                                            // The row handler is attached only while etBranchName
                                            // holds focus; a valid row sets the branch name and
                                            // code, an out-of-range one clears both and marks the
                                            // branch required.
                                            if (etBranchName.hasFocus()) {
                                                listView_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        dialog.dismiss();
                                                        branchPosition = position;
                                                        if (position < DialogListAdapter.items.size()) {
                                                            etBranchName.setText(DialogListAdapter.items.get(branchPosition).getText());
                                                            selectedBranchCode = DialogListAdapter.items.get(branchPosition).getValue().toString();
                                                            etBranchName.setError(null);
                                                        } else {
                                                            etBranchName.setText("");
                                                            etBranchName.setError("Required");
                                                            selectedBranchCode = null;
                                                            branchPosition = -1;
                                                        }
                                                    }
                                                });
                                            }
                                            // Filters branchList by case-insensitive substring of
                                            // the branch name; an empty search restores the full
                                            // list.
                                            et_search.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                }

                                                @Override
                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                    Log.v("Entered Text is ", "" + s.toString());
                                                    if (!s.toString().equals("")) {
                                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                                        for (int i = 0; i < branchList.size(); i++) {
                                                            if ((branchList.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase()))) {
                                                                DialogListModel model = new DialogListModel();
                                                                model.setText(branchList.get(i).getText());
                                                                model.setValue(branchList.get(i).getValue());
                                                                filterList.add(model);
                                                            }
                                                        }
                                                        Log.v("filterList", "" + filterList);
                                                        listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, filterList, true, s.toString()));
                                                    } else {
                                                        listView_dialog.setAdapter(new DialogListAdapter(OfflineKycRegistrationActivity.this, branchList, false, ""));
                                                    }
                                                }

                                                @Override
                                                public void afterTextChanged(Editable s) {
                                                }
                                            });
                                            // Shown only while the activity is alive, for the same
                                            // bad-token reason as the other dialogs.
                                            if (!dialog.isShowing() && !OfflineKycRegistrationActivity.this.isFinishing() && !OfflineKycRegistrationActivity.this.isDestroyed()) {
                                                dialog.show();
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

    /**
     * Starts the camera app with a target file, so the full-size photo is written there and
     * onCaptureImageResult can read it from capturedImagePath.
     */
    public final void openCamera() {
        try {
            // The file name is the current time to the second plus ".jpg".
            String ImageName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            // Photos go to a "KycImages" folder inside the app-specific external Pictures
            // directory, which needs no storage permission on its own.
            File imgStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "KycImages");
            if (!imgStorageDir.exists()) imgStorageDir.mkdirs();
            boolean success = true;
            if (!imgStorageDir.exists()) {
                success = imgStorageDir.mkdirs();
            }
            if (!success) {
                // A folder that cannot be created is only logged; the camera is still launched
                // with a path inside it.
                Log.i("", "failed to create directory " + imgStorageDir.getPath());
            }
            capturedImagePath = imgStorageDir.getPath() + File.separator + ImageName;

            File file = new File(capturedImagePath);
            Intent intent = new Intent();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(
                        this, "com.ralbevan.provider", file);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(file);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            // With EXTRA_OUTPUT set, the camera app writes the image to the given Uri instead of
            // returning it in the result Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, requestCamera);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Empties the declaration inputs and forgets the picked relation name, code and position, so
     * the next entry cannot reuse the previous relation.
     */
    public final void clearDeclarationFields() {
        try {
            etDeclareId.setText("");
            etDeclareName.setText("");
            etDeclareRelation.setText("");
            selectedRelationName = null;
            selectedRelationCode = 0;
            relationPosition = -1;
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Looks up the name for a typed declare ID and fills it into etDeclareName. IDs of 0 or blank
     * send nothing; non-numeric text throws and is reported.
     */
    public final void fetchDeclarationName() {
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                long DeclareId = 0l;
                if (!etDeclareId.getText().toString().isEmpty()) {
                    DeclareId = Long.valueOf(etDeclareId.getText().toString());
                }
                if (DeclareId > 0) {
                    UserModel userModel = new UserModel();
                    userModel.setUserId(DeclareId);
                    String req = new Gson().toJson(userModel);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, req));
                    try {
                        if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                            new ApiCaller(OfflineKycRegistrationActivity.this, apiService.getDirectSellerName(requestModel),
                                    new ApiCaller.ResultListener() {
                                        @Override
                                        public void handleResult(String response) {
                                            try {
                                                SponsorInfoModel model = new Gson().fromJson(response, SponsorInfoModel.class);
                                                // A null message means success and the first detail
                                                // is taken as the name; any message means refusal,
                                                // clearing the ID and name and showing the message.
                                                if (model.getMessage() == null) {
                                                    etDeclareName.setText(model.getDetails().get(0));
                                                    AppUtils.scrollToView(scrollView, etDeclareRelation);
                                                } else {
                                                    etDeclareId.setText("");
                                                    etDeclareId.setError("Try Again !");
                                                    etDeclareName.setText("");
                                                    AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", model.getMessage(), false);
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
     * Asks the server whether the email may be used; it sends the text as typed. isExists() false
     * clears and flags the field and shows the server message; true clears any earlier error.
     */
    public final void checkEmail() {
        UserModel userModel = new UserModel();
        userModel.setEmail(etEmail.getText().toString());
        String req = new Gson().toJson(userModel);
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, req));
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                new ApiCaller(OfflineKycRegistrationActivity.this, apiService.checkEmail(requestModel),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);
                                    if (!responseModel.isExists()) {
                                        etEmail.setText("");
                                        etEmail.setError("Try Again !");
                                        AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", responseModel.getMessage(), false);
                                    } else {
                                        etEmail.setError(null);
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
     * Opens a chooser for any app that can return an image; the result arrives in onActivityResult
     * under requestGallery.
     */
    public final void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), requestGallery);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    // Scales the image down to at most 1000px, compresses it below 50 KB and stores it as Base64 for the selected proof
    public Bitmap processImage(Bitmap bitmap) {
        // A null bitmap is returned unchanged and nothing is stored.
        if (bitmap != null) {
            try {
                int MAX_IMAGE_SIZE = 1000;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                int imgWidth = bitmap.getHeight();
                int imgHeight = bitmap.getWidth();
                // Only images larger than 1000 on a side are scaled, keeping the aspect ratio with
                // the long side set to 1000. For 3000x2000 the ratio is 1.5, giving 1000x666 after
                // the int cast; for 1200x1600 the ratio is 1.333, giving 750x1000. If scaling runs
                // out of memory the original bitmap is kept.
                if (width > MAX_IMAGE_SIZE || height > MAX_IMAGE_SIZE) {
                    if (width > height) {
                        float ratio = (float) width / height;
                        width = MAX_IMAGE_SIZE;
                        height = (int) (width / ratio);

                        try {
                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    } else {
                        float ratio = (float) height / width;
                        height = MAX_IMAGE_SIZE;
                        width = (int) (height / ratio);
                        try {
                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The copy is written to the app's internal files directory, named by the current
                // time in milliseconds.
                File file = new File(getFilesDir(), +System.currentTimeMillis() + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
                int quality = 100;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int stream_length = 50 * 1024;
                // Compression starts at quality 95 and drops by 5 per round until the JPEG is
                // under 50 KB or quality reaches 5, so there are at most 19 rounds. If even
                // quality 5 stays at or above 50 KB, that last encoding is kept. The stream is
                // reset each round so only the latest encoding remains.
                while (stream_length >= 50 * 1024 && quality > 5) {
                    try {
                        bos.flush();
                        bos.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    quality -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                    stream_length = bos.toByteArray().length;
                    Log.d("test upload", "Quality: " + quality);
                    Log.d("test upload", "Size: " + stream_length / 1024 + " KB");
                }
                // The Base64 text goes to the field matching the button that started the pick; the
                // same bytes are written to the file below.
                switch (selectedImageButtonId) {
                    case R.id.btnSelectProfileImage:
                        profileImageData = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                        break;
                    case R.id.btnSelectIdProof:
                        idProofImageData = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                        break;
                    case R.id.btnSelectAddressProof:
                        addressProofImageData = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                        break;
                    case R.id.btnSelectBankAccountProof:
                        bankAccountProofImageData = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                        break;
                }

                // The file write is separate from the Base64 result; a write failure is only
                // printed and the stored image data is kept.
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(bos.toByteArray());
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
        // Returns the scaled bitmap, or the original when no scaling was needed or scaling failed,
        // for the caller to preview.
        return bitmap;
    }

    /**
     * Fetches the server's current date and stores it in joinDate for submitRegistration; a parse
     * failure leaves joinDate unchanged.
     */
    public final void fetchJoinDate() {
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                new ApiCaller(OfflineKycRegistrationActivity.this, apiService.getCurrentDateMdy(),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    JoinDateModel res = new Gson().fromJson(response, JoinDateModel.class);
                                    joinDate = res.getJoinDate();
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
     * Asks the server whether the first mobile number may be registered under the typed sponsor
     * and proposer. Both numbers are parsed before the try, so callers ensure they are filled;
     * non-numeric text throws to the caller's catch.
     */
    public final void checkMobile() {
        UserModel userModel = new UserModel();
        userModel.setDirectSellerId(Long.valueOf(etSponsorNo.getText().toString()));
        userModel.setMobile(etMobile1.getText().toString());
        userModel.setProposer(Long.valueOf(etProposerNo.getText().toString()));
        String req = new Gson().toJson(userModel);

        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encodeRequest(this, req));

        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                new ApiCaller(OfflineKycRegistrationActivity.this, apiService.checkRegisteredMobile(requestModel),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);
                                    // isExists() false clears and flags the mobile and shows the
                                    // server message; true clears any earlier error so the submit
                                    // check can pass.
                                    if (!responseModel.isExists()) {
                                        etMobile1.setText("");
                                        etMobile1.setError("Try Again !");
                                        AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", responseModel.getMessage(), false);
                                    } else {
                                        etMobile1.setError(null);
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
     * The Intent is not read: the photo is decoded from capturedImagePath, where the camera was
     * told to write it. A missing file leaves bp null. Only the bank proof preview is updated
     * here; for the bank proof button a null bp clears the preview, which the submit check then
     * reports.
     */
    public final void onCaptureImageResult(Intent data) {
        Bitmap bp = null;
        try {
            File f = new File(capturedImagePath);
            if (f.exists()) {
                String path = f.getAbsolutePath();
                bp = processImage(BitmapFactory.decodeFile(path));
            }
            if (selectedImageButtonId == R.id.btnSelectBankAccountProof) {
                imgBankAccountProof.setImageBitmap(bp);
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Reads the picked image through the content resolver and processes it. An IOException or a
     * null Intent leaves bp null, which clears the bank proof preview when that button started the
     * pick.
     */
    public final void onSelectFromGalleryResult(Intent data) {
        Bitmap bp = null;
        try {
            if (data != null) {
                try {
                    bp = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    bp = processImage(bp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (selectedImageButtonId == R.id.btnSelectBankAccountProof) {
                imgBankAccountProof.setImageBitmap(bp);
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Asks the server whether the PAN may be used; it sends the text as typed, while the format
     * check uppercased it. isExists() false clears and flags the field and shows the server
     * message; true clears any earlier error.
     */
    public final void checkPan() {
        UserModel userModel = new UserModel();
        userModel.setPAN(etPanNo.getText().toString());
        String req = new Gson().toJson(userModel);
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, req));

        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                new ApiCaller(OfflineKycRegistrationActivity.this, apiService.checkPan(requestModel),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);
                                    if (!responseModel.isExists()) {
                                        etPanNo.setText("");
                                        etPanNo.setError("Try Again !");
                                        AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", responseModel.getMessage(), false);
                                    } else {
                                        etPanNo.setError(null);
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
     * Compares password and confirmation exactly, case-sensitive; on any difference the
     * confirmation is cleared and flagged and an alert is shown.
     */
    public final void matchPassword() {
        try {
            if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                etConfirmPassword.setText("");
                etConfirmPassword.setError("Try Again !");
                AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", "Password Not Match", false);
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Checks the password format and, on failure, clears it, flags it and explains the rule. An
     * empty password is skipped here and caught by the submit check.
     */
    public final void validatePassword() {
        try {
            if (!etPassword.getText().toString().isEmpty()) {
                String password = etPassword.getText().toString();
                // Requires 6 to 20 characters drawn from letters, digits and !@#$%_, with at least
                // one letter and one digit. "abc123" passes; "abc12" is too short, "abcdef" has no
                // digit and "abc 123" contains a space, so all three fail.
                String pattern = "^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9!@#$%_]{6,20}$";
                Pattern compiledPattern = Pattern.compile(pattern);
                Matcher matcher = compiledPattern.matcher(password);
                if (!matcher.matches()) {
                    etPassword.setText("");
                    etPassword.setError("Try Again !");
                    AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", "Passwords to a length of 6 to 20 Alphabets,Number and special characters. At Least One Alphabet and One Digit Required. Do not include Space.", false);
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Looks up the proposer for the typed sponsor and proposer numbers and shows the proposer's
     * name. Nothing is sent unless both parse to numbers above 0; non-numeric text throws and is
     * reported.
     */
    public final void fetchProposerInfo() {
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                Long ProposerNo = 0l;
                if (!etProposerNo.getText().toString().isEmpty()) {
                    ProposerNo = Long.valueOf(etProposerNo.getText().toString());
                }
                Long SponsorNo = 0l;
                if (!etSponsorNo.getText().toString().isEmpty()) {
                    SponsorNo = Long.valueOf(etSponsorNo.getText().toString());
                }
                if (SponsorNo > 0 && ProposerNo > 0) {
                    ProposerInfoParams infoParams = new ProposerInfoParams();
                    infoParams.setUsercode(ProposerNo);
                    infoParams.setSponsor(SponsorNo);
                    String request = new Gson().toJson(infoParams);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, request));

                    try {
                        if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                            new ApiCaller(OfflineKycRegistrationActivity.this, apiService.getProposerInfo(requestModel),
                                    new ApiCaller.ResultListener() {
                                        @Override
                                        public void handleResult(String response) {
                                            try {
                                                ProposerInfoModel res = new Gson().fromJson(response, ProposerInfoModel.class);
                                                // The proposer is accepted only when the server
                                                // marks it both isDownline and isProposerAllow; the
                                                // first detail is shown as the name. Otherwise the
                                                // number is cleared, flagged and the server message
                                                // shown.
                                                if (res.isDownline() && res.isProposerAllow()) {
                                                    tvProposerName.setText(res.getDetails().get(0));
                                                    AppUtils.scrollToView(scrollView, etApplicantName);
                                                } else {
                                                    etProposerNo.setText("");
                                                    etProposerNo.setError("Try Again !");
                                                    tvProposerName.setText("");
                                                    tvProposerAddress.setText("");
                                                    AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", res.getMessage(), false);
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
     * Offers camera, gallery or cancel. The chosen option is recorded before the permission check,
     * so when permission is missing onRequestPermissionsResult can open the same picker after a
     * grant.
     */
    public final void selectImage() {
        try {
            CharSequence[] items = {"Take Photo from Camera", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(OfflineKycRegistrationActivity.this);
            builder.setTitle("Select Image");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // The camera or gallery opens right away only when AppUtils.checkPermission
                    // returns true; otherwise nothing opens from here.
                    boolean result = AppUtils.checkPermission(OfflineKycRegistrationActivity.this);
                    if (items[item].equals("Take Photo from Camera")) {
                        selectedImageOption = "Take Photo from Camera";
                        if (result) {
                            openCamera();
                        }
                    } else if (items[item].equals("Choose from Gallery")) {
                        selectedImageOption = "Choose from Gallery";
                        if (result) {
                            openGallery();
                        }
                    } else if (items[item].equals("Cancel")) {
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
     * Looks up the typed sponsor and shows the sponsor's name. Nothing is sent unless the number
     * parses to a value above 0; non-numeric text throws and is reported.
     */
    public final void fetchSponsorInfo() {
        try {
            if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                Long SponsorID = 0l;
                if (!etSponsorNo.getText().toString().isEmpty()) {
                    SponsorID = Long.valueOf(etSponsorNo.getText().toString());
                }
                if (SponsorID > 0) {
                    UserModel userModel = new UserModel();
                    userModel.setUserId(SponsorID);
                    String req = new Gson().toJson(userModel);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encodeRequest(OfflineKycRegistrationActivity.this, req));
                    try {
                        if (AppUtils.isNetworkAvailable(OfflineKycRegistrationActivity.this, true)) {
                            new ApiCaller(OfflineKycRegistrationActivity.this, apiService.getSponsorInfo(requestModel),
                                    new ApiCaller.ResultListener() {
                                        @Override
                                        public void handleResult(String response) {
                                            try {
                                                SponsorInfoModel model = new Gson().fromJson(response, SponsorInfoModel.class);
                                                // The sponsor is accepted only when the server marks
                                                // it both isLegCount and isSponsorAllow; the first
                                                // detail is shown as the name and the proposer field
                                                // is scrolled into view. Otherwise the number is
                                                // cleared, flagged and the server message shown.
                                                if (model.isLegCount() && model.isSponsorAllow()) {
                                                    tvSponsorName.setText(model.getDetails().get(0));
                                                    AppUtils.scrollToView(scrollView, etProposerNo);
                                                } else {
                                                    etSponsorNo.setText("");
                                                    etSponsorNo.setError("Try Again !");
                                                    tvSponsorName.setText("");
                                                    tvSponsorAddress.setText("");
                                                    AppUtils.showAlert(OfflineKycRegistrationActivity.this, "Message", model.getMessage(), false);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are routed; cancelled and other result codes are ignored.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK) {
                try {
                    // The request code decides the handler; other codes fall through untouched.
                    if (requestCode == requestGallery) {
                        onSelectFromGalleryResult(data);
                    } else if (requestCode == requestCamera) {
                        onCaptureImageResult(data);
                    }
                } catch (Exception e) {
                    Log.e("response", e.getMessage());
                    AppHelper.reportBug(getApplicationContext(), e);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // BaseActivity's overload receives the layout id, so the views below can be looked up
            // right after it.
            super.onCreate(savedInstanceState, R.layout.activity_offline_kyc_registration);

            apiService = AppHelper.getApiService(this);
            // The raw date holders are created in code, not found in the layout, so they never
            // appear on screen.
            tvApplicantDobValue = new TextView(this);
            tvNomineeDobValue = new TextView(this);

            sponsorLayout = findViewById(R.id.input_layout_sponsor);
            etSponsorNo = findViewById(R.id.et_reg_sponser_no);
            tvSponsorName = findViewById(R.id.et_reg_sponser_name);
            tvSponsorAddress = findViewById(R.id.et_reg_sponser_add);
            etProposerNo = findViewById(R.id.et_reg_Proposer_No);
            tvProposerName = findViewById(R.id.et_reg_Proposer_Name);
            tvProposerAddress = findViewById(R.id.et_reg_Proposer_Address);
            etApplicantName = findViewById(R.id.et_reg_Applicant_Name);
            etFatherName = findViewById(R.id.et_reg_Father_Name);
            etHusbandName = findViewById(R.id.et_reg_Husband_Name);
            etNomineeName = findViewById(R.id.et_reg_Nominee_Name);
            etApplicantDob = findViewById(R.id.et_reg_Applicant_DOB);
            etNomineeDob = findViewById(R.id.et_reg_Nominee_DOB);
            chkTermCond = findViewById(R.id.chk_term_cond);
            tvTermCond = findViewById(R.id.tv_term_cond);
            AppUtils.setupDateInput(etNomineeDob, this);
            etAddress = findViewById(R.id.et_reg_Adrress);
            etState = findViewById(R.id.et_reg_state);
            etDistrict = findViewById(R.id.et_reg_District);
            etTehsil = findViewById(R.id.et_reg_Tehsil);
            etPost = findViewById(R.id.et_reg_Post);
            etCity = findViewById(R.id.et_reg_City);
            etPincode = findViewById(R.id.et_reg_Pincode);
            etMobile1 = findViewById(R.id.et_reg_mobile1);
            etMobile2 = findViewById(R.id.et_reg_mobile2);
            etEmail = findViewById(R.id.et_reg_email);
            aadhaarLayout = findViewById(R.id.input_layout_aadhaar);
            etAadhaarNo = findViewById(R.id.et_reg_Aadhaar_No);
            etBankName = findViewById(R.id.et_reg_bank_name);
            etBankState = findViewById(R.id.et_reg_bank_state);
            etBranchName = findViewById(R.id.et_reg_Branch_Name);
            etAccountNo = findViewById(R.id.et_reg_account_no);
            etPanNo = findViewById(R.id.et_reg_Panno);
            etPassword = findViewById(R.id.et_reg_Password);
            etConfirmPassword = findViewById(R.id.et_reg_Confirm_Password);
            etHintQuestion = findViewById(R.id.et_reg_hint_question);
            etHintAnswer = findViewById(R.id.reg_hint_ans);
            btnSubmit = findViewById(R.id.btn_reg_Submit);
            scrollView = findViewById(R.id.Reg_Scroll_view);
            rgGender = findViewById(R.id.Reg_gender);
            rbMale = findViewById(R.id.male);
            rbFemale = findViewById(R.id.female);
            rbTransgender = findViewById(R.id.transgender);
            rgMaritalStatus = findViewById(R.id.Reg_marital_status);
            rbMarried = findViewById(R.id.married);
            rbUnmarried = findViewById(R.id.unmarried);
            spinnerNameTitle = findViewById(R.id.spinner_name_title);
            etNomineeRelation = findViewById(R.id.et_reg_nominee_relation);
            etNomineeAddress = findViewById(R.id.et_reg_nominee_address);
            husbandNameLayout = findViewById(R.id.input_layout_husband_name);
            chkDeclaration = findViewById(R.id.chk_declaration);
            tvDeclaration = findViewById(R.id.tv_declaration);
            // The declaration text comes from a string resource rendered as HTML in legacy mode.
            tvDeclaration.setText(HtmlCompat.fromHtml(getResources().getString(R.string.declarationText), HtmlCompat.FROM_HTML_MODE_LEGACY));
            tvDeclarationDetail = findViewById(R.id.tv_declaration_detail);
            layoutDeclaration = findViewById(R.id.layout_declaration);
            etDeclareId = findViewById(R.id.et_reg_declare_id);
            etDeclareName = findViewById(R.id.et_reg_declare_name);
            etDeclareRelation = findViewById(R.id.et_reg_declare_relation);
            rgDeclareActive = findViewById(R.id.Reg_declare_active);
            btnAdd = findViewById(R.id.btn_add);
            lvIdList = findViewById(R.id.listview_idlist);

            // The declaration details and entry area are shown only while the box is checked.
            chkDeclaration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int visible = isChecked ? View.VISIBLE : View.GONE;
                    tvDeclarationDetail.setVisibility(visible);
                    layoutDeclaration.setVisibility(visible);
                }
            });
            // The husband field is shown only when Married is checked, and its hint follows
            // gender: female gives "Husband Name *", transgender "Husband/Wife Name *", anything
            // else "Wife Name *". This listener and the marital status one below apply the same
            // rule, so the result is the same whichever is changed last.
            rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (rgMaritalStatus.getCheckedRadioButtonId() == R.id.married) {
                        husbandNameLayout.setVisibility(View.VISIBLE);
                        if (checkedId == R.id.female) {
                            husbandNameLayout.setHint("Husband Name *");
                        } else if (checkedId == R.id.transgender) {
                            husbandNameLayout.setHint("Husband/Wife Name *");
                        } else {
                            husbandNameLayout.setHint("Wife Name *");
                        }
                    } else {
                        husbandNameLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Mirror of the gender listener, keyed on the marital status change; switching away
            // from Married hides the husband field.
            rgMaritalStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.married) {
                        husbandNameLayout.setVisibility(View.VISIBLE);
                        if (rgGender.getCheckedRadioButtonId() == R.id.female) {
                            husbandNameLayout.setHint("Husband Name *");
                        } else if (rgGender.getCheckedRadioButtonId() == R.id.transgender) {
                            husbandNameLayout.setHint("Husband/Wife Name *");
                        } else {
                            husbandNameLayout.setHint("Wife Name *");
                        }
                    } else {
                        husbandNameLayout.setVisibility(View.GONE);
                    }
                }
            });

            // No soft keyboard opens for these fields; their text is set by pick dialogs, the date
            // picker or the restored record.
            etApplicantDob.setInputType(InputType.TYPE_NULL);
            etNomineeDob.setInputType(InputType.TYPE_NULL);
            etState.setInputType(InputType.TYPE_NULL);
            etDistrict.setInputType(InputType.TYPE_NULL);
            etBankName.setInputType(InputType.TYPE_NULL);
            etBankState.setInputType(InputType.TYPE_NULL);
            etBranchName.setInputType(InputType.TYPE_NULL);
            etHintQuestion.setInputType(InputType.TYPE_NULL);
            etDeclareRelation.setInputType(InputType.TYPE_NULL);

            // Focus listeners run the blur checks and open dialogs on the first tap; click
            // listeners below handle taps on dialog fields that already have focus.
            etSponsorNo.setOnFocusChangeListener(focusListener);
            etProposerNo.setOnFocusChangeListener(focusListener);
            etBankName.setOnFocusChangeListener(focusListener);
            etBankState.setOnFocusChangeListener(focusListener);
            etBranchName.setOnFocusChangeListener(focusListener);
            etHintQuestion.setOnFocusChangeListener(focusListener);
            etMobile1.setOnFocusChangeListener(focusListener);
            etEmail.setOnFocusChangeListener(focusListener);
            etPanNo.setOnFocusChangeListener(focusListener);
            etAccountNo.setOnFocusChangeListener(focusListener);
            etPassword.setOnFocusChangeListener(focusListener);
            etConfirmPassword.setOnFocusChangeListener(focusListener);
            etNomineeDob.setOnFocusChangeListener(focusListener);
            etDeclareId.setOnFocusChangeListener(focusListener);
            etDeclareRelation.setOnFocusChangeListener(focusListener);

            etDeclareRelation.setOnClickListener(newListener);
            etBankName.setOnClickListener(newListener);
            etBankState.setOnClickListener(newListener);
            etBranchName.setOnClickListener(newListener);
            etHintQuestion.setOnClickListener(newListener);
            btnAdd.setOnClickListener(newListener);
            btnSubmit.setOnClickListener(newListener);
            tvTermCond.setOnClickListener(newListener);
            // Ticking the terms box clears its "Required" error and shows a notice that details
            // cannot be corrected once a direct seller is sponsored under the ID. The OK button
            // only dismisses the dialog; unticking does nothing.
            chkTermCond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        chkTermCond.setError(null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(OfflineKycRegistrationActivity.this);
                        builder.setTitle("Message")
                                .setMessage(Html.fromHtml("<p>Before submitting your KYC, please verify the details filled by you. Once you sponsor any direct seller under your Id, you will not able to make any correction.<br/>" +
                                        "<hr/>" +
                                        "KYC \u0905\u092a\u0932\u094b\u0921  \u0915\u0930\u0928\u0947 \u0938\u0947 \u092a\u0942\u0930\u094d\u0935 \u0906\u092a\u0915\u0947 \u0926\u094d\u0935\u093e\u0930\u093e \u092d\u0930\u0940 \u0917\u092f\u0940 \u0938\u0942\u091a\u0928\u093e\u0913\u0902 \u0915\u094b \u0905\u091a\u094d\u091b\u0940 \u0924\u0930\u0939 \u0938\u0947 \u091c\u093e\u0902\u091a \u0932\u0947\u0902 | \u0928\u092f\u0940 \u0906\u0908. \u0921\u0940. \u0938\u094d\u092a\u094b\u0902\u0938\u0930 \u0915\u0930\u0928\u0947 \u0915\u0947 \u092c\u093e\u0926 \u0915\u094b\u0908 \u0938\u0941\u0927\u093e\u0930 \u0938\u0902\u092d\u0935 \u0928\u0939\u0940\u0902 \u0939\u094b\u0917\u093e |" +
                                        "</p>"))
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                                .show();

                    }
                }
            });
            btnSelectBankAccountProof = findViewById(R.id.btnSelectBankAccountProof);
            imgProfile = findViewById(R.id.imgProfile);
            imgBankAccountProof = findViewById(R.id.imgBankAccountProof);

            // Records which button started the pick before opening the chooser, so processImage
            // stores the result in the bank proof field.
            btnSelectBankAccountProof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedImageButtonId = btnSelectBankAccountProof.getId();
                    selectImage();
                }
            });

            // Started early so joinDate is likely set before the user submits; submitRegistration
            // sends whatever joinDate holds then.
            fetchJoinDate();

            // Restores the record saved earlier in the "OfflineRegFormData" preferences. With no
            // stored value the default "" is parsed, for which Gson returns null, so the user is
            // sent to OfflineKycActivity and this screen finishes.
            SharedPreferences prefs = getSharedPreferences("OfflineRegFormData", MODE_PRIVATE);
            if (prefs != null) {
                RegistrationFormModel p = new Gson().fromJson(prefs.getString("OfflineRegFormData", ""), RegistrationFormModel.class);
                if (p != null) {
                    // Each restored value that is present is shown and its field disabled so the
                    // user cannot change it; absent values leave the field editable.
                    if (p.getGender() != null && !p.getGender().isEmpty()) {
                        if (p.getGender().trim().equalsIgnoreCase("M")) {
                            rgGender.check(R.id.male);
                        } else if (p.getGender().trim().equalsIgnoreCase("F")) {
                            rgGender.check(R.id.female);
                        } else if (p.getGender().trim().equalsIgnoreCase("T")) {
                            rgGender.check(R.id.transgender);
                        }
                        rgGender.setEnabled(false);
                    }
                    if (p.getAadhaarNumber() > 0) {
                        etAadhaarNo.setText("" + p.getAadhaarNumber());
                        etAadhaarNo.setEnabled(false);
                    }
                    if (p.getApplicantName() != null && !p.getApplicantName().isEmpty()) {
                        etApplicantName.setText(p.getApplicantName());
                        etApplicantName.setEnabled(false);
                    }
                    if (p.getApplicantDob() != null && !p.getApplicantDob().isEmpty()) {
                        // The stored date is parsed and reformatted for display, while the raw
                        // stored text goes to the hidden holder that is submitted.
                        etApplicantDob.setText(AppUtils.formatDate(AppUtils.parseDate(p.getApplicantDob())));
                        tvApplicantDobValue.setText(p.getApplicantDob());
                        etApplicantDob.setEnabled(false);
                    }
                    if (p.getFatherName() != null && !p.getFatherName().isEmpty()) {
                        etFatherName.setText(p.getFatherName());
                        etFatherName.setEnabled(false);
                    }
                    // A stored husband name forces Female and Married, which also shows the
                    // husband field through the listeners above.
                    if (p.getHusbandName() != null && !p.getHusbandName().isEmpty()) {
                        etHusbandName.setText(p.getHusbandName());
                        etHusbandName.setEnabled(false);
                        rgGender.check(R.id.female);
                        rgGender.setEnabled(false);
                        rgMaritalStatus.check(R.id.married);
                        rgMaritalStatus.setEnabled(false);
                    }
                    if (p.getAddress() != null && !p.getAddress().isEmpty()) {
                        etAddress.setText(p.getAddress());
                        etAddress.setEnabled(false);
                    }
                    // The state and district names are restored into the selected-name fields as
                    // well, since the submit check and submitRegistration use those fields.
                    if (p.getStateName() != null && !p.getStateName().isEmpty()) {
                        etState.setText(p.getStateName());
                        selectedStateName = p.getStateName();
                        etState.setEnabled(false);
                    }
                    if (p.getDistrictName() != null && !p.getDistrictName().isEmpty()) {
                        etDistrict.setText(p.getDistrictName());
                        selectedDistrictName = p.getDistrictName();
                        etDistrict.setEnabled(false);
                    }
                    if (p.getTehsil() != null && !p.getTehsil().isEmpty()) {
                        etTehsil.setText(p.getTehsil());
                        etTehsil.setEnabled(false);
                    }
                    if (p.getPost() != null && !p.getPost().isEmpty()) {
                        etPost.setText(p.getPost());
                        etPost.setEnabled(false);
                    }
                    if (p.getCity() != null && !p.getCity().isEmpty()) {
                        etCity.setText(p.getCity());
                        etCity.setEnabled(false);
                    }
                    if (p.getPincode() > 0) {
                        etPincode.setText(String.valueOf(p.getPincode()));
                        etPincode.setEnabled(false);
                    }
                    // A stored profile image is Base64 JPEG text; it is decoded for the preview
                    // and kept as profileImageData for submission.
                    String profilImg = p.getProfileImage();
                    if (profilImg != null) {
                        byte[] decodedString = Base64.decode(profilImg, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        imgProfile.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                        profileImageData = profilImg;
                    }
                    // Fixed proof codes sent with every submission from this screen.
                    idProofCode = 18;
                    addressProofCode = 22;
                } else {
                    // Without a restored record this screen cannot be filled, so the user is sent
                    // back and this activity is closed.
                    startActivity(new Intent(OfflineKycRegistrationActivity.this, OfflineKycActivity.class));
                    finish();
                }
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only request code 1 is handled; any other code is ignored.
            switch (requestCode) {
                case 1:
                    // After a grant the picker recorded in selectedImageOption by selectImage is
                    // opened; a denial leaves the screen as it was.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (selectedImageOption.equals("Take Photo from Camera")) {
                            openCamera();
                        } else if (selectedImageOption.equals("Choose from Gallery")) {
                            openGallery();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
