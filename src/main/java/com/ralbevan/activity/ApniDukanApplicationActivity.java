/*
 * Runs a form through which a logged-in direct seller applies at a chosen address. On creation the
 * seller id comes from the session, and loadDirectSellerProfile asks the server whether the seller
 * may apply, showing a success panel, a danger panel or the editable form. State and district are
 * filled from server lists through searchable pick dialogs, and the picks are kept in
 * stateCode/districtCode, stateName/districtName and the selected indexes, which the pickers, the
 * profile loader and validation all share. Submitting validates the fields in a fixed order, asks
 * for confirmation, requests an OTP, stores the form as JSON in SharedPreferences and opens the
 * OTP verification screen. Coordinates come back from a map screen through onActivityResult.
 */
package com.ralbevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.adapter.DialogListAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.DebouncedClickListener;
import app.common.InputValidator;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.apnidukan.ApniDukanFormModel;
import com.ralbevan.model.apnidukan.DirectSellerInfoModel;
import com.ralbevan.model.common.DialogListModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.StateDistrictModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.registration.SponsorInfoModel;

import java.util.ArrayList;

/**
 * Keeps all form state in public fields that the listeners and network callbacks read and write.
 * Each handler and callback does its work inside try/catch and passes failures to
 * AppHelper.reportBug, so an error ends that one action instead of closing the screen.
 */
public class ApniDukanApplicationActivity extends BaseActivity {

    /**
     * Assigned in onCreate. Every network method calls through it, so none of them may run before
     * onCreate has set it.
     */
    public ApiService apiService;
    public NestedScrollView scrollView;
    /**
     * The first three outcomes of the profile response each make exactly one of these visible and
     * hide the other two. onCreate hides all three, so nothing shows until that response arrives.
     */
    public LinearLayout layoutSuccess, layoutDanger, layoutForm;

    public TextView tvSuccess, tvDanger;

    /**
     * State and district are never typed into. Their text comes from a picker choice or from the
     * profile. Latitude and longitude are filled only from the map screen's result.
     */
    public TextInputEditText etDirectSellerId, etApplicantName, etAddress, etState, etDistrict, etCity, etPincode, etMobile1, etEmail,
            etLeaderId, etLatitude, etLongitude;
    /**
     * leaderNameView holds the name returned by fetchSponsorDetails. submitForm copies it into the
     * model's leader name.
     */
    public TextView leaderNameView, tvTermCond;
    public CheckBox chkTermCond;

    public MaterialButton btnMap, btnSubmit;

    /**
     * Each name is paired with a code, and a code of 0 means there is no usable selection.
     * Validation accepts a selection only when the code, the name and the field text are all set.
     * latLngResult keeps the raw "lat,lng" text from the map screen.
     */
    public String stateName, districtName, latLngResult;
    public int stateCode, districtCode;
    public ArrayList<String> stringList = new ArrayList<>();
    /**
     * Both lists are cleared and rebuilt on every load, so repeated loads never duplicate entries.
     * The search filters read from these lists and never change them.
     */
    public ArrayList<DialogListModel> stateList = new ArrayList<>();
    public ArrayList<DialogListModel> districtList = new ArrayList<>();
    /**
     * An index of -1 means nothing is chosen. locationRequestCode (13) is passed to
     * startActivityForResult for the map screen and matched again in onActivityResult.
     */
    public int selectedStateIndex = -1, selectedDistrictIndex = -1,
            stateRequestCode = 11, districtRequestCode = 12, locationRequestCode = 13, formFlag = 0;
    public String pendingText = "";


