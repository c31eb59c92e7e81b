/*
 * Collects the delivery address for an order and then hands the cart on to the cart review screen.
 * The form is filled from a saved address passed in the intent, which is shown as a read-only
 * card. When no such extra is present, it is filled from the logged-in user's profile kept in
 * shared preferences. State, district and pickup store are picked from server lists in searchable
 * dialogs, and the picked names and codes are shared fields: picking a state clears district and
 * store, and picking a district clears the store. On Next the form is validated, the cart is
 * reloaded from the local database, stock is checked on the server, quantities are capped to the
 * store balance, totals are summed and ViewCartActivity is started. For FAST and CODD with a saved
 * address, loadStates and then loadDistrictThenNext resolve the codes and press Next
 * programmatically.
 */
package com.ralbevan.activity;

import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.adapter.DialogListAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.InputValidator;
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;
import app.cart.storage.CartDatabase;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.DialogListModel;
import com.ralbevan.model.common.GlobalContentModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.StateDistrictModel;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.Profile;
import com.ralbevan.model.order.CartTotal;
import com.ralbevan.model.order.NearestStoreModel;
import com.ralbevan.model.order.OrderSubmitModel;
import com.ralbevan.model.order.ShippingAddressModel;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.model.product.ProductListParams;
import com.ralbevan.model.product.ProductModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The activity is its own focus and click listener, so the three picker fields route through
 * onFocusChange and onClick, and both buttons route through onClick.
 */
