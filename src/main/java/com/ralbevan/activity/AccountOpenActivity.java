/*
 * Collects a bank account for a user reference and sends it to the server as an account-opening
 * request. The bank, state and branch fields are pickers. Each one opens a searchable list dialog
 * filled from an API call, and the branch list is requested with the bank and state codes chosen
 * earlier, so selections must be made in that order. A proof image comes from the camera or the
 * gallery, is scaled and re-compressed as JPEG, shown in an image view and kept as a Base64
 * string. The submit button checks the fields in a fixed order, then serialises the form, passes
 * it through AppUtils.encrypt and posts it, moving to the next screen when the response reports
 * success.
 */
package com.ralbevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.adapter.DialogListAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.DialogListModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.StateDistrictModel;
import com.ralbevan.model.registration.BankBranchModel;
import com.ralbevan.model.registration.BankBranchParams;
import com.ralbevan.model.registration.BankModel;
import com.ralbevan.model.registration.RegistrationFormModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Selection state is held in fields rather than read back from the views: a code of 0, or a null
 * or empty branch code, means nothing is chosen, and both listeners check the code and the visible
 * text together.
 */
public class AccountOpenActivity extends BaseActivity {
    /**
     * Created in onCreate; each list request and the submit request go through it, so no picker or
     * submit can work before onCreate has run.
     */
    public ApiService apiService;
    public TextView refNoView, nameView;
    public TextInputEditText bankNameInput, bankStateInput, branchNameInput, accountNoInput;
    public MaterialButton submitButton;
    /**
     * Parsed from a JSON list stored in shared preferences; only its first entry is used, as the
     * name shown at the top.
     */
    public List<String> distDetailList;

    /**
     * Backing rows for the three picker dialogs; each list is cleared and refilled from the server
     * every time its dialog is opened, and search results are built as copies of these rows.
     */
    public ArrayList<DialogListModel> stateList = new ArrayList<>();
    public ArrayList<DialogListModel> bankList = new ArrayList<>();
    public ArrayList<DialogListModel> branchList = new ArrayList<>();
    /**
     * Numeric codes of the chosen state and bank, with 0 meaning no selection; the branch request
     * sends both.
     */
    public int stateCode, bankCode;
    /**
     * branchCode is kept as the text the server returned; bankAccountProofBase64 stays null until
     * an image has been compressed for the proof button.
     */
    public String branchCode, bankAccountProofBase64, selectedStateName;

    /**
     * Positions of the last chosen row, -1 when the choice is cleared; they are set and read only
     * inside the item-click handlers, while validation and submission read the codes instead.
     */
    public int bankIndex = -1, stateIndex = -1, branchIndex = -1;
    /**
     * Passed to startActivityForResult so onActivityResult can tell a camera result (11) from a
     * gallery result (12).
     */
    public int cameraRequestCode = 11, galleryRequestCode = 12;
    /**
     * Id of the button that started image picking; compressBitmap and both load methods store or
     * show the image only when it equals the proof button's id.
     */
    public int pendingViewId = 0;

    public MaterialButton selectProofButton;
    public ImageView proofImageView;
    /**
     * Path of the file the camera is asked to write, set in openCamera and read back in
     * loadImageFromPath, because the photo is located by this path rather than through the result
     * intent.
     */
    public String imagePath = "";
    /**
     * Remembers which chooser option was tapped so the permission callback can open the same
     * source after a grant.
     */
    public String selectedImageOption;

