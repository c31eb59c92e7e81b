/*
 * Collects a new buyer's personal details and a list of family members on one form, checks them
 * one field at a time, and submits them as one encrypted JSON request through ApiService. onCreate
 * binds the views and sends taps and focus changes from the relevant fields to one shared click
 * listener and one shared focus listener. Those listeners switch on the view id to open the state,
 * district or relation picker, add a family member, run a server check on a mobile number, email
 * or date of birth, or call submitRegistration. The pickers store the chosen text and numeric code
 * in activity fields such as stateName and stateCode, which the submit check and the request body
 * read later. Choosing a state resets the district, and family members collect in familyMembers
 * until a successful submit clears them.
 */
package com.ralbevan.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.adapter.DialogListAdapter;
import app.adapter.FamilyMemberAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.DatePickerUtil;
import app.common.InputValidator;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.DialogListModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.StateDistrictModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.Profile;
import com.ralbevan.model.registerbuyer.FamilyDetailModel;
import com.ralbevan.model.registerbuyer.RegisteredBuyerModel;
import com.ralbevan.model.registerbuyer.RelationModel;
import com.ralbevan.model.seminar.DateModel;

import java.util.ArrayList;

/**
 * Extends BaseActivity, whose two-argument onCreate receives the layout id. Every callback here
 * catches its own exceptions and passes them to AppHelper.reportBug, so a failure in one step is
 * reported and that step stops while the screen stays open.
 */
public class CreateRegBuyerActivity extends BaseActivity{

    /**
     * Set at the end of onCreate and used by every network call. If onCreate throws before that
     * line, this stays null and each later request fails inside its own catch.
     */
    public ApiService apiService;
    /**
     * A TextView that is never attached to the layout. It is created in onCreate and given to
     * DatePickerUtil together with dobField. validateDob and submitRegistration send this view's
     * text as the date, not the text shown in dobField.
     */
    public TextView dobText;
    public TextInputEditText customerNameField;
    public TextInputEditText fatherHusbandNameField;
    public TextInputEditText dobField;
    public TextInputEditText addressField;
    public TextInputEditText stateField;
    public TextInputEditText districtField;
    public TextInputEditText cityField;
    public TextInputEditText pincodeField;
    public TextInputEditText mobileField;
    public TextInputEditText alternateMobileField;
    public TextInputEditText emailField;
    public TextInputEditText familyNameField;
    public TextInputEditText relationField;
    public TextInputEditText familyMobileField;
    public TextInputEditText familyAlternateMobileField;
    public TextInputEditText familyEmailField;
    public RadioGroup genderGroup, familyGenderGroup;
    public MaterialButton submitButton;
    public MaterialButton addButton;
    /**
     * These codes are set only by the picker dialogs, and 0 means nothing is chosen. The submit
     * check rejects a state or district code of 0. relationId is copied into each new
     * FamilyDetailModel and set back to 0 by clearFamilyForm.
     */
    public int stateCode, districtCode, relationId;
    /**
     * Display names that match the codes above. They are null until a picker row is tapped and are
     * set back to null when a selection is cleared.
     */
    public String stateName, districtName, relationName;
    public ListView familyListView;
    public NestedScrollView scrollView;
    public FamilyMemberAdapter familyAdapter;
    /**
     * The members added so far, in the order they were added. The same list is passed to
     * FamilyMemberAdapter and placed in the submit request, and it is cleared after a successful
     * submit.
     */
    public ArrayList<FamilyDetailModel> familyMembers = new ArrayList<>();
    /**
     * Position of the last row tapped in each picker, or -1 when nothing is selected. Each value
     * is reset whenever its matching code is reset.
     */
    public int selectedStateIndex = -1;
    public int selectedDistrictIndex = -1;
    public int selectedRelationIndex = -1;
    /**
     * The full option lists, cleared and refilled from each server response before the matching
     * dialog opens. The search watchers filter these lists, so they must hold the current
     * response's rows while a dialog is open.
     */
    public ArrayList<DialogListModel> stateList = new ArrayList<>();
    public ArrayList<DialogListModel> districtList = new ArrayList<>();
    public ArrayList<DialogListModel> relationList = new ArrayList<>();

