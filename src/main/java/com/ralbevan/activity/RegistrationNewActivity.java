/*
 * Runs a long, single-screen member registration form. It binds every input and fetches pick-lists
 * (states, districts, banks, branches, proofs, hint questions, relations) from the API each time
 * one is opened, showing each in a searchable dialog. It checks the sponsor, proposer, date of
 * birth, mobile, email, PAN and bank account with the server as those fields lose focus. Each
 * selection is kept as code and name fields beside the visible text, and a dependent choice is
 * reset when its parent changes: a state clears the district, and a bank or bank state clears the
 * branch. Photos are taken or picked, shrunk and JPEG-encoded into Base64 fields routed by
 * selectedImageViewId, and submitting runs ordered local checks, repeats the server lookups,
 * requests an OTP, saves the form JSON in shared preferences and opens VerifyRegOtpActivity.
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import app.common.DebouncedClickListener;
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
import com.ralbevan.model.registerbuyer.RelationModel;
import com.ralbevan.model.registration.AddressProofModel;
import com.ralbevan.model.registration.BankBranchModel;
import com.ralbevan.model.registration.BankBranchParams;
import com.ralbevan.model.registration.BankModel;
import com.ralbevan.model.registration.DeclarationItemModel;
import com.ralbevan.model.registration.HintQuestionModel;
import com.ralbevan.model.registration.IdProofModel;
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
import java.util.regex.Pattern;

/**
 * Every piece of form state lives in fields because the API callbacks, dialogs and listeners below
 * run later, from anonymous inner classes, and read and write it there. BaseActivity provides the
 * two-argument onCreate that takes the layout id.
 */
public class RegistrationNewActivity extends BaseActivity {
    // Services
    private ApiService apiService;
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares the returned code
     * against them to tell a camera capture (11) from a gallery pick (12).
     */
    private int cameraRequestCode = 11, galleryRequestCode = 12;
    /**
     * Id of the image button last tapped, set before the source dialog opens and read after the
     * image comes back. handleGalleryResult and handleCameraResult use it to pick the preview
     * ImageView, and compressImage uses it to pick which Base64 field receives the bytes. It stays
     * 0 until a button is tapped, and 0 matches none of the four cases.
     */
    private int selectedImageViewId = 0;
    /**
     * Absolute path of the file the camera is told to write; set by startCameraIntent and read
     * back by handleCameraResult, which decodes this file instead of reading the result intent.
     */
    private String imagePath = "";

    //region UI Field Declaration
    NestedScrollView scrollView;
    // Sponsor
    private TextInputEditText sponsorNoInput, proposerNoInput;
    /**
     * The sponsor and proposer lookups put the returned name into the name views; on a failed
     * lookup both the name and the address view are emptied.
     */
    private TextView sponsorNameView, sponsorAddressView, proposerNameView, proposerAddressView;
    // Gender
    private TextView genderLabel;
    private RadioGroup genderGroup;
    private RadioButton maleRadio, femaleRadio, transgenderRadio;
    // Marital Status
    private TextView maritalLabel;
    private RadioGroup maritalStatusGroup;
    private RadioButton marriedRadio, unmarriedRadio;
    // Declaration
    private RadioGroup declareGroup, declareActiveGroup;
    private RadioButton declareYesRadio, declareNoRadio;
    private TextView declarationTextView, declarationDetailView;
    private LinearLayout declarationLayout;
    /**
     * Entry fields for one declaration row. The name is filled by fetchSponsorDetails from the
     * entered id, and the relation comes from the relation dialog; the Add button turns them into
     * a DeclarationItemModel.
     */
    private TextInputEditText declareIdInput, declareNameInput, declareRelationInput;
    private CheckBox termsCheckBox;
    private TextView termsLinkView;
    // Applicant
    private TextView nameTitleLabel;
    private AppCompatSpinner nameTitleSpinner;
    private TextInputEditText applicantNameInput, fatherNameInput;
    /**
     * Hidden unless Married is checked; its hint names the spouse according to the chosen gender,
     * and submit requires its text only when Married is checked.
     */
    private TextInputLayout husbandNameLayout;
    private TextInputEditText husbandNameInput;
    /**
     * Created in code rather than found in the layout. DatePickerUtil is handed it together with
     * applicantDobInput, and both checkApplicantDob and submitRegistration read this view's text,
     * not the visible input's.
     */
    private TextView applicantDobView;
    private TextInputEditText applicantDobInput;
    // Nominee
    private TextInputEditText nomineeNameInput, nomineeDobInput, nomineeRelationInput, nomineeAddressInput;
    /**
     * Same arrangement as applicantDobView: a view created in code, filled by DatePickerUtil,
     * whose text is what submitRegistration sends as the nominee date of birth.
     */
    private TextView nomineeDobView;
    // Address
    private TextInputEditText addressInput, stateInput, districtInput, tehsilInput, postInput, cityInput, pincodeInput;
    private TextInputEditText mobileInput, mobile2Input, emailInput;

    private TextInputEditText idProofInput;
    private TextInputEditText addressProofInput;
    private TextInputEditText bankNameInput, bankStateInput, branchNameInput;
    private TextInputEditText accountNoInput, panInput;
    private TextInputEditText passwordInput, confirmPasswordInput;
    private TextInputEditText hintQuestionInput, hintAnswerInput;
    private MaterialButton addDeclarationButton, submitButton;
    private ListView declarationList;
    private ImageView profileImageView, idProofImageView, addressProofImageView, bankProofImageView;
    private MaterialButton profileImageButton, idProofButton, addressProofButton, bankProofButton;
    /**
     * Base64 JPEG data for each attachment, written by compressImage for the button held in
     * selectedImageViewId. Each is null until its image is chosen; submit requires all four and
     * copies them into the form model.
     */
    private String profileImageBase64, idProofImageBase64, addressProofImageBase64, bankProofImageBase64;
    /**
     * Label of the option chosen in the image source dialog, kept so that
     * onRequestPermissionsResult can go on to the camera or the gallery after the permission
     * prompt returns.
     */
    private String pendingImageChoice;
    //endregion
    private String joinDate;

    // State and District
    int stateCode;
    /**
     * Address state chosen in the state dialog. stateCode is sent to fetch districts and stateName
     * goes into the form; a code of 0 or a null name means no state, which blocks the district
     * picker and fails submit.
     */
    String stateName;
    int districtCode;
    /**
     * The form carries the district name; districtCode only gates submit. Both are reset to 0 and
     * null whenever a new state is picked.
     */
    String districtName;

    // Bank and Branch
    int bankCode, bankStateCode;
    /**
     * bankCode and bankStateCode come from the bank and state dialogs and are sent together to
     * fetch branches. branchCode keeps the server's string as is. Zero or null means unchosen, and
     * a change to either parent sets branchCode back to null.
     */
    String branchCode;

    // Relation and ID Proof
    int relationCode;
    /**
     * Relation picked for the declaration row being entered; clearDeclarationFields resets it to
     * null and 0 once the row has been added.
     */
    String relationName;
    int idProofCode;
    int addressProofCode;
    /**
     * Codes from the id proof, address proof and hint question dialogs, sent in the form. A value
     * of 0 means nothing is chosen, and submit rejects it.
     */
    int hintQuestionCode;

    /**
     * Declaration rows added with the Add button. They are sent as the form's id list only when
     * the declaration answer is Yes, and while the list is non-empty the gender and marital radio
     * buttons stay disabled.
     */
    ArrayList<DeclarationItemModel> declarationItems = new ArrayList<>();
    /**
     * Backing lists for the pick-list dialogs. Each is cleared and rebuilt from the server every
     * time its dialog opens, and holds display text plus the code as a string value. The search
     * box filters copies of the entries and never changes these lists.
     */
    ArrayList<DialogListModel> stateList = new ArrayList<>();
    ArrayList<DialogListModel> districtList = new ArrayList<>();
    ArrayList<DialogListModel> idProofList = new ArrayList<>();
    ArrayList<DialogListModel> addressProofList = new ArrayList<>();
    ArrayList<DialogListModel> bankList = new ArrayList<>();
    ArrayList<DialogListModel> bankBranchList = new ArrayList<>();
    ArrayList<DialogListModel> branchList = new ArrayList<>();
    ArrayList<DialogListModel> hintQuestionList = new ArrayList<>();
    ArrayList<DialogListModel> relationList = new ArrayList<>();

    /**
     * Position last tapped in each dialog, or -1 when no valid entry is chosen. Validation and
     * submit read the code and text fields, not these indexes.
     */
    int stateIndex = -1;
    int districtIndex = -1;
    int idProofIndex = -1;
    int addressProofIndex = -1;
    int bankIndex = -1;
    int bankStateIndex = -1;
    int branchIndex = -1;
    int hintQuestionIndex = -1;
    int relationIndex = -1;

    boolean isFirstRun = true;