    /**
     * Shared by the three picker fields and the submit button, dispatching on view id; any
     * exception is passed to AppHelper.reportBug instead of crashing the screen.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.et_reg_bank_name:
                        showBankDialog();
                        break;
                    case R.id.et_reg_bank_state:
                        // The state list is offered only once a bank code is set and the bank
                        // field shows text; otherwise the bank field is flagged.
                        if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                            showStateDialog();
                        } else
                            bankNameInput.setError("Required");
                        break;
                    // Branches depend on both bank and state, so both must be chosen; the first
                    // missing one is the field that gets the error.
                    case R.id.et_reg_Branch_Name:
                        if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                            if (stateCode != 0 && !bankStateInput.getText().toString().trim().isEmpty()) {
                                showBranchDialog();
                            } else
                                bankStateInput.setError("Required");
                        } else
                            bankNameInput.setError("Required");
                        break;
                    // Validation runs in the order bank, state, branch, account number, then proof
                    // image, and stops at the first failure, so one tap flags one field.
                    case R.id.btn_reg_Submit:
                        if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                            if (stateCode != 0 && !bankStateInput.getText().toString().trim().isEmpty()) {
                                if (branchCode == null || branchCode.isEmpty() || branchNameInput.getText().toString().trim().isEmpty()) {
                                    branchNameInput.setError("Required");
                                } else if (accountNoInput.getText().toString().trim().isEmpty()) {
                                    accountNoInput.setError("Required");
                                } else {
                                    // The proof counts as attached only if the image view shows a
                                    // drawable and the Base64 string is set; a failed load leaves
                                    // the view empty and stops submission here.
                                    if (proofImageView.getDrawable() == null || bankAccountProofBase64 == "" || bankAccountProofBase64 == null) {
                                        AppUtils.showAlert(
                                                AccountOpenActivity.this,
                                                "Message", "Please Attach Bank Account Proof",
                                                Boolean.FALSE
                                        );
                                    } else {
                                        if (accountNoInput.getText().toString().trim().isEmpty()) {
                                            submitForm();
                                        } else if (bankCode == 0 || bankNameInput.getText().toString().trim().isEmpty()) {
                                            bankNameInput.setError("Required");
                                        } else if (stateCode == 0 || bankStateInput.getText().toString().trim().isEmpty()) {
                                            bankStateInput.setError("Required");
                                        } else if (branchCode == null || branchCode.isEmpty() || branchNameInput.getText().toString().trim().isEmpty()) {
                                            branchNameInput.setError("Required");
                                        } else if (accountNoInput.getError() == null) {
                                            submitForm();
                                        }
                                    }
                                }
                            } else
                                bankStateInput.setError("Required");
                        } else
                            bankNameInput.setError("Required");
                        break;
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * Mirrors the click handler for focus gains, because a tap on an unfocused EditText usually
     * gives it focus without delivering a click; together the two listeners open the picker on the
     * first tap and on later ones.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean focused) {
            try {
                switch (view.getId()) {
                    case R.id.et_reg_bank_name:
                        if (focused) {
                            showBankDialog();
                        }
                        break;
                    case R.id.et_reg_bank_state:
                        if (focused) {
                            if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                                showStateDialog();
                            } else
                                bankNameInput.setError("Required");
                        }
                        break;
                    case R.id.et_reg_Branch_Name:
                        if (focused) {
                            if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty()) {
                                if (stateCode != 0 && !bankStateInput.getText().toString().trim().isEmpty()) {
                                    showBranchDialog();
                                } else
                                    bankStateInput.setError("Required");
                            } else
                                bankNameInput.setError("Required");
                        }
                        break;
                    // Leaving the account field with text in it points the user at the first
                    // earlier field still missing, in the same bank, state, branch order the
                    // submit check uses; an empty account number is not flagged here.
                    case R.id.et_reg_account_no:
                        if (!focused && !accountNoInput.getText().toString().trim().isEmpty()) {
                            if (bankCode == 0 || bankNameInput.getText().toString().trim().isEmpty()) {
                                bankNameInput.setError("Required");
                            } else if (stateCode == 0 || bankStateInput.getText().toString().trim().isEmpty()) {
                                bankStateInput.setError("Required");
                            } else if (branchCode == null || branchCode.isEmpty() || branchNameInput.getText().toString().trim().isEmpty()) {
                                branchNameInput.setError("Required");
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * Wires up the views and listeners and fills the header from the launching intent and shared
     * preferences; a failure part way is reported and leaves the rest of the setup undone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState, R.layout.activity_account_open);

            apiService = AppHelper.getApiService(this);

            refNoView = findViewById(R.id.tv_refno);
            nameView = findViewById(R.id.tv_name);
            bankNameInput = findViewById(R.id.et_reg_bank_name);
            bankStateInput = findViewById(R.id.et_reg_bank_state);
            branchNameInput = findViewById(R.id.et_reg_Branch_Name);
            accountNoInput = findViewById(R.id.et_reg_account_no);
            submitButton = findViewById(R.id.btn_reg_Submit);

            // TYPE_NULL keeps the soft keyboard from opening for the three picker fields, so their
            // text is filled by dialog selections.
            bankNameInput.setInputType(InputType.TYPE_NULL);
            bankStateInput.setInputType(InputType.TYPE_NULL);
            branchNameInput.setInputType(InputType.TYPE_NULL);

            // The account field gets only the focus listener, for its leave-field check, and is
            // typed into normally.
            bankNameInput.setOnFocusChangeListener(focusListener);
            bankStateInput.setOnFocusChangeListener(focusListener);
            branchNameInput.setOnFocusChangeListener(focusListener);
            accountNoInput.setOnFocusChangeListener(focusListener);

            bankNameInput.setOnClickListener(clickListener);
            bankStateInput.setOnClickListener(clickListener);
            branchNameInput.setOnClickListener(clickListener);
            submitButton.setOnClickListener(clickListener);

            // After submitButton initialization
            selectProofButton = findViewById(R.id.btnSelectBankAccountProof);
            proofImageView = findViewById(R.id.imgBankAccountProof);

            // Image picking for the proof starts here; the button id is recorded first because
            // compressBitmap and the load methods compare against it.
            selectProofButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set the pending view id for later use (e.g., in onActivityResult)
                    pendingViewId = selectProofButton.getId();
                    // Open image selection options (camera/gallery)
                    showImageChooser();
                }
            });

            //===========get shared pref=========
            SharedPreferences objDistDetail = getSharedPreferences("objDistDetail", Context.MODE_PRIVATE);
            if (objDistDetail != null) {
                Gson gson = new Gson();
                // A missing key yields an empty string, for which Gson returns null; the get(0)
                // below then throws, as it also does for an empty list, and the catch reports it
                // with the name left blank.
                String json = objDistDetail.getString("objDistDetail", "");

                Type type = new TypeToken<List<String>>() {
                }.getType();

                distDetailList = gson.fromJson(json, type);

                // The reference number comes from the UserID extra; without it the view is given
                // null text, and submitForm later fails to parse it and sends nothing.
                String tempUserId = null;
                if (getIntent().hasExtra("UserID")) {
                    tempUserId = getIntent().getStringExtra("UserID");

                }
                refNoView.setText(tempUserId);
                nameView.setText(distDetailList.get(0));

            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Fetches the state list each time it is opened and shows it in a searchable dialog; choosing
     * a state stores its name and code and clears any branch, since the branch list depends on the
     * state.
     */
    public final void showStateDialog() {
        try {
            // Nothing is requested or shown when the connectivity check fails.
            if (AppUtils.checkInternet(AccountOpenActivity.this, true)) {

                new ApiCaller(
                        AccountOpenActivity.this,
                        apiService.getStateList(),
                        new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String result) {
                                try {
                                    Type listType = new TypeToken<ArrayList<StateDistrictModel>>() {
                                    }.getType();

                                    ArrayList<StateDistrictModel> stateDistrictModel = new Gson().fromJson(result, listType);
                                    // Reached only after parsing succeeds, so a response Gson
                                    // cannot parse keeps the previous rows; a response that parses
                                    // to null empties the list and then throws in the loop.
                                    stateList.clear();
                                    for (StateDistrictModel object : stateDistrictModel) {
                                        DialogListModel dialogListModel = new DialogListModel();
                                        dialogListModel.setText(object.getStateName());
                                        // Each row pairs the visible name with the code as a
                                        // string; the selection handler turns it back into an int.
                                        dialogListModel.setValue(String.valueOf(object.getStateCode()));
                                        stateList.add(dialogListModel);
                                    }

                                } catch (Exception e) {
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }

                                // Kept in its own try so the dialog still opens after a parse
                                // failure, showing whatever stateList holds at that point.
                                try {
                                    Dialog dialog = new Dialog(AccountOpenActivity.this, R.style.ThemeDialogCustom);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.list_dialog);

                                    TextView txt_dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                                    txt_dialogTitle.setText("Select State");
                                    EditText et_dialog_search = dialog.findViewById(R.id.et_dialog_search);

                                    ListView listView_dialog = dialog.findViewById(R.id.listView_dialog);
                                    listView_dialog.setAdapter(new DialogListAdapter(AccountOpenActivity.this, stateList, Boolean.FALSE, ""));
                                    // The selection handler is attached only if the state field
                                    // has focus when the result arrives; without it, tapping a row
                                    // does nothing and the dialog stays open.
                                    if (bankStateInput.hasFocus())
                                        listView_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                dialog.dismiss();

                                                // Position i is looked up in DialogListAdapter.items
                                                // rather than in stateList, so it must index the
                                                // rows that list holds when the tap happens; a
                                                // position at or past its size clears the state
                                                // instead.
                                                stateIndex = i;
                                                if (i < DialogListAdapter.items.size()) {
                                                    bankStateInput.setText(DialogListAdapter.items.get(stateIndex).getText());
                                                    selectedStateName = DialogListAdapter.items.get(stateIndex).getText();
                                                    // For a row whose value is "29" this sets stateCode
                                                    // to 29.
                                                    stateCode = Integer.valueOf(DialogListAdapter.items.get(stateIndex).getValue().toString());
                                                    bankStateInput.setError(null);
                                                } else {
                                                    bankStateInput.setText("");
                                                    bankStateInput.setError("Required");
                                                    stateCode = 0;
                                                    stateIndex = -1;
                                                }

                                                // An earlier branch belongs to the previous state,
                                                // so the branch text, code and index are reset and
                                                // marked Required, even when the same state is
                                                // picked again.
                                                branchNameInput.setText("");
                                                branchNameInput.setError("Required");
                                                branchCode = null;
                                                branchIndex = -1;
                                            }
                                        });

                                    // Each keystroke rebuilds the visible list; matching is a
                                    // case-insensitive substring test on the name, so typing "ra"
                                    // matches any name containing "Ra" anywhere.
                                    et_dialog_search.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                            Log.v("Entered Text is ", "" + charSequence.toString());
                                            // Empty text restores the full stateList with FALSE
                                            // and an empty query; non-empty text shows copies of
                                            // the matching rows, passing TRUE and the typed text
                                            // to the adapter.
                                            if (!charSequence.toString().equals("")) {
                                                ArrayList<DialogListModel> filterList = new ArrayList<>();

                                                for (int loop = 0; loop < stateList.size(); loop++) {
                                                    if (stateList.get(loop).getText().toLowerCase().toString().contains(charSequence.toString().toLowerCase())) {

                                                        DialogListModel filterModel = new DialogListModel();
                                                        filterModel.setText(stateList.get(loop).getText());
                                                        filterModel.setValue(stateList.get(loop).getValue());
                                                        filterList.add(filterModel);
                                                    }
                                                }
                                                Log.v("filterList", "" + filterList);
                                                listView_dialog.setAdapter(new DialogListAdapter(AccountOpenActivity.this, filterList, Boolean.TRUE, charSequence.toString()));
                                            } else {
                                                listView_dialog.setAdapter(new DialogListAdapter(AccountOpenActivity.this, stateList, Boolean.FALSE, ""));
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    // The list arrives in a callback, by which time the activity
                                    // may be finishing or destroyed, and a dialog cannot be shown
                                    // on a destroyed activity, so showing is skipped then.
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

    } //method end

    /**
     * Builds the registration model from the stored selections and views, serialises it with Gson,
     * wraps the AppUtils.encrypt output in an ApiRequestModel and posts it; the submit click runs
     * its validation before calling this.
     */
    public final void submitForm() {

        try {

            RegistrationFormModel reg = new RegistrationFormModel();
            // The reference number text must parse as a long; empty or non-numeric text throws
            // here and the outer catch reports it without sending anything.
            reg.setDirectSellerId(Long.valueOf(refNoView.getText().toString()));
            // Falls back to 0 here and to an empty branch code below when no selection is held, so
            // the request always carries both fields.
            if (bankCode != 0 && !bankNameInput.getText().toString().trim().isEmpty())
                reg.setBankCode(bankCode);
            else
                reg.setBankCode(0);

            if (branchCode == null || branchCode.isEmpty())
                reg.setBranchCode("");
            else
                reg.setBranchCode(branchCode);

            reg.setBankAccountNumber(accountNoInput.getText().toString());
            reg.setBankAccountProofImage(bankAccountProofBase64);
            reg.setIpAddress("");
            // Records the app's version name, prefixed with "Android App v", as the FeededBy
            // value.
            reg.setFeededBy("Android App v" + AppHelper.getCurrentAppVersion().getVersionName());

            String forApi = new Gson().toJson(reg);
            ApiRequestModel apiRequestModel = new ApiRequestModel();
            // The whole form JSON goes into the single request field after AppUtils.encrypt.
            apiRequestModel.setRequest(AppUtils.encrypt(AccountOpenActivity.this, forApi));

            try {
                if (AppUtils.checkInternet(AccountOpenActivity.this, true)) {

                    new ApiCaller(
                            AccountOpenActivity.this,
                            apiService.accountOpen(apiRequestModel),
                            new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String result) {
                                    try {
                                        ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                                        String check = responseModel.getCheck();
                                        // check is a string; Boolean.valueOf treats only "true",
                                        // in any letter case, as success, so "1", "yes" or a
                                        // missing value take the error branch.
                                        if (check != null && Boolean.valueOf(check)) {

                                            // On success the server's message is shown and the
                                            // screen moves on.
                                            Toast.makeText(
                                                    AccountOpenActivity.this,
                                                    responseModel.getMessage(),
                                                    Toast.LENGTH_LONG
                                            ).show();

                                            // On success opens ForgetPasswordActivity with from
                                            // set to AccountOpen, and finish then removes this
                                            // screen so Back does not return to the submitted
                                            // form.
                                            Intent intent = new Intent(
                                                    AccountOpenActivity.this,
                                                    ForgetPasswordActivity.class
                                            ).putExtra("from", "AccountOpen");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Shows the server's message when it has one,
                                            // otherwise a generic retry prompt.
                                            if (responseModel.getMessage() != null && !responseModel.getMessage().isEmpty()) {
                                                AppUtils.showAlert(
                                                        AccountOpenActivity.this,
                                                        "Message", responseModel.getMessage(), Boolean.FALSE
                                                );
                                            } else {
                                                AppUtils.showAlert(
                                                        AccountOpenActivity.this,
                                                        "Message", "Please Try Again !!!", Boolean.FALSE
                                                );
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
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

    }

    /**
     * Same flow as the state picker, for banks, except that the selection handler is attached
     * whether or not the field has focus; choosing a bank resets the branch but leaves the chosen
     * state in place.
     */
    public final void showBankDialog() {
        try {
            if (AppUtils.checkInternet(AccountOpenActivity.this, true)) {

                new ApiCaller(AccountOpenActivity.this, apiService.getBankList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {

                            Type listType = new TypeToken<ArrayList<BankModel>>() {
                            }.getType();

                            ArrayList<BankModel> bankModel = new Gson().fromJson(result, listType);
                            // As with states, a parse failure before this line keeps the earlier
                            // rows.
                            bankList.clear();
                            for (BankModel object : bankModel) {
                                DialogListModel dialogListModel = new DialogListModel();
                                dialogListModel.setText(object.getBankName());
                                dialogListModel.setValue(String.valueOf(object.getBankCode()));
                                bankList.add(dialogListModel);
                            }

                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        try {
                            Dialog dialog = new Dialog(AccountOpenActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);

                            TextView txt_dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            txt_dialogTitle.setText("Select Bank");
                            EditText et_dialog_search = dialog.findViewById(R.id.et_dialog_search);

                            ListView listView_dialog = dialog.findViewById(R.id.listView_dialog);
                            listView_dialog.setAdapter(new DialogListAdapter(AccountOpenActivity.this, bankList, Boolean.FALSE, ""));

                            listView_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                    dialog.dismiss();

                                    bankIndex = i;
                                    if (i < DialogListAdapter.items.size()) {
                                        bankNameInput.setText(DialogListAdapter.items.get(bankIndex).getText());
                                        // Only the bank fields change here; a state chosen while
                                        // another bank was selected stays selected.
                                        bankCode = Integer.valueOf(DialogListAdapter.items.get(bankIndex).getValue().toString());
                                        bankNameInput.setError(null);
                                    } else {
                                        bankNameInput.setText("");
                                        bankNameInput.setError("Required");
                                        bankCode = 0;
                                        bankIndex = -1;
                                    }

                                    // Branches are tied to a bank, so any earlier branch selection
                                    // is cleared and marked Required.
                                    branchNameInput.setText("");
                                    branchNameInput.setError("Required");
                                    branchCode = null;
                                    branchIndex = -1;
                                }
                            });

                            et_dialog_search.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    Log.v("Entered Text is ", "" + charSequence.toString());
                                    // Filtering works as in the state dialog, matching bank names
                                    // case-insensitively.
                                    if (!charSequence.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();

                                        for (int loop = 0; loop < bankList.size(); loop++) {
                                            if (bankList.get(loop).getText().toLowerCase().toString().contains(charSequence.toString().toLowerCase())) {

                                                DialogListModel filterModel = new DialogListModel();
                                                filterModel.setText(bankList.get(loop).getText());
                                                filterModel.setValue(bankList.get(loop).getValue());
                                                filterList.add(filterModel);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        listView_dialog.setAdapter(new DialogListAdapter(AccountOpenActivity.this, filterList, Boolean.TRUE, charSequence.toString()));
                                    } else {
                                        listView_dialog.setAdapter(new DialogListAdapter(AccountOpenActivity.this, bankList, Boolean.FALSE, ""));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });

                            // Same guard as in the state dialog, because this list also arrives in
                            // a callback.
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
    } //method end

    /**
     * Requests the branches for the current bank and state and shows them in the same kind of
     * searchable dialog; a selection stores the branch code as a string.
     */
    public final void showBranchDialog() {
        try {
            if (AppUtils.checkInternet(AccountOpenActivity.this, true)) {

                // The codes are copied when the request is built, so the branch list reflects the
                // selection at the moment the picker was opened.
                int selectedbankCode = bankCode, selectedstateCode = stateCode;
                BankBranchParams params = new BankBranchParams();
                params.setBankCode(selectedbankCode);
                params.setStateCode(selectedstateCode);

                String forApi = new Gson().toJson(params);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                // As for the form submit, the parameters travel as JSON passed through
                // AppUtils.encrypt inside an ApiRequestModel.
                apiRequestModel.setRequest(AppUtils.encrypt(AccountOpenActivity.this, forApi));

                try {
                    if (AppUtils.checkInternet(AccountOpenActivity.this, true)) {

                        new ApiCaller(
                                AccountOpenActivity.this,
                                apiService.getBranchList(apiRequestModel),
                                new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String result) {
                                        try {
                                            Type listType = new TypeToken<ArrayList<BankBranchModel>>() {
                                            }.getType();

                                            ArrayList<BankBranchModel> bankBranchModel = new Gson().fromJson(result, listType);
                                            branchList.clear();
                                            for (BankBranchModel object : bankBranchModel) {
                                                DialogListModel dialogListModel = new DialogListModel();
                                                dialogListModel.setText(object.getBranchName());
                                                // Branch codes are stored as returned, with no
                                                // number conversion, unlike bank and state codes.
                                                dialogListModel.setValue(object.getBranchCode());
                                                branchList.add(dialogListModel);
                                            }

                                        } catch (Exception e) {
                                            AppHelper.reportBug(getApplicationContext(), e);
                                        }

                                        try {
                                            Dialog dialog = new Dialog(AccountOpenActivity.this, R.style.ThemeDialogCustom);
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.list_dialog);

                                            TextView txt_dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                                            txt_dialogTitle.setText("Select Branch");
                                            EditText et_dialog_search = dialog.findViewById(R.id.et_dialog_search);

                                            ListView listView_dialog = dialog.findViewById(R.id.listView_dialog);
                                            listView_dialog.setAdapter(new DialogListAdapter(AccountOpenActivity.this, branchList, Boolean.FALSE, ""));
                                            // As with states, rows can be chosen only if the
                                            // branch field had focus when the list came back.
                                            if (branchNameInput.hasFocus())
                                                listView_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                        dialog.dismiss();

                                                        branchIndex = i;
                                                        // A valid position sets the text and code and clears
                                                        // the error; otherwise the branch goes back to its
                                                        // unselected state of null code and index -1.
                                                        if (i < DialogListAdapter.items.size()) {
                                                            branchNameInput.setText(DialogListAdapter.items.get(branchIndex).getText());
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

                                            et_dialog_search.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    Log.v("Entered Text is ", "" + charSequence.toString());
                                                    if (!charSequence.toString().equals("")) {
                                                        ArrayList<DialogListModel> filterList = new ArrayList<>();

                                                        for (int loop = 0; loop < branchList.size(); loop++) {
                                                            if (branchList.get(loop).getText().toLowerCase().toString().contains(charSequence.toString().toLowerCase())) {

                                                                DialogListModel filterModel = new DialogListModel();
                                                                filterModel.setText(branchList.get(loop).getText());
                                                                filterModel.setValue(branchList.get(loop).getValue());
                                                                filterList.add(filterModel);
                                                            }
                                                        }
                                                        Log.v("filterList", "" + filterList);
                                                        listView_dialog.setAdapter(new DialogListAdapter(AccountOpenActivity.this, filterList, Boolean.TRUE, charSequence.toString()));
                                                    } else {
                                                        listView_dialog.setAdapter(new DialogListAdapter(AccountOpenActivity.this, branchList, Boolean.FALSE, ""));
                                                    }
                                                }

                                                @Override
                                                public void afterTextChanged(Editable editable) {

                                                }
                                            });

                                            // Same guard as the other dialogs.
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

    } //method end

    /**
     * Resumes image picking after a permission prompt: only request code 1 is handled, and on a
     * grant the option saved in selectedImageOption picks camera or gallery. A denial or an empty
     * result array opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // selectedImageOption is set in the chooser before the permission check runs,
                    // which is what makes it available here.
                    if (selectedImageOption.equals("Take Photo from Camera")) {
                        openCamera();
                    } else if (selectedImageOption.equals("Choose from Gallery")) {
                        openGallery();
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Creates a target file named from the current time to the second and asks a camera app to
     * write the photo there; the photo is read back by path in loadImageFromPath.
     */
    public final void openCamera() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = simpleDateFormat.format(new Date());

            String fileName = timeStamp + ".jpg";

            // The photo goes in a subfolder of the app's external pictures directory, created on
            // first use.
            File storageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "RalbeVan");
            if (!storageDir.exists()) storageDir.mkdirs();


            if (!storageDir.exists() && !storageDir.mkdirs()) {
                Log.i("", "failed to create directory " + storageDir.getPath());

            }
            // Stored in a field rather than a local because the photo is only ready when
            // onActivityResult runs later.
            imagePath = storageDir.getPath() + File.separator + fileName;

            File file = new File(imagePath);
            Uri outputFileUri;

            Intent intent = new Intent();
            // From Android N a file URI handed to another app throws, so a FileProvider content
            // URI is used there, with the read-permission flag added; older versions pass the file
            // URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputFileUri = FileProvider.getUriForFile(AccountOpenActivity.this, "com.ralbevan.provider", file);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                outputFileUri = Uri.fromFile(file);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            }

            // With EXTRA_OUTPUT set, the full-size photo goes to that URI rather than coming back
            // in the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(intent, cameraRequestCode);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Lets the user pick any image through the system chooser; the pick comes back as a URI in the
     * result intent's data.
     */
    public final void openGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(
                    intent,
                    "Select File"),
                    galleryRequestCode);

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Scales the image so its longer side is at most 1000 pixels, then re-encodes it as JPEG at
     * falling quality until it is under 50 KB, keeping those bytes as Base64 for the proof. It
     * returns the scaled bitmap for display, not a decoded copy of the compressed JPEG, and
     * returns null unchanged.
     */
    public Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap != null) {

            try {

                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();

                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();

                // Only images with a side over 1000 are scaled, keeping the aspect ratio: 3000 by
                // 2000 becomes 1000 by 666 (ratio 0.667, truncated), and 1500 by 4000 becomes 375
                // by 1000.
                if (imageWidth > 1000 || imageHeight > 1000) {
                    if (imageWidth > imageHeight) {
                        float ratio = (float) imageHeight / imageWidth;
                        bitmapWidth = 1000;
                        bitmapHeight = (int) (bitmapWidth * ratio);

                    } else {
                        float ratio = (float) imageWidth / imageHeight;
                        bitmapHeight = 1000;
                        bitmapWidth = (int) (bitmapHeight * ratio);

                    }
                    try {
                        // If scaling runs out of memory, the original bitmap is kept and
                        // compressed at full size.
                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }

                // The temporary file gets a millisecond timestamp name in the cache directory; it
                // is written with the final bytes and deleted again below.
                File f = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");

                if (f.exists()) {
                    f.delete();
                }

                final int maxSize = 50 * 1024; // Desired maximum file size in bytes
                int quality = 100; // Initial quality
                // Starting size at maxSize makes the loop run at least once.
                int size = maxSize; // Initialize size variable


                ByteArrayOutputStream outStream = new ByteArrayOutputStream();

                // Keep compressing until the image is smaller than the desired maximum size
                while (size >= maxSize && quality > 5) { // Set a minimum quality of 5
                    // Resetting the stream on each pass leaves only the latest attempt's bytes in
                    // it.
                    try {
                        outStream.flush();
                        outStream.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    quality -= 5; // Reduce quality by 5% in each iteration

                    // Quality goes 95, 90, 85 and so on; the loop ends after the first attempt
                    // under 51,200 bytes or after the attempt at quality 5, whichever comes first,
                    // so an image still too large at 5 is kept as it is.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);

                    byte[] fileArray = outStream.toByteArray();
                    size = fileArray.length; // Update the size variable with the current compressed image size


                    Log.d("test upload", "Quality: " + quality);
                    Log.d("test upload", "Size: " + size / 1024 + " KB");
                }

                if (pendingViewId == R.id.btnSelectBankAccountProof) {
                    // Base64.DEFAULT output includes line breaks; this string is what the submit
                    // check tests and what the request carries.
                    bankAccountProofBase64 = Base64.encodeToString(outStream.toByteArray(), Base64.DEFAULT);
                }

                try {
                    FileOutputStream writeToFile = new FileOutputStream(f);
                    writeToFile.write(outStream.toByteArray());
                    writeToFile.flush();
                    writeToFile.close();
                    // The file is deleted right after it is written, so nothing is left in the
                    // cache.
                    f.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
        // With a null input, null comes back without any encoding, and bankAccountProofBase64
        // keeps its previous value.
        return bitmap;
    }

    /**
     * Decodes the gallery pick from its URI, compresses it and shows it in the proof view; a null
     * intent or a failed decode sets the view to no image.
     */
    public final void loadImageFromUri(Intent data) {
        Bitmap bitmap = null;
        try {

            if (data != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    bitmap = compressBitmap(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Setting a null bitmap clears the view, so the submit check sees no drawable;
            // bankAccountProofBase64 is left as it was.
            if (pendingViewId == R.id.btnSelectBankAccountProof) {
                proofImageView.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Loads the photo the camera wrote to imagePath and does not read the intent; a missing file,
     * such as when the camera saved nothing, leaves the bitmap null and clears the view.
     */
    public final void loadImageFromPath(Intent data) {
        Bitmap bitmap = null;
        try {
            File f = new File(imagePath);
            if (f.exists()) {
                // BitmapFactory.decodeFile returns null for a file it cannot decode, and
                // compressBitmap passes null through unchanged.
                bitmap = compressBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
            }

            if (pendingViewId == R.id.btnSelectBankAccountProof) {
                proofImageView.setImageBitmap(bitmap);
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }


    /**
     * Routes picker results by request code; only RESULT_OK is handled, so a cancelled pick leaves
     * the current image and Base64 string unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == galleryRequestCode) {
                    loadImageFromUri(data);
                } else if (requestCode == cameraRequestCode) {
                    loadImageFromPath(data);
                }
            } catch (Exception e) {
                Log.e("response", e.getMessage());
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    }

    /**
     * Shows the three-option chooser; the permission check runs on every tap, before the tapped
     * option is looked at.
     */
    public final void showImageChooser() {
        try {
            final CharSequence[] options = {"Take Photo from Camera", "Choose from Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Image");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    // If AppUtils.checkPermissions reports false, nothing opens now, and the
                    // option saved below lets onRequestPermissionsResult open that source after a
                    // grant.
                    boolean result = AppUtils.checkPermissions(AccountOpenActivity.this);
                    // Options are matched by their label text, the same strings
                    // onRequestPermissionsResult compares with selectedImageOption, so a label
                    // change must be made in both places.
                    if (options[item].equals("Take Photo from Camera")) {
                        selectedImageOption = "Take Photo from Camera";
                        if (result) {
                            openCamera();
                        }
                    } else if (options[item].equals("Choose from Gallery")) {
                        selectedImageOption = "Choose from Gallery";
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


}
