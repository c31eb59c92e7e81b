/*
 * Lists shipping addresses in a ListView. If a "ShippingAddressList" parcelable extra is present,
 * that list is shown and nothing is fetched. Without it, fetchAddresses requests the list from the
 * server. Both paths end in setupAdapter, which binds a new ShippingAddressAdapter to addressList
 * and resizes the list view. The "PayMethod" extra, or "" when absent, is forwarded to
 * AddressBookActivity when a new address is added.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import app.adapter.ShippingAddressAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.order.ShippingAddressModel;

import java.util.ArrayList;

public class ShippingAddressListActivity extends BaseActivity {

    public ListView addressListView;
    public MaterialButton addAddressButton;
    public NestedScrollView scrollView;

    public ApiService apiService;
    public ArrayList<ShippingAddressModel> addressList = new ArrayList<>();
    public ShippingAddressAdapter addressAdapter;
    public LoadingDialog helper;
    public String payMethod;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState, R.layout.activity_shipping_address_list);

            // Defaults to "", so the add-address intent always carries a non-null "PayMethod"
            // value.
            payMethod = getIntent().hasExtra("PayMethod") ? getIntent().getStringExtra("PayMethod") : "";

            addressListView = findViewById(R.id.shipping_address_listview);
            addAddressButton = findViewById(R.id.btn_add_address);
            scrollView = findViewById(R.id.Reg_Scroll_view);
            helper = new LoadingDialog(this);
            apiService = AppHelper.getApiService(this);

            // Attached before any loading, so adding an address still works when the list is empty
            // or the fetch fails.
            addAddressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShippingAddressListActivity.this, AddressBookActivity.class);
                    intent.putExtra("PayMethod", payMethod);
                    startActivity(intent);
                }
            });

            // A passed-in list takes priority even when it is empty. In that case no adapter is
            // set and no fetch is made.
            if (getIntent().hasExtra("ShippingAddressList")) {

                ArrayList<ShippingAddressModel> extraAddresses = getIntent().getParcelableArrayListExtra("ShippingAddressList");

                addressList = extraAddresses;

                if (addressList != null && addressList.size() > 0) {

                    setupAdapter();
                }

            } else {

                fetchAddresses();
            }


        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }

    }

    /**
     * Static entry point for rebuilding the adapter on a given instance. The fetch callback uses
     * it once a non-empty list arrives.
     */
    public static void refreshList(ShippingAddressListActivity instance) {
        instance.setupAdapter();
    }

    /**
     * A fresh adapter is built from the current addressList on every call.
     */
    public final void setupAdapter() {
        try {
            addressAdapter = new ShippingAddressAdapter(ShippingAddressListActivity.this, addressList);
            addressListView.setAdapter(addressAdapter);
            AppUtils.setListViewHeight(addressListView);

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public final void fetchAddresses() {
        try {
            SessionManager sessionManager = new SessionManager(this);

            long groupID = sessionManager.getUsername();

            String userType = sessionManager.getUserType();

            long customerId = sessionManager.getCustomerId2();

            // The id defaults to the customer id. For a "DIST" user it becomes the getUsername
            // value instead. For example, with userType "DIST", getUsername 501 and customer id
            // 77, id is 501, and for any other type it is 77. A null userType throws at equals and
            // is reported by the outer catch.
            long id = customerId;

            if (userType.equals("DIST"))
                id =  groupID;

            ShippingAddressModel address = new ShippingAddressModel();

            address.setType(userType);
            address.setId(id);

            String request = new Gson().toJson(address);

            ApiRequestModel apiRequest = new ApiRequestModel();

            apiRequest.setRequest(AppUtils.encrypt(ShippingAddressListActivity.this, request));

            try {

                // Connectivity is checked only after the request is built. Without a connection,
                // nothing is sent and the list stays as it is.
                if (AppUtils.checkInternet(this, true)) {

                    new ApiCaller(this, apiService.getShippingAddressList(apiRequest), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String response) {

                            try {

                                addressList = new Gson()
                                        .fromJson(response, new TypeToken<ArrayList<ShippingAddressModel>>(){}.getType());

                                // A null or empty reply sets no adapter and shows no message.
                                if (addressList != null && addressList.size() > 0 ) {

                                    refreshList(ShippingAddressListActivity.this);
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
}