    /**
     * Binds every view, wires the radio, checkbox, focus and click listeners and the four image
     * buttons, then asks the server for the join date. Any exception is reported and the rest of
     * the setup is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // BaseActivity's onCreate receives the layout id, so the findViewById calls below can
            // run straight after it.
            super.onCreate(savedInstanceState, R.layout.activity_registration_new);
            // One ApiService instance is shared by every request this screen makes.
            apiService = AppHelper.getApiService(RegistrationNewActivity.this);
            scrollView = findViewById(R.id.Reg_Scroll_view);

            sponsorNoInput = findViewById(R.id.et_reg_sponser_no);
            sponsorNameView = findViewById(R.id.et_reg_sponser_name);
            sponsorAddressView = findViewById(R.id.et_reg_sponser_add);
            proposerNoInput = findViewById(R.id.et_reg_Proposer_No);
            proposerNameView = findViewById(R.id.et_reg_Proposer_Name);
            proposerAddressView = findViewById(R.id.et_reg_Proposer_Address);
            genderLabel = findViewById(R.id.tv_gender);
            genderGroup = findViewById(R.id.Reg_gender);
            maleRadio = findViewById(R.id.male);
            femaleRadio = findViewById(R.id.female);
            transgenderRadio = findViewById(R.id.transgender);
            maritalLabel = findViewById(R.id.tv_marital_status);
            maritalStatusGroup = findViewById(R.id.Reg_marital_status);
            marriedRadio = findViewById(R.id.married);
            unmarriedRadio = findViewById(R.id.unmarried);
            nameTitleLabel = findViewById(R.id.tv_name_title);
            nameTitleSpinner = findViewById(R.id.spinner_name_title);
            applicantNameInput = findViewById(R.id.et_reg_Applicant_Name);
            fatherNameInput = findViewById(R.id.et_reg_Father_Name);

            husbandNameLayout = findViewById(R.id.input_layout_husband_name);
            husbandNameInput = findViewById(R.id.et_reg_Husband_Name);
            applicantDobView = new TextView(this);
            applicantDobInput = findViewById(R.id.et_reg_Applicant_DOB);

            nomineeNameInput = findViewById(R.id.et_reg_Nominee_Name);
            nomineeDobView = new TextView(this);
            nomineeDobInput = findViewById(R.id.et_reg_Nominee_DOB);
            AppUtils.attachDatePicker(nomineeDobInput, this);
            nomineeRelationInput = findViewById(R.id.et_reg_nominee_relation);
            nomineeAddressInput = findViewById(R.id.et_reg_nominee_address);

            addressInput = findViewById(R.id.et_reg_Adrress);
            stateInput = findViewById(R.id.et_reg_state);
            districtInput = findViewById(R.id.et_reg_District);
            tehsilInput = findViewById(R.id.et_reg_Tehsil);
            postInput = findViewById(R.id.et_reg_Post);
            cityInput = findViewById(R.id.et_reg_City);
            pincodeInput = findViewById(R.id.et_reg_Pincode);
            mobileInput = findViewById(R.id.et_reg_mobile1);
            mobile2Input = findViewById(R.id.et_reg_mobile2);
            emailInput = findViewById(R.id.et_reg_email);
            idProofInput = findViewById(R.id.et_reg_id_proof);
            addressProofInput = findViewById(R.id.et_reg_add_proof);
            bankNameInput = findViewById(R.id.et_reg_bank_name);
            bankStateInput = findViewById(R.id.et_reg_bank_state);
            branchNameInput = findViewById(R.id.et_reg_Branch_Name);
            accountNoInput = findViewById(R.id.et_reg_account_no);
            panInput = findViewById(R.id.et_reg_Panno);
            passwordInput = findViewById(R.id.et_reg_Password);
            confirmPasswordInput = findViewById(R.id.et_reg_Confirm_Password);
            hintQuestionInput = findViewById(R.id.et_reg_hint_question);
            hintAnswerInput = findViewById(R.id.reg_hint_ans);

            declareGroup = findViewById(R.id.Reg_declare);
            declareYesRadio = findViewById(R.id.declare_yes);
            declareNoRadio = findViewById(R.id.declare_no);
            declarationTextView = findViewById(R.id.tv_declaration);
            // The declaration wording is an HTML string resource, rendered in legacy HTML mode so
            // that its tags show as formatting instead of raw markup.
            declarationTextView.setText(HtmlCompat.fromHtml(getResources().getString(R.string.declarationText), HtmlCompat.FROM_HTML_MODE_LEGACY));
            declarationDetailView = findViewById(R.id.tv_declaration_detail);
            declarationLayout = findViewById(R.id.layout_declaration);
            declareIdInput = findViewById(R.id.et_reg_declare_id);
            declareNameInput = findViewById(R.id.et_reg_declare_name);
            declareRelationInput = findViewById(R.id.et_reg_declare_relation);
            declareActiveGroup = findViewById(R.id.Reg_declare_active);
            addDeclarationButton = findViewById(R.id.btn_add);
            declarationList = findViewById(R.id.listview_idlist);
            termsCheckBox = findViewById(R.id.chk_term_cond);
            termsLinkView = findViewById(R.id.tv_term_cond);
            submitButton = findViewById(R.id.btn_reg_Submit);

            // The form starts scrolled to the sponsor number, the field that the proposer and
            // mobile checks depend on.
            AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, sponsorNoInput);

             // The gender and marital listeners decide the spouse field the same way, so the
             // result is correct whichever is picked first. The field is visible only when Married
             // is checked. Its hint is Husband for Female, Husband/Wife for Transgender, and Wife
             // for Male or when no gender has been chosen yet.
             genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (maritalStatusGroup.getCheckedRadioButtonId() == R.id.married){
                        husbandNameLayout.setVisibility(View.VISIBLE);
                        if (checkedId ==  R.id.female)
                        {
                            husbandNameLayout.setHint("Husband Name *");
                        }
                        else if (checkedId ==  R.id.transgender)
                        {
                            husbandNameLayout.setHint("Husband/Wife Name *");
                        }
                        else { husbandNameLayout.setHint("Wife Name *");
                        }
                    }else{
                        husbandNameLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Mirror of the gender listener, reading the gender group's current check instead of
            // the new one. Example: Female then Married shows 'Husband Name *'; switching to
            // Unmarried hides the field but keeps its text, and submitRegistration still copies
            // that text into the form.
            maritalStatusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId ==  R.id.married){
                                husbandNameLayout.setVisibility(View.VISIBLE);
                                if (genderGroup.getCheckedRadioButtonId() ==  R.id.female)
                                {
                                    husbandNameLayout.setHint("Husband Name *");
                                }
                                else if (genderGroup.getCheckedRadioButtonId() ==  R.id.transgender)
                                {
                                    husbandNameLayout.setHint("Husband/Wife Name *");
                                }
                                else { husbandNameLayout.setHint("Wife Name *");
                                }
                            }else{
                                husbandNameLayout.setVisibility(View.GONE);
                            }
                        }
                    }
            );
            // Yes reveals the explanatory text and the row entry area; No hides them but keeps any
            // rows already added. Submit then sends Declaration N without the list.
            declareGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    int i = checkedId == R.id.declare_yes ? View.VISIBLE : View.GONE;
                    declarationDetailView.setVisibility(i);
                    declarationLayout.setVisibility(i);

                }
            });

            // TYPE_NULL stops keyboard entry on these fields, so they act only as triggers. Their
            // text is set from dialog picks and date picker choices.
            applicantDobInput.setInputType(InputType.TYPE_NULL);
            nomineeDobInput.setInputType(InputType.TYPE_NULL);
            stateInput.setInputType(InputType.TYPE_NULL);
            districtInput.setInputType(InputType.TYPE_NULL);
            idProofInput.setInputType(InputType.TYPE_NULL);
            addressProofInput.setInputType(InputType.TYPE_NULL);
            bankNameInput.setInputType(InputType.TYPE_NULL);
            bankStateInput.setInputType(InputType.TYPE_NULL);
            branchNameInput.setInputType(InputType.TYPE_NULL);
            hintQuestionInput.setInputType(InputType.TYPE_NULL);
            declareRelationInput.setInputType(InputType.TYPE_NULL);

            // One focus listener serves all of these fields and switches on view id. Picker fields
            // open their dialog when focus arrives, and checked fields validate when focus leaves.
            sponsorNoInput.setOnFocusChangeListener(focusChangeListener);
            proposerNoInput.setOnFocusChangeListener(focusChangeListener);
            stateInput.setOnFocusChangeListener(focusChangeListener);
            districtInput.setOnFocusChangeListener(focusChangeListener);
            idProofInput.setOnFocusChangeListener(focusChangeListener);
            addressProofInput.setOnFocusChangeListener(focusChangeListener);
            bankNameInput.setOnFocusChangeListener(focusChangeListener);
            bankStateInput.setOnFocusChangeListener(focusChangeListener);
            branchNameInput.setOnFocusChangeListener(focusChangeListener);
            hintQuestionInput.setOnFocusChangeListener(focusChangeListener);
            mobileInput.setOnFocusChangeListener(focusChangeListener);
            emailInput.setOnFocusChangeListener(focusChangeListener);
            panInput.setOnFocusChangeListener(focusChangeListener);
            accountNoInput.setOnFocusChangeListener(focusChangeListener);
            passwordInput.setOnFocusChangeListener(focusChangeListener);
            confirmPasswordInput.setOnFocusChangeListener(focusChangeListener);
            applicantDobInput.setOnFocusChangeListener(focusChangeListener);
            nomineeDobInput.setOnFocusChangeListener(focusChangeListener);
            declareIdInput.setOnFocusChangeListener(focusChangeListener);
            declareRelationInput.setOnFocusChangeListener(focusChangeListener);

            // Picker fields also get the click listener. A tap on a field that already has focus
            // produces a click but no focus change, so this is how a closed dialog is reopened
            // without leaving the field.
            declareRelationInput.setOnClickListener(clickListener);
            stateInput.setOnClickListener(clickListener);
            districtInput.setOnClickListener(clickListener);
            idProofInput.setOnClickListener(clickListener);
            addressProofInput.setOnClickListener(clickListener);
            bankNameInput.setOnClickListener(clickListener);
            bankStateInput.setOnClickListener(clickListener);
            branchNameInput.setOnClickListener(clickListener);
            hintQuestionInput.setOnClickListener(clickListener);
            addDeclarationButton.setOnClickListener(clickListener);
            // Submit has its own listener, which runs the full validation chain before anything is
            // sent.
            submitButton.setOnClickListener(submitClickListener);
            termsLinkView.setOnClickListener(clickListener);

            // Checking the box clears its Required error and, when the app config holds a
            // non-empty terms popup, shows that text as HTML in an alert whose OK button only
            // closes it. Unchecking does nothing.
            termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        termsCheckBox.setError(null);

                        // The config object is tested for null before its popup text is read, and
                        // the popup is skipped when that text is null or empty.
                        if(MyApplication.getInstance().getAppConfig()!=null && MyApplication.getInstance().getAppConfig().getREGISTRATION_TERMS_POPUP()!=null && !MyApplication.getInstance().getAppConfig().getREGISTRATION_TERMS_POPUP().isEmpty()) {

                            String message =MyApplication.getInstance().getAppConfig().getREGISTRATION_TERMS_POPUP();
                        new AlertDialog.Builder(RegistrationNewActivity.this).setTitle("Message")
                                .setMessage(Html.fromHtml(message))
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                    }
                                }).show();
                        }
                    }
                }
            });

            // Image Selection Buttons

            profileImageButton = findViewById(R.id.btnSelectProfileImage);
            idProofButton = findViewById(R.id.btnSelectIdProof);
            addressProofButton = findViewById(R.id.btnSelectAddressProof);
            bankProofButton = findViewById(R.id.btnSelectBankAccountProof);

            profileImageView = findViewById(R.id.imgProfile);
            idProofImageView = findViewById(R.id.imgIdProof);
            addressProofImageView = findViewById(R.id.imgAddressProof);
            bankProofImageView = findViewById(R.id.imgBankAccountProof);

            // Each of the four buttons records its own id before opening the source dialog; that
            // id later routes the returned image to the matching preview and Base64 field.
            profileImageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectedImageViewId = profileImageButton.getId();
                    showImageSourceDialog();
                }
            });

            idProofButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectedImageViewId = idProofButton.getId();
                    showImageSourceDialog();
                }
            });

            addressProofButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectedImageViewId = addressProofButton.getId();
                    showImageSourceDialog();
                }
            });

            bankProofButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    selectedImageViewId = bankProofButton.getId();
                    showImageSourceDialog();
                }
            });

            // Get Join Date
            fetchJoinDate();
        } catch (Exception e) {
            // A failure anywhere in setup is reported here. Every step after the failing one is
            // skipped, including the join date request at the end.
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Fetches the hint questions every time it is called and shows them in the shared searchable
     * list dialog. A pick sets hintQuestionInput's text and hintQuestionCode, which submit
     * requires to be non-zero. The pick-list methods below follow the same shape.
     */
    private void showHintQuestionDialog() {
        try {
            // checkInternet gates the request; with no connection nothing is fetched and no dialog
            // appears.
            if (AppUtils.checkInternet(this, true)) {
                // ApiCaller runs the call and hands the raw JSON body to handleResult. The list
                // rebuild and the dialog both happen inside that callback.
                new ApiCaller(this, apiService.getHintQuestionList(), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            // Gson needs a TypeToken to deserialize into a generic ArrayList of
                            // the model type.
                            ArrayList<HintQuestionModel> responseList = new Gson().fromJson(json, new TypeToken<ArrayList<HintQuestionModel>>() {
                            }.getType());
                            // The list is cleared only after parsing has succeeded. A parse
                            // failure therefore leaves the previous entries in place for the
                            // dialog built below.
                            hintQuestionList.clear();

                            for (HintQuestionModel questionItem : responseList) {
                                DialogListModel dialogItem = new DialogListModel();
                                dialogItem.setText(questionItem.getQuestionDescription());
                                // The question id is stored as a string value and parsed back when
                                // chosen; for example, id 3 becomes "3" here and 3 again in the
                                // click handler.
                                dialogItem.setValue(String.valueOf(questionItem.getQuestionId()));
                                hintQuestionList.add(dialogItem);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        // Building the dialog sits in its own try, so the dialog still opens after
                        // a parsing failure.
                        try {
                            Dialog dialog = new Dialog(RegistrationNewActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView titleText = dialog.findViewById(R.id.txt_dialogTitle);
                            titleText.setText("Select Hint Question");
                            EditText dialogSearch = dialog.findViewById(R.id.et_dialog_search);
                            ListView dialogList = dialog.findViewById(R.id.listView_dialog);
                            // The dialog starts on the full list. The adapter gets false and an
                            // empty string for the unfiltered state, and true plus the query text
                            // for search results.
                            dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, hintQuestionList, false, ""));
                            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    dialog.dismiss();
                                    hintQuestionIndex = position;

                                    // The tapped position is looked up in the static
                                    // DialogListAdapter.items rather than in hintQuestionList. A
                                    // position past its end empties the field, marks it Required
                                    // and resets the code to 0 and the index to -1.
                                    if (position < DialogListAdapter.items.size()) {
                                        hintQuestionInput.setText(DialogListAdapter.items.get(hintQuestionIndex).getText());
                                        // The stored string is parsed back into the int code that
                                        // the form sends.
                                        hintQuestionCode = Integer.valueOf(DialogListAdapter.items.get(hintQuestionIndex).getValue().toString());
                                        hintQuestionInput.setError(null);
                                    } else {
                                        hintQuestionInput.setText("");
                                        hintQuestionInput.setError("Required");
                                        hintQuestionCode = 0;
                                        hintQuestionIndex = -1;
                                    }
                                }
                            });
                            // Search is case-insensitive substring matching on the display text:
                            // with entries 'Mother Name' and 'Pet Name', typing 'PET' lowercases
                            // both sides and keeps only 'Pet Name'. Matches are copied into a new
                            // list, and clearing the box rebinds the full hintQuestionList.
                            dialogSearch.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable searchText) {
                                }

                                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                }

                                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                    Log.v("Entered Text is ", "" + sequence.toString());
                                    if (!sequence.toString().equals("")) {
                                        ArrayList<DialogListModel> filtered = new ArrayList<>();

                                        for (int i3 = 0; i3 < hintQuestionList.size(); i3++) {
                                            if (hintQuestionList.get(i3).getText().toLowerCase().toString().contains(sequence.toString().toLowerCase())) {
                                                DialogListModel filterItem = new DialogListModel();
                                                filterItem.setText(hintQuestionList.get(i3).getText());
                                                filterItem.setValue(hintQuestionList.get(i3).getValue());
                                                filtered.add(filterItem);
                                            }
                                        }

                                        Log.v("filterList", "" + filtered);
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, filtered, true, sequence.toString()));
                                    } else {
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, hintQuestionList, false, ""));
                                    }
                                }
                            });
                            // The dialog is shown only while the activity is still alive, because
                            // the response can arrive after the user has left the screen and
                            // showing a dialog on a finishing or destroyed activity fails.
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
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
     * Same fetch, list and search flow as the hint question dialog, applied to address proof
     * types. A pick sets addressProofInput and addressProofCode; submit also needs an attached
     * address proof image.
     */
    private void showAddressProofDialog() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getAddressProofList(), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ArrayList<AddressProofModel> responseList = new Gson().fromJson(json, new TypeToken<ArrayList<AddressProofModel>>() {
                            }.getType());
                            addressProofList.clear();

                            for (AddressProofModel proofItem : responseList) {
                                DialogListModel dialogItem = new DialogListModel();
                                dialogItem.setText(proofItem.getAddressProofName());
                                // The numeric code becomes a string value here and is parsed back
                                // with Integer.valueOf when an entry is chosen.
                                dialogItem.setValue(String.valueOf(proofItem.getAddressProofCode()));
                                addressProofList.add(dialogItem);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        try {
                            Dialog dialog = new Dialog(RegistrationNewActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView titleText = dialog.findViewById(R.id.txt_dialogTitle);
                            titleText.setText("Select Address Proof");
                            EditText dialogSearch = dialog.findViewById(R.id.et_dialog_search);
                            ListView dialogList = dialog.findViewById(R.id.listView_dialog);
                            dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, addressProofList, false, ""));
                            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    dialog.dismiss();
                                    // A pick outside the list resets the code to 0 and the index
                                    // to -1, and submit then reports the field as Required.
                                    addressProofIndex = position;

                                    if (position < addressProofList.size()) {
                                        addressProofInput.setText(DialogListAdapter.items.get(addressProofIndex).getText());
                                        addressProofCode = Integer.valueOf(DialogListAdapter.items.get(addressProofIndex).getValue().toString());
                                        addressProofInput.setError(null);
                                    } else {
                                        addressProofInput.setText("");
                                        addressProofInput.setError("Required");
                                        addressProofCode = 0;
                                        addressProofIndex = -1;
                                    }
                                }
                            });
                            dialogSearch.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable searchText) {
                                }

                                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                }

                                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                    Log.v("Entered Text is ", "" + sequence.toString());
                                    if (!sequence.toString().equals("")) {
                                        ArrayList<DialogListModel> filtered = new ArrayList<>();

                                        // Matches are copied out of addressProofList, so the full
                                        // list is still there to rebind when the search box is
                                        // cleared.
                                        for (int i3 = 0; i3 < addressProofList.size(); i3++) {
                                            if (addressProofList.get(i3).getText().toLowerCase().toString().contains(sequence.toString().toLowerCase())) {
                                                DialogListModel filterItem = new DialogListModel();
                                                filterItem.setText(addressProofList.get(i3).getText());
                                                filterItem.setValue(addressProofList.get(i3).getValue());
                                                filtered.add(filterItem);
                                            }
                                        }

                                        Log.v("filterList", "" + filtered);
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, filtered, true, sequence.toString()));
                                    } else {
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, addressProofList, false, ""));
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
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
     * Id proof variant of the pick-list flow. The chosen code goes into idProofCode, which submit
     * requires together with an attached id proof image.
     */
    private void showIdProofDialog() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getIdProofList(), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ArrayList<IdProofModel> responseList = new Gson().fromJson(json, new TypeToken<ArrayList<IdProofModel>>() {
                            }.getType());
                            // Rebuilt from scratch each time the dialog opens, so opening it again
                            // never adds duplicate entries.
                            idProofList.clear();

                            for (IdProofModel proofItem : responseList) {
                                DialogListModel dialogItem = new DialogListModel();
                                dialogItem.setText(proofItem.getIdProofName());
                                dialogItem.setValue(String.valueOf(proofItem.getIdProofCode()));
                                idProofList.add(dialogItem);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        try {
                            Dialog dialog = new Dialog(RegistrationNewActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView titleText = dialog.findViewById(R.id.txt_dialogTitle);
                            titleText.setText("Select Id Proof");
                            EditText dialogSearch = dialog.findViewById(R.id.et_dialog_search);
                            ListView dialogList = dialog.findViewById(R.id.listView_dialog);
                            dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, idProofList, false, ""));
                            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    dialog.dismiss();
                                    // The index is stored before the bounds check and set back to
                                    // -1 when the position is not valid.
                                    idProofIndex = position;

                                    if (position < idProofList.size()) {
                                        idProofInput.setText(DialogListAdapter.items.get(idProofIndex).getText());
                                        idProofCode = Integer.valueOf(DialogListAdapter.items.get(idProofIndex).getValue().toString());
                                        idProofInput.setError(null);
                                    } else {
                                        idProofInput.setText("");
                                        idProofInput.setError("Required");
                                        idProofCode = 0;
                                        idProofIndex = -1;
                                    }
                                }
                            });
                            dialogSearch.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable searchText) {
                                }

                                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                }

                                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                    Log.v("Entered Text is ", "" + sequence.toString());
                                    if (!sequence.toString().equals("")) {
                                        ArrayList<DialogListModel> filtered = new ArrayList<>();

                                        // Filters a copy for display; idProofList keeps every
                                        // entry for when the search text is removed.
                                        for (int i3 = 0; i3 < idProofList.size(); i3++) {
                                            if (idProofList.get(i3).getText().toLowerCase().toString().contains(sequence.toString().toLowerCase())) {
                                                DialogListModel filterItem = new DialogListModel();
                                                filterItem.setText(idProofList.get(i3).getText());
                                                filterItem.setValue(idProofList.get(i3).getValue());
                                                filtered.add(filterItem);
                                            }
                                        }

                                        Log.v("filterList", "" + filtered);
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, filtered, true, sequence.toString()));
                                    } else {
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, idProofList, false, ""));
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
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
     * Requests only the districts of the address state currently chosen. The click and focus
     * handlers call this only once a state code, a state name and visible state text are all set.
     */
    private void showDistrictDialog() {
        // Copies the field, so the request uses the state chosen at the moment of the call.
        int stateCode = this.stateCode;
        StateDistrictModel params = new StateDistrictModel();
        params.setStateCode(stateCode);
        String jsonString = new Gson().toJson(params);
        ApiRequestModel requestModel = new ApiRequestModel();
        // Request parameters travel as an encrypted JSON string inside ApiRequestModel; every
        // parameterized call on this screen wraps its parameters this way.
        requestModel.setRequest(AppUtils.encrypt(this, jsonString));

        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getDistrictList(requestModel), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ArrayList<StateDistrictModel> responseList = new Gson().fromJson(json, new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType());
                            districtList.clear();

                            for (StateDistrictModel districtItem : responseList) {
                                DialogListModel dialogItem = new DialogListModel();
                                dialogItem.setText(districtItem.getDistrictName());
                                dialogItem.setValue(String.valueOf(districtItem.getDistrictCode()));
                                districtList.add(dialogItem);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        try {
                            Dialog dialog = new Dialog(RegistrationNewActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView titleText = dialog.findViewById(R.id.txt_dialogTitle);
                            titleText.setText("Select District");
                            EditText dialogSearch = dialog.findViewById(R.id.et_dialog_search);
                            ListView dialogList = dialog.findViewById(R.id.listView_dialog);
                            dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, districtList, false, ""));
                            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    dialog.dismiss();
                                    districtIndex = position;

                                    if (position < DialogListAdapter.items.size()) {
                                        districtInput.setText(DialogListAdapter.items.get(districtIndex).getText());
                                        // The name is kept separately because the form sends the
                                        // district by name, while the code only gates submit.
                                        districtName = DialogListAdapter.items.get(districtIndex).getText();
                                        districtCode = Integer.valueOf(DialogListAdapter.items.get(districtIndex).getValue().toString());
                                        districtInput.setError(null);
                                        // A successful district pick also clears the state field's
                                        // error, since the district list could only be opened with
                                        // a state set.
                                        stateInput.setError(null);
                                    } else {
                                        districtInput.setText("");
                                        districtInput.setError("Required");
                                        districtCode = 0;
                                        districtName = null;
                                        districtIndex = -1;
                                    }
                                }
                            });
                            dialogSearch.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable searchText) {
                                }

                                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                }

                                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                    Log.v("Entered Text is ", "" + sequence.toString());
                                    if (!sequence.toString().equals("")) {
                                        ArrayList<DialogListModel> filtered = new ArrayList<>();

                                        for (int i3 = 0; i3 < districtList.size(); i3++) {
                                            if (districtList.get(i3).getText().toLowerCase().toString().contains(sequence.toString().toLowerCase())) {
                                                DialogListModel filterItem = new DialogListModel();
                                                filterItem.setText(districtList.get(i3).getText());
                                                filterItem.setValue(districtList.get(i3).getValue());
                                                filtered.add(filterItem);
                                            }
                                        }

                                        Log.v("filterList", "" + filtered);
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, filtered, true, sequence.toString()));
                                    } else {
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, districtList, false, ""));
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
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
     * Fetches the relations allowed for the chosen gender and marital status, so both must be
     * checked first; a Toast names whichever is missing and no request is sent. The pick handler
     * is attached only when isTextType is true and the declaration relation field still has focus
     * when the response arrives. Otherwise the list is shown, but tapping an entry does nothing.
     */
    private void showRelationDialog(boolean isTextType) {
        try {
            if (this.genderGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please Select Gender", Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.maritalStatusGroup.getCheckedRadioButtonId() == -1) {
                Toast.makeText(this, "Please Select Marital Status", Toast.LENGTH_SHORT).show();
                return;
            }

            if (AppUtils.checkInternet(this, true)) {
                String jsonString;
                RegistrationFormModel registrationForm = new RegistrationFormModel();
                // Gender is sent as M, F or T, and marital status as Y for Married or N otherwise;
                // submitRegistration uses the same codes.
                if (this.genderGroup.getCheckedRadioButtonId() == R.id.male) {
                    registrationForm.setGender("M");
                } else if (this.genderGroup.getCheckedRadioButtonId() == R.id.female) {
                    registrationForm.setGender("F");
                } else if (this.genderGroup.getCheckedRadioButtonId() == R.id.transgender) {
                    registrationForm.setGender("T");
                }
                registrationForm.setMaritalStatus(this.maritalStatusGroup.getCheckedRadioButtonId() == R.id.married ? "Y" : "N");
                // Only gender and marital status are set on a fresh RegistrationFormModel before
                // it is serialized for this request.
                jsonString = new Gson().toJson(registrationForm);
                ApiRequestModel requestModel = new ApiRequestModel();
                requestModel.setRequest(AppUtils.encrypt(this, jsonString));
                new ApiCaller(this, apiService.getRelationListForRegistration(requestModel), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ArrayList<RelationModel> responseList = new Gson().fromJson(json, new TypeToken<ArrayList<RelationModel>>() {
                            }.getType());
                            relationList.clear();

                            for (RelationModel relationItem : responseList) {
                                DialogListModel dialogItem = new DialogListModel();
                                dialogItem.setText(relationItem.getRelationName());
                                dialogItem.setValue(String.valueOf(relationItem.getRelationId()));
                                relationList.add(dialogItem);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        try {
                            Dialog dialog = new Dialog(RegistrationNewActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView titleText = dialog.findViewById(R.id.txt_dialogTitle);
                            titleText.setText("Select Relation");
                            EditText dialogSearch = dialog.findViewById(R.id.et_dialog_search);
                            ListView dialogList = dialog.findViewById(R.id.listView_dialog);
                            dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, relationList, false, ""));
                            if (isTextType && declareRelationInput.hasFocus()) {
                                dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        dialog.dismiss();
                                        relationIndex = position;

                                        if (position < DialogListAdapter.items.size()) {
                                            declareRelationInput.setText(DialogListAdapter.items.get(relationIndex).getText());
                                            // Both the name and the code are kept, but the Add
                                            // button builds the declaration row from the relation
                                            // field's visible text.
                                            relationName = DialogListAdapter.items.get(relationIndex).getText();
                                            relationCode = Integer.valueOf(DialogListAdapter.items.get(relationIndex).getValue().toString());
                                            declareRelationInput.setError(null);
                                        } else {
                                            declareRelationInput.setText("");
                                            declareRelationInput.setError("Required");
                                            relationName = null;
                                            relationCode = 0;
                                            relationIndex = -1;
                                        }
                                    }
                                });
                            }
                            dialogSearch.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable searchText) {
                                }

                                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                }

                                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                    Log.v("Entered Text is ", "" + sequence.toString());
                                    if (!sequence.toString().equals("")) {
                                        ArrayList<DialogListModel> filtered = new ArrayList<>();

                                        for (int i3 = 0; i3 < relationList.size(); i3++) {
                                            if (relationList.get(i3).getText().toLowerCase().toString().contains(sequence.toString().toLowerCase())) {
                                                DialogListModel filterItem = new DialogListModel();
                                                filterItem.setText(relationList.get(i3).getText());
                                                filterItem.setValue(relationList.get(i3).getValue());
                                                filtered.add(filterItem);
                                            }
                                        }

                                        Log.v("filterList", "" + filtered);
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, filtered, true, sequence.toString()));
                                    } else {
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, relationList, false, ""));
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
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
     * Fetches every bank. Picking one, valid or not, sets bankCode and always clears the branch,
     * because branches are fetched for one bank and state pair. The bank state is left unchanged.
     */
    private void showBankDialog() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getBankList(), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ArrayList<BankModel> responseList = new Gson().fromJson(json, new TypeToken<ArrayList<BankModel>>() {
                            }.getType());
                            bankList.clear();

                            for (BankModel bankItem : responseList) {
                                DialogListModel dialogItem = new DialogListModel();
                                dialogItem.setText(bankItem.getBankName());
                                dialogItem.setValue(String.valueOf(bankItem.getBankCode()));
                                bankList.add(dialogItem);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        try {
                            Dialog dialog = new Dialog(RegistrationNewActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView titleText = dialog.findViewById(R.id.txt_dialogTitle);
                            titleText.setText("Select Bank");
                            EditText dialogSearch = dialog.findViewById(R.id.et_dialog_search);
                            ListView dialogList = dialog.findViewById(R.id.listView_dialog);
                            dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, bankList, false, ""));
                            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    dialog.dismiss();
                                    bankIndex = position;

                                    if (position < DialogListAdapter.items.size()) {
                                        bankNameInput.setText(DialogListAdapter.items.get(bankIndex).getText());
                                        bankCode = Integer.valueOf(DialogListAdapter.items.get(bankIndex).getValue().toString());
                                        bankNameInput.setError(null);
                                    } else {
                                        bankNameInput.setText("");
                                        bankNameInput.setError("Required");
                                        bankCode = 0;
                                        bankIndex = -1;
                                    }

                                    // Runs after every pick. With branchCode null and the Required
                                    // mark, a new branch must be chosen before the account number
                                    // can be checked or the form submitted.
                                    branchNameInput.setText("");
                                    branchNameInput.setError("Required");
                                    branchCode = null;
                                    branchIndex = -1;
                                }
                            });
                            dialogSearch.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable searchText) {
                                }

                                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                }

                                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                    Log.v("Entered Text is ", "" + sequence.toString());
                                    if (!sequence.toString().equals("")) {
                                        ArrayList<DialogListModel> filtered = new ArrayList<>();

                                        for (int i3 = 0; i3 < bankList.size(); i3++) {
                                            if (bankList.get(i3).getText().toLowerCase().toString().contains(sequence.toString().toLowerCase())) {
                                                DialogListModel filterItem = new DialogListModel();
                                                filterItem.setText(bankList.get(i3).getText());
                                                filterItem.setValue(bankList.get(i3).getValue());
                                                filtered.add(filterItem);
                                            }
                                        }

                                        Log.v("filterList", "" + filtered);
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, filtered, true, sequence.toString()));
                                    } else {
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, bankList, false, ""));
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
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
     * Fetches the branches for the chosen bank and bank state together. The callers reach this
     * method only once both codes are non-zero and both fields show text.
     */
    private void showBranchDialog() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                // Copies of the fields, so the request uses the bank and bank state chosen at the
                // moment of the call.
                int bankCode = this.bankCode;
                int stateCode = this.bankStateCode;
                BankBranchParams params = new BankBranchParams();
                params.setBankCode(bankCode);
                params.setStateCode(stateCode);
                String jsonString = new Gson().toJson(params);
                ApiRequestModel requestModel = new ApiRequestModel();
                requestModel.setRequest(AppUtils.encrypt(this, jsonString));

                try {
                    if (AppUtils.checkInternet(this, true)) {
                        new ApiCaller(this, apiService.getBranchList(requestModel), new ApiCaller.ResultListener() {
                            public void handleResult(String json) {
                                try {
                                    ArrayList<BankBranchModel> responseList = new Gson().fromJson(json, new TypeToken<ArrayList<BankBranchModel>>() {
                                    }.getType());
                                    branchList.clear();

                                    for (BankBranchModel branchItem : responseList) {
                                        DialogListModel dialogItem = new DialogListModel();
                                        dialogItem.setText(branchItem.getBranchName());
                                        // Unlike the other lists, the branch code is already a
                                        // string and is stored without conversion.
                                        dialogItem.setValue(branchItem.getBranchCode());
                                        branchList.add(dialogItem);
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }

                                try {
                                    Dialog dialog = new Dialog(RegistrationNewActivity.this, R.style.ThemeDialogCustom);
                                    dialog.requestWindowFeature(1);
                                    dialog.setContentView(R.layout.list_dialog);
                                    TextView titleText = dialog.findViewById(R.id.txt_dialogTitle);
                                    titleText.setText("Select Branch");
                                    EditText dialogSearch = dialog.findViewById(R.id.et_dialog_search);
                                    ListView dialogList = dialog.findViewById(R.id.listView_dialog);
                                    dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, branchList, false, ""));
                                    // The pick handler is attached only if the branch field still
                                    // has focus when the list arrives. Otherwise entries can be
                                    // searched but not chosen.
                                    if (branchNameInput.hasFocus()) {
                                        dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                dialog.dismiss();
                                                branchIndex = position;

                                                if (position < DialogListAdapter.items.size()) {
                                                    branchNameInput.setText(DialogListAdapter.items.get(branchIndex).getText());
                                                    // Kept as a string; submit and the account number
                                                    // check both test it for null or empty.
                                                    branchCode = DialogListAdapter.items.get(branchIndex).getValue().toString();
                                                    branchNameInput.setError(null);
                                                } else {
                                                    branchNameInput.setText("");
                                                    branchNameInput.setError("Required");
                                                    branchCode = null;
                                                    branchIndex = -1;
                                                }
                                            }
                                        });
                                    }
                                    dialogSearch.addTextChangedListener(new TextWatcher() {
                                        public void afterTextChanged(Editable searchText) {
                                        }

                                        public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                        }

                                        public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                            Log.v("Entered Text is ", "" + sequence.toString());
                                            if (!sequence.toString().equals("")) {
                                                ArrayList<DialogListModel> filtered = new ArrayList<>();

                                                for (int i3 = 0; i3 < branchList.size(); i3++) {
                                                    if (branchList.get(i3).getText().toLowerCase().toString().contains(sequence.toString().toLowerCase())) {
                                                        DialogListModel filterItem = new DialogListModel();
                                                        filterItem.setText(branchList.get(i3).getText());
                                                        filterItem.setValue(branchList.get(i3).getValue());
                                                        filtered.add(filterItem);
                                                    }
                                                }

                                                Log.v("filterList", "" + filtered);
                                                dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, filtered, true, sequence.toString()));
                                            } else {
                                                dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, branchList, false, ""));
                                            }
                                        }
                                    });
                                    if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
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
     * One state list serves two fields. Focus at the time the response arrives decides which
     * handler is attached: the address state field is tested first, then the bank state field. If
     * neither has focus, the list still shows but picks are ignored.
     */
    private void showStateDialog() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getStateList(), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ArrayList<StateDistrictModel> responseList = new Gson().fromJson(json, new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType());
                            stateList.clear();

                            for (StateDistrictModel stateItem : responseList) {
                                DialogListModel dialogItem = new DialogListModel();
                                dialogItem.setText(stateItem.getStateName());
                                dialogItem.setValue(String.valueOf(stateItem.getStateCode()));
                                stateList.add(dialogItem);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        try {
                            Dialog dialog = new Dialog(RegistrationNewActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(1);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView titleText = dialog.findViewById(R.id.txt_dialogTitle);
                            titleText.setText("Select State");
                            EditText dialogSearch = dialog.findViewById(R.id.et_dialog_search);
                            ListView dialogList = dialog.findViewById(R.id.listView_dialog);
                            dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, stateList, false, ""));
                            // Address state branch: it stores the name and code, then resets
                            // everything that depends on the state.
                            if (stateInput.hasFocus()) {
                                dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        dialog.dismiss();
                                        stateIndex = position;

                                        if (position < DialogListAdapter.items.size()) {
                                            stateInput.setText(DialogListAdapter.items.get(stateIndex).getText());
                                            stateName = DialogListAdapter.items.get(stateIndex).getText();
                                            stateCode = Integer.valueOf(DialogListAdapter.items.get(stateIndex).getValue().toString());
                                            stateInput.setError(null);
                                        } else {
                                            stateInput.setText("");
                                            stateInput.setError("Required");
                                            stateName = null;
                                            stateCode = 0;
                                            stateIndex = -1;
                                        }

                                        // Any state pick, valid or not, wipes the district,
                                        // because districts belong to one state. After switching
                                        // states, districtCode stays 0 until the district dialog
                                        // is used again, so submit fails on the district until
                                        // then.
                                        districtIndex = -1;
                                        districtName = null;
                                        districtCode = 0;
                                        districtInput.setText("");
                                        stateInput.setError(null);
                                    }
                                });
                            } else if (bankStateInput.hasFocus()) {
                                dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        dialog.dismiss();
                                        bankStateIndex = position;

                                        if (position < DialogListAdapter.items.size()) {
                                            bankStateInput.setText(DialogListAdapter.items.get(bankStateIndex).getText());
                                            // The bank state code is what showBranchDialog sends
                                            // alongside bankCode.
                                            bankStateCode = Integer.valueOf(DialogListAdapter.items.get(bankStateIndex).getValue().toString());
                                            bankStateInput.setError(null);
                                        } else {
                                            bankStateInput.setText("");
                                            bankStateInput.setError("Required");
                                            bankStateCode = 0;
                                            bankStateIndex = -1;
                                        }

                                        // A new bank state invalidates the branch in the same way
                                        // that a new bank does.
                                        branchNameInput.setText("");
                                        branchNameInput.setError("Required");
                                        branchCode = null;
                                        branchIndex = -1;
                                    }
                                });
                            }
                            dialogSearch.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable searchText) {
                                }

                                public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                }

                                public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                                    Log.v("Entered Text is ", "" + sequence.toString());
                                    if (!sequence.toString().equals("")) {
                                        ArrayList<DialogListModel> filtered = new ArrayList<>();

                                        for (int i3 = 0; i3 < stateList.size(); i3++) {
                                            if (stateList.get(i3).getText().toLowerCase().toString().contains(sequence.toString().toLowerCase())) {
                                                DialogListModel filterItem = new DialogListModel();
                                                filterItem.setText(stateList.get(i3).getText());
                                                filterItem.setValue(stateList.get(i3).getValue());
                                                filtered.add(filterItem);
                                            }
                                        }

                                        Log.v("filterList", "" + filtered);
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, filtered, true, sequence.toString()));
                                    } else {
                                        dialogList.setAdapter(new DialogListAdapter(RegistrationNewActivity.this, stateList, false, ""));
                                    }
                                }
                            });
                            if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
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
     * Builds the complete RegistrationFormModel from the inputs and the stored codes, but does not
     * send it. It first asks the server to send an OTP to the primary mobile. On a usable reply it
     * saves the form JSON in shared preferences and opens VerifyRegOtpActivity with the mobile and
     * the returned OTP value. The submit listener calls it only after all its checks pass.
     */
    private void submitRegistration() {
        try {
            String jsonPayload;
            RegistrationFormModel formModel = new RegistrationFormModel();
            if (genderGroup.getCheckedRadioButtonId() == R.id.male) {
                formModel.setGender("M");
            } else if (genderGroup.getCheckedRadioButtonId() == R.id.female) {
                formModel.setGender("F");
            } else if (genderGroup.getCheckedRadioButtonId() == R.id.transgender) {
                formModel.setGender("T");
            }
            if (maritalStatusGroup.getCheckedRadioButtonId() == R.id.married) {
                formModel.setMaritalStatus("Y");
            } else {
                formModel.setMaritalStatus("N");
            }
            // The title is the spinner's selected item; submit has already rejected the 'Select
            // Name Title' placeholder.
            formModel.setNameTitle(nameTitleSpinner.getSelectedItem().toString());
            formModel.setJoinDate(joinDate);
            // Long.valueOf throws on non-numeric text; the outer catch then reports it and no OTP
            // is requested. Submit checks both numbers with isValidAmount beforehand.
            formModel.setSponsor(Long.valueOf(sponsorNoInput.getText().toString()));
            formModel.setProposer(Long.valueOf(proposerNoInput.getText().toString()));
            formModel.setApplicantName(applicantNameInput.getText().toString());
            formModel.setProfileImage(profileImageBase64);
            formModel.setFatherName(fatherNameInput.getText().toString());
            formModel.setHusbandName(husbandNameInput.getText().toString());
            // The dates come from the views filled in code by DatePickerUtil, not from the visible
            // date inputs.
            formModel.setApplicantDob(applicantDobView.getText().toString());
            formModel.setNomineeName(nomineeNameInput.getText().toString());
            formModel.setNomineeDob(nomineeDobView.getText().toString());
            formModel.setNomineeRelation(nomineeRelationInput.getText().toString());
            formModel.setNomineeAddress(nomineeAddressInput.getText().toString());
            formModel.setAddress(addressInput.getText().toString());
            formModel.setCity(cityInput.getText().toString());
            formModel.setPost(postInput.getText().toString());
            formModel.setTehsil(tehsilInput.getText().toString());
            // State and district are sent by name; their codes are not part of the form.
            formModel.setDistrictName(districtName);
            formModel.setStateName(stateName);

            // A blank pincode is sent as 0; otherwise the text is parsed, so '123456' becomes
            // 123456. Submit only gets here with exactly six numeric characters.
            if (pincodeInput.getText().toString().trim().isEmpty()) {
                formModel.setPincode(0);
            } else {
                int pincode = pincodeInput.getText().toString().isEmpty() ? 0 : Integer.valueOf(pincodeInput.getText().toString());
                formModel.setPincode(pincode);
            }
            // The landline is always sent empty, and the Aadhaar number as 0 further down.
            formModel.setPhone("");
            formModel.setMobile1(mobileInput.getText().toString());
            formModel.setMobile2(mobile2Input.getText().toString());
            formModel.setEmail(emailInput.getText().toString().trim());
            formModel.setPAN(panInput.getText().toString());
            // Bank code 0 is sent when either the code or the visible bank name is missing, so a
            // code left behind an emptied field is not sent.
            if (bankCode == 0 || bankNameInput.getText().toString().trim().isEmpty()) {
                formModel.setBankCode(0);
            } else {
                formModel.setBankCode(bankCode);
            }
            // A null or empty branch code is sent as an empty string.
            String branch = branchCode != null && !branchCode.isEmpty() ? branchCode : "";
            formModel.setBranchCode(branch);
            formModel.setBankAccountNumber(accountNoInput.getText().toString());
            formModel.setBankAccountProofImage(bankProofImageBase64);
            formModel.setHintQuestionCode(hintQuestionCode);
            formModel.setHintQuestionAnswer(hintAnswerInput.getText().toString());
            formModel.setNewPassword(passwordInput.getText().toString());
            formModel.setIdProofCode(idProofCode);
            formModel.setIdProofImage(idProofImageBase64);
            formModel.setAddressProofCode(addressProofCode);
            formModel.setAddressProofImage(addressProofImageBase64);
            formModel.setAadhaarNumber(Long.valueOf(0));
            // The declaration list is attached only for Yes; with No the form says N and leaves
            // out any rows added earlier.
            if (declareGroup.getCheckedRadioButtonId() == R.id.declare_yes) {
                formModel.setDeclaration("Y");
                formModel.setIdList(declarationItems);
            } else {
                formModel.setDeclaration("N");
            }
            // Records the device IP address and an 'Android App v' tag with the current version
            // name in the form.
            formModel.setIpAddress(AppUtils.getIpAddress(true));
            formModel.setFeededBy("Android App v" + AppHelper.getCurrentAppVersion().getVersionName());

            // The OTP request carries only the mobile number, in its own encrypted UserModel.
            UserModel checkMobile = new UserModel();
            checkMobile.setMobile(mobileInput.getText().toString());
            jsonPayload = new Gson().toJson(checkMobile);
            ApiRequestModel requestModel = new ApiRequestModel();
            requestModel.setRequest(AppUtils.encrypt(this, jsonPayload));
            try {
                if (AppUtils.checkInternet(this, true)) {
                    new ApiCaller(this, apiService.sendOtpRegMobile(requestModel), new ApiCaller.ResultListener() {
                        public void handleResult(String json) {
                            try {
                                ResponseModel response = new Gson().fromJson(json, ResponseModel.class);
                                String otpValue = response.getCheck();
                                // The check value arrives as a numeric string; parsing through
                                // Double accepts both '-1' and '-1.0' and gives -1. A null value
                                // or -1 means the number is refused, and the flow stops with an
                                // alert before anything is saved.
                                if (otpValue == null || Double.valueOf(otpValue).intValue() == -1) {
                                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Invalid Registered Mobile Number", false);
                                    return;
                                }
                                Toast.makeText(RegistrationNewActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();

                                // Connectivity is checked again before storing and navigating;
                                // when offline, nothing is saved and the screen stays open.
                                if (AppUtils.checkInternet(RegistrationNewActivity.this, true)) {
                                    SharedPreferences.Editor prefsEditor = RegistrationNewActivity.this.getApplicationContext().getSharedPreferences("RegFormData", MODE_PRIVATE).edit();
                                    // Clearing first leaves the current form as the only entry in
                                    // the preferences file, and commit writes synchronously, so
                                    // the data is stored before the next activity starts.
                                    prefsEditor.clear();
                                    prefsEditor.putString("RegFormData", new Gson().toJson(formModel));
                                    prefsEditor.commit();
                                    // The OTP is passed as an int, parsed through Double in the
                                    // same way as the check above.
                                    startActivity(new Intent(RegistrationNewActivity.this, VerifyRegOtpActivity.class).putExtra("RegMobile", mobileInput.getText().toString()).putExtra("OTP", Double.valueOf(otpValue).intValue()));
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
        } catch (Exception e1) {
            AppHelper.reportBug(getApplicationContext(), e1);
        }
    }

    /**
     * Runs when the password field loses focus, and skips an empty field. Otherwise the password
     * must be 6 to 20 characters drawn from letters, digits and !@#$%_, with at least one letter
     * and one digit. 'abc123' passes; 'abcdef' (no digit) and 'abc 123' (a space) fail, which
     * empties the field, marks it and shows the rules.
     */
    private void validatePassword() {
        try {
            if (!passwordInput.getText().toString().isEmpty()) {
                String password = passwordInput.getText().toString();
                // The two lookaheads require a letter and a digit anywhere in the string; the
                // character class with {6,20} bounds the whole string.
                Pattern passwordPattern = Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9!@#$%_]{6,20}$");
                if (!passwordPattern.matcher(password).matches()) {
                    passwordInput.setText("");
                    passwordInput.setError("Try Again !");
                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Passwords to a length of 6 to 20 Alphabets,Number and special characters. At Least One Alphabet and One Digit Required. Do not include Space.", false);
                }
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

    }

    /**
     * Compares the two fields exactly, without trimming. On a mismatch only the confirmation is
     * emptied and flagged, so that is the field the user retypes.
     */
    private void validatePasswordMatch() {
        try {
            if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                confirmPasswordInput.setText("");
                confirmPasswordInput.setError("Try Again !");
                AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Password Not Match", false);
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

    }

    /**
     * Loads the picked image from the returned content URI and shrinks it through compressImage,
     * which also stores the Base64 for the current button. The result is shown in the matching
     * preview. With null data or a read failure the bitmap stays null and the preview is cleared,
     * while any earlier Base64 for that button stays.
     */
    private void handleGalleryResult(Intent data) {
        Bitmap bitmap = null;

        try {
            if (data != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    bitmap = compressImage(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Routes by the id of the button that started the pick; an id that matches none of the
            // four cases changes nothing.
            switch (selectedImageViewId) {
                case R.id.btnSelectAddressProof:
                    addressProofImageView.setImageBitmap(bitmap);
                    break;
                case R.id.btnSelectBankAccountProof:
                    bankProofImageView.setImageBitmap(bitmap);
                    break;
                case R.id.btnSelectIdProof:
                    idProofImageView.setImageBitmap(bitmap);
                    break;
                case R.id.btnSelectProfileImage:
                    profileImageView.setImageBitmap(bitmap);
                    break;
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Opens a chooser for any image content; the result comes back to onActivityResult with
     * galleryRequestCode.
     */
    private void pickImageFromGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            // GET_CONTENT returns a content URI, which handleGalleryResult reads through the
            // content resolver.
            intent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(Intent.createChooser(intent, "Select File"), galleryRequestCode);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * The camera wrote its photo to imagePath, so the result intent is not read. The file is
     * decoded, shrunk and stored as Base64 by compressImage, then shown in the preview for the
     * current button. If the file does not exist, the preview is set to null.
     */
    private void handleCameraResult(Intent data) {
        try {
            Bitmap bitmap = null;
            File imgFile = new File(imagePath);
            if (imgFile.exists()) {
                bitmap = compressImage(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
            }
            switch (selectedImageViewId) {
                case R.id.btnSelectAddressProof:
                    addressProofImageView.setImageBitmap(bitmap);
                    break;
                case R.id.btnSelectBankAccountProof:
                    bankProofImageView.setImageBitmap(bitmap);
                    break;
                case R.id.btnSelectIdProof:
                    idProofImageView.setImageBitmap(bitmap);
                    break;
                case R.id.btnSelectProfileImage:
                    profileImageView.setImageBitmap(bitmap);
                    break;
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Offers the camera, the gallery or cancel. The choice is remembered in pendingImageChoice
     * before the action starts: if checkPermissions reports a grant it starts right away,
     * otherwise onRequestPermissionsResult can start it later.
     */
    private void showImageSourceDialog() {
        try {
            final CharSequence[] options = {"Take Photo from Camera", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationNewActivity.this);
            builder.setTitle("Select Image");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int position) {
                    // Permissions are checked on every tap in the list, Cancel included.
                    boolean isGranted = AppUtils.checkPermissions(RegistrationNewActivity.this);
                    // Options are matched by their label text, so these strings must match the
                    // array above and the comparisons in onRequestPermissionsResult.
                    if (options[position].equals("Take Photo from Camera")) {
                        pendingImageChoice = "Take Photo from Camera";
                        if (isGranted) {
                            startCameraIntent();
                        }
                    } else if (options[position].equals("Choose from Gallery")) {
                        pendingImageChoice = "Choose from Gallery";
                        if (isGranted) {
                            pickImageFromGallery();
                        }
                    } else if (options[position].equals("Cancel")) {
                        dialogInterface.dismiss();
                    }

                }
            });
            builder.show();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

    }

    /**
     * Creates a time-stamped JPEG path in the RalbeVan folder under the app's external Pictures
     * directory, remembers it in imagePath, and asks a camera app to write the full-size photo
     * there.
     */
    private void startCameraIntent() {
        try {
            Intent captureIntent;
            Uri imageUri;

            // Names follow the pattern yyyyMMdd_HHmmss plus .jpg, so two captures within the same
            // second get the same file name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = timeStamp + ".jpg";
            File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "RalbeVan");

            // mkdirs is tried, then tried once more if the folder still does not exist; a second
            // failure is only logged, and the capture is launched anyway.
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }

            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.i("", "failed to create directory " + mediaStorageDir.getPath());
                }
            }

            imagePath = mediaStorageDir.getPath() + File.separator + fileName;
            File mediaFile = new File(imagePath);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, "com.ralbevan.provider", mediaFile);
                captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                imageUri = Uri.fromFile(mediaFile);
                captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            }

            // 'output' is the MediaStore extra naming where the camera saves the full image;
            // without it the camera returns only a small thumbnail in the result data.
            captureIntent.putExtra("output", imageUri);
            startActivityForResult(captureIntent, cameraRequestCode);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Shrinks the bitmap so that its longer side is at most 1000 px, then JPEG-encodes it at
     * falling quality until the result is under 50 KB. It stores the encoded bytes as Base64 in
     * the field chosen by selectedImageViewId and returns the scaled bitmap for the preview. The
     * preview therefore shows the scaled bitmap, not the lower-quality JPEG that is sent. A null
     * bitmap is returned unchanged, and no field is set.
     */
    public Bitmap compressImage(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                int originalWidth = bitmap.getWidth();
                int originalHeight = bitmap.getHeight();
                int targetHeight = bitmap.getHeight();
                int targetWidth = bitmap.getWidth();

                // Resize image so that its longer side is 1000px
                if (originalWidth > 1000 || originalHeight > 1000) {
                    // Example: 4000x3000 becomes 1000x750 (3000/4000*1000), and 2000x3000 becomes
                    // 666x1000, because the int cast truncates 666.67. An image within 1000 px on
                    // both sides is not scaled.
                    if (originalWidth > originalHeight) {
                        targetWidth = 1000;
                        targetHeight = (int) ((float) originalHeight / (float) originalWidth * 1000f);
                    } else {
                        targetWidth = (int) ((float) originalWidth / (float) originalHeight * 1000f);
                        targetHeight = 1000;
                    }

                    try {
                        // If scaling runs out of memory, the error is printed and the unscaled
                        // bitmap is encoded instead.
                        bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }

                // Delete the file if it already exists
                File tempFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                if (tempFile.exists()) {
                    tempFile.delete();
                }

                int maxSizeKB = 50; // Max size: 50KB
                int quality = 100;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                // Compress with decreasing quality until it fits the size
                int dataSize = 50 * 1024;
                // dataSize starts at the limit, so the loop runs at least once. Quality drops by 5
                // before each attempt, so encoding starts at 95. An image that never gets under 50
                // KB ends with a last attempt at quality 5, after 19 tries (95, 90, ... 10, 5).
                while (dataSize >= maxSizeKB * 1024 && quality > 5) {
                    try {
                        outputStream.flush();
                        // reset empties the stream, so each pass measures only the newest
                        // encoding.
                        outputStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    quality -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                    // The bytes left in the stream after the loop are the ones stored below,
                    // whether or not they got under the limit.
                    dataSize = outputStream.toByteArray().length;

                    Log.d("test upload", "Quality: " + quality);
                    Log.d("test upload", "Size: " + dataSize / 1024 + " KB");
                }

                // Assign compressed image to corresponding variable
                switch (selectedImageViewId) {
                    case R.id.btnSelectAddressProof:
                        addressProofImageBase64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                        break;
                    case R.id.btnSelectBankAccountProof:
                        bankProofImageBase64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                        break;
                    case R.id.btnSelectIdProof:
                        idProofImageBase64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                        break;
                    case R.id.btnSelectProfileImage:
                        profileImageBase64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
                        break;
                }

                // Write data to file
                try {
                    FileOutputStream fos = new FileOutputStream(tempFile);
                    fos.write(outputStream.toByteArray());
                    fos.flush();
                    fos.close();
                    tempFile.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

        // Whatever bitmap was reached is returned, also when a later step threw and was reported.
        return bitmap;
    }

    //region Declaration
    private void clearDeclarationFields() {
        // Empties the row entry fields and the stored relation after a row is added, so the next
        // row starts blank and an old relation code is not reused.
        try {
            declareIdInput.setText("");
            declareNameInput.setText("");
            declareRelationInput.setText("");
            relationName = null;
            relationCode = 0;
            relationIndex = -1;
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Rebinds the list to a new DeclarationAdapter over declarationItems and resizes the ListView.
     * While rows exist it disables the gender and marital radio buttons, so the gender and marital
     * status that the relation list was fetched for can no longer change. With no rows, they are
     * enabled again.
     */
    private void refreshDeclarationList() {
        try {
            DeclarationAdapter adapter = new DeclarationAdapter(this, declarationItems);
            declarationList.setAdapter(adapter);
            // The list sits inside the NestedScrollView, so its height is set to fit all of its
            // rows.
            AppUtils.setListViewHeight(declarationList);
            if (declarationItems != null && declarationItems.size() > 0) {
                for (int i = 0; i < genderGroup.getChildCount(); i++) {
                    genderGroup.getChildAt(i).setEnabled(false);
                }
                for (int i = 0; i < maritalStatusGroup.getChildCount(); i++) {
                    maritalStatusGroup.getChildAt(i).setEnabled(false);
                }
            } else {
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
     * Looks up the id typed in the declaration row. A numeric, positive id is sent; when the reply
     * carries no message, its first detail fills the name field and the view scrolls to the
     * relation field. A reply with a message clears the id and name, marks the id and shows that
     * message. Empty, non-numeric or zero ids send nothing.
     */
    private void fetchSponsorDetails() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                long sponsorId;
                if (!declareIdInput.getText().toString().isEmpty() && InputValidator.isNumeric(declareIdInput.getText().toString())) {
                    sponsorId = Long.valueOf(declareIdInput.getText().toString());
                } else {
                    sponsorId = 0;
                }

                if (sponsorId > 0) {
                    String jsonPayload;
                    UserModel userModel = new UserModel();
                    userModel.setUserId(sponsorId);
                    jsonPayload = new Gson().toJson(userModel);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encrypt(this, jsonPayload));
                    try {
                        if (AppUtils.checkInternet(RegistrationNewActivity.this, true)) {
                            new ApiCaller(RegistrationNewActivity.this, apiService.getDirectSellerName(requestModel), new ApiCaller.ResultListener() {
                                public void handleResult(String json) {
                                    try {
                                        SponsorInfoModel directSellerModel = new Gson().fromJson(json, SponsorInfoModel.class);
                                        if (directSellerModel.getMessage() == null) {
                                            // details is read at index 0 and cast to CharSequence.
                                            // The Add button later requires this name to be
                                            // non-blank, so a row can only be added after a
                                            // successful lookup.
                                            declareNameInput.setText((CharSequence) directSellerModel.getDetails().get(0));
                                            AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, declareRelationInput);
                                        } else {
                                            declareIdInput.setText("");
                                            declareIdInput.setError("Try Again !");
                                            declareNameInput.setText("");
                                            AppUtils.showAlert(RegistrationNewActivity.this, "Message", directSellerModel.getMessage(), false);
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
        } catch (Exception e1) {
            AppHelper.reportBug(getApplicationContext(), e1);
        }
    }

    //endregion
// ONCLICK
    View.OnClickListener clickListener = new View.OnClickListener() {
        // Handles taps by view id. Pickers whose list depends on an earlier choice check that
        // choice first, and mark the parent field Required instead of opening: districts need a
        // state, the bank state needs a bank, and a branch needs both a bank and a bank state.
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.et_reg_state:
                        showStateDialog();
                        break;
                    case R.id.et_reg_District:
                        // A state counts as chosen only with a non-zero code, a non-empty name and
                        // non-blank visible text.
                        if (stateCode != 0 && stateName != null && !stateName.isEmpty() && !stateInput.getText().toString().trim().isEmpty()) {
                            showDistrictDialog();
                        } else {
                            stateInput.setError("Required");
                        }

                        break;
                    case R.id.et_reg_id_proof:
                        showIdProofDialog();
                        break;
                    case R.id.et_reg_add_proof:
                        showAddressProofDialog();
                        break;
                    case R.id.et_reg_bank_name:
                        showBankDialog();
                        break;
                    case R.id.et_reg_bank_state:
                        if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                            showStateDialog();
                        } else {
                            bankNameInput.setError("Required");
                        }
                        break;
                    case R.id.et_reg_Branch_Name:
                        if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                            if (bankStateCode != 0 && !bankStateInput.getText().toString().trim().isEmpty()) {
                                showBranchDialog();
                            } else {
                                bankStateInput.setError("Required");
                            }
                        } else {
                            bankNameInput.setError("Required");
                        }
                        break;
                    case R.id.et_reg_hint_question:
                        showHintQuestionDialog();
                        break;
                    case R.id.et_reg_declare_relation:
                        showRelationDialog(true);
                        break;
                    // Adding a row needs gender and marital status, a name filled by the id
                    // lookup, and a relation. Errors for the radio groups go on one of their
                    // buttons, because RadioGroup has no setError of its own.
                    case R.id.btn_add:
                        if (genderGroup.getCheckedRadioButtonId() == -1) {
                            transgenderRadio.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, transgenderRadio);
                        } else if (maritalStatusGroup.getCheckedRadioButtonId() == -1) {
                            unmarriedRadio.setError("Required");
                            AppUtils.scrollToViewIfHidden(scrollView, maritalStatusGroup);
                        } else if (declareNameInput.getText().toString().trim().equals("")) {
                            declareIdInput.setError("Required");
                        } else if (declareRelationInput.getText().toString().trim().equals("")) {
                            declareRelationInput.setError("Required");
                        } else {
                            // A row is rejected when its positive id or its exact name is already
                            // in the list; for example, adding id 1001 twice clears the id and
                            // shows 'Id Number is already Added.'. Rows saved without an id (0)
                            // are never matched by id.
                            for (final DeclarationItemModel item : declarationItems) {
                                if (!declareIdInput.getText().toString().isEmpty() && item.getDsId() > 0 && item.getDsId() == Long.valueOf(declareIdInput.getText().toString()).longValue()) {
                                    declareIdInput.setText("");
                                    declareIdInput.setError("Try Again !");
                                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Id Number is already Added.", false);
                                    return;
                                }
                                if (!declareNameInput.getText().toString().equals("") && item.getName() != null && item.getName().toString().equals(declareNameInput.getText().toString())) {
                                    declareNameInput.setText("");
                                    declareNameInput.setError("Try Again !");
                                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Name is already Added.", false);
                                    return;
                                }
                            }
                            DeclarationItemModel declarationItem = new DeclarationItemModel();
                            // A blank id is stored as 0. Active is Y when declareActiveGroup's
                            // checked id equals R.id.declare_yes, and N otherwise.
                            declarationItem.setDsId(declareIdInput.getText().toString().isEmpty() ? 0 : Long.valueOf(declareIdInput.getText().toString()));
                            declarationItem.setName(declareNameInput.getText().toString());
                            declarationItem.setRelation(declareRelationInput.getText().toString());
                            declarationItem.setActive((declareActiveGroup.getCheckedRadioButtonId() == R.id.declare_yes) ? "Y" : "N");
                            declarationItems.add(declarationItem);
                            // The entry fields are cleared before the refresh, so the entry area
                            // is empty when the updated list shows.
                            clearDeclarationFields();
                            if (declarationItems != null && declarationItems.size() > 0) {
                                refreshDeclarationList();
                            }
                        }
                        break;
                    case R.id.tv_term_cond:
                        Intent launchIntent= new Intent(RegistrationNewActivity.this,TermandConditionActivity.class);
                        startActivity(launchIntent);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };
    // FOCUS FOR ENTER
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        // Reacts to focus changes on the form fields by id. Checked fields start their server
        // check when focus leaves and their text is set, and picker fields open their dialog when
        // focus arrives. The keyboard is hidden on every focus change of these fields.
        public void onFocusChange(View view, boolean hasFocus) {
            try {
                AppUtils.hideKeyboard(RegistrationNewActivity.this, view);
                switch (view.getId()) {
                    case R.id.et_reg_sponser_no:
                        if (!hasFocus) {
                            // isValidAmount is the format check applied to sponsor and proposer
                            // numbers, both here and in submit.
                            if (!sponsorNoInput.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(sponsorNoInput.getText().toString().trim())) {
                                fetchSponsorInfo();
                            } else {
                                sponsorNoInput.setError("Enter Valid Sponsor Number");
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, sponsorNoInput);
                            }
                        }
                        break;
                    case R.id.et_reg_Proposer_No:
                        if (!hasFocus) {
                            // The proposer lookup also sends the sponsor, so a valid sponsor
                            // number is needed first; otherwise the error goes on the sponsor
                            // field.
                            if (!sponsorNoInput.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(sponsorNoInput.getText().toString().trim())) {
                                if (!proposerNoInput.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(proposerNoInput.getText().toString().trim())) {
                                    fetchProposerInfo();
                                } else {
                                    proposerNoInput.setError("Enter Valid Proposer Number");
                                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, proposerNoInput);
                                }
                            } else {
                                sponsorNoInput.setError("Enter Valid Sponsor Number");
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, sponsorNoInput);
                            }
                        }
                        break;
                    case R.id.et_reg_Applicant_DOB:
                        if (hasFocus) {
                            // The picker opens when focus arrives; when focus leaves, the chosen
                            // date is sent to the server for checking.
                            DatePickerUtil.showDatePickerDialog(RegistrationNewActivity.this, applicantDobInput, applicantDobView, true, true);
                        }
                        if (!hasFocus) {
                            checkApplicantDob();
                        }
                        break;
                    case R.id.et_reg_Nominee_DOB:
                        if (hasFocus) {
                            // The nominee date is not checked with the server; opening the picker
                            // also scrolls ahead to the nominee relation field.
                            DatePickerUtil.showDatePickerDialog(RegistrationNewActivity.this, nomineeDobInput, nomineeDobView, true, true);
                            AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, nomineeRelationInput);
                        }
                        break;
                    case R.id.et_reg_state:
                        // The same state dialog opens for the bank state field further down; focus
                        // at response time decides which field receives the pick.
                        if (hasFocus) {
                            showStateDialog();
                        }
                        break;
                    case R.id.et_reg_District:
                        if (hasFocus) {
                            if (stateCode != 0 && stateName != null && !stateName.isEmpty() && !stateInput.getText().toString().trim().isEmpty()) {
                                showDistrictDialog();
                            } else {
                                stateInput.setError("Required");
                            }
                        }
                        break;
                    case R.id.et_reg_mobile1:
                        // A mobile number is checked only after the sponsor and proposer are
                        // valid, because the availability request carries both. If either is not
                        // valid, the mobile is emptied and the user is sent back to that field.
                        if (!hasFocus && !mobileInput.getText().toString().trim().isEmpty()) {
                            if (InputValidator.isMobileNumber(mobileInput.getText().toString().trim())) {
                                if (!sponsorNoInput.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(sponsorNoInput.getText().toString().trim())) {
                                    if (!proposerNoInput.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(proposerNoInput.getText().toString().trim())) {
                                        checkMobileAvailability();
                                    } else {
                                        mobileInput.setText("");
                                        proposerNoInput.setError("Enter Valid Proposer Number");
                                        AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, proposerNoInput);
                                    }
                                } else {
                                    mobileInput.setText("");
                                    sponsorNoInput.setError("Enter Valid Sponsor Number");
                                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, sponsorNoInput);
                                }
                            } else {
                                mobileInput.setError("Invalid Mobile Number");
                            }
                        }
                        break;
                    case R.id.et_reg_email:
                        if (!hasFocus && !emailInput.getText().toString().trim().isEmpty()) {
                            // The format check uses trimmed, lowercased text, but
                            // checkEmailAvailability sends the field text unchanged.
                            if (InputValidator.isEmail(emailInput.getText().toString().trim().toLowerCase())) {
                                checkEmailAvailability();
                            } else {
                                emailInput.setError("Invalid Email Address");
                            }
                        }
                        break;
                    case R.id.et_reg_id_proof:
                        if (hasFocus) {
                            showIdProofDialog();
                        }
                        break;
                    case R.id.et_reg_add_proof:
                        if (hasFocus) {
                            showAddressProofDialog();
                        }
                        break;
                    case R.id.et_reg_bank_name:
                        if (hasFocus) {
                            showBankDialog();
                        }
                        break;
                    case R.id.et_reg_bank_state:
                        if (hasFocus) {
                            // The bank state picker needs a bank first, matching the rule in the
                            // click listener.
                            if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                                showStateDialog();
                            } else {
                                bankNameInput.setError("Required");
                            }
                        }
                        break;
                    case R.id.et_reg_Branch_Name:
                        if (hasFocus) {
                            // Branch needs both a bank and a bank state; the first missing one is
                            // marked.
                            if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                                if (bankStateCode != 0 && !bankStateInput.getText().toString().trim().isEmpty()) {
                                    showBranchDialog();
                                } else {
                                    bankStateInput.setError("Required");
                                }
                            } else {
                                bankNameInput.setError("Required");
                            }
                        }
                        break;
                    case R.id.et_reg_account_no:
                        if (!hasFocus && !accountNoInput.getText().toString().trim().isEmpty()) {
                            if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                                if (bankStateCode != 0 && !bankStateInput.getText().toString().trim().isEmpty()) {
                                    // The account check runs only once the bank, bank state and
                                    // branch are all chosen; otherwise the first missing one is
                                    // marked and nothing is sent.
                                    if (branchCode != null && !branchCode.isEmpty() && !branchNameInput.getText().toString().trim().isEmpty()) {
                                        checkBankAccountNumber();
                                    } else {
                                        branchNameInput.setError("Required");
                                    }
                                } else {
                                    bankStateInput.setError("Required");
                                }
                            } else {
                                bankNameInput.setError("Required");
                            }
                        }
                        break;
                    case R.id.et_reg_Panno:
                        if (!hasFocus && !panInput.getText().toString().trim().isEmpty()) {
                            // The PAN format is tested in upper case, so a lower-case entry can
                            // pass here; the request sends the field text unchanged.
                            if (InputValidator.isPanNumber(panInput.getText().toString().trim().toUpperCase())) {
                                checkPanAvailability();
                            } else {
                                panInput.setError("Invalid PAN Number");
                            }
                        }
                        break;
                    case R.id.et_reg_Password:
                        // Leaving the password field validates its format and, if a confirmation
                        // is already typed, checks the match again. This catches a password
                        // changed after it was confirmed.
                        if (!hasFocus) {
                            validatePassword();
                            if (!confirmPasswordInput.getText().toString().trim().isEmpty()) {
                                validatePasswordMatch();
                            }
                        }
                        break;
                    case R.id.et_reg_Confirm_Password:
                        if (!hasFocus && !passwordInput.getText().toString().trim().isEmpty()) {
                            validatePasswordMatch();
                        }
                        break;
                    case R.id.et_reg_hint_question:
                        if (hasFocus) {
                            showHintQuestionDialog();
                        }
                        break;
                    case R.id.et_reg_declare_id:
                        // Looked up only when non-blank; fetchSponsorDetails also ignores
                        // non-numeric or zero input.
                        if (!hasFocus && !declareIdInput.getText().toString().trim().isEmpty()) {
                            fetchSponsorDetails();
                        }
                        break;
                    case R.id.et_reg_declare_relation:
                        if (hasFocus) {
                            showRelationDialog(true);
                        }
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * Asks the server for the join date once, at startup, and keeps the string as returned. It
     * stays null if the device is offline or the call fails, and submitRegistration sends it as it
     * stands.
     */
    private void fetchJoinDate() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getCurrentDateMdy(), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            JoinDateModel joinDateModel = new Gson().fromJson(json, JoinDateModel.class);
                            joinDate = joinDateModel.getJoinDate();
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
     * Checks the sponsor number with the server. The reply must report both isLegCount and
     * isSponsorAllow; the first detail is then shown as the sponsor name, and the view moves on to
     * the proposer. Any other reply clears the number, name and address, marks the field and shows
     * the server's message. Non-numeric or zero input sends no request.
     */
    private void fetchSponsorInfo() {
        try {
            AppUtils.hideKeyboard(RegistrationNewActivity.this, sponsorNoInput);
            if (AppUtils.checkInternet(this, true)) {
                long sponsorId;
                // isNumeric guards Long.valueOf, so invalid text becomes 0 and is skipped instead
                // of throwing.
                if (!sponsorNoInput.getText().toString().isEmpty() && InputValidator.isNumeric(sponsorNoInput.getText().toString())) {
                    sponsorId = Long.valueOf(sponsorNoInput.getText().toString());
                } else {
                    sponsorId = 0;
                }

                if (sponsorId > 0) {
                    String jsonPayload;
                    UserModel userModel = new UserModel();
                    userModel.setUserId(sponsorId);
                    jsonPayload = new Gson().toJson(userModel);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encrypt(this, jsonPayload));
                    try {
                        if (AppUtils.checkInternet(RegistrationNewActivity.this, true)) {
                            new ApiCaller(RegistrationNewActivity.this, apiService.getSponsorInfo(requestModel), new ApiCaller.ResultListener() {
                                public void handleResult(String json) {
                                    try {
                                        SponsorInfoModel sponsorInfoModel = new Gson().fromJson(json, SponsorInfoModel.class);
                                        if (sponsorInfoModel.isLegCount() && sponsorInfoModel.isSponsorAllow()) {
                                            sponsorNameView.setText((CharSequence) sponsorInfoModel.getDetails().get(0));
                                            AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, proposerNoInput);
                                        } else {
                                            sponsorNoInput.setText("");
                                            sponsorNoInput.setError("Try Again !");
                                            sponsorNameView.setText("");
                                            sponsorAddressView.setText("");
                                            AppUtils.showAlert(RegistrationNewActivity.this, "Message", sponsorInfoModel.getMessage(), false);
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
        } catch (Exception e1) {
            AppHelper.reportBug(getApplicationContext(), e1);
        }
    }

    /**
     * Checks the proposer against the sponsor. Both ids must parse to positive numbers, and the
     * server must report isDownline and isProposerAllow. On success the proposer name is shown and
     * the view moves to the applicant name; otherwise the proposer fields are cleared and the
     * server's message is shown.
     */
    private void fetchProposerInfo() {
        try {
            AppUtils.hideKeyboard(RegistrationNewActivity.this, proposerNoInput);
            if (AppUtils.checkInternet(this, true)) {
                long proposerId;
                if (!proposerNoInput.getText().toString().isEmpty() && InputValidator.isNumeric(proposerNoInput.getText().toString())) {
                    proposerId = Long.valueOf(proposerNoInput.getText().toString());
                } else {
                    proposerId = 0;
                }

                long sponsorId;
                if (!sponsorNoInput.getText().toString().isEmpty() && InputValidator.isNumeric(sponsorNoInput.getText().toString())) {
                    sponsorId = Long.valueOf(sponsorNoInput.getText().toString());
                } else {
                    sponsorId = 0;
                }

                if (sponsorId > 0 && proposerId > 0) {
                    String jsonPayload;
                    ProposerInfoParams params = new ProposerInfoParams();
                    // usercode carries the proposer id, and sponsor carries the sponsor id.
                    params.setUsercode(proposerId);
                    params.setSponsor(sponsorId);
                    jsonPayload = new Gson().toJson(params);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encrypt(this, jsonPayload));
                    try {
                        if (AppUtils.checkInternet(RegistrationNewActivity.this, true)) {
                            new ApiCaller(RegistrationNewActivity.this, apiService.getProposerInfo(requestModel), new ApiCaller.ResultListener() {
                                public void handleResult(String json) {
                                    try {
                                        ProposerInfoModel proposerInfoModel = new Gson().fromJson(json, ProposerInfoModel.class);
                                        if (proposerInfoModel.isDownline() && proposerInfoModel.isProposerAllow()) {
                                            proposerNameView.setText((CharSequence) proposerInfoModel.getDetails().get(0));
                                            AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, applicantNameInput);
                                        } else {
                                            proposerNoInput.setText("");
                                            proposerNoInput.setError("Try Again !");
                                            proposerNameView.setText("");
                                            proposerAddressView.setText("");
                                            AppUtils.showAlert(RegistrationNewActivity.this, "Message", proposerInfoModel.getMessage(), false);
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
        } catch (Exception e1) {
            AppHelper.reportBug(getApplicationContext(), e1);
        }

    }

    /**
     * Sends the date held in applicantDobView to the server. A reply with isExists false empties
     * both date fields, marks the input and shows the server's message; true clears the error and
     * scrolls on to the nominee name.
     */
    private void checkApplicantDob() {
        DateModel dateParam = new DateModel();
        dateParam.setDate(applicantDobView.getText().toString());
        String jsonPayload = new Gson().toJson(dateParam);
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encrypt(this, jsonPayload));

        try {
            if (AppUtils.checkInternet(RegistrationNewActivity.this, true)) {
                new ApiCaller(RegistrationNewActivity.this, apiService.checkApplicantDob(requestModel), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ResponseModel response = new Gson().fromJson(json, ResponseModel.class);
                            if (!response.isExists()) {
                                applicantDobView.setText("");
                                applicantDobInput.setText("");
                                applicantDobInput.setError("Try Again !");
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, applicantDobInput);
                                AppUtils.showAlert(RegistrationNewActivity.this, "Message", response.getMessage(), false);
                            } else {
                                applicantDobInput.setError(null);
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, nomineeNameInput);
                            }

                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e1) {
            AppHelper.reportBug(getApplicationContext(), e1);
        }

    }

    /**
     * Sends the mobile together with the sponsor and proposer ids. A reply with isExists false
     * means the number is refused: it is emptied and flagged, with the server's message. The
     * Long.valueOf calls run before this method's try, so a parse failure surfaces in the calling
     * listener's catch; both callers check the two numbers with isValidAmount first.
     */
    private void checkMobileAvailability() {
        UserModel userModel = new UserModel();
        userModel.setMobile(mobileInput.getText().toString());
        userModel.setDirectSellerId(Long.valueOf(sponsorNoInput.getText().toString()));
        userModel.setProposer(Long.valueOf(proposerNoInput.getText().toString()));
        String jsonPayload = new Gson().toJson(userModel);
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encrypt(this, jsonPayload));
        try {
            if (AppUtils.checkInternet(RegistrationNewActivity.this, true)) {
                new ApiCaller(RegistrationNewActivity.this, apiService.checkRegisteredMobile(requestModel), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ResponseModel response = new Gson().fromJson(json, ResponseModel.class);
                            if (!response.isExists()) {
                                mobileInput.setText("");
                                mobileInput.setError("Try Again !");
                                AppUtils.showAlert(RegistrationNewActivity.this, "Message", response.getMessage(), false);
                            } else {
                                mobileInput.setError(null);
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
     * Sends the email to the server; a reply with isExists false means the address is refused, so
     * the field is emptied and flagged with the server's message, and true clears the error.
     */
    private void checkEmailAvailability() {

        UserModel userModel = new UserModel();
        userModel.setEmail(emailInput.getText().toString());
        String jsonPayload = new Gson().toJson(userModel);
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encrypt(this, jsonPayload));
        try {
            if (AppUtils.checkInternet(RegistrationNewActivity.this, true)) {
                new ApiCaller(RegistrationNewActivity.this, apiService.checkEmail(requestModel), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ResponseModel response = new Gson().fromJson(json, ResponseModel.class);
                            if (!response.isExists()) {
                                emailInput.setText("");
                                emailInput.setError("Try Again !");
                                AppUtils.showAlert(RegistrationNewActivity.this, "Message", response.getMessage(), false);
                            } else {
                                emailInput.setError(null);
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
     * Sends the PAN as typed. The same isExists rule as the email check applies: false empties and
     * flags the field, and true clears its error.
     */
    private void checkPanAvailability() {
        UserModel userModel = new UserModel();
        userModel.setPAN(panInput.getText().toString());
        String jsonPayload = new Gson().toJson(userModel);
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encrypt(this, jsonPayload));

        try {
            if (AppUtils.checkInternet(RegistrationNewActivity.this, true)) {
                new ApiCaller(RegistrationNewActivity.this, apiService.checkPan(requestModel), new ApiCaller.ResultListener() {
                    public void handleResult(String json) {
                        try {
                            ResponseModel response = new Gson().fromJson(json, ResponseModel.class);
                            if (!response.isExists()) {
                                panInput.setText("");
                                panInput.setError("Try Again !");
                                AppUtils.showAlert(RegistrationNewActivity.this, "Message", response.getMessage(), false);
                            } else {
                                panInput.setError(null);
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
     * Checks the account number against the chosen bank. Without a bank code, the bank field is
     * emptied and marked instead, and nothing is sent. If the reply reports either isValid or
     * isExists as false, the account number is emptied and the server's message is shown; when
     * both are true nothing changes.
     */
    private void checkBankAccountNumber() {
        int bankId = bankCode;
        if (bankId == 0) {
            bankNameInput.setText("");
            bankNameInput.setError("Required");
            bankCode = 0;
        } else {
            BankBranchParams branchParams = new BankBranchParams();
            branchParams.setBankCode(bankId);
            // Only the bank code and the account number are sent; the bank state and branch are
            // not part of this request.
            branchParams.setBankAccountNumber(accountNoInput.getText().toString());

            String jsonString = new Gson().toJson(branchParams);
            ApiRequestModel requestModel = new ApiRequestModel();
            requestModel.setRequest(AppUtils.encrypt(this, jsonString));

            try {
                if (AppUtils.checkInternet(this, true)) {
                    new ApiCaller(RegistrationNewActivity.this, apiService.checkBankAccount(requestModel), new ApiCaller.ResultListener() {
                        public void handleResult(String json) {
                            try {
                                ResponseModel response = new Gson().fromJson(json, ResponseModel.class);
                                if (!response.isValid()) {
                                    accountNoInput.setText("");
                                    accountNoInput.setError("Try Again !");
                                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", response.getMessage(), false);
                                } else if (!response.isExists()) {
                                    accountNoInput.setText("");
                                    accountNoInput.setError("Try Again !");
                                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", response.getMessage(), false);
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
     * Only RESULT_OK results are handled, routed by request code to the gallery or camera handler.
     * A cancelled pick leaves the previous preview and Base64 in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK) {
                try {
                    if (requestCode == galleryRequestCode) {
                        handleGalleryResult(intent);
                    } else if (requestCode == cameraRequestCode) {
                        handleCameraResult(intent);
                    }
                } catch (Exception e) {
                    Log.e("response", e.getMessage());
                    AppHelper.reportBug(getApplicationContext(), e);
                }
            }
        }
    }

    /**
     * Resumes the action stored in pendingImageChoice when request code 1 returns with its first
     * permission granted. Otherwise nothing happens and the user has to choose again from the
     * image dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, open the appropriate action
                if (pendingImageChoice.equals("Take Photo from Camera")) {
                    startCameraIntent(); // Open camera
                } else if (pendingImageChoice.equals("Choose from Gallery")) {
                    pickImageFromGallery(); // Open gallery
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }



    /**
     * Validates the whole form in page order and stops at the first problem: it marks that field
     * and scrolls to it, or shows an alert for a missing image. Only when every local check passes
     * does it repeat the sponsor, proposer, date, mobile, email, PAN and account lookups. It then
     * checks the declaration rows and calls submitRegistration.
     */
    private DebouncedClickListener submitClickListener = new DebouncedClickListener() {
        @Override
        public void onSafeClick(View view) {
            try {

                if (sponsorNoInput.getText().toString().trim().isEmpty() || !InputValidator.isValidAmount(sponsorNoInput.getText().toString().trim())) {
                    sponsorNoInput.setError("Enter Valid Sponsor Number");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, sponsorNoInput);
                } else if (proposerNoInput.getText().toString().trim().isEmpty() || !InputValidator.isValidAmount(proposerNoInput.getText().toString().trim())) {
                    proposerNoInput.setError("Enter Valid Proposer Number");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, proposerNoInput);
                } else if (genderGroup.getCheckedRadioButtonId() == -1) {
                    // The radio groups show their Required error on one of their buttons.
                    transgenderRadio.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, transgenderRadio);
                } else if (maritalStatusGroup.getCheckedRadioButtonId() == -1) {
                    unmarriedRadio.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, maritalStatusGroup);
                } else if (((TextView) nameTitleSpinner.getSelectedView()).getText().toString().equalsIgnoreCase("Select Name Title")) {
                    ((TextView) nameTitleSpinner.getSelectedView()).setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, nameTitleSpinner);
                } else if (applicantNameInput.getText().toString().trim().isEmpty()) {
                    applicantNameInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, applicantNameInput);
                } else if (profileImageView.getDrawable() == null || profileImageBase64 == "" || profileImageBase64 == null) {
                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Please Attach Applicant Photo", false);
                } else if (fatherNameInput.getText().toString().trim().isEmpty()) {
                    fatherNameInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, fatherNameInput);
                } else if (maritalStatusGroup.getCheckedRadioButtonId() == R.id.married && husbandNameInput.getText().toString().trim().isEmpty()) {
                    husbandNameInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, husbandNameInput);
                } else if (applicantDobView.getText().toString().trim().isEmpty() || applicantDobInput.getText().toString().trim().isEmpty()) {
                    applicantDobInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, applicantDobInput);
                } else if (nomineeNameInput.getText().toString().trim().isEmpty()) {
                    nomineeNameInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, nomineeNameInput);
                } else if (nomineeDobView.getText().toString().trim().isEmpty() || nomineeDobInput.getText().toString().trim().isEmpty()) {
                    nomineeDobInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, nomineeDobInput);
                } else if (nomineeRelationInput.getText().toString().trim().isEmpty()) {
                    nomineeRelationInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, nomineeRelationInput);
                } else if (nomineeAddressInput.getText().toString().trim().isEmpty()) {
                    nomineeAddressInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, nomineeAddressInput);
                } else if (addressInput.getText().toString().trim().isEmpty()) {
                    addressInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, addressInput);
                } else if (stateCode == 0 || stateName == null || stateName.isEmpty() || stateInput.getText().toString().trim().isEmpty()) {
                    stateInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, stateInput);
                } else if (districtCode == 0 || districtName == null || districtName.isEmpty() || districtInput.getText().toString().trim().isEmpty()) {
                    districtInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, districtInput);
                } else if (cityInput.getText().toString().trim().isEmpty()) {
                    cityInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, cityInput);
                } else if (pincodeInput.getText().toString().trim().isEmpty() || !InputValidator.isNumeric(pincodeInput.getText().toString().trim()) || (pincodeInput.getText().length() != 6)) {
                    pincodeInput.setError("Enter Valid Pincode");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, pincodeInput);
                } else if (mobileInput.getText().toString().trim().isEmpty() || !InputValidator.isMobileNumber(mobileInput.getText().toString().trim())) {
                    mobileInput.setError("Enter Valid Mobile Number");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, mobileInput);
                } else if (idProofCode == 0 || idProofInput.getText().toString().trim().isEmpty()) {
                    idProofInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, idProofInput);
                } else if (idProofImageView.getDrawable() == null || idProofImageBase64 == "" || idProofImageBase64 == null) {
                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Please Attach Id Proof", false);
                } else if (addressProofCode == 0 || addressProofInput.getText().toString().trim().isEmpty()) {
                    addressProofInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, addressProofInput);
                } else if (addressProofImageView.getDrawable() == null || addressProofImageBase64 == "" || addressProofImageBase64 == null) {
                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Please Attach Address Proof", false);
                } else if (bankCode == 0 || bankNameInput.getText().toString().trim().isEmpty()) {
                    bankNameInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, bankNameInput);
                } else if (bankStateCode == 0 || bankStateInput.getText().toString().trim().isEmpty()) {
                    bankStateInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, bankStateInput);
                } else if (branchCode == null || branchCode.isEmpty() || branchNameInput.getText().toString().trim().isEmpty()) {
                    branchNameInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, branchNameInput);
                } else if (accountNoInput.getText().toString().trim().isEmpty()) {
                    accountNoInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, accountNoInput);
                } else if (bankProofImageView.getDrawable() == null || bankProofImageBase64 == "" || bankProofImageBase64 == null) {
                    AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Please Attach Bank Account Proof", false);
                } else if (passwordInput.getText().toString().trim().isEmpty()) {
                    passwordInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, passwordInput);
                } else if (confirmPasswordInput.getText().toString().trim().isEmpty()) {
                    confirmPasswordInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, confirmPasswordInput);
                } else if (hintQuestionCode == 0 || hintQuestionInput.getText().toString().trim().isEmpty()) {
                    hintQuestionInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, hintQuestionInput);
                } else if (hintAnswerInput.getText().toString().trim().isEmpty()) {
                    hintAnswerInput.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, hintAnswerInput);
                } else if (!termsCheckBox.isChecked()) {
                    termsCheckBox.setError("Required");
                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, termsCheckBox);
                }

                // Sponsor no
                else if (!sponsorNoInput.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(sponsorNoInput.getText().toString().trim())) {
                    // The sponsor lookup is started again, and then the error currently set on the
                    // sponsor field is read; earlier focus-change checks may have left one there.
                    fetchSponsorInfo();
                    if (sponsorNoInput.getError() != null) {
                        AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, sponsorNoInput);
                    } else {
                        // Proposer no
                        if (!proposerNoInput.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(proposerNoInput.getText().toString().trim())) {
                            fetchProposerInfo();
                            if (proposerNoInput.getError() != null) {
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, proposerNoInput);
                                return;
                            }
                        }
                        // Applicant Dob
                        if (!applicantDobInput.getText().toString().trim().isEmpty()) {
                            checkApplicantDob();
                            if (applicantDobInput.getError() != null) {
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, applicantDobInput);
                                return;
                            }
                        }
                        // Mobile
                        if (!mobileInput.getText().toString().trim().isEmpty()) {
                            if (InputValidator.isMobileNumber(mobileInput.getText().toString().trim())) {
                                if (!sponsorNoInput.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(sponsorNoInput.getText().toString().trim())) {
                                    if (!proposerNoInput.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(proposerNoInput.getText().toString().trim())) {
                                        checkMobileAvailability();
                                    } else {
                                        mobileInput.setText("");
                                        proposerNoInput.setError("Enter Valid Proposer Number");
                                        AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, proposerNoInput);
                                        return;
                                    }
                                } else {
                                    mobileInput.setText("");
                                    sponsorNoInput.setError("Enter Valid Sponsor Number");
                                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, sponsorNoInput);
                                    return;
                                }
                            } else {
                                mobileInput.setError("Invalid Mobile Number");
                            }
                            if (mobileInput.getError() != null) {
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, mobileInput);
                                return;
                            }
                        }

                        // Email
                        if (!emailInput.getText().toString().trim().isEmpty()) {
                            if (InputValidator.isEmail(emailInput.getText().toString().trim().toLowerCase())) {
                                checkEmailAvailability();
                            } else {
                                emailInput.setError("Invalid Email Address");
                            }
                            if (emailInput.getError() != null) {
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, emailInput);
                                return;
                            }
                        }

                        // PAN
                        if (!panInput.getText().toString().trim().isEmpty()) {
                            if (InputValidator.isPanNumber(panInput.getText().toString().trim().toUpperCase())) {
                                checkPanAvailability();
                            } else {
                                panInput.setError("Invalid PAN Number");
                            }
                            if (panInput.getError() != null) {
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, panInput);
                                return;
                            }
                        }

                        // Account Number
                        if (!accountNoInput.getText().toString().trim().isEmpty()) {
                            // When an account number is present, the bank, bank state and branch
                            // are checked again before the account lookup, and the first missing
                            // one stops the submit.
                            if (bankCode == 0 || bankNameInput.getText().toString().trim().isEmpty()) {
                                bankNameInput.setError("Required");
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, bankNameInput);
                                return;
                            } else if (bankStateCode == 0 || bankStateInput.getText().toString().trim().isEmpty()) {
                                bankStateInput.setError("Required");
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, bankStateInput);
                                return;
                            } else if (branchCode.isEmpty() | branchCode == null || branchNameInput.getText().toString().trim().isEmpty()) {
                                branchNameInput.setError("Required");
                                AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, branchNameInput);
                                return;
                            } else {
                                checkBankAccountNumber();
                                if (accountNoInput.getError() != null) {
                                    AppUtils.scrollToView(RegistrationNewActivity.this, scrollView, accountNoInput);
                                    return;
                                }
                            }
                        }


                        // Answering Yes to the declaration requires at least one added row;
                        // otherwise the form goes to submitRegistration, which requests the OTP.
                        if (declareGroup.getCheckedRadioButtonId() == R.id.declare_yes && declarationItems.size() == 0) {
                            AppUtils.showAlert(RegistrationNewActivity.this, "Message", "Please add declaration detail", false);
                        } else {
                            submitRegistration();
                        }
                    }
                }


            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }

        }
    };

}
