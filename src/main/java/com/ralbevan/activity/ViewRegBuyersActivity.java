/*
 * Shows the signed-in user's registered buyers. loadBuyers reads ids from the session, builds a
 * UserModel, encrypts its JSON into an ApiRequestModel and sends it with ApiCaller. The result
 * listener parses the reply into registeredBuyers, then either binds it to the ListView through
 * updateList and setupAdapter or shows a toast. onCreate must set listView and apiService before
 * calling loadBuyers, because both are read later in that chain. Each stage catches its own
 * exceptions and passes them to AppHelper.reportBug.
 */
package com.ralbevan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.RegisteredBuyerAdapter;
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
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.Profile;
import com.ralbevan.model.registerbuyer.RegisteredBuyerModel;

import java.util.ArrayList;

public class ViewRegBuyersActivity extends BaseActivity {
    public ListView listView;
    public RegisteredBuyerAdapter adapter;
    public ApiService apiService;
    /**
     * Each response replaces this reference rather than refilling the list, so setupAdapter has to
     * build a new adapter around whatever list it currently points to.
     */
    public ArrayList<RegisteredBuyerModel> registeredBuyers = new ArrayList<RegisteredBuyerModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_view_reg_buyers);
            listView = findViewById(R.id.rgbuyerdetails_listview);
            apiService = AppHelper.getApiService(this);
            loadBuyers();

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }


    public final void loadBuyers() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                UserModel userModel = null;
                // prop_code starts at 0 and only the REG branch changes it; cus_code is assigned
                // in both branches, so non-REG users send only the direct seller id with 0 for the
                // other two.
                long ds_code, cus_code, prop_code = 0L;

                SessionManager sm = new SessionManager(this);
                ds_code = sm.getCustomerId2();
                if (sm.getUserType().equalsIgnoreCase("REG")) {
                    SharedPreferences sharedPreferences = getSharedPreferences("dsUserPref", Context.MODE_PRIVATE);
                    // An empty or missing entry makes Gson return null, so obj.getProfile() throws
                    // and the outer catch reports it without sending any request.
                    String jsonRegModel = sharedPreferences.getString("MyObject", "");
                    CheckLoginModel obj = new Gson().fromJson(jsonRegModel, CheckLoginModel.class);
                    Profile profile = obj.getProfile().get(0);

                    prop_code = sm.getCustomerId2();
                    // The proposer goes through Double and is truncated to a long, so 12345.0
                    // becomes 12345 and 12.9 becomes 12.
                    cus_code = Double.valueOf(profile.getProposer()).longValue();
                } else {
                    cus_code = 0L;
                }
                try {
                    if (AppUtils.checkInternet(this, true)) {
                        Gson gson = new Gson();
                        userModel = new UserModel();
                        userModel.setDirectSellerId(ds_code);
                        userModel.setCustomerId(prop_code);
                        userModel.setProposer(cus_code);
                        String json = gson.toJson(userModel);

                        ApiRequestModel apiRequestModel = new ApiRequestModel();
                        apiRequestModel.setRequest(AppUtils.encrypt(this, json));

                        new ApiCaller(this, apiService.getRegisteredBuyerList(apiRequestModel), new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String result) {
                                try {
                                    registeredBuyers.clear();
                                    // Gson returns null for an empty body, and the next check
                                    // treats that the same as an empty list.
                                    registeredBuyers = new Gson().fromJson(result, new TypeToken<ArrayList<RegisteredBuyerModel>>() {
                                    }.getType());
                                    if (registeredBuyers != null && registeredBuyers.size() > 0) {
                                        updateList(ViewRegBuyersActivity.this);
                                    } else {
                                        Toast.makeText(ViewRegBuyersActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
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
     * Takes the activity as a parameter so the anonymous result listener can reach setupAdapter on
     * the outer instance.
     */
    public static void updateList(ViewRegBuyersActivity object) {
        object.setupAdapter();
    }

    public final void setupAdapter() {
        try {
            // A fresh adapter is needed on every load because the handler assigns registeredBuyers
            // a new list object each time.
            adapter = new RegisteredBuyerAdapter(this, registeredBuyers);
            listView.setAdapter(adapter);
            AppUtils.setListViewHeight(listView);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

}