    /**
     * Handles taps on the state field, the district field and the terms link. For a focusable
     * field the first tap normally delivers focus rather than a click, so focusChangeListener
     * covers that first tap and this listener covers later taps.
     */
    public View.OnClickListener fieldClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.et_reg_state:
                        loadStates(true);
                        break;
                    case R.id.et_reg_District:
                        // Districts are loaded by stateCode, so the district picker only opens
                        // once a state is fully resolved. Otherwise the state field is marked
                        // Required and no request is made.
                        if (stateCode == 0 || stateName == null || stateName.isEmpty() || etState.getText().toString().trim().isEmpty()) {
                            etState.setError("Required");
                        } else {
                            loadDistricts(true);
                        }
                        break;
                    case R.id.tv_term_cond :
                        // The "from" extra tells the terms screen that it was opened from this
                        // form.
                        startActivity(new Intent(ApniDukanApplicationActivity.this, TermandConditionActivity.class)
                                .putExtra("from", "apnidukan"));
                    default:
                        break;
                }
            } catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };


    /**
     * Fetches the state list and turns each entry into a DialogListModel, with the state name as
     * the text and the code as a string value. While converting, it compares stateName
     * case-insensitively against each entry. That comparison is how a name copied from the profile
     * gets its code. The profile loader calls this with isShowDialog false, so the codes are
     * resolved without showing a dialog.
     */
    public final void loadStates(boolean isShowDialog) {
        try {
            // If checkInternet returns false, no request is made and no dialog appears.
            if (AppUtils.checkInternet(ApniDukanApplicationActivity.this, true)) {

                new ApiCaller(ApniDukanApplicationActivity.this, apiService.getStateList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            Gson gson = new Gson();
                            // The whole response is parsed as a JSON array of StateDistrictModel.
                            // If parsing fails, the error is reported, and the dialog below still
                            // opens over whatever stateList already holds, because the dialog code
                            // sits outside this try.
                            ArrayList<StateDistrictModel> list = gson.fromJson(result, new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType());
                            stateList.clear();
                            for (StateDistrictModel model : list) {
                                DialogListModel dialogListModel = new DialogListModel();
                                dialogListModel.setText(model.getStateName());
                                // The int code is stored as text, for example 27 becomes "27". The
                                // item click handler turns it back into an int with
                                // Integer.valueOf.
                                dialogListModel.setValue("" + model.getStateCode());
                                stateList.add(dialogListModel);

                                // Example: the profile sets stateName to "kerala" and the server
                                // returns "Kerala" with code 32, so equalsIgnoreCase matches and
                                // stateCode becomes 32. districtCode is still 0 after resetForm,
                                // so loadDistricts(false) runs next and resolves the district code
                                // from districtName. Once districtCode is set, later state loads
                                // no longer fetch districts.
                                if (stateName != null && !stateName.isEmpty() && stateName.equalsIgnoreCase(model.getStateName())) {
                                    stateCode = model.getStateCode();
                                    if (districtCode == 0) {
                                        loadDistricts(false);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                        if (isShowDialog) {
                            try {
                                // A new dialog is built from list_dialog on every call, so each
                                // open starts with an empty search box and the full list.
                                Dialog dialog = new Dialog(ApniDukanApplicationActivity.this, R.style.ThemeDialogCustom);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.list_dialog);
                                TextView textView = dialog.findViewById(R.id.txt_dialogTitle);
                                textView.setText("Select State");
                                final TextInputEditText editText = dialog.findViewById(R.id.et_dialog_search);
                                final ListView listView = dialog.findViewById(R.id.listView_dialog);
                                // The first adapter shows the full stateList, with false and "" as
                                // its last two arguments. The search watcher replaces it with
                                // adapters built from true and the typed query.
                                DialogListAdapter dialogListAdapter = new DialogListAdapter(ApniDukanApplicationActivity.this, stateList, false, "");
                                listView.setAdapter(dialogListAdapter);
                                // The row click handler is attached only if etState has focus when
                                // the response arrives. If it does not, the rows in this dialog
                                // have no click action.
                                if (etState.hasFocus()) {
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            dialog.dismiss();
                                            selectedStateIndex = position;
                                            // The position is looked up in the static
                                            // DialogListAdapter.items rather than in stateList.
                                            // This matters once the search box has put a filtered
                                            // list into the adapter. A position past the end
                                            // clears the state and marks it Required.
                                            if (position < DialogListAdapter.items.size()) {
                                                etState.setText(DialogListAdapter.items.get(selectedStateIndex).getText());
                                                stateName = DialogListAdapter.items.get(selectedStateIndex).getText();
                                                stateCode = Integer.valueOf(DialogListAdapter.items.get(selectedStateIndex).getValue().toString());
                                                etState.setError(null);
                                            } else {
                                                etState.setText("");
                                                etState.setError("Required");
                                                stateName = null;
                                                stateCode = 0;
                                                selectedStateIndex = -1;
                                            }
                                            // Any pick clears the district's index, name, code and
                                            // field text. A district from the previous state
                                            // therefore never stays selected, and the user has to
                                            // pick a district again.
                                            selectedDistrictIndex = -1;
                                            districtName = null;
                                            districtCode = 0;
                                            etDistrict.setText("");
                                            etState.setError(null);
                                        }
                                    });
                                }
                                // Every change to the search text builds a new adapter. Nothing is
                                // filtered in place.
                                editText.addTextChangedListener(new TextWatcher() {

                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        Log.v("Entered Text is ", "" + s.toString());
                                        // The match is a case-insensitive substring test. For
                                        // example, "ra" matches "Rajasthan" and "Maharashtra" but
                                        // not "Goa". Matches are copied into new models, so
                                        // stateList is left unchanged, and an empty query brings
                                        // back the full list.
                                        if (!s.toString().equals("")) {
                                            ArrayList<DialogListModel> filterList = new ArrayList<>();
                                            for (int i = 0; i < stateList.size(); i++) {
                                                String text = stateList.get(i).getText().toLowerCase().toString();
                                                if (text.contains(s.toString().toLowerCase())) {
                                                    DialogListModel dialogListModel = new DialogListModel();
                                                    dialogListModel.setText(stateList.get(i).getText());
                                                    dialogListModel.setValue(stateList.get(i).getValue());
                                                    filterList.add(dialogListModel);
                                                }
                                            }
                                            Log.v("filterList", "" + filterList);
                                            DialogListAdapter dialogListAdapter = new DialogListAdapter(ApniDukanApplicationActivity.this, filterList, true, s.toString());
                                            listView.setAdapter(dialogListAdapter);
                                        } else {
                                            DialogListAdapter dialogListAdapter = new DialogListAdapter(ApniDukanApplicationActivity.this, stateList, false, "");
                                            listView.setAdapter(dialogListAdapter);
                                        }
                                    }

                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                // The network callback can arrive after the user has left the
                                // screen. Showing a dialog on a finishing or destroyed activity
                                // can fail, so in that case the dialog is skipped.
                                if (!dialog.isShowing() && !ApniDukanApplicationActivity.this.isFinishing() && !ApniDukanApplicationActivity.this.isDestroyed()) {
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                AppHelper.reportBug(getApplicationContext(), e);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * The request body is a StateDistrictModel that carries only stateCode. It is serialised with
     * Gson, passed through AppUtils.encrypt and wrapped in ApiRequestModel, the same envelope the
     * other requests here use. The code is read once at call time, so a state change while the
     * request is in flight does not alter it.
     */
    public final void loadDistricts(boolean isShowDialog) {
        int stateCd = stateCode;
        StateDistrictModel stateDistrictModel = new StateDistrictModel();
        stateDistrictModel.setStateCode(stateCd);
        String jsonData = new Gson().toJson(stateDistrictModel);
        ApiRequestModel request = new ApiRequestModel();
        request.setRequest(AppUtils.encrypt(this, jsonData));
        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(ApniDukanApplicationActivity.this, apiService.getDistrictList(request), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String response) {
                        try {
                            Gson gson = new Gson();
                            ArrayList<StateDistrictModel> list = gson.fromJson(response, new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType());
                            // The response is mapped the same way as states: the district name
                            // becomes the text and the code becomes a string value. The list is
                            // cleared first, so an empty response leaves an empty picker.
                            districtList.clear();
                            for (StateDistrictModel districtModel : list) {
                                DialogListModel dialogListModel = new DialogListModel();
                                dialogListModel.setText(districtModel.getDistrictName());
                                dialogListModel.setValue("" + districtModel.getDistrictCode());
                                districtList.add(dialogListModel);
                                // This is the second step of the chain started in loadStates. For
                                // example, a profile district "pune" matches the server's "Pune"
                                // with code 521, so districtCode becomes 521 without any user
                                // input.
                                if (districtName != null && !districtName.isEmpty() && districtName.equalsIgnoreCase(districtModel.getDistrictName())) {
                                    districtCode = districtModel.getDistrictCode();
                                }
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                        if (isShowDialog) {
                            try {
                                Dialog dialog = new Dialog(ApniDukanApplicationActivity.this, R.style.ThemeDialogCustom);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.list_dialog);
                                TextView textView = dialog.findViewById(R.id.txt_dialogTitle);
                                textView.setText("Select District");
                                final TextInputEditText editText = dialog.findViewById(R.id.et_dialog_search);
                                final ListView listView = dialog.findViewById(R.id.listView_dialog);
                                DialogListAdapter dialogListAdapter = new DialogListAdapter(ApniDukanApplicationActivity.this, districtList, false, "");
                                listView.setAdapter(dialogListAdapter);
                                // Unlike the state picker, this click handler is always attached.
                                // A valid pick also clears any leftover error on the state field.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        dialog.dismiss();
                                        selectedDistrictIndex = position;
                                        // As with states, the row is read from the static
                                        // DialogListAdapter.items, so picks made from a filtered
                                        // list resolve to the filtered entry. A position past the
                                        // end clears the district and marks it Required.
                                        if (position < DialogListAdapter.items.size()) {
                                            etDistrict.setText(DialogListAdapter.items.get(selectedDistrictIndex).getText());
                                            districtName = DialogListAdapter.items.get(selectedDistrictIndex).getText();
                                            districtCode = Integer.valueOf(DialogListAdapter.items.get(selectedDistrictIndex).getValue().toString());
                                            etDistrict.setError(null);
                                            etState.setError(null);
                                        } else {
                                            etDistrict.setText("");
                                            etDistrict.setError("Required");
                                            districtCode = 0;
                                            districtName = null;
                                            selectedDistrictIndex = -1;
                                        }
                                    }
                                });
                                editText.addTextChangedListener(new TextWatcher() {

                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    // The search works the same as the state search: a
                                    // case-insensitive substring match over districtList into new
                                    // models, with the full list restored when the query is empty.
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        Log.v("Entered Text is ", "" + s.toString());
                                        if (!s.toString().equals("")) {
                                            ArrayList<DialogListModel> filterList = new ArrayList<>();
                                            for (int i = 0; i < districtList.size(); i++) {
                                                String text = districtList.get(i).getText().toLowerCase().toString();
                                                if (text.contains(s.toString().toLowerCase())) {
                                                    DialogListModel dialogListModel = new DialogListModel();
                                                    dialogListModel.setText(districtList.get(i).getText());
                                                    dialogListModel.setValue(districtList.get(i).getValue());
                                                    filterList.add(dialogListModel);
                                                }
                                            }
                                            Log.v("filterList", "" + filterList);
                                            DialogListAdapter dialogListAdapter = new DialogListAdapter(ApniDukanApplicationActivity.this, filterList, true, s.toString());
                                            listView.setAdapter(dialogListAdapter);
                                        } else {
                                            DialogListAdapter dialogListAdapter = new DialogListAdapter(ApniDukanApplicationActivity.this, districtList, false, "");
                                            listView.setAdapter(dialogListAdapter);
                                        }
                                    }

                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                // This uses the same guard as the state dialog, so a late response
                                // does not try to show a dialog on a closing screen.
                                if (!dialog.isShowing() && !ApniDukanApplicationActivity.this.isFinishing() && !ApniDukanApplicationActivity.this.isDestroyed()) {
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                AppHelper.reportBug(getApplicationContext(), e);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, after setting that
     * field's error and scrolling to it. Each tap therefore shows at most one error. Only when
     * every check passes does it ask for confirmation, and submitForm runs only if the user
     * presses Ok.
     */
    public DebouncedClickListener submitClickListener = new DebouncedClickListener() {
        public void onSafeClick(View v) {
            try {
                // The seller id must be non-empty after trimming and must pass
                // InputValidator.isValidAmount.
                if (etDirectSellerId.getText().toString().trim().isEmpty() || !InputValidator.isValidAmount(etDirectSellerId.getText().toString().trim())) {
                    etDirectSellerId.setError("Enter Valid Direct Seller Id");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etDirectSellerId);
                    return;
                }

                if (etApplicantName.getText().toString().trim().isEmpty()) {
                    etApplicantName.setError("Required");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etApplicantName);
                    return;
                }

                if (etAddress.getText().toString().trim().isEmpty()) {
                    etAddress.setError("Required");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etAddress);
                    return;
                }

                // A state counts as chosen only when the code is non-zero and both the name and
                // the field text are non-empty. This catches a name copied from the profile that
                // never matched a server entry, where the text is shown but stateCode stayed 0.
                if (stateCode == 0 || stateName == null || stateName.isEmpty() || etState.getText().toString().trim().isEmpty()) {
                    etState.setError("Required");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etState);
                    return;
                }

                // The district check uses the same three-part rule as the state, but scrolls with
                // scrollToViewIfHidden instead of scrollToView.
                if (districtCode == 0 || districtName == null || districtName.isEmpty() || etDistrict.getText().toString().trim().isEmpty()) {
                    etDistrict.setError("Required");
                    AppUtils.scrollToViewIfHidden(scrollView, etDistrict);
                    return;
                }

                if (etCity.getText().toString().trim().isEmpty()) {
                    etCity.setError("Required");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etCity);
                    return;
                }

                // The pincode must be numeric and exactly 6 characters long, and the length is
                // measured on the untrimmed text. For example, "560001" passes, "56001" fails, and
                // " 560001" fails because its length is 7.
                if (etPincode.getText().toString().trim().isEmpty() || !InputValidator.isNumeric(etPincode.getText().toString().trim()) || etPincode.getText().length() != 6) {
                    etPincode.setError("Enter Valid Pincode");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etPincode);
                    return;
                }

                if (etMobile1.getText().toString().trim().isEmpty() || !InputValidator.isMobileNumber(etMobile1.getText().toString().trim())) {
                    etMobile1.setError("Enter Valid Mobile Number");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etMobile1);
                    return;
                }

                // Latitude and longitude are only filled when the map screen returns a result, so
                // an empty value means no location has been marked. The toast points the user to
                // the map.
                if (etLatitude.getText().toString().trim().isEmpty()) {
                    etLatitude.setError("Required");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etLatitude);
                    Toast.makeText(ApniDukanApplicationActivity.this, "Please Mark Location on the Google Map", Toast.LENGTH_LONG).show();
                    return;
                }

                if (etLongitude.getText().toString().trim().isEmpty()) {
                    etLongitude.setError("Required");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etLongitude);
                    Toast.makeText(ApniDukanApplicationActivity.this, "Please Mark Location on the Google Map", Toast.LENGTH_LONG).show();
                    return;
                }

                // The error set here is cleared by the checked-change listener registered in
                // onCreate.
                if (!chkTermCond.isChecked()) {
                    chkTermCond.setError("Required");
                    AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, chkTermCond);
                    return;
                }

                // The Cancel button has no listener, so it only closes the dialog and nothing is
                // sent.
                AlertDialog.Builder builder = new AlertDialog.Builder(ApniDukanApplicationActivity.this);
                builder.setTitle("Are you sure ?");
                builder.setMessage("Are you sure you want to open your Display Wall in the mentioned above address ?");
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitForm();
                    }
                });
                builder.show();

            }
            catch (Exception e) {
                AppHelper.reportBug(getApplicationContext(), e);
            }
        }
    };

    /**
     * Gaining focus on the state or district field opens its picker. Losing focus on mobile or
     * email checks only a non-empty value, leaving empty values to the submit checks. Losing focus
     * on the leader id starts the leader lookup.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                switch (v.getId()) {
                    case R.id.et_reg_dsId :
                        if (hasFocus) {
                            loadStates(true);
                        }
                        break;

                    case R.id.et_reg_state:
                        if (hasFocus) {
                            loadStates(true);
                        }
                        break;

                    case R.id.et_reg_District:
                        if (hasFocus) {
                            // This uses the same resolved-state rule as the click path, so the
                            // district picker never loads with stateCode 0.
                            if (stateCode == 0 || stateName == null || stateName.isEmpty() || etState.getText().toString().trim().isEmpty()) {
                                etState.setError("Required");
                            } else {
                                loadDistricts(true);
                            }
                        }
                        break;

                    case R.id.et_reg_mobile1:
                        if (!hasFocus) {
                            if (!etMobile1.getText().toString().trim().isEmpty() && !InputValidator.isMobileNumber(etMobile1.getText().toString().trim())) {
                                etMobile1.setError("Invalid Mobile Number");
                            }
                        }
                        break;

                    case R.id.et_reg_email:
                        if (!hasFocus) {
                            // The email is lowercased before validation, so letter case alone
                            // never makes it invalid.
                            if (!etEmail.getText().toString().trim().isEmpty() && !InputValidator.isEmail(etEmail.getText().toString().trim().toLowerCase())) {
                                etEmail.setError("Invalid Email Address");
                            }
                        }
                        break;

                    case R.id.et_reg_leaderId:
                        if (!hasFocus) {
                            // A leader lookup needs a valid seller id as the downline. If the
                            // seller id is invalid, the leader id is cleared and the seller id is
                            // flagged, and the return leaves the listener before any request is
                            // made.
                            if (etDirectSellerId.getText().toString().trim().isEmpty() || !InputValidator.isValidAmount(etDirectSellerId.getText().toString().trim())) {
                                etLeaderId.setText("");
                                etDirectSellerId.setError("Enter Valid Direct Seller Id");
                                AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etDirectSellerId);
                                return;
                            }
                            // The lookup runs only for a non-empty leader id that passes
                            // InputValidator.isValidAmount. An empty leader id is allowed and is
                            // submitted as 0.
                            if (!etLeaderId.getText().toString().trim().isEmpty() && InputValidator.isValidAmount(etLeaderId.getText().toString().trim()) )
                                fetchSponsorDetails();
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
     * Builds an ApniDukanFormModel from the fields and the resolved codes and names, then requests
     * an OTP. The model itself is not sent here. It is only saved to SharedPreferences after the
     * OTP request reports success, and then the verification screen opens.
     */
    public final void submitForm() {
        try {
            ApniDukanFormModel model = new ApniDukanFormModel();
            // The id is parsed without trimming. A value that Long.valueOf rejects throws, the
            // outer catch reports it, and no OTP request is made.
            model.setDirectSellerId(Long.valueOf(etDirectSellerId.getText().toString()));
            model.setApplicantName(etApplicantName.getText().toString());
            model.setAddress(etAddress.getText().toString());
            model.setCity(etCity.getText().toString());
            model.setDistrict(districtCode);
            model.setState(stateCode);
            model.setStateName(stateName);
            model.setDistrictName(districtName);
            // A blank pincode becomes 0. Otherwise the text is parsed as an int, so "560001"
            // becomes 560001.
            if (etPincode.getText().toString().trim().isEmpty()) {
                model.setPincode(0);
            } else {
                model.setPincode(etPincode.getText().toString().isEmpty() ? 0 : Integer.valueOf(etPincode.getText().toString()));
            }
            model.setMobile1(etMobile1.getText().toString());
            model.setEmail(etEmail.getText().toString().trim());
            // With no leader id, the model gets 0L and an empty name. Otherwise it takes the
            // parsed id and whatever leaderNameView currently shows.
            if (etLeaderId.getText().toString().trim().isEmpty()) {
                model.setLeaderId(0L);
                model.setLeaderName("");
            } else {
                model.setLeaderId(etLeaderId.getText().toString().isEmpty() ? 0L : Long.valueOf(etLeaderId.getText().toString()));
                model.setLeaderName(leaderNameView.getText().toString().isEmpty() ? "" : leaderNameView.getText().toString());
            }
            model.setLatitude(etLatitude.getText().toString());
            model.setLongitude(etLongitude.getText().toString());
            model.setIpAddress(AppUtils.getIpAddress(true));
            // The source is the literal "Android App v" followed by the installed version name.
            model.setFeededBy("Android App v" + AppHelper.getCurrentAppVersion().getVersionName());

            String regName = etApplicantName.getText().toString();
            String regDs = etDirectSellerId.getText().toString();
            String regMobile = etMobile1.getText().toString();

            // The OTP request carries only the applicant name, set through setPAN, and the mobile
            // number. It is serialised and encrypted the same way as the other requests.
            UserModel userModel = new UserModel();
            userModel.setPAN(regName);
            userModel.setMobile(regMobile);
            String jsonData = new Gson().toJson(userModel);
            ApiRequestModel request = new ApiRequestModel();
            request.setRequest(AppUtils.encrypt(this, jsonData));
            try {
                if (AppUtils.checkInternet(ApniDukanApplicationActivity.this, true)) {
                    new ApiCaller(ApniDukanApplicationActivity.this, apiService.sendOtpApniDukan(request), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String response) {
                            try {
                                Toast toast;
                                ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);
                                // Success means the response's check value is present, non-empty
                                // and greater than 0 after being parsed as a double and truncated
                                // to an int. For example, "0" gives the failure branch and only
                                // the message is shown, while "1234.0" gives 1234, which counts as
                                // success and is passed on as the "OTP" extra.
                                if (responseModel != null && responseModel.getCheck() != null && !responseModel.getCheck().isEmpty() && Double.valueOf(responseModel.getCheck()).intValue() > 0) {
                                    toast = Toast.makeText(ApniDukanApplicationActivity.this, responseModel.getMessage(), Toast.LENGTH_LONG);
                                    toast.show();

                                    // The preferences file of that name is opened in mode 0
                                    // (private), cleared, and given one key holding the model as
                                    // JSON. commit writes synchronously, so the data is stored
                                    // before the next screen starts.
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("ApniDukanFormData", 0).edit();
                                    editor.clear();
                                    editor.putString("ApniDukanFormData", new Gson().toJson(model));
                                    editor.commit();

                                    // The seller id goes as "distno" and the mobile as
                                    // "RegMobile", taken from the same text that was used to build
                                    // the model.
                                    startActivity(new Intent(ApniDukanApplicationActivity.this, VerifyApniDukanOtpActivity.class)
                                            .putExtra("distno", regDs)
                                            .putExtra("RegMobile", regMobile)
                                            .putExtra("OTP", Double.valueOf(responseModel.getCheck()).intValue()));

                                } else {
                                    toast = Toast.makeText(ApniDukanApplicationActivity.this, responseModel.getMessage(), Toast.LENGTH_LONG);
                                    toast.show();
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
     * Clears the inputs and the selection state back to unset. The names become "" rather than
     * null, which the validation rules reject just as they reject null. The seller id is not
     * cleared, and the view scrolls back to it.
     */
    public void resetForm() {
        etApplicantName.setText("");
        etAddress.setText("");
        etState.setText("");
        selectedStateIndex = -1;
        stateCode = 0;
        stateName = "";
        etDistrict.setText("");
        selectedDistrictIndex = -1;
        districtCode = 0;
        districtName = "";
        etCity.setText("");
        etPincode.setText("");
        etMobile1.setText("");
        etEmail.setText("");
        etLeaderId.setText("");
        leaderNameView.setText("");
        chkTermCond.setChecked(false);
        AppUtils.scrollToView(this, scrollView, etDirectSellerId);
    }

    /**
     * Reads the seller id, resets the form and asks the server for this seller's profile. No
     * request is made unless the seller id parses to a positive number. The response chooses
     * between the success panel, the danger panel and a pre-filled form.
     */
    public final void loadDirectSellerProfile() {
        try {
            if (AppUtils.checkInternet(this, true)) {

                long dsNumber = 0, leaderNumber = 0;
                // The text is parsed only after InputValidator.isNumeric accepts it, so
                // Long.valueOf is never reached with text that check rejects.
                if (!etDirectSellerId.getText().toString().isEmpty() && InputValidator.isNumeric(etDirectSellerId.getText().toString())) {
                    dsNumber = Long.valueOf(etDirectSellerId.getText().toString());
                }

                resetForm();

                if (!etLeaderId.getText().toString().isEmpty() && InputValidator.isNumeric(etLeaderId.getText().toString())) {
                    leaderNumber = Long.valueOf(etLeaderId.getText().toString());
                }

                if (dsNumber > 0) {
                    UserModel model = new UserModel();
                    model.setDownLineUserId(dsNumber);
                    // The request carries the seller id as the downline user, and it includes the
                    // leader id only when that is a positive number.
                    if (leaderNumber > 0)
                        model.setDirectSellerId(leaderNumber);
                    String jsonData = new Gson().toJson(model);
                    ApiRequestModel request = new ApiRequestModel();
                    request.setRequest(AppUtils.encrypt(this, jsonData));
                    try {
                        if (AppUtils.checkInternet(this, true)) {
                            new ApiCaller(ApniDukanApplicationActivity.this, apiService.getDsnfoForApniDukan(request), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String response) {
                                    try {
                                        DirectSellerInfoModel dsInfo = new Gson().fromJson(response, DirectSellerInfoModel.class);
                                        // The branches are tried in order. A non-empty code list
                                        // shows the success panel even when data is also present.
                                        // Failing that, any non-empty message shows the danger
                                        // panel. Only a true status with at least one data row
                                        // opens the form.
                                        if (dsInfo.getCode() != null && dsInfo.getCode().size() > 0) {
                                            layoutSuccess.setVisibility(View.VISIBLE);
                                            layoutDanger.setVisibility(View.GONE);
                                            layoutForm.setVisibility(View.GONE);
                                            tvSuccess.setText(dsInfo.getMessage());
                                            tvDanger.setText("");
                                        } else if (dsInfo.getMessage() != null && !dsInfo.getMessage().isEmpty()) {
                                            layoutSuccess.setVisibility(View.GONE);
                                            layoutDanger.setVisibility(View.VISIBLE);
                                            layoutForm.setVisibility(View.GONE);
                                            tvSuccess.setText("");
                                            tvDanger.setText(dsInfo.getMessage());
                                        } else if (dsInfo.getStatus() != null && dsInfo.getStatus() && dsInfo.getData() != null && dsInfo.getData().size() > 0) {
                                            layoutSuccess.setVisibility(View.GONE);
                                            layoutDanger.setVisibility(View.GONE);
                                            layoutForm.setVisibility(View.VISIBLE);
                                            tvSuccess.setText("");
                                            tvDanger.setText("");
                                            // All fields are filled from the first data row. The
                                            // name field stays editable only when nameEditAllow is
                                            // true, and a null value counts as false.
                                            etApplicantName.setText(dsInfo.getData().get(0).getName());
                                            if (dsInfo.getNameEditAllow() != null && dsInfo.getNameEditAllow()) {
                                                etApplicantName.setEnabled(true);
                                            } else {
                                                etApplicantName.setEnabled(false);
                                            }
                                            etAddress.setText(dsInfo.getData().get(0).getAddress());
                                            etState.setText(dsInfo.getData().get(0).getState());
                                            // stateName and districtName are set before
                                            // loadStates(false), so that call and the
                                            // loadDistricts(false) it triggers can resolve both
                                            // codes by name. Until those responses arrive, both
                                            // codes stay 0 from resetForm, and a submit in that
                                            // window stops at the state check.
                                            stateName = dsInfo.getData().get(0).getState();
                                            etDistrict.setText(dsInfo.getData().get(0).getDistrict());
                                            districtName = dsInfo.getData().get(0).getDistrict();
                                            loadStates(false);
                                            if (dsInfo.getData().get(0).getState() != null && !dsInfo.getData().get(0).getState().isEmpty()) {
                                                etState.setText(dsInfo.getData().get(0).getState());
                                            }
                                            if (dsInfo.getData().get(0).getDistrict() != null && !dsInfo.getData().get(0).getDistrict().isEmpty()) {
                                                etDistrict.setText(dsInfo.getData().get(0).getDistrict());
                                            }
                                            if (dsInfo.getData().get(0).getCity() != null && !dsInfo.getData().get(0).getCity().isEmpty()) {
                                                etCity.setText(dsInfo.getData().get(0).getCity());
                                            }
                                            // A pincode of 0 or less leaves the field blank, so
                                            // the user has to enter one.
                                            if (dsInfo.getData().get(0).getPinCode() > 0) {
                                                etPincode.setText(String.valueOf(dsInfo.getData().get(0).getPinCode()));
                                            }
                                            // A mobile number from the profile is locked under the
                                            // same nameEditAllow rule as the name. When the
                                            // profile has no mobile number, the field stays
                                            // editable so the user can enter one.
                                            if (dsInfo.getData().get(0).getMobile1() != null && !dsInfo.getData().get(0).getMobile1().isEmpty()) {
                                                etMobile1.setText(dsInfo.getData().get(0).getMobile1());
                                                if (dsInfo.getNameEditAllow() != null && dsInfo.getNameEditAllow()) {
                                                    etMobile1.setEnabled(true);
                                                } else {
                                                    etMobile1.setEnabled(false);
                                                }
                                            } else {
                                                etMobile1.setEnabled(true);
                                            }

                                            if (dsInfo.getData().get(0).getEmail() != null && !dsInfo.getData().get(0).getEmail().isEmpty()) {
                                                etEmail.setText(dsInfo.getData().get(0).getEmail());
                                            }
                                            // After filling the form, the view scrolls to the
                                            // leader id, the first field the profile does not
                                            // fill.
                                            AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etLeaderId);
                                        } else if (dsInfo.getMessage() != null && !dsInfo.getMessage().isEmpty()) {
                                            etDirectSellerId.setText("");
                                            AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etDirectSellerId);
                                            AppUtils.showAlert(ApniDukanApplicationActivity.this, "Message", dsInfo.getMessage(), false);
                                        } else {
                                            // When nothing usable comes back, the seller id is
                                            // cleared, so a submit stops at its first check until
                                            // the id is set again.
                                            etDirectSellerId.setText("");
                                            AppUtils.scrollToView(ApniDukanApplicationActivity.this, scrollView, etDirectSellerId);
                                            AppUtils.showAlert(ApniDukanApplicationActivity.this, "Message", "Please Try Again !!!", false);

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
     * Looks up the leader's name, but only when both the seller id and the leader id parse to
     * positive numbers. The request sends the leader as the direct seller and the seller as the
     * downline. A null message in the response means success.
     */
    public final void fetchSponsorDetails() {
        try {
            if (AppUtils.checkInternet(this, true)) {

                long dsNumber = 0, leaderNumber = 0;
                if (!etDirectSellerId.getText().toString().isEmpty() && InputValidator.isNumeric(etDirectSellerId.getText().toString())) {
                    dsNumber = Long.valueOf(etDirectSellerId.getText().toString());
                }
                if (!etLeaderId.getText().toString().isEmpty() && InputValidator.isNumeric(etLeaderId.getText().toString())) {
                    leaderNumber = Long.valueOf(etLeaderId.getText().toString());
                }

                if (dsNumber > 0 && leaderNumber > 0) {
                    UserModel model = new UserModel();
                    model.setDirectSellerId(leaderNumber);
                    model.setDownLineUserId(dsNumber);
                    String jsonData = new Gson().toJson(model);
                    ApiRequestModel request = new ApiRequestModel();
                    request.setRequest(AppUtils.encrypt(this, jsonData));
                    try {
                        if (AppUtils.checkInternet(this, true)) {
                            new ApiCaller(ApniDukanApplicationActivity.this, apiService.getLeaderNameForApniDukan(request), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String response) {
                                    try {
                                        SponsorInfoModel data = new Gson().fromJson(response, SponsorInfoModel.class);
                                        if (data.getMessage() == null) {
                                            // On success, the name shown is the first element of
                                            // the details list, and any earlier errors on the
                                            // leader fields are cleared.
                                            leaderNameView.setText(data.getDetails().get(0));
                                            etLeaderId.setError(null);
                                            leaderNameView.setError(null);
                                        } else {
                                            // On any message, the leader id and name are cleared
                                            // and the message is shown in an alert, so a rejected
                                            // leader id is never submitted.
                                            etLeaderId.setText("");
                                            etLeaderId.setError("Try Again !");
                                            leaderNameView.setText("");
                                            AppUtils.showAlert(ApniDukanApplicationActivity.this, "Message", data.getMessage(), false);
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
     * Acts only on RESULT_OK for locationRequestCode when the result carries "LATLNG" as
     * "lat,lng". For example, "12.97,77.59" puts "12.97" in latitude and "77.59" in longitude and
     * clears both errors. A value with no comma throws at split[1] after latitude has already been
     * set, and the exception is logged and reported.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode != Activity.RESULT_CANCELED) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == locationRequestCode) {
                        if (data.hasExtra("LATLNG")) {
                            latLngResult = data.getStringExtra("LATLNG");
                            String[] split = latLngResult.split(",");
                            etLatitude.setText(split[0]);
                            etLongitude.setText(split[1]);
                            etLatitude.setError(null);
                            etLongitude.setError(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("response", e.getMessage());
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Looks up the views right after BaseActivity's two-argument onCreate has received the layout
     * id. It then wires the listeners and finally starts the profile load, which decides which
     * panel appears.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_apni_dukan_application);

            apiService = AppHelper.getApiService(ApniDukanApplicationActivity.this);

            scrollView = findViewById(R.id.Reg_Scroll_view);

            layoutSuccess = findViewById(R.id.layout_success);
            layoutDanger = findViewById(R.id.layout_danger);
            layoutForm = findViewById(R.id.layout_form);
            layoutSuccess.setVisibility(View.GONE);
            layoutDanger.setVisibility(View.GONE);
            layoutForm.setVisibility(View.GONE);

            tvSuccess = findViewById(R.id.tv_success);
            tvDanger = findViewById(R.id.tv_danger);

            etDirectSellerId = findViewById(R.id.et_reg_dsId);
            etApplicantName = findViewById(R.id.et_reg_Applicant_Name);
            etAddress = findViewById(R.id.et_reg_Adrress);
            etState = findViewById(R.id.et_reg_state);
            etDistrict = findViewById(R.id.et_reg_District);
            etCity = findViewById(R.id.et_reg_City);
            etPincode = findViewById(R.id.et_reg_Pincode);
            etMobile1 = findViewById(R.id.et_reg_mobile1);
            etEmail = findViewById(R.id.et_reg_email);
            etLeaderId = findViewById(R.id.et_reg_leaderId);
            leaderNameView = findViewById(R.id.et_reg_leader_Name);
            btnMap = findViewById(R.id.btn_map);
            etLatitude = findViewById(R.id.et_reg_latitude);
            etLongitude = findViewById(R.id.et_reg_longitude);
            chkTermCond = findViewById(R.id.chk_term_cond);
            tvTermCond = findViewById(R.id.tv_term_cond);
            btnSubmit = findViewById(R.id.btn_reg_Submit);
            
            // With TYPE_NULL no keyboard opens for these fields, so their values can only come
            // from the pickers or the profile.
            etState.setInputType(InputType.TYPE_NULL);
            etDistrict.setInputType(InputType.TYPE_NULL);

            // The district field needs both a focus listener and a click listener: focus handles
            // the first tap, and click handles taps while the field already has focus. The same
            // pairing is used for the state field.
            etDirectSellerId.setOnFocusChangeListener(focusChangeListener);
            etState.setOnFocusChangeListener(focusChangeListener);
            etDistrict.setOnFocusChangeListener(focusChangeListener);
            etLeaderId.setOnFocusChangeListener(focusChangeListener);

            etState.setOnClickListener(fieldClickListener);
            etDistrict.setOnClickListener(fieldClickListener);
            btnSubmit.setOnClickListener(submitClickListener);
            tvTermCond.setOnClickListener(fieldClickListener);

            // Checking the box clears the error set by submit validation. Unchecking it adds no
            // error until the next submit.
            chkTermCond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        chkTermCond.setError(null);
                }
            });

            btnMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the map screen only when checkInternet passes. It sends the current
                    // district text and the origin extra, and the result comes back under
                    // locationRequestCode.
                    if (AppUtils.checkInternet(ApniDukanApplicationActivity.this, true)) {
                        String district = etDistrict.getText().toString().trim();
                        startActivityForResult(new Intent(ApniDukanApplicationActivity.this, MarkLocationActivity.class)
                                .putExtra("district", district)
                                .putExtra("from", "apnidukan"), locationRequestCode);

                    }
                }
            });

            SessionManager session = new SessionManager(this);
            // The seller id comes from the session username. String concatenation turns a null
            // username into the text "null". The field is then disabled, so the profile request
            // always uses the session's id.
            etDirectSellerId.setText(session.getUsername() + "");
            etDirectSellerId.setEnabled(false);
            loadDirectSellerProfile();

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
