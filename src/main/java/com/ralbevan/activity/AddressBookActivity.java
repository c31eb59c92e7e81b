/*
 * Runs the screen where a user enters a new shipping address or edits an existing one, then saves
 * it to the server. onCreate wires the form and, when an address with a positive SrNo arrives in
 * the intent, pre-fills it and calls loadStates to recover that state's code. The state and
 * district fields open searchable pick lists that fetch fresh data each time, and the chosen name,
 * code and index are kept in shared fields. Saving validates the fields in order, builds a
 * ShippingAddressModel, and sends it as an update or an add. On success it opens
 * ShippingAddressListActivity with the PayMethod extra passed on.
 */
package com.ralbevan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.DialogListAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.InputValidator;
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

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
import com.ralbevan.model.order.ShippingAddressModel;

import java.util.ArrayList;

/**
 * Listens to its own state and district fields for focus and clicks, and to the save button for
 * clicks, so onFocusChange and onClick below dispatch on the view id.
 */
public class AddressBookActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Every API callback in this class dismisses this dialog when it is non-null, so whatever
     * shows it is expected to have done so before the result arrives.
     */
    public LoadingDialog progressDialog;

    public TextInputEditText nameInput, addressInput, stateInput, districtInput, cityInput, pincodeInput, mobileInput, mobile2Input, emailInput;
    public TextView dummyTextView, dummyTextView2;
    public TextInputLayout mobile2Layout, storeLayout;
    public MaterialButton nextButton, addAddressButton;

    /**
     * Taken from the launching intent and forwarded unchanged to ShippingAddressListActivity after
     * a successful save.
     */
    public String payMethod;
    /**
     * The names the user picked or that were pre-filled; onClick requires both to be non-empty,
     * and the list loaders compare against them to find the matching code.
     */
    public String selectedStateName, selectedDistrictName;
    /**
     * Zero means no code is known; showDistrictDialog sends selectedStateCode as is, so a zero
     * here is what the district request carries when no state has been matched.
     */
    public int selectedStateCode = 0, selectedDistrictCode = 0;

    public ApiService apiService;

    /**
     * Minus one marks no selection; a pick sets these to the list position, and a state change
     * resets the district index.
     */
    public int selectedStateIndex = -1, selectedDistrictIndex = -1;

    /**
     * Full, unfiltered lists behind the pick dialogs; they are cleared and refilled from each API
     * response, and the search filter builds its filtered copies from them.
     */
    public ArrayList<DialogListModel> stateItems = new ArrayList<>();
    public ArrayList<DialogListModel> districtItems = new ArrayList<>();

    public boolean busy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_checkout);
            // Falls back to an empty string so payMethod is never null when it is put into the
            // next intent.
            payMethod = getIntent().hasExtra("PayMethod") ? getIntent().getStringExtra("PayMethod") : "";
            progressDialog = new LoadingDialog(AddressBookActivity.this);
            apiService = AppHelper.getApiService(AddressBookActivity.this);
            nameInput = findViewById(R.id.et_shipping_name);
            addressInput = findViewById(R.id.et_shipping_address);
            stateInput = findViewById(R.id.et_shipping_state);
            districtInput = findViewById(R.id.et_shipping_district);
            cityInput = findViewById(R.id.et_shipping_city);
            pincodeInput = findViewById(R.id.et_shipping_pincode);
            mobileInput = findViewById(R.id.et_shipping_mobile1);
            mobile2Input = findViewById(R.id.et_shipping_mobile2);
            emailInput = findViewById(R.id.et_shipping_email);
            mobile2Layout = findViewById(R.id.input_layout_mobile2);
            // The second mobile and store inputs are hidden and the add-address button removed, so
            // this screen shows only the single-address form with the button relabelled for
            // saving.
            mobile2Layout.setVisibility(View.GONE);
            storeLayout = findViewById(R.id.input_layout_store);
            storeLayout.setVisibility(View.GONE);
            nextButton = findViewById(R.id.btn_shipping_next);
            nextButton.setText("Save Address");
            addAddressButton = findViewById(R.id.btn_add_address);
            addAddressButton.setVisibility(View.GONE);

            dummyTextView = new TextView(AddressBookActivity.this);
            dummyTextView2 = new TextView(AddressBookActivity.this);

            // TYPE_NULL stops keyboard entry, so state and district text comes only from the pick
            // dialogs, which also set the matching code and name fields.
            stateInput.setInputType(InputType.TYPE_NULL);
            districtInput.setInputType(InputType.TYPE_NULL);

            // Both focus and click open the pick lists, so the first tap that focuses the field
            // and later taps on an already focused field each reach a dialog.
            stateInput.setOnFocusChangeListener(this);
            districtInput.setOnFocusChangeListener(this);

            stateInput.setOnClickListener(this);
            districtInput.setOnClickListener(this);
            nextButton.setOnClickListener(this);

            // Every field starts blank; only a valid ShippingAddress extra fills them below.
            nameInput.setText("");
            addressInput.setText("");
            cityInput.setText("");
            districtInput.setText("");
            stateInput.setText("");
            pincodeInput.setText("");
            mobileInput.setText("");
            mobile2Input.setText("");
            emailInput.setText("");

            if (getIntent().hasExtra("ShippingAddress")) {

                ShippingAddressModel shippingAddressModel = getIntent().getParcelableExtra("ShippingAddress");

                // A positive SrNo marks an existing saved address; a null model or an SrNo of zero
                // or less leaves the form empty and later makes onClick add a new address.
                if (shippingAddressModel != null && shippingAddressModel.getSrNo() > 0) {

                    nameInput.setText(shippingAddressModel.getName());

                    // The literal text "null", in any case, is treated like a missing value and
                    // shows as an empty field, as with the city, district and state below.
                    addressInput.setText(shippingAddressModel.getAddress() != null && !shippingAddressModel.getAddress().equalsIgnoreCase("null") ? shippingAddressModel.getAddress() : "");

                    cityInput.setText(shippingAddressModel.getCity() != null && !shippingAddressModel.getCity().equalsIgnoreCase("null") ? shippingAddressModel.getCity() : "");

                    selectedDistrictName = shippingAddressModel.getDistrict() != null && !shippingAddressModel.getDistrict().equalsIgnoreCase("null") ? shippingAddressModel.getDistrict() : "";
                    districtInput.setText(selectedDistrictName);

                    // selectedStateName must be set before loadStates runs, because loadStates
                    // finds the state code by comparing each returned name with this field.
                    selectedStateName = shippingAddressModel.getState() != null && !shippingAddressModel.getState().equalsIgnoreCase("null") ? shippingAddressModel.getState() : "";
                    stateInput.setText(selectedStateName);
                    // Without this call selectedStateCode would stay 0 for a pre-filled address,
                    // and opening the district list would request districts for code 0.
                    loadStates();

                    // A pincode of 0 or less is shown as blank, so the save check then asks for it
                    // again.
                    if (shippingAddressModel.getPincode() > 0) {
                        pincodeInput.setText(String.valueOf(shippingAddressModel.getPincode()));
                    } else {
                        pincodeInput.setText("");
                    }

                    mobileInput.setText(String.valueOf(shippingAddressModel.getMobile()));
                    mobile2Input.setText("");
                    emailInput.setText(shippingAddressModel.getEmailId());
                }

            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    // Load States
    public final void loadStates() {
        try {

            // When there is no connection the fetch is skipped and the state code stays 0 until
            // the user picks a state.
            if (AppUtils.checkInternet(this, true)) {

                new ApiCaller(this, apiService.getStateList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String jsonString) {

                        if (progressDialog != null)
                            progressDialog.dismiss();

                        Gson gson = new Gson();
                        ArrayList<StateDistrictModel> responseList = gson.fromJson(jsonString, new TypeToken<ArrayList<StateDistrictModel>>() {
                        }.getType());

                        // Clearing first keeps repeated loads from appending duplicate entries.
                        stateItems.clear();

                        int i = 0;

                        for (StateDistrictModel s : responseList) {
                            DialogListModel dialogListModel = new DialogListModel();
                            dialogListModel.setText(s.getStateName());
                            dialogListModel.setValue(String.valueOf(s.getStateCode()));
                            stateItems.add(dialogListModel);

                            // String.valueOf turns a null state name into the text "null" instead
                            // of throwing; a match records both the position and the numeric code,
                            // and if no name matches, the index and code keep their earlier
                            // values.
                            if (String.valueOf(s.getStateName()).equals(selectedStateName)) {
                                selectedStateIndex = i;
                                selectedStateCode = s.getStateCode();
                            }

                            i++;
                        }
                    }
                });
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {

            // A pick dialog opens only when a field gains focus; losing focus does nothing.
            switch (view.getId()) {
                case R.id.et_shipping_state:

                    if (hasFocus) {
                        showStateDialog();
                    }

                    break;
                case R.id.et_shipping_district:

                    if (hasFocus) {

                        // A state must be chosen before its districts can be listed
                        if (stateInput.getText().toString().trim().isEmpty()) {
                            stateInput.setError("Required");
                            return;
                        }

                        showDistrictDialog();
                    }

                    break;
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onClick(View v) {
        try {

            // Clicks on the two location fields repeat the focus behaviour, and a click on the
            // save button runs validation and the save request.
            switch (v.getId()) {
                case R.id.et_shipping_state:
                    showStateDialog();
                    break;
                case R.id.et_shipping_district:

                    if (stateInput.getText().toString().trim().isEmpty()) {
                        stateInput.setError("Required");
                        return;
                    }

                    showDistrictDialog();
                    break;
                case R.id.btn_shipping_next:
                    // The checks run in screen order and each failure marks that one field and
                    // returns, so only the first problem is shown per tap.
                    if (nameInput.getText().toString().trim().isEmpty()) {
                        nameInput.setError("Required");
                        return;
                    }

                    if (addressInput.getText().toString().trim().isEmpty()) {
                        addressInput.setError("Required");
                        return;
                    }

                    // Lengths are counted after trimming, so an address of 29 visible characters
                    // is rejected and one of 30 passes.
                    if (!addressInput.getText().toString().trim().isEmpty() && addressInput.getText().toString().trim().length() < 30) {
                        addressInput.setError("Shipping address cannot be less than 30 characters!");
                        return;
                    }

                    // Both the stored name and the field text are required, so a state name typed
                    // into the model without a pick or pre-fill does not pass.
                    if (selectedStateName == null || selectedStateName.isEmpty() || stateInput.getText().toString().trim().isEmpty()) {
                        stateInput.setError("Required");
                        return;
                    }

                    if (selectedDistrictName == null || selectedDistrictName.isEmpty() || districtInput.getText().toString().trim().isEmpty()) {
                        districtInput.setError("Required");
                        return;
                    }

                    if (cityInput.getText().toString().trim().isEmpty()) {
                        cityInput.setError("Required");
                        return;
                    }

                    if (pincodeInput.getText().toString().trim().isEmpty()) {
                        pincodeInput.setError("Required");
                        return;
                    }

                    // The check counts the untrimmed text, so for example "56001" with 5
                    // characters is rejected while any 6 characters pass here.
                    if (!pincodeInput.getText().toString().trim().isEmpty() && pincodeInput.getText().length() != 6) {
                        pincodeInput.setError("Incorrect Pincode");
                        return;
                    }

                    if (mobileInput.getText().toString().trim().isEmpty()) {
                        mobileInput.setError("Required");
                        return;
                    }

                    if (emailInput.getText().toString().trim().isEmpty()) {
                        emailInput.setError("Required");
                        return;
                    }

                    // The whole email text is passed to InputValidator.isEmail without trimming.
                    if (!InputValidator.isEmail(emailInput.getText().toString())) {
                        emailInput.setError("Invalid Email Address");
                        return;
                    }

                    if (AppUtils.checkInternet(AddressBookActivity.this, true)) {

                        // The owner of the address comes from the session: the username for the
                        // user type "DIST", otherwise the second customer id.
                        SessionManager sessionManager = new SessionManager(AddressBookActivity.this);
                        long id = sessionManager.getUsername();
                        String type = sessionManager.getUserType();
                        long customerId = sessionManager.getCustomerId2();

                        if (!type.equals("DIST")) {
                            id = customerId;
                        }

                        // A new model starts as a non-default address with SrNo 0; the update
                        // branch below replaces both values from the original address.
                        ShippingAddressModel shippingAddressModel = new ShippingAddressModel();
                        shippingAddressModel.setId(id);

                        shippingAddressModel.setType(type);
                        shippingAddressModel.setDefault("N");
                        shippingAddressModel.setSrNo(0);

                        shippingAddressModel.setName(nameInput.getText().toString());

                        shippingAddressModel.setAddress(addressInput.getText().toString());

                        shippingAddressModel.setState(stateInput.getText().toString());

                        shippingAddressModel.setDistrict(districtInput.getText().toString());

                        shippingAddressModel.setCity(cityInput.getText().toString());

                        // Integer.valueOf and Long.valueOf throw on non-numeric text; that
                        // exception reaches the catch at the end of onClick, which reports it, and
                        // no request is sent.
                        shippingAddressModel.setPincode(Integer.valueOf(pincodeInput.getText().toString()));

                        shippingAddressModel.setMobile(Long.valueOf(mobileInput.getText().toString()));

                        shippingAddressModel.setEmailId(emailInput.getText().toString());

                        // The same extra test as in onCreate picks between update and add, so a
                        // screen opened with an existing address always updates it.
                        if (getIntent().hasExtra("ShippingAddress") && getIntent().getParcelableExtra("ShippingAddress") != null && ((ShippingAddressModel) getIntent().getParcelableExtra("ShippingAddress")).getSrNo() > 0) {

                            ShippingAddressModel shippingAddressModel1 = getIntent().getParcelableExtra("ShippingAddress");

                            // When the extra holds a positive SrNo the request is an update keyed
                            // by that SrNo. The add call further down runs when no
                            // ShippingAddress extra with a positive SrNo was passed.
                            if (shippingAddressModel1 != null && shippingAddressModel1.getSrNo() > 0) {

                                // Copying SrNo selects the stored record to change, and copying
                                // the default flag keeps its current default setting instead of
                                // the "N" set above.
                                shippingAddressModel.setSrNo(shippingAddressModel1.getSrNo());
                                shippingAddressModel.setDefault(shippingAddressModel1.getDefault());

                                // Call the Update Address
                                String orderDetailsJson = new Gson().toJson(shippingAddressModel);

                                ApiRequestModel apiRequestModel = new ApiRequestModel();
                                // The address goes to the server as JSON passed through
                                // AppUtils.encrypt and wrapped in an ApiRequestModel, the same
                                // shape the add and district calls use.
                                apiRequestModel.setRequest(AppUtils.encrypt(AddressBookActivity.this, orderDetailsJson));

                                new ApiCaller(this, apiService.updateShippingAddress(apiRequestModel), new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String jsonString) {

                                        if (progressDialog != null)
                                            progressDialog.dismiss();

                                        Gson gson = new Gson();
                                        ResponseModel responseModel = gson.fromJson(jsonString, ResponseModel.class);

                                        // Boolean.parseBoolean accepts "true" in any case as
                                        // success; a null, "false" or any other text shows the
                                        // retry alert and keeps the user on this screen.
                                        if (responseModel.getCheck() != null && Boolean.parseBoolean(responseModel.getCheck())) {

                                            // After a successful save, the list screen opens and
                                            // this screen finishes, so pressing back does not
                                            // return to the filled form.
                                            startActivity(new Intent(AddressBookActivity.this, ShippingAddressListActivity.class)
                                                    .putExtra("PayMethod", payMethod));
                                            finish();

                                        } else {
                                            AppUtils.showAlert(AddressBookActivity.this, "Message", "Oops !!! Try Again  ", false);
                                        }

                                    }
                                });

                            }
                        } else {

                            // The add path sends the model with SrNo 0 and default "N".
                            String orderDetailsJson = new Gson().toJson(shippingAddressModel);

                            ApiRequestModel apiRequestModel = new ApiRequestModel();
                            apiRequestModel.setRequest(AppUtils.encrypt(AddressBookActivity.this, orderDetailsJson));

                            new ApiCaller(this, apiService.addShippingAddress(apiRequestModel), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String jsonString) {

                                    if (progressDialog != null)
                                        progressDialog.dismiss();

                                    Gson gson = new Gson();
                                    ResponseModel responseModel = gson.fromJson(jsonString, ResponseModel.class);

                                    if (responseModel.getCheck() != null && Boolean.parseBoolean(responseModel.getCheck())) {

                                        startActivity(new Intent(AddressBookActivity.this, ShippingAddressListActivity.class)
                                                .putExtra("PayMethod", payMethod));
                                        finish();

                                    } else {
                                        AppUtils.showAlert(AddressBookActivity.this, "Message", "Oops !!! Try Again  ", false);
                                    }

                                }
                            });
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    // show state dialog
    public final void showStateDialog() {

        try {

            // With no connection nothing opens, and the field keeps its current value.
            if (!AppUtils.checkInternet(this, true))
                return;

            new ApiCaller(this, apiService.getStateList(), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String jsonString) {
                    try {

                        if (progressDialog != null)
                            progressDialog.dismiss();

                        Gson gson = new Gson();
                        ArrayList<StateDistrictModel> responseList = gson.fromJson(jsonString, new TypeToken<ArrayList<StateDistrictModel>>() {
                        }.getType());

                        // Cleared before refilling; if parsing fails after this point, the dialog
                        // below opens on a shorter or empty list.
                        stateItems.clear();

                        int i = 0;

                        for (StateDistrictModel s : responseList) {
                            DialogListModel dialogListModel = new DialogListModel();
                            dialogListModel.setText(s.getStateName());
                            dialogListModel.setValue(String.valueOf(s.getStateCode()));
                            stateItems.add(dialogListModel);

                            // The same name match as loadStates keeps selectedStateCode in line
                            // with the pre-filled or previously chosen state.
                            if (String.valueOf(s.getStateName()).equals(selectedStateName)) {
                                selectedStateIndex = i;
                                selectedStateCode = s.getStateCode();
                            }

                            i++;
                        }

                    } catch (Exception e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        AppHelper.reportBug(AddressBookActivity.this.getApplicationContext(), e);
                    }

                    // A separate try means the dialog is still built when parsing failed, using
                    // whatever stateItems holds at that moment.
                    try {

                        final Dialog dialog = new Dialog(AddressBookActivity.this, R.style.ThemeDialogCustom);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.list_dialog);
                        ((TextView) dialog.findViewById(R.id.txt_dialogTitle)).setText("Select State");

                        final EditText editText = dialog.findViewById(R.id.et_dialog_search);
                        final ListView lv = dialog.findViewById(R.id.listView_dialog);
                        // The false flag and empty string are the unfiltered form; the search
                        // watcher below passes true with the typed text for filtered lists.
                        lv.setAdapter(new DialogListAdapter(AddressBookActivity.this, stateItems, false, ""));

                        // Picks are handled only when the state field has focus at the moment the
                        // response arrives; otherwise the list still shows but this class sets no
                        // item click handler.
                        if (stateInput.hasFocus()) {

                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                                    dialog.dismiss();

                                    // The position is looked up in the adapter class's static
                                    // items list rather than in stateItems, and the size check
                                    // guards that lookup.
                                    selectedStateIndex = position;

                                    if (selectedStateIndex < DialogListAdapter.items.size()) {
                                        stateInput.setText(DialogListAdapter.items.get(selectedStateIndex).getText());
                                        selectedStateName = DialogListAdapter.items.get(selectedStateIndex).getText();
                                        // The list entry's value holds the state code as text, set
                                        // from getStateCode when the list was built, so it parses
                                        // back to the same int.
                                        selectedStateCode = Integer.valueOf(DialogListAdapter.items.get(selectedStateIndex).getValue().toString());
                                        stateInput.setError(null);
                                    } else {
                                        stateInput.setText("");
                                        stateInput.setError("Required");
                                        selectedStateCode = 0;
                                        selectedStateName = null;
                                        selectedStateIndex = -1;
                                    }

                                    //clear the District Fields when changing the state
                                    selectedDistrictIndex = -1;
                                    // The district code, name and index are reset together with
                                    // the field text, so onClick's district check fails until a
                                    // district from the new state is picked.
                                    selectedDistrictCode = 0;
                                    selectedDistrictName = null;
                                    districtInput.setText("");
                                    stateInput.setError(null);
                                }
                            });
                        }

                        // Each change of the search text swaps in a new adapter; for example, with
                        // entries "North" and "Northeast", typing "EAST" keeps only "Northeast"
                        // because both sides are lowercased before the contains test.
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                Log.v("Entered Text is ", "" + charSequence.toString());
                                if (!charSequence.toString().isEmpty()) {
                                    ArrayList<DialogListModel> filterList = new ArrayList<>();
                                    for (int i3 = 0; i3 < stateItems.size(); i3++) {
                                        if (stateItems.get(i3).getText().toLowerCase().toString().contains(charSequence.toString().toLowerCase())) {
                                            // Filtered entries are fresh copies carrying the same
                                            // text and code value, so a pick from a filtered list
                                            // still yields the right code.
                                            DialogListModel dialogListModel = new DialogListModel();
                                            dialogListModel.setText(stateItems.get(i3).getText());
                                            dialogListModel.setValue(stateItems.get(i3).getValue());
                                            filterList.add(dialogListModel);
                                        }
                                    }
                                    Log.v("filterList", "" + filterList);
                                    lv.setAdapter(new DialogListAdapter(AddressBookActivity.this, filterList, true, charSequence.toString()));
                                } else {
                                    // Clearing the search box restores the full list in its
                                    // unfiltered form.
                                    lv.setAdapter(new DialogListAdapter(AddressBookActivity.this, stateItems, false, ""));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        // The dialog opens only while the activity is not finishing or destroyed,
                        // since the response can arrive after the user has left the screen.
                        if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
                            dialog.show();

                    } catch (Exception e) {
                        AppHelper.reportBug(AddressBookActivity.this.getApplicationContext(), e);
                    }

                }
            });

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    // show district dialog
    public final void showDistrictDialog() {

        try {

            if (!AppUtils.checkInternet(this, true))
                return;

            //Rest Api Call
            StateDistrictModel stateDistrictModel = new StateDistrictModel();
            stateDistrictModel.setStateCode(selectedStateCode);

            String stateDistrictJson = new Gson().toJson(stateDistrictModel);
            ApiRequestModel apiRequestModel = new ApiRequestModel();
            apiRequestModel.setRequest(AppUtils.encrypt(AddressBookActivity.this, stateDistrictJson));

            new ApiCaller(this, apiService.getDistrictList(apiRequestModel), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String jsonString) {
                    try {

                        if (progressDialog != null)
                            progressDialog.dismiss();

                        Gson gson = new Gson();
                        ArrayList<StateDistrictModel> responseList = gson.fromJson(jsonString, new TypeToken<ArrayList<StateDistrictModel>>() {
                        }.getType());

                        // Refilled on each open, so the district list always follows the state
                        // chosen most recently.
                        districtItems.clear();

                        int i = 0;

                        for (StateDistrictModel s : responseList) {
                            DialogListModel dialogListModel = new DialogListModel();
                            dialogListModel.setText(s.getDistrictName());
                            dialogListModel.setValue(String.valueOf(s.getDistrictCode()));
                            districtItems.add(dialogListModel);

                            // Matching on the stored district name restores the district code for
                            // a pre-filled address when its district is in the returned list.
                            if (String.valueOf(s.getDistrictName()).equals(selectedDistrictName)) {
                                selectedDistrictIndex = i;
                                selectedDistrictCode = s.getDistrictCode();
                            }

                            i++;
                        }

                    } catch (Exception e) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        AppHelper.reportBug(AddressBookActivity.this.getApplicationContext(), e);
                    }

                    // As in the state dialog, this runs even when parsing failed, opening on
                    // whatever districtItems holds.
                    try {

                        final Dialog dialog = new Dialog(AddressBookActivity.this, R.style.ThemeDialogCustom);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.list_dialog);
                        ((TextView) dialog.findViewById(R.id.txt_dialogTitle)).setText("Select District");

                        final EditText editText = dialog.findViewById(R.id.et_dialog_search);
                        final ListView lv = dialog.findViewById(R.id.listView_dialog);
                        lv.setAdapter(new DialogListAdapter(AddressBookActivity.this, districtItems, false, ""));

                        // Unlike the state list, the district pick handler is always set, whatever
                        // field has focus.
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                                dialog.dismiss();

                                selectedDistrictIndex = position;

                                // The bounds check runs against the adapter class's static items
                                // list; a position past its end clears the district selection
                                // instead.
                                if (selectedDistrictIndex < DialogListAdapter.items.size()) {
                                    districtInput.setText(DialogListAdapter.items.get(selectedDistrictIndex).getText());
                                    selectedDistrictName = DialogListAdapter.items.get(selectedDistrictIndex).getText();
                                    selectedDistrictCode = Integer.valueOf(DialogListAdapter.items.get(selectedDistrictIndex).getValue().toString());
                                    districtInput.setError(null);
                                    // A successful district pick also clears any "Required" mark
                                    // on the state field, which the district field sets when
                                    // opened without a state.
                                    stateInput.setError(null);
                                } else {
                                    districtInput.setText("");
                                    districtInput.setError("Required");
                                    selectedDistrictCode = 0;
                                    selectedDistrictName = null;
                                    selectedDistrictIndex = -1;
                                }
                            }
                        });

                        // The filtering works the same way as in the state dialog, but over
                        // districtItems.
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                Log.v("Entered Text is ", "" + charSequence.toString());
                                if (!charSequence.toString().isEmpty()) {
                                    ArrayList<DialogListModel> filterList = new ArrayList<>();
                                    for (int i3 = 0; i3 < districtItems.size(); i3++) {
                                        if (districtItems.get(i3).getText().toLowerCase().toString().contains(charSequence.toString().toLowerCase())) {
                                            DialogListModel dialogListModel = new DialogListModel();
                                            dialogListModel.setText(districtItems.get(i3).getText());
                                            dialogListModel.setValue(districtItems.get(i3).getValue());
                                            filterList.add(dialogListModel);
                                        }
                                    }
                                    Log.v("filterList", "" + filterList);
                                    lv.setAdapter(new DialogListAdapter(AddressBookActivity.this, filterList, true, charSequence.toString()));
                                } else {
                                    lv.setAdapter(new DialogListAdapter(AddressBookActivity.this, districtItems, false, ""));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });

                        // The same lifecycle guard as the state dialog stops a late response from
                        // opening a dialog on a closing activity.
                        if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
                            dialog.show();

                    } catch (Exception e) {
                        AppHelper.reportBug(AddressBookActivity.this.getApplicationContext(), e);
                    }
                }
            });

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

}