public class CheckoutActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * stateInput, districtInput and storeInput are pickers whose text comes from dialogs or from
     * loadShippingInfo; the other inputs are typed by the user.
     */
    public TextInputEditText nameInput, addressInput, stateInput, districtInput, cityInput, pincodeInput, mobile1Input, mobile2Input, emailInput, storeInput;
    public MaterialButton nextButton, addAddressButton;
    public LoadingDialog progressDialog;
    /**
     * Read-only card texts filled from a saved address; they are for display only and Next reads
     * none of them.
     */
    public TextView shippingNameView, shippingAddressView, shippingCityView, shippingDistrictView, shippingStateView, shippingPincodeView, shippingMobileView, shippingEmailView, hiddenLabel;
    public CardView addressCard;
    public LinearLayout editLayout;
    public ApiService apiService;
    /**
     * stateName and districtName hold the picked labels. They are matched case-insensitively
     * against server lists and are checked by Next alongside the visible text. pucName holds only
     * the store name cut out of the dialog label.
     */
    public String stateName, districtName, pucName, payMethod, shippingSlab;
    /**
     * A code of 0 means nothing has been resolved or picked, and an index of -1 means no row has
     * been chosen. The store check on Next relies on nearestStoreCode staying 0 until a store row
     * is tapped.
     */
    public int stateCode = 0, districtCode = 0, nearestStoreCode = 0, stateIndex = -1, districtIndex = -1, storeIndex = -1;
    /**
     * Each list is cleared and rebuilt from the latest server response (stateList also by
     * loadStates). The search filter works on copies and leaves these lists intact.
     */
    public ArrayList<DialogListModel> stateList = new ArrayList<>();
    public ArrayList<DialogListModel> districtList = new ArrayList<>();
    public ArrayList<DialogListModel> storeList = new ArrayList<>();
    /**
     * Filled from the global content response and 0 until that response arrives and parses.
     * minOrderAmount and shippingCharges are forwarded to the cart screen.
     */
    public double minOrderAmount, shippingCharges, freeShippingAmount;
    /**
     * Both start as the string "0" and are replaced by the global content values; only
     * discountCategory is forwarded by Next.
     */
    public String discountCategory = "0";
    public String freeShippingCategoryAmount = "0";
    /**
     * Cart rows for the current Next press. They are replaced from the local cart database on each
     * press, then updated by the price refresh and the stock check before being sent on.
     */
    public ArrayList<ProductModel> checkoutProducts = new ArrayList<>();
    /**
     * refreshProductPrices sets this to false before its loop and stops issuing requests once it
     * reads true.
     */
    public boolean loopStopped = false;

    /**
     * Sets up views and listeners and resets every address field to empty with the edit form
     * visible. It then lets loadShippingInfo switch to the saved-address card if one was passed.
     * Any exception during setup is reported, and the screen keeps whatever was set up so far.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_checkout);
            // A missing extra becomes an empty string, so the later FAST, CODD and COD checks
            // treat it the same as no method.
            payMethod = getIntent().hasExtra("PayMethod") ? getIntent().getStringExtra("PayMethod") : "";

            // One loading dialog shared by the requests on this screen. It is dismissed by the
            // state list responses, by the price refresh and by the stock check.
            progressDialog = new LoadingDialog(this);
            // Kept in a field and also served through the static getApiService for nested
            // callbacks.
            apiService = AppHelper.getApiService(this);

            addressCard = findViewById(R.id.card_view_address);
            shippingNameView = findViewById(R.id.tv_shipping_name);
            shippingAddressView = findViewById(R.id.tv_shipping_address);
            shippingCityView = findViewById(R.id.tv_shipping_city);
            shippingDistrictView = findViewById(R.id.tv_shipping_district);
            shippingStateView = findViewById(R.id.tv_shipping_state);
            shippingPincodeView = findViewById(R.id.tv_shipping_pincode);
            shippingMobileView = findViewById(R.id.tv_shipping_mobile1);
            shippingEmailView = findViewById(R.id.tv_shipping_emailid);

            editLayout = findViewById(R.id.layout_edit);
            nameInput = findViewById(R.id.et_shipping_name);
            addressInput = findViewById(R.id.et_shipping_address);
            stateInput = findViewById(R.id.et_shipping_state);
            districtInput = findViewById(R.id.et_shipping_district);
            cityInput = findViewById(R.id.et_shipping_city);
            pincodeInput = findViewById(R.id.et_shipping_pincode);
            mobile1Input = findViewById(R.id.et_shipping_mobile1);
            mobile2Input = findViewById(R.id.et_shipping_mobile2);
            emailInput = findViewById(R.id.et_shipping_email);
            storeInput = findViewById(R.id.et_shipping_store);

            nextButton = findViewById(R.id.btn_shipping_next);
            addAddressButton = findViewById(R.id.btn_add_address);
            hiddenLabel = new TextView(this);

            // TYPE_NULL stops the soft keyboard from typing into these fields, so their text is
            // set only by the dialogs or by loadShippingInfo.
            stateInput.setInputType(InputType.TYPE_NULL);
            districtInput.setInputType(InputType.TYPE_NULL);
            storeInput.setInputType(InputType.TYPE_NULL);

            // Both focus and click are wired because on a focusable field the first tap only gives
            // focus, which fires onFocusChange. Later taps on the already focused field fire only
            // onClick. Either path opens the same dialog.
            stateInput.setOnFocusChangeListener(this);
            districtInput.setOnFocusChangeListener(this);
            storeInput.setOnFocusChangeListener(this);

            stateInput.setOnClickListener(this);
            districtInput.setOnClickListener(this);

            storeInput.setOnClickListener(this);

            nextButton.setOnClickListener(this);
            addAddressButton.setOnClickListener(this);

            // Card texts and inputs start empty; loadShippingInfo later decides which of the two
            // layouts shows and refills them.
            shippingNameView.setText("");
            shippingAddressView.setText("");
            shippingCityView.setText("");
            shippingDistrictView.setText("");
            shippingStateView.setText("");
            shippingPincodeView.setText("");

            shippingMobileView.setText("");
            shippingEmailView.setText("");

            addressCard.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);

            nameInput.setText("");
            addressInput.setText("");
            cityInput.setText("");
            districtInput.setText("");
            stateInput.setText("");
            pincodeInput.setText("");
            mobile1Input.setText("");
            mobile2Input.setText("");
            emailInput.setText("");
            storeInput.setText("");

            // The store picker is hidden for FAST and CODD. Next asks for a store only when
            // payMethod is null, empty or COD, so any other value shows the field without
            // requiring it.
            if (payMethod != null && !payMethod.isEmpty() && (payMethod.equalsIgnoreCase("FAST") || payMethod.equalsIgnoreCase("CODD"))) {
                storeInput.setVisibility(View.GONE);
            } else {
                storeInput.setVisibility(View.VISIBLE);
            }

            // The global amounts are loaded first because loadShippingInfo may trigger Next once
            // the address codes are resolved, and Next passes those amounts on to the cart screen.
            loadGlobalContent();
            loadShippingInfo();
        } catch (Exception ex) {
            // A setup failure is reported through AppHelper.reportBug and the activity stays open.
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    /**
     * Opens the matching picker when one of the three picker fields gains focus; losing focus does
     * nothing. The district picker needs state text, and the store picker needs both state and
     * district text. A missing one is marked Required on its own field instead.
     */
    @Override
    public void onFocusChange(View view, boolean isFocused) {
        try {
            switch (view.getId()) {
                case R.id.et_shipping_state:
                    if (isFocused) {
                        showStateDialog();
                    }
                    break;
                case R.id.et_shipping_district:
                    if (isFocused) {
                        // Only the visible text is checked, not stateCode, so the district request
                        // goes out with whatever stateCode holds at that moment.
                        if (stateInput.getText().toString().trim().isEmpty()) {
                            stateInput.setError("Required");
                        } else {
                            showDistrictDialog();
                        }
                    }
                    break;
                case R.id.et_shipping_store:
                    if (isFocused) {
                        if (stateInput.getText().toString().trim().isEmpty()) {
                            stateInput.setError("Required");
                        } else if (districtInput.getText().toString().trim().isEmpty()) {
                            districtInput.setError("Required");
                        } else {
                            showStoreDialog();
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    /**
     * Fills the form in one of two ways. With a ShippingAddress extra whose SrNo is above zero,
     * both the card and the inputs are filled, and the codes are resolved by name through
     * loadStates. With no such extra, the edit form is filled from the stored login profile, codes
     * included. An extra whose SrNo is zero or less leaves the empty form from onCreate.
     */
    public final void loadShippingInfo() {
        try {
            // The mere presence of the extra picks this branch, even when the model then fails the
            // SrNo check and nothing is filled.
            if (getIntent().hasExtra("ShippingAddress")) {
                ShippingAddressModel addressModel = getIntent().getParcelableExtra("ShippingAddress");
                if (addressModel != null && Double.valueOf(addressModel.getSrNo()) > 0) {
                    // The card is what the user sees, but the inputs are filled too, because Next
                    // reads every value from the inputs rather than from the card views.
                    addressCard.setVisibility(View.VISIBLE);
                    editLayout.setVisibility(View.GONE);
                    shippingNameView.setText(addressModel.getName());
                    shippingAddressView.setText("Address : " + addressModel.getAddress());
                    shippingCityView.setText("City : " + addressModel.getCity());
                    shippingDistrictView.setText("District : " + addressModel.getDistrict());
                    shippingStateView.setText("State : " + addressModel.getState());
                    shippingPincodeView.setText("Pincode : " + addressModel.getPincode());
                    shippingMobileView.setText("Mobile : " + addressModel.getMobile());
                    shippingEmailView.setText("Email : " + addressModel.getEmailId());
                    nameInput.setText(addressModel.getName());
                    // Both a real null and the literal text "null" become an empty string, so Next
                    // reports Required instead of accepting the word null as an address.
                    String address = addressModel.getAddress() != null && !addressModel.getAddress().equalsIgnoreCase("null") ? addressModel.getAddress() : "";
                    addressInput.setText(address);
                    String city = addressModel.getCity() != null && !addressModel.getCity().equalsIgnoreCase("null") ? addressModel.getCity() : "";
                    cityInput.setText(city);
                    String district = addressModel.getDistrict() != null && !addressModel.getDistrict().equalsIgnoreCase("null") ? addressModel.getDistrict() : "";
                    // districtName and stateName are set before loadStates runs, because the state
                    // match and the later district match both compare against them. The model's
                    // codes are not read on this path.
                    districtName = district;
                    districtInput.setText(district);

                    String state = addressModel.getState() != null && !addressModel.getState().equalsIgnoreCase("null") ? addressModel.getState() : "";
                    stateName = state;

                    stateInput.setText(state);

                    // Resolves stateCode and then districtCode over the network. For FAST or CODD,
                    // the chain ends by pressing Next.
                    loadStates();

                    // A pincode of zero or less shows as empty, so Next stops at pincode Required.
                    if (addressModel.getPincode() > 0) {
                        pincodeInput.setText(String.valueOf(addressModel.getPincode()));
                    } else {
                        pincodeInput.setText("");
                    }
                    // Because of String.valueOf, a mobile of 0 shows as the text 0 and passes the
                    // empty check on Next.
                    mobile1Input.setText(String.valueOf(addressModel.getMobile()));
                    // The second mobile is cleared on this path and is not read from the model.
                    mobile2Input.setText("");
                    emailInput.setText(addressModel.getEmailId());

                    // FAST and CODD orders with a saved address go straight through the Next
                    // handler once loadStates has resolved the state and district codes. That
                    // handler still runs the full validation, so an incomplete address stops
                    // there with an error.

                }
            } else {
                // No saved address was passed, so the edit form is shown and filled from the
                // stored profile.
                editLayout.setVisibility(View.VISIBLE);
                addressCard.setVisibility(View.GONE);
                SessionManager session = new SessionManager(this);
                // A login call is made with the session's stored credentials. The profile below is
                // read from shared preferences right after this call returns.
                AppHelper.login(this, progressDialog, session.getUsername(), session.getPassword(), false, false);

                // The profile is kept as JSON under MyObject in the dsUserPref preferences.
                SharedPreferences sp = getSharedPreferences("dsUserPref", MODE_PRIVATE);
                String storedDataString = sp.getString("MyObject", "");
                // When nothing is stored, parsing yields no object, and the null check below
                // leaves the form empty.
                CheckLoginModel storedData = new Gson().fromJson(storedDataString, CheckLoginModel.class);

                String district = "";
                if (storedData != null) {
                    // Only the first profile is used. An empty profile list throws into the catch
                    // below, and the form stays empty.
                    Profile profileData = storedData.getProfile().get(0);
                    String userType = session.getUserType();
                    // The user type decides which getters apply: DIST reads getDistname,
                    // getPinCode and getMobile1 and getMobile2, while REG and CUST read the
                    // customer getters. Any other type leaves the form empty.
                    if (userType.equals("DIST")) {
                        nameInput.setText(profileData.getDistname());
                        String address = profileData.getAddress() != null && !profileData.getAddress().equalsIgnoreCase("null") ? profileData.getAddress() : "";
                        addressInput.setText(address);
                        String city = profileData.getCity() != null && !profileData.getCity().equalsIgnoreCase("null") ? profileData.getCity() : "";
                        cityInput.setText(city);
                        // On this path the codes come straight from the profile, so loadStates is
                        // not called. They change only if the user picks again in the state or
                        // district dialog.
                        districtCode = profileData.getDistrictCode();
                        district = profileData.getDistrict() != null && !profileData.getDistrict().equalsIgnoreCase("null") ? profileData.getDistrict() : "";
                        districtName = district;
                        districtInput.setText(district);
                        stateCode = profileData.getStateCode();
                        String state = profileData.getState() != null && !profileData.getState().equalsIgnoreCase("null") ? profileData.getState() : "";
                        stateName = state;
                        stateInput.setText(state);
                        // A pincode of 0 is shown empty so that Next reports Required.
                        if (profileData.getPinCode() == 0) {
                            pincodeInput.setText("");
                        } else {
                            pincodeInput.setText(String.valueOf(profileData.getPinCode()));
                        }
                        mobile1Input.setText(profileData.getMobile1());
                        // A missing second mobile, or the text 0, shows as empty; Next does not
                        // check the second mobile.
                        if (profileData.getMobile2() == null || profileData.getMobile2().trim().equals("0")) {
                            mobile2Input.setText("");
                        } else {
                            mobile2Input.setText(profileData.getMobile2());
                        }
                        emailInput.setText(profileData.getEmail());
                    } else if (userType.equals("REG") || userType.equals("CUST")) {
                        nameInput.setText(profileData.getCustomerName());
                        String address = profileData.getAddress() != null && !profileData.getAddress().equalsIgnoreCase("null") ? profileData.getAddress() : "";
                        addressInput.setText(address);
                        String city = profileData.getCity() != null && !profileData.getCity().equalsIgnoreCase("null") ? profileData.getCity() : "";
                        cityInput.setText(city);
                        districtCode = profileData.getDistrictCode();
                        district = profileData.getDistrict() != null && !profileData.getDistrict().equalsIgnoreCase("null") ? profileData.getDistrict() : "";
                        districtName = district;
                        districtInput.setText(district);
                        stateCode = profileData.getStateCode();
                        String state = profileData.getState() != null && !profileData.getState().equalsIgnoreCase("null") ? profileData.getState() : "";
                        stateName = state;
                        stateInput.setText(state);
                        // Same zero rule as above, applied to the customer pincode.
                        if (profileData.getCustomerPinCode() == 0) {
                            pincodeInput.setText("");
                        } else {
                            pincodeInput.setText(String.valueOf(profileData.getCustomerPinCode()));
                        }
                        // The customer mobile is numeric and is turned into text, so a 0 here
                        // shows as 0.
                        mobile1Input.setText(String.valueOf(profileData.getCustomerMobile()));
                        // An alternate mobile of 0 shows as empty.
                        if (profileData.getCustomerAlternateMobile() == 0) {
                            mobile2Input.setText("");
                        } else {
                            mobile2Input.setText(String.valueOf(profileData.getCustomerAlternateMobile()));
                        }


                        emailInput.setText(profileData.getCustomerEmail());
                    }
                }
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);

        }
    }

    /**
     * Fetches the global settings, stores them app-wide through MyApplication and copies the
     * checkout amounts into fields used when Next starts the cart screen. When offline, nothing is
     * requested and the fields keep their defaults of 0 and "0".
     */
    public final void loadGlobalContent() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getGlobalContent(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String output) {
                        try {
                            GlobalContentModel result = new Gson().fromJson(output, GlobalContentModel.class);
                            // A response without SERVER_VERSION_CODE is ignored, leaving every
                            // amount at its previous value.
                            if (result != null && result.getSERVER_VERSION_CODE() != null) {
                                // The content is stored before the amounts are parsed, so a bad
                                // amount below does not undo it.
                                MyApplication.getInstance().setGlobalContent(result);
                                // Amounts arrive as strings and are parsed one at a time. If one
                                // fails, the fields before it keep their new values and the rest
                                // keep their old ones. For example, a bad shipping charge leaves
                                // minOrderAmount updated but discountCategory, freeShippingAmount,
                                // freeShippingCategoryAmount and shippingSlab untouched.
                                minOrderAmount = Double.valueOf(result.getORDER_MINUMUM_AMOUNT_4_CUSTOMER());
                                shippingCharges = Double.valueOf(result.getSHIPPING_SHIPPING_CHARGES());
                                discountCategory = result.getDISCOUNT_CATEGORY();
                                freeShippingAmount = Double.valueOf(result.getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING());
                                freeShippingCategoryAmount = result.getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY();
                                shippingSlab = result.getORDER_SHIPPING_CHARGES_SLAB();
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);

                        }
                    }
                });
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    /**
     * Loads the states to resolve stateIndex and stateCode from stateName, then resolves
     * districtCode. No dialog is shown.
     */
    public final void loadStates() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getStateList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String output) {
                        try {
                            // The shared progress dialog is dismissed as soon as the response
                            // arrives, before any parsing.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // The TypeToken carries the generic list type, so Gson builds
                            // StateDistrictModel items.
                            Type stateDistrictListType = new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType();
                            ArrayList<StateDistrictModel> stateDistrictList = new Gson().fromJson(output, stateDistrictListType);

                            // Cleared first so that a repeated call does not append duplicate
                            // rows.
                            stateList.clear();

                            int itemCount = 0;
                            // The counter follows list position, so stateIndex matches the row
                            // order the state dialog would show.
                            for (StateDistrictModel stateDistrict : stateDistrictList) {
                                DialogListModel item = new DialogListModel();
                                item.setText(stateDistrict.getStateName());
                                item.setValue(String.valueOf(stateDistrict.getStateCode()));
                                stateList.add(item);
                                // Names are matched ignoring case, and String.valueOf keeps a null
                                // server name from throwing. If several rows match, the last one
                                // wins. If none match, stateIndex and stateCode keep their earlier
                                // values.
                                if (String.valueOf(stateDistrict.getStateName()).equalsIgnoreCase(stateName)) {
                                    stateIndex = itemCount;
                                    stateCode = stateDistrict.getStateCode();
                                }
                                itemCount++;
                            }

                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                        // Called outside the try, so the district lookup runs even when the state
                        // response failed to parse, using whatever stateCode then holds.
                        loadDistrictThenNext();
                    }
                });
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    /**
     * Resolves districtCode from districtName for the current stateCode, then continues a FAST or
     * CODD checkout from a saved address.
     */
    private void loadDistrictThenNext() {
        try {
            // The request body is the JSON of a model holding only the state code, encrypted by
            // AppUtils.encrypt into the request field; showDistrictDialog builds the same request.
            StateDistrictModel requestModel = new StateDistrictModel();
            requestModel.setStateCode(stateCode);
            ApiRequestModel request = new ApiRequestModel();
            request.setRequest(AppUtils.encrypt(this, new Gson().toJson(requestModel)));
            if (AppUtils.checkInternet(this, true)) {
                // This handler does not touch the progress dialog; loadStates has already
                // dismissed it.
                new ApiCaller(this, apiService.getDistrictList(request), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String output) {
                        try {
                            Type districtListType = new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType();
                            ArrayList<StateDistrictModel> result = new Gson().fromJson(output, districtListType);
                            // Only districtCode is updated here. The last matching name wins, and
                            // no match leaves the earlier code in place.
                            for (StateDistrictModel district : result) {
                                if (String.valueOf(district.getDistrictName()).equalsIgnoreCase(districtName)) {
                                    districtCode = district.getDistrictCode();
                                }
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                        // Placed outside the try, so a failed district parse still continues. The
                        // card is made visible only by the saved-address path, so a user filling
                        // the edit form is not advanced automatically. performClick runs onClick
                        // for the Next button directly, and its validation decides whether
                        // anything is sent.
                        if (addressCard.getVisibility() == View.VISIBLE && payMethod != null && (payMethod.equalsIgnoreCase("FAST") || payMethod.equalsIgnoreCase("CODD"))) {
                            nextButton.performClick();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    /**
     * Requests the districts for the current stateCode and shows them in a searchable dialog.
     * Picking a row sets districtName, districtCode and the input text, and clears any store
     * choice. The request is built before the try block, so an exception while encrypting it
     * reaches the calling listener's catch.
     */
    public final void showDistrictDialog() {
        int requestState = stateCode;
        StateDistrictModel requestModel = new StateDistrictModel();
        requestModel.setStateCode(requestState);
        String requestJson = new Gson().toJson(requestModel);
        ApiRequestModel request = new ApiRequestModel();
        // Encrypted the same way as in loadDistrictThenNext.
        request.setRequest(AppUtils.encrypt(this, requestJson));

        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getDistrictList(request), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String output) {
                        try {

                            Type districtListType = new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType();
                            ArrayList<StateDistrictModel> result = new Gson().fromJson(output, districtListType);

                            // Cleared before the refill so that the dialog lists only the latest
                            // response.
                            districtList.clear();

                            int itemCount = 0;
                            for (StateDistrictModel district : result) {
                                DialogListModel item = new DialogListModel();
                                item.setText(district.getDistrictName());
                                item.setValue(String.valueOf(district.getDistrictCode()));
                                districtList.add(item);
                                // Marks the row matching the current districtName, so a prefilled
                                // district also gets its code filled in when the dialog opens.
                                if (String.valueOf(district.getDistrictName()).equalsIgnoreCase(districtName)) {
                                    districtIndex = itemCount;
                                    districtCode = district.getDistrictCode();
                                }
                                itemCount++;
                            }

                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                        // Runs even when parsing failed, so the dialog can open with an empty or
                        // partly filled list.
                        try {
                            // A new dialog, with its own search field and list, is built for every
                            // response.
                            final Dialog searchDialog = new Dialog(CheckoutActivity.this, R.style.ThemeDialogCustom);
                            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            searchDialog.setContentView(R.layout.list_dialog);
                            TextView title = searchDialog.findViewById(R.id.txt_dialogTitle);
                            title.setText("Select District");
                            TextInputEditText searchText = searchDialog.findViewById(R.id.et_dialog_search);
                            final ListView listView = searchDialog.findViewById(R.id.listView_dialog);
                            // The unfiltered adapter gets false and an empty string. The search
                            // watcher below swaps in adapters built with true and the typed text.
                            listView.setAdapter(new DialogListAdapter(CheckoutActivity.this, districtList, false, ""));
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                                    searchDialog.dismiss();
                                    districtIndex = position;
                                    // The picked row is read from DialogListAdapter.items, not
                                    // from districtList. A position past its end falls to the else
                                    // branch, which clears the district and marks it Required.
                                    if (position < DialogListAdapter.items.size()) {
                                        districtInput.setText(DialogListAdapter.items.get(districtIndex).getText());
                                        districtName = DialogListAdapter.items.get(districtIndex).getText();
                                        // The value was written with String.valueOf of the
                                        // district code, so parsing it back gives the same int.
                                        districtCode = Integer.valueOf(DialogListAdapter.items.get(districtIndex).getValue().toString());
                                        districtInput.setError(null);
                                        // The state error is cleared too, because the district
                                        // dialog only opens once state text exists.
                                        stateInput.setError(null);
                                    } else {
                                        districtInput.setText("");
                                        districtInput.setError("Required");
                                        districtCode = 0;
                                        districtName = null;
                                        districtIndex = -1;
                                    }
                                    // A new district invalidates the chosen store
                                    nearestStoreCode = 0;
                                    pucName = null;
                                    storeIndex = -1;
                                    storeInput.setText("");
                                }
                            });
                            searchText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Every keystroke rebuilds the adapter. A non-empty query
                                    // keeps the rows whose text contains it, ignoring case, as
                                    // copies of their text and value. An empty query shows the
                                    // full list again. For example, the query "ra" keeps "Orana"
                                    // and "RAVEL" but drops "Tilo".
                                    Log.v("Entered Text is ", "" + s.toString());
                                    if (!s.toString().isEmpty()) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                        for (int i = 0; i < districtList.size(); i++) {
                                            if (districtList.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase())) {
                                                DialogListModel filterModel = new DialogListModel();
                                                filterModel.setText(districtList.get(i).getText());
                                                filterModel.setValue(districtList.get(i).getValue());
                                                filterList.add(filterModel);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        listView.setAdapter(new DialogListAdapter(CheckoutActivity.this, filterList, true, s.toString()));
                                    } else {
                                        listView.setAdapter(new DialogListAdapter(CheckoutActivity.this, districtList, false, ""));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });

                            // The response can arrive after the activity has started finishing,
                            // and showing a dialog on a finishing or destroyed activity fails.
                            // Those cases are skipped, along with a dialog that is already
                            // showing.
                            if (!searchDialog.isShowing() && !CheckoutActivity.this.isFinishing() && !CheckoutActivity.this.isDestroyed()) {
                                searchDialog.show();
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    /**
     * Requests the state list, marks the row matching stateName and shows the list in a searchable
     * dialog. Picking a state sets stateName and stateCode and clears district and store, since
     * both depend on the state.
     */
    public final void showStateDialog() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getStateList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String output) {
                        try {
                            // As in loadStates, the progress dialog is dismissed as soon as the
                            // response arrives.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Type stateDistrictListType = new TypeToken<ArrayList<StateDistrictModel>>() {
                            }.getType();
                            ArrayList<StateDistrictModel> stateDistrictList = new Gson().fromJson(output, stateDistrictListType);

                            stateList.clear();

                            int itemCount = 0;
                            for (StateDistrictModel stateDistrict : stateDistrictList) {
                                DialogListModel item = new DialogListModel();
                                item.setText(stateDistrict.getStateName());
                                item.setValue(String.valueOf(stateDistrict.getStateCode()));
                                stateList.add(item);
                                // Follows the same case-insensitive, last-match-wins rule as
                                // loadStates, so stateCode is refreshed for a prefilled state
                                // name.
                                if (String.valueOf(stateDistrict.getStateName()).equalsIgnoreCase(stateName)) {
                                    stateIndex = itemCount;
                                    stateCode = stateDistrict.getStateCode();
                                }
                                itemCount++;
                            }

                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                        try {
                            final Dialog searchDialog = new Dialog(CheckoutActivity.this, R.style.ThemeDialogCustom);
                            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            searchDialog.setContentView(R.layout.list_dialog);
                            TextView title = searchDialog.findViewById(R.id.txt_dialogTitle);
                            title.setText("Select State");
                            TextInputEditText searchText = searchDialog.findViewById(R.id.et_dialog_search);
                            final ListView listView = searchDialog.findViewById(R.id.listView_dialog);
                            listView.setAdapter(new DialogListAdapter(CheckoutActivity.this, stateList, false, ""));
                            // The pick handler is attached only if the state field still has focus
                            // when the response arrives; otherwise the rows show without a
                            // handler.
                            if (stateInput.hasFocus()) {
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                                        searchDialog.dismiss();
                                        stateIndex = position;
                                        // An out-of-range position clears the state and marks it
                                        // Required. In both branches the district and store below
                                        // are cleared.
                                        if (position < DialogListAdapter.items.size()) {
                                            stateInput.setText(DialogListAdapter.items.get(stateIndex).getText());
                                            stateName = DialogListAdapter.items.get(stateIndex).getText();
                                            // Parsed back to an int, as written by String.valueOf
                                            // of the state code.
                                            stateCode = Integer.valueOf(DialogListAdapter.items.get(stateIndex).getValue().toString());
                                            stateInput.setError(null);
                                        } else {
                                            stateInput.setText("");
                                            stateInput.setError("Required");
                                            stateCode = 0;
                                            stateName = null;
                                            stateIndex = -1;
                                        }
                                        // A new state invalidates the chosen district
                                        districtIndex = -1;
                                        districtCode = 0;
                                        districtName = null;
                                        districtInput.setText("");
                                        nearestStoreCode = 0;
                                        pucName = null;
                                        storeIndex = -1;
                                        storeInput.setText("");
                                        stateInput.setError(null);
                                    }
                                });
                            }
                            // Applies the same per-keystroke filter as the district dialog, this
                            // time over stateList.
                            searchText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    Log.v("Entered Text is ", "" + s.toString());
                                    if (!s.toString().isEmpty()) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                        for (int i = 0; i < stateList.size(); i++) {
                                            if (stateList.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase())) {
                                                DialogListModel filterModel = new DialogListModel();
                                                filterModel.setText(stateList.get(i).getText());
                                                filterModel.setValue(stateList.get(i).getValue());
                                                filterList.add(filterModel);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        listView.setAdapter(new DialogListAdapter(CheckoutActivity.this, filterList, true, s.toString()));
                                    } else {
                                        listView.setAdapter(new DialogListAdapter(CheckoutActivity.this, stateList, false, ""));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });

                            // Applies the same guard against showing on a finishing or destroyed
                            // activity.
                            if (!searchDialog.isShowing() && !CheckoutActivity.this.isFinishing() && !CheckoutActivity.this.isDestroyed()) {
                                searchDialog.show();
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    /**
     * Asks for the pickup stores of the chosen district, sending districtName rather than
     * districtCode, and shows each store as a five-line label in a searchable dialog. Picking a
     * row stores its code in nearestStoreCode and only the store name in pucName and the input.
     */
    public final void showStoreDialog() {
        StateDistrictModel requestModel = new StateDistrictModel();
        requestModel.setDistrictName(districtName);
        String requestJson = new Gson().toJson(requestModel);
        ApiRequestModel request = new ApiRequestModel();
        request.setRequest(AppUtils.encrypt(this, requestJson));

        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getCheckoutPuc(request), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String output) {
                        try {
                            Type storeListType = new TypeToken<ArrayList<NearestStoreModel>>() {
                            }.getType();
                            // The TypeToken makes Gson build NearestStoreModel items for the list.
                            ArrayList<NearestStoreModel> result = new Gson().fromJson(output, storeListType);

                            storeList.clear();

                            int itemCount = 0;
                            for (NearestStoreModel store : result) {
                                DialogListModel item = new DialogListModel();
                                // Each label joins code, name, address, city and contact on
                                // separate lines, and the pick handler relies on that layout to
                                // cut out the name. A null name, address, city or mobile throws on
                                // trim and leaves storeList with only the rows built so far.
                                String dia = "Puc Code : " + store.getPucCode() + "\nPuc Name : " + store.getPucName().trim() + "\nAddress : " + store.getAddressPuc().trim() + "\nCity : " + store.getCity().trim() + "\nContact : " + store.getMobile().trim();
                                item.setText(dia);
                                item.setValue(String.valueOf(store.getPucCode()));
                                storeList.add(item);
                                // Codes are compared as strings to find the row of an earlier
                                // pick; nearestStoreCode is 0 when nothing was picked.
                                if (String.valueOf(store.getPucCode()).equals(String.valueOf(nearestStoreCode))) {
                                    storeIndex = itemCount;
                                }
                                itemCount++;
                            }

                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                        try {
                            final Dialog searchDialog = new Dialog(CheckoutActivity.this, R.style.ThemeDialogCustom);
                            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            searchDialog.setContentView(R.layout.list_dialog);
                            TextView title = searchDialog.findViewById(R.id.txt_dialogTitle);
                            title.setText("Select Nearest Pickup Store");
                            TextInputEditText searchText = searchDialog.findViewById(R.id.et_dialog_search);
                            final ListView listView = searchDialog.findViewById(R.id.listView_dialog);
                            listView.setAdapter(new DialogListAdapter(CheckoutActivity.this, storeList, false, ""));
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                                    // The dialog closes first, and the pick is applied afterwards
                                    // in whichever branch runs.
                                    searchDialog.dismiss();
                                    storeIndex = position;
                                    if (position < DialogListAdapter.items.size()) {
                                        // The row value holds the store code written by
                                        // String.valueOf, so parsing it back gives the same int.
                                        nearestStoreCode = Integer.valueOf(DialogListAdapter.items.get(storeIndex).getValue().toString());
                                        pucName = DialogListAdapter.items.get(storeIndex).getText();
                                        // Keep only the store name from the multi-line label
                                        String[] result = pucName.split("\n");
                                        // For example, "Puc Code : 12\nPuc Name : Main\nAddress :
                                        // ...\nCity : ...\nContact : ..." splits into five parts,
                                        // and part one without its prefix gives "Main". If a field
                                        // itself contains a line break, the count is not five and
                                        // the whole label is kept as pucName.
                                        if (result.length == 5) {
                                            String pNAme = result[1].replaceAll("Puc Name : ", "");
                                            pucName = pNAme.trim();
                                        }
                                        storeInput.setText(pucName);
                                        storeInput.setError(null);
                                    } else {
                                        // An out-of-range position clears the store, so Next asks
                                        // for it again whenever a store is required.
                                        storeInput.setText("");
                                        storeInput.setError("Required");
                                        nearestStoreCode = 0;
                                        pucName = null;
                                        storeIndex = -1;
                                    }
                                }
                            });
                            searchText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    Log.v("Entered Text is ", "" + s.toString());
                                    if (!s.toString().isEmpty()) {
                                        ArrayList<DialogListModel> filterList = new ArrayList<>();
                                        for (int i = 0; i < storeList.size(); i++) {
                                            if (storeList.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase())) {
                                                DialogListModel filterModel = new DialogListModel();
                                                filterModel.setText(storeList.get(i).getText());
                                                filterModel.setValue(storeList.get(i).getValue());
                                                filterList.add(filterModel);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        listView.setAdapter(new DialogListAdapter(CheckoutActivity.this, filterList, true, s.toString()));
                                    } else {
                                        listView.setAdapter(new DialogListAdapter(CheckoutActivity.this, storeList, false, ""));
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });

                            if (!searchDialog.isShowing() && !CheckoutActivity.this.isFinishing() && !CheckoutActivity.this.isDestroyed()) {
                                searchDialog.show();
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }


    /**
     * For each cart row, asks the server for that product's details under the given state code. A
     * reply with products copies MRP, sale price, offer price, BV and shipping charge onto the
     * same ProductModel object held in checkoutProducts. A reply without products removes the row
     * from checkoutProducts and from the local cart database by product id and article code.
     */
    public void refreshProductPrices(int stateCode) {
        try {
            if (AppUtils.checkInternet(this, true)) {
                // Reset here so that a stop left over from an earlier run does not skip this one.
                loopStopped = false;
                ApiService apiService = AppHelper.getApiService(CheckoutActivity.this);
                for (int i = 0; i < checkoutProducts.size(); i++) {
                    if (loopStopped) {
                        break;
                    }
                    // The product and its keys are captured as finals, so each callback updates or
                    // removes the row it was requested for, whatever the loop index is by then.
                    final ProductModel product = checkoutProducts.get(i);
                    final int productID = product.getProductId();
                    final String articleCode = product.getArticleCode();
                    ProductListParams searchParams = new ProductListParams();
                    searchParams.setProductId(productID);
                    searchParams.setStateCode(stateCode);
                    String json = new Gson().toJson(searchParams);
                    ApiRequestModel request = new ApiRequestModel();
                    // Each request body is the encrypted JSON of the product id and the state
                    // code.
                    request.setRequest(AppUtils.encrypt(CheckoutActivity.this, json));
                    try {

                        if (AppUtils.checkInternet(this, true)) {

                            new ApiCaller(this, apiService.getProductDetailByProductId(request), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String output) {
                                    try {
                                        ProductListModel productDetail = new Gson().fromJson(output, ProductListModel.class);
                                        ArrayList<ProductModel> updatedProductList = productDetail.getProductList();

                                        // A null or empty product list sends the row to the
                                        // removal branch.
                                        if (updatedProductList != null && updatedProductList.size() > 0) {
                                            // When the server returns several products, the values
                                            // of the last one remain on the row.
                                            for (ProductModel newItem : updatedProductList) {
                                                product.setMrp(newItem.getMrp());
                                                product.setSalePrice(newItem.getSalePrice());
                                                product.setOfferPrice(newItem.getOfferPrice());
                                                product.setBv(newItem.getBv());
                                                product.setShippingCharge(newItem.getShippingCharge());
                                            }
                                        } else {
                                            // Removal is by object reference, so it still finds
                                            // the row after other rows were removed.
                                            checkoutProducts.remove(product);
                                            // The local database is opened and closed around each
                                            // removal.
                                            CartDatabase cartDatabase = new CartDatabase(CheckoutActivity.this);
                                            cartDatabase.removeProduct(productID, articleCode);
                                            cartDatabase.close();
                                        }
                                    } catch (Exception ex) {
                                        AppHelper.reportBug(getApplicationContext(), ex);
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        AppHelper.reportBug(this.getApplicationContext(), ex);
                    }

                }
                // The progress dialog is dismissed once the loop has issued its requests.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    /**
     * Handles taps on the three picker fields, the add-address button and Next. Picker taps follow
     * the same state-then-district-then-store gating as onFocusChange. Next validates the form,
     * then reloads the cart, refreshes prices, checks stock and, on a usable stock reply, starts
     * the cart screen. Any exception is reported, and the user stays on this screen.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.et_shipping_state:
                    showStateDialog();
                    break;
                case R.id.et_shipping_district:
                    if (stateInput.getText().toString().trim().isEmpty()) {
                        stateInput.setError("Required");
                    } else {
                        showDistrictDialog();
                    }
                    break;
                case R.id.et_shipping_store:
                    if (stateInput.getText().toString().trim().isEmpty()) {
                        stateInput.setError("Required");
                    } else if (districtInput.getText().toString().trim().isEmpty()) {
                        districtInput.setError("Required");
                    } else {
                        showStoreDialog();
                    }
                    break;
                case R.id.btn_add_address:
                    startActivity(new Intent(CheckoutActivity.this, AddressBookActivity.class).putExtra("PayMethod", payMethod));
                    break;
                case R.id.btn_shipping_next:
                    // Fields are checked from top to bottom and only the first failure is marked,
                    // so each press shows one error.
                    if (nameInput.getText().toString().trim().isEmpty()) {
                        nameInput.setError("Required");
                    } else if (addressInput.getText().toString().trim().isEmpty()) {
                        addressInput.setError("Required");
                    } else if (stateName == null || stateName.isEmpty() || stateInput.getText().toString().trim().isEmpty()) {
                        stateInput.setError("Required");
                    } else if (districtName == null || districtName.isEmpty() || districtInput.getText().toString().trim().isEmpty()) {
                        districtInput.setError("Required");
                    } else if (cityInput.getText().toString().trim().isEmpty()) {
                        cityInput.setError("Required");
                    } else if (pincodeInput.getText().toString().trim().isEmpty()) {
                        pincodeInput.setError("Required");
                    } else if (!pincodeInput.getText().toString().trim().isEmpty() && pincodeInput.getText().length() != 6) {
                        pincodeInput.setError("Incorrect Pincode");
                    } else if (mobile1Input.getText().toString().trim().isEmpty()) {
                        mobile1Input.setError("Required");
                    } else if (emailInput.getText().toString().trim().isEmpty()) {
                        emailInput.setError("Required");
                    } else if (!InputValidator.isEmail(emailInput.getText().toString())) {
                        // InputValidator judges the email format on the untrimmed text.
                        emailInput.setError("Invalid Email Address");
                    } else {
                        // A store is required only when payMethod is null, empty or COD. Both a
                        // picked code and a name with visible text must be present, and a missing
                        // one marks storeInput and returns from onClick.
                        if (payMethod == null || payMethod.isEmpty() || payMethod.equalsIgnoreCase("COD")) {
                            if (nearestStoreCode == 0) {
                                storeInput.setError("Required");
                                return;
                            }
                            if (pucName == null || pucName.isEmpty() || storeInput.getText().toString().trim().isEmpty()) {
                                storeInput.setError("Required");
                                return;
                            }
                        }
                        // When offline, the press ends here without any request.
                        if (AppUtils.checkInternet(this, true)) {
                            // Built from the inputs plus the resolved codes and handed to the cart
                            // screen as is.
                            ShippingAddressModel shippingInfo = new ShippingAddressModel();
                            shippingInfo.setName(nameInput.getText().toString());
                            shippingInfo.setAddress(addressInput.getText().toString());
                            shippingInfo.setState(stateInput.getText().toString());
                            shippingInfo.setStateCode(stateCode);
                            shippingInfo.setDistrict(districtInput.getText().toString());
                            shippingInfo.setDistrictCode(districtCode);
                            shippingInfo.setCity(cityInput.getText().toString());
                            shippingInfo.setPincode(Integer.valueOf(pincodeInput.getText().toString()));
                            // The mobile is parsed as a Long, so a non-numeric value throws here
                            // and lands in the outer catch.
                            shippingInfo.setMobile(Long.valueOf(mobile1Input.getText().toString()));
                            shippingInfo.setEmailId((emailInput.getText().toString()));
                            // The cart is reloaded from the local database on every press,
                            // replacing any rows left from an earlier press.
                            CartDatabase cartDatabase = new CartDatabase(CheckoutActivity.this);
                            checkoutProducts = cartDatabase.loadProducts();
                            cartDatabase.close();
                            // Prices are refreshed under the same state code that the shipping
                            // info carries.
                            refreshProductPrices(stateCode);

                            final ArrayList<ProductModel> products = new ArrayList<>();
                            final CartTotal cartTotal = new CartTotal();

                            new GsonBuilder().create().toJsonTree(checkoutProducts).getAsJsonArray();

                            OrderSubmitModel orderSubmitModel = new OrderSubmitModel();
                            // The gateway flag is N by default, Y for FAST and C for CODD,
                            // compared ignoring case.
                            String strPaymentGateway = "N";
                            if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("FAST")) {
                                strPaymentGateway = "Y";
                            } else if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("CODD")) {
                                strPaymentGateway = "C";
                            }
                            orderSubmitModel.setPaymentGateway(strPaymentGateway);
                            // pucName and nearestStoreCode stay null and 0 when no store was
                            // picked, as with FAST and CODD, whose store field is hidden.
                            orderSubmitModel.setPucName(pucName);
                            orderSubmitModel.setNearestStore(nearestStoreCode);
                            orderSubmitModel.setCartProductList(checkoutProducts);
                            orderSubmitModel.setPincode(Integer.valueOf(pincodeInput.getText().toString()));
                            // The stock request carries the gateway flag, the store, the cart rows
                            // and the pincode, encrypted as one JSON string.
                            String json = new Gson().toJson(orderSubmitModel);

                            ApiRequestModel request1 = new ApiRequestModel();
                            request1.setRequest(AppUtils.encrypt(this, json));

                            try {
                                if (AppUtils.checkInternet(this, true)) {
                                    new ApiCaller(this, apiService.checkCartStock(request1), new ApiCaller.ResultListener() {
                                        @Override
                                        public void handleResult(String output) {
                                            try {
                                                // The reply is read as a ResponseModel, which here
                                                // supplies a message, a list of stock rows and a
                                                // check flag.
                                                ResponseModel res = new Gson().fromJson(output, ResponseModel.class);
                                                // Any message in the reply is shown as an alert and
                                                // stops the flow, so the cart screen is not opened.
                                                if (res.getMessage() != null) {
                                                    AppUtils.showAlert(CheckoutActivity.this, "Information", res.getMessage(), false);
                                                    return;
                                                }
                                                ArrayList<ProductModel> pucList = res.getPuc();
                                                // With no stock rows, the reply is dropped without
                                                // notice and the user stays here.
                                                if (pucList != null && pucList.size() > 0) {
                                                    double tMRP = 0, tSale = 0, tBv = 0, tShipping = 0;
                                                    for (final ProductModel product : pucList) {
                                                        products.add(product);
                                                        // Each stock row is matched to cart rows by old item
                                                        // code, product id and article code. Article codes
                                                        // are parsed as doubles and cut to int, so "1050"
                                                        // and "1050.0" match, and a null or empty code
                                                        // counts as 0.
                                                        for (final ProductModel checkoutProduct : checkoutProducts) {
                                                            int productArticle = 0;
                                                            int checkoutArticle = 0;
                                                            if (product.getArticleCode() != null && !product.getArticleCode().isEmpty()) {
                                                                productArticle = Double.valueOf(product.getArticleCode()).intValue();
                                                            }
                                                            if (checkoutProduct.getArticleCode() != null && !checkoutProduct.getArticleCode().isEmpty()) {
                                                                checkoutArticle = Double.valueOf(checkoutProduct.getArticleCode()).intValue();
                                                            }
                                                            // count starts at the cart quantity and is lowered
                                                            // only by the cap below; the totals use it.
                                                            int count = checkoutProduct.getQty();

                                                            if (product.getOldItemCode() == checkoutProduct.getOldItemCode() && product.getProductId() == checkoutProduct.getProductId() && productArticle == checkoutArticle) {
                                                                // A matched row takes the store balance, store code
                                                                // and store name from the stock row.
                                                                checkoutProduct.setBalance(product.getBalance());
                                                                checkoutProduct.setPucCode(product.getPucCode());
                                                                checkoutProduct.setPucName(product.getPucName());
                                                                // Cap the quantity at the stock left at the store and sync the cart
                                                                if ((Double.valueOf(checkoutProduct.getBalance())) < (Double.valueOf(checkoutProduct.getQty()))) {
                                                                    // For example, a balance of 3 with a quantity of 5
                                                                    // gives a count of 3, and a negative balance gives
                                                                    // 0.
                                                                    count = ((Double.valueOf(checkoutProduct.getBalance())).intValue());
                                                                    if (count < 0) {
                                                                        count = 0;
                                                                    }
                                                                    // The quantity is set before serialising, so both
                                                                    // the server edit and the later local update carry
                                                                    // the capped count.
                                                                    checkoutProduct.setQty(count);
                                                                    checkoutProduct.setQty(count);

                                                                    String cartItemJson = new Gson().toJson(checkoutProduct);
                                                                    ApiRequestModel request11 = new ApiRequestModel();
                                                                    request11.setRequest(AppUtils.encrypt(CheckoutActivity.this, cartItemJson));

                                                                    try {
                                                                        if (AppUtils.checkInternet(CheckoutActivity.this, true)) {
                                                                            // The static getApiService reaches the activity's
                                                                            // service from inside this nested callback.
                                                                            new ApiCaller(CheckoutActivity.this, getApiService(CheckoutActivity.this).editCartItem(request11), new ApiCaller.ResultListener() {
                                                                                @Override
                                                                                public void handleResult(String output) {
                                                                                    try {

                                                                                        final ResponseModel response = new Gson().fromJson(output, ResponseModel.class);
                                                                                        // A missing check counts as false; Boolean.valueOf
                                                                                        // is true only for the text true, ignoring case.
                                                                                        Boolean status = response.getCheck() != null ? Boolean.valueOf(response.getCheck()) : false;
                                                                                        if (status) {
                                                                                            CartDatabase cartDatabase = new CartDatabase(CheckoutActivity.this);
                                                                                            // The local cart is updated only when the server
                                                                                            // accepts the edit. A refused edit leaves the local
                                                                                            // quantity as it was, while this screen's totals
                                                                                            // still use the capped count.
                                                                                            cartDatabase.updateProduct(checkoutProduct);
                                                                                            cartDatabase.close();
                                                                                        }

                                                                                    } catch (Exception ex) {
                                                                                        AppHelper.reportBug(getApplicationContext(), ex);
                                                                                    }
                                                                                }
                                                                            });
                                                                        }
                                                                    } catch (Exception ex) {
                                                                        AppHelper.reportBug(CheckoutActivity.this.getApplicationContext(), ex);
                                                                    }
                                                                }
                                                                // For example, an MRP of 200 and a sale price of 180
                                                                // with a count of 3 give 600 and 540.
                                                                double subTotalMrp = checkoutProduct.getMrp() * count;
                                                                double subTotalSaleprice = checkoutProduct.getSalePrice() * count;
                                                                SessionManager session = new SessionManager(CheckoutActivity.this);
                                                                // DIST and REG users pay the offer price when it is
                                                                // above zero, so an offer price of 150 turns the 540
                                                                // above into 450. Other user types keep the sale
                                                                // price.
                                                                if ((session.getUserType().equalsIgnoreCase("DIST") || session.getUserType().equalsIgnoreCase("REG")) && checkoutProduct.getOfferPrice() > 0) {
                                                                    subTotalSaleprice = count * checkoutProduct.getOfferPrice();
                                                                }
                                                                // BV is taken from the row's existing total rather
                                                                // than multiplied by count, and written back
                                                                // unchanged.
                                                                double subTotalBV = checkoutProduct.getTotalBv();
                                                                // Shipping is charged per unit, so a charge of 20
                                                                // with a count of 3 adds 60.
                                                                double subTotalShippingCharge = count * checkoutProduct.getShippingCharge();
                                                                // Row totals are written back onto each row, so the
                                                                // cart screen receives them with the list.
                                                                checkoutProduct.setTotalMrp(subTotalMrp);
                                                                checkoutProduct.setTotalSaleprice(subTotalSaleprice);
                                                                checkoutProduct.setTotalBv(subTotalBV);

                                                                tMRP += subTotalMrp;
                                                                tSale += subTotalSaleprice;
                                                                tBv += subTotalBV;
                                                                tShipping += subTotalShippingCharge;
                                                            }
                                                        }
                                                    }

                                                    // Grand totals sum only the matched rows; a cart row
                                                    // with no matching stock row adds nothing.
                                                    cartTotal.setGRAND_TOTAL_MRP(tMRP);
                                                    cartTotal.setGRAND_TOTAL_SALEPRICE(tSale);
                                                    cartTotal.setGRAND_TOTAL_BV(tBv);
                                                    // The summed shipping is kept only for FAST and
                                                    // CODD; every other method gets 0.
                                                    if (payMethod != null && !payMethod.isEmpty() && (payMethod.equalsIgnoreCase("FAST") || payMethod.equalsIgnoreCase("CODD"))) {
                                                        cartTotal.setGRAND_TOTAL_SHIPPINGCHARGE(tShipping);
                                                    } else {
                                                        cartTotal.setGRAND_TOTAL_SHIPPINGCHARGE(0);
                                                    }

                                                    // The progress dialog is dismissed before leaving
                                                    // for the cart screen.
                                                    if (progressDialog != null) {
                                                        progressDialog.dismiss();
                                                    }
                                                    // The cart screen receives the pay method, the
                                                    // global amounts loaded earlier, the shipping info
                                                    // built above, the updated cart rows and the totals.
                                                    // The from extra holds this activity's simple class
                                                    // name.
                                                    startActivity(new Intent(CheckoutActivity.this, ViewCartActivity.class)
                                                            .putExtra("from", CheckoutActivity.this.getClass().getSimpleName())
                                                            .putExtra("PayMethod", payMethod)
                                                            .putExtra("MinOrderAmount", minOrderAmount)
                                                            .putExtra("ShippingCharges", shippingCharges)
                                                            .putExtra("DiscountCategory", discountCategory)
                                                            .putExtra("ShippingInfo", shippingInfo)
                                                            .putParcelableArrayListExtra("CheckoutCartList", checkoutProducts)
                                                            .putExtra("CheckoutCartTotal", cartTotal));
                                                }
                                            } catch (Exception ex) {
                                                AppHelper.reportBug(getApplicationContext(), ex);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                                AppHelper.reportBug(this.getApplicationContext(), ex);
                            }

                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    /**
     * Gives nested anonymous callbacks the activity's ApiService, the same instance stored in
     * onCreate.
     */
    public static ApiService getApiService(CheckoutActivity obj) {
        return obj.apiService;
    }
}
