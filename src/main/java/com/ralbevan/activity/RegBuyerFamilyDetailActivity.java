/*
 * Shows the family members of a registered buyer in a ListView. onCreate calls fetchFamilyDetails,
 * which needs a "CustomerId" string extra and connectivity. It sends that id in an encrypted
 * request and stores the parsed reply in familyDetails. A non-empty reply goes through refreshList
 * to setupAdapter, which binds a FamilyMemberAdapter to familyDetails and resizes the ListView. An
 * empty reply only shows a toast. A missing extra or no connection shows nothing at all.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.FamilyMemberAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.registerbuyer.FamilyDetailModel;

import java.util.ArrayList;

public class RegBuyerFamilyDetailActivity extends BaseActivity {

    public ListView familyListView;
    public FamilyMemberAdapter familyAdapter;
    public ApiService apiService;

    /**
     * Replaced by each parsed response. setupAdapter reads whatever list this field holds when it
     * runs.
     */
    public ArrayList<FamilyDetailModel> familyDetails = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_reg_buyer_family_detail);
            familyListView = findViewById(R.id.lv_regbuyer_familydetail);
            apiService = AppHelper.getApiService(this);
            fetchFamilyDetails();
        } catch (Exception e) {
            AppHelper.reportBug(RegBuyerFamilyDetailActivity.this.getApplicationContext(), e);
        }
    }



    public final void fetchFamilyDetails() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                // Without the "CustomerId" extra, no request is sent and no message is shown.
                if (getIntent() != null && getIntent().hasExtra("CustomerId")) {
                    String customerId = getIntent().getExtras().getString("CustomerId");

                    SessionManager sessionManager = new SessionManager(this);

                    try {
                        if (AppUtils.checkInternet(this, true)) {

                            UserModel param = new UserModel();

                            // Parsing through Double accepts "1234" and "1234.0" alike, both
                            // giving 1234. A fractional value such as "12.9" is truncated to 12.
                            // Non-numeric text throws NumberFormatException, which is reported by
                            // the catch below, and no request is sent.
                            param.setCustomerId(Double.valueOf(customerId).longValue());

                            String request = new Gson().toJson(param);

                            ApiRequestModel apiRequest = new ApiRequestModel();

                            apiRequest.setRequest(AppUtils.encrypt(RegBuyerFamilyDetailActivity.this, request));

                            new ApiCaller(this, apiService.getRegisteredBuyerFamilyDetail(apiRequest), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String response) {
                                    try {
                                        // The current list is emptied before the parsed one
                                        // replaces it. If parsing throws, familyDetails stays as
                                        // that emptied list.
                                        familyDetails.clear();

                                        familyDetails = new Gson()
                                                .fromJson(response, new TypeToken<ArrayList<FamilyDetailModel>>(){}.getType());

                                        // Gson returns null for an empty body, so both null and an
                                        // empty array lead to the "No Data Found" toast.
                                        if (familyDetails != null && familyDetails.size() > 0 ) {

                                            refreshList(RegBuyerFamilyDetailActivity.this);

                                        } else {
                                            Toast.makeText(RegBuyerFamilyDetailActivity.this, "No Data Found",
                                                    Toast.LENGTH_LONG).show();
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
     * Static entry point that rebuilds the adapter on a given instance. The response callback uses
     * it to refresh this screen.
     */
    public static void refreshList(RegBuyerFamilyDetailActivity instance) {
        instance.setupAdapter();
    }

    public final void setupAdapter() {
        try {
            // A new adapter is created on every refresh rather than updating the existing one, so
            // it always reflects the current familyDetails list.
            familyAdapter = new FamilyMemberAdapter(RegBuyerFamilyDetailActivity.this, familyDetails);
            familyListView.setAdapter(familyAdapter);
            AppUtils.setListViewHeight(familyListView);

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