    /**
     * Runs once when the screen is created. It binds views and listeners and obtains the API
     * service.
     */
    @Override
    public void onCreate(Bundle icicle) {
        try {
            // Passes the layout to BaseActivity, which must set the content view before any
            // findViewById below can find the form's views.
            super.onCreate(icicle, R.layout.activity_create_reg_buyer);

            // Created here, rather than found in the layout, so the date picker has a second view
            // to write into and the request can read the date from it.
            dobText = new TextView(this);

            customerNameField = findViewById(R.id.et_regmamber_Name);
            fatherHusbandNameField = findViewById(R.id.et_regmamber_Father_Husband_Name);
            dobField = findViewById(R.id.et_regmamber_DOB);
            genderGroup = findViewById(R.id.regmambergender);
            addressField = findViewById(R.id.et_regmamber_Adrress);
            stateField = findViewById(R.id.et_regmamber_state);
            districtField = findViewById(R.id.et_regmamber_District);
            cityField = findViewById(R.id.et_regmamber_City);
            pincodeField = findViewById(R.id.et_regmamber_Pincode);
            mobileField = findViewById(R.id.et_regmamber_mobile);
            alternateMobileField = findViewById(R.id.et_regmamber_altmobile);
            emailField = findViewById(R.id.et_regmamber_email);
            familyNameField = findViewById(R.id.et_family_mamber_name);
            familyGenderGroup = findViewById(R.id.familgender);
            relationField = findViewById(R.id.et_relation);
            familyMobileField = findViewById(R.id.et_family_mamber_mobile);
            familyAlternateMobileField = findViewById(R.id.et_family_mamber_altmobile);
            familyEmailField = findViewById(R.id.et_family_mamber_email);
            submitButton = findViewById(R.id.btn_regmamber_Submit);
            addButton = findViewById(R.id.btn_add);
            scrollView = findViewById(R.id.Reg_Scroll_view);
            familyListView = findViewById(R.id.rgbuyer_listview);

            // TYPE_NULL stops the soft keyboard from opening, so these four fields can only be
            // filled by a date picker or a list dialog, never by typing.
            dobField.setInputType(InputType.TYPE_NULL);
            stateField.setInputType(InputType.TYPE_NULL);
            districtField.setInputType(InputType.TYPE_NULL);
            relationField.setInputType(InputType.TYPE_NULL);

            // The date, state, district and relation fields open their picker when they gain
            // focus. The mobile and email fields run their server checks when they lose focus. One
            // listener serves all ten fields and tells them apart by view id.
            stateField.setOnFocusChangeListener(focusListener);
            districtField.setOnFocusChangeListener(focusListener);
            relationField.setOnFocusChangeListener(focusListener);
            mobileField.setOnFocusChangeListener(focusListener);
            alternateMobileField.setOnFocusChangeListener(focusListener);
            emailField.setOnFocusChangeListener(focusListener);
            dobField.setOnFocusChangeListener(focusListener);
            familyMobileField.setOnFocusChangeListener(focusListener);
            familyAlternateMobileField.setOnFocusChangeListener(focusListener);
            familyEmailField.setOnFocusChangeListener(focusListener);

            // Tapping a field that already has focus fires a click, not a focus change, so the
            // pickers are also wired to the click listener to make a second tap reopen them.
            stateField.setOnClickListener(clickListener);
            districtField.setOnClickListener(clickListener);
            relationField.setOnClickListener(clickListener);
            addButton.setOnClickListener(clickListener);
            submitButton.setOnClickListener(clickListener);

            // Called last. An exception in any step above skips this assignment, and the exception
            // is reported.
            apiService = AppHelper.getApiService(this);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Handles taps for submit, the add-member button and the three picker fields, choosing the
     * action by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {

                    // Checks the required fields in a fixed order. The first failing field gets an
                    // error mark and the handler returns, so one tap shows at most one error.
                    // Alternate mobile and email are not checked here at all; they are checked
                    // only by the focus listener.
                    case R.id.btn_regmamber_Submit:

                        if(customerNameField.getText().toString().trim().equals("")) {
                            customerNameField.setError("Required");
                            return;
                        } else if(fatherHusbandNameField.getText().toString().trim().equals("")) {
                            fatherHusbandNameField.setError("Required");
                            return;
                        } else if(dobField.getText().toString().trim().equals("")) {
                            dobField.setError("Required");
                            return;
                        } else if (addressField.getText().toString().trim().equals("")) {
                            addressField.setError("Required");
                            return;
                        } else if (stateCode == 0 || stateName==null || stateName.isEmpty() || stateField.getText().toString().trim().equals("")) {
                            stateField.setError("Required");
                            return;
                        } else if (districtCode == 0 || districtName==null || districtName.isEmpty() || districtField.getText().toString().trim().equals("")) {
                            districtField.setError("Required");
                            return;
                        } else if (cityField.getText().toString().trim().equals("")) {
                            cityField.setError("Required");
                            return;
                        }
                        else if (!pincodeField.getText().toString().trim().equals("") && pincodeField.getText().length() != 6) {
                            pincodeField.setError("Incorrect Pincode");
                            return;
                        } else if (mobileField.getText().toString().trim().equals("")){
                            mobileField.setError("Required");
                            return;
                        }
                        // Reached only when every check above passes. It builds and sends the
                        // request asynchronously, and the form is cleared only later, when the
                        // server reports success.
                        submitRegistration();

                        break;

                    // Adds one family member to the local list only; nothing is sent to the server
                    // until the buyer is submitted.
                    case R.id.btn_add:
                        // add value to table
                        int selVal = familyGenderGroup.getCheckedRadioButtonId();
                        // Reads the gender text from whichever button is checked in
                        // familyGenderGroup. This happens before the name and relation checks, so
                        // it runs on every tap of the add button.
                        RadioButton radioButton = findViewById(selVal);
                        String selRadioVal = radioButton.getText().toString();
                        // The name and relation are the only required member fields. Mobile,
                        // alternate mobile and email may be left blank.
                        if(familyNameField.getText().toString().trim().equals("")) {
                            familyNameField.setError("Required");
                            return;
                        }
                        else if (relationField.getText().toString().trim().equals("")) {
                            relationField.setError("Required");
                            return;
                        } else {
                            // Compares the new member with every member already added. An exact
                            // name match is checked first, then a stored mobile equal to either
                            // new number, then a stored alternate mobile equal to either new
                            // number. The first match clears one field, marks it, shows an alert
                            // and returns without adding. In the mobile branch, the mobile field
                            // is the one cleared even when the match was on the new alternate
                            // number.
                            for(FamilyDetailModel familyMember:familyMembers){
                                if(familyMember.getMemberName() != null && familyMember.getMemberName().toString().equals(familyNameField.getText().toString())) {
                                    familyNameField.setText("");
                                    familyNameField.setError("Try Again !");
                                    AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Family Member Name is already Added." , false);
                                    return;
                                } else if((familyMember.getMemberMobile() != null && familyMember.getMemberMobile().toString().equals(familyMobileField.getText().toString())) ||
                                        familyMember.getMemberMobile().toString().equals(familyAlternateMobileField.getText().toString())) {
                                    familyMobileField.setText("");
                                    familyMobileField.setError("Try Again !");
                                    AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Family Member Mobile No is already Added." , false);
                                    return;
                                }
                                else if((familyMember.getMemberAlternateMobile() != null && familyMember.getMemberAlternateMobile().toString().equals(familyMobileField.getText().toString())) ||
                                        familyMember.getMemberAlternateMobile().toString().equals(familyAlternateMobileField.getText().toString())) {
                                    familyAlternateMobileField.setText("");
                                    familyAlternateMobileField.setError("Try Again !");
                                    AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Family Member Alternate Mobile No is already Added." , false);
                                    return;
                                }
                            }
                            // The member is built only after the whole duplicate scan finds no
                            // match.
                            FamilyDetailModel familyDetailModel = new FamilyDetailModel();
                            familyDetailModel.setMemberName(familyNameField.getText().toString());
                            // Any text other than "Male" (case ignored) is stored as "F", so this
                            // field only ever holds "M" or "F".
                            familyDetailModel.setMemberGender(selRadioVal.equalsIgnoreCase("Male") ? "M" : "F");
                            familyDetailModel.setRelation(relationField.getText().toString());
                            // Uses the id chosen in the relation dialog. This stays 0 if the
                            // relation text got there without a row being tapped.
                            familyDetailModel.setRelationId(relationId);

                            // A blank mobile or alternate mobile is stored as the string "0".
                            // These stored values are what the duplicate scan above compares
                            // against for the next member.
                            familyDetailModel.setMemberMobile(familyMobileField.getText().toString().trim().equals("") ? "0" : familyMobileField.getText().toString());
                            familyDetailModel.setMemberAlternateMobile(!familyAlternateMobileField.getText().toString().trim().equals("") ? familyAlternateMobileField.getText().toString() : "0");
                            familyDetailModel.setMemberEmail(familyEmailField.getText().toString());
                            // The alternate email is always sent empty for family members.
                            familyDetailModel.setMemberAlternateEmail("");
                            familyMembers.add(familyDetailModel);
                            // Clears the member inputs and the relation selection, so the next
                            // member must pick a relation again. The gender radio choice is kept
                            // as it was.
                            clearFamilyForm();
                            if(familyMembers != null && familyMembers.size() > 0) {
                                // Gives the list a new adapter so the added row appears.
                                bindFamilyList();
                            }
                        }
                        break;

                    case R.id.et_regmamber_state:
                        // Fetches the state list from the server again on every tap rather than
                        // reusing stateList.
                        showStateDialog();
                        break;

                    case R.id.et_regmamber_District:
                        // The district list is requested by state code, so the dialog is refused
                        // while the state text is blank. The user is pointed back to the state
                        // field instead.
                        if (stateField.getText().toString().trim().equals("")) {
                            stateField.setError("Required");
                            return;
                        } else {
                            showDistrictDialog();
                        }
                        break;
                    case R.id.et_relation:
                        showRelationDialog();
                        break;
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * Opens pickers when a field gains focus and runs server checks when a field loses focus.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                switch (v.getId()) {

                    case R.id.et_regmamber_DOB:

                        if (hasFocus) {
                            // Opens the date picker when the field gains focus. The picker writes
                            // into dobField and into the off-screen dobText.
                            DatePickerUtil.showDatePickerDialog(CreateRegBuyerActivity.this, dobField, dobText, true, true);
                        }
                        if (!hasFocus) {
                            // Runs every time the field loses focus, even if no date was picked.
                            // In that case the request carries dobText's empty text.
                            validateDob();
                        }
                        break;

                    case R.id.et_regmamber_mobile:
                        // A number is checked only when the field loses focus and holds non-blank
                        // text. Leaving a field empty skips both the server check and the local
                        // rules.
                        if (!hasFocus && !mobileField.getText().toString().trim().equals("")) {
                            validateMobile(mobileField);
                        }
                        break;

                    case R.id.et_regmamber_altmobile:
                        if (!hasFocus && !alternateMobileField.getText().toString().trim().equals("")) {
                            validateMobile(alternateMobileField);
                        }
                        break;

                    case R.id.et_regmamber_email:
                        // Email gets the same rule: a blank field is never sent for checking.
                        if (!hasFocus && !emailField.getText().toString().trim().equals("")) {
                            validateEmail(emailField);
                        }
                        break;

                    case R.id.et_family_mamber_mobile:
                        if (!hasFocus && !familyMobileField.getText().toString().trim().equals("")) {
                            validateMobile(familyMobileField);
                        }
                        break;

                    case R.id.et_family_mamber_altmobile:
                        if (!hasFocus && !familyAlternateMobileField.getText().toString().trim().equals("")) {
                            validateMobile(familyAlternateMobileField);
                        }
                        break;

                    case R.id.et_family_mamber_email:
                        if (!hasFocus && !familyEmailField.getText().toString().trim().equals("")) {
                            validateEmail(familyEmailField);
                        }
                        break;

                    case R.id.et_regmamber_state:
                        if (hasFocus) {
                            showStateDialog();
                        }
                        break;

                    case R.id.et_regmamber_District:
                        // Mirrors the click guard: while no state text is present, focusing the
                        // district field marks the state field instead of opening a dialog.
                        if (hasFocus) {
                            if (stateField.getText().toString().trim().equals("")) {
                                stateField.setError("Required");
                                return;
                            } else {
                                showDistrictDialog();
                            }
                        }
                        break;

                    case R.id.et_relation:
                        if (hasFocus) {
                            showRelationDialog();
                        }
                        break;
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * Fetches the states, rebuilds stateList, and shows a searchable list dialog whose selection
     * sets stateField, stateName and stateCode. Nothing happens unless AppUtils.checkInternet
     * returns true.
     */
    public final void showStateDialog() {
        try {
            if (AppUtils.checkInternet(CreateRegBuyerActivity.this, true)) {

                // ApiCaller runs the getStateList call and passes the response body as a string to
                // handleResult. Everything below runs in that callback, after the request
                // finishes.
                new ApiCaller(CreateRegBuyerActivity.this, apiService.getStateList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {

                        try {
                            // Reads the response as a JSON array of StateDistrictModel. Clearing
                            // stateList first means opening the dialog again replaces the rows
                            // instead of adding them a second time.
                            ArrayList<StateDistrictModel> stateDistrictModelArrayList = new Gson().fromJson(result, new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType());
                            stateList.clear();
                            for (StateDistrictModel stateDistrictModel : stateDistrictModelArrayList) {
                                DialogListModel dialogListModel = new DialogListModel();
                                dialogListModel.setText(stateDistrictModel.getStateName());
                                // The numeric code is kept as a string in the row's value and
                                // turned back into an int when the row is tapped. For example,
                                // code 27 becomes "27" here and 27 again on selection.
                                dialogListModel.setValue(String.valueOf(stateDistrictModel.getStateCode()));
                                stateList.add(dialogListModel);
                            }
                        } catch (Exception e) {
                            // A parse failure is only reported. The dialog below still opens,
                            // showing whatever stateList holds after the clear or a partial fill.
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        // Built in a separate try, so a bad response does not stop the dialog from
                        // opening.
                        try {
                            // Create the Dialog here
                            final Dialog dialog = new Dialog(CreateRegBuyerActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);

                            TextView txt_dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            txt_dialogTitle.setText("Select State");

                            final TextInputEditText et_dialog_search = dialog.findViewById(R.id.et_dialog_search);

                            final ListView listView = dialog.findViewById(R.id.listView_dialog);
                            // The unfiltered adapter gets false and an empty key. The search
                            // watcher passes true and the typed key when it shows a filtered list.
                            listView.setAdapter(new DialogListAdapter(CreateRegBuyerActivity.this, stateList, false, ""));
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    dialog.dismiss();
                                    selectedStateIndex = position;
                                    if (position < DialogListAdapter.items.size()) {
                                        stateField.setText(DialogListAdapter.items.get(selectedStateIndex).getText());
                                        stateName = DialogListAdapter.items.get(selectedStateIndex).getText();
                                        // Stores the state code that later becomes
                                        // districtRequest's state code and makes the submit check
                                        // pass.
                                        stateCode = Integer.valueOf(DialogListAdapter.items.get(selectedStateIndex).getValue().toString());
                                        stateField.setError(null);
                                    } else {
                                        stateField.setText("");
                                        stateField.setError("Required");
                                        stateName = null;
                                        stateCode = 0;
                                        selectedStateIndex = -1;
                                    }
                                    // Any state tap, valid or not, clears the district name, code,
                                    // index and text. The old district belonged to the previously
                                    // chosen state.
                                    selectedDistrictIndex = -1;
                                    districtName = null;
                                    districtCode = 0;
                                    districtField.setText("");
                                    stateField.setError(null);
                                }
                            });

                            // Filters the dialog's rows as the user types into the dialog's search
                            // field.
                            et_dialog_search.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    String searchKey = s.toString();
                                    Log.v("Entered Text is ", "" + searchKey);
                                    // A non-empty key keeps the rows whose name contains the key,
                                    // ignoring case. For example, "pra" keeps "Uttar Pradesh" and
                                    // drops "Kerala". Each kept row is copied with its value, so a
                                    // tap on a filtered row still yields the right code.
                                    if (!searchKey.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<DialogListModel>();

                                        for (int i = 0; i < stateList.size(); i++) {
                                            String name = stateList.get(i).getText().toLowerCase().toString();
                                            if (name.contains(searchKey.toLowerCase())) {
                                                DialogListModel locationModel = new DialogListModel();
                                                locationModel.setText(stateList.get(i).getText());
                                                locationModel.setValue(stateList.get(i).getValue());
                                                filterList.add(locationModel);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        // Each keystroke installs a new adapter over the filtered
                                        // copy, with the key passed for that adapter's filtered
                                        // display.
                                        listView.setAdapter(new DialogListAdapter(CreateRegBuyerActivity.this, filterList, true, searchKey));
                                    } else {
                                        // An empty key, for example after the search text is
                                        // deleted, restores the full stateList.
                                        listView.setAdapter(new DialogListAdapter(CreateRegBuyerActivity.this, stateList, false, ""));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            // Display the newly created dialog
                            if (!dialog.isShowing() && !CreateRegBuyerActivity.this.isFinishing() && !CreateRegBuyerActivity.this.isDestroyed()) {
                                // The response may arrive after the user has left the screen.
                                // Showing a dialog over a finishing or destroyed activity fails,
                                // so the dialog is shown only while the activity is still live and
                                // the dialog is not already showing.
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
     * Fetches the districts of the selected state and shows them in the same searchable dialog as
     * the states. A tap sets districtField, districtName and districtCode.
     */
    public final void showDistrictDialog() {
        try {
            if (AppUtils.checkInternet(CreateRegBuyerActivity.this, true)) {

                // Sends the current stateCode. The district guards check only the state text, so
                // this is the code of the last state row tapped, or 0 if there was none.
                int stateCode2 = stateCode;

                StateDistrictModel stateDistrictModel2 = new StateDistrictModel();
                stateDistrictModel2.setStateCode(stateCode2);

                // The request is the StateDistrictModel serialized to JSON, passed through
                // AppUtils.encrypt, and placed in ApiRequestModel's request field. validateDob,
                // validateEmail, validateMobile and submitRegistration build their requests the
                // same way.
                String districtRequest = new Gson().toJson(stateDistrictModel2);
                ApiRequestModel apiRequestModelDistrict = new ApiRequestModel();
                apiRequestModelDistrict.setRequest(AppUtils.encrypt(CreateRegBuyerActivity.this, districtRequest));

                new ApiCaller(CreateRegBuyerActivity.this, apiService.getDistrictList(apiRequestModelDistrict), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            // Reads the same StateDistrictModel type as for states, but takes the
                            // district name and code from each row.
                            ArrayList<StateDistrictModel> stateDistrictModelArrayList2 = new Gson().fromJson(result, new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType());
                            districtList.clear();
                            for (StateDistrictModel stateDistrictModel : stateDistrictModelArrayList2) {
                                DialogListModel dialogListModel = new DialogListModel();
                                dialogListModel.setText(stateDistrictModel.getDistrictName());
                                dialogListModel.setValue(String.valueOf(stateDistrictModel.getDistrictCode()));
                                districtList.add(dialogListModel);
                            }
                        } catch (Exception e) {
                            // As with states, a parse error is reported and the dialog still opens
                            // with whatever districtList holds.
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        try {
                            // Create the Dialog here
                            final Dialog dialog = new Dialog(CreateRegBuyerActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);

                            TextView txt_dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            txt_dialogTitle.setText("Select District");

                            final TextInputEditText et_dialog_search = dialog.findViewById(R.id.et_dialog_search);

                            final ListView listView = dialog.findViewById(R.id.listView_dialog);
                            // Starts with the full districtList; the watcher below swaps in
                            // filtered adapters.
                            listView.setAdapter(new DialogListAdapter(CreateRegBuyerActivity.this, districtList, false, ""));

                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    dialog.dismiss();
                                    // Uses the static DialogListAdapter.items in the same way as
                                    // the state dialog, so a tap on a filtered list maps to the
                                    // filtered row.
                                    selectedDistrictIndex = position;
                                    if (position < DialogListAdapter.items.size()) {
                                        districtField.setText(DialogListAdapter.items.get(selectedDistrictIndex).getText());
                                        districtName = DialogListAdapter.items.get(selectedDistrictIndex).getText();
                                        districtCode = Integer.valueOf(DialogListAdapter.items.get(selectedDistrictIndex).getValue().toString());
                                        districtField.setError(null);
                                        // Also clears any "Required" mark that the district guard
                                        // left on the state field.
                                        stateField.setError(null);
                                    } else {
                                        districtField.setText("");
                                        districtField.setError("Required");
                                        districtName = null;
                                        districtCode = 0;
                                        selectedDistrictIndex = -1;
                                    }
                                }
                            });

                            // The same case-insensitive substring filter as in the state dialog,
                            // applied to districtList.
                            et_dialog_search.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    String searchKey = s.toString();
                                    Log.v("Entered Text is ", "" + searchKey);
                                    if (!searchKey.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<DialogListModel>();

                                        for (int i = 0; i < districtList.size(); i++) {
                                            String name = districtList.get(i).getText().toLowerCase().toString();
                                            if (name.contains(searchKey.toLowerCase())) {
                                                DialogListModel locationModel = new DialogListModel();
                                                locationModel.setText(districtList.get(i).getText());
                                                locationModel.setValue(districtList.get(i).getValue());

                                                filterList.add(locationModel);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        listView.setAdapter(new DialogListAdapter(CreateRegBuyerActivity.this, filterList, true, searchKey));
                                    } else {
                                        listView.setAdapter(new DialogListAdapter(CreateRegBuyerActivity.this, districtList, false, ""));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            // Display the newly created dialog
                            if (!dialog.isShowing() && !CreateRegBuyerActivity.this.isFinishing() && !CreateRegBuyerActivity.this.isDestroyed()) {
                                // Shown only if the activity is still alive when the district
                                // response arrives.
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
     * Fetches the relation types and shows them in a searchable dialog. A tap sets relationField,
     * relationName and relationId, which the add-member step copies into each new member. Unlike
     * the district request, this one sends no request body.
     */
    public final void showRelationDialog() {
        try {
            if (AppUtils.checkInternet(CreateRegBuyerActivity.this, true)) {
                new ApiCaller(CreateRegBuyerActivity.this, apiService.getRelationList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {

                        try {
                            // Reads a JSON array of RelationModel. Each row's value holds the
                            // relation id as a string.
                            ArrayList<RelationModel> relationModelArrayList = new Gson().fromJson(result, new TypeToken<ArrayList<RelationModel>>() {
                            }.getType());
                            relationList.clear();
                            for (RelationModel relationModel : relationModelArrayList) {
                                DialogListModel dialogListModel = new DialogListModel();
                                dialogListModel.setText(relationModel.getRelationName());
                                dialogListModel.setValue(String.valueOf(relationModel.getRelationId()));
                                relationList.add(dialogListModel);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }

                        try {
                            // Create the Dialog here
                            final Dialog dialog = new Dialog(CreateRegBuyerActivity.this, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);

                            TextView txt_dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            txt_dialogTitle.setText("Select Relation");

                            final TextInputEditText et_dialog_search = dialog.findViewById(R.id.et_dialog_search);

                            final ListView listView = dialog.findViewById(R.id.listView_dialog);
                            listView.setAdapter(new DialogListAdapter(CreateRegBuyerActivity.this, relationList, false, ""));
                            // The row-tap handler is attached only if relationField still has
                            // focus when the response arrives. If focus has moved on, the dialog
                            // still opens, but tapping a row does not change the relation.
                            if(relationField.hasFocus()) {
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        dialog.dismiss();
                                        selectedRelationIndex = position;
                                        if (position < DialogListAdapter.items.size()) {
                                            relationField.setText(DialogListAdapter.items.get(selectedRelationIndex).getText());
                                            relationName = DialogListAdapter.items.get(selectedRelationIndex).getText();
                                            // The id parsed back from the row's value string is
                                            // what FamilyDetailModel.setRelationId receives when
                                            // the member is added.
                                            relationId = Integer.valueOf(DialogListAdapter.items.get(selectedRelationIndex).getValue().toString());
                                            relationField.setError(null);
                                        } else {
                                            relationField.setText("");
                                            relationField.setError("Required");
                                            relationName = null;
                                            relationId = 0;
                                            selectedRelationIndex = -1;
                                        }
                                    }
                                });
                            }

                            // The same substring filter as the other dialogs, applied to
                            // relationList.
                            et_dialog_search.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    String searchKey = s.toString();
                                    Log.v("Entered Text is ", "" + searchKey);
                                    if (!searchKey.toString().equals("")) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<DialogListModel>();
                                        for (int i = 0; i < relationList.size(); i++) {
                                            String name = relationList.get(i).getText().toLowerCase().toString();
                                            if (name.contains(searchKey.toLowerCase())) {
                                                DialogListModel locationModel = new DialogListModel();
                                                locationModel.setText(relationList.get(i).getText());
                                                locationModel.setValue(relationList.get(i).getValue());
                                                filterList.add(locationModel);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        listView.setAdapter(new DialogListAdapter(CreateRegBuyerActivity.this, filterList, true, searchKey));
                                    } else {
                                        listView.setAdapter(new DialogListAdapter(CreateRegBuyerActivity.this, relationList, false, ""));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            // Display the newly created dialog
                            if (!dialog.isShowing() && !CreateRegBuyerActivity.this.isFinishing() && !CreateRegBuyerActivity.this.isDestroyed()) {
                                // Shown only if the activity is still alive when the relation
                                // response arrives.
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
     * Builds a new FamilyMemberAdapter over familyMembers, sets it on the list, then lets
     * AppUtils.setListViewHeight size the list. It is called after each add and after a successful
     * submit, so an emptied list is redrawn as well.
     */
    public final void bindFamilyList() {
        try {
            familyAdapter = new FamilyMemberAdapter(CreateRegBuyerActivity.this, familyMembers);
            familyListView.setAdapter(familyAdapter);
            AppUtils.setListViewHeight(familyListView);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Builds a RegisteredBuyerModel from the form and the session, then sends it. Only the
     * server's reply decides whether the form is cleared. Any exception while building the model
     * is reported, and no request is sent.
     */
    public final void submitRegistration() {
        try {
            int selectedId = genderGroup.getCheckedRadioButtonId();
            RadioButton radioButton = findViewById(selectedId);
            // Gender is read from whichever button is checked in genderGroup.
            String genderSelected = radioButton.getText().toString();
            RegisteredBuyerModel regModel = new RegisteredBuyerModel();
            regModel.setCustomerName(customerNameField.getText().toString());
            regModel.setFatherHusbandName(fatherHusbandNameField.getText().toString());
            // Maps the gender text to a single letter: "Male" becomes "M", "Female" becomes "F",
            // and any other text becomes "O".
            regModel.setGender(genderSelected.equals("Male") ? "M" : genderSelected.equals("Female") ? "F" : "O");
            // The date comes from the off-screen dobText that the picker fills, not from the text
            // shown in dobField.
            regModel.setCustomerDoB(dobText.getText().toString());
            regModel.setEmail(emailField.getText().toString());
            regModel.setAlternateEmail("");
            regModel.setMobile(mobileField.getText().toString());
            // A blank alternate mobile is sent as "0". The main mobile is sent as typed, since the
            // submit check already requires it.
            regModel.setAlternateMobile(alternateMobileField.getText().toString().equals("") ? "0" : alternateMobileField.getText().toString());
            // Always sent as "Y".
            regModel.setRegUser("Y");
            SessionManager sessionManager = new SessionManager(this);
            // For ordinary sessions, both the proposer and the creator are the session's numeric
            // username.
            long proposer = sessionManager.getUsername(), createby = sessionManager.getUsername();
            // For user type "REG" (case ignored), the proposer comes from the first Profile of the
            // login JSON stored under "MyObject" in the "dsUserPref" preferences, and the creator
            // comes from getCustomerId2. This path needs that stored JSON; if it cannot be read,
            // the outer catch reports the error and nothing is sent.
            if (sessionManager.getUserType().equalsIgnoreCase("REG")) {
                SharedPreferences dsPref = getSharedPreferences("dsUserPref", MODE_PRIVATE);
                String json = dsPref.getString("MyObject", "");
                CheckLoginModel checkLoginModel = new Gson().fromJson(json, CheckLoginModel.class);
                Profile profile = checkLoginModel.getProfile().get(0);
                createby = sessionManager.getCustomerId2();
                proposer = profile.getProposer();
            }
            regModel.setProposer(proposer);
            regModel.setAddress(addressField.getText().toString());
            regModel.setCity(cityField.getText().toString());
            regModel.setDistrictName(districtName);
            regModel.setStateName(stateName);
            // A blank pincode is sent as 0. Otherwise the text is parsed as an int. A non-numeric
            // value throws NumberFormatException, which the outer catch reports, and no request is
            // sent.
            if (pincodeField.getText().toString().equals("")) {
                regModel.setPincode(0);
            } else {
                regModel.setPincode(Integer.valueOf(pincodeField.getText().toString()));
            }
            regModel.setCreatedby(String.valueOf(createby));
            // The live familyMembers list is put into the model, and it is serialized just below,
            // so the request holds every member added so far.
            regModel.setFamilyDetails(familyMembers);

            try {
                if (AppUtils.checkInternet(CreateRegBuyerActivity.this, true)) {
                    // Serialized, encrypted and wrapped the same way as the other requests, then
                    // posted through submitRegisterBuyer.
                    String bookRegModelRequest = new Gson().toJson(regModel);
                    ApiRequestModel apiRequestModel = new ApiRequestModel();
                    apiRequestModel.setRequest(AppUtils.encrypt(CreateRegBuyerActivity.this, bookRegModelRequest));

                    new ApiCaller(CreateRegBuyerActivity.this, apiService.submitRegisterBuyer(apiRequestModel), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String result) {
                            try {
                                ResponseModel regBuyerResponseModel = new Gson().fromJson(result, ResponseModel.class);
                                // Success means the response's check field equals "true", ignoring
                                // case. Any other value shows a retry alert and leaves the whole
                                // form as it was.
                                if(regBuyerResponseModel.getCheck().equalsIgnoreCase("true")) {
                                    // Clears the text fields and the family list. stateCode,
                                    // districtCode and their names are not reset, but their text
                                    // is cleared, and the submit check also requires non-blank
                                    // text, so both must be picked again before the next submit.
                                    customerNameField.setText("");
                                    fatherHusbandNameField.setText("");
                                    dobText.setText("");
                                    dobField.setText("");
                                    emailField.setText("");
                                    mobileField.setText("");
                                    alternateMobileField.setText("");
                                    addressField.setText("");
                                    cityField.setText("");
                                    districtField.setText("");
                                    stateField.setText("");
                                    pincodeField.setText("");
                                    familyMembers.clear();
                                    bindFamilyList();
                                    AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Buyer Created Sucessfully." , false);
                                } else {
                                    AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Please Try Again !!!" , false);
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
     * Sends the picked date to checkApplicantDob. A response whose exists flag is false clears
     * both date views, marks dobField and shows the server's message. Any other response leaves
     * the date in place.
     */
    public final void validateDob() {
        // The request is built before the connectivity check, so its encryption runs even when no
        // call is made.
        DateModel dateModel = new DateModel();
        dateModel.setDate(dobText.getText().toString());

        String request = new Gson().toJson(dateModel);
        ApiRequestModel apiRequestModel = new ApiRequestModel();
        apiRequestModel.setRequest(AppUtils.encrypt(this, request));

        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.checkApplicantDob(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                            if (!responseModel.isExists()) {
                                dobText.setText("");
                                dobField.setText("");
                                dobField.setError("Try Again !");
                                AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", responseModel.getMessage(), false);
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
     * Checks an email in two stages. The server check comes first: if the response's exists flag
     * is false, the field is cleared and the server's message is shown. Only when the flag is true
     * does InputValidator.isEmail check the format locally, and a failure there clears the field
     * with "Invalid Email Address". The buyer email and the family email both use this method.
     */
    public final void validateEmail(TextInputEditText field) {
        UserModel userModel = new UserModel();
        userModel.setEmail(field.getText().toString());

        String request = new Gson().toJson(userModel);
        ApiRequestModel apiRequestModel = new ApiRequestModel();
        apiRequestModel.setRequest(AppUtils.encrypt(CreateRegBuyerActivity.this, request));

        try {
            if (AppUtils.checkInternet(CreateRegBuyerActivity.this, true)) {
                new ApiCaller(CreateRegBuyerActivity.this, apiService.isCustEmailIdAlreadyExists(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                            if (!responseModel.isExists()) {
                                // The field passed in is cleared, so the same handler serves
                                // either email input.
                                field.setText("");
                                field.setError("Try Again !");
                                AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", responseModel.getMessage(), false);
                            } else {
                                if (!InputValidator.isEmail(field.getText().toString())) {
                                    field.setText("");
                                    field.setError("Try Again !");
                                    AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Invalid Email Address", false);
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

    /**
     * Resets the member inputs and the relation selection after each add. The family gender choice
     * and any error marks stay as they were.
     */
    public final void clearFamilyForm() {
        try {
            familyNameField.setText("");
            relationField.setText("");
            familyMobileField.setText("");
            familyAlternateMobileField.setText("");
            familyEmailField.setText("");
            relationName = null;
            relationId = 0;
            selectedRelationIndex = -1;
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Checks a mobile number with the server through isCustMobileNoAlreadyExists, then applies
     * local rules chosen by which field was passed. A false exists flag clears the field and shows
     * the server's message. Each rejection below clears the field, marks it and shows an alert.
     */
    public final void validateMobile(TextInputEditText field) {
        try {
            if (AppUtils.checkInternet(CreateRegBuyerActivity.this, true)) {
                UserModel userModel = new UserModel();
                userModel.setMobile(field.getText().toString());

                String request = new Gson().toJson(userModel);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(CreateRegBuyerActivity.this, request));

                new ApiCaller(CreateRegBuyerActivity.this, apiService.isCustMobileNoAlreadyExists(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                            if (!responseModel.isExists()) {
                                field.setText("");
                                field.setError("Try Again !");
                                AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", responseModel.getMessage(), false);
                            } else {
                                // For the buyer's main mobile, a value equal to the alternate is
                                // rejected first. Then exactly 10 characters is accepted and any
                                // other length is rejected. For example, "98765" fails with
                                // "Mobile Number Not Valid.".
                                if (field.getId() == R.id.et_regmamber_mobile && !mobileField.getText().equals("")) {
                                    if (mobileField.getText().toString().equals(alternateMobileField.getText().toString())) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Same Mobile Number Not allow." , false);
                                    } else if (mobileField.length() == 10) {

                                    } else {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Mobile Number Not Valid." , false);
                                    }
                                } else if (field.getId() == R.id.et_regmamber_altmobile && !alternateMobileField.getText().equals("")) {
                                    if (alternateMobileField.getText().toString().equals(mobileField.getText().toString())) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Same Mobile Number Not allow." , false);
                                    } else if (alternateMobileField.length() == 10) {

                                    } else {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Mobile Number Not Valid." , false);
                                    }
                                } else if (field.getId() == R.id.et_family_mamber_mobile && !familyMobileField.getText().equals("")) {
                                    if (mobileField.getText().toString().equals(familyMobileField.getText().toString())) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Already in use as Buyer Mobile Number." , false);
                                    } else if (familyMobileField.length() != 10) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Mobile Number Not Valid." , false);
                                    } else if (alternateMobileField.getText().toString().equals(familyMobileField.getText().toString())) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Already in use as Buyer alternate Mobile Number." , false);
                                    } else if (familyMobileField.getText().toString().equals(familyAlternateMobileField.getText().toString())) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Same Mobile Number Not allow." , false);
                                    }
                                } else if (field.getId() == R.id.et_family_mamber_altmobile && !familyAlternateMobileField.getText().equals("")) {
                                    if (mobileField.getText().toString().equals(familyAlternateMobileField.getText().toString())) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Already in use as Buyer Mobile Number." , false);
                                    } else if (familyAlternateMobileField.length() != 10) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Mobile Number Not Valid." , false);
                                    } else if (alternateMobileField.getText().toString().equals(familyAlternateMobileField.getText().toString())) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Already in use as Buyer alternate Mobile Number." , false);
                                    } else if (familyAlternateMobileField.getText().toString().equals(familyMobileField.getText().toString())) {
                                        field.setText("");
                                        field.setError("Try Again !");
                                        AppUtils.showAlert(CreateRegBuyerActivity.this, "Message", "Same Mobile Number Not allow." , false);
                                    }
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
